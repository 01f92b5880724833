/*
 * Asks Android's ConnectivityManager for a Wi-Fi network (or, in the second variant, a cellular
 * one). Once a network is available it binds the whole process to it, so the process's sockets use
 * that network, unless a VPN is active. Both static methods register an anonymous NetworkCallback
 * and pass the outcome to a BindWiFiListener: onAvailable with the network, or onUnavailable when
 * none is found or the network is lost. bindWifi has a timeout, unregisters after its first
 * outcome and keeps the binding. bindWifi2 has no timeout, stays registered and clears the process
 * binding on loss. Every callback also reports to DeviceEventManager and the logger.
 */
package com.pelbero.obsbot.smart.remocontract.connect;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import androidx.annotation.NonNull;

import logging.Logger;

import com.pelbero.obsbot.smart.remocontract.DeviceEventManager;

import java.io.IOException;

import app.util2.VpnDetector;

public class BindWiFiBandHelper {
    private static final String TAG = "BindWiFiBandHelper";



    /**
     * Receives the result of a bind request. onAvailable may throw IOException, which both helpers
     * catch and print so it never escapes the network callback.
     */
    public interface BindWiFiListener {
        void onAvailable(Network network) throws IOException;

        void onUnavailable();
    }

    /**
     * Requests a Wi-Fi network and gives the platform timeout milliseconds before it calls
     * onUnavailable; checkIsBindSelf decides whether the process is bound at all. The callback is
     * removed after the first onAvailable, onUnavailable or onLost, so later changes to the chosen
     * network are not reported.
     */
    public static void bindWifi(Context context, BindWiFiListener bindWiFiListener, int timeout,
                                boolean checkIsBindSelf ) {
        Logger.d("BindWiFiBandHelper bindWifi bindWifi ==");
        NetworkRequest build = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build();
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        DeviceEventManager.INSTANCE.adapterNet(BindWiFiBandHelper.class.getSimpleName()+"#connectivityManager.requestNetwork  进行网络请求连接");
        connectivityManager.requestNetwork(build, new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {
                super.onAvailable(network);
                DeviceEventManager.INSTANCE.adapterNet(BindWiFiBandHelper.class.getSimpleName()+"#onAvailable()  网络状态可用  network="+network);
                Logger.d("BindWiFiBandHelper pingDevice onAvailable ==" + network);
                if(checkIsBindSelf&&!VpnDetector.isVpnActive(context)) {//若未设置校验绑定网络 或者当前开启了VPN使用 则不进行绑定网络处理
                    // null means the process is not bound and follows the system default network.
                    Network boundNetwork =  connectivityManager.getBoundNetworkForProcess();//查询当前进程是否绑定到了某个网络
                    if (boundNetwork != null) {//当前应用已绑定某个网络
                        DeviceEventManager.INSTANCE.adapterNet(BindWiFiBandHelper.class.getSimpleName()+"#onAvailable() 获取当前应用绑定的网络 boundNetwork="+boundNetwork);
                    }
                    Logger.d("BindWiFiBandHelper onAvailable ==" + network.toString());
                    Logger.d("BindWiFiBandHelper boundNetwork ==" + (boundNetwork == null ? " null" : boundNetwork.toString()));
                    // A null boundNetwork never equals network, so an unbound process is always
                    // bound here, and a matching binding is left alone. Example: nothing bound and
                    // Wi-Fi arrives, so bindProcessToNetwork(wifi) runs and its boolean result is
                    // only logged.
                    if (!network.equals(boundNetwork)) {//如果当前网络不是绑定的网络：将当前进程的默认网络设置为对应网络
                        boolean result = connectivityManager.bindProcessToNetwork(network);
                        DeviceEventManager.INSTANCE.adapterNet(BindWiFiBandHelper.class.getSimpleName()+"#onAvailable()  绑定网络成功  network="+network+"  result="+result);
                    }
                }
                // The listener is told even when binding was skipped or bindProcessToNetwork
                // returned false, so it cannot infer the binding from this call.
                if (bindWiFiListener != null) {
                    try {
                        bindWiFiListener.onAvailable(network);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Unregistering here makes the request one-shot: onLost will not fire for this
                // network later, and this helper never undoes the binding set above.
                connectivityManager.unregisterNetworkCallback(this);
            }
            @Override
            public void onUnavailable() {
                super.onUnavailable();
                DeviceEventManager.INSTANCE.adapterNet("requestNetwork  网络不可用");
                Logger.d("BindWiFiBandHelper onUnavailable ==");
                // The callback is removed before the listener is notified, so a retry started from
                // the listener does not overlap this registration.
                connectivityManager.unregisterNetworkCallback(this);
                if (bindWiFiListener != null) {
                    bindWiFiListener.onUnavailable();
                }
            }

            @Override
            public void onLosing(@NonNull Network network, int maxMsToLive) {
                super.onLosing(network, maxMsToLive);
                DeviceEventManager.INSTANCE.adapterNet("requestNetwork  onLosing");
                Logger.d("BindWiFiBandHelper onLosing ==");
            }

            @Override
            public void onLost(@NonNull Network network) {
                super.onLost(network);
                Logger.d("BindWiFiBandHelper onLost ==");
                DeviceEventManager.INSTANCE.adapterNet("requestNetwork  onLost");
                connectivityManager.unregisterNetworkCallback(this);
                if (bindWiFiListener != null) {
                    bindWiFiListener.onUnavailable();
                }
            }

            @Override
            public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
                super.onCapabilitiesChanged(network, networkCapabilities);
                DeviceEventManager.INSTANCE.adapterNet(BindWiFiBandHelper.class.getSimpleName()+"#onCapabilitiesChanged()  network=" + network + "  networkCapabilities=" + networkCapabilities);
                Logger.d("BindWiFiBandHelper onCapabilitiesChanged ==" + networkCapabilities);
            }

            @Override
            public void onLinkPropertiesChanged(@NonNull Network network, @NonNull LinkProperties linkProperties) {
                super.onLinkPropertiesChanged(network, linkProperties);
                DeviceEventManager.INSTANCE.adapterNet(BindWiFiBandHelper.class.getSimpleName()+"#onLinkPropertiesChanged()  network=" + network + "  linkProperties=" + linkProperties);
                Logger.d("BindWiFiBandHelper onLinkPropertiesChanged ==" + linkProperties);
            }

            @Override
            public void onBlockedStatusChanged(@NonNull Network network, boolean blocked) {
                super.onBlockedStatusChanged(network, blocked);
                DeviceEventManager.INSTANCE.adapterNet(BindWiFiBandHelper.class.getSimpleName()+"#onBlockedStatusChanged()  网络状态变动  network=" + network + "  blocked=" +blocked);
                Logger.d("BindWiFiBandHelper onBlockedStatusChanged ==");
            }
        }, timeout);
    }

    /**
     * Same flow without a timeout. It binds whenever no VPN is active, since there is no
     * checkIsBindSelf switch, and isCellular picks the cellular transport instead of Wi-Fi. The
     * callback stays registered until the request is unavailable or the network is lost.
     */
    public static void bindWifi2(Context context, BindWiFiListener bindWiFiListener,boolean isCellular) {
        Logger.d("BindWiFiBandHelper bindWifi bindWifi ==");
        DeviceEventManager.INSTANCE.adapterNet("requestNetwork02  进行网络请求连接");
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkRequest.Builder builder =   new NetworkRequest.Builder();
        // Exactly one transport is added, so the request is for cellular or Wi-Fi, never both.
        if (isCellular){
            builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        }else {
            builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        }
        NetworkRequest build =builder.build();


        connectivityManager.requestNetwork(build, new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {
                super.onAvailable(network);
                Logger.d("BindWiFiBandHelper onAvailable ==" + network.toString());
                DeviceEventManager.INSTANCE.adapterNet("requestNetwork02  onAvailable Network" + network.toString());
                // The callback stays registered, so onLost can clear the binding and tell the
                // listener when this network goes.
                if(!VpnDetector.isVpnActive(context)) {//若当前开启了VPN使用 则不进行网络处理
                    // The result of bindProcessToNetwork is ignored. When a VPN is active, the
                    // process binding is not touched.
                    connectivityManager.bindProcessToNetwork(network);
                }
                if (bindWiFiListener != null) {
                    try {
                        bindWiFiListener.onAvailable(network);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onUnavailable() {
                super.onUnavailable();
                Logger.d("BindWiFiBandHelper onUnavailable ==");
                DeviceEventManager.INSTANCE.adapterNet("requestNetwork02  onUnavailable");
                connectivityManager.unregisterNetworkCallback(this);
                if (bindWiFiListener != null) {
                    bindWiFiListener.onUnavailable();
                }
            }

            @Override
            public void onLosing(@NonNull Network network, int maxMsToLive) {
                super.onLosing(network, maxMsToLive);
                Logger.d("BindWiFiBandHelper onLosing ==");
                DeviceEventManager.INSTANCE.adapterNet("requestNetwork02  onLosing");
            }

            @Override
            public void onLost(@NonNull Network network) {
                super.onLost(network);
                DeviceEventManager.INSTANCE.adapterNet("requestNetwork02  onLost");
                Logger.d("BindWiFiBandHelper onLost ==");
                connectivityManager.unregisterNetworkCallback(this);
                // Passing null clears the process binding, so sockets return to the system default
                // network once this one is lost.
                connectivityManager.bindProcessToNetwork(null);
                if (bindWiFiListener != null) {
                    bindWiFiListener.onUnavailable();
                }
            }

            @Override
            public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
                // Like in bindWifi, the remaining callbacks only log.
                super.onCapabilitiesChanged(network, networkCapabilities);
                DeviceEventManager.INSTANCE.adapterNet("requestNetwork02  onCapabilitiesChanged");
                Logger.d("BindWiFiBandHelper onCapabilitiesChanged ==");
            }

            @Override
            public void onLinkPropertiesChanged(@NonNull Network network, @NonNull LinkProperties linkProperties) {
                super.onLinkPropertiesChanged(network, linkProperties);
                DeviceEventManager.INSTANCE.adapterNet("requestNetwork02  onLinkPropertiesChanged");
                Logger.d("BindWiFiBandHelper onLinkPropertiesChanged ==");
            }

            @Override
            public void onBlockedStatusChanged(@NonNull Network network, boolean blocked) {
                super.onBlockedStatusChanged(network, blocked);
                DeviceEventManager.INSTANCE.adapterNet("requestNetwork02  onBlockedStatusChanged");
                Logger.d("BindWiFiBandHelper onBlockedStatusChanged ==");
            }
        });
    }

}
