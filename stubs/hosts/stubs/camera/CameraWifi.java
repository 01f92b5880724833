package stubs.camera;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Part of the camera stand-in: the camera's Wi-Fi radio. It is in station mode (1) or runs its own
 * access point (2); it sees the networks in {@link #air} (each with the password its router
 * expects), keeps up to five saved station configs, scans, and joins a network when told to. It
 * answers the Wi-Fi commands of set 13 that the app sends over BLE and pushes its AP (13/96) and
 * station (13/80) state changes over the BLE link. Its address is the camera's own loopback
 * address in either mode.
 */
public final class CameraWifi {

    /** A network in range of the camera. */
    public static final class Network {
        public final String ssid;
        public final String password;
        final byte[] bssid;
        final int frequency;

        public Network(String ssid, String password, int frequency) {
            this.ssid = ssid;
            this.password = password;
            this.frequency = frequency;
            byte[] h = Arrays.copyOf(ssid.getBytes(StandardCharsets.UTF_8), 5);
            this.bssid = new byte[]{0x02, h[0], h[1], h[2], h[3], h[4]};
        }
    }

    public final List<Network> air = new ArrayList<>();
    /** Saved station configs, ssid and password. */
    public final List<String[]> saved = new ArrayList<>();
    public volatile int mode = 1;
    /** The network joined in station mode, or null. */
    public volatile String joined = "loopback";
    public String apPassword = "tailair8";
    /** The phone address last reported by the app (13/91), as sent. */
    public byte[] rap;
    private final CameraStandIn camera;
    private byte[] host = {127, 0, 0, 2};
    private byte[] country = new byte[4];
    private int staState = 5;
    private short scanSeq;
    private boolean scanning;
    private final ScheduledExecutorService radio = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "camera-wifi");
        t.setDaemon(true);
        return t;
    });

    CameraWifi(CameraStandIn camera) {
        this.camera = camera;
        air.add(new Network("loopback", "loopback123", 5180));
    }

    /** A network comes on the air (or its router takes a new password): the next scan lists it. */
    public synchronized void onAir(String ssid, String password) {
        air.removeIf(n -> n.ssid.equals(ssid));
        air.add(new Network(ssid, password, 5745));
    }

    void setHost(byte[] host) {
        this.host = host.clone();
    }

    /** The camera's address on its current network, 0.0.0.0 when it has none. */
    public synchronized byte[] address() {
        return mode == 2 || joined != null ? host.clone() : new byte[4];
    }

    /** The access point's name: the app's AP prefix and the second half of the BLE address. */
    public String apSsid() {
        String mac = camera.ble == null ? "000000000000" : camera.ble.address().replace(":", "");
        return "Tail Air_" + mac.substring(mac.length() / 2);
    }

    /** The camera's DNS-SD TXT record on its network, keyed as the app reads it. */
    public synchronized Map<String, String> dnsSd() {
        Map<String, String> txt = new LinkedHashMap<>();
        byte[] ip = address();
        txt.put("device_name", camera.name);
        txt.put("device_type", "1");
        txt.put("wifi_mode", mode == 1 ? "station" : "ap");
        txt.put("wireless_ip", (ip[0] & 0xff) + "." + (ip[1] & 0xff) + "." + (ip[2] & 0xff) + "." + (ip[3] & 0xff));
        txt.put("ssid", joined == null ? "" : joined);
        txt.put("ble_mac", camera.ble == null ? "" : camera.ble.address().toLowerCase());
        txt.put("battery_level", "100");
        txt.put("power_adapter", "1");
        return txt;
    }

    static boolean serves(int cmdId) {
        return cmdId == 65 || cmdId == 66 || cmdId == 67 || (cmdId >= 70 && cmdId <= 72) || cmdId == 81
                || cmdId == 85 || cmdId == 87 || cmdId == 88 || cmdId == 91 || cmdId == 97;
    }

    /** Answers one Wi-Fi command: the reply content, or null for a failed request. */
    synchronized byte[] request(int cmdId, byte[] p) {
        switch (cmdId) {
            case 65: // set mode: 1 station, 2 access point
                if (p.length < 1 || (p[0] != 1 && p[0] != 2)) {
                    return null;
                }
                if (p[0] != mode) {
                    mode = p[0];
                    if (mode == 2) {
                        radio.schedule(() -> push(96, apState()), 300, TimeUnit.MILLISECONDS);
                    } else {
                        joined = null;
                        staState = 0;
                    }
                }
                return new byte[0];
            case 66:
                return new byte[]{(byte) mode};
            case 67:
                country = Arrays.copyOf(p, 4);
                return new byte[0];
            case 71: // start a scan
                scanning = true;
                short seq = ++scanSeq;
                radio.schedule(() -> {
                    synchronized (this) {
                        scanning = false;
                    }
                }, 800, TimeUnit.MILLISECONDS);
                return le(4).putShort((short) -1).putShort(seq).array();
            case 72: // scan state: result count (0xFFFF while scanning), scan number
                return le(4).putShort(scanning ? (short) -1 : (short) air.size()).putShort(scanSeq).array();
            case 70: { // one page of results: scan number, first index
                int start = p.length >= 4 ? ByteBuffer.wrap(p, 2, 2).order(ByteOrder.LITTLE_ENDIAN).getShort() : 0;
                int n = Math.max(0, Math.min(5, air.size() - start));
                ByteBuffer b = le(3 + 44 * n).putShort((short) start).put((byte) n);
                for (Network w : air.subList(start, start + n)) {
                    b.put(w.bssid).put((byte) -50).put((byte) 0).put(pad(w.ssid, 32))
                            .putShort((short) (w.password.isEmpty() ? 1 : 5)).putShort((short) w.frequency);
                }
                return b.array();
            }
            case 81:
                return staState();
            case 85: { // saved configs: iface, proto, ip, netmask, gateway, five slots
                byte[] ip = camera.stored(13, 92); // the address set by 13/92: auth[16], proto, ip, netmask, gateway
                ByteBuffer b = le(29 + 5 * 66).put(pad("wlan0", 16));
                if (ip != null && ip.length >= 29 && ip[16] == 1) {
                    b.put(ip, 16, 13);
                } else {
                    b.put((byte) 0).put(address()).put(new byte[]{(byte) 255, 0, 0, 0}).put(new byte[]{127, 0, 0, 1});
                }
                for (int i = 0; i < 5; i++) {
                    String[] c = i < saved.size() ? saved.get(i) : new String[]{"", ""};
                    byte[] name = c[0].getBytes(StandardCharsets.UTF_8);
                    b.put((byte) (100 - i)).put((byte) name.length).put(pad(c[0], 32)).put(pad(c[1], 32));
                }
                return b.array();
            }
            case 87: { // delete a saved config: type, ssid length, ssid, password
                String ssid = text(p, 2, p.length > 1 ? p[1] : 0);
                saved.removeIf(c -> c[0].equals(ssid));
                return le(2).putShort((short) 0).array();
            }
            case 88: { // join: priority, ssid length, ssid[32], password[32]
                if (p.length < 66 || mode != 1) {
                    return null;
                }
                String ssid = text(p, 2, p[1]);
                String password = text(p, 34, 32);
                staState = 4;
                joined = null;
                radio.schedule(() -> join(ssid, password), 300, TimeUnit.MILLISECONDS);
                return new byte[0];
            }
            case 91:
                rap = p.clone();
                return new byte[0];
            case 97:
                return mode == 2 ? apState() : null;
            default:
                return null;
        }
    }

    private void join(String ssid, String password) {
        byte[] connecting;
        synchronized (this) {
            connecting = staState(ssid);
        }
        push(80, connecting);
        byte[] result;
        synchronized (this) {
            Network w = air.stream().filter(n -> n.ssid.equals(ssid)).findFirst().orElse(null);
            if (w != null && w.password.equals(password)) {
                joined = ssid;
                staState = 5;
                saved.removeIf(c -> c[0].equals(ssid));
                saved.add(0, new String[]{ssid, password});
                while (saved.size() > 5) {
                    saved.remove(5);
                }
            } else {
                staState = 6; // refused: wrong password or no such network
            }
            result = staState(ssid);
        }
        push(80, result);
        camera.pushQuietly(); // its status names the network it is on
    }

    private byte[] staState() {
        return staState(joined);
    }

    /** Station state: state, -, iface[16], ip, netmask, gateway, ssid[32]. */
    private byte[] staState(String ssid) {
        return le(62).put((byte) staState).put((byte) 0).put(pad("wlan0", 16))
                .put(joined != null ? host : new byte[4]).put(new byte[]{(byte) 255, 0, 0, 0})
                .put(new byte[]{127, 0, 0, 1}).put(pad(ssid == null ? "" : ssid, 32)).array();
    }

    /** AP state: state 3 (up), band, iface[16], ip, netmask, channel, ssid[32], password[32], bssid[6]. */
    private byte[] apState() {
        return le(98).put((byte) 3).put((byte) 1).put(pad("ap0", 16)).put(host)
                .put(new byte[]{(byte) 255, 0, 0, 0}).putShort((short) 36).put(pad(apSsid(), 32))
                .put(pad(apPassword, 32)).put(new Network(apSsid(), apPassword, 5180).bssid).array();
    }

    private void push(int cmdId, byte[] payload) {
        CameraStandIn.Frame f = new CameraStandIn.Frame();
        f.type = 1;
        f.cmdSet = 13;
        f.cmdId = cmdId;
        f.sender = 0x12;
        f.receiver = 0x0B;
        f.subReceiver = 1;
        f.payload = payload;
        if (camera.ble != null) {
            camera.ble.push(CameraStandIn.encode(f));
        }
    }

    private static ByteBuffer le(int cap) {
        return ByteBuffer.allocate(cap).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static byte[] pad(String s, int n) {
        return Arrays.copyOf(s.getBytes(StandardCharsets.UTF_8), n);
    }

    private static String text(byte[] b, int off, int len) {
        int n = Math.max(0, Math.min(len, b.length - off));
        return new String(b, off, n, StandardCharsets.UTF_8).replace("\u0000", "");
    }
}
