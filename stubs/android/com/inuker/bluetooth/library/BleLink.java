package com.inuker.bluetooth.library;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The BLE link of the BluetoothKit stand-in: the seam between the app's BluetoothClient and
 * whatever plays the BLE peer, in this process (the camera stand-in of stubs/hosts plugs in here).
 *
 * A peer implements {@link Peer} and calls {@link #attach}. Clients then find it when they scan
 * (its address, name, rssi and advertisement bytes), connect to it ({@link Peer#onConnect} may
 * refuse), and write to it ({@link Peer#onWrite} gets service, characteristic and bytes). The peer
 * answers with {@link #notifyApp}, which reaches every client that enabled notifications on that
 * address, service and characteristic, and reports a dropped link with {@link #disconnected}.
 * With no peer attached, scans find nothing and connects fail.
 */
public final class BleLink {

    public interface Peer {
        String address();

        String name();

        int rssi();

        /** Raw advertisement (AD structures), as a scan delivers it. */
        byte[] scanRecord();

        /** True to accept the connection. */
        boolean onConnect();

        void onDisconnect();

        void onWrite(UUID service, UUID character, byte[] value);
    }

    static final Map<String, Peer> PEERS = new ConcurrentHashMap<>();
    static final List<BluetoothClient> CLIENTS = new CopyOnWriteArrayList<>();

    private BleLink() {
    }

    public static void attach(Peer peer) {
        PEERS.put(peer.address(), peer);
        for (BluetoothClient client : CLIENTS) {
            client.peerAppeared(peer);
        }
    }

    public static void detach(String address) {
        disconnected(address);
        PEERS.remove(address);
    }

    public static void notifyApp(String address, UUID service, UUID character, byte[] value) {
        for (BluetoothClient client : CLIENTS) {
            client.deliver(address, service, character, value);
        }
    }

    public static void disconnected(String address) {
        for (BluetoothClient client : CLIENTS) {
            client.dropped(address);
        }
    }

    static List<Peer> peers() {
        return new ArrayList<>(PEERS.values());
    }
}
