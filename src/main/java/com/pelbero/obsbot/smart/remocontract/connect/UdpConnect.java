/*
 * Owns one UDP session: the socket, the three loops that serve it and the resend bookkeeping.
 * startSession picks a network by pinging the device. createUdp then opens the socket, resets the
 * disconnect flag and timestamp, and starts the send, resend and receive loops in the shared pool.
 * Outgoing packets reach SendThread through sendCmd, and expired ones come back through
 * reSendPacket. closeSession sets the flag, closes the socket and shuts the pool down, which ends
 * the loops.
 */
package com.pelbero.obsbot.smart.remocontract.connect;

import android.annotation.SuppressLint;
import android.net.Network;

import logging.Logger;

import com.pelbero.obsbot.AppLog;
import com.pelbero.obsbot.smart.remocontract.packet.DefaultPacket;
import com.pelbero.obsbot.smart.remocontract.packet.HeadPacket;
import com.pelbero.obsbot.smart.remocontract.packet.SendPacket;
import com.pelbero.obsbot.smart.remocontract.utils.CommandConstants;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import app.util2.AppConfig2;
import app.util2.AppContext;
import app.util2.NetworkUtils2;
import app.util2.NullUtils;

public class UdpConnect extends BaseConnnect implements IReSendPacket {
    private static final String TAG = "NetWork&&UdpConnect";
    /**
     * One socket serves both sending and receiving, staying null until createUdp opens it and
     * nulled again by closeSession.
     */
    private volatile DatagramSocket sendDatagramSocket;
    private volatile ConnectOption connectOption;
    /**
     * Its buffer is the connectOption content array, so received bytes land in that array.
     */
    private volatile DatagramPacket receiveDatagramPacket;
    private SendThread sendThread;

    private OutTimeInterceptor mOutTimeInterceptor;
    /**
     * Volatile because the loops on pool threads read it, and SendThread and ReceiveThread stop
     * only when it is true.
     */
    private volatile boolean disConnect = false;
    private final IReceiveData iReceiveData;
    private final SendAgainPackageHandle mSendAgainPackageHandle;

    public UdpConnect(ConnectOption connectOption, IReceiveData iReceiveData) {
        this.connectOption = connectOption;
        this.iReceiveData = iReceiveData;
        mSendAgainPackageHandle = new SendAgainPackageHandle();
        // Lets the receiver reach the same pending packets that SendThread adds and
        // SendAgainThread resends.
        iReceiveData.transHandlePackage(mSendAgainPackageHandle);
    }

    public void addSendAgainPackage(SendPacket send) {
        mSendAgainPackageHandle.addPacket(send);
    }

    //clearAll
    public void clearAllSendPacket() {
        // Clears only the outgoing deque, so packets already waiting for resend stay in the
        // handle.
        if (sendThread != null) {
            sendThread.clearAllSendPacket();
        }
    }

    @Override
    public void closeSession() {
        AppLog.INSTANCE.w(UdpConnect.class, "GROUP_UDP", "closeSession()--START");
        if (!NullUtils.isNull(iReceiveData)) {
            iReceiveData.stopCheckDisConnect();
        }

        // The flag is set before the socket closes, so the receive loop's resulting exception
        // leads to its exit check. The static pool release then interrupts the loops blocked in
        // take, for any session running in that pool.
        disConnect = true;
        if (!NullUtils.isNull(sendDatagramSocket)) {
            sendDatagramSocket.close();
            sendDatagramSocket = null;
        }
        ConnectThreadPool.releaseThreadPool();

        AppLog.INSTANCE.w(UdpConnect.class, "GROUP_UDP", "closeSession()--END");
    }

    public ConnectOption getConnectOption() {
        return connectOption;
    }

    private boolean createUdp(Network network) {

        try {
            AppLog.INSTANCE.w(UdpConnect.class, "GROUP_UDP", "createUdp()--START  result=" + String.valueOf(NullUtils.isNull(sendDatagramSocket)));
            // Runs only when no socket exists, and with one already open nothing is set up and
            // false is returned.
            if (NullUtils.isNull(sendDatagramSocket)) {
                InetAddress address = InetAddress.getByName(getConnectOption().getConnectAdress());
                AppLog.INSTANCE.logD(UdpConnect.class, "GROUP_CONNECT_LISTENER", "createUdp()  准备创建UDP连接 host=" + String.valueOf(address));

                // Created unbound so that address reuse can be turned on before binding to the
                // fixed local port.
                sendDatagramSocket = new DatagramSocket(null);
                sendDatagramSocket.setReuseAddress(true);
                sendDatagramSocket.bind(new InetSocketAddress(CommandConstants.UDPPORT));
                Logger.d("NetWork&&UdpConnect ConnectManager --createUdp bind InetSocketAddress");
                sendDatagramSocket.setSoTimeout(IConnectConfig.UDP_RECEIVE_TIME_OUT);
                receiveDatagramPacket = new DatagramPacket(connectOption.getContent(), 0, connectOption.getContent().length, address, CommandConstants.UDPPORT);


                // Reset before the loops start, since they exit as soon as they see it true.
                disConnect = false;
                connectOption.setConnect(true);
                mOutTimeInterceptor = new OutTimeInterceptor();
                mOutTimeInterceptor.setCurrentTime(System.currentTimeMillis());

                if (network != null) {
                    // With a network found by the ping, the socket's traffic is tied to that
                    // network, and with none this binding is skipped.
                    network.bindSocket(sendDatagramSocket);
                }
                initThread();
                ConnectManager.obtain().setmDeviceConnectState(IConnectConfig.CONNECTED);
                AppLog.INSTANCE.w(UdpConnect.class, "GROUP_UDP", "createUdp()--END  UDP连接成功 ");

                return true;

            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.INSTANCE.logE(UdpConnect.class, "GROUP_CONNECT_LISTENER", "createUdp()  UDP创建连接Fail network=" + network);
            if (sendDatagramSocket != null) {
                sendDatagramSocket.disconnect();
                sendDatagramSocket.close();
            }
            ConnectManager.obtain().quit();
        }
        return false;

    }

    private void initThread() {
        AppLog.INSTANCE.logD(UdpConnect.class, "GROUP_CONNECT_LISTENER", "initThread() 线程初始化");
        // Releasing first interrupts the loops of any earlier session in the shared pool, which
        // leaves room for these three of its six threads.
        ConnectThreadPool.releaseThreadPool();

        this.sendThread = new SendThread(this);
        ConnectThreadPool.execute(sendThread);

        SendAgainThread sendAgainThread = new SendAgainThread(this);
        ConnectThreadPool.execute(sendAgainThread);
        ReceiveThread receiveThread = new ReceiveThread(this, iReceiveData);
        ConnectThreadPool.execute(receiveThread);
    }

    public DatagramPacket getReceiveDatagramPacket() {
        return receiveDatagramPacket;
    }

    public DatagramSocket getSendDatagramSocket() {
        return sendDatagramSocket;
    }

    public boolean isDisConnect() {
        return disConnect;
    }

    public OutTimeInterceptor getmOutTimeInterceptor() {
        return mOutTimeInterceptor;
    }

    @Override
    public void reSendPacket(SendPacket sendPacket) {
        // Resent packets go back through SendThread, which stamps them again and re-registers them
        // with the handle.
        sendCmd(sendPacket);
    }

    @Override
    public void sendCmd(SendPacket send) {
        if (NullUtils.isNull(send)) {
            return;
        }
        // Before initThread has run, sendThread is null and the packet is dropped.
        if (!NullUtils.isNull(sendThread)) {
            sendThread.addPacket(send);
        }
    }

    public SendAgainPackageHandle getmSendAgainPackageHandle() {
        return mSendAgainPackageHandle;
    }

    public void sendPacket(DefaultPacket defaultPacket) {
        SendPacket send = new SendPacket();
        HeadPacket headPacket = defaultPacket.getHeadPacket();
        send.setIgnoreSendAgain(defaultPacket.isIgnoreSendAgain());
        send.setCommandSet(headPacket.getCmdSet());
        send.setCommandId(headPacket.getCmdId());
        send.setSendTagKey(defaultPacket.getSendTagKey());
        send.setSendContent(defaultPacket.getLinkPayload().getPayloadData());
        send.setCurrentSeq(headPacket.getPacketSeq());
        // The packet's interval becomes its delay value, which SendThread copies into its send
        // time before queuing it for resend.
        send.setDelayDivisorTime(defaultPacket.getIntervalTime());
        sendCmd(send);
    }

    @Override
    @SuppressLint("MissingPermission")
    public synchronized boolean startSession() {
        // A null result only skips binding the socket to a network, and createUdp still runs.
        Network network = NetworkUtils2.pingDeviceNetwork(AppConfig2.host, AppContext.getContext(), 500);
        if (network != null) {
            AppLog.INSTANCE.logD(UdpConnect.class, "GROUP_CONNECT_LISTENER", "startSession() network=" + String.valueOf(network) + "********************************************");
        } else {
            AppLog.INSTANCE.logE(UdpConnect.class, "GROUP_CONNECT_LISTENER", "startSession()  network= null");
        }


        return createUdp(network);

    }


}
