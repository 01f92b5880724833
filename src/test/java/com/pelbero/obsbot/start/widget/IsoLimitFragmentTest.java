package com.pelbero.obsbot.start.widget;

import static com.pelbero.obsbot.start.widget.SettingsRig.camera;
import static com.pelbero.obsbot.start.widget.SettingsRig.view;
import static com.pelbero.obsbot.start.widget.SettingsRig.waitFor;
import static org.junit.Assert.assertEquals;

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
        SettingsRig.drag(view(id.iso_sbr), 0f, 0.33f);
        SettingsRig.drag(view(id.iso_sbr), 1f, 0.83f);
        assertEquals("400", ((TextView) view(id.iso_min_tv)).getText().toString());
        SettingsRig.tap(view(id.save_tv));
        waitFor(() -> camera.setting(2, 133) == 400);
        assertEquals(3200, camera.syncStatus().getIqStatus().getExposureParams().getIsoMaxThrehold());

        SettingsRig.tapRow(activity.getString(R.string.capture_iso));
        assertEquals("400", ((TextView) view(id.iso_min_tv)).getText().toString());
        assertEquals("3200", ((TextView) view(id.iso_max_tv)).getText().toString());
    }
}
