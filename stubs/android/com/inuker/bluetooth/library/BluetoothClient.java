package com.inuker.bluetooth.library;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleUnnotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.receiver.listener.BluetoothBondListener;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for BluetoothKit's BluetoothClient (not served): scans, connects, writes and notifies
 * through {@link BleLink}, so the app talks to whatever peer is attached there; with the phone's
 * Bluetooth off it sees and reaches nothing. Callbacks come on
 * the main thread; codes are the library's (0 success, -1 failure; status 16 connected, 32
 * disconnected; getConnectStatus 2 connected, 0 disconnected).
 */
public class BluetoothClient {
    public static final int REQUEST_SUCCESS = 0;
    public static final int REQUEST_FAILED = -1;
    public static final int STATUS_CONNECTED = 0x10;
    public static final int STATUS_DISCONNECTED = 0x20;
    public static final int STATUS_DEVICE_CONNECTED = 2;
    public static final int STATUS_DEVICE_DISCONNECTED = 0;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Set<String> connected = Collections.newSetFromMap(new ConcurrentHashMap<>());
    private final Map<String, BleConnectStatusListener> statusListeners = new ConcurrentHashMap<>();
    private final Map<String, BleNotifyResponse> notifies = new ConcurrentHashMap<>();
    private volatile SearchResponse search;

    public BluetoothClient(Context context) {
        BleLink.CLIENTS.add(this);
    }

    /**
     * Only the duration of the request is read here, while the library runs each of the request's
     * scan tasks in turn.
     */
    public void search(SearchRequest request, SearchResponse response) {
        search = response;
        main.post(() -> {
            response.onSearchStarted();
            for (BleLink.Peer peer : BleLink.peers()) {
                peerAppeared(peer);
            }
        });
        sweep(response);
        if (request.getDuration() < Integer.MAX_VALUE) {
            main.postDelayed(() -> {
                if (search == response) {
                    search = null;
                    response.onSearchStopped();
                }
            }, request.getDuration());
        }
    }

    /** A scan keeps seeing the peers in range: each advertises again every second. */
    private void sweep(SearchResponse response) {
        main.postDelayed(() -> {
            if (search == response) {
                for (BleLink.Peer peer : BleLink.peers()) {
                    peerAppeared(peer);
                }
                sweep(response);
            }
        }, 1000);
    }

    public void stopSearch() {
        SearchResponse response = search;
        search = null;
        if (response != null) {
            main.post(response::onSearchCanceled);
        }
    }

    public void registerConnectStatusListener(String mac, BleConnectStatusListener listener) {
        statusListeners.put(mac, listener);
    }

    /**
     * The body is empty, unlike the library's, because no bond listener is ever registered here.
     */
    public void unregisterBluetoothBondListener(BluetoothBondListener listener) {
    }

    /**
     * The options are ignored, so there are no retries or timeouts as in the library. The reported
     * profile lists no services, where the library gives the discovered ones.
     */
    public void connect(String mac, BleConnectOptions options, BleConnectResponse response) {
        BleLink.Peer peer = BleLink.PEERS.get(mac);
        boolean ok = peer != null && radioOn() && peer.onConnect();
        if (ok) {
            connected.add(mac);
        }
        main.post(() -> {
            if (ok) {
                status(mac, STATUS_CONNECTED);
                response.onResponse(REQUEST_SUCCESS, new BleGattProfile(Collections.<UUID>emptyList()));
            } else {
                response.onResponse(REQUEST_FAILED, null);
            }
        });
    }

    public void disconnect(String mac) {
        BleLink.Peer peer = BleLink.PEERS.get(mac);
        if (connected.contains(mac) && peer != null) {
            peer.onDisconnect();
        }
        dropped(mac);
    }

    public int getConnectStatus(String mac) {
        return connected.contains(mac) ? STATUS_DEVICE_CONNECTED : STATUS_DEVICE_DISCONNECTED;
    }

    /** Nothing is cached here, so there is nothing to refresh. */
    public void refreshCache(String mac) {
    }

    /**
     * Any service and characteristic is accepted on a connected address, whereas the library fails
     * when the characteristic is missing.
     */
    public void notify(String mac, UUID service, UUID character, BleNotifyResponse response) {
        boolean ok = connected.contains(mac);
        if (ok) {
            notifies.put(key(mac, service, character), response);
        }
        main.post(() -> response.onResponse(ok ? REQUEST_SUCCESS : REQUEST_FAILED));
    }

    public void unnotify(String mac, UUID service, UUID character, BleUnnotifyResponse response) {
        notifies.remove(key(mac, service, character));
        main.post(() -> response.onResponse(REQUEST_SUCCESS));
    }

    public void write(String mac, UUID service, UUID character, byte[] value, BleWriteResponse response) {
        BleLink.Peer peer = BleLink.PEERS.get(mac);
        boolean ok = peer != null && connected.contains(mac);
        if (ok) {
            peer.onWrite(service, character, value.clone());
        }
        main.post(() -> response.onResponse(ok ? REQUEST_SUCCESS : REQUEST_FAILED));
    }

    void peerAppeared(BleLink.Peer peer) {
        SearchResponse response = search;
        if (response == null || !radioOn()) {
            return;
        }
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(peer.address());
        SearchResult result = new SearchResult(device, peer.rssi(), peer.scanRecord(), peer.name());
        main.post(() -> response.onDeviceFounded(result));
    }

    void deliver(String mac, UUID service, UUID character, byte[] value) {
        BleNotifyResponse response = notifies.get(key(mac, service, character));
        if (response != null) {
            main.post(() -> response.onNotify(service, character, value));
        }
    }

    void dropped(String mac) {
        if (connected.remove(mac)) {
            notifies.keySet().removeIf(k -> k.startsWith(mac + "/"));
            main.post(() -> status(mac, STATUS_DISCONNECTED));
        }
    }

    private static boolean radioOn() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    private void status(String mac, int status) {
        BleConnectStatusListener listener = statusListeners.get(mac);
        if (listener != null) {
            listener.onConnectStatusChanged(mac, status);
        }
    }

    private static String key(String mac, UUID service, UUID character) {
        return mac + "/" + service + "/" + character;
    }
}
