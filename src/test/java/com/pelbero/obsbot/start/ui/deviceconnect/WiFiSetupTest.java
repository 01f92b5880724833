/*
 * Takes one camera running its own access point through WiFiActivity, with bleB detached.
 * openFromCard taps the home card's connect, checks that WiFiActivity was started and opens it
 * from that intent. join then waits for a network in the camera's list, taps it and submits a
 * password through the dialog. The tests check the camera's wifi fields (joined, mode, saved),
 * toasts and the next started activity. The last test opens AuthorizeActivity on its own and calls
 * the network callbacks it registered, checking the process network binding.
 */
package com.pelbero.obsbot.start.ui.deviceconnect;

import static com.pelbero.obsbot.start.ui.deviceconnect.ConnectRig.cameraA;
import static com.pelbero.obsbot.start.ui.deviceconnect.ConnectRig.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbero.obsbot.smart.remocontract.connect.ConnectManager;
import com.pelbero.obsbot.start.ui.CameraActivity;
import com.pelbero.obsbot.start.ui.MainActivity;
import com.pelbero.obsbot.start.ui.WiFiActivity;
import com.pelbero.obsbot.start.ui.rtmprecord.token.AuthorizeActivity;
import com.pelbero.obsbot.start2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.cloud.Ui;

/**
 * Putting a camera that runs its own access point on the phone's network: the home card's Wi-Fi
 * connect opens WiFiActivity, which lists the networks the camera sees, takes the password and
 * has the camera join before the session comes up.
 */
@RunWith(RobolectricTestRunner.class)
public class WiFiSetupTest {
    /**
     * Set by openFromCard; the helpers and tests read it after that.
     */
    private WiFiActivity wifi;

    @Before
    public void setUp() throws Exception {
        ConnectRig.setUp();
        ConnectRig.bleB.detach();
        cameraA.wifi.mode = 2; // a camera fresh out of the box runs its access point
        // Clearing joined and the saved list makes every test start with a camera that has joined
        // and stored no network.
        cameraA.wifi.joined = null;
        cameraA.wifi.saved.clear();
    }

    /** From the home card's Wi-Fi connect to the camera's network list in WiFiActivity. */
    private void openFromCard() throws Exception {
        MainActivity home = ConnectRig.home();
        waitFor(() -> ConnectRig.cardCount(home, R.id.device_fly) == 1, 15000);
        Ui.tap(ConnectRig.card(home, R.id.device_fly, 0).findViewById(R.id.connect_btn));
        // With the camera in access-point mode, the card's connect starts WiFiActivity instead of
        // connecting; this consumes that intent.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(WiFiActivity.class.getName(), next.getComponent().getClassName());
        // Building the activity from the same intent hands it whatever extras the card added.
        wifi = ConnectRig.open(WiFiActivity.class, next);
        // Focus is delivered explicitly, so the work the activity does on gaining focus runs.
        wifi.onWindowFocusChanged(true);
    }

    /**
     * Returns the row whose head_content_tv reads ssid, or null. Only rows currently attached as
     * RecyclerView children are searched.
     */
    private View network(String ssid) {
        RecyclerView list = wifi.findViewById(R.id.wifi_ryc);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.head_content_tv);
            if (name != null && ssid.equals(name.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Picks `ssid` from the camera's list and types `password` into the password dialog. */
    private void join(String ssid, String password) throws Exception {
        openFromCard();
        waitFor(() -> network(ssid) != null, 20000);
        Ui.tap(network(ssid));
        // The dialog appears after the tap rather than during it, so the test waits for it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Ui.type(dialog.findViewById(R.id.wifi_password_edt), password);
        dialog.findViewById(R.id.join_tv).performClick();
        // The condition never holds, so this only lets 100 ms pass for the join to begin before
        // the caller checks.
        ConnectRig.await(() -> false, 100);
    }

    @After
    public void tearDown() {
        ConnectRig.tearDown();
    }

    @Test
    public void cameraJoinsPickedNetworkAndSessionComesUp() throws Exception {
        join("loopback", "loopback123");
        waitFor(() -> "loopback".equals(cameraA.wifi.joined), 15000);
        assertEquals(1, cameraA.wifi.mode);
        // Each saved entry is a String array whose first element is the network name.
        assertEquals("loopback", cameraA.wifi.saved.get(0)[0]);
        waitFor(() -> CameraActivity.class.getName().equals(next(wifi)), 20000);
        waitFor(() -> ConnectManager.obtain().isChannelSetUpState(), 10000);
        // WiFiActivity finishes once it has started CameraActivity.
        assertTrue(wifi.isFinishing());
    }

    @Test
    public void emptyPasswordIsRefused() throws Exception {
        join("loopback", "");
        // An empty password keeps the dialog open and sends nothing; after 1500 ms the camera has
        // joined and saved no network.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ConnectRig.await(() -> false, 1500);
        assertNull(cameraA.wifi.joined);
        assertTrue(cameraA.wifi.saved.isEmpty());
    }

    @Test
    public void wrongPasswordReportedByCamera() throws Exception {
        join("loopback", "not-the-password");
        String wrong = wifi.getString(com.pelbero.obsbot.res.R.string.fragment_connect_error_password);
        waitFor(() -> wrong.equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertNull(cameraA.wifi.joined);
        assertFalse(CameraActivity.class.getName().equals(next(wifi)));
    }

    @Test
    public void passwordOver32BytesReachesCamera() throws Exception {
        // The camera answers this 40-character passphrase with the wrong-password toast, so the
        // join reached the camera instead of being stopped in the app.
        join("loopback", "a passphrase of forty characters, WPA ok"); // WPA allows up to 63
        String wrong = wifi.getString(com.pelbero.obsbot.res.R.string.fragment_connect_error_password);
        waitFor(() -> wrong.equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertNull(cameraA.wifi.joined);
    }

    @Test
    public void bluetoothOffPrompt() throws Exception {
        openFromCard();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        // The refresh tap checks Bluetooth first, and the toast is asserted right away with no
        // wait.
        Ui.tap(wifi.findViewById(R.id.refresh__iv));
        assertEquals(wifi.getString(com.pelbero.obsbot.res.R.string.open_blue), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Peeks at the next started activity without consuming it; returns its class name, or null
     * when none was started.
     */
    private static String next(WiFiActivity activity) {
        Intent next = shadowOf(activity).peekNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void signInPageBindingIsClearedWhenItsNetworkGoes() throws Exception {
        // Opens AuthorizeActivity directly, with the three extras it is given when started.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthorizeActivity.class);
        intent.putExtra(AuthorizeActivity.OPEN_URL, "http://127.0.0.1/authorize");
        intent.putExtra(AuthorizeActivity.CONNECT_MODE, true); // station mode: the page goes over Wi-Fi
        intent.putExtra(AuthorizeActivity.PLATFORM_TYPE, 1);
        AuthorizeActivity auth = ConnectRig.open(AuthorizeActivity.class, intent);
        ConnectivityManager cm = auth.getSystemService(ConnectivityManager.class);
        Network wifiNetwork = cm.getActiveNetwork();
        // The registered callbacks are called directly with the active network.
        for (ConnectivityManager.NetworkCallback request : pageRequests(cm)) {
            request.onAvailable(wifiNetwork); // the phone's Wi-Fi meets the page's request
        }
        // The network becoming available must bind the whole process to it.
        assertEquals(wifiNetwork, cm.getBoundNetworkForProcess());
        for (ConnectivityManager.NetworkCallback request : pageRequests(cm)) {
            request.onLost(wifiNetwork); // the Wi-Fi goes out of range
        }
        // The callbacks are looked up again, so they must still be registered after onAvailable;
        // losing the network must clear the binding.
        assertNull(cm.getBoundNetworkForProcess());
    }

    /** The network requests of the sign-in page still registered. */
    private static java.util.List<ConnectivityManager.NetworkCallback> pageRequests(ConnectivityManager cm) {
        // Matching on a class name that contains BindWiFiBandHelper also catches its nested and
        // anonymous classes.
        java.util.List<ConnectivityManager.NetworkCallback> requests = new java.util.ArrayList<>();
        for (ConnectivityManager.NetworkCallback cb : shadowOf(cm).getNetworkCallbacks()) {
            if (cb.getClass().getName().contains("BindWiFiBandHelper")) {
                requests.add(cb);
            }
        }
        return requests;
    }
}
