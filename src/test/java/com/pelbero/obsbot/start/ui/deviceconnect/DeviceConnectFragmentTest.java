/*
 * Drives the home screen, MainActivity, under Robolectric against the cameras ConnectRig prepares.
 * Each test first changes the rig, for example by detaching Bluetooth advertisers, announcing a
 * camera on the LAN or storing a last device, and then calls ConnectRig.home(). It waits until
 * cards appear in device_fly or content_fly, taps card controls through Ui.tap, and checks the
 * outcome: a CameraActivity start, the ConnectManager channel state, a camera's session count,
 * sleep flag or Wi-Fi mode, toasts and popups. ConnectRig.setUp and tearDown bracket every test.
 * The two private helpers read a view on the first card and walk the started-activity intents.
 */
package com.pelbero.obsbot.start.ui.deviceconnect;

import static com.pelbero.obsbot.start.ui.deviceconnect.ConnectRig.cardCount;
import static com.pelbero.obsbot.start.ui.deviceconnect.ConnectRig.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelbero.obsbot.smart.remocontract.connect.ConnectManager;
import com.pelbero.obsbot.start.biz.devicestate.DeviceStateManager;
import com.pelbero.obsbot.start.entity.SaveLastConnectBean;
import com.pelbero.obsbot.start.ui.CameraActivity;
import com.pelbero.obsbot.start.ui.MainActivity;
import com.pelbero.obsbot.start.ui.help.ConnectHelpFragment;
import com.pelbero.obsbot.start2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import app.config.PreferenceStore;
import app.util2.AppConfig2;
import stubs.camera.CameraBle;

import stubs.camera.CameraStandIn;
import stubs.cloud.Ui;

/**
 * The home screen finds the stand-in cameras and connects to one, from MainActivity through its
 * presenters and the device card fragments.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceConnectFragmentTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test can change the rig's public fields, such as
        // detaching bleA or bleB, before home() opens the screen.
        ConnectRig.setUp();
    }

    @After
    public void tearDown() {
        // The tests share static singletons such as ConnectManager, PreferenceStore and
        // AppConfig2, so the rig's teardown runs after every test.
        ConnectRig.tearDown();
    }

    @Test
    public void homeListsCamerasFromBleScan() throws Exception {
        MainActivity activity = ConnectRig.home();
        // Both cameras advertise over Bluetooth, so the list must settle at exactly two cards;
        // 15000 is the wait limit in milliseconds.
        waitFor(() -> cardCount(activity, R.id.device_fly) == 2, 15000);
        List<String> first = ConnectRig.texts(ConnectRig.card(activity, R.id.device_fly, 0));
        List<String> second = ConnectRig.texts(ConnectRig.card(activity, R.id.device_fly, 1));
        // Discovery order is not fixed, so either card may hold either camera. The failure message
        // prints both cards' texts.
        assertTrue(first + " " + second, first.contains("Tail Air A") && second.contains("Tail Air B")
                || first.contains("Tail Air B") && second.contains("Tail Air A"));
    }

    @Test
    public void homeListsCameraFoundOnLan() throws Exception {
        // With both Bluetooth advertisers detached, the LAN announcement below is the only way a
        // camera can reach the list.
        ConnectRig.bleA.detach();
        ConnectRig.bleB.detach();
        MainActivity activity = ConnectRig.home();
        // The condition never holds, so this call only lets 500 ms pass, and the announcement
        // arrives after the home screen is up.
        ConnectRig.await(() -> false, 500);
        ConnectRig.lanAnnounce(ConnectRig.cameraB);
        waitFor(() -> cardCount(activity, R.id.device_fly) == 1, 15000);
        View card = ConnectRig.card(activity, R.id.device_fly, 0);
        assertEquals("Tail Air B", ConnectRig.text(card, R.id.device_tv));
    }

    @Test
    public void connectFromCardOpensCameraWithSession() throws Exception {
        MainActivity activity = ConnectRig.home();
        waitFor(() -> cardCount(activity, R.id.device_fly) == 2, 15000);
        View card = ConnectRig.card(activity, R.id.device_fly, 0);
        // Card order follows discovery, so the camera is chosen by the name its card shows.
        CameraStandIn camera = ConnectRig.text(card, R.id.device_tv).equals("Tail Air A") ? ConnectRig.cameraA : ConnectRig.cameraB;
        // Records the session count before the tap; the assertion below expects exactly one more.
        int sessions = camera.sessionCount();
        Ui.tap(card.findViewById(R.id.connect_btn));
        waitFor(() -> started(activity, CameraActivity.class), 20000);
        waitFor(() -> ConnectManager.obtain().isChannelSetUpState(), 10000);
        assertEquals(sessions + 1, camera.sessionCount());
        // no time-out of this connect is left to report a failure on the home screen later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Formatting with an empty argument gives the start of the failure message, which is
        // matched with startsWith against every text in the popup.
        String failed = activity.getString(com.pelbero.obsbot.res.R.string.wifi_connect_failed_pop_content, "");
        assertFalse(shown != null && shown.isShowing()
                && ConnectRig.texts(shown.getContentView()).stream().anyMatch(t -> t.startsWith(failed)));
    }

    @Test
    public void reconnectLastCameraOnNextStart() throws Exception {
        // what the camera screen keeps of the camera it was connected to
        PreferenceStore.getInstance().putObject("SaveLastDevice", new SaveLastConnectBean("Tail Air B", "127.0.0.6",
                null, ConnectRig.bleB.address().toLowerCase()));
        // The stored bean alone must yield one card in content_fly and none in device_fly.
        MainActivity activity = ConnectRig.home();
        waitFor(() -> cardCount(activity, R.id.content_fly) == 1, 15000);
        View card = ConnectRig.card(activity, R.id.content_fly, 0);
        assertEquals("Tail Air B", ConnectRig.text(card, R.id.device_tv));
        assertEquals(0, cardCount(activity, R.id.device_fly));
        Ui.tap(card.findViewById(R.id.connect_btn));
        waitFor(() -> started(activity, CameraActivity.class), 20000);
        // Connecting from the saved card must use the host stored in the bean's second argument.
        assertEquals("127.0.0.6", AppConfig2.host);
        waitFor(() -> ConnectManager.obtain().isChannelSetUpState(), 10000);
    }

    @Test
    public void cameraThatDoesNotAnswerEndsInTimeoutMessage() throws Exception {
        ConnectRig.bleA.detach();
        ConnectRig.bleB.detach();
        // Only the camera that never answers advertises; its Bluetooth handle is kept in bleMute
        // next to bleA and bleB.
        ConnectRig.bleMute = CameraBle.attach(ConnectRig.mute, "C0:00:00:00:00:07");
        MainActivity activity = ConnectRig.home();
        waitFor(() -> cardCount(activity, R.id.device_fly) == 1, 15000);
        Ui.tap(ConnectRig.card(activity, R.id.device_fly, 0).findViewById(R.id.connect_btn));
        // The limit is 40000 ms, longer than the other waits, because the failure toast only
        // appears once the connect gives up.
        waitFor(() -> activity.getString(com.pelbero.obsbot.res.R.string.connect_failed).equals(ShadowToast.getTextOfLatestToast()), 40000);
        assertFalse(started(activity, CameraActivity.class));
    }

    @Test
    public void switchStationCameraToItsAccessPointAndConnect() throws Exception {
        ConnectRig.bleB.detach();
        MainActivity activity = ConnectRig.home();
        waitFor(() -> cardCount(activity, R.id.device_fly) == 1, 15000);
        // Opens the card's connection choice, picks the phone tab and then connects; the camera is
        // expected to switch to mode 2 and the phone to be asked to join its access point.
        Ui.tap(ConnectRig.card(activity, R.id.device_fly, 0).findViewById(R.id.modify_connect_tv));
        Ui.tap(ConnectRig.card(activity, R.id.device_fly, 0).findViewById(R.id.phone_tab));
        Ui.tap(ConnectRig.card(activity, R.id.device_fly, 0).findViewById(R.id.connect_btn));
        String ap = ConnectRig.cameraA.wifi.apSsid();
        // Waits until the phone has been asked to join the camera's own SSID with its access-point
        // password.
        waitFor(() -> ConnectRig.phoneJoinsRequested(ap, ConnectRig.cameraA.wifi.apPassword), 20000);
        assertEquals(2, ConnectRig.cameraA.wifi.mode);
        waitFor(() -> started(activity, CameraActivity.class), 25000);
        // In access-point mode the session host is the camera's address on its own network.
        assertEquals("127.0.0.5", AppConfig2.host);
        waitFor(() -> ConnectManager.obtain().isChannelSetUpState(), 10000);
    }

    @Test
    public void sleepAndWakeCameraFromCard() throws Exception {
        ConnectRig.bleB.detach();
        // Registered before home() so the card is built with this camera already in the
        // connected-device list.
        DeviceStateManager.obtain().addConnectDevice("Tail Air A"); // as the camera screen keeps it
        MainActivity activity = ConnectRig.home();
        waitFor(() -> cardCount(activity, R.id.device_fly) == 1, 15000);
        Ui.tap(ConnectRig.card(activity, R.id.device_fly, 0).findViewById(R.id.sleep_iv));
        // Sleeping asks for confirmation in a popup, and confirm_tv is tapped to accept it.
        ConnectRig.popupTap("confirm_tv");
        waitFor(() -> ConnectRig.cameraA.asleep, 15000);
        // Once the camera sleeps, the card shows wake_up_iv; visible() looks only at the first
        // card, which is the only card here.
        waitFor(() -> visible(activity, R.id.wake_up_iv), 10000);
        Ui.tap(ConnectRig.card(activity, R.id.device_fly, 0).findViewById(R.id.wake_up_iv));
        waitFor(() -> !ConnectRig.cameraA.asleep, 15000);
        waitFor(() -> visible(activity, R.id.sleep_iv), 10000);
    }

    @Test
    public void connectionHelpWhenNothingIsFound() throws Exception {
        ConnectRig.bleA.detach();
        ConnectRig.bleB.detach();
        MainActivity activity = ConnectRig.home();
        // 16 s of main-looper time lets every timed step of the empty scan run, so the
        // nothing-found text is showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        TextView none = activity.findViewById(R.id.scan_blue_none_tv);
        assertEquals(activity.getString(com.pelbero.obsbot.res.R.string.activity_main_scan_bluetooth_result_none), none.getText().toString());
        Ui.tap(none);
        Fragment help = activity.getSupportFragmentManager().findFragmentById(R.id.help_fly);
        // Tapping the text opens ConnectHelpFragment in help_fly.
        assertTrue(help instanceof ConnectHelpFragment && help.isVisible());
        Ui.tap(help.getView().findViewById(R.id.hide_ibt));
        // The hide button detaches the fragment rather than removing it.
        assertTrue(help.isDetached());
    }

    @Test
    public void radioStatePromptsFollowTheReceivers() throws Exception {
        MainActivity activity = ConnectRig.home();
        waitFor(() -> cardCount(activity, R.id.device_fly) == 2, 15000);
        ConnectRig.await(() -> false, 2500); // past the home's first two seconds, which show any list found
        // Each radio is turned off twice over, in the shadowed adapter or manager and by the state
        // broadcast the screen's receivers get.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        activity.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        ((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        activity.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        // Delivers the queued broadcasts on the main looper before the screen is checked.
        shadowOf(Looper.getMainLooper()).idle();
        TextView prompt = activity.findViewById(R.id.open_blue_tv);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        assertEquals(activity.getString(com.pelbero.obsbot.res.R.string.activity_main_open_blue), prompt.getText().toString());
        // With Bluetooth off, the prompt replaces the cards and device_fly is empty.
        assertEquals(0, cardCount(activity, R.id.device_fly));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        activity.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        // Turning only Bluetooth back on, with Wi-Fi still off, brings both cards back.
        waitFor(() -> cardCount(activity, R.id.device_fly) == 2, 15000);
    }

    /**
     * Tells whether a view on the first device card is visible. card() can throw
     * InterruptedException, which is rethrown unchecked so the method fits a waitFor lambda.
     */
    private static boolean visible(MainActivity activity, int id) {
        try {
            return ConnectRig.card(activity, R.id.device_fly, 0).findViewById(id).getVisibility() == View.VISIBLE;
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns true once an intent for screen has been started. Intents for other screens queued
     * ahead of it are consumed and dropped, and a match is only peeked, so repeated polls keep
     * finding it.
     */
    private static boolean started(MainActivity activity, Class<?> screen) {
        Intent next = shadowOf(activity).peekNextStartedActivity();
        while (next != null && !screen.getName().equals(next.getComponent().getClassName())) {
            shadowOf(activity).getNextStartedActivity();
            next = shadowOf(activity).peekNextStartedActivity();
        }
        return next != null;
    }
}
