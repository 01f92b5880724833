package stubs.phone;

import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.ConnectivityManager.NetworkCallback;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.net.InetAddress;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * The phone's connectivity service, on top of Robolectric's (which tells a callback of a network
 * only when the network's capabilities are set after it registered): a callback registered for
 * the default network, or a request or listen that one of the phone's networks meets, hears at
 * once on its handler what a phone tells it: onAvailable, onCapabilitiesChanged and
 * onLinkPropertiesChanged. A request no network meets stays waiting; one that names a Wi-Fi
 * network (WifiNetworkSpecifier), which the phone's user allows, has the phone's Wi-Fi look for it
 * every 2 s and join it once it is on the air ({@link PhoneState#air}) with the passphrase given:
 * the Wi-Fi leaves its network, mobile data becomes the default network (the joined one has no
 * internet) and the request hears of the joined one.
 */
@Implements(ConnectivityManager.class)
public class ShadowPhoneConnectivityManager extends ShadowConnectivityManager {
    private static int joins;

    @Implementation
    @Override
    protected void registerNetworkCallback(NetworkRequest request, NetworkCallback callback, Handler handler) {
        super.registerNetworkCallback(request, callback, handler);
        if (!answer(callback) && PhoneState.on && request.getNetworkSpecifier() instanceof WifiNetworkSpecifier) {
            scan(callback, (WifiNetworkSpecifier) request.getNetworkSpecifier());
        }
    }

    @Implementation
    @Override
    protected void registerDefaultNetworkCallback(NetworkCallback callback, Handler handler) {
        super.registerDefaultNetworkCallback(callback, handler);
        answer(callback);
    }

    private static Map<NetworkCallback, Object> registrations() {
        return ReflectionHelpers.getStaticField(ShadowConnectivityManager.class, "networkCallbacks");
    }

    /** Tells the callback of each network that meets its request; false when none does. */
    private boolean answer(NetworkCallback callback) {
        if (!PhoneState.on) {
            return false;
        }
        Map<NetworkCallback, Object> callbacks = registrations();
        Object registration = callbacks.get(callback);
        Network active = getActiveNetwork();
        boolean met = false;
        for (Network network : getAllNetworks()) {
            NetworkCapabilities caps = getNetworkCapabilities(network);
            if (caps == null || !(boolean) ReflectionHelpers.callInstanceMethod(registration, "matches", ClassParameter.from(Network.class, network),
                    ClassParameter.from(NetworkCapabilities.class, caps), ClassParameter.from(Network.class, active))) {
                continue;
            }
            met = true;
            Set<Network> available = ReflectionHelpers.getField(registration, "availableNetworks");
            Handler handler = ReflectionHelpers.getField(registration, "handler");
            LinkProperties link = getLinkProperties(network);
            handler.post(() -> {
                if (callbacks.get(callback) == registration && available.add(network)) {
                    callback.onAvailable(network);
                }
                if (callbacks.get(callback) == registration) {
                    callback.onCapabilitiesChanged(network, new NetworkCapabilities(caps));
                }
                if (callbacks.get(callback) == registration && link != null) {
                    callback.onLinkPropertiesChanged(network, new LinkProperties(link));
                }
            });
        }
        return met;
    }

    /** Every 2 s while the request waits: joins the network it names once that is on the air. */
    private void scan(NetworkCallback callback, WifiNetworkSpecifier wanted) {
        Object registration = registrations().get(callback);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (registrations().get(callback) != registration) {
                return;
            }
            String psk = wanted.wifiConfiguration.preSharedKey;
            for (Map.Entry<String, String> w : PhoneState.air.get().entrySet()) {
                if (wanted.ssidPatternMatcher.match(w.getKey()) && (psk == null || psk.equals('"' + w.getValue() + '"'))) {
                    join(w.getKey(), wanted);
                    answer(callback);
                    return;
                }
            }
            scan(callback, wanted);
        }, 2000);
    }

    /** The Wi-Fi leaves its network for the named one, which has no internet; mobile data becomes the default. */
    private void join(String ssid, WifiNetworkSpecifier wanted) {
        for (Network old : getAllNetworks()) {
            NetworkInfo info = getNetworkInfo(old);
            if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
                for (Map.Entry<NetworkCallback, Object> r : registrations().entrySet()) {
                    if (ReflectionHelpers.<Set<Network>>getField(r.getValue(), "availableNetworks").remove(old)) {
                        ReflectionHelpers.<Handler>getField(r.getValue(), "handler").post(() -> r.getKey().onLost(old));
                    }
                }
                removeNetwork(old);
            }
        }
        if (getActiveNetworkInfo() == null || getActiveNetworkInfo().getType() != ConnectivityManager.TYPE_MOBILE) {
            activate(ConnectivityManager.TYPE_MOBILE, "MOBILE", "rmnet_data0", NetworkCapabilities.TRANSPORT_CELLULAR,
                    NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            TelephonyManager phone = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
            shadowOf(phone).setDataNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
            shadowOf(phone).setDataState(TelephonyManager.DATA_CONNECTED);
        }
        Network joined = ShadowNetwork.newInstance(100 + ++joins);
        NetworkCapabilities caps = add(joined, info(ConnectivityManager.TYPE_WIFI, "WIFI"), "wlan0", NetworkCapabilities.TRANSPORT_WIFI,
                NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
        caps.setNetworkSpecifier(wanted);
        setNetworkCapabilities(joined, caps);
        WifiInfo on = ShadowWifiInfo.newInstance();
        shadowOf(on).setSSID(ssid);
        shadowOf(on).setInetAddress(InetAddress.getLoopbackAddress());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(WifiManager.class)).setConnectionInfo(on);
    }

    /**
     * A connected network of that type becomes the active (default) one, its link on the interface,
     * with those capabilities beside the ones every network of a phone has.
     */
    public void activate(int type, String name, String iface, int transport, int... more) {
        setActiveNetworkInfo(info(type, name));
        Network network = getActiveNetwork();
        setNetworkCapabilities(network, add(network, getActiveNetworkInfo(), iface, transport, more));
    }

    private static NetworkInfo info(int type, String name) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(info, "mTypeName", name);
        return info;
    }

    /** Adds the network, its link on the interface (this machine's address) and returns its capabilities. */
    private NetworkCapabilities add(Network network, NetworkInfo info, String iface, int transport, int... more) {
        addNetwork(network, info);
        LinkProperties link = new LinkProperties();
        link.setInterfaceName(iface);
        link.addLinkAddress(new LinkAddress(InetAddress.getLoopbackAddress(), 8));
        setLinkProperties(network, link);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(transport);
        for (int c : more) {
            shadowOf(caps).addCapability(c);
        }
        for (int c : new int[]{NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED, NetworkCapabilities.NET_CAPABILITY_TRUSTED,
                NetworkCapabilities.NET_CAPABILITY_NOT_VPN, NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING,
                NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED, NetworkCapabilities.NET_CAPABILITY_NOT_CONGESTED,
                NetworkCapabilities.NET_CAPABILITY_FOREGROUND, NetworkCapabilities.NET_CAPABILITY_NOT_VCN_MANAGED}) {
            shadowOf(caps).addCapability(c);
        }
        return caps;
    }

    @Resetter
    public static void reset() {
        ShadowConnectivityManager.reset();
        PhoneState.on = false;
        PhoneState.keyboardUp = false;
        PhoneState.air = Collections::emptyMap;
        joins = 0;
    }
}
