/*
 * Works through the camera settings menu: its face exposure and focus switches, the UVC and RTSP
 * outputs, reset connections, factory reset, NDI activation, AI preset slots, and which pop-ups
 * its rows open. Each case toggles or taps through SettingsRig, then checks camera settings, the
 * camera's session count, toasts, or the data the cloud keeps. Several cases close and reopen the
 * menu so the switch states come from a reload rather than the taps. The last case rebuilds the
 * list through its adapter with debug mode on, and puts the shared AppConfig flag back afterwards.
 */
package com.pelbero.obsbot.start.widget;

import static com.pelbero.obsbot.start.widget.SettingsRig.camera;
import static com.pelbero.obsbot.start.widget.SettingsRig.rowSwitch;
import static com.pelbero.obsbot.start.widget.SettingsRig.toggle;
import static com.pelbero.obsbot.start.widget.SettingsRig.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelbero.obsbot.base.AppConfig;
import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.start.biz.normal_setting.NormalSettingAdapter;
import com.pelbero.obsbot.start.biz.normal_setting.NormalSettingItemData;
import com.pelbero.obsbot.start.ui.CameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.cloud.CloudStandIn;

/** The camera settings menu's own switches, and the pop-ups its rows open. */
@RunWith(RobolectricTestRunner.class)
public class NormalSettingPopWindowTest {

    @Test
    public void faceExposureAndFaceFocusSwitchesReachTheCamera() throws Exception {
        CameraActivity activity = SettingsRig.cameraScreen();
        SettingsRig.openSettings(activity);
        String faceAe = activity.getString(R.string.capture_face_exposure);
        String faceAf = activity.getString(R.string.facial_autofocus);
        toggle(rowSwitch(faceAe));
        toggle(rowSwitch(faceAf));
        // Both switches are sent to the camera separately, so the test waits until settings (2,
        // 137) and (2, 216) are both 1.
        waitFor(() -> camera.setting(2, 137) == 1 && camera.setting(2, 216) == 1);

        // Calling openSettings twice shows the menu afresh, and both switches must come back
        // checked from the camera's values.
        SettingsRig.openSettings(activity);
        SettingsRig.openSettings(activity);
        waitFor(() -> rowSwitch(faceAe).isChecked() && rowSwitch(faceAf).isChecked());
    }

    @Test
    public void uvcAndRtspOutputSwitchesReachTheCamera() throws Exception {
        CameraActivity activity = SettingsRig.cameraScreen();
        SettingsRig.openSettings(activity);
        String uvc = activity.getString(R.string.mode_uvc);
        String rtsp = activity.getString(R.string.setting_rtsp_mode);
        toggle(rowSwitch(uvc));
        // Turning UVC on asks for a confirmation first, and only then is (2, 385) written as 1.
        SettingsRig.tap(activity.getString(R.string.common_confirm));
        waitFor(() -> camera.setting(2, 385) == 1);
        // Turning it off again needs no confirmation and writes 4.
        toggle(rowSwitch(uvc));
        waitFor(() -> camera.setting(2, 385) == 4);
        toggle(rowSwitch(rtsp));
        SettingsRig.tap(activity.getString(R.string.common_confirm));
        // RTSP also asks for a confirmation and then writes 2 to (2, 76).
        waitFor(() -> camera.setting(2, 76) == 2);

        SettingsRig.openSettings(activity);
        SettingsRig.openSettings(activity);
        // After the reload, RTSP must read as on and UVC as off, which matches the last value sent
        // for each.
        waitFor(() -> rowSwitch(rtsp).isChecked() && !rowSwitch(uvc).isChecked());
    }

    @Test
    public void resetConnectionsDropsTheAppSessionsAndGoesBackHome() throws Exception {
        CameraActivity activity = SettingsRig.cameraScreen();
        SettingsRig.openSettings(activity);
        SettingsRig.tapRow(activity.getString(R.string.manage_reset_all_connect));
        SettingsRig.tap(activity.getString(R.string.common_confirm));
        // Once confirmed, the reset finishes the camera activity, and afterwards the camera must
        // hold no sessions.
        waitFor(activity::isFinishing);
        assertEquals(0, camera.sessionCount());
    }

    @Test
    public void factoryResetRestoresTheCameraDefaultsAndGoesBackHome() throws Exception {
        CameraActivity activity = SettingsRig.cameraScreen();
        SettingsRig.openSettings(activity);
        // Face exposure is turned on first, so the reset can be seen to put (2, 137) back to 0.
        toggle(rowSwitch(activity.getString(R.string.capture_face_exposure)));
        waitFor(() -> camera.setting(2, 137) == 1);
        SettingsRig.tapRow(activity.getString(R.string.manage_restore_factory));
        SettingsRig.tap(activity.getString(R.string.common_confirm));
        waitFor(activity::isFinishing);
        assertEquals(0, camera.setting(2, 137));
        // Setting (2, 32) is expected to be back at 36 after the reset.
        assertEquals(36, camera.setting(2, 32));
    }

    @Test
    public void ndiActivationCodeRefusedByTheLicenceServiceShowsItsMessage() throws Exception {
        CameraActivity activity = SettingsRig.cameraScreen();
        SettingsRig.openSettings(activity);
        SettingsRig.tap(activity.getString(R.string.ndi_activate));
        View page = SettingsRig.view(com.pelbero.obsbot.start2.R.id.ndi_key_edt).getRootView();
        TextView error = page.findViewById(com.pelbero.obsbot.start2.R.id.ndi_error_tv);
        // Confirming with an empty key only shows the hint toast, and the loading spinner must
        // stay gone, so no request is made.
        SettingsRig.tap(page.findViewById(com.pelbero.obsbot.start2.R.id.confirm_tv));
        assertEquals(activity.getString(R.string.ndi_activate_password_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, page.findViewById(com.pelbero.obsbot.start2.R.id.loading_pbr).getVisibility());

        ((TextView) page.findViewById(com.pelbero.obsbot.start2.R.id.ndi_key_edt)).setText("abcd-efgh-ijkl-mnop");
        SettingsRig.tap(page.findViewById(com.pelbero.obsbot.start2.R.id.confirm_tv));
        // A well-formed key refused by the licence service has to show the invalid-code message in
        // the page's own error label and make that label visible.
        waitFor(() -> activity.getString(R.string.error_ndi_code_unvalid).contentEquals(error.getText()));
        assertEquals(View.VISIBLE, error.getVisibility());
    }

    @Test
    public void aiPresetModeListsTheEmptySlotsAndOneIsFilled() throws Exception {
        CameraActivity activity = SettingsRig.cameraScreen();
        SettingsRig.openSettings(activity);
        SettingsRig.tapRow(activity.getString(R.string.ai_preset_mode));
        RecyclerView slots = SettingsRig.view(com.pelbero.obsbot.start2.R.id.recycler);
        // The list is loaded asynchronously and must end with 10 slots.
        waitFor(() -> slots.getAdapter().getItemCount() == 10);
        // M3's label is disabled, marking the slot as empty.
        assertFalse(SettingsRig.text("M3").isEnabled());
        SettingsRig.tapRow("M3");
        ((TextView) SettingsRig.view(com.pelbero.obsbot.start2.R.id.etModeName)).setText("Evening");
        SettingsRig.tap(SettingsRig.view(com.pelbero.obsbot.start2.R.id.tvFinish));
        CloudStandIn cloud = CloudStandIn.forApp();
        // The condition scans the account's preset list for M3. It passes only when M3 has a
        // positive id and the name Evening, so an M3 entry with an id of 0 or less is skipped.
        waitFor(() -> {
            for (JsonElement e : cloud.presets.of("settings@example.com").getAsJsonArray("config_list")) {
                JsonObject preset = e.getAsJsonObject();
                if ("M3".equals(preset.get("pattern_no").getAsString()) && preset.get("id").getAsInt() > 0) {
                    return "Evening".equals(preset.get("name").getAsString());
                }
            }
            return false;
        });
        // After saving, the preset panel on the camera screen must become visible.
        waitFor(() -> activity.findViewById(com.pelbero.obsbot.start2.R.id.preset_config_ctl).getVisibility() == View.VISIBLE);
    }

    @Test
    public void facialAutofocusRowOpensNoLiveSettingsAndLiveSettingRowDoes() throws Exception {
        CameraActivity activity = SettingsRig.cameraScreen();
        SettingsRig.openSettings(activity);
        SettingsRig.tapRow(activity.getString(R.string.facial_autofocus));
        SettingsRig.idle(500);
        // None of the windows open after the facial-autofocus row is tapped may contain the
        // live-settings YouTube button.
        for (View root : SettingsRig.windows()) {
            assertNull(root.findViewById(com.pelbero.obsbot.start2.R.id.rbYoutubeAuto));
        }
        SettingsRig.tapRow(activity.getString(R.string.live_setting));
        // The live-setting row, by contrast, must open a window that contains it.
        waitFor(() -> SettingsRig.windows().stream().anyMatch(root -> root.findViewById(com.pelbero.obsbot.start2.R.id.rbYoutubeAuto) != null));
    }

    @Test
    public void settingsListReplacedThroughItsAdapterShowsTheNewRows() throws Exception {
        CameraActivity activity = SettingsRig.cameraScreen();
        SettingsRig.openSettings(activity);
        RecyclerView list = SettingsRig.view(com.pelbero.obsbot.start2.R.id.set_rcy);
        NormalSettingAdapter adapter = (NormalSettingAdapter) list.getAdapter();
        // AppConfig is a shared singleton, so the finally block switches debug mode back off even
        // when the assertion fails. Otherwise later cases would get the debug entry too.
        AppConfig.INSTANCE.setModeDebug(true); // the list built from now on ends with the debug entry
        try {
            // The list is rebuilt and handed to the existing adapter, so the check is that the
            // adapter redraws the new rows and does not keep the old ones.
            adapter.setNormalSettingBuilders(NormalSettingItemData.createListData(activity));
            SettingsRig.idle(300);
            assertTrue(SettingsRig.shows(activity.getString(com.pelbero.obsbot.start2.R.string.debug_test)));
        } finally {
            AppConfig.INSTANCE.setModeDebug(false);
        }
    }
}
