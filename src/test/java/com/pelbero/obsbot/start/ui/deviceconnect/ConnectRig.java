package com.pelbero.obsbot.start.ui.deviceconnect;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiNetworkSpecifier;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.utils.SynchronousExecutor;

import com.pelbero.obsbot.start.biz.devicedns.IpScanner;
import com.pelbero.obsbot.start.biz.devicestate.DeviceStateManager;
import com.pelbero.obsbot.start.ui.MainActivity;
import com.pelbero.obsbot.start2.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.config.PreferenceStore;
import stubs.camera.CameraBle;
import stubs.camera.CameraStandIn;
import stubs.cloud.CloudStandIn;
import stubs.cloud.Ui;
import stubs.work.Jobs;

/**
 * The world around the connect tests: two stand-in cameras in BLE range (127.0.0.5 and 127.0.0.6,
 * each in station mode on the network "loopback"), the phone on that network as 127.0.0.1 with
 * Bluetooth and Wi-Fi on and the scan permissions granted, and a signed-in account. Waiting runs
 * the main looper in step with real time, as the stand-ins answer in real time.
 */
final class ConnectRig {
    static CameraStandIn cameraA;
    static CameraStandIn cameraB;
    static CameraBle bleA;
    static CameraBle bleB;
    /** A camera in BLE range whose control endpoint (127.0.0.7) takes requests but never answers. */
    static CameraStandIn mute;
    private static DatagramSocket hung;
    static CameraBle bleMute;

    private static final List<ActivityController<?>> screens = new ArrayList<>();

    private ConnectRig() {
    }

    /** Opens a screen as the system does; tearDown closes it again. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    static MainActivity home() {
        return open(MainActivity.class, null);
    }

    /** Closes the screens a test opened, so their scans and timers stop with them. */
    static void tearDown() {
        for (ActivityController<?> c : screens) {
            c.pause().stop().destroy();
        }
        screens.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void setUp() throws Exception {
        if (cameraA == null) {
            cameraA = new CameraStandIn("Tail Air A", "RMTA0000005").start("127.0.0.5", 9999);
            cameraB = new CameraStandIn("Tail Air B", "RMTA0000006").start("127.0.0.6", 9999);
            mute = new CameraStandIn("Tail Air C", "RMTA0000007").start("127.0.0.7", 9999);
            mute.close();
            hung = new DatagramSocket(null);
            hung.setReuseAddress(true);
            hung.bind(new InetSocketAddress("127.0.0.7", 9999));
        }
        if (bleMute != null) {
            bleMute.detach();
        }
        DeviceStateManager.obtain().setModifyConnectShowBean(null);
        PreferenceStore.getInstance().remove("SaveLastDevice");
        for (CameraStandIn c : new CameraStandIn[]{cameraA, cameraB}) {
            c.asleep = false;
            c.wifi.mode = 1;
            c.wifi.joined = "loopback";
        }
        bleA = CameraBle.attach(cameraA, "C0:00:00:00:00:05");
        bleB = CameraBle.attach(cameraB, "C0:00:00:00:00:06");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        phoneOn("loopback");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f00c0ffee1234");
        Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f00c0ffee1234");
        Ui.signIn(CloudStandIn.forApp(), "connect@example.com");
        try {
            WorkManager.getInstance(app);
        } catch (IllegalStateException notYet) {
            // the manifest lacks the startup provider that initializes WorkManager in a merged build
            WorkManager.initialize(app, new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        }
    }

    /** Taps the view `idName` in the popup window shown last. */
    static void popupTap(String idName) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Context c = RuntimeEnvironment.getApplication();
        Ui.tap(popup.getContentView().findViewById(c.getResources().getIdentifier(idName, "id", c.getPackageName())));
    }

    /** The phone's Wi-Fi is connected to `ssid` with the address 127.0.0.1. */
    static void phoneOn(String ssid) throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE))
                .setConnectionInfo(info);
    }

    /**
     * The phone's Wi-Fi (Robolectric's shadows) answers the app's pending request for a network:
     * when the request names `ssid` with `password`, the phone joins it and reports it available.
     * False while no such request is pending.
     */
    static boolean phoneJoinsRequested(String ssid, String password) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        Map<ConnectivityManager.NetworkCallback, Object> pending =
                ReflectionHelpers.getStaticField(ShadowConnectivityManager.class, "networkCallbacks");
        for (Map.Entry<ConnectivityManager.NetworkCallback, Object> e : new ArrayList<>(pending.entrySet())) {
            NetworkRequest request = ReflectionHelpers.getField(e.getValue(), "request");
            if (request != null && request.getNetworkSpecifier() instanceof WifiNetworkSpecifier) {
                WifiConfiguration asked = ReflectionHelpers.getField(request.getNetworkSpecifier(), "wifiConfiguration");
                if (asked.SSID.equals("\"" + ssid + "\"") && ("\"" + password + "\"").equals(asked.preSharedKey)) {
                    try {
                        phoneOn(ssid);
                    } catch (Exception x) {
                        throw new IllegalStateException(x);
                    }
                    e.getKey().onAvailable(ShadowNetwork.newInstance(7));
                    return true;
                }
            }
        }
        return false;
    }

    /** The LAN's DNS-SD (Robolectric's NsdManager) finds `camera`'s service and resolves its record. */
    static void lanAnnounce(CameraStandIn camera) throws Exception {
        NsdManager nsd = (NsdManager) RuntimeEnvironment.getApplication().getSystemService(Context.NSD_SERVICE);
        NsdServiceInfo found = new NsdServiceInfo();
        found.setServiceName(camera.name);
        found.setServiceType(IpScanner.SERVICE_TYPE);
        for (NsdManager.DiscoveryListener l : shadowOf(nsd).getDiscoveryListeners(IpScanner.SERVICE_TYPE)) {
            l.onServiceFound(found);
        }
        NsdServiceInfo resolved = new NsdServiceInfo();
        resolved.setServiceName(camera.name);
        resolved.setServiceType(IpScanner.SERVICE_TYPE);
        resolved.setPort(9999);
        for (Map.Entry<String, String> e : camera.wifi.dnsSd().entrySet()) {
            resolved.setAttribute(e.getKey(), e.getValue());
        }
        for (NsdManager.ResolveListener r : shadowOf(nsd).getResolveListeners(found)) {
            r.onServiceResolved(resolved);
        }
    }

    /** Runs the main looper near real time until the condition holds; false after `millis`. */
    static boolean await(BooleanSupplier condition, long millis) throws InterruptedException {
        return Jobs.await(condition, millis);
    }

    static void waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        assertTrue("timed out", await(condition, millis));
    }

    /** The device cards the home's fragment in `container` holds, or null when it shows none. */
    static ViewPager2 cards(MainActivity activity, int container) {
        androidx.fragment.app.Fragment f = activity.getSupportFragmentManager().findFragmentById(container);
        if (f == null || f.getView() == null || !f.isVisible()) {
            return null;
        }
        return f.getView().findViewById(R.id.device_vp);
    }

    static int cardCount(MainActivity activity, int container) {
        ViewPager2 vp = cards(activity, container);
        return vp == null || vp.getAdapter() == null ? 0 : vp.getAdapter().getItemCount();
    }

    /** The bound card at `position`, laid out. */
    static View card(MainActivity activity, int container, int position) throws InterruptedException {
        ViewPager2 vp = cards(activity, container);
        vp.setCurrentItem(position, false);
        RecyclerView rv = (RecyclerView) vp.getChildAt(0);
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null, 3000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /** All visible text under a view, one entry per TextView. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() == View.VISIBLE) {
            if (v instanceof TextView) {
                out.add(((TextView) v).getText().toString());
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    out.addAll(texts(((ViewGroup) v).getChildAt(i)));
                }
            }
        }
        return out;
    }
}
