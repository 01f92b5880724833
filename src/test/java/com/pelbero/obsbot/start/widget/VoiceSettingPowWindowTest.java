/*
 * Checks the audio settings against the camera: the inner-mic default in the settings list, and
 * mute, a switch, auto gain and volume on the audio page. The first test changes each control,
 * then waits until every write is stored on the camera. It then reopens the page and the list to
 * see the values read back. The second test sets the noise level straight through the command
 * sender before opening the panel. It then checks that showing the panel does not send a value
 * back.
 */
package com.pelbero.obsbot.start.widget;

import static com.pelbero.obsbot.start.widget.SettingsRig.camera;
import static com.pelbero.obsbot.start.widget.SettingsRig.view;
import static com.pelbero.obsbot.start.widget.SettingsRig.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.start.ui.CameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The audio settings: volume, mute, default source, auto gain and noise reduction. */
@RunWith(RobolectricTestRunner.class)
public class VoiceSettingPowWindowTest {
    @Test
    public void audioSettingsReachTheCameraAndShowOnTheNextOpen() throws Exception {
        CameraActivity activity = SettingsRig.cameraScreen();
        SettingsRig.openSettings(activity);
        // The switch starts checked on a factory-reset camera, so this one toggle turns it off, as
        // the last assertion expects.
        SettingsRig.toggle(SettingsRig.rowSwitch(activity.getString(R.string.audio_default_use_inner_mic)));
        SettingsRig.tapRow(activity.getString(R.string.audio_setting));

        SettingsRig.tap(view(com.pelbero.obsbot.start2.R.id.volume_iv));
        // The page's one shown switch_btn, found in the newest window, which is now the audio
        // page.
        SettingsRig.toggle(view(com.pelbero.obsbot.start2.R.id.switch_btn));
        // Two thirds of the track ends up as level 2 in the camera's second stored value and as
        // "2" in the de-noise text after reopening.
        SettingsRig.drag(view(com.pelbero.obsbot.start2.R.id.agc_seekbar), 0f, 0.67f);
        // The volume is checked within a range instead of an exact value, because a drag to 40%
        // lands on a level only roughly.
        SettingsRig.drag(view(com.pelbero.obsbot.start2.R.id.volume_view), 0f, 0.4f);
        // All four writes arrive on their own, so they are awaited together, and the 515 entry
        // must hold two values before it is read.
        waitFor(() -> camera.stored(2, 551)[0] == 1 && camera.stored(2, 520)[0] == 1 && camera.stored(2, 523) != null
                && camera.stored(2, 515).length == 2);
        assertEquals(2, camera.stored(2, 523)[1]);
        assertEquals(1, camera.stored(2, 553)[0]);
        int level = camera.stored(2, 515)[0];
        assertTrue("volume " + level, level > 30 && level < 45);

        SettingsRig.tap(view(com.pelbero.obsbot.start2.R.id.quick_iv));
        SettingsRig.tapRow(activity.getString(R.string.audio_setting));
        waitFor(() -> view(com.pelbero.obsbot.start2.R.id.volume_iv).isSelected());
        assertTrue(((CompoundButton) view(com.pelbero.obsbot.start2.R.id.switch_btn)).isChecked());
        assertEquals("2", ((TextView) view(com.pelbero.obsbot.start2.R.id.de_noise_state_tv)).getText().toString());
        SettingsRig.tap(view(com.pelbero.obsbot.start2.R.id.quick_iv));
        assertFalse(SettingsRig.rowSwitch(activity.getString(R.string.audio_default_use_inner_mic)).isChecked());
    }

    @Test
    public void openingThePanelLeavesTheCamerasNoiseLevel() throws Exception {
        CameraActivity activity = SettingsRig.cameraScreen();
        // Sets the camera's noise value to 5 directly, without the UI.
        SendCommandManager.obtain().getCameraSender().setAudioNsAtt((byte) 1, 5, null);
        waitFor(() -> camera.stored(2, 523) != null && camera.stored(2, 523)[1] == 5);
        SettingsRig.openSettings(activity);
        SettingsRig.tapRow(activity.getString(R.string.audio_setting));
        // A camera value of 5 shows on the page as "3".
        waitFor(() -> "3".equals(((TextView) view(com.pelbero.obsbot.start2.R.id.de_noise_state_tv)).getText().toString()));
        // Gives the panel 1.5 s to send anything on opening, then checks that the camera still
        // holds 5.
        SettingsRig.idle(1500);
        assertEquals(5, camera.stored(2, 523)[1]);
    }
}
