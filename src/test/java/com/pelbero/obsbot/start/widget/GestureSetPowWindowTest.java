/*
 * Turns on three gesture switches and drags the zoom-ratio bar, then checks the values the camera
 * stores and that the reopened page reads them back. The ratio is read as a little-endian float
 * from the camera's bytes, and the page has to show that same value with one decimal.
 */
package com.pelbero.obsbot.start.widget;

import static com.pelbero.obsbot.start.widget.SettingsRig.camera;
import static com.pelbero.obsbot.start.widget.SettingsRig.view;
import static com.pelbero.obsbot.start.widget.SettingsRig.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.start.ui.CameraActivity;
import com.pelbero.obsbot.start2.R.id;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Gesture control: the gesture switches and the zoom ratio. */
@RunWith(RobolectricTestRunner.class)
public class GestureSetPowWindowTest {

    @Test
    public void gesturesReachTheCameraAndShowOnTheNextOpen() throws Exception {
        CameraActivity activity = SettingsRig.cameraScreen();
        SettingsRig.openSettings(activity);
        SettingsRig.tapRow(activity.getString(R.string.ai_gesture_control));
        SettingsRig.toggle(view(id.select_target_sw));
        SettingsRig.toggle(view(id.record_sw));
        SettingsRig.toggle(view(id.dynamic_zoom_sw));
        // Dragging the seek bar from 0.3 to 0.67 of its width is expected to set a ratio close to
        // 3, and the check below allows 2.9 to 3.1.
        SettingsRig.drag(view(id.zoom_seekbar), 0.3f, 0.67f);
        waitFor(() -> camera.stored(4, 196) != null && camera.stored(4, 200) != null && camera.stored(4, 205) != null
                && camera.stored(4, 202) != null);
        // This passes only when the three stored first bytes add up to 3, for example 1 + 1 + 1
        // with every switch on.
        assertEquals(1, camera.stored(4, 196)[0] + camera.stored(4, 200)[0] + camera.stored(4, 205)[0] - 2);
        // Key (4, 202) holds the ratio as four bytes in little-endian order.
        float ratio = ByteBuffer.wrap(camera.stored(4, 202)).order(ByteOrder.LITTLE_ENDIAN).getFloat();
        assertTrue("ratio " + ratio, ratio > 2.9f && ratio < 3.1f);

        SettingsRig.tap(view(id.quick_iv));
        SettingsRig.tapRow(activity.getString(R.string.ai_gesture_control));
        waitFor(() -> ((CompoundButton) view(id.record_sw)).isChecked());
        assertTrue(((CompoundButton) view(id.select_target_sw)).isChecked());
        assertTrue(((CompoundButton) view(id.dynamic_zoom_sw)).isChecked());
        // The label has to match the ratio with one decimal, for example 3.0. String.format uses
        // the default locale, so the comparison follows the same decimal separator as the page.
        assertEquals(String.format("%.1f", ratio), ((TextView) view(id.zoom_value_tv)).getText().toString());
    }
}
