/*
 * Checks that formatting the SD card reaches the camera and that reopening the SD card page then
 * shows the card entirely free. The test opens the page from the settings list and formats the
 * card with a confirm tap. It waits until the camera's card holds nothing, then goes back and
 * reopens the page so it reads the space again. Both checks compare the memory text against one
 * expected string.
 */
package com.pelbero.obsbot.start.widget;

import static com.pelbero.obsbot.start.widget.SettingsRig.camera;
import static com.pelbero.obsbot.start.widget.SettingsRig.tap;
import static com.pelbero.obsbot.start.widget.SettingsRig.view;
import static com.pelbero.obsbot.start.widget.SettingsRig.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.start.ui.CameraActivity;
import com.pelbero.obsbot.start2.R.id;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The SD card page: free and total space, and formatting the card. */
@RunWith(RobolectricTestRunner.class)
public class SdManagerPowWindowTest {

    @Test
    public void formatEmptiesTheCardAndTheNextOpenShowsItFree() throws Exception {
        CameraActivity activity = SettingsRig.cameraScreen();
        // The card must start with content, so the first open cannot already show the empty text
        // and the later equality check means something.
        assertTrue(camera.card.size() > 0);
        // With the default locale this gives "64.00 GB /  64.00 GB", free and total both 64, with
        // the two spaces the page's text has.
        String empty = String.format("%.2f GB /  %.2f GB", 64f, 64f);
        SettingsRig.openSettings(activity);
        SettingsRig.tapRow(activity.getString(R.string.manage_sd));
        assertNotEquals(empty, ((TextView) view(id.sd_memory_tv)).getText().toString());
        tap(view(id.format_sd_tv));
        tap(activity.getString(R.string.common_confirm));
        // Polls the camera itself, up to the rig's 10 s default, rather than trusting the page's
        // own state.
        waitFor(() -> camera.card.isEmpty());
        // Keeps the main looper running for 3.5 s of real time, so work that follows the format
        // runs before the page is left.
        SettingsRig.idle(3500);

        // Going back and tapping the row again rebuilds the page, so the text comes from a fresh
        // read and not a cached view.
        tap(view(id.quick_iv));
        SettingsRig.tapRow(activity.getString(R.string.manage_sd));
        assertEquals(empty, ((TextView) view(id.sd_memory_tv)).getText().toString());
    }
}
