/*
 * Covers the camera screen's preset positions, the gimbal's initial position, the image-quality
 * panel and scene presets under Robolectric in landscape. Tests act through the screen and its
 * dialogs, then poll the `camera` object's presets, pan angle, numbered settings and files,
 * together with the app's status managers, the greenDAO thumbnail table, the Room-backed scene
 * preset store and the cloud's preset records. Scene preset sync is checked in both directions by
 * writing sets with chosen timestamps to the camera file and the local store and seeing which
 * survives a new session. Room reads and writes run on a joined worker thread, and onScreen
 * searches every open window for a clickable text.
 */
package com.pelbero.obsbot.start.ui;

import static com.pelbero.obsbot.start.ui.CameraRig.camera;
import static com.pelbero.obsbot.start.ui.CameraRig.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.pelbero.obsbot.database.entity.ConfigPresetBean;
import com.pelbero.obsbot.database.entity.PresetQueryResponse;
import com.pelbero.obsbot.greendao.PresetPositionThumbDb;
import com.pelbero.obsbot.greendao.PresetPositionThumbDbDao;
import com.pelbero.obsbot.smart.remocontract.entity.camera.IqStatus;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.smart.remocontract.status.GimbalStatusManager;
import com.pelbero.obsbot.start.account.AccountManager;
import com.pelbero.obsbot.start.datasync.PresetDataSyncManager;
import com.pelbero.obsbot.start.widget.SettingsRig;
import com.pelbero.obsbot.start2.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

import database.DbManager;
import stubs.camera.CameraStandIn;
import stubs.cloud.CloudStandIn;

/**
 * Preset positions, the gimbal's initial position, the image-quality panel and scene preset modes
 * with their sync, against the camera and cloud stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = stubs.gpu.ShadowGpuEGL14.class, qualifiers = "w800dp-h400dp-land")
public class CameraPresetTest {

    @After
    public void leaveScreen() throws Exception {
        CameraRig.finish();
    }

    @Test
    public void presetPositionsSyncedSavedCalledUpdatedAndDeleted() throws Exception {
        // A preset with id 2 shows as the P3 button, so ids map to positions as id + 1; P1 below
        // is id 0.
        CameraStandIn.Preset third = new CameraStandIn.Preset();
        third.id = 2;
        // The presets list and the pan angle are changed together under the camera object's lock.
        synchronized (camera) {
            camera.presets.clear();
            camera.presets.add(third);
            camera.gimbalEuler[2] = 30f;
        }
        CameraActivity activity = CameraRig.open();
        waitFor(() -> activity.findViewById(R.id.preset_position_3) != null, 5000);
        activity.findViewById(R.id.preset_position_add).performClick();
        waitFor(() -> activity.findViewById(R.id.preset_position_1) != null, 5000);
        CameraStandIn.Preset first = camera.presets.stream().filter(p -> p.id == 0).findFirst().get();
        assertEquals(30f, first.pan, 0.01f);
        // The stored name is UTF-8 text, trimmed of padding and Base64-decoded, which must give
        // "P1".
        assertEquals("P1", new String(Base64.decode(new String(first.name, StandardCharsets.UTF_8).trim(), Base64.DEFAULT), StandardCharsets.UTF_8));
        // Saving a preset also stores a thumbnail row for position 1 of this camera.
        waitFor(() -> thumbnail(1) != null, 5000);

        // Turning the gimbal away to -20 means calling P1 must bring the pan back to 30.
        camera.turnGimbal(-20f);
        activity.findViewById(R.id.preset_position_1).performClick();
        waitFor(() -> camera.gimbalEuler[2] == 30f && GimbalStatusManager.obtain().getGimbalStatus().getPanMotorD() == 30f, 5000);

        camera.turnGimbal(-10f); // after the camera's own push of 30, which could otherwise come after this one
        waitFor(() -> GimbalStatusManager.obtain().getGimbalStatus().getPanMotorD() == -10f, 3000);
        // Update saves the current pan, -10, into preset id 0.
        presetMenu(activity, com.pelbero.obsbot.res.R.string.update);
        waitFor(() -> camera.presets.stream().anyMatch(p -> p.id == 0 && p.pan == -10f), 5000);
        CameraRig.await(() -> false, 1500); // the updated preset's thumbnail is stored anew

        presetMenu(activity, com.pelbero.obsbot.res.R.string.common_delete);
        // Deleting P1 leaves only the id 2 preset, removes the P1 button and drops its thumbnail
        // row.
        waitFor(() -> camera.presets.size() == 1 && activity.findViewById(R.id.preset_position_1) == null, 5000);
        waitFor(() -> thumbnail(1) == null, 5000);
    }

    /** Long-presses P1 and picks an entry of its menu. */
    private static void presetMenu(CameraActivity activity, int entry) throws Exception {
        activity.findViewById(R.id.preset_position_1).performLongClick();
        // The menu is looked up once by its tag "preset Position" and reused by the wait below.
        Fragment menu = activity.getSupportFragmentManager().findFragmentByTag("preset Position");
        String text = activity.getString(entry);
        waitFor(() -> menu != null && menu.getView() != null && CameraRig.clickable(menu.getView(), text) != null, 3000);
        CameraRig.clickable(menu.getView(), text).performClick();
    }

    /** The local database's thumbnail record of a preset of this camera, or null. */
    private static PresetPositionThumbDb thumbnail(int position) {
        // Matches on both position and the camera's serial, so another camera's row at the same
        // position is not returned.
        return DbManager.getInstance().getDaoSession().getPresetPositionThumbDbDao().queryBuilder()
                .where(PresetPositionThumbDbDao.Properties.Position.eq(position),
                        PresetPositionThumbDbDao.Properties.Mac.eq(camera.serial)).unique();
    }

    @Test
    public void gimbalInitialPositionSavedAndCalled() throws Exception {
        CameraActivity activity = CameraRig.open();
        // A long press opens the "init_preset" dialog, whose hint text leads to the page that
        // edits the initial position.
        activity.findViewById(R.id.init_preset_btn).performLongClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("init_preset") != null, 3000);
        TextView hint = activity.getSupportFragmentManager().findFragmentByTag("init_preset").requireView()
                .findViewById(R.id.modifyPresetTv);
        assertEquals(activity.getString(com.pelbero.obsbot.res.R.string.modify_init_preset_position_hint), hint.getText().toString());
        hint.performClick();
        Fragment modify = activity.getSupportFragmentManager().findFragmentById(R.id.init_preset);
        waitFor(() -> modify != null && modify.isVisible(), 3000);
        View rocker = modify.requireView().findViewById(R.id.gimbal_control_rkv);
        long t = SystemClock.uptimeMillis();
        CameraRig.touch(rocker, t, 0, MotionEvent.ACTION_DOWN, rocker.getWidth() / 2f, rocker.getHeight() / 2f);
        CameraRig.touch(rocker, t, 20, MotionEvent.ACTION_MOVE, rocker.getWidth(), rocker.getHeight() / 2f);
        // The stick is held fully right for 1.5 s, then 300 ms more pass before the pan is read.
        CameraRig.await(() -> false, 1500);
        CameraRig.touch(rocker, t, 1500, MotionEvent.ACTION_UP, rocker.getWidth(), rocker.getHeight() / 2f);
        CameraRig.await(() -> false, 300);
        float turned = camera.gimbalEuler[2];
        assertTrue("turned: " + turned, turned > 5f);
        // Saving stores the current pan as the initial position and closes the page.
        modify.requireView().findViewById(R.id.save_btn).performClick();
        waitFor(() -> !modify.isVisible(), 5000);

        // A short tap calls the saved initial position; the pan must equal the saved one exactly.
        activity.findViewById(R.id.init_preset_btn).performClick();
        waitFor(() -> camera.gimbalEuler[2] == turned, 5000);
    }

    @Test
    public void imageQualityPanelSetsExposureHdrMirrorAeLockAndAntiFlicker() throws Exception {
        CameraActivity activity = CameraRig.open();
        activity.findViewById(R.id.iq_setting_iv).performClick();
        Fragment panel = activity.getSupportFragmentManager().findFragmentById(R.id.iq_set);
        waitFor(() -> panel != null && panel.isVisible(), 3000);
        View iq = panel.requireView();
        IqStatus status = CameraStatusManager.obtain().getIqStatus();

        iq.findViewById(R.id.switch_iq_mode_iv).performClick();
        waitFor(() -> camera.setting(2, 144) == 1 && status.getMode() == 1, 5000);
        // Each target value is taken from the current state (HDR as 1 minus the mode, mirror
        // flipped with XOR, AE lock negated), so every check holds whatever the camera started
        // with.
        int hdr = 1 - CameraStatusManager.obtain().getWrdMode();
        iq.findViewById(R.id.hdr_iv).performClick();
        waitFor(() -> camera.setting(2, 11) == hdr && CameraStatusManager.obtain().getWrdMode() == hdr, 5000);
        int mirror = CameraStatusManager.obtain().getMirrorFlip() ^ 1;
        iq.findViewById(R.id.mirror_iv).performClick();
        waitFor(() -> camera.setting(2, 96) == mirror && CameraStatusManager.obtain().getMirrorFlip() == mirror, 5000);
        boolean lock = !status.isAeLock();
        iq.findViewById(R.id.ae_af_iv).performClick();
        waitFor(() -> (camera.setting(2, 135) == 1) == lock && status.isAeLock() == lock, 5000);

        iq.findViewById(R.id.anti_flicker_iv).performClick();
        waitFor(() -> iq.findViewById(R.id.an_flicker_50_iv) != null, 3000);
        iq.findViewById(R.id.an_flicker_50_iv).performClick();
        // Choosing 50 stores 1 under (2, 163) and closes the anti-flicker choice list.
        waitFor(() -> camera.setting(2, 163) == 1 && iq.findViewById(R.id.an_flicker_category_ctl).getVisibility() != View.VISIBLE, 5000);
    }

    @Test
    public void scenePresetFromCloudReachesCameraAndApplies() throws Exception {
        CameraRig.open();
        CloudStandIn.forApp().presets.saveFromWeb("camera@example.com", "M1", "Studio",
                "{\"pattern_no\":\"M1\",\"name\":\"Studio\",\"styleData\":2,\"whiteBalance\":1,"
                        + "\"flickerFree\":2,\"trackingMode\":1,\"trackingSpeed\":3}", System.currentTimeMillis());
        // A second open starts a new session after the preset was saved to the cloud.
        CameraActivity activity = CameraRig.open();
        View presetBar = activity.findViewById(R.id.preset_config_ctl);
        waitFor(() -> presetBar.getVisibility() == View.VISIBLE, 10000);
        String userId = AccountManager.obtain().getUserLoginTokenBean().getUser_id();
        // The preset file on the camera is read as empty bytes while it is missing, so the wait
        // keeps polling until it exists and holds "Studio".
        waitFor(() -> new String(camera.files().getOrDefault("/app/private/app_ust/" + userId + "_start_preset.json", new byte[0]),
                StandardCharsets.UTF_8).contains("Studio"), 10000);
        assertEquals("Studio", room(userId).getPresetConfigList().get(0).getName());

        presetBar.performClick();
        // Tapping the bar applies the preset; the camera's settings must carry its values,
        // including 3 under (4, 38).
        waitFor(() -> camera.setting(2, 186) == 2 && camera.setting(2, 163) == 2 && camera.setting(4, 38) == 3, 5000);
        assertEquals(1, camera.setting(2, 129));
        waitFor(() -> CameraStatusManager.obtain().getIqStatus().getStyleValue() == 2, 5000);
    }

    @Test
    public void scenePresetSyncKeepsTheNewerSetOfCameraAndLocal() throws Exception {
        CameraRig.open();
        String userId = AccountManager.obtain().getUserLoginTokenBean().getUser_id();
        String file = "/app/private/app_ust/" + userId + "_start_preset.json";
        long now = System.currentTimeMillis();
        PresetQueryResponse local = scenes(userId, now - 1000, "FromPhone"); // newer than the sets earlier cases left in the cloud
        // The local save runs on its own thread and is joined, so it is done before the camera
        // file is written.
        Thread save = new Thread(() -> PresetDataSyncManager.INSTANCE.saveRoomPresetData(local));
        save.start();
        save.join();
        // The camera's set is stamped now, one second newer than the local set.
        camera.putFile(file, new Gson().toJson(scenes(userId, now, "FromCamera")).getBytes(StandardCharsets.UTF_8));

        CameraRig.open();
        // The newer camera set must replace the local one and then reach the cloud.
        waitFor(() -> names(userId).equals("[FromCamera]"), 15000);
        CloudStandIn cloud = CloudStandIn.forApp();
        waitFor(() -> cloud.presets.of("camera@example.com").toString().contains("FromCamera"), 10000);

        // A set stamped two minutes older is put on the camera; the next session must write the
        // newer local set back over it.
        camera.putFile(file, new Gson().toJson(scenes(userId, now - 120000, "Older")).getBytes(StandardCharsets.UTF_8));
        CameraRig.open();
        waitFor(() -> new String(camera.files().get(file), StandardCharsets.UTF_8).contains("FromCamera"), 10000);
        assertEquals("[FromCamera]", names(userId));
    }

    /** A set of one scene preset named `name`, stamped `time`. */
    private static PresetQueryResponse scenes(String userId, long time, String name) {
        ConfigPresetBean bean = new ConfigPresetBean();
        // Fixed id 7 and pattern "M2"; only the name and the timestamp differ between the sets the
        // tests build.
        bean.setId(7);
        bean.setPattern_no("M2");
        bean.setName(name);
        PresetQueryResponse set = new PresetQueryResponse();
        set.setUserId(userId);
        set.setLatest_update_timestamp(time);
        set.getPresetConfigList().add(bean);
        return set;
    }

    private static String names(String userId) {
        try {
            PresetQueryResponse set = room(userId);
            // "[]" when no set is stored, otherwise the names in list form, e.g. "[FromCamera]".
            return set == null ? "[]" : set.getPresetConfigList().stream().map(ConfigPresetBean::getName)
                    .collect(java.util.stream.Collectors.toList()).toString();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user's scene presets in the local database (Room, read off the main thread). */
    private static PresetQueryResponse room(String userId) throws InterruptedException {
        // The one-element array carries the result out of the lambda; join makes the worker's
        // write visible here.
        PresetQueryResponse[] read = new PresetQueryResponse[1];
        Thread t = new Thread(() -> read[0] = PresetDataSyncManager.INSTANCE.getRoomPresetData(userId));
        t.start();
        t.join();
        return read[0];
    }

    @Test
    public void leavingAScenePresetPutsTheCameraHdrBack() throws Exception {
        CameraActivity activity = CameraRig.open();
        activity.findViewById(R.id.iq_setting_iv).performClick();
        Fragment panel = activity.getSupportFragmentManager().findFragmentById(R.id.iq_set);
        waitFor(() -> panel != null && panel.isVisible(), 3000);
        panel.requireView().findViewById(R.id.hdr_iv).performClick();
        // HDR is first switched on, so the slot's HDR-off settings below make a visible change.
        waitFor(() -> camera.setting(2, 11) == 1 && CameraStatusManager.obtain().getWrdMode() == 1, 5000);
        CameraRig.await(() -> false, 1000); // the camera's status push after the change
        // Back closes the image-quality panel before the settings page is opened.
        activity.getOnBackPressedDispatcher().onBackPressed();
        CameraRig.await(() -> false, 500);

        activity.findViewById(R.id.normal_setting_iv).performClick();
        String presets = activity.getString(com.pelbero.obsbot.res.R.string.ai_preset_mode);
        waitFor(() -> onScreen(presets) != null, 5000);
        onScreen(presets).performClick();
        waitFor(() -> onScreen("M3") != null, 5000);
        onScreen("M3").performClick(); // the empty slot's settings go to the camera: HDR off
        waitFor(() -> camera.setting(2, 11) == 0, 5000);
        View back = null;
        // Keeps the first quick_iv found across the open windows, in the order SettingsRig.windows
        // gives them.
        for (View root : SettingsRig.windows()) {
            back = back != null ? back : root.findViewById(R.id.quick_iv);
        }
        back.performClick(); // nothing changed: the camera gets its settings from before the slot
        waitFor(() -> camera.setting(2, 11) == 1, 5000);
    }

    /** The clickable view showing `text` in the newest window that has one, or null. */
    private static View onScreen(String text) {
        for (View root : SettingsRig.windows()) {
            // Returns the first window's match, so an older window's view with the same text is
            // never picked.
            View found = CameraRig.clickable(root, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void presetThumbnailKeepsAnotherCamerasThumbnailOfTheSamePosition() throws Exception {
        PresetPositionThumbDbDao thumbs = DbManager.getInstance().getDaoSession().getPresetPositionThumbDbDao();
        // A row for position 1 under another serial, inserted before this camera saves its own
        // preset 1.
        thumbs.insert(new PresetPositionThumbDb(null, "/other/thumb-1.png", "RMTA0000077", 1)); // another camera's preset 1
        synchronized (camera) {
            camera.presets.clear();
        }
        CameraActivity activity = CameraRig.open();
        waitFor(() -> activity.findViewById(R.id.preset_position_add) != null, 5000);
        waitFor(() -> !activity.getCutViewRect().isEmpty(), 5000); // the preview shows the camera's picture
        activity.findViewById(R.id.preset_position_add).performClick();
        waitFor(() -> thumbnail(1) != null, 5000);
        PresetPositionThumbDb other = thumbs.queryBuilder().where(PresetPositionThumbDbDao.Properties.Position.eq(1),
                PresetPositionThumbDbDao.Properties.Mac.eq("RMTA0000077")).unique();
        // Saving this camera's thumbnail must leave the other camera's row and its path untouched.
        assertEquals("/other/thumb-1.png", other == null ? null : other.getThumbPath());
    }
}
