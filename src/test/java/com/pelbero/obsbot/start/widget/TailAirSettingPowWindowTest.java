/*
 * Checks that the device system page writes the LED level, buzzer, power action, watermark, status
 * light, sleep and wake timers and boot action to the camera, and shows them again when reopened.
 * Each test builds the camera screen through the rig, opens settings and taps the page's row, then
 * works its controls. After each change it waits on the camera's stored values or synced status,
 * not on the UI. Tapping quick_iv goes back one level, and tapping the row again rebuilds the
 * page, so the later assertions read state that the page loaded again.
 */
package com.pelbero.obsbot.start.widget;

import static com.pelbero.obsbot.start.widget.SettingsRig.camera;
import static com.pelbero.obsbot.start.widget.SettingsRig.tap;
import static com.pelbero.obsbot.start.widget.SettingsRig.toggle;
import static com.pelbero.obsbot.start.widget.SettingsRig.view;
import static com.pelbero.obsbot.start.widget.SettingsRig.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.start.ui.CameraActivity;
import com.pelbero.obsbot.start2.R.id;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The device system page: LED, buzzer, power action, watermark, auto sleep, timed sleep and wake. */
@RunWith(RobolectricTestRunner.class)
public class TailAirSettingPowWindowTest {

    /**
     * Reads the checked state of the newest shown switch with this id.
     */
    private static boolean on(int switchId) {
        return ((CompoundButton) view(switchId)).isChecked();
    }

    /**
     * Reads the text of the newest shown text view with this id.
     */
    private static String text(int textId) {
        return ((TextView) view(textId)).getText().toString();
    }

    @Test
    public void ledBuzzerPowerAndWatermarkReachTheCameraAndShowOnTheNextOpen() throws Exception {
        // Signs in with membership role 2 instead of the default 1.
        CameraActivity activity = SettingsRig.cameraScreen(2);
        SettingsRig.openSettings(activity);
        SettingsRig.tapRow(activity.getString(R.string.set_tail_air));
        // Drags from the middle of the bar's track to its end. The wait below expects 5 as the
        // first stored value, the same number the reopened page shows as the LED level.
        SettingsRig.drag(view(id.led_seekbar), 0.5f, 1f);
        waitFor(() -> camera.stored(13, 468)[0] == 5);
        toggle(view(id.warn_ton_switch));
        // Turning the buzzer off asks for confirmation, and nothing is sent until confirm is
        // tapped.
        tap(activity.getString(R.string.common_confirm));
        toggle(view(id.power_on_off_switch));
        toggle(view(id.watermark_switch));
        // The three changes reach the camera separately, so all of them are awaited together
        // before the page is left. The buzzer is read from the synced status and must be off.
        waitFor(() -> camera.setting(2, 652) == 1 && camera.setting(2, 111) == 1
                && !camera.syncStatus().getDevStatus().getSystem().getBuzzerOnOff());

        tap(view(id.quick_iv));
        SettingsRig.tapRow(activity.getString(R.string.set_tail_air));
        assertEquals("5", text(id.light_led_level_tv));
        assertFalse(on(id.warn_ton_switch));
        assertTrue(on(id.power_on_off_switch));
        assertTrue(on(id.watermark_switch));

        // The status light also needs a confirm, and the camera's first stored value must become 0
        // before the switch is checked off.
        toggle(view(id.status_light_switch));
        tap(activity.getString(R.string.common_confirm));
        waitFor(() -> camera.stored(13, 470)[0] == 0);
        assertFalse(on(id.status_light_switch));
    }

    @Test
    public void sleepAndWakeTimesReachTheCameraAndShowOnTheNextOpen() throws Exception {
        // The auto sleep choice is awaited as 900, which is 15 × 60, so the setting is counted in
        // seconds.
        CameraActivity activity = SettingsRig.cameraScreen();
        SettingsRig.openSettings(activity);
        SettingsRig.tapRow(activity.getString(R.string.set_tail_air));
        tap(view(id.auto_sleep_ctl));
        tap(view(id.time_15_minute_ctl));
        waitFor(() -> camera.setting(2, 646) == 900);
        tap(view(id.quick_iv));
        tap(view(id.timer_sleep_ctl));
        toggle(view(id.timer_sleep_switch));
        waitFor(() -> camera.setting(2, 648) == 1);
        tap(view(id.friday_tv));
        // Tapping Friday must set week-repeat index 5 in the camera's sleep schedule.
        waitFor(() -> camera.syncStatus().getDevStatus().getSystem().getRtcSuspendSetting().getWeekRepeat(5));
        tap(view(id.quick_iv));
        tap(view(id.timer_wake_up_ctl));
        toggle(view(id.wake_up_switch));
        waitFor(() -> camera.setting(2, 650) == 1);
        tap(view(id.quick_iv));

        // Back on the system page, each of the three rows must show the "open" text after its
        // switch was turned on.
        assertEquals(activity.getString(R.string.common_open), text(id.auto_sleep_state_tv));
        assertEquals(activity.getString(R.string.common_open), text(id.timer_sleep_state_tv));
        assertEquals(activity.getString(R.string.common_open), text(id.timer_wake_up_state_tv));
        tap(view(id.timer_sleep_ctl));
        assertTrue(on(id.timer_sleep_switch));
        // Reopening the timed sleep page must show the switch on and Friday still selected.
        assertTrue(view(id.friday_tv).isSelected());
    }

    @Test
    public void bootActionReachesTheCamera() throws Exception {
        CameraActivity activity = SettingsRig.cameraScreen();
        SettingsRig.openSettings(activity);
        SettingsRig.tapRow(activity.getString(R.string.set_tail_air));
        tap(view(id.boot_up_capture_ctl));
        toggle(view(id.boot_up_switch));
        tap(view(id.boo_up_record_ctl));
        // Tapping the record option after enabling the switch must make the camera's boot action 1
        // and mark it valid.
        waitFor(() -> camera.syncStatus().getMediaStatus().getBootupWorkmodeAction().getAction() == 1);
        assertTrue(camera.syncStatus().getMediaStatus().getBootupWorkmodeAction().getBValid());
        tap(view(id.quick_iv));
        // The state text is polled, not read once, because it may update only after the page has
        // returned.
        waitFor(() -> text(id.boot_up_capture_state_tv).equals(activity.getString(R.string.common_open)));
    }
}
