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
import com.pelbero.obsbot.start.ui.rtmprecord.rtmp.RtmpLiveFragment;
import com.pelbero.obsbot.start2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.cloud.CloudStandIn;
import stubs.cloud.Ui;

/**
 * A live started from the console, pushed by the stand-in camera to one platform and then through
 * the cloud's relay to two, watched and stopped from the camera screen. The camera screen and its
 * session are opened once per JVM, so this class holds one test; LiveStartFromConsoleTest shares
 * its steps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = stubs.gpu.ShadowGpuEGL14.class)
public class LiveStreamTest {

    /** The camera screen with a new account signed in, which has one RTMP room. */
    static CameraActivity open(String account) throws Exception {
        CameraActivity screen = CameraRig.open();
        Ui.signIn(CloudStandIn.forApp(), account);
        CloudStandIn.forApp().live.addRoom(account, "rtmp", "Room", "rtmp://127.0.0.1/live", "k1");
        return screen;
    }

    static View row(RecyclerView list, int i) {
        list.scrollToPosition(i);
        list.measure(0, 0);
        list.layout(0, 0, 10000, 2000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static void confirmPopup() throws Exception {
        waitFor(() -> popup() != null && popup().isShowing() && popup().getContentView().findViewById(R.id.confirm_tv) != null, 5000);
        popup().getContentView().findViewById(R.id.confirm_tv).performClick();
    }

    /** Long-presses record, and in the console opens the RTMP tab with its one room. */
    static LiveControlActivity console(CameraActivity screen) throws Exception {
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

    /** Taps the room in the console (choosing it, or leaving it chosen after a refresh). */
    static void choose(LiveControlActivity console) throws Exception {
        Fragment page = console.getSupportFragmentManager().findFragmentById(R.id.content_page);
        row(page.getView().findViewById(R.id.rtmp_rcy), 0).performClick();
        waitFor(() -> console.findViewById(R.id.start_live_tv).isEnabled(), 5000);
    }

    /** Starts from the console, which then closes. */
    static void start(LiveControlActivity console) throws Exception {
        console.findViewById(R.id.start_live_tv).performClick();
        confirmPopup();
        waitFor(console::isFinishing, 5000);
    }

    /** The camera pushes once it streams; its live state reaches the app. */
    private static void pushing() throws Exception {
        waitFor(() -> camera.liveStatus == 1, 10000);
        camera.pushLiveState();
        waitFor(() -> LivePushStatusManager.obtain().isDevicePushing(), 5000);
    }

    /** The camera's status push shows the live's time; its platform icon stops the live. */
    private static void stop(CameraActivity screen) throws Exception {
        camera.pushStatus();
        waitFor(() -> screen.findViewById(R.id.live_time_ctl) != null && screen.findViewById(R.id.live_time_ctl).isShown(), 5000);
        screen.findViewById(R.id.live_time_ctl).performClick();
        screen.findViewById(R.id.platform_iv).performClick();
        confirmPopup();
        waitFor(() -> camera.liveStatus == 0 && !LivePushStatusManager.obtain().isDevicePushing(), 5000);
        CloudStandIn cloud = CloudStandIn.forApp();
        waitFor(() -> cloud.live.session(camera.serial) == null, 5000);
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
    public void liveToOneThenTwoPlatformsIsStartedWatchedAndStopped() throws Exception {
        CameraActivity screen = open("live@example.com");
        CloudStandIn cloud = CloudStandIn.forApp();
        LiveControlActivity console = console(screen);
        choose(console);
        start(console);
        pushing();
        assertEquals("rtmp://127.0.0.1/live/k1", camera.liveUrl);
        assertEquals(1, camera.livePlatform);
        assertEquals(camera.liveUrl, cloud.live.session(camera.serial));
        stop(screen);

        JsonObject youtube = cloud.live.addRoom("live@example.com", "youtube", "Channel", "rtmp://127.0.0.1/live2", "yt");
        cloud.live.choose("live@example.com", "youtube", youtube.get("id").getAsString());
        start(console(screen));
        pushing();
        assertEquals(6, camera.livePlatform);
        assertTrue(camera.liveUrl.contains("/relay/"));
        assertEquals(camera.liveUrl, cloud.live.session(camera.serial));
        cloud.live.refusePush("rtmp://127.0.0.1/live2/yt");
        String failed = screen.getString(R.string.live_push_fail, "youtube");
        waitFor(() -> popup() != null && popup().isShowing() && text(popup().getContentView()).contains(failed), 30000);
        popup().dismiss();
        stop(screen);
    }
}
