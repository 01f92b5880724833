package com.pelbero.obsbot.start.ui;

import static com.pelbero.obsbot.start.ui.CameraRig.camera;
import static com.pelbero.obsbot.start.ui.CameraRig.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.pelbero.obsbot.start.ui.rtmprecord.LiveControlActivity;
import com.pelbero.obsbot.start.ui.rtmprecord.SdCategoryFragment;
import com.pelbero.obsbot.start2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.cloud.CloudStandIn;

/** The console's record-to-SD tab, and a live the cloud refuses, from the camera screen (steps of LiveStreamTest). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = stubs.gpu.ShadowGpuEGL14.class)
public class LiveStartFromConsoleTest {

    @Test
    public void recordToSdTabStartsARecording() throws Exception {
        CameraActivity screen = LiveStreamTest.open("sd-tab@example.com");
        LiveControlActivity console = LiveStreamTest.console(screen);
        console.findViewById(R.id.sd_iv).performClick();
        waitFor(() -> console.getSupportFragmentManager().findFragmentById(R.id.content_page) instanceof SdCategoryFragment, 5000);
        View info = console.findViewById(R.id.sd_memory_info_tv);
        waitFor(() -> info.getVisibility() == View.VISIBLE, 5000);
        console.findViewById(R.id.start_live_tv).performClick();
        waitFor(console::isFinishing, 5000);
        waitFor(() -> camera.recording, 10000);
        screen.findViewById(R.id.rtmp_record_iv).performClick();
        waitFor(() -> !camera.recording, 5000);
    }

    @Test
    public void liveStartRefusedByTheCloud() throws Exception {
        CameraActivity screen = LiveStreamTest.open("refused-live@example.com");
        LiveControlActivity console = LiveStreamTest.console(screen);
        LiveStreamTest.choose(console);
        CloudStandIn.forApp().live.startOn("refused-live@example.com", "OTHER-CAMERA");
        LiveStreamTest.start(console);
        waitFor(() -> screen.getString(com.pelbero.obsbot.res.R.string.stream_num_over_limit).equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(0, camera.liveStatus);
        assertNull(CloudStandIn.forApp().live.session(camera.serial));
    }
}
