/*
 * Opens the single UDP session to the camera from a background thread and forwards outgoing
 * packets to it. run closes whatever session the static udpConnect holds, then builds a new
 * UdpConnect with a fresh TransReceiveData and starts it. It then marks UDP as connected, posts a
 * camera state event and sleeps two seconds. It skips the connect step when
 * ConnectManager.isHadConnect() returns true. sendPacket, clearAllSendPacket and disConnect all
 * act on that shared static session.
 */
package com.pelbero.obsbot.smart.remocontract.connect;

import com.pelbero.obsbot.AppLog;
import com.pelbero.obsbot.base.StatusCameraManager;
import com.pelbero.obsbot.smart.remocontract.packet.DefaultPacket;
import com.pelbero.obsbot.smart.remocontract.parser.TransReceiveData;

import eventbus.LiveEventBus;

import bus.EventBusHelper;

public class ConnectThread extends Thread {


    private volatile ConnectOption connectOption;
    private static final int CONNECTWAITTIME = 2000;
    /**
     * Static, so every ConnectThread instance shares and replaces the same session, and sendPacket
     * on any instance reaches the one created most recently.
     */
    private static volatile UdpConnect udpConnect;


    public ConnectThread(ConnectOption connectOption) {
        this.connectOption = connectOption;
    }

    public void clearAllSendPacket() {
        if (udpConnect != null) {
            udpConnect.clearAllSendPacket();
        }
    }

    public void disConnect() {
        AppLog.INSTANCE.i(ConnectThread.class, "GROUP_UDP", "disConnect()--STSRT");
        EventBusHelper.unregister(this);
        // With no session yet, only the event bus unregistration above happens and the connected
        // flag is left unchanged.
        if (udpConnect != null) {
            udpConnect.closeSession();
            StatusCameraManager.INSTANCE.setUdpConnected(false);
            AppLog.INSTANCE.i(ConnectThread.class, "GROUP_UDP", "disConnect()--END  UDP断开连接");


        }
    }

    public ConnectOption getConnectOption() {
        return connectOption;
    }

    @Override
    public void run() {
        super.run();
        AppLog.INSTANCE.i(ConnectThreadPool.class, "GROUP_UDP", "run()--  START");
        if (!isInterrupted()) {
            if (!ConnectManager.obtain().isHadConnect()) {
                TransReceiveData receiveData = new TransReceiveData();
                if (udpConnect != null) {
                    AppLog.INSTANCE.i(ConnectThreadPool.class, "GROUP_UDP", "run()--  udpConnect.closeSession()");
                    udpConnect.closeSession();
                }
                udpConnect = new UdpConnect(connectOption, receiveData);
                udpConnect.startSession();
                StatusCameraManager.INSTANCE.setUdpConnected(true);
                LiveEventBus.getInstance().getChannel("CAMERA_STATE_EVENT", Integer.class)
                        .post(939001);
                AppLog.INSTANCE.i(ConnectThreadPool.class, "GROUP_UDP", "run()--END  UDP连接成功");
            }
            try {
                // The two-second sleep runs whether or not a connection was attempted, and an
                // interrupt during it is only printed.
                sleep(CONNECTWAITTIME);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }


    public void sendPacket(DefaultPacket defaultPacket) {
        if (udpConnect != null) {
            udpConnect.sendPacket(defaultPacket);
        }
    }
}
