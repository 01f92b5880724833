/*
 * Runnable that settles a Wi-Fi connection attempt when the connect timeout is reached, plus a way
 * to cancel it. On firing, it cleans up before Android 10 and checks whether the device is
 * connected to the stored scan result. It then reports onStart or a TIMEOUT_OCCURRED failure to
 * the listener and removes itself from the handler.
 */
package app.wifi.connect;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;

import com.thanosfisherman.wifiutils.wifiConnect.ConnectionErrorCode;

import util.NullSafe;
import util.VersionUtils;
import wifi.CallbackHandler;
import wifi.ConnectionUtils;
import logging.Logger;

public class ConnectTimeoutHandler {
    public final WifiManager wifiManager;
    /**
     * The field named connectCallback holds the CallbackHandler, while the ConnectCallback
     * argument is stored in listener.
     */
    public final CallbackHandler connectCallback;
    public final ConnectCallback listener;
    /**
     * The network being connected to, whose BSSID and SSID are matched when the timeout fires. It
     * is mutable, so it must be set before the runnable runs.
     */
    public ScanResult scanResult;
    public final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.log("Connection Timed out...");
            // Cleanup after a timeout is done only below Android 10.
            if (!VersionUtils.isAndroidQOrLater())
                ConnectionUtils.cleanUpAfterTimeout(wifiManager, scanResult);

            boolean connected = ConnectionUtils.isConnectedTo(wifiManager, NullSafe.of(scanResult).map((input) -> {
                return input.BSSID;
            }).get(), NullSafe.of(scanResult).map((input) -> {
                return input.SSID;
            }).get());
            // A connection that completed around the deadline is still reported as onStart rather
            // than as a timeout failure.
            if (connected)
                listener.onStart();
            else
                listener.onFailure(ConnectionErrorCode.TIMEOUT_OCCURRED);
            // Removes any other pending copy of this runnable from the handler, so the result is
            // not reported twice.
            connectCallback.removeCallbacks(this);
        }
    };

    public ConnectTimeoutHandler(@NonNull WifiManager manager, @NonNull CallbackHandler callback, @NonNull ConnectCallback connectCallback) {
        this.wifiManager = manager;
        this.connectCallback = callback;
        this.listener = connectCallback;
    }


    /**
     * Cancels a pending timeout, so neither onStart nor onFailure comes from the runnable.
     */
    public void stopTimeout() {
        connectCallback.removeCallbacks(timeoutRunnable);
        Logger.log("stopTimeout stopTimeout stopTimeout...");
    }
}
