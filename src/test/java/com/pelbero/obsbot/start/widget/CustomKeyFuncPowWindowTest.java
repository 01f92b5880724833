/*
 * Checks that the custom-key page for a remote control shows up only once the camera reports an
 * attached remote. Choosing mute there sends a value to the camera, and the choice is marked again
 * when the page is reopened.
 */
package com.pelbero.obsbot.start.widget;

import static com.pelbero.obsbot.start.widget.SettingsRig.camera;
import static com.pelbero.obsbot.start.widget.SettingsRig.tap;
import static com.pelbero.obsbot.start.widget.SettingsRig.view;
import static com.pelbero.obsbot.start.widget.SettingsRig.waitFor;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.start.ui.CameraActivity;
import com.pelbero.obsbot.start2.R.id;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The remote control's custom key, offered while a remote is attached to the camera. */
@RunWith(RobolectricTestRunner.class)
public class CustomKeyFuncPowWindowTest {

    @Test
    public void customKeyReachesTheCameraAndShowsOnTheNextOpen() throws Exception {
        CameraActivity activity = SettingsRig.cameraScreen();
        // The settings row for the remote is offered only after the camera's pushed status says a
        // remote is attached, so the flag is set and pushed before the menu opens.
        camera.remoteAttached = true;
        camera.pushStatus();
        SettingsRig.openSettings(activity);
        String row = activity.getString(R.string.custom_remote_control);
        waitFor(() -> SettingsRig.shows(row));
        SettingsRig.tapRow(row);
        tap(view(id.key_mute_ctl));
        // After mute is tapped, the camera's setting (2, 418) must become 2.
        waitFor(() -> camera.setting(2, 418) == 2);

        // The menu is shown again before the row is tapped, so the selection mark is rebuilt from
        // reloaded state rather than left over from the tap.
        tap(view(id.quick_iv));
        SettingsRig.openSettings(activity);
        SettingsRig.openSettings(activity);
        SettingsRig.tapRow(row);
        assertTrue(view(id.key_mute_select_iv).getVisibility() == View.VISIBLE);
    }
}
