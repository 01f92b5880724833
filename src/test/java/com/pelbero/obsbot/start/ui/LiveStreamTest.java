package com.pelbero.obsbot.start.ui;

import static com.pelbero.obsbot.start.ui.CameraRig.camera;
import static com.pelbero.obsbot.start.ui.CameraRig.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelbero.obsbot.smart.remocontract.status.LivePushStatusManager;
import com.pelbero.obsbot.start.ui.rtmprecord.LiveControlActivity;
import com.pelbero.obsbot.start.ui.rtmprecord.SdCategoryFragment;
import com.pelbero.obsbot.start.ui.rtmprecord.rtmp.RtmpLiveFragment;
import com.pelbero.obsbot.start2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.cloud.CloudStandIn;
import stubs.cloud.Ui;

/** Lives started from the console, pushed by the stand-in camera, watched and stopped from the camera screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = stubs.gpu.ShadowGpuEGL14.class)
public class LiveStreamTest {
    private CameraActivity screen;
    private CloudStandIn cloud;

    /** The camera screen with a new account signed in, which has one RTMP room. */
    private void open(String account) throws Exception {
        screen = CameraRig.open();
        cloud = CloudStandIn.forApp();
        Ui.signIn(cloud, account);
        cloud.live.addRoom(account, "rtmp", "Room", "rtmp://127.0.0.1/live", "k1");
    }

    private static View row(RecyclerView list, int i) {
        list.scrollToPosition(i);
        list.measure(0, 0);
        list.layout(0, 0, 10000, 2000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void confirmPopup() throws Exception {
        waitFor(() -> popup() != null && popup().isShowing() && popup().getContentView().findViewById(R.id.confirm_tv) != null, 5000);
        popup().getContentView().findViewById(R.id.confirm_tv).performClick();
    }

    /** Long-presses record, and in the console opens the RTMP tab. */
    private LiveControlActivity console() throws Exception {
        screen.findViewById(R.id.rtmp_record_iv).performLongClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        LiveControlActivity console = Robolectric.buildActivity(LiveControlActivity.class, next).setup().visible().get();
        row(console.findViewById(R.id.platform_rcy), 0).performClick();
        waitFor(() -> {
            Fragment f = console.getSupportFragmentManager().findFragmentById(R.id.content_page);
            RecyclerView rooms = f instanceof RtmpLiveFragment && f.getView() != null ? f.getView().findViewById(R.id.rtmp_rcy) : null;
            return rooms != null && rooms.getAdapter() != null && rooms.getAdapter().getItemCount() == 1;
        }, 10000);
        return console;
    }

    /** Chooses the room in the console and starts the live. */
    private void startLive() throws Exception {
        LiveControlActivity console = console();
        Fragment page = console.getSupportFragmentManager().findFragmentById(R.id.content_page);
        row(page.getView().findViewById(R.id.rtmp_rcy), 0).performClick();
        waitFor(() -> console.findViewById(R.id.start_live_tv).isEnabled(), 5000);
        console.findViewById(R.id.start_live_tv).performClick();
        confirmPopup();
        waitFor(console::isFinishing, 5000);
    }

    private static String text(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView) {
            b.append(((TextView) v).getText()).append('\n');
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            b.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    @Test
    public void singlePlatformLiveStartsAndStops() throws Exception {
        open("single-live@example.com");
        startLive();
        waitFor(() -> camera.liveStatus == 1, 10000);
        assertEquals("rtmp://127.0.0.1/live/k1", camera.liveUrl);
        assertEquals(1, camera.livePlatform);
        waitFor(() -> LivePushStatusManager.obtain().isDevicePushing(), 5000);
        assertEquals(camera.liveUrl, cloud.live.session(camera.serial));

        camera.pushStatus();
        camera.pushLiveState();
        waitFor(() -> screen.findViewById(R.id.live_time_ctl) != null && screen.findViewById(R.id.live_time_ctl).isShown(), 5000);
        screen.findViewById(R.id.live_time_ctl).performClick();
        screen.findViewById(R.id.platform_iv).performClick();
        confirmPopup();
        waitFor(() -> camera.liveStatus == 0 && !LivePushStatusManager.obtain().isDevicePushing(), 5000);
        waitFor(() -> cloud.live.session(camera.serial) == null, 5000);
    }

    @Test
    public void multiPlatformLiveGoesThroughRelayAndReportsAFailedPlatform() throws Exception {
        open("multi-live@example.com");
        JsonObject youtube = cloud.live.addRoom("multi-live@example.com", "youtube", "Channel", "rtmp://127.0.0.1/live2", "yt");
        cloud.live.choose("multi-live@example.com", "youtube", youtube.get("id").getAsString());
        startLive();
        waitFor(() -> camera.liveStatus == 1, 10000);
        assertEquals(6, camera.livePlatform);
        assertTrue(camera.liveUrl.contains("/relay/"));
        assertEquals(camera.liveUrl, cloud.live.session(camera.serial));

        cloud.live.refusePush("rtmp://127.0.0.1/live2/yt");
        String failed = screen.getString(R.string.live_push_fail, screen.getString(R.string.youtube_platform)).trim();
        waitFor(() -> popup() != null && popup().isShowing() && text(popup().getContentView()).contains(failed), 30000);
    }

    @Test
    public void liveStartRefusedByTheCloud() throws Exception {
        open("refused-live@example.com");
        cloud.live.startOn("refused-live@example.com", "OTHER-CAMERA");
        startLive();
        waitFor(() -> screen.getString(com.pelbero.obsbot.res.R.string.stream_num_over_limit).equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(0, camera.liveStatus);
        assertEquals(null, cloud.live.session(camera.serial));
    }

    @Test
    public void recordToSdTabStartsARecording() throws Exception {
        open("sd-tab@example.com");
        LiveControlActivity console = console();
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
}
