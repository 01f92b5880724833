/*
 * Holds the single reason byte from a Bluetooth disconnect packet, filled either by the
 * constructor or by parserData.
 */
package com.pelbero.obsbot.smart.remocontract.entity;

import logging.Logger;

import com.pelbero.obsbot.smart.remocontract.packet.DefaultPacket;
import com.pelbero.obsbot.smart.remocontract.packet.LinkPayload;

public class BleDisConnectBean {


    private byte reason;


    public byte getReason() {
        return reason;
    }

    public void setReason(byte reason) {
        this.reason = reason;
    }

    public BleDisConnectBean() {

    }

    public BleDisConnectBean(byte reason) {
        this.reason = reason;
    }


    /**
     * Moves the packet's LinkPayload to the start of the content before reading, so the reason is
     * the first content byte whatever was read before. Unlike the AP beans, errors here are not
     * caught.
     */
    public void parserData(DefaultPacket defaultPacket) {
        LinkPayload linkPayload = defaultPacket.getLinkPayload();
        linkPayload.setIndex(defaultPacket.getPayloadContentIndex());
        byte reason = linkPayload.getByte();
        setReason(reason);
        Logger.d("BleDisConnectBean =" + this);

    }


    @Override
    public String toString() {
        return "BleDisConnectBean{" +
                "reason=" + reason +
                '}';
    }
}
