/*
 * Runs firmware-upgrade flows end to end under Robolectric, with the `camera` object, an FTP
 * server bound to it, a cloud object publishing releases and the Jobs rule. setUp fixes the camera
 * at version 0x02010003 with no remote attached and clears the serial+"Update" flag; checkedCamera
 * opens the screen, waits for the version to be saved and reruns both release checks until their
 * results are stored. Upgrade pages are started through opened, which builds the started activity
 * and keeps its controller for tearDown. Outcomes are read from the latest popup's title, the
 * latest toast, the camera's version and the serial+"Update" flag, which a successful copy sets
 * and the install report clears.
 */
package com.pelbero.obsbot.start.ui;

import static com.pelbero.obsbot.start.ui.CameraRig.camera;
import static com.pelbero.obsbot.start.ui.CameraRig.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.gson.JsonObject;
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.start.biz.firmware.CheckFirmwareWork;
import com.pelbero.obsbot.start.biz.firmware.CheckRemoteFirmwareWork;
import com.pelbero.obsbot.start.biz.firmware.FirmwareBean;
import com.pelbero.obsbot.start.biz.ftp.FtpUtil;
import com.pelbero.obsbot.start.ui.upgrade.MobileDownloadFragment;
import com.pelbero.obsbot.start.ui.upgrade.RemoteFirmwareActivity;
import com.pelbero.obsbot.start.ui.upgrade.UpgradeFirmwareActivity;
import com.pelbero.obsbot.start.widget.SRTManager;
import com.pelbero.obsbot.start2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.config.PreferenceStore;
import app.util2.DirectoryUtils;
import stubs.camera.CameraFtpStandIn;
import stubs.camera.CameraStandIn;
import stubs.cloud.CloudStandIn;
import stubs.work.Jobs;

/**
 * Firmware upgrades from the camera screen: the release check, the upgrade page, the download, the
 * copy to the camera over FTP, the install the camera does and the report of its result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = stubs.gpu.ShadowGpuEGL14.class)
public class CameraFirmwareTest {
    /**
     * A JUnit rule applied around every test; its static helpers set the network state and wait.
     */
    @Rule
    public final Jobs jobs = new Jobs();
    /**
     * Static so the server outlives a test instance; ftp(true) starts one only when none is
     * running, so after a test closes it the next setUp brings it back.
     */
    private static CameraFtpStandIn ftp;
    /**
     * Controllers of the pages opened in this test, closed in tearDown.
     */
    private final List<ActivityController<?>> pages = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        ftp(true);
        // Versions pack one byte per part: 0x02010003 reads 2.1.0.3.
        camera.version = 0x02010003;
        camera.remoteAttached = false;
        camera.remoteVersion = 0x01000001;
        // A flag left set by an earlier test's copy would otherwise make the flag asserts
        // meaningless.
        PreferenceStore.getInstance().remove(camera.serial + "Update");
    }

    /**
     * Upgrade pages close, as they do once left, so they hear no later test's downloads; the
     * session ends and the events already queued for the main thread are delivered, or the
     * app's one event bus would wait for them in the next test.
     */
    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> page : pages) {
            page.pause().stop().destroy();
        }
        CameraRig.close();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Idempotent both ways: starting a running server or closing an absent one does nothing.
     */
    private static void ftp(boolean up) throws Exception {
        if (up && ftp == null) {
            ftp = new CameraFtpStandIn(camera, "127.0.0.9", 21);
        } else if (!up && ftp != null) {
            ftp.close();
            ftp = null;
        }
    }

    private static String popupText() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Null when no popup has been shown or the latest one is hidden; otherwise its title text.
        return popup == null || !popup.isShowing() ? null
                : ((TextView) popup.getContentView().findViewById(R.id.content_title_tv)).getText().toString();
    }

    private static void waitForPopup(int text, Object... args) throws Exception {
        String expected = RuntimeEnvironment.getApplication().getString(text, args);
        waitFor(() -> expected.equals(popupText()), 30000);
    }

    /** The report popup, while the camera pushes its status every 2 s as it does. */
    private static void waitForReport(int text, Object... args) throws Exception {
        String expected = RuntimeEnvironment.getApplication().getString(text, args);
        // Up to 15 rounds, each pushing one camera status and waiting up to 2 s, so about 30 s in
        // all; the assert then reports what the popup showed instead.
        for (int i = 0; i < 15 && !expected.equals(popupText()); i++) {
            camera.pushStatus();
            Jobs.await(() -> expected.equals(popupText()), 2000);
        }
        assertEquals(expected, popupText());
    }

    /** The camera screen once the release checks the network watcher queues have been answered. */
    private static CameraActivity checkedCamera() throws Exception {
        CameraActivity activity = CameraRig.open();
        String version = (camera.version >>> 24) + "." + (camera.version >> 16 & 0xFF) + "." + (camera.version >> 8 & 0xFF)
                + "." + (camera.version & 0xFF);
        SendCommandManager.obtain().getCameraSender().queryVersion(null); // as a new session does
        waitFor(() -> version.equals(PreferenceStore.getInstance().getString("Save_camera_pkt_Version")), 10000);
        // Removing the stored results means the wait below passes only on results from the two
        // checks enqueued here.
        PreferenceStore.getInstance().remove("Firmware");
        PreferenceStore.getInstance().remove("Remote_Firmware_Info");
        WorkManager.getInstance(activity).enqueue(new OneTimeWorkRequest.Builder(CheckFirmwareWork.class).build());
        WorkManager.getInstance(activity).enqueue(new OneTimeWorkRequest.Builder(CheckRemoteFirmwareWork.class).build());
        waitFor(() -> PreferenceStore.getInstance().getObject("Firmware", FirmwareBean.class) != null
                && PreferenceStore.getInstance().getObject("Remote_Firmware_Info", FirmwareBean.class) != null, 10000);
        return activity;
    }

    private <T extends Activity> T opened(Activity from, Class<T> page) throws Exception {
        // peekNextStartedActivity only looks; getNextStartedActivity then takes the intent off the
        // queue.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null, 3000);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(page.getName(), next.getComponent().getClassName());
        // setup() runs the page through create, start and resume with the intent the app started.
        ActivityController<T> controller = Robolectric.buildActivity(page, next).setup();
        pages.add(controller);
        return controller.get();
    }

    /**
     * The user confirms the copy, leaves the camera screen (its session ends) while the camera
     * installs, and connects again: the new screen's first status from the camera brings the report.
     */
    private static void reconnectAfterInstall() throws Exception {
        // The latest popup here is the copy-succeeded one; confirming it closes the flow.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.confirm_tv).performClick();
        CameraRig.close();
        // The screen stays closed for the camera's install time plus one second.
        Jobs.await(() -> false, CameraStandIn.INSTALL_MILLIS + 1000);
        CameraRig.open();
    }

    /** Opens the camera upgrade page as the About-device row does and taps its button. */
    private UpgradeFirmwareActivity download(CameraActivity activity) throws Exception {
        activity.openUpgradePage();
        UpgradeFirmwareActivity page = opened(activity, UpgradeFirmwareActivity.class);
        page.findViewById(R.id.action_tv).performClick();
        return page;
    }

    private static File firmwareFile(String name) {
        return new File(DirectoryUtils.getFirmwareDir(RuntimeEnvironment.getApplication()), name);
    }

    @Test
    public void newFirmwareOverMobileDataIsCopiedInstalledAndReportedOnNextConnect() throws Exception {
        // The network is reported as down and mobile data as connected, so the download must ask
        // for mobile-data consent, which the test gives through MobileDownloadFragment.
        Jobs.network(false);
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setDataState(TelephonyManager.DATA_CONNECTED);
        CameraActivity activity = checkedCamera();
        SRTManager.INSTANCE.setStaMode(false); // on the camera's own Wi-Fi, the phone's internet is mobile data

        UpgradeFirmwareActivity page = download(activity);
        assertEquals("V 2.1.0.4", ((TextView) page.findViewById(R.id.version_tv)).getText().toString());
        waitFor(() -> page.getSupportFragmentManager().findFragmentByTag(MobileDownloadFragment.class.getName()) != null, 3000);
        DialogFragment cellular = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag(MobileDownloadFragment.class.getName());
        cellular.getDialog().findViewById(R.id.confirm_tv).performClick();

        waitForPopup(com.pelbero.obsbot.res.R.string.firmware_upgrade_copy_success_quit);
        // The flag marking a copied, not yet reported upgrade is set once the copy succeeds.
        assertTrue(PreferenceStore.getInstance().getBoolean(camera.serial + "Update"));

        reconnectAfterInstall();
        waitForReport(com.pelbero.obsbot.res.R.string.firmware_upgrade_success_1, "2.1.0.4");
        // After the install the camera runs 0x02010004 and the flag is cleared by the report.
        assertEquals(0x02010004, camera.version);
        assertFalse(PreferenceStore.getInstance().getBoolean(camera.serial + "Update"));
    }

    @Test
    public void remoteControllerFirmwareIsCopiedAndInstalled() throws Exception {
        // setUp leaves the remote detached; this test attaches one before the checks run.
        camera.remoteAttached = true;
        CameraActivity activity = checkedCamera();

        activity.openRemoteUpgradePage();
        RemoteFirmwareActivity page = opened(activity, RemoteFirmwareActivity.class);
        page.findViewById(R.id.action_tv).performClick();

        waitForPopup(com.pelbero.obsbot.res.R.string.firmware_upgrade_remote_starting_hint);
        waitFor(() -> camera.remoteVersion == 0x01000002, 5000);
        waitForPopup(com.pelbero.obsbot.res.R.string.firmware_upgrade_remote_success_1, "1.0.0.2");
        // Upgrading the remote leaves the camera's own version alone.
        assertEquals(0x02010003, camera.version);
    }

    @Test
    public void currentVersionOpensNoUpgradePage() throws Exception {
        camera.version = 0x02010004;
        CameraActivity activity = checkedCamera();
        activity.openUpgradePage();
        Jobs.await(() -> false, 1000);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void downloadNotMatchingItsMd5IsDroppedAsFailed() throws Exception {
        CloudStandIn cloud = CloudStandIn.forApp();
        JsonObject broken = cloud.firmware("2.1.0.5", null, CameraStandIn.firmwarePackage("camera", "2.1.0.5", 4096));
        // The md5 field is replaced by a fixed string that does not match the package bytes.
        broken.addProperty("md5", "0123456789abcdef0123456789abcdef");
        cloud.publishFirmware(broken);
        try {
            download(checkedCamera());
            waitFor(() -> RuntimeEnvironment.getApplication().getString(com.pelbero.obsbot.res.R.string.firmware_download_failed)
                    .equals(ShadowToast.getTextOfLatestToast()), 15000);
            // The rejected download leaves no firmware.bin in the firmware directory.
            assertFalse(firmwareFile("firmware.bin").exists());
        } finally {
            cloud.withdraw(broken);
        }
    }

    @Test
    public void uploadFailureShowsCopyFailed() throws Exception {
        CameraActivity activity = checkedCamera();
        // The server is closed only after the release checks, so only the copy to the camera
        // fails.
        ftp(false);
        download(activity);
        waitForPopup(com.pelbero.obsbot.res.R.string.firmware_upgrade_copy_file_failed);
        // A failed copy leaves the upgrade flag unset.
        assertFalse(PreferenceStore.getInstance().getBoolean(camera.serial + "Update"));
    }

    @Test
    public void uploadStoppedByTheSharedFlagShowsCopyFailed() throws Exception {
        CameraActivity activity = checkedCamera();
        FtpUtil.setIsBreakPoint(true); // another caller asks running uploads to stop
        try {
            download(activity);
            waitForPopup(com.pelbero.obsbot.res.R.string.firmware_upgrade_copy_file_failed);
            assertFalse(PreferenceStore.getInstance().getBoolean(camera.serial + "Update"));
        } finally {
            // The flag is static and shared, so it is reset even when the test fails.
            FtpUtil.setIsBreakPoint(false);
        }
    }

    @Test
    public void packageTheCameraRefusesIsReportedAsFailed() throws Exception {
        CloudStandIn cloud = CloudStandIn.forApp();
        JsonObject other = cloud.firmware("2.1.0.5", null, CameraStandIn.firmwarePackage("camera", "9.9.9", 4096));
        cloud.publishFirmware(other);
        try {
            download(checkedCamera());
            waitForPopup(com.pelbero.obsbot.res.R.string.firmware_upgrade_copy_success_quit);
            reconnectAfterInstall();
            waitForReport(com.pelbero.obsbot.res.R.string.firmware_upgrade_copy_file_failed);
            assertEquals(0x02010003, camera.version);
        } finally {
            cloud.withdraw(other);
        }
    }
}
