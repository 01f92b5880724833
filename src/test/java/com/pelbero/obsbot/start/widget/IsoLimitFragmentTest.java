/*
 * Covers the exposure controls. The ISO limit dialog is checked by dragging both thumbs, saving,
 * and reading back the minimum as a camera setting and the maximum from the synced status. The
 * manual-exposure ISO dial is checked when its limits contain no listed value. The shutter dial is
 * checked for the labels it gives the long steps.
 */
package com.pelbero.obsbot.start.widget;

import static com.pelbero.obsbot.start.widget.SettingsRig.camera;
import static com.pelbero.obsbot.start.widget.SettingsRig.view;
import static com.pelbero.obsbot.start.widget.SettingsRig.waitFor;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.start.ui.CameraActivity;
import com.pelbero.obsbot.start2.R.id;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ISO limit dialog. */
@RunWith(RobolectricTestRunner.class)
public class IsoLimitFragmentTest {

    @Test
    public void isoLimitReachesTheCameraAndShowsOnTheNextOpen() throws Exception {
        CameraActivity activity = SettingsRig.cameraScreen();
        SettingsRig.openSettings(activity);
        SettingsRig.tapRow(activity.getString(R.string.capture_iso));
        // The left thumb is dragged from 0 to 0.33 of the bar, which must land on 400. The right
        // thumb is dragged from the far end to 0.83, which must land on 3200.
        SettingsRig.drag(view(id.iso_sbr), 0f, 0.33f);
        SettingsRig.drag(view(id.iso_sbr), 1f, 0.83f);
        assertEquals("400", ((TextView) view(id.iso_min_tv)).getText().toString());
        SettingsRig.tap(view(id.save_tv));
        // The minimum is checked as camera setting (2, 133), but the maximum is read from the
        // synced exposure status.
        waitFor(() -> camera.setting(2, 133) == 400);
        assertEquals(3200, camera.syncStatus().getIqStatus().getExposureParams().getIsoMaxThrehold());

        // The dialog is reopened straight from the settings menu, and both labels must show the
        // saved limits.
        SettingsRig.tapRow(activity.getString(R.string.capture_iso));
        assertEquals("400", ((TextView) view(id.iso_min_tv)).getText().toString());
        assertEquals("3200", ((TextView) view(id.iso_max_tv)).getText().toString());
    }

    @Test
    public void isoDialWithNoValueInItsLimitsTakesADrag() throws Exception {
        CameraActivity activity = SettingsRig.cameraScreen();
        SettingsRig.tap(activity.findViewById(id.iq_setting_iv));
        SettingsRig.tap(view(id.switch_iq_mode_iv)); // manual exposure, where ISO is picked on the dial
        // The dial takes taps only after the camera reports manual exposure, with (2, 144) equal
        // to 1, and the ISO label has become clickable.
        waitFor(() -> camera.setting(2, 144) == 1 && view(id.iso_set_tv).isClickable());
        SettingsRig.tap(view(id.iso_set_tv));
        IqIsoView dial = view(id.iq_iso_set);
        dial.setIsoLimit(120, 180); // no listed ISO value lies within
        float r = dial.getWidth();
        // The drag runs from the dial's centre to one and a half widths lower and ends there, so a
        // full down, move and up sequence reaches the dial even though no value fits the limits.
        dial.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, r / 2, r / 2, 0));
        dial.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, r / 2, r * 1.5f, 0));
        dial.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, r / 2, r * 1.5f, 0));
        SettingsRig.idle(300);
        // Drawing into an offscreen bitmap runs the dial's drawing code in this empty-range state.
        // The dial must also still be visible afterwards.
        dial.draw(new Canvas(Bitmap.createBitmap(dial.getWidth(), dial.getHeight(), Bitmap.Config.ARGB_8888)));
        assertEquals(View.VISIBLE, dial.getVisibility());
    }

    @Test
    public void shutterStepsAfterOneSecondShowTheirOwnTimes() throws Exception {
        CameraActivity activity = SettingsRig.cameraScreen();
        SettingsRig.tap(activity.findViewById(id.iq_setting_iv));
        IqShutterView dial = activity.findViewById(id.iq_shutter_set);
        // Indices 47, 46 and 44 must each give their own shutter string, so no two steps share a
        // label.
        assertEquals(activity.getString(com.pelbero.obsbot.start2.R.string.shutter_time_1_1_25), dial.queryCurrentSelectValue(47));
        assertEquals(activity.getString(com.pelbero.obsbot.start2.R.string.shutter_time_1_1_67), dial.queryCurrentSelectValue(46));
        assertEquals(activity.getString(com.pelbero.obsbot.start2.R.string.shutter_time_1_2_5), dial.queryCurrentSelectValue(44));
    }
}
