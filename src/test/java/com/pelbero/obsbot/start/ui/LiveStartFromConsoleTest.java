/*
 * Three tests drive the live console opened from the camera screen, using LiveStreamTest's steps
 * and CameraRig. One records to SD from the console and stops from the screen's record button. One
 * has the cloud already hold a live for the account on another camera and expects the over-limit
 * toast with nothing started. One switches to the camera's hotspot, so the phone pushes the stream
 * itself, then stops it.
 */
package com.pelbero.obsbot.start.ui;

import static com.pelbero.obsbot.start.ui.CameraRig.camera;
import static com.pelbero.obsbot.start.ui.CameraRig.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.telephony.TelephonyManager;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.smart.remocontract.status.LivePushStatusManager;
import com.pelbero.obsbot.start.biz.devicestate.DeviceStateManager;
import com.pelbero.obsbot.start.ui.rtmprecord.LiveControlActivity;
import com.pelbero.obsbot.start.ui.rtmprecord.SdCategoryFragment;
import com.pelbero.obsbot.start.viewMode.LivePushViewModel;
import com.pelbero.obsbot.start2.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.util2.AppConfig2;

import stubs.cloud.CloudStandIn;

/** The console's record-to-SD tab, and a live the cloud refuses, from the camera screen (steps of LiveStreamTest). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = stubs.gpu.ShadowGpuEGL14.class)
public class LiveStartFromConsoleTest {

    @After
    public void leaveScreen() throws Exception {
        CameraRig.finish();
    }

    @Test
    public void recordToSdTabStartsARecording() throws Exception {
        // Each test signs in its own account, so the account has exactly the one room that
        // LiveStreamTest.console waits for.
        CameraActivity screen = LiveStreamTest.open("sd-tab@example.com");
        LiveControlActivity console = LiveStreamTest.console(screen);
        // The console now stands in front, so the camera screen is paused and stopped until
        // uncover resumes it after the console finishes.
        CameraRig.cover();
        console.findViewById(R.id.sd_iv).performClick();
        waitFor(() -> console.getSupportFragmentManager().findFragmentById(R.id.content_page) instanceof SdCategoryFragment, 5000);
        View info = console.findViewById(R.id.sd_memory_info_tv);
        // The memory info shows once the tab has the card's state; the rig gave the camera a 64
        // GiB card.
        waitFor(() -> info.getVisibility() == View.VISIBLE, 5000);
        console.findViewById(R.id.start_live_tv).performClick();
        waitFor(console::isFinishing, 5000);
        CameraRig.uncover();
        // the camera records, and the screen knows it from the camera's status push
        waitFor(() -> camera.recording && CameraStatusManager.obtain().getRecordRuntimeStatus().isB_capturing(), 10000);
        // A plain click on record stops the recording, whereas the long click in console() opens
        // the console.
        screen.findViewById(R.id.rtmp_record_iv).performClick();
        waitFor(() -> !camera.recording, 5000);
    }

    @Test
    public void liveStartRefusedByTheCloud() throws Exception {
        CameraActivity screen = LiveStreamTest.open("refused-live@example.com");
        LiveControlActivity console = LiveStreamTest.console(screen);
        LiveStreamTest.choose(console);
        // Registering a live for this account on another camera before starting is what makes the
        // cloud refuse the start.
        CloudStandIn.forApp().live.startOn("refused-live@example.com", "OTHER-CAMERA");
        LiveStreamTest.start(console);
        waitFor(() -> screen.getString(com.pelbero.obsbot.res.R.string.stream_num_over_limit).equals(ShadowToast.getTextOfLatestToast()), 10000);
        // 0 is the idle state; LiveStreamTest.pushing waits for 1 once the camera streams.
        assertEquals(0, camera.liveStatus);
        assertNull(CloudStandIn.forApp().live.session(camera.serial));
    }

    /** On the camera's own hotspot (not a router) the phone pushes the live, fed by the camera's stream. */
    @Test
    public void liveOnTheCameraHotspotIsPushedFromThePhone() throws Exception {
        // Set before the screen opens, so it sees a connected mobile data network from the start.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDataState(TelephonyManager.DATA_CONNECTED);
        CameraActivity screen = LiveStreamTest.open("phone-push@example.com");
        // CameraRig.open sets station mode, so both the device bean and the global flag are
        // switched to hotspot here.
        DeviceStateManager.obtain().getTargetDeviceBean().setStaMode(false);
        AppConfig2.isStaMode = false;
        LiveControlActivity console = LiveStreamTest.console(screen);
        LiveStreamTest.choose(console);
        LiveStreamTest.start(console);
        ViewGroup root = screen.findViewById(R.id.viewRoot);
        // The push view is inserted as the root's first child and is a different view from the
        // preview.
        waitFor(() -> root.getChildAt(0) instanceof TextureView && root.getChildAt(0) != screen.findViewById(R.id.preview_view), 10000);
        TextureView push = (TextureView) root.getChildAt(0);
        // Surfaces only arrive when handed over, as CameraRig does for the preview; here the push
        // view gets 1920x1080.
        push.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), 1920, 1080);
        waitFor(() -> LivePushStatusManager.obtain().isApPushing(), 20000);
        Object pusher = ReflectionHelpers.getField(ReflectionHelpers.getField(screen, "livePushControl"), "livePusher");
        // This is the room URL plus its key "k1", from LiveStreamTest.open.
        assertEquals("rtmp://127.0.0.1/live/k1", ReflectionHelpers.getField(pusher, "url"));
        LivePushViewModel model = new ViewModelProvider(screen).get(LivePushViewModel.class);
        // A frame rate above zero shows frames flowing from the camera's stream through the
        // phone's pusher.
        waitFor(() -> model.getStatistics().fps > 0, 10000);
        assertEquals(0, camera.liveStatus);

        // These are the same stop steps as LiveStreamTest.stop: tap the live time, tap the
        // platform icon, then confirm.
        screen.findViewById(R.id.live_time_ctl).performClick();
        screen.findViewById(R.id.platform_iv).performClick();
        LiveStreamTest.confirmPopup();
        // The pusher's isPushing returns an int, and 0 is taken as stopped.
        waitFor(() -> !LivePushStatusManager.obtain().isApPushing() && ReflectionHelpers.<Integer>callInstanceMethod(pusher, "isPushing") == 0, 5000);
    }
}
