/*
 * Changes the recording format rows of the media settings page and checks the camera setting each
 * change writes. The helpers value and choose work on the list row at a fixed position, so the
 * positions follow the page's row order. The split size is set from the settings menu first. The
 * rows are then read back after the page has been left and opened again.
 */
package com.pelbero.obsbot.start.widget;

import static com.pelbero.obsbot.start.widget.SettingsRig.camera;
import static com.pelbero.obsbot.start.widget.SettingsRig.rowAt;
import static com.pelbero.obsbot.start.widget.SettingsRig.tap;
import static com.pelbero.obsbot.start.widget.SettingsRig.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.start.ui.CameraActivity;
import com.pelbero.obsbot.start2.R.id;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The recording format (media settings, MediaSetPresenter): encoder, bitrate, resolution, frame
 * rate and HDMI output, and the video split size; the camera starts at 1080P60 for record and NDI.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaSetPowWindowTest {

    /**
     * Reads the value label of the row at the given list position.
     */
    private static String value(int position) {
        return ((TextView) rowAt(position).findViewById(id.item_value_tv)).getText().toString();
    }

    /**
     * Taps the row's value label to open its choices, then taps the entry whose text matches.
     */
    private static void choose(int position, String entry) {
        tap(rowAt(position).findViewById(id.item_value_tv));
        SettingsRig.tapRow(entry);
    }

    @Test
    public void recordingFormatReachesTheCameraAndShowsOnTheNextOpen() throws Exception {
        CameraActivity activity = SettingsRig.cameraScreen();
        SettingsRig.openSettings(activity);
        // The split-size row is changed from the settings menu itself, through its own value
        // label, before the media page is opened.
        SettingsRig.tap(SettingsRig.row(activity.getString(R.string.record_video_fragmentation)).findViewById(id.content_value_tv));
        SettingsRig.tapRow(activity.getString(com.pelbero.obsbot.start2.R.string.video_split_space_16));
        SettingsRig.tapRow(activity.getString(R.string.media_settings));
        choose(2, activity.getString(R.string.ndi_code_h265));
        choose(3, activity.getString(R.string.ndi_rate_low));
        choose(4, activity.getString(R.string.sd_record_setting_res_720p));
        // After H.265, the low bitrate and 720P are chosen, setting (2, 32) must become 52.
        waitFor(() -> camera.setting(2, 32) == 52);
        // Picking 25 fps then moves (2, 32) to 50 and (2, 67) to 34, so the frame rate changes
        // both settings.
        choose(0, activity.getString(R.string.media_fps_25));
        waitFor(() -> camera.setting(2, 32) == 50 && camera.setting(2, 67) == 34);
        // Row 10 is the HDMI output. Choosing 4K must show up in the synced media status as
        // resolution value 2.
        choose(10, activity.getString(R.string.sd_record_setting_res_4k));
        waitFor(() -> camera.syncStatus().getMediaStatus().getHdmi().getResolutionValue() == 2);
        assertEquals(2, camera.setting(2, 46));
        assertEquals(1, camera.setting(2, 49));
        assertEquals(4, camera.setting(2, 40));

        // quick_iv leaves the page and the row is tapped again, so every value is redrawn from
        // reloaded settings.
        tap(SettingsRig.view(id.quick_iv));
        SettingsRig.tapRow(activity.getString(R.string.media_settings));
        assertEquals("25", value(0));
        assertEquals(activity.getString(R.string.ndi_code_h265), value(2));
        assertEquals(activity.getString(R.string.ndi_rate_low), value(3));
        assertEquals(activity.getString(R.string.sd_record_setting_res_720p), value(4));
        assertEquals(activity.getString(R.string.sd_record_setting_res_4k), value(10));
    }

    @Test
    public void fourKRecordingDemotesTheFrameRateItDoesNotAllow() throws Exception {
        CameraActivity activity = SettingsRig.cameraScreen();
        SettingsRig.openSettings(activity);
        SettingsRig.tapRow(activity.getString(R.string.media_settings));
        choose(4, activity.getString(R.string.sd_record_setting_res_4k));
        // 4K takes at most 30 fps: the record goes to 4K30, and NDI keeps 1080P but drops to 30
        waitFor(() -> camera.setting(2, 32) == 1);
        // The NDI side is checked as setting (2, 67), which has to become 33 once the demotion is
        // done.
        assertEquals(33, camera.setting(2, 67));
    }
}
