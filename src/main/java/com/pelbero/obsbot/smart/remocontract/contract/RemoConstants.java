/*
 * Byte codes for the fields of a Remo packet: packet type, payload type, sender, receiver and
 * command set. Every value fits in a signed byte (the largest is 0x14), so none needs a cast.
 */
package com.pelbero.obsbot.smart.remocontract.contract;

public class RemoConstants {

    //====================================Remo Packet Type
    public static final byte PACKET_TYPE_SYNC_CON = 0x00;//同步连接请求包
    public static final byte PACKET_TYPE_SYNC_NON = 0x01;//同步无连接请求包
    public static final byte PACKET_TYPE_SYNC_ACK = 0x02;//同步确认应答包
    public static final byte PACKET_TYPE_SYNC_RST = 0x03;//同步复位包
    public static final byte PACKET_TYPE_SYNC_ASYNC_CON = 0x04;//异步连接请求包
    public static final byte PACKET_TYPE_SYNC_ASYNC_RSP = 0x05;//异步应答包

    //====================================Remo Payload Type
    public static final byte PAY_TYPE_EMPTY = 0x00;//负载为空
    public static final byte PAY_TYPE_BINARY = 0x01;//负载为二进制数据
    public static final byte PAY_TYPE_PROTOBUF = 0x02;//负载为protobuf
    public static final byte PAY_TYPE_TEXT = 0x03;//负载为文本数据

    //====================================Remo Sender Type
    public static final byte SENDER_BROADCAST = 0x00;
    public static final byte SENDER_ROUTER = 0x01;
    public static final byte SENDER_SUB_BLUE = 0x01;
    public static final byte SENDER_CAMERA = 0x02;
    public static final byte SENDER_GIMBAL = 0x03;
    public static final byte SENDER_AI = 0x04;
    public static final byte SENDER_BATTERY = 0x05;
    public static final byte SENDER_LENS = 0x06;
    public static final byte SENDER_ROLL = 0x07;
    public static final byte SENDER_PITCH = 0x08;
    public static final byte SENDER_YAW = 0x09;
    public static final byte SENDER_SDK = 0X0A;
    public static final byte SENDER_APP = 0x0B;
    public static final byte SENDER_PC = 0x0C;
    public static final byte SENDER_UPGRADE = 0x0D;
    public static final byte SENDER_FACTORY = 0x0E;
    public static final byte SENDER_WLS = 0x0F;
    public static final byte SENDER_MONITOR = 0x10;
    public static final byte SENDER_OBOX = 0x11;
    public static final byte SENDER_SYSMG = 0x12;
    public static final byte SENDER_PRIMARY = 0x13;
    public static final byte SENDER_REMOTE_BLE = 0x14;

    //====================================Remo Receiver Type

    public static final byte RECEIVER_BROADCAST = 0x00;
    public static final byte RECEIVER_ROUTER = 0x01;
    public static final byte RECEIVER_CAMERA = 0x02;
    public static final byte RECEIVER_GIMBAL = 0x03;
    public static final byte RECEIVER_AI = 0x04;
    public static final byte RECEIVER_BATTERY = 0x05;
    public static final byte RECEIVER_LENS = 0x06;
    /**
     * Upgrade is 0x0D here but 0x08 as a command set, so receiver and command-set codes are not
     * interchangeable either.
     */
    public static final byte RECEIVER_SDK = 0X07;
    public static final byte RECEIVER_UPGRADE = 0X0D;


    //====================================Remo CMD Set Type
    public static final byte CMD_SET_BROADCAST = 0x00;
    public static final byte CMD_SET_ROUTER = 0x01;
    public static final byte CMD_SET_CAMERA = 0x02;
    public static final byte CMD_SET_GIMBAL = 0x03;
    public static final byte CMD_SET_AI = 0x04;
    public static final byte CMD_SET_BATTERY = 0x05;
    public static final byte CMD_SET_LENS = 0x06;
    public static final byte CMD_SET_SDK = 0X07;
    public static final byte CMD_SET_UPGRADE = 0x08;
    public static final byte CMD_SET_FACTORY = 0x09;
    public static final byte CMD_SET_WLS = 0x0A;
    public static final byte CMD_SET_MONITOR = 0x0B;
    public static final byte CMD_SET_OBOX = 0x0C;
    public static final byte CMD_SET_SYSMG = 0x0D;
    public static final byte CMD_SET_PRIMARY_BLE = 0x0E;
    public static final byte CMD_SET_REMOTE_BLE = 0x0F;
}
