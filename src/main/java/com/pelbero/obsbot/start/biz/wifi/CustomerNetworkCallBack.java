/*
 * Watches one WiFi connection request through ConnectivityManager callbacks and reports success or
 * failure to a ConnectListener. The Handler on its own HandlerThread carries two delayed messages:
 * a start timeout armed by startResetCount and a 3-second confirmation posted by onAvailable,
 * which may also bind the process to the network. onLost and onUnavailable cancel the timeout and
 * can report failure, while handleMessage delivers the delayed outcomes. Callbacks and messages
 * can run on different threads, so handler and mNetwork are volatile and the callbacks read
 * handler into a local; quitLoop ends the thread.
 */
package com.pelbero.obsbot.start.biz.wifi;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.annotation.NonNull;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import logging.Logger;
import app.util2.AppContext;
import app.util2.VpnDetector;

public class CustomerNetworkCallBack extends ConnectivityManager.NetworkCallback implements Handler.Callback {
    private static final String TAG = "CustomerNetworkCallBack";
    private String targetSsid;
    private volatile Handler handler;
    private final ConnectivityManager connectivityManager;
    private final ConnectListener mConnectListener;
    /**
     * Start timeout in milliseconds for startResetCount; 0 selects 50 000 ms.
     */
    private int initErrorTime;
    /**
     * Message.what codes; the same values key removeMessages and hasMessages, so each kind can be
     * cancelled on its own.
     */
    private final int delayNotifyTag = 1000;
    private final int startErrorTag = 2000;
    /**
     * Set to 3 by startResetCount; onLost fails the attempt once a counted loss brings it to 0 or
     * below, so without startResetCount the first counted loss fails.
     */
    private final AtomicInteger tryLostCount = new AtomicInteger();
    private volatile Network mNetwork;

    public CustomerNetworkCallBack(ConnectivityManager connectivityManager, ConnectListener connectListener, String targetSsid, int initErrorTime) {
        this.targetSsid = targetSsid;
        this.connectivityManager = connectivityManager;
        mConnectListener = connectListener;
        this.initErrorTime = initErrorTime;

        // A random UUID names the thread, which runs until quitLoop quits its looper.
        HandlerThread handlerThread = new HandlerThread(UUID.randomUUID().toString());
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), this);

    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {

        Logger.d("CustomerNetworkCallBack handleMessage what==" + msg.what);
        Logger.d("CustomerNetworkCallBack handleMessage mConnectListener==" + (mConnectListener == null ? "null" : "not null"));
        switch (msg.what) {
            // Fires 3 s after the latest onAvailable unless onLost cancelled it; arrow cases do
            // not fall through, so success never reaches the start-error branch.
            case delayNotifyTag -> {
                Network network;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    network = msg.getData().getParcelable("network", Network.class);
                } else {
                    network = msg.getData().getParcelable("network");
                }
                if (network == null) {
                    if (mConnectListener != null) {
                        mConnectListener.failed(WiFiConnectErrorCode.COULD_NOT_CONNECT);
                    }
                    return false;
                }
                if (mConnectListener != null) {
                    mConnectListener.success();
                }
            }
            case startErrorTag -> {
                if (mConnectListener != null) {
                    mConnectListener.failed(WiFiConnectErrorCode.START_ERROR);
                }
            }
        }
        // Returning false lets Handler fall back to its own handleMessage, which does nothing
        // here.
        return false;
    }

    @Override
    public void onAvailable(@NonNull Network network) {
        super.onAvailable(network);
        Logger.d("CustomerNetworkCallBack onAvailable " + network);
        if (mConnectListener != null) {
            mNetwork = network;
            // With a VPN active, the process binding is left alone.
            if (!VpnDetector.isVpnActive(AppContext.getContext())) {
                Network boundNetwork = connectivityManager.getBoundNetworkForProcess();
                Logger.d("CustomerNetworkCallBack onAvailable ==" + network);
                Logger.d("CustomerNetworkCallBack boundNetwork ==" + (boundNetwork == null ? " null" : boundNetwork.toString()));
                // equals on a null bound network is false, so an unbound process gets bound, while
                // one already bound to this network is not rebound.
                if (!network.equals(boundNetwork)) {
                    connectivityManager.bindProcessToNetwork(network);
                }
            }
            final Handler handler = this.handler;
            if (handler != null) {
                handler.removeMessages(startErrorTag);
                Message message = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putParcelable("network", network);
                message.setData(bundle);
                message.what = delayNotifyTag;

                // Dropping any earlier confirmation means only the newest network is reported,
                // 3000 ms after its own onAvailable.
                handler.removeMessages(delayNotifyTag);
                handler.sendMessageDelayed(message, 3000);
                Logger.d("CustomerNetworkCallBack onAvailable send message==");
            }
        } else {
            Logger.d("CustomerNetworkCallBack onAvailable null mConnectListener " + network);
        }
    }

    @Override
    public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WifiInfo wifiInfo = (WifiInfo) networkCapabilities.getTransportInfo();
        }
    }

    @Override
    public void onLinkPropertiesChanged(@NonNull Network network, @NonNull LinkProperties linkProperties) {
        super.onLinkPropertiesChanged(network, linkProperties);
    }

    @Override
    public void onLost(@NonNull Network network) {
        super.onLost(network);

        final Handler handler = this.handler;
        if (handler != null) {
            handler.removeMessages(startErrorTag);
            Logger.d("CustomerNetworkCallBack onLost " + network);
            // A loss counts only while a confirmation is pending for the tracked network, and
            // counting cancels that confirmation, so each further count needs a fresh onAvailable.
            if (handler.hasMessages(delayNotifyTag) && network.equals(mNetwork)) {
                handler.removeMessages(delayNotifyTag);
                if (tryLostCount.decrementAndGet() <= 0 && mConnectListener != null) {
                    mConnectListener.failed(WiFiConnectErrorCode.COULD_NOT_CONNECT);
                }
            }
        }
    }


    @Override
    public void onUnavailable() {
        super.onUnavailable();
        Logger.d("CustomerNetworkCallBack onUnavailable ");
        final Handler handler = this.handler;
        if (handler != null) {

            handler.removeMessages(startErrorTag);
        }
        // Reported whether or not a confirmation is pending, and even after quitLoop.
        if (mConnectListener != null) {
            mConnectListener.failed(WiFiConnectErrorCode.USER_CANCELLED);
        }
    }

    /**
     * 停止后续的网络检查
     */
    public void quitLoop() {
        // Once handler is null, the callbacks and startResetCount skip all scheduling, and queued
        // messages are never delivered.
        if (handler != null) {
            handler.getLooper().quit();
            handler = null;
        }
    }

    /**
     * 开启连接之前，要开启这个，防止某种错误情况，出现网络没有任何回调还一直在尝试连接。
     */
    public void startResetCount() {
        // With initErrorTime 20000, START_ERROR arrives after 20 s unless a callback removes it
        // first.
        tryLostCount.getAndSet(3);
        final Handler handler = this.handler;
        if (handler != null) {
            handler.removeMessages(startErrorTag);
            handler.sendEmptyMessageDelayed(startErrorTag, initErrorTime == 0 ? 50 * 1000 : initErrorTime);
        }
    }
}
