/*
 * Holds one shared connector for Android 10 and later, with the network callback and
 * ConnectivityManager used for a connection plus a connected flag. Disconnecting unregisters the
 * callback and clears the state.
 */
package app.wifi.connect;

import android.net.ConnectivityManager;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import logging.Logger;

/**
 * Use only when {@link Build.VERSION#SDK_INT} >= {@link Build.VERSION_CODES#Q}.
 */
@RequiresApi(Build.VERSION_CODES.Q)
public class Android10Connector {

    @Nullable public static volatile Android10Connector instance;
    public boolean connected;
    @Nullable public ConnectivityManager.NetworkCallback networkCallback;
    @Nullable public ConnectivityManager connectivityManager;

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the lock ensures only one is created.
     */
    public static Android10Connector getInstance() {
        if (instance == null) {
            synchronized (Android10Connector.class) {
                if (instance == null) {
                    instance = new Android10Connector();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing unless both the callback and the manager are set. It clears the callback
     * afterwards, so a second call returns early instead of unregistering again.
     */
    public void disconnect() {
        if (networkCallback == null || connectivityManager == null) {
            return;
        }
        Logger.log("Disconnecting on Android 10+");
        connectivityManager.unregisterNetworkCallback(networkCallback);
        networkCallback = null;
        connected = false;
    }

}
