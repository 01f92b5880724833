package com.pelbero.obsbot.start.ui.rtmprecord;

import static com.pelbero.obsbot.start.ui.rtmprecord.Console.popup;
import static com.pelbero.obsbot.start.ui.rtmprecord.Console.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static stubs.cloud.Ui.tap;
import static stubs.cloud.Ui.type;
import static stubs.cloud.Ui.waitFor;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelbero.obsbot.start.ui.rtmprecord.rtmp.RtmpLiveFragment;
import com.pelbero.obsbot.start2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.config.PreferenceStore;

/** The live console: platform, resolution, bitrate, media settings, RTMP rooms, a URL two platforms share. */
@RunWith(RobolectricTestRunner.class)
public class LiveControlActivityTest {

    /** Fills the RTMP create page and saves it. */
    private static void fillRoom(RtmpLiveFragment page, String name, String address, String key) {
        // Precondition: the "rtmp_create_page" dialog must already be a child of the page; if it
        // is not, findFragmentByTag gives null and the cast chain throws.
        View d = ((DialogFragment) page.getChildFragmentManager().findFragmentByTag("rtmp_create_page")).getView();
        type(d.findViewById(R.id.name_edt), name);
        type(d.findViewById(R.id.rtmp_address_edt), address);
        type(d.findViewById(R.id.rtmp_secret_key_edt), key);
        // Saving with rejected input leaves the dialog open, which is why a test can call fillRoom
        // several times in a row on one opening.
        tap(d.findViewById(R.id.create_rtmp_tv));
    }

    @Test
    public void consoleChoosesPlatformResolutionBitrateAndMediaSet() throws Exception {
        // Each test signs in its own account so the cloud records it checks start empty.
        Console c = new Console("console@example.com");
        c.tab(0, RtmpLiveFragment.class);
        // Opening tab 0 should store "rtmp" as the account's last platform on the cloud; the test
        // waits because that write is not immediate.
        waitFor(() -> "rtmp".equals(c.cloud.live.of("console@example.com").get("last_platform").getAsString()));

        tap(c.activity.findViewById(R.id.rtmp_resolution_tv));
        DialogFragment resolution = (DialogFragment) c.activity.getSupportFragmentManager().findFragmentByTag("live_resolution");
        // Picking 1080p must both store the resolution constant in PreferenceStore and update the
        // console's label.
        tap(resolution.getView().findViewById(R.id.live_1080p_ctl));
        assertEquals(LiveControlActivity.VIDEO_RES1080, PreferenceStore.getInstance().getInt("Live_Resolution"));
        assertEquals(c.activity.getString(R.string.rtmp_resolution_1080p),
                ((TextView) c.activity.findViewById(R.id.rtmp_resolution_tv)).getText().toString());

        tap(c.activity.findViewById(R.id.rtmp_bitrate_tv));
        DialogFragment bitrate = (DialogFragment) c.activity.getSupportFragmentManager().findFragmentByTag("video_bitrate");
        View bar = bitrate.getView().findViewById(R.id.video_bitrate_rsb);
        // The bar is given a 1000-pixel width by hand so that x = 500 is its midpoint; the wait
        // further down expects that midpoint to store 5000.
        bar.layout(0, 0, 1000, 48);
        long t = SystemClock.uptimeMillis();
        // DOWN and UP share the down time t and the same point, so the bar sees one tap rather
        // than a drag.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 24, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 500, 24, 0));
        bitrate.dismiss();
        // The test waits instead of asserting at once, so the bitrate may be stored some time
        // after the dialog closes.
        waitFor(() -> PreferenceStore.getInstance().getInt("Live_Video_BitRate") == 5000);

        tap(c.activity.findViewById(R.id.sd_iv));
        tap(c.activity.findViewById(R.id.media_ctrl));
        // popup() returns the latest popup window the application showed, so the assertions are
        // about the one media_ctrl opened.
        assertTrue(popup().isShowing());
        assertTrue(popup().getContentView().findViewById(R.id.set_rcy) != null);
    }

    @Test
    public void customRtmpRoomAddEditDelete() throws Exception {
        Console c = new Console("rooms@example.com");
        RtmpLiveFragment page = c.tab(0, RtmpLiveFragment.class);
        tap(page.getView().findViewById(R.id.create_rtmp_iv));
        // Empty address and key are rejected and the dialog stays open for the next try.
        fillRoom(page, "My room", "", "");
        fillRoom(page, "My room", "http://127.0.0.1/live", "key1");
        // An http address is also refused: the toast shows the invalid-address text and the cloud
        // still holds no room.
        assertEquals(c.activity.getString(com.pelbero.obsbot.res.R.string.rtmp_invalid_address_content), ShadowToast.getTextOfLatestToast());
        assertEquals(0, c.cloud.live.rooms("rooms@example.com").size());
        fillRoom(page, "My room", "rtmp://127.0.0.1/live", "key1");
        RecyclerView rooms = c.rooms(1);
        assertEquals("rtmp://127.0.0.1/live", c.cloud.live.rooms("rooms@example.com").get(0).getAsJsonObject().get("addr").getAsString());

        // modify_tv reopens the same tagged create dialog, so fillRoom can refill it with the new
        // address.
        tap(row(rooms, 0).findViewById(R.id.modify_tv));
        fillRoom(page, "My room", "rtmp://127.0.0.1/other", "key1");
        waitFor(() -> page.getChildFragmentManager().findFragmentByTag("rtmp_create_page") == null);
        waitFor(() -> c.cloud.live.rooms("rooms@example.com").get(0).getAsJsonObject().get("addr").getAsString().endsWith("/other"));

        // Tapping a row chooses the room, which adds one entry to the account's platform_channels
        // on the cloud.
        tap(row(rooms, 0));
        waitFor(() -> c.cloud.live.of("rooms@example.com").getAsJsonArray("platform_channels").size() == 1);
        // The delete button is enabled only after the room is chosen, so the tap waits for it.
        waitFor(() -> row(rooms, 0).findViewById(R.id.ivDelete).isEnabled());
        tap(row(rooms, 0).findViewById(R.id.ivDelete));
        Console.confirm();
        // Deleting removes the room from both the cloud and the list, and also clears the chosen
        // entry from platform_channels.
        waitFor(() -> c.cloud.live.rooms("rooms@example.com").size() == 0 && rooms.getAdapter().getItemCount() == 0);
        assertEquals(0, c.cloud.live.of("rooms@example.com").getAsJsonArray("platform_channels").size());
    }

    @Test
    public void pastingAnImageLinkLeavesTheAddressEmpty() throws Exception {
        Console c = new Console("paste@example.com");
        RtmpLiveFragment page = c.tab(0, RtmpLiveFragment.class);
        tap(page.getView().findViewById(R.id.create_rtmp_iv));
        View d = ((DialogFragment) page.getChildFragmentManager().findFragmentByTag("rtmp_create_page")).getView();
        ((ClipboardManager) c.activity.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newRawUri("photo", Uri.parse("content://media/external/images/media/1")));
        tap(d.findViewById(R.id.address_paste_tv));
        assertEquals("", ((TextView) d.findViewById(R.id.rtmp_address_edt)).getText().toString());
    }

    @Test
    public void sameUrlOnTwoPlatformsAsksHowToPush() throws Exception {
        Console c = new Console("same@example.com");
        // The YouTube room is added straight on the cloud and chosen there before the RTMP tab
        // opens, so the tab sees it already in use.
        JsonObject youtube = c.cloud.live.addRoom("same@example.com", "youtube", "My channel", "rtmp://127.0.0.1/live2", "yt-key");
        c.cloud.live.choose("same@example.com", "youtube", youtube.get("id").getAsString());
        RtmpLiveFragment page = c.tab(0, RtmpLiveFragment.class);
        tap(page.getView().findViewById(R.id.create_rtmp_iv));
        // The new RTMP room reuses the YouTube room's URL and key; choosing it is what brings up
        // the push-method pop-up.
        fillRoom(page, "Copy", "rtmp://127.0.0.1/live2", "yt-key");
        tap(row(c.rooms(1), 0));
        waitFor(() -> popup() != null && popup().isShowing() && popup().getContentView().findViewById(R.id.tvCommit) != null);
        View window = popup().getContentView();
        assertEquals("Youtube", ((TextView) window.findViewById(R.id.rbYoutube)).getText().toString());
        tap(window.findViewById(R.id.rbYoutube));
        // With rbNoRqeAgain ticked as well, the stored push method is expected to carry flag true.
        tap(window.findViewById(R.id.rbNoRqeAgain));
        tap(window.findViewById(R.id.tvCommit));
        // One push method is recorded for the account, naming the platform picked in the pop-up.
        waitFor(() -> c.cloud.live.of("same@example.com").getAsJsonArray("push_methods").size() == 1);
        JsonObject method = c.cloud.live.of("same@example.com").getAsJsonArray("push_methods").get(0).getAsJsonObject();
        assertEquals("youtube", method.get("platform").getAsString());
        assertTrue(method.get("flag").getAsBoolean());
    }

    @Test
    public void consoleRecreatedWithResolutionOrBitratePopupOpen() throws Exception {
        // This Console only signs the account in; a second console is built below so its
        // controller can be recreated.
        new Console("turn@example.com");
        ActivityController<LiveControlActivity> console = Robolectric.buildActivity(LiveControlActivity.class).setup().visible();
        tap(console.get().findViewById(R.id.rtmp_resolution_tv));
        // When the console is recreated with the resolution dialog open, that dialog must not come
        // back.
        console.recreate();
        waitFor(() -> console.get().getSupportFragmentManager().findFragmentByTag("live_resolution") == null);
        // After the recreate, the dialog opens again and its choice, 720 here, is still stored.
        tap(console.get().findViewById(R.id.rtmp_resolution_tv));
        DialogFragment resolution = (DialogFragment) console.get().getSupportFragmentManager().findFragmentByTag("live_resolution");
        tap(resolution.getView().findViewById(R.id.live_720_ctl));
        assertEquals(LiveControlActivity.VIDEO_RES720, PreferenceStore.getInstance().getInt("Live_Resolution"));

        tap(console.get().findViewById(R.id.rtmp_bitrate_tv));
        // The same check for the bitrate dialog: it is gone after recreation and can be opened
        // again.
        console.recreate();
        waitFor(() -> console.get().getSupportFragmentManager().findFragmentByTag("video_bitrate") == null);
        tap(console.get().findViewById(R.id.rtmp_bitrate_tv));
        assertTrue(console.get().getSupportFragmentManager().findFragmentByTag("video_bitrate") != null);
    }
}
