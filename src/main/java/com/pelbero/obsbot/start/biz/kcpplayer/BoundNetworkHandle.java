/*
 * Requests a Wi-Fi network from the system and records each network the callback reports as
 * available, keyed by its network handle. handleBoundNetwork binds a caller-supplied raw socket
 * descriptor to the first recorded network, so that socket's traffic goes over that network.
 * startRequestNetwork sets the ConnectivityManager and registers this object, so it has to run
 * before the system calls onLost or before unRegisterNetwork can do anything. onLost drops the
 * network, quits the device connection and clears the process-wide network binding.
 */
package com.pelbero.obsbot.start.biz.kcpplayer;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.util.LongSparseArray;

import androidx.annotation.NonNull;

import logging.Logger;

import com.pelbero.obsbot.smart.remocontract.connect.ConnectManager;

import java.io.FileDescriptor;
import java.lang.reflect.Field;

import app.util2.AppContext;

public class BoundNetworkHandle extends ConnectivityManager.NetworkCallback {
    private static final String TAG = "BoundNetworkHandle";
    /**
     * Keyed by Network.getNetworkHandle(), so a repeated onAvailable for the same network
     * overwrites its entry instead of adding a second one.
     */
    private final LongSparseArray<Network> networkSparseArray = new LongSparseArray<>();
    /**
     * Stays null until startRequestNetwork runs, which is why unRegisterNetwork checks it.
     */
    private ConnectivityManager connectivityManager;

    /**
     * Returns true only when a network is recorded and bindSocket succeeds. With no recorded
     * network it returns false without touching the descriptor, and reflection or bind errors are
     * logged and also return false.
     */
    public boolean handleBoundNetwork(int socketFd) {
        if (networkSparseArray.size() == 0)
            return false;

        // LongSparseArray keeps its keys sorted, so index 0 is the network with the smallest
        // handle; any other recorded networks are ignored here.
        Network network = networkSparseArray.valueAt(0);

        if (network == null) {
            return false;
        }

        try {
            // Wrap the raw socket fd in a FileDescriptor so it can be bound to the network
            FileDescriptor fd = new FileDescriptor();
            // Setting the private int field of FileDescriptor makes the wrapper refer to socketFd
            // without opening anything new.
            Field field = FileDescriptor.class.getDeclaredField("descriptor");
            field.setAccessible(true);
            field.set(fd, socketFd);
            network.bindSocket(fd);
            return true;
        } catch (Exception e) {
            Logger.d("bind socket error = " + e);
        }
        return false;
    }

    @Override
    public void onAvailable(@NonNull Network network) {
        super.onAvailable(network);
        networkSparseArray.put(network.getNetworkHandle(), network);
        Logger.d("BoundNetworkHandleonAvailable=" + network.getNetworkHandle());
    }

    @Override
    public void onLost(@NonNull Network network) {
        super.onLost(network);
        networkSparseArray.remove(network.getNetworkHandle());
        // Any lost Wi-Fi network ends the current device connection, even if another network is
        // still recorded.
        ConnectManager.obtain().quit();
        Logger.d("BoundNetworkHandleonLost=" + network.getNetworkHandle());
            // Passing null removes any network the process was bound to, so later sockets use the
            // system default again.
            connectivityManager.bindProcessToNetwork(null);
    }

    @Override
    public void onUnavailable() {
        super.onUnavailable();
    }

    public void startRequestNetwork() {
        connectivityManager = (ConnectivityManager) AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build();

        // The same object must later be passed to unregisterNetworkCallback to release this
        // request.
        connectivityManager.requestNetwork(request, this);
    }

    public void unRegisterNetwork() {
        if (connectivityManager != null) {
            connectivityManager.unregisterNetworkCallback(this);
        }
    }
}
