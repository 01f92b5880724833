/*
 * Process-wide hub that keeps a set of INetWorkChangeContract listeners and forwards each
 * availability or loss event to all of them, in HashSet iteration order. WatchNetworkChangeUtils
 * feeds it from the system network callbacks. It also remembers a network, but only when
 * notifyAvailable is called with isSave true, and a loss event does not clear that saved network.
 */
package com.pelbero.obsbot.start.biz.network;

import android.net.Network;

import androidx.annotation.NonNull;

import logging.Logger;

import java.util.HashSet;
import java.util.Set;

public class NetWorkChangeManager {
    private static final String TAG = "NetWorkChangeManager";
    /**
     * A set, so registering the same listener twice keeps one entry, and that listener is called
     * once per event.
     */
    private final Set<INetWorkChangeContract> iNetWorkChangeContractList = new HashSet<>();

    /**
     * Volatile, so a read from another thread sees the latest saved network.
     */
    private volatile Network currentNetWork;

    private NetWorkChangeManager() {

    }

    /**
     * The holder class is loaded, and the single instance built, on the first call.
     */
    public static NetWorkChangeManager obtain() {
        return SingletonHolder.INSTANCE;
    }

    public void addNetworkListen(@NonNull INetWorkChangeContract iNetWorkChangeContractList) {
        this.iNetWorkChangeContractList.add(iNetWorkChangeContractList);
    }

    public Network getCurrentNetWork() {
        return currentNetWork;
    }

    /**
     * isSave only decides whether the network is remembered; listeners are called either way.
     */
    public void notifyAvailable(Network network, boolean isSave) {
        if (isSave) {
            currentNetWork = network;
        }
        for (INetWorkChangeContract iNetWorkChangeContract : iNetWorkChangeContractList) {
            iNetWorkChangeContract.onAvailable(network);
        }
    }

    public void notifyLost(Network network) {
        for (INetWorkChangeContract iNetWorkChangeContract : iNetWorkChangeContractList) {
            iNetWorkChangeContract.onLost(network);
        }
    }

    public void printCurrentListen() {
        Logger.d(TAG + "listen size =" + iNetWorkChangeContractList.size());
        for (INetWorkChangeContract iNetWorkChangeContract : iNetWorkChangeContractList) {
            Logger.d(TAG + iNetWorkChangeContract.getClass().getName());
        }
    }

    public void removeNetworkListen(@NonNull INetWorkChangeContract iNetWorkChangeContractList) {
        this.iNetWorkChangeContractList.remove(iNetWorkChangeContractList);
    }

    public static class SingletonHolder {
        private static final NetWorkChangeManager INSTANCE = new NetWorkChangeManager();

        private SingletonHolder() {
        }

    }
}
