package stubs.phone;

import android.net.ConnectivityManager;
import android.net.ConnectivityManager.NetworkCallback;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Handler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Map;
import java.util.Set;

/**
 * The phone's connectivity service, on top of Robolectric's (which tells a callback of a network
 * only when the network's capabilities are set after it registered): a callback registered for
 * the default network, or a request or listen that the phone's active network meets, hears at
 * once on its handler what a phone tells it: onAvailable, onCapabilitiesChanged and
 * onLinkPropertiesChanged. A request no network meets stays waiting.
 */
@Implements(ConnectivityManager.class)
public class ShadowPhoneConnectivityManager extends ShadowConnectivityManager {

    @Implementation
    @Override
    protected void registerNetworkCallback(NetworkRequest request, NetworkCallback callback, Handler handler) {
        super.registerNetworkCallback(request, callback, handler);
        answer(callback);
    }

    @Implementation
    @Override
    protected void registerDefaultNetworkCallback(NetworkCallback callback, Handler handler) {
        super.registerDefaultNetworkCallback(callback, handler);
        answer(callback);
    }

    private void answer(NetworkCallback callback) {
        Network network = getActiveNetwork();
        NetworkCapabilities caps = network == null ? null : getNetworkCapabilities(network);
        if (!PhoneState.on || caps == null) {
            return;
        }
        Map<NetworkCallback, Object> callbacks = ReflectionHelpers.getStaticField(ShadowConnectivityManager.class, "networkCallbacks");
        Object registration = callbacks.get(callback);
        boolean met = ReflectionHelpers.callInstanceMethod(registration, "matches", ClassParameter.from(Network.class, network),
                ClassParameter.from(NetworkCapabilities.class, caps), ClassParameter.from(Network.class, network));
        if (!met) {
            return;
        }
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

    @Resetter
    public static void reset() {
        ShadowConnectivityManager.reset();
        PhoneState.on = false;
        PhoneState.keyboardUp = false;
    }
}
