/*
 * Binds the app process to one network transport for the lifetime of the owning screen. On create,
 * unless a VPN is active, it requests a Wi-Fi network when AppConfig2.isStaMode is set and a
 * cellular one otherwise. When the system delivers the network, onAvailable binds the process to
 * it. onLost, onUnavailable and onDestroy clear that binding. Callbacks run on a private
 * HandlerThread, which onDestroy stops.
 */
package com.pelbero.obsbot.start.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import logging.Logger;

import com.pelbero.obsbot.base.AppConfig;

import java.util.concurrent.atomic.AtomicBoolean;

import app.util2.AppConfig2;
import app.util2.AppContext;
import app.util2.DeviceInfo;
import app.util2.VpnDetector;

public class CameraNetworkPresenter extends ConnectivityManager.NetworkCallback implements DefaultLifecycleObserver {
    private static final String TAG = "CameraNetworkPresenter";
    private Handler handler;
    private final ConnectivityManager connectivityManager;
    private final AtomicBoolean registerTag = new AtomicBoolean();

    public CameraNetworkPresenter(Context context) {
        // A dedicated thread so network callbacks stay off the main thread; onDestroy quits its
        // looper.
        final HandlerThread mThread = new HandlerThread(TAG);
        mThread.start();
        handler = new Handler(mThread.getLooper());
        connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private void bindCellular() {
        NetworkRequest request = new NetworkRequest.Builder().
                addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .build();
        // If no cellular network matches within 15 000 ms, the request ends and onUnavailable is
        // called.
        connectivityManager.requestNetwork(request, this, handler, 15 * 1000);
        Logger.debug(TAG + " requestNetwork cellular");
        // Recorded so onDestroy unregisters only a registered callback; unregistering an unknown
        // callback throws IllegalArgumentException.
        registerTag.getAndSet(true);
    }

    private void bindWiFiNetwork() {
        NetworkRequest request = new NetworkRequest.Builder().
                addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build();
        // Same 15 000 ms limit as the cellular request.
        connectivityManager.requestNetwork(request, this, handler, 15 * 1000);
        Logger.debug(TAG + " requestNetwork wifi ");
        registerTag.getAndSet(true);
    }

    @Override
    public void onAvailable(@NonNull Network network) {
        super.onAvailable(network);
        Logger.debug(TAG + " onAvailable" + network.toString());
        // From here on, sockets this process opens use this network by default.
        connectivityManager.bindProcessToNetwork(network);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
        Logger.debug(TAG + " " + " activeinfo phoneIP =" + DeviceInfo.getWifiIpString(AppContext.getContext()));
        // With a VPN active, no request is made and the process binding is left untouched.
        if (VpnDetector.isVpnActive(AppContext.getContext())) {
            return;
        }
        Network currentNetwork = connectivityManager.getBoundNetworkForProcess();
        if (currentNetwork == null) {
            NetworkInfo activeInfo = connectivityManager.getActiveNetworkInfo();
            if (activeInfo != null) {
                Logger.debug(TAG + "activeinfo=" + activeInfo.getTypeName());
                // A VPN active network skips the request only in debug mode; in a non-debug build
                // it still leads to a request.
                if (ConnectivityManager.TYPE_VPN == activeInfo.getType() && AppConfig.INSTANCE.isDebugMode()) {
                    Logger.debug(TAG + "activeinfo=");
                } else {
                    if (AppConfig2.isStaMode) {
                        bindWiFiNetwork();
                    } else {
                        bindCellular();
                    }
                }
            } else {
                if (AppConfig2.isStaMode) {
                    bindWiFiNetwork();
                } else {
                    bindCellular();
                }
            }
        } else {
            NetworkInfo currentNetworkInfo = connectivityManager.getNetworkInfo(currentNetwork);
            // With a network already bound, the request is skipped only when its info is readable,
            // debug mode is on and its type is VPN. A null info or a non-debug build always
            // requests again.
            if (currentNetworkInfo != null && AppConfig.INSTANCE.isDebugMode()) {
                if (ConnectivityManager.TYPE_VPN == currentNetworkInfo.getType()) {
                    Logger.debug(TAG + "activeinfo=");
                } else {
                    if (AppConfig2.isStaMode) {
                        bindWiFiNetwork();
                    } else {
                        bindCellular();
                    }
                }
            } else {
                if (AppConfig2.isStaMode) {
                    bindWiFiNetwork();
                } else {
                    bindCellular();
                }
            }
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
        // The process binding is cleared only in this branch, so when no request was made,
        // onDestroy leaves the binding alone.
        if (registerTag.get()) {
            connectivityManager.unregisterNetworkCallback(this);
            // Lets later traffic fall back to the system default network.
            connectivityManager.bindProcessToNetwork(null);
        }
        if (handler != null) {
            handler.getLooper().quit();
            handler = null;
        }
        Logger.debug(TAG + " onDestroy");
    }

    @Override
    public void onLost(@NonNull Network network) {
        super.onLost(network);
        Logger.debug(TAG + " onLost" + network.toString());
        // Drops the binding when the chosen network goes away.
        connectivityManager.bindProcessToNetwork(null);
    }

    @Override
    public void onUnavailable() {
        super.onUnavailable();
        Logger.debug(TAG + " onUnavailable");
        connectivityManager.bindProcessToNetwork(null);
    }
}
