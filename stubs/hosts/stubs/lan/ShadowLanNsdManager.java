/*
 * Discovery adds a JmDNS listener that is keyed by the app's listener in two maps, and
 * stopServiceDiscovery empties them again; each resolve runs on its own daemon thread, and both
 * hand their results to the main looper.
 */
package stubs.lan;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;

/**
 * Stands in for the phone's mDNS service behind android.net.nsd.NsdManager: DNS-SD discovery and
 * resolving on the LAN (the loopback interface, 127.0.0.1, the phone's Wi-Fi address in the start
 * command) through multicast DNS (JmDNS). Answers reach the app's listeners on the main thread.
 */
@Implements(NsdManager.class)
public class ShadowLanNsdManager {
    private static JmDNS lan;
    private final Map<NsdManager.DiscoveryListener, ServiceListener> discoveries = Collections.synchronizedMap(new HashMap<>());
    private final Map<NsdManager.DiscoveryListener, String> types = Collections.synchronizedMap(new HashMap<>());
    private final Handler main = new Handler(Looper.getMainLooper());

    private static synchronized JmDNS lan() throws IOException {
        if (lan == null) {
            lan = JmDNS.create(InetAddress.getByName("127.0.0.1"), "phone");
        }
        return lan;
    }

    /** "_camera._udp." as the app writes it, "_camera._udp.local." as mDNS does. */
    private static String mdnsType(String serviceType) {
        return serviceType.replaceAll("\\.+$", "") + ".local.";
    }

    @Implementation
    protected void discoverServices(String serviceType, int protocolType, NsdManager.DiscoveryListener listener) {
        ServiceListener found = new ServiceListener() {
            @Override
            public void serviceAdded(ServiceEvent event) {
                main.post(() -> listener.onServiceFound(info(event.getName(), serviceType)));
            }

            @Override
            public void serviceRemoved(ServiceEvent event) {
                main.post(() -> listener.onServiceLost(info(event.getName(), serviceType)));
            }

            @Override
            public void serviceResolved(ServiceEvent event) {
            }
        };
        try {
            lan().addServiceListener(mdnsType(serviceType), found);
        } catch (IOException e) {
            main.post(() -> listener.onStartDiscoveryFailed(serviceType, NsdManager.FAILURE_INTERNAL_ERROR));
            return;
        }
        discoveries.put(listener, found);
        types.put(listener, serviceType);
        main.post(() -> listener.onDiscoveryStarted(serviceType));
    }

    @Implementation
    protected void stopServiceDiscovery(NsdManager.DiscoveryListener listener) {
        ServiceListener found = discoveries.remove(listener);
        String serviceType = types.remove(listener);
        if (found == null) {
            throw new IllegalArgumentException("listener not registered");
        }
        lan.removeServiceListener(mdnsType(serviceType), found);
        main.post(() -> listener.onDiscoveryStopped(serviceType));
    }

    @Implementation
    protected void resolveService(NsdServiceInfo service, NsdManager.ResolveListener listener) {
        Thread resolve = new Thread(() -> {
            ServiceInfo answer = null;
            try {
                answer = lan().getServiceInfo(mdnsType(service.getServiceType()), service.getServiceName(), 5000);
            } catch (IOException ignored) {
                // answered as a failed resolve below
            }
            if (answer == null || answer.getInetAddresses().length == 0) {
                main.post(() -> listener.onResolveFailed(service, NsdManager.FAILURE_INTERNAL_ERROR));
                return;
            }
            NsdServiceInfo resolved = info(service.getServiceName(), service.getServiceType());
            resolved.setHost(answer.getInetAddresses()[0]);
            resolved.setPort(answer.getPort());
            for (Enumeration<String> keys = answer.getPropertyNames(); keys.hasMoreElements(); ) {
                String key = keys.nextElement();
                resolved.setAttribute(key, answer.getPropertyString(key));
            }
            main.post(() -> listener.onServiceResolved(resolved));
        }, "nsd-resolve");
        resolve.setDaemon(true);
        resolve.start();
    }

    private static NsdServiceInfo info(String name, String type) {
        NsdServiceInfo info = new NsdServiceInfo();
        info.setServiceName(name);
        info.setServiceType(type);
        return info;
    }
}
