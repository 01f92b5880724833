/*
 * Calls the network watcher's onAvailable callback directly with the active network, then polls
 * the preference store until the local firmware, remote firmware and app version records all
 * appear. It checks the stored versions against what CloudStandIn serves. After a further pause,
 * it checks that neither firmware file was written to the firmware directory. The Jobs rule and
 * Jobs.network(true) set up the job runner and the network state that the watcher's checks run
 * under.
 */
package com.pelbero.obsbot.start.biz.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;

import com.pelbero.obsbot.start.biz.appUpgrade.AppUpgradeBean;
import com.pelbero.obsbot.start.biz.firmware.FirmwareBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.config.PreferenceStore;
import app.util2.DirectoryUtils;
import stubs.cloud.CloudStandIn;
import stubs.work.Jobs;

/** The checks the network watcher queues when a network comes up, with auto-download off. */
@RunWith(RobolectricTestRunner.class)
public class NetworkChecksTest {
    @Rule
    public final Jobs jobs = new Jobs();

    @Test
    public void releasesAreCheckedAndKeptWithoutDownloading() throws Exception {
        CloudStandIn.forApp();
        Jobs.network(true);
        // Seeds the stored camera package version before the watcher runs, so the checks start
        // from a known installed version.
        PreferenceStore.getInstance().putStringAndCommit("Save_camera_pkt_Version", "2.1.0.3");
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // as TailApplication starts it in the app's main process (which it cannot tell under Robolectric)
        new WatchNetworkChangeUtils(context).onAvailable(cm.getActiveNetwork());

        // The three records are written independently, so the test waits up to 10000 ms for all of
        // them rather than for the first.
        assertTrue(Jobs.await(() -> PreferenceStore.getInstance().getObject("Firmware", FirmwareBean.class) != null
                && PreferenceStore.getInstance().getObject("Remote_Firmware_Info", FirmwareBean.class) != null
                && PreferenceStore.getInstance().getObject("App_Version_Info", AppUpgradeBean.class) != null, 10000));
        FirmwareBean firmware = PreferenceStore.getInstance().getObject("Firmware", FirmwareBean.class);
        AppUpgradeBean app = PreferenceStore.getInstance().getObject("App_Version_Info", AppUpgradeBean.class);
        assertEquals("2.1.0.4", firmware.getVersion());
        assertEquals("1.1.0", app.getVersion());
        // The condition never holds, so this waits the full 2000 ms. That gives any download the
        // watcher might start time to write a file before the absence checks.
        Jobs.await(() -> false, 2000);
        File dir = new File(DirectoryUtils.getFirmwareDir(context));
        assertFalse(new File(dir, "firmware.bin").exists());
        assertFalse(new File(dir, "remote.bin").exists());
    }
}
