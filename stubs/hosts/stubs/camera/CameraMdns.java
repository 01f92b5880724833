package stubs.camera;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

/**
 * Part of the camera stand-in: its announcement on the LAN, as a camera announces itself, by
 * multicast DNS-SD (JmDNS): the service `_camera._udp.local.` named after the camera, on its UDP
 * port, with the TXT record of {@link CameraWifi#dnsSd()} (its name, Wi-Fi mode, address, network,
 * BLE address...). The LAN here is the loopback interface (127.0.0.1), where the phone listens.
 */
public final class CameraMdns implements Closeable {
    public static final String TYPE = "_camera._udp.local.";
    private final JmDNS mdns;

    public CameraMdns(CameraStandIn camera, int port) throws IOException {
        mdns = JmDNS.create(InetAddress.getByName("127.0.0.1"), camera.name.replaceAll("[^A-Za-z0-9]", "-"));
        mdns.registerService(ServiceInfo.create(TYPE, camera.name, port, 0, 0, camera.wifi.dnsSd()));
    }

    @Override
    public void close() throws IOException {
        mdns.close();
    }
}
