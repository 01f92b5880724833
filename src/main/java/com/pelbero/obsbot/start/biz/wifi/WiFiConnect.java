/*
 * Single entry point for joining a Wi‑Fi network. Callers set the network details, timeout and
 * listener on the shared instance, then call startConnect. It picks WiFiConnectHighQ on Android Q
 * and later, or WiFiConnectLowQ before that, copies the details into it and registers itself as
 * that strategy's listener. Results from the strategy are passed to the caller's listener by
 * posting through MainThreadHandler, and each result cancels the pending timeout.
 */
package com.pelbero.obsbot.start.biz.wifi;

import android.content.Context;
import android.os.Build;

import com.pelbero.obsbot.smart.remocontract.DeviceEventManager;

import logging.Logger;
import handler.MainThreadHandler;

/**
 * 处理 WiFi 连接
 */
public class WiFiConnect implements ConnectListener {

    private static final String TAG = "WiFiConnect";
    private ConnectListener mConnectListener;
    private WiFiConnectHighQ mWiFiConnectHighQ;

    private WiFiConnectLowQ mWiFiConnectLowQ;


    private String ssid;
    private String security;
    private String password;
    private String bssid;
    private boolean isHide;
    private int outTime = 0;

    private int initErrorTime = 0;

    /**
     * Kept as one field so that removeCallbacks can find and cancel the exact runnable that
     * postDelayed queued.
     */
    private final Runnable outTimeRunnable = this::handleConnectOutTime;

    /**
     * Runs when outTime passes with no success or failed call. It reports TIMEOUT_OCCURRED
     * directly and leaves the strategy running.
     */
    private void handleConnectOutTime() {
        if (mConnectListener != null) {
            mConnectListener.failed(WiFiConnectErrorCode.TIMEOUT_OCCURRED);
        }
    }

    private boolean isAndroidQOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * JVM class initialization creates the instance once, the first time obtain() touches this
     * holder.
     */
    public static class SingletonHolder {
        private static final WiFiConnect INSTANCE = new WiFiConnect();

        private SingletonHolder() {
        }
    }

    public static WiFiConnect obtain() {
        return SingletonHolder.INSTANCE;
    }

    private WiFiConnect() {

    }

    private void removeOutTime() {
        MainThreadHandler.getInstance().removeCallbacks(outTimeRunnable);
    }

    /**
     * An outTime of 0 turns the timeout off. Otherwise any pending timeout is cancelled first so
     * that only one is queued. For example, setOutTime(30000) reports TIMEOUT_OCCURRED 30 seconds
     * after startConnect unless a result arrives first.
     */
    private void sendOutTime() {
        if (outTime == 0) {
            return;
        }
        MainThreadHandler.getInstance().removeCallbacks(outTimeRunnable);
        MainThreadHandler.getInstance().postDelayed(outTimeRunnable, outTime);
    }


    @Override
    public void failed(int failedType) {
        DeviceEventManager.INSTANCE.adapterNet("WifiConnect  failed()");
        removeOutTime();
        Logger.d("WiFiConnect handleMessage failed mConnectListener==" + (mConnectListener == null ? "null" : "not null"));
        // mConnectListener is read again when the posted task runs, so a release or
        // setConnectListener(null) in between means the result is dropped.
        MainThreadHandler.getInstance().post(() -> {
            Logger.d("WiFiConnect handleMessage failed mConnectListener 222==" + (mConnectListener == null ? "null" : "not null"));
            if (mConnectListener != null) {
                mConnectListener.failed(failedType);
            }
        });
    }

    public int getInitErrorTime() {
        return initErrorTime;
    }

    /**
     * Cancels the timeout, releases whichever strategies exist and drops the caller's listener, so
     * results still in flight are not delivered.
     */
    public void release() {
        DeviceEventManager.INSTANCE.adapterNet("WifiConnect  release()");
        removeOutTime();
        if (mWiFiConnectHighQ != null) {
            mWiFiConnectHighQ.release();
        }
        if (mWiFiConnectLowQ != null) {
            mWiFiConnectLowQ.release(true);
        }
        mConnectListener = null;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    /**
     * Clearing the listener also clears it on both strategies. A non-null listener is stored only
     * here; the strategies receive this object as their listener at startConnect.
     */
    public void setConnectListener(ConnectListener connectListener) {
        this.mConnectListener = connectListener;
        if (mConnectListener == null) {
            if (mWiFiConnectHighQ != null) {
                mWiFiConnectHighQ.setConnectListener(null);
            }
            if (mWiFiConnectLowQ != null) {
                mWiFiConnectLowQ.setConnectListener(null);
            }
        }
    }

    public void setHide(boolean hide) {
        isHide = hide;
    }

    public void setInitErrorTime(int initErrorTime) {
        this.initErrorTime = initErrorTime;
    }

    public void setOutTime(int outTime) {
        this.outTime = outTime;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSecurity(String security) {
        this.security = security;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    /**
     * Settings are copied into the strategy when this is called, so the setters must run before
     * it. Later changes affect only the next startConnect.
     */
    public void startConnect(Context context) {
        if (isAndroidQOrLater()) {
            if (mWiFiConnectHighQ == null) {
                mWiFiConnectHighQ = new WiFiConnectHighQ(context);
            }
            // release must run before setConnectListener, because release clears the strategy's
            // listener. In the reverse order the new attempt would start with no listener.
            mWiFiConnectHighQ.release();
            mWiFiConnectHighQ.setConnectListener(this);
            mWiFiConnectHighQ.setBssid(bssid);
            mWiFiConnectHighQ.setSsid(ssid);
            mWiFiConnectHighQ.setHide(isHide);
            mWiFiConnectHighQ.setPassword(password);
            mWiFiConnectHighQ.setSecurity(security);
            mWiFiConnectHighQ.setInitErrorTime(initErrorTime);
            mWiFiConnectHighQ.startConnectWiFi();
        } else {
            if (mWiFiConnectLowQ == null) {
                mWiFiConnectLowQ = new WiFiConnectLowQ(context);
            }
            mWiFiConnectLowQ.release(false);
            mWiFiConnectLowQ.setConnectListener(this);
            mWiFiConnectLowQ.setBssid(bssid);
            mWiFiConnectLowQ.setSsid(ssid);
            mWiFiConnectLowQ.setHide(isHide);
            mWiFiConnectLowQ.setPassword(password);
            mWiFiConnectLowQ.setSecurity(security);
            mWiFiConnectLowQ.setInitErrorTime(initErrorTime);
            mWiFiConnectLowQ.startConnectWiFi();
        }
        DeviceEventManager.INSTANCE.adapterNet(WiFiConnect.class.getSimpleName() + "#startConnect()  ");
        //超时
        sendOutTime();
    }

    @Override
    public void success() {
        DeviceEventManager.INSTANCE.adapterNet(WiFiConnect.class.getSimpleName() + "#success()  ");
        removeOutTime();
        MainThreadHandler.getInstance().post(() -> {
            if (WiFiConnect.this.mConnectListener != null) {
                DeviceEventManager.INSTANCE.adapterNet(WiFiConnect.class.getSimpleName() + "#success()  mConnectListener.success()");
                WiFiConnect.this.mConnectListener.success();
            }
        });
    }

}
