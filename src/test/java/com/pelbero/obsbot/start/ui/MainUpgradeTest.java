/*
 * Checks the main screen's side of upgrades while the Jobs rule runs background work. setUp signs
 * in and starts MainActivity. One test runs the app version check and expects a popup with the
 * new-version hint, then the upgrade tag in the drawer and on About's first row. The other turns
 * on firmware auto download and, once a network becomes available, expects both firmware files
 * downloaded with the MD5 saved for each.
 */
package com.pelbero.obsbot.start.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbero.obsbot.start.biz.appUpgrade.AppCheckUpgradeWork;
import com.pelbero.obsbot.start.biz.firmware.FirmwareBean;
import com.pelbero.obsbot.start.biz.network.WatchNetworkChangeUtils;
import com.pelbero.obsbot.start2.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.config.PreferenceStore;
import app.util2.DirectoryUtils;
import app.util2.Md5Utils;
import stubs.cloud.CloudStandIn;
import stubs.cloud.Ui;
import stubs.work.Jobs;

/** The main screen's side of upgrades: the new-app-version notice and red dots, and the auto-download switch. */
@RunWith(RobolectricTestRunner.class)
public class MainUpgradeTest {
    /**
     * JUnit only applies a Rule held in a public field; Jobs.await returns whether its condition
     * held before the given timeout.
     */
    @Rule
    public final Jobs jobs = new Jobs();
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Ui.signIn(CloudStandIn.forApp(), "upgrade@example.com");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void newAppVersionIsNoticedOnMainAndMarkedInDrawerAndAbout() {
        AppCheckUpgradeWork.startCheckAppVersion(main);

        String hint = main.getString(com.pelbero.obsbot.res.R.string.app_new_version_hint);
        // The popup is looked up through the application shadow once the check has run, and its
        // title must be the new-version hint.
        assertTrue(Jobs.await(() -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing()
                    && hint.contentEquals(((TextView) popup.getContentView().findViewById(R.id.content_title_tv)).getText());
        }, 10000));
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        assertEquals(View.VISIBLE, main.findViewById(R.id.app_upgrade_tag_iv).getVisibility());

        main.findViewById(R.id.about_page_view).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, next).setup().get();
        RecyclerView list = about.findViewById(R.id.about_rlv);
        // Idling the main looper lets the list bind its rows before row 0 is read.
        shadowOf(Looper.getMainLooper()).idle();
        View versionRow = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, versionRow.findViewById(R.id.app_upgrade_tag_iv).getVisibility());
    }

    @Test
    public void autoDownloadSwitchDownloadsNewFirmwareWhenANetworkComesUp() {
        // A network is reported up before the switch is turned on.
        Jobs.network(true);
        // A saved camera package version is given to the download step before it runs.
        PreferenceStore.getInstance().putStringAndCommit("Save_camera_pkt_Version", "2.1.0.3");
        Switch autoDownload = main.findViewById(R.id.wifi_sth);
        // The switch is pressed while it is clicked, as a touch would be, so a listener that tells
        // touches from programmatic changes treats this as a user action.
        autoDownload.setPressed(true);
        autoDownload.performClick();
        assertTrue(Jobs.await(() -> PreferenceStore.getInstance().getBoolean("Auto_Download_Firm"), 3000));

        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network callback is called directly with the active network; in this test that is
        // what sets off the firmware download.
        new WatchNetworkChangeUtils(main).onAvailable(cm.getActiveNetwork());
        File dir = new File(DirectoryUtils.getFirmwareDir(main));
        assertTrue(Jobs.await(() -> matches(new File(dir, "firmware.bin"), "Firmware")
                && matches(new File(dir, "remote.bin"), "Remote_Firmware_Info"), 20000));
    }

    /**
     * True only when the FirmwareBean saved under the release key exists, the file exists and its
     * MD5 equals the bean's; any error while hashing counts as false, so await keeps polling.
     */
    private static boolean matches(File file, String release) {
        FirmwareBean bean = PreferenceStore.getInstance().getObject(release, FirmwareBean.class);
        try {
            return bean != null && file.exists() && bean.getMd5().equals(Md5Utils.fileMd5(file));
        } catch (Exception e) {
            return false;
        }
    }
}
