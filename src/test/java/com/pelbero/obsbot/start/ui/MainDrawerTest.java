package com.pelbero.obsbot.start.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.cloud.Ui.tap;
import static stubs.cloud.Ui.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelbero.obsbot.base.AppConfig;
import com.pelbero.obsbot.mvp.view.DefaultWebViewActivity;
import com.pelbero.obsbot.start.account.AccountManager;
import com.pelbero.obsbot.start.biz.appUpgrade.AppUpgradeBean;
import com.pelbero.obsbot.remocontract.entity.login.UserLoginTokenBean;
import com.pelbero.obsbot.start.presenter.CameraGuidePresenter;
import com.pelbero.obsbot.start.ui.guide.GuideWebActivity;
import com.pelbero.obsbot.start.ui.language.LanguageSetActivity;
import com.pelbero.obsbot.start.ui.rtmprecord.LiveConstants;
import com.pelbero.obsbot.start2.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.net.URL;
import java.security.Permission;
import java.util.zip.ZipInputStream;
import java.nio.file.Files;
import java.util.Locale;

import app.config.PreferenceStore;
import app.util2.AppConfig2;
import applog.AppLogger;
import stubs.cloud.CloudStandIn;
import stubs.cloud.Ui;

/** The main screen's drawer jobs, signed in against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainDrawerTest {
    /**
     * Static so the notice is added once per run of the class, not on each openMain; the marquee
     * test waits for its id 7.
     */
    private static boolean noticePublished;
    /**
     * Token from the latest openMain sign-in; the VIP link test expects it appended to VIP_URL.
     */
    private UserLoginTokenBean token;

    /**
     * A US default locale is restored after each test, so a language picked in one test cannot
     * change text or formats in the next.
     */
    @After
    public void restoreLocale() {
        Locale.setDefault(Locale.US);
    }

    /** Debug mode, which two tests turn on, is off again for the next (the preference store outlives a test). */
    @After
    public void debugModeOff() {
        PreferenceStore.getInstance().remove("APP_BUILD_VARIANT");
        AppConfig.INSTANCE.setModeDebug(false);
        // fileLogEnabled is a static field of AppLogger and is reset by reflection; left on, file
        // logging would carry into later tests.
        ReflectionHelpers.setStaticField(AppLogger.class, "fileLogEnabled", false);
    }

    private ActivityController<MainActivity> openMain() throws Exception {
        CloudStandIn cloud = CloudStandIn.forApp();
        if (!noticePublished) {
            JsonObject notice = new JsonObject();
            notice.addProperty("id", 7);
            notice.addProperty("lan", "en");
            notice.addProperty("status", "active");
            notice.addProperty("text", "Firmware 2.1 is out");
            notice.addProperty("landing_page", cloud.baseUrl() + "/notes/7");
            cloud.addNotice(notice);
            noticePublished = true;
        }
        token = Ui.signIn(cloud, "drawer@example.com");
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** The next screen the activity started of the given class (or any ACTION_VIEW intent for null). */
    private static Intent started(Activity activity, Class<?> screen) {
        Intent next;
        // getNextStartedActivity consumes each intent it returns, so intents skipped here are gone
        // for later calls and each test must look for screens in the order they were started.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            // With a null screen any ACTION_VIEW intent matches, as for outside links; otherwise
            // the component's class name must match, and intents without a component are skipped.
            if (screen == null ? Intent.ACTION_VIEW.equals(next.getAction())
                    : next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        // Reached when the queue runs empty with no match.
        throw new AssertionError("not started: " + screen);
    }

    /** The page a web screen (GuideWebActivity, DefaultWebViewActivity) loads for the intent. */
    private static String pageLoaded(Class<? extends Activity> screen, Intent intent) {
        // The web screen is built with the very intent the caller started, so it reads its page
        // the same way as in the app.
        Activity web = Robolectric.buildActivity(screen, intent).setup().get();
        ViewGroup container = web.findViewById(R.id.container);
        // The WebView is taken to be the container's last child; getLastLoadedUrl gives the URL of
        // its latest load.
        return shadowOf((WebView) container.getChildAt(container.getChildCount() - 1)).getLastLoadedUrl();
    }

    /** Opens the drawer as its button does; its slide runs on draw passes, which Robolectric does not make. */
    private static void openDrawer(MainActivity main) {
        // Tapping drawer_tv runs the button's own handler; openDrawer with animate false then
        // marks the drawer open at once.
        tap(main.findViewById(R.id.drawer_tv));
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
    }

    /** The About screen as the drawer opens it, while a newer app version is known. */
    private AboutActivity openAbout() throws Exception {
        // App_Version_Info is saved after MainActivity starts but before About opens, so About
        // sees version 9.0.0 as the newer known version.
        MainActivity main = openMain().get();
        AppUpgradeBean newer = new AppUpgradeBean();
        newer.setVersion("9.0.0");
        PreferenceStore.getInstance().putObject("App_Version_Info", newer);
        openDrawer(main);
        tap(main.findViewById(R.id.about_page_view));
        return Robolectric.buildActivity(AboutActivity.class, started(main, AboutActivity.class)).setup().get();
    }

    /**
     * Scrolling to the position and idling the main looper makes the RecyclerView lay out and bind
     * that row; findViewHolderForAdapterPosition returns null for a row that is not bound.
     */
    private static View row(AboutActivity about, int position) {
        RecyclerView list = about.findViewById(R.id.about_rlv);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void languageChangeRecreatesMainInItAndIsKept() throws Exception {
        ActivityController<MainActivity> main = openMain();
        MainActivity first = main.get();
        tap(first.findViewById(R.id.multi_language_tv));
        Intent open = started(first, LanguageSetActivity.class);
        ActivityController<LanguageSetActivity> set = Robolectric.buildActivity(LanguageSetActivity.class, open).setup();
        RecyclerView list = set.get().findViewById(R.id.language_rv);
        // The fourth row (index 3) is picked; the assertions below expect it to be Japanese.
        tap(list.getChildAt(3));
        // The language screen is torn down before main gets its result, as when it finishes in the
        // app.
        set.pause().stop().destroy();
        // Even RESULT_CANCELED with no data is enough: main recreates itself in the stored
        // language, and idling the looper lets that run.
        shadowOf(first).receiveResult(open, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();

        // Recreation swaps the controller's activity, so a different instance shows the restart
        // happened.
        assertNotSame(first, main.get());
        assertEquals(Locale.JAPAN, main.get().getResources().getConfiguration().getLocales().get(0));
        // A fresh MainActivity also comes up in Japanese, so the choice is stored and not only
        // applied to the running activity.
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Locale.JAPAN, restarted.getResources().getConfiguration().getLocales().get(0));
    }

    @Test
    public void clearCacheDropsTheSizeShown() throws Exception {
        MainActivity main = openMain().get();
        // 3 * 1024 * 1024 bytes (3 MiB) in the cache dir make the shown size large enough to end
        // in M.
        Files.write(new File(main.getCacheDir(), "thumbs.bin").toPath(), new byte[3 * 1024 * 1024]);
        TextView size = main.findViewById(R.id.cache_value_tv);
        openDrawer(main);
        // The size is filled in after the drawer opens and may arrive later, hence the wait for
        // the M suffix.
        waitFor(() -> size.getText().toString().endsWith("M"));
        String before = size.getText().toString();

        tap(size);
        // Clearing is asked for in a popup, which confirmPopup accepts.
        Ui.confirmPopup();
        waitFor(() -> !before.equals(size.getText().toString()));
        // After clearing, the size no longer ends in M and the file is gone.
        assertFalse(size.getText().toString().endsWith("M"));
        assertFalse(new File(main.getCacheDir(), "thumbs.bin").exists());
    }

    @Test
    public void resetGuideHintsShowsThemAgain() throws Exception {
        MainActivity main = openMain().get();
        // Both guide hints are marked shown first, so the wait below can only pass if the reset
        // clears both.
        PreferenceStore.getInstance().putBoolean(CameraGuidePresenter.GIMBAL_TAG, true);
        PreferenceStore.getInstance().putBoolean(CameraGuidePresenter.CUT_AREA_TAG, true);
        tap(main.findViewById(R.id.guideline_tv));
        Ui.confirmPopup();
        waitFor(() -> !PreferenceStore.getInstance().getBoolean(CameraGuidePresenter.GIMBAL_TAG)
                && !PreferenceStore.getInstance().getBoolean(CameraGuidePresenter.CUT_AREA_TAG));
    }

    @Test
    public void exploreVipAndCommunityLinks() throws Exception {
        MainActivity main = openMain().get();
        // Each tap starts one screen and started consumes its intent before the next tap, keeping
        // the three checks apart.
        tap(main.findViewById(R.id.probe_ctl));
        assertEquals("https://www.vendor.example/explore/mobile/device?app_lan=EN",
                pageLoaded(GuideWebActivity.class, started(main, GuideWebActivity.class)));

        tap(main.findViewById(R.id.vip_iv));
        // The VIP page is VIP_URL followed directly by the token from openMain's sign-in.
        assertEquals(LiveConstants.VIP_URL() + token.getToken(),
                pageLoaded(GuideWebActivity.class, started(main, GuideWebActivity.class)));

        tap(main.findViewById(R.id.facebook_banner_iv));
        // The group link leaves the app as an ACTION_VIEW intent, found by passing null as the
        // screen.
        assertEquals("https://www.facebook.com/groups/example-group", started(main, null).getDataString());
    }

    @Test
    public void noticeMarqueeFromTheCloudOpensAndStaysClosed() throws Exception {
        MainActivity main = openMain().get();
        View bar = main.findViewById(R.id.llmarqueeText);
        View marquee = main.findViewById(R.id.marqueeText);
        // The marquee view takes the notice's id once the cloud notice is shown, so id 7 means the
        // notice published in openMain arrived.
        waitFor(() -> marquee.getId() == 7);
        assertEquals(View.VISIBLE, bar.getVisibility());
        tap(marquee);
        assertEquals(CloudStandIn.forApp().baseUrl() + "/notes/7",
                pageLoaded(GuideWebActivity.class, started(main, GuideWebActivity.class)));

        // Closing hides the bar, and a MainActivity built afterwards must keep it hidden, so the
        // close is remembered.
        tap(main.findViewById(R.id.marqueeTextClose));
        assertEquals(View.GONE, bar.getVisibility());
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> again.findViewById(R.id.llmarqueeText).getVisibility() == View.GONE);
    }

    @Test
    public void sessionTheCloudRefusesSignsOutToLogin() throws Exception {
        MainActivity main = openMain().get();
        // endSessions makes the cloud refuse the current session; in this test it is opening the
        // drawer that leads the screen to meet that refusal.
        CloudStandIn.forApp().endSessions();
        openDrawer(main);
        waitFor(main::isFinishing);
        // started throws unless LoginActivity is among the started intents.
        started(main, com.pelbero.obsbot.start.login.LoginActivity.class);
    }

    @Test
    public void aboutPagesAndLinksOpenTheirUrls() throws Exception {
        // About rows as the asserts expect them: 0 app download, 2 user contract, 3 privacy
        // contract, 4 app log, 5 to 7 outside links.
        AboutActivity about = openAbout();
        tap(row(about, 2));
        assertEquals(AppConfig2.USER_CONTRACT, pageLoaded(DefaultWebViewActivity.class, started(about, DefaultWebViewActivity.class)));
        tap(row(about, 3));
        assertEquals(AppConfig2.PRIVACY_CONTRACT, pageLoaded(DefaultWebViewActivity.class, started(about, DefaultWebViewActivity.class)));
        tap(row(about, 5));
        assertEquals("https://www.facebook.com/vendor.lab", started(about, null).getDataString());
        tap(row(about, 6));
        assertEquals("https://www.instagram.com/vendor", started(about, null).getDataString());
        tap(row(about, 7));
        assertEquals("https://www.vendor.example/store", started(about, null).getDataString());
        // Row 0 is tapped last; with a newer version known it opens the download page as an
        // outside link.
        tap(row(about, 0));
        assertEquals("https://www.vendor.example/download/camera-app", started(about, null).getDataString());
    }

    @Test
    public void sixteenLogoTapsTurnDebugModeOnAndRestartSignedOut() throws Exception {
        AboutActivity about = openAbout();
        View logo = about.findViewById(R.id.logo_iv);
        // Fifteen taps leave debug mode off; the sixteenth, below, turns it on and makes the app
        // exit.
        for (int i = 0; i < 15; i++) {
            tap(logo);
        }
        assertFalse(AppConfig.INSTANCE.isDebugMode());
        // The sixteenth tap ends in System.exit; a SecurityManager whose checkExit throws turns
        // that into a SecurityException the test catches, while its empty checkPermission lets
        // every other check pass. The earlier manager is put back in finally.
        SecurityManager system = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            logo.performClick();
            // Reached only if the click made no exit attempt.
            throw new AssertionError("the app did not exit");
        } catch (SecurityException exit) {
            // The message carries the exit status, and 0 is expected.
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(system);
        }
        assertTrue(AppConfig.INSTANCE.isDebugMode());
        assertTrue(PreferenceStore.getInstance().getBoolean("APP_BUILD_VARIANT"));
        // The saved version info reads 1.1.0 instead of the 9.0.0 openAbout stored, and the
        // session token is cleared.
        assertEquals("1.1.0", ((AppUpgradeBean) PreferenceStore.getInstance().getObject("App_Version_Info", AppUpgradeBean.class)).getVersion());
        assertNull(AccountManager.obtain().getUserLoginTokenBean());
        assertTrue(about.isFinishing());
    }

    @Test
    public void appLogOfADebugStartWithFeedbackReachesTheCloud() throws Exception {
        // debug mode was turned on at an earlier start (16 taps on the About logo); the app starts again
        PreferenceStore.getInstance().putBoolean("APP_BUILD_VARIANT", true);
        // Application onCreate runs again so it reads APP_BUILD_VARIANT as a debug start would.
        RuntimeEnvironment.getApplication().onCreate();
        AboutActivity about = openAbout();
        // Free space is registered for external storage (block count, free blocks and available
        // blocks all 1000), so a free-space check on the log page can pass.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        tap(row(about, 4));
        AppLogActivity page = Robolectric.buildActivity(AppLogActivity.class, started(about, AppLogActivity.class)).setup().get();
        Ui.type(page.findViewById(R.id.custom_content_edt), "Preview freezes after 10 minutes");
        tap(page.findViewById(R.id.commit_feel_back));

        CloudStandIn cloud = CloudStandIn.forApp();
        waitFor(() -> cloud.feedback().stream().anyMatch(f -> f.get("desc").getAsString().startsWith("Preview")));
        JsonObject sent = cloud.feedback().get(cloud.feedback().size() - 1);
        // The feedback must carry the signed-in user's id from the cloud's own record.
        assertEquals(cloud.userInfo("drawer@example.com").get("user_id").getAsString(), sent.get("user_id").getAsString());
        // log_url is fetched and read as a zip: its first entry is today's date as yyyy-MM-dd plus
        // .txt, and readAllBytes on the stream must yield a non-empty entry.
        try (ZipInputStream zip = new ZipInputStream(new URL(sent.get("log_url").getAsString()).openStream())) {
            assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()) + ".txt", zip.getNextEntry().getName());
            assertTrue(zip.readAllBytes().length > 0);
        }
        // Accepting the popup after sending closes the log page.
        Ui.confirmPopup();
        assertTrue(page.isFinishing());
    }

    @Test
    public void languageScreenClosedGivesMainItsResult() throws Exception {
        MainActivity main = openMain().get();
        tap(main.findViewById(R.id.multi_language_tv));
        LanguageSetActivity set = Robolectric.buildActivity(LanguageSetActivity.class, started(main, LanguageSetActivity.class)).setup().get();
        // quick_iv closes the language screen without choosing a language.
        tap(set.findViewById(R.id.quick_iv));
        assertTrue(set.isFinishing());
        assertEquals(256, shadowOf(set).getResultCode()); // what finish hands the caller
    }

    @Test
    public void webPageGivenANewUrlLoadsIt() throws Exception {
        AboutActivity about = openAbout();
        tap(row(about, 2));
        // The privacy row is tapped while this web screen is still open, and its intent is then
        // handed to the screen through newIntent.
        ActivityController<DefaultWebViewActivity> web = Robolectric.buildActivity(DefaultWebViewActivity.class, started(about, DefaultWebViewActivity.class)).setup();
        tap(row(about, 3));
        web.newIntent(started(about, DefaultWebViewActivity.class));
        ViewGroup container = web.get().findViewById(R.id.container);
        WebView page = (WebView) container.getChildAt(container.getChildCount() - 1);
        assertEquals(AppConfig2.PRIVACY_CONTRACT, shadowOf(page).getLastLoadedUrl());
        // The new page must be the container's last child, and the child before it must not be a
        // WebView.
        assertFalse(container.getChildAt(container.getChildCount() - 2) instanceof WebView);
    }
}
