package stubs.camera;

import com.inuker.bluetooth.library.BleLink;

import java.util.UUID;

/**
 * Stand-in for the camera's BLE radio: it advertises the camera through the BluetoothKit
 * stand-in's {@link BleLink} (name, state, network and address, read from the camera's state at
 * each sighting), takes the app's GATT writes into the camera's command engine and notifies the
 * answers, and the camera's own BLE pushes, back on the same characteristic.
 */
public final class CameraBle implements BleLink.Peer {
    private static final UUID SERVICE = UUID.fromString("0000ffa0-9988-5544-3322-225f4d3c2b1a");
    private static final UUID CHARACTER = UUID.fromString("0000ffa1-9988-5544-3322-225f4d3c2b1a");

    private final CameraStandIn camera;
    private final String mac;
    private volatile boolean linked;

    private CameraBle(CameraStandIn camera, String mac) {
        this.camera = camera;
        this.mac = mac;
    }

    /** Starts advertising `camera` under the BLE address `mac` (AA:BB:CC:DD:EE:FF). */
    public static CameraBle attach(CameraStandIn camera, String mac) {
        CameraBle ble = new CameraBle(camera, mac);
        camera.ble = ble;
        BleLink.attach(ble);
        return ble;
    }

    /** The camera goes out of BLE range: its link drops and scans no longer see it. */
    public void detach() {
        linked = false;
        BleLink.detach(mac);
    }

    public boolean isLinked() {
        return linked;
    }

    /** A frame the camera sends on its own over the link (a push), if an app is linked. */
    void push(byte[] frame) {
        if (linked) {
            BleLink.notifyApp(mac, SERVICE, CHARACTER, frame);
        }
    }

    @Override
    public String address() {
        return mac;
    }

    @Override
    public String name() {
        return camera.name;
    }

    @Override
    public int rssi() {
        return -55;
    }

    @Override
    public byte[] scanRecord() {
        return camera.advertisement(camera.wifi.address());
    }

    @Override
    public boolean onConnect() {
        linked = true;
        return true;
    }

    @Override
    public void onDisconnect() {
        linked = false;
    }

    @Override
    public void onWrite(UUID service, UUID character, byte[] value) {
        for (byte[] frame : camera.bleWrite(mac, value)) {
            BleLink.notifyApp(mac, service, character, frame);
        }
    }
}
