/*
 * Reads datagrams from the session socket in a loop and passes each non-empty one to the receiver
 * until the session is flagged disconnected.
 */
package com.pelbero.obsbot.smart.remocontract.connect;

import logging.Logger;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketTimeoutException;

public class ReceiveThread implements Runnable {
    private final UdpConnect udpConnect;
    private IReceiveData mIReceiveData;

    public ReceiveThread(UdpConnect udpConnect, IReceiveData mIReceiveData) {
        this.udpConnect = udpConnect;
        this.mIReceiveData = mIReceiveData;
    }

    @Override
    public void run() {
        DatagramPacket datagramPacket = udpConnect.getReceiveDatagramPacket();
        // The socket that sends also receives, so replies arrive on the locally bound port.
        DatagramSocket receiveDatagramSocket = udpConnect.getSendDatagramSocket();
        Logger.d("ConnectManager ReceiveThread===== start run");
        while (true) {
            try {
                boolean disConnect = udpConnect.isDisConnect();
                if (disConnect) {
                    break;
                }
                // Waits at most the socket timeout, and each datagram overwrites the same packet
                // buffer, so the receiver must use the bytes before it returns.
                receiveDatagramSocket.receive(datagramPacket);
                int length = datagramPacket.getLength();
                if (mIReceiveData != null && length > 0) {
                    byte[] data = datagramPacket.getData();
                    mIReceiveData.receiveData(data, length);
                }
            } catch (Exception e) {
                Logger.d("ConnectManager ReceiveThread=====" + e);
                // Any exception keeps the loop alive, and the disconnect flag is the only exit.
                // closeSession sets that flag before closing the socket, so the error from the
                // closed socket leads to the break. A timeout only marks the channel as not set
                // up.
                if (e instanceof SocketTimeoutException) {
                    ConnectManager.obtain().setChannelSetUpState(false);
                }
                continue;
            }
        }
        Logger.d("ConnectManager ReceiveThread===== release");
    }


}
