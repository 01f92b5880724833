/*
 * Finds cameras on the local network through Android NSD and reports each one as a DnsBean.
 * startScanDevice registers a discovery listener. Each found service is queued, and resolveNext
 * resolves queued services one after another, each resolve's callback starting the next. toDnsBean
 * converts a resolved service's TXT attributes, and the result goes to the ScanDeviceListener.
 * discoveryListener, resolving and resolveQueue are shared between the caller's thread and the NSD
 * callbacks, so every method that changes them synchronizes on this scanner.
 */
package com.pelbero.obsbot.start.biz.devicedns;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.text.TextUtils;

import com.pelbero.obsbot.remocontract.entity.scan.DnsBean;

import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Map;

import logging.Logger;

/**
 * LAN scan (DNS-SD): discovers the cameras' service on the local network, resolves each one and
 * turns its TXT record into a DnsBean. The TXT keys are the DnsBean field names (device_name,
 * wifi_mode, wireless_ip, ...); a missing wireless_ip is taken from the resolved host.
 */
public class IpScanner {

    private static final String TAG = "IpScanner";
    /**
     * DNS-SD service type passed to discoverServices; only services registered under this type are
     * reported.
     */
    public static final String SERVICE_TYPE = "_camera._udp.";

    public interface ScanDeviceListener {
        void callBackDevice(DnsBean bean);

        void clearScanDevices();

        void lostService(DnsBean bean);
    }

    /**
     * May be null if the system returns no NSD service; start returns early in that case.
     */
    private final NsdManager nsdManager;
    private ScanDeviceListener scanDeviceListener;
    /**
     * Non-null exactly while a round is running. It is also the on/off switch checked by
     * startScanDevice and resolveNext.
     */
    private NsdManager.DiscoveryListener discoveryListener;
    /**
     * NsdManager resolves one service at a time, so found services wait here.
     */
    private final ArrayDeque<NsdServiceInfo> resolveQueue = new ArrayDeque<>();
    /**
     * True from the moment a resolve is issued until its success or failure callback calls
     * resolveDone.
     */
    private boolean resolving;

    public IpScanner(Context context) {
        // Taking the application context means the scanner does not keep the caller's context
        // alive.
        nsdManager = (NsdManager) context.getApplicationContext().getSystemService(Context.NSD_SERVICE);
    }

    public void setScanDeviceListener(ScanDeviceListener scanDeviceListener) {
        this.scanDeviceListener = scanDeviceListener;
    }

    /**
     * Starts a new round: earlier results are cleared. A running round is left as it is.
     */
    public synchronized void startScanDevice() {
        // A second start during a running round does nothing and does not clear the listener's
        // list.
        if (nsdManager == null || discoveryListener != null) {
            return;
        }
        if (scanDeviceListener != null) {
            // The listener's device list is emptied before discovery begins, so only devices from
            // this round are reported.
            scanDeviceListener.clearScanDevices();
        }
        discoveryListener = new NsdManager.DiscoveryListener() {
            @Override
            public void onStartDiscoveryFailed(String serviceType, int errorCode) {
                Logger.d(TAG + " onStartDiscoveryFailed " + errorCode);
                // Discovery callbacks arrive on another thread, so the field is cleared under the
                // same lock. Clearing it allows a later startScanDevice to try again.
                synchronized (IpScanner.this) {
                    discoveryListener = null;
                }
            }

            @Override
            public void onStopDiscoveryFailed(String serviceType, int errorCode) {
                Logger.d(TAG + " onStopDiscoveryFailed " + errorCode);
            }

            @Override
            public void onDiscoveryStarted(String serviceType) {
                Logger.d(TAG + " onDiscoveryStarted " + serviceType);
            }

            @Override
            public void onDiscoveryStopped(String serviceType) {
                Logger.d(TAG + " onDiscoveryStopped " + serviceType);
            }

            @Override
            public void onServiceFound(NsdServiceInfo serviceInfo) {
                enqueueResolve(serviceInfo);
            }

            @Override
            public void onServiceLost(NsdServiceInfo serviceInfo) {
                // The lost-service bean carries only the NSD service name in device_name, even if
                // the found device was named from its TXT record.
                if (scanDeviceListener != null) {
                    DnsBean bean = new DnsBean();
                    bean.setDevice_name(serviceInfo.getServiceName());
                    scanDeviceListener.lostService(bean);
                }
            }
        };
        // If discoverServices throws, no round is running, so the listener is dropped and the next
        // start can retry.
        try {
            nsdManager.discoverServices(SERVICE_TYPE, NsdManager.PROTOCOL_DNS_SD, discoveryListener);
        } catch (RuntimeException e) {
            Logger.d(TAG + " discoverServices error " + e);
            discoveryListener = null;
        }
    }

    public synchronized void stopScanDevice() {
        // Queued services are dropped so nothing new is resolved after stop. A resolve already
        // issued still completes and may still report a device.
        resolveQueue.clear();
        if (nsdManager != null && discoveryListener != null) {
            try {
                nsdManager.stopServiceDiscovery(discoveryListener);
            } catch (RuntimeException e) {
                Logger.d(TAG + " stopServiceDiscovery error " + e);
            }
        }
        // Cleared even when stopServiceDiscovery threw, so startScanDevice is never blocked by a
        // failed stop.
        discoveryListener = null;
    }

    private synchronized void enqueueResolve(NsdServiceInfo serviceInfo) {
        resolveQueue.add(serviceInfo);
        resolveNext();
    }

    @SuppressWarnings("deprecation")
    private synchronized void resolveNext() {
        // One resolve at a time. After stop, a null listener also halts the chain and leaves any
        // remaining entries in the queue.
        if (resolving || discoveryListener == null) {
            return;
        }
        NsdServiceInfo next = resolveQueue.poll();
        if (next == null) {
            return;
        }
        // Set before resolveService is called, so a service found meanwhile is only queued and not
        // resolved in parallel.
        resolving = true;
        nsdManager.resolveService(next, new NsdManager.ResolveListener() {
            @Override
            public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
                Logger.d(TAG + " onResolveFailed " + serviceInfo.getServiceName() + " " + errorCode);
                // A failure must still call resolveDone; otherwise resolving would stay true and
                // the queue would stall.
                resolveDone();
            }

            @Override
            public void onServiceResolved(NsdServiceInfo serviceInfo) {
                DnsBean bean = toDnsBean(serviceInfo);
                if (scanDeviceListener != null) {
                    // The listener is called outside this scanner's lock, on whatever thread NSD
                    // uses to deliver resolve callbacks.
                    scanDeviceListener.callBackDevice(bean);
                }
                resolveDone();
            }
        });
    }

    private synchronized void resolveDone() {
        resolving = false;
        resolveNext();
    }

    @SuppressWarnings("deprecation")
    static DnsBean toDnsBean(NsdServiceInfo serviceInfo) {
        // The TXT record as raw bytes per key; a missing key simply yields null through text().
        Map<String, byte[]> txt = serviceInfo.getAttributes();
        DnsBean bean = new DnsBean();
        String name = text(txt, "device_name");
        // A TXT device_name that is missing or empty falls back to the NSD service name.
        bean.setDevice_name(TextUtils.isEmpty(name) ? serviceInfo.getServiceName() : name);
        bean.setBattery_level(number(txt, "battery_level"));
        bean.setSwivel(flag(txt, "swivel"));
        bean.setPop_up(flag(txt, "pop_up"));
        bean.setCharging(flag(txt, "charging"));
        bean.setWifi_mac(text(txt, "wifi_mac"));
        bean.setWifi_mode(text(txt, "wifi_mode"));
        String wirelessIp = text(txt, "wireless_ip");
        if (TextUtils.isEmpty(wirelessIp) && serviceInfo.getHost() != null) {
            wirelessIp = serviceInfo.getHost().getHostAddress();
        }
        bean.setWireless_ip(wirelessIp);
        bean.setWired_ip(text(txt, "wired_ip"));
        bean.setSsid(text(txt, "ssid"));
        bean.setConn_app(number(txt, "conn_app"));
        bean.setConn_monitor(number(txt, "conn_monitor"));
        bean.setBle_mac(text(txt, "ble_mac"));
        bean.setOvertemp(flag(txt, "overtemp"));
        bean.setPower_adapter(flag(txt, "power_adapter"));
        bean.setDevice_type(number(txt, "device_type"));
        bean.setDevice_flags(number(txt, "device_flags"));
        bean.setProduct_type(number(txt, "product_type"));
        bean.setProduct_flags(number(txt, "product_flags"));
        bean.setConn_pc(number(txt, "conn_pc"));
        return bean;
    }

    private static String text(Map<String, byte[]> txt, String key) {
        // Tolerates a null attribute map as well as a missing key, returning null in both cases.
        byte[] value = txt == null ? null : txt.get(key);
        return value == null ? null : new String(value, StandardCharsets.UTF_8);
    }

    private static int number(Map<String, byte[]> txt, String key) {
        String value = text(txt, key);
        // A missing or empty value gives 0, as does unparsable text. For example, " 85" yields 85,
        // while "85%" yields 0.
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean flag(Map<String, byte[]> txt, String key) {
        String value = text(txt, key);
        // Only "1" or "true" in any letter case counts as set. "0", "yes", an empty value and a
        // missing key all give false.
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }
}
