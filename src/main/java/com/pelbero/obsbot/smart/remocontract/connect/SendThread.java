/*
 * Sends queued packets over the session socket on its own thread. run takes packets in order from
 * a blocking deque and writes each as one or more datagrams. It then stamps the packet with its
 * delay value and registers it with the resend handle, so SendAgainThread can send it again. The
 * loop exits only once the session is flagged disconnected. It sees the flag after an interrupt
 * from shutdownNow breaks the blocking take.
 */
package com.pelbero.obsbot.smart.remocontract.connect;

import logging.Logger;

import com.pelbero.obsbot.smart.remocontract.packet.SendPacket;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.util.concurrent.LinkedBlockingDeque;

import app.util2.ByteUtils;
import app.util2.NullUtils;

public class SendThread implements Runnable {
    private LinkedBlockingDeque<SendPacket> sendDeque;
    private UdpConnect udpConnect;

    public SendThread(UdpConnect udpConnect) {
        sendDeque = new LinkedBlockingDeque<>();
        this.udpConnect = udpConnect;

    }

    public void addPacket(SendPacket send) {
        sendDeque.add(send);

    }

    //clearAll
    public void clearAllSendPacket() {
        sendDeque.clear();
    }

    @Override
    public void run() {
        Logger.d(" ConnectManager SendThread===== start run");
        while (true) {
            try {
                boolean disConnect = udpConnect.isDisConnect();
                if (disConnect) {
                    break;
                }
                // Blocks while the deque is empty, and an interrupt here is caught below so the
                // loop returns to the disconnect check.
                SendPacket send = sendDeque.takeFirst();
                if (!NullUtils.isNull(send)) {
                    sendDatas(send);
                    // Every sent packet goes to the resend handle, including one that skips
                    // resending, and an exception from sending skips this registration.
                    send.setCurrentSendTime(send.getDelayDivisorTime());
                    udpConnect.addSendAgainPackage(send);
                }
            } catch (Exception e) {
                Logger.d(" ConnectManager SendThread=====" + e);
                continue;
            }
        }
        Logger.d(" ConnectManager SendThread===== quit cycle");
        Logger.d(" ConnectManager SendThread=====  end cycle");
    }


    public void sendDatas(SendPacket packet) {
        if (packet.getCommandId() == 0x51) {
            Logger.d("ConnectManager sendData = " + ByteUtils.toHexSpaced(packet.getSendContent()));
        }
        if (packet.getCommandId() == 0x20 && packet.getCommandSet() == 0x01) {
            Logger.d("ConnectManager sendData bind router = " + ByteUtils.toHexSpaced(packet.getSendContent()));
        }
        if (packet.getCommandId() == 0x2c && packet.getCommandSet() == 0x01) {
            Logger.d("ConnectManager  remove router = " + ByteUtils.toHexSpaced(packet.getSendContent()));
        }
        // 超过1400字节的数据分片发送
        if (packet.getSendContent().length >= 1400) {
            Object[] slicesends = ByteUtils.splitIntoChunks(packet.getSendContent(), 1400);
            for (Object slicesend : slicesends) {
                writeCmd((byte[]) slicesend);
            }

        } else {
            writeCmd(packet.getSendContent());
        }


    }


    public void writeCmd(byte[] sendData) {
        // 发送包和发送命令。
        DatagramPacket datagramPacket = null;
        try {
            // The host name is resolved again on every send.
            datagramPacket = new DatagramPacket(sendData, sendData.length,
                    InetAddress.getByName(udpConnect.getConnectOption().getConnectAdress()),
                    udpConnect.getConnectOption().getPort());
            udpConnect.getSendDatagramSocket().send(datagramPacket);
        } catch (IOException e) {
            Logger.d("ConnectManager send data error=" + e.toString());
            // Only this message text ends the whole connection through ConnectManager.quit, and
            // after any caught IOException the packet is still registered for resend.
            if (e.getMessage() != null && e.getMessage().contains("Network is unreachable")) {
                ConnectManager.obtain().quit();
            }
        }
    }
}
