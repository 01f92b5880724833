/*
 * Holds a Wi-Fi network request open and tracks which Wi-Fi networks are up. It reports their
 * state through the shared PlayerStateManager singleton. startRequestNetwork must run first,
 * because it stores the ConnectivityManager that unRegisterNetwork needs. Callbacks keep available
 * networks keyed by handle. The first network seen becomes the recorded handle. Losing a network
 * marks the connection as down and posts a code on the live event bus.
 */
package com.pelbero.obsbot.start.player;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.util.LongSparseArray;

import androidx.annotation.NonNull;

import app.util2.AppContext;

import logging.Logger;

import com.pelbero.obsbot.start.ui.album.other.PlayerStateManager;

import eventbus.LiveEventBus;

public class AppNetworkListener extends ConnectivityManager.NetworkCallback {
    private static final String TAG = "AppNetworkListener";
    private ConnectivityManager connectivityManager;
    /**
     * Keyed by network handle, so the same network reported twice replaces its own entry.
     */
    private final LongSparseArray<Network> networkSparseArray = new LongSparseArray<>();

    @Override
    public void onAvailable(@NonNull Network network) {
        super.onAvailable(network);
        networkSparseArray.put(network.getNetworkHandle(), network);
        Logger.d(TAG + "onAvailable=" + network.getNetworkHandle());
        // Each available network first sets connecting to true. If another network is already
        // recorded, that is reverted just below.
        PlayerStateManager.INSTANCE.setNetConnecting(true);
        // The handle is recorded only while it still holds the default value. A different handle
        // arriving later clears connecting, and the recorded handle is kept.
        if (PlayerStateManager.INSTANCE.getNetHandleCode() == PlayerStateManager.INSTANCE.getDEFAULT_VALUE()) {
            PlayerStateManager.INSTANCE.setNetHandleCode(network.getNetworkHandle());
        } else if (PlayerStateManager.INSTANCE.getNetHandleCode() != network.getNetworkHandle()) {
            PlayerStateManager.INSTANCE.setNetConnecting(false);
        }

    }

    @Override
    public void onLost(@NonNull Network network) {
        super.onLost(network);
        networkSparseArray.remove(network.getNetworkHandle());
        Logger.d("AppNetworkListeneronLost=" + network.getNetworkHandle());
        PlayerStateManager.INSTANCE.setNetConnecting(false);
        // Subscribers on this channel receive the integer 810005 after any Wi-Fi network is lost.
        LiveEventBus.getInstance().with("LIVE_BUS_EVENT_KCP_EVENT",
                Integer.class).post(810005);

    }

    @Override
    public void onUnavailable() {
        super.onUnavailable();
    }


    public void startRequestNetwork() {
        connectivityManager = (ConnectivityManager) AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkRequest networkRequest = new NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build();
        // requestNetwork keeps the request active and sends the callbacks to this object until it
        // is unregistered.
        connectivityManager.requestNetwork(networkRequest, this);
    }

    public void unRegisterNetwork() {
        // When startRequestNetwork was never called, the manager is null and nothing is
        // unregistered.
        if (null != connectivityManager) {
            connectivityManager.unregisterNetworkCallback(this);
        }
    }
}
