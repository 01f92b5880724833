package com.pelbero.obsbot.start.ui.rtmprecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.cloud.Ui.tap;
import static stubs.cloud.Ui.type;
import static stubs.cloud.Ui.waitFor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelbero.obsbot.start.Phone;
import com.pelbero.obsbot.start.account.AccountManager;
import com.pelbero.obsbot.start.entity.RtmpItemConfigBean;
import com.pelbero.obsbot.start.ui.rtmprecord.facebook.FaceBookFragment;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.pelbero.obsbot.start.ui.rtmprecord.kwai.KuaiShouConfig;
import com.pelbero.obsbot.start.ui.rtmprecord.kwai.KwaiFragment;
import com.pelbero.obsbot.start.ui.rtmprecord.rtmp.BaseRtmpFragmentAdapter;
import com.pelbero.obsbot.start.ui.rtmprecord.token.AuthorizeActivity;
import com.pelbero.obsbot.start.ui.rtmprecord.twitch.TwitchFragment;
import com.pelbero.obsbot.start.ui.rtmprecord.youtube.YoutubeFragment;
import com.pelbero.obsbot.start2.R;
import com.solvevio.core.content.LiveStringBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import app.config.PreferenceStore;
import eventbus.LiveEventBus;
import stubs.cloud.CloudStandIn;
import stubs.cloud.SignInApps;
import stubs.cloud.Ui;

/** The console's platform tabs against the platforms' stand-ins on the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LivePlatformsTest {

    @Test
    public void youtubeAuthorizeThenCreateAndScheduleEvent() throws Exception {
        Console c = new Console("youtube@example.com");
        // Tab 1 is YouTube; its login view is shown while the account has no YouTube token.
        YoutubeFragment youtube = c.tab(1, YoutubeFragment.class);
        View login = youtube.getView().findViewById(R.id.judge_login_page_iv);
        waitFor(() -> login.getVisibility() == View.VISIBLE);
        tap(login);
        Console.confirm();
        // allowSignIn follows the web sign-in and hands the result back, after which the create
        // button appears.
        c.allowSignIn();
        View create = youtube.getView().findViewById(R.id.create_rtmp_iv);
        waitFor(() -> create.getVisibility() == View.VISIBLE);
        // The token that sign-in gives is stored on the cloud under the platform name "google".
        assertEquals("google", c.cloud.live.tokens("youtube@example.com").get(0).getAsJsonObject().get("platform").getAsString());

        tap(create);
        DialogFragment event = (DialogFragment) youtube.getChildFragmentManager().findFragmentByTag("youtube_create_page");
        type(event.getView().findViewById(R.id.room_edt), "Launch day");
        pickNextYear(event);
        tap(event.getView().findViewById(R.id.save_rtmp_tv));
        // The returned list is not needed; the call only waits for the broadcast to appear as one
        // row.
        c.rooms(1);
        JsonObject broadcast = c.cloud.live.rooms("youtube@example.com").get(0).getAsJsonObject();
        assertEquals("Launch day", broadcast.get("name").getAsString());
        long start = Long.parseLong(broadcast.get("start_time").getAsString());
        // The start time is stored as a string of epoch milliseconds. With the year moved on by
        // one it should be roughly a year away, so more than 300 days: 300L × 24 × 3600 × 1000 =
        // 25,920,000,000 ms. That is beyond int range, hence the long literal.
        assertTrue(start - System.currentTimeMillis() > 300L * 24 * 3600 * 1000);
    }

    @Test
    public void youtubeTimePickerOpenWhenConsoleRecreated() throws Exception {
        CloudStandIn cloud = CloudStandIn.forApp();
        Ui.signIn(cloud, "rotate@example.com");
        // Seeding a kept token and "youtube" as the last platform lets Console(null) open straight
        // onto a signed-in YouTube tab.
        cloud.live.keepToken("rotate@example.com", "google", cloud.live.platforms.signIn("google", "Ann"));
        cloud.live.lastPlatform("rotate@example.com", "youtube");
        Console c = new Console(null);
        // A Supplier re-reads the fragment on every call because recreate() replaces the activity
        // and its fragments; a held reference would keep the old instance.
        Supplier<Fragment> youtube = () -> c.controller.get().getSupportFragmentManager().findFragmentById(R.id.content_page);
        waitFor(() -> youtube.get() instanceof YoutubeFragment && youtube.get().getView() != null
                && youtube.get().getView().findViewById(R.id.create_rtmp_iv).getVisibility() == View.VISIBLE);
        tap(youtube.get().getView().findViewById(R.id.create_rtmp_iv));
        Supplier<DialogFragment> event = () -> (DialogFragment) youtube.get().getChildFragmentManager().findFragmentByTag("youtube_create_page");
        tap(event.get().getView().findViewById(R.id.plan_time_handle_tv));
        // Recreated while the event page's time picker is open.
        c.controller.recreate();
        // the restored picker could deliver nothing, so it closes and a new one is opened
        waitFor(() -> event.get() != null && event.get().getChildFragmentManager().findFragmentByTag("youtube_time") == null);
        // The picker is opened again on the restored event page, and the year it returns must
        // appear in the start label.
        int year = pickNextYear(event.get());
        TextView start = event.get().getView().findViewById(R.id.plan_time_handle_tv);
        assertTrue(start.getText().toString().contains(String.valueOf(year)));
    }

    @Test
    public void signInPageGivenANewSignInOpensIt() throws Exception {
        Console c = new Console("switch@example.com");
        View google = c.tab(1, YoutubeFragment.class).getView().findViewById(R.id.judge_login_page_iv);
        waitFor(() -> google.getVisibility() == View.VISIBLE);
        tap(google);
        Console.confirm();
        // The Google sign-in intent is captured but not followed, so it can be used below to start
        // AuthorizeActivity.
        Intent googleSignIn = shadowOf(c.activity).getNextStartedActivity();
        View twitch = c.tab(3, TwitchFragment.class).getView().findViewById(R.id.judge_login_page_tv);
        waitFor(() -> twitch.getVisibility() == View.VISIBLE);
        tap(twitch);
        Console.confirm();
        Intent twitchSignIn = shadowOf(c.activity).getNextStartedActivity();
        // AuthorizeActivity starts with the Google intent and then receives the Twitch one through
        // newIntent, as happens when it is already open.
        ActivityController<AuthorizeActivity> auth = Robolectric.buildActivity(AuthorizeActivity.class, googleSignIn).setup();
        auth.newIntent(twitchSignIn);
        // The web view is built only after the requested network comes up, so that is simulated
        // first.
        Console.networkUp(auth.get());
        ViewGroup container = auth.get().findViewById(R.id.container);
        // The web view made for the newest sign-in is expected as the container's last child.
        waitFor(() -> container.getChildAt(container.getChildCount() - 1) instanceof WebView);
        WebView page = (WebView) container.getChildAt(container.getChildCount() - 1);
        // The loaded page must be the OPEN_URL from the second intent, not from the first.
        assertEquals(twitchSignIn.getStringExtra(AuthorizeActivity.OPEN_URL), shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void twitchAuthorizeAndStream() throws Exception {
        Console c = new Console("twitch@example.com");
        // Tab 3 is Twitch.
        TwitchFragment twitch = c.tab(3, TwitchFragment.class);
        View login = twitch.getView().findViewById(R.id.judge_login_page_tv);
        waitFor(() -> login.getVisibility() == View.VISIBLE);
        tap(login);
        Console.confirm();
        c.allowSignIn();
        View create = twitch.getView().findViewById(R.id.create_rtmp_iv);
        waitFor(() -> create.getVisibility() == View.VISIBLE);

        tap(create);
        DialogFragment stream = (DialogFragment) twitch.getChildFragmentManager().findFragmentByTag("twitch_create_page");
        type(stream.getView().findViewById(R.id.room_edt), "Evening stream");
        tap(stream.getView().findViewById(R.id.save_rtmp_tv));
        // The saved stream shows in rtmp_ctl rather than in a list row; tapping it chooses the
        // stream.
        View room = twitch.getView().findViewById(R.id.rtmp_ctl);
        waitFor(() -> room.getVisibility() == View.VISIBLE);
        tap(room);
        waitFor(() -> c.cloud.live.of("twitch@example.com").getAsJsonArray("platform_channels").size() == 1);
        JsonObject channel = c.cloud.live.of("twitch@example.com").getAsJsonArray("platform_channels").get(0).getAsJsonObject();
        assertEquals("twitch", channel.get("platform").getAsString());
        assertTrue(channel.get("rtmp_url").getAsString().startsWith("rtmp://127.0.0.1:"));
    }

    @Test
    public void facebookPageGroupAndTimeline() throws Exception {
        Console c = new Console("facebook@example.com");
        // Tab 2 is Facebook.
        FaceBookFragment facebook = c.tab(2, FaceBookFragment.class);
        View login = facebook.getView().findViewById(R.id.judge_login_page_tv);
        waitFor(() -> login.getVisibility() == View.VISIBLE);
        tap(login);
        Console.confirm();
        // Here SignInApps.facebook finishes the sign-in in place of allowSignIn.
        SignInApps.facebook(c.activity, c.cloud, "ann", "Ann");
        // After sign-in the tab lists three targets, read from the adapter in this order: the
        // user's timeline, a public page and a group.
        RecyclerView targets = c.rooms(3);
        assertEquals("user", item(targets, 0).getType());
        assertEquals("public_page", item(targets, 1).getType());
        assertEquals("group", item(targets, 2).getType());

        // The page target's modify_tv opens the Facebook create dialog to set up a live on that
        // page.
        tap(Console.row(targets, 1).findViewById(R.id.modify_tv));
        DialogFragment live = (DialogFragment) facebook.getChildFragmentManager().findFragmentByTag("facebook_create_page");
        type(live.getView().findViewById(R.id.room_edt), "Page live");
        tap(live.getView().findViewById(R.id.save_rtmp_tv));
        // Saving adds one room on the cloud and detaches the dialog; both must happen before the
        // row is tapped.
        waitFor(() -> c.cloud.live.rooms("facebook@example.com").size() == 1 && !live.isAdded());
        tap(Console.row(targets, 1));
        waitFor(() -> c.cloud.live.of("facebook@example.com").getAsJsonArray("platform_channels").size() == 1);
        assertEquals("facebook", c.cloud.live.of("facebook@example.com").getAsJsonArray("platform_channels")
                .get(0).getAsJsonObject().get("platform").getAsString());
    }

    @Test
    public void kwaiAuthorizeAndCreateRoom() throws Exception {
        PreferenceStore.getInstance().putBoolean("saveLoginInCN", true);
        CloudStandIn cloud = CloudStandIn.forApp();
        Ui.signIn(cloud, "kwai@example.com");
        // No row index is used for this platform; storing it as the last platform makes the
        // console open on its tab.
        cloud.live.lastPlatform("kwai@example.com", "kuaishou");
        Console c = new Console(null);
        waitFor(() -> c.page() instanceof KwaiFragment && c.page().getView() != null);
        KwaiFragment kwai = (KwaiFragment) c.page();
        // newKwaiRoom signs in and leaves a named room page open, ready to save.
        DialogFragment room = newKwaiRoom(kwai);
        tap(room.getView().findViewById(R.id.save_rtmp_tv));
        View ctl = kwai.getView().findViewById(R.id.rtmp_ctl);
        waitFor(() -> ctl.getVisibility() == View.VISIBLE);
        tap(ctl);
        waitFor(() -> c.cloud.live.of("kwai@example.com").getAsJsonArray("platform_channels").size() == 1);
        PreferenceStore.getInstance().putBoolean("saveLoginInCN", false);
    }

    @Test
    public void refusedPlatformTokenAsksToSignInAgain() throws Exception {
        CloudStandIn cloud = CloudStandIn.forApp();
        Ui.signIn(cloud, "revoked@example.com");
        // The token is kept on the cloud but revoked at the platform, so the tab holds a token
        // that the platform refuses.
        String token = cloud.live.platforms.signIn("google", "Bob");
        cloud.live.keepToken("revoked@example.com", "google", token);
        cloud.live.platforms.revoke(token);
        List<String> events = new ArrayList<>();
        // The observer is registered before the console is built so that any event sent during
        // start-up is caught.
        LiveEventBus.getInstance().getChannel("PLATFORM_LIVE_EVENT_BEAN_KEY", LiveStringBean.class)
                .observeForever(bean -> events.add(bean.getEventKey()));
        Console c = new Console(null);
        YoutubeFragment youtube = c.tab(1, YoutubeFragment.class);
        // A refused token hides the create button and shows the login view again.
        waitFor(() -> youtube.getView().findViewById(R.id.create_rtmp_iv).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, youtube.getView().findViewById(R.id.judge_login_page_iv).getVisibility());
        // The locally held YouTube token is cleared as well.
        assertNull(AccountManager.obtain().getYoutubeToken());
        // the app's own session stays: nothing tells the main screen to sign the user out
        assertFalse(events.contains("LIVE_BUS_COMMON_TOKEN_INVALID"));
    }

    /** Opens the YouTube event page's time picker, turns its year on by one and closes it; gives that year. */
    private static int pickNextYear(DialogFragment event) {
        // The picker is shown as the "youtube_time" child of the event dialog.
        tap(event.getView().findViewById(R.id.plan_time_handle_tv));
        DialogFragment when = (DialogFragment) event.getChildFragmentManager().findFragmentByTag("youtube_time");
        // The first child of the date wheel is the picker this helper treats as the year.
        NumberPicker year = (NumberPicker) ((ViewGroup) when.getView().findViewById(R.id.data_wheel_view)).getChildAt(0);
        year.setValue(year.getValue() + 1);
        // NumberPicker.setValue does not call its change listener, so the listener is called by
        // hand with the old value (v) and the new one (v + 1).
        shadowOf(year).getOnValueChangeListener().onValueChange(year, year.getValue() - 1, year.getValue());
        when.dismiss();
        waitFor(() -> true);
        // The caller checks this value against the start label or the stored start time.
        return year.getValue();
    }

    private static RtmpItemConfigBean item(RecyclerView list, int i) {
        // The entry comes from the adapter's data list so the test can read each target's type
        // directly.
        return ((BaseRtmpFragmentAdapter<?>) list.getAdapter()).mDataList.get(i);
    }

    /** Signs in to Kwai on its page, then opens a new room's page and names the room. */
    private static DialogFragment newKwaiRoom(KwaiFragment kwai) throws Exception {
        View login = kwai.getView().findViewById(R.id.judge_login_page_tv);
        waitFor(() -> login.getVisibility() == View.VISIBLE);
        tap(login);
        // Here the sign-in is complete after the confirm pop-up; no web page is followed.
        Console.confirm();
        View create = kwai.getView().findViewById(R.id.create_rtmp_iv);
        waitFor(() -> create.getVisibility() == View.VISIBLE);
        tap(create);
        DialogFragment room = (DialogFragment) kwai.getChildFragmentManager().findFragmentByTag("kwai_create_page");
        type(room.getView().findViewById(R.id.room_edt), "Kwai room");
        // The save button is waited on until it is clickable after the name is typed, so the
        // caller's tap reaches it.
        waitFor(() -> room.getView().findViewById(R.id.save_rtmp_tv).isClickable());
        return room;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void kwaiCoverPickedThenRoomPageClosedAtOnce() throws Exception {
        PreferenceStore.getInstance().putBoolean("saveLoginInCN", true);
        Application app = RuntimeEnvironment.getApplication();
        // Every permission the app's manifest requests is granted up front, so the picker opens
        // with no permission prompt.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        Phone.gallery(app);
        CloudStandIn cloud = CloudStandIn.forApp();
        Ui.signIn(cloud, "kwai-cover@example.com");
        cloud.live.lastPlatform("kwai-cover@example.com", "kuaishou");
        Console c = new Console(null);
        waitFor(() -> c.page() instanceof KwaiFragment && c.page().getView() != null);
        KwaiFragment kwai = (KwaiFragment) c.page();
        // Per the inline note, the account's cover exists once the room page is open.
        DialogFragment room = newKwaiRoom(kwai); // the account's cover is in
        File cover = new File(KuaiShouConfig.coverPath(app) + KuaiShouConfig.CoverName);
        // assertTrue(delete) proves the file was there; with it gone, a later non-zero length can
        // only come from the pick.
        assertTrue(cover.delete());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a user's pace: the picker takes no double tap
        tap(room.getView().findViewById(R.id.add_live_icon_iv));
        Intent started = shadowOf(c.activity).getNextStartedActivity();
        // Other activities may have been started first; the loop skips them until it reaches the
        // picker's intent.
        while (!PictureSelectorSupporterActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(c.activity).getNextStartedActivity();
        }
        Activity picker = Robolectric.buildActivity(PictureSelectorSupporterActivity.class, started).setup().visible().get();
        // These ids belong to the picker's own resources, so they are resolved by name at run
        // time.
        int grid = picker.getResources().getIdentifier("recycler", "id", picker.getPackageName());
        int check = picker.getResources().getIdentifier("btnCheck", "id", picker.getPackageName());
        // The grid is measured and laid out on every try so its rows exist; the wait ends once a
        // row with a check button is shown.
        waitFor(() -> {
            RecyclerView list = picker.findViewById(grid);
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildAt(i).findViewById(check) != null) {
                    return true;
                }
            }
            return false;
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Phone.pick(picker, 1);
        waitFor(() -> cover.length() > 0); // the pick is written as the cover
        // A half-second real-time pause, still inside the one second named in the next comment.
        Thread.sleep(500);
        // the user closes the page within the second the preview waits
        tap(room.getView().findViewById(R.id.quick_iv));
        waitFor(() -> !room.isAdded());
        // The main looper is moved 1.5 s on, past that second, so the preview's delayed work runs
        // after the page has closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // Clears the flag set at the start so later tests in the process run without it.
        PreferenceStore.getInstance().putBoolean("saveLoginInCN", false);
    }
}
