package com.pelbero.obsbot.start;

import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Choreographer;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import com.pelbero.obsbot.start.base.TailApplication;
import com.pelbero.obsbot.start.ui.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUiAutomation;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import app.config.PreferenceStore;
import stubs.camera.CameraBle;
import stubs.camera.CameraFtpStandIn;
import stubs.camera.CameraHttpStandIn;
import stubs.camera.CameraMdns;
import stubs.camera.CameraStandIn;
import stubs.cloud.CloudStandIn;
import stubs.cloud.SignInApps;
import stubs.lan.ShadowLanNsdManager;
import stubs.phone.PhoneState;

/**
 * The start command (README): runs the app under Robolectric from its launcher, with the camera and
 * cloud stand-ins on loopback, and follows each screen it opens as a phone does: the top screen has
 * window focus, a covered screen is paused and stopped (its pop-ups hidden with it), a finished one
 * goes and the one beneath comes back with its result; started services are created and started.
 * For every screen reached it writes a PNG and the visible text (pop-ups and dialogs included) under
 * target/app-start/, and the app's log to target/app-start/logcat.txt. Optional steps act as a user
 * would, on views named by id, class or the text they show (top window first):
 * -Dapp.steps="type:phone_or_email_edt=me@example.com;check:contract_rbt;click:login_in_tv;wait:2000;back"
 * -Dapp.account=me@example.com:password gives the cloud stand-in that account; -Dapp.debug starts
 * the app with debug mode on, as a phone where it was turned on before (16 taps on About's logo).
 * Skipped unless -Dapp.start is given.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", shadows = ShadowLanNsdManager.class, application = AppStart.Start.class)
public class AppStart {
    /** The manifest's application, on a phone whose preferences hold debug mode with -Dapp.debug. */
    public static class Start extends TailApplication {
        @Override
        public void attachBaseContext(Context base) {
            super.attachBaseContext(base);
            if (System.getProperty("app.debug") != null) {
                PreferenceStore.getInstance().putBoolean("APP_BUILD_VARIANT", true);
            }
        }
    }

    private final File out = new File("target/app-start");
    /** The phone's back stack, the top screen last. */
    private final List<Screen> screens = new ArrayList<>();
    private final Map<String, ServiceController<?>> services = new HashMap<>();
    private Activity current;
    private int shot;
    private CameraStandIn camera;
    private CloudStandIn cloud;
    private int startId;

    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        /** The intent that started it and its request code (-1: no result asked). */
        final Intent intent;
        final int requestCode;
        boolean stopped;
        /** The display orientation it last had, as the system reported it (Configuration.ORIENTATION_*). */
        int orientation;
        /** Its pop-ups and dialogs, hidden while it is covered. */
        final List<View> hidden = new ArrayList<>();

        Screen(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    @Test
    public void start() throws Exception {
        assumeTrue("run with -Dapp.start", System.getProperty("app.start") != null);
        out.mkdirs();
        ShadowLog.stream = new PrintStream(new FileOutputStream(new File(out, "logcat.txt")), true);
        phone();
        // what Android does at process start and Robolectric doesn't: create the manifest's startup provider
        Robolectric.setupContentProvider(InitializationProvider.class, "com.pelbero.obsbot.start.androidx-startup");
        cloud = CloudStandIn.forApp();
        if (System.getProperty("app.notice") != null) { // published by the service's operator before the start
            cloud.publishNotice(System.getProperty("app.notice"));
        }
        String account = System.getProperty("app.account", "");
        String user = null; // the account's user, who keeps their id when the run changes the e-mail
        if (account.contains(":")) {
            user = cloud.addUser(account.substring(0, account.indexOf(':')), account.substring(account.indexOf(':') + 1));
        }
        camera = CameraHttpStandIn.forApp();
        new CameraFtpStandIn(camera, "127.0.0.2", 21);
        CameraBle.attach(camera, "C0:00:00:00:00:02");
        CameraMdns lan = new CameraMdns(camera, 9999);
        PhoneState.air = () -> { // the networks around the phone: those the camera sees, and its hotspot when up
            Map<String, String> air = new HashMap<>();
            camera.wifi.air.forEach(n -> air.put(n.ssid, n.password));
            if (camera.wifi.mode == 2) {
                air.put(camera.wifi.apSsid(), camera.wifi.apPassword);
            }
            return air;
        };

        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), LauncherActivity.class);
        open(main, -1);
        follow(4000);
        String steps = System.getProperty("app.steps", "");
        for (String step : steps.split(";")) {
            if (!step.trim().isEmpty()) {
                act(step.trim());
                follow(1500);
            }
        }
        if (user != null) { // what the cloud holds of the account's SRT configs at the end
            System.out.println("[cloud] SRT " + cloud.live.devices.srtOfUser(user));
        }
        lan.close();
        System.out.println("camera: " + camera.name + " (model " + camera.model + "), recording " + camera.recording
                + ", live " + camera.liveStatus + " " + camera.liveUrl);
    }

    /**
     * The phone: its main process named after the package, frames coming with the clock, a user
     * answering "allow" to each runtime permission the manifest asks for, Bluetooth on, Wi-Fi joined
     * to the network the camera is on ("loopback", this machine), a device id, the shared folders
     * of its storage and the free space of the disk it stands on; with -Dapp.where=LAT,LON a location fix there.
     */
    private void phone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (app.getApplicationInfo().processName == null) {
            app.getApplicationInfo().processName = app.getPackageName();
        }
        ShadowApplication.setProcessName(app.getApplicationInfo().processName);
        ShadowChoreographer.setPaused(true);
        Choreographer.getInstance().postCallback(Choreographer.CALLBACK_INPUT, renderer, null);
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo joined = ShadowWifiInfo.newInstance();
        shadowOf(joined).setSSID("loopback");
        shadowOf(joined).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf(wifi).setConnectionInfo(joined);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f00c0ffee0001");
        // a device answers the System table's read of this moved key from Secure; Robolectric doesn't
        Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f00c0ffee0001");
        Phone.setUp();
        SignInApps.install();
        String where = System.getProperty("app.where"); // LAT,LON: the fix the phone's location service has
        if (where != null) {
            Location fix = new Location(LocationManager.NETWORK_PROVIDER);
            fix.setLatitude(Double.parseDouble(where.split(",")[0]));
            fix.setLongitude(Double.parseDouble(where.split(",")[1]));
            LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
            shadowOf(location).setLocationEnabled(true);
            shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
            shadowOf(location).simulateLocation(fix);
        }
        File shared = Environment.getExternalStorageDirectory();
        for (String dir : new String[]{Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_MOVIES,
                Environment.DIRECTORY_DOWNLOADS, Environment.DIRECTORY_MUSIC, Environment.DIRECTORY_DOCUMENTS}) {
            new File(shared, dir).mkdirs();
        }
        for (File[] disk : new File[][]{{shared, shared}, {app.getFilesDir(), Environment.getDataDirectory()}, {app.getFilesDir(), app.getFilesDir()}}) {
            ShadowStatFs.registerStats(disk[1], blocks(disk[0].getTotalSpace()), blocks(disk[0].getFreeSpace()), blocks(disk[0].getUsableSpace()));
        }
    }

    private static int blocks(long bytes) {
        return (int) Math.min(Integer.MAX_VALUE, bytes / ShadowStatFs.BLOCK_SIZE);
    }

    private void act(String step) throws Exception {
        String[] kv = step.split(":", 2);
        String arg = kv.length > 1 ? kv[1] : "";
        String name = arg.contains("=") ? arg.substring(0, arg.indexOf('=')) : arg;
        String value = arg.substring(name.length() + (arg.contains("=") ? 1 : 0));
        value = "@code".equals(value) ? cloud.lastCode() : value; // the code the cloud sent last, as read from the mail
        switch (kv[0]) {
            case "click":
                find(arg).performClick();
                break;
            case "longclick":
                find(arg).performLongClick();
                break;
            case "check":
                ((CompoundButton) find(arg)).setChecked(true);
                break;
            case "type":
                ((EditText) find(name)).setText(value);
                break;
            case "tap": // a finger's tap on the view's middle: down, held, up, so the view is pressed; Text>id: view id of Text's row
                drag(arg.contains(">") ? inRow(arg.substring(0, arg.indexOf('>')), arg.substring(arg.indexOf('>') + 1)) : find(arg), 0, 0);
                break;
            case "item": // list=n: a tap on the list's n-th item; list=n/V: on its view V (id name)
                String[] in = value.split("/");
                View row = item(find(name), Integer.parseInt(in[0]));
                drag(in.length > 1 ? row.findViewById(current.getResources().getIdentifier(in[1], "id", current.getPackageName())) : row, 0, 0);
                break;
            case "drag": // view=dx,dy in dp
                String[] d = value.split(",");
                float dp = current.getResources().getDisplayMetrics().density;
                drag(find(name), Float.parseFloat(d[0]) * dp, Float.parseFloat(d[1]) * dp);
                break;
            case "back": // to the focused window: the top dialog or pop-up first
                key(KeyEvent.KEYCODE_BACK);
                break;
            case "wait":
                follow(Long.parseLong(arg));
                break;
            case "camera": // away: the camera goes out of reach (socket closed, stream stopped); back: it returns;
                // remote: its remote controller plugged in; air=SSID,password: a network in its range; cardout, cardin
                if ("away".equals(arg)) {
                    camera.close();
                } else if ("back".equals(arg)) {
                    camera.comeBack();
                } else if ("remote".equals(arg)) {
                    camera.plugRemote(true);
                } else if ("air".equals(name)) {
                    camera.wifi.onAir(value.substring(0, value.indexOf(',')), value.substring(value.indexOf(',') + 1));
                } else if ("cardout".equals(arg) || "cardin".equals(arg)) {
                    camera.insertCard("cardin".equals(arg));
                } else {
                    throw new IllegalArgumentException("unknown step " + step);
                }
                break;
            case "revoke": // platform: its user withdraws the app's access there, so the tokens it gave are refused
                if ("account".equals(arg)) { // the cloud refuses the session token from now on
                    cloud.endSessions();
                } else {
                    cloud.live.platforms.revokeAll(arg);
                }
                break;
            case "enter": // view=text: typed on the soft keyboard, which then closes
                Phone.enter((EditText) find(name), value);
                break;
            case "web": // Text: a tap on the button with that text on the web page shown
                Phone.web(current, (WebView) find("web page", WebView.class::isInstance), arg);
                break;
            case "pick": // n: the n-th photo in the photo picker, from 1
                Phone.pick(current, Integer.parseInt(arg));
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
        System.out.println("step: " + step);
    }

    /**
     * The phone's renderer, at each frame ahead of the app's animations: a shown window in which a
     * view animation runs, or a view removed while animating still animates out, is drawn at the
     * frame's time, as a phone draws it; so the animation moves with the clock and ends, and its
     * parent lets such a removed view go (Robolectric steps a view animation without drawing it, and
     * a removed view that it stepped to its end stayed drawn).
     */
    private final Runnable renderer = new Runnable() {
        private Bitmap frame;
        /** A group's children removed while they animate, which it draws until their animation ends. */
        private final Field disappearing; // looked up once: every frame reads it for each group

        {
            try {
                disappearing = ViewGroup.class.getDeclaredField("mDisappearingChildren");
            } catch (NoSuchFieldException e) {
                throw new IllegalStateException(e);
            }
            disappearing.setAccessible(true);
        }

        @Override
        public void run() {
            for (View root : windows()) {
                if (animating(root)) {
                    if (frame == null) {
                        DisplayMetrics screen = root.getResources().getDisplayMetrics();
                        int side = Math.max(screen.widthPixels, screen.heightPixels);
                        frame = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
                    }
                    draw(root, new Canvas(frame));
                }
            }
            Choreographer.getInstance().postCallback(Choreographer.CALLBACK_INPUT, this, null);
        }

        private boolean animating(View v) {
            if (v.getVisibility() != View.VISIBLE) {
                return false;
            }
            if (v.getAnimation() != null && !v.getAnimation().hasEnded()) {
                return true;
            }
            if (v instanceof ViewGroup) {
                List<?> leaving;
                try {
                    leaving = (List<?>) disappearing.get(v);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                if (leaving != null && !leaving.isEmpty()) {
                    return true;
                }
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    if (animating(((ViewGroup) v).getChildAt(i))) {
                        return true;
                    }
                }
            }
            return false;
        }
    };

    /** Draws a window as the phone does now: its views' animations at the clock's time. */
    private static void draw(View root, Canvas canvas) {
        Object attachInfo = ReflectionHelpers.getField(root, "mAttachInfo");
        if (attachInfo != null) {
            ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
        }
        root.draw(canvas);
    }

    /** The windows on the screen, the top one first: the screen's own, its pop-ups and dialogs. */
    private static List<View> windows() {
        List<View> shown = new ArrayList<>();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root.isShown() && root.getWidth() > 0) {
                shown.add(0, root);
            }
        }
        return shown;
    }

    /** A shown view named by its id, its class's simple name or the text it shows, top window first. */
    private View find(String name) {
        int id = current.getResources().getIdentifier(name, "id", current.getPackageName());
        return find(name, v -> id != 0 && v.getId() == id, v -> v.getClass().getSimpleName().equals(name),
                v -> v instanceof TextView && name.contentEquals(((TextView) v).getText()));
    }

    /** The first shown view that the first of the ways that finds one finds, top window first. */
    @SafeVarargs
    private final View find(String name, Predicate<View>... ways) {
        for (Predicate<View> way : ways) {
            for (View root : windows()) {
                View v = first(root, way);
                if (v != null) {
                    return v;
                }
            }
        }
        throw new IllegalArgumentException("no view " + name + " on " + current.getClass().getSimpleName());
    }

    /** The view named id in the row (the nearest parent holding one) of the view showing text. */
    private View inRow(String text, String name) {
        int id = current.getResources().getIdentifier(name, "id", current.getPackageName());
        View v = find(text);
        while (v.findViewById(id) == null) {
            v = (View) v.getParent();
        }
        return v.findViewById(id);
    }

    private static View first(View v, Predicate<View> way) {
        if (!v.isShown()) {
            return null;
        }
        if (way.test(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = first(((ViewGroup) v).getChildAt(i), way);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The n-th item (from 0) of a RecyclerView or ListView, scrolled into view. */
    private View item(View list, int n) {
        if (list instanceof RecyclerView) {
            ((RecyclerView) list).scrollToPosition(n);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return ((RecyclerView) list).findViewHolderForAdapterPosition(n).itemView;
        }
        ((AbsListView) list).setSelection(n);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ((AbsListView) list).getChildAt(n - ((AbsListView) list).getFirstVisiblePosition());
    }

    /**
     * A finger on the view's middle: down, moved by dx, dy px in steps, up; a tap (held 60 ms) when not
     * moved. The window the view is in takes it at that point, as the phone hands a touch to the top
     * shown window: whatever is there once the screen is up to date.
     */
    private void drag(View v, float dx, float dy) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        View window = v.getRootView();
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        // by the time a finger lands, the phone has run what was due and drawn it (a list rebound meanwhile)
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        long down = SystemClock.uptimeMillis();
        touch(window, down, MotionEvent.ACTION_DOWN, x, y);
        int moves = dx == 0 && dy == 0 ? 0 : 10;
        for (int i = 1; i <= moves; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
            touch(window, down, MotionEvent.ACTION_MOVE, x + dx * i / moves, y + dy * i / moves);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(moves == 0 ? 60 : 0));
        touch(window, down, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    private static void touch(View window, long down, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        e.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        window.dispatchTouchEvent(e);
        e.recycle();
    }

    private static void key(int code) {
        long now = SystemClock.uptimeMillis();
        ShadowUiAutomation.injectInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0));
        ShadowUiAutomation.injectInputEvent(new KeyEvent(now, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, code, 0));
    }

    /**
     * Runs the main looper near real time. A screen the app starts is opened over the current one,
     * a finished one goes; a service it starts is created and started; a sign-in app asked answers.
     */
    private void follow(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            ShadowActivity.IntentForResult next = shadowOf(current).peekNextStartedActivityForResult();
            String to = next == null ? null : next.intent.getComponent() != null ? next.intent.getComponent().getPackageName() : next.intent.getPackage();
            if ("com.facebook.katana".equals(to)) { // the phone's sign-in apps, their users signed in
                SignInApps.facebook(current, cloud, "fb-1", "Phone User");
            } else if ("com.google.android.gms".equals(to)) {
                SignInApps.google(current, cloud, "g-1", "Phone User");
            } else if ("com.tencent.mm".equals(to)) { // WeChat starts the app's WXEntryActivity, opened below
                SignInApps.wechat(shadowOf(current).getNextStartedActivityForResult().intent, cloud, "wx-1", "Phone User");
            } else if ((next = shadowOf(current).getNextStartedActivityForResult()) != null && next.intent.getComponent() != null) {
                open(next.intent, next.requestCode);
                end = System.currentTimeMillis() + millis;
            }
            settle();
            orient();
            hide();
            services();
            // meanwhile, what another thread posts to the main thread runs at once, as on a phone
            for (long tick = System.currentTimeMillis() + 20, left; (left = tick - System.currentTimeMillis()) > 0; ) {
                ((ShadowPausedLooper) shadowOf(Looper.getMainLooper())).poll(left);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        capture();
    }

    /** Opens the screen over the top one, which is paused, and stopped once covered. */
    private void open(Intent intent, int requestCode) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (Screen s : screens) {
                s.controller.get().finish();
            }
        }
        Screen below = screens.isEmpty() ? null : screens.get(screens.size() - 1);
        if (below != null && !below.stopped) {
            focus(below, false).pause();
        }
        try {
            turn(RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).screenOrientation);
        } catch (PackageManager.NameNotFoundException e) {
            turn(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED); // a library's screen that the manifest doesn't list
        }
        Screen top = new Screen(Robolectric.buildActivity(cls, intent).setup(), intent, requestCode);
        top.orientation = RuntimeEnvironment.getApplication().getResources().getConfiguration().orientation;
        screens.add(top);
        current = top.controller.get();
        // its window is laid out and attached with the first frame; then it gets the focus
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        focus(top, true);
        if (below != null && !below.stopped) {
            below.controller.stop();
            below.stopped = true;
            hide();
        }
        capture();
    }

    /** Finished screens go; when the top one goes, the one beneath comes back with its result. */
    private void settle() throws Exception {
        for (int i = screens.size() - 1; i >= 0; i--) {
            Screen s = screens.get(i);
            if (!s.controller.get().isFinishing()) {
                continue;
            }
            screens.remove(i);
            if (!s.stopped) {
                focus(s, false).pause();
            }
            if (i == screens.size() && !screens.isEmpty()) {
                Screen back = screens.get(i - 1);
                if (back.stopped) {
                    back.controller.restart();
                    back.stopped = false;
                    for (View root : back.hidden) {
                        root.setVisibility(View.VISIBLE);
                    }
                    back.hidden.clear();
                }
                if (s.requestCode >= 0) {
                    ShadowActivity finished = shadowOf(s.controller.get());
                    shadowOf(back.controller.get()).receiveResult(s.intent, finished.getResultCode(), finished.getResultIntent());
                }
                back.controller.resume();
                focus(back, true);
                current = back.controller.get();
            }
            if (!s.stopped) {
                s.controller.stop();
            }
            List<View> windows = owned(s);
            s.controller.destroy();
            close(windows);
        }
    }

    /**
     * The display turns as the top screen asks (landscape when it asks for it, else portrait, as a
     * phone held upright with auto-rotate off); the screen gets the new configuration: handled by
     * itself where its manifest says so (configChanges), else it is made anew, its windows closed.
     */
    private void orient() throws Exception {
        if (screens.isEmpty()) {
            return;
        }
        Screen top = screens.get(screens.size() - 1);
        turn(top.controller.get().getRequestedOrientation());
        Configuration now = RuntimeEnvironment.getApplication().getResources().getConfiguration();
        if (top.orientation == now.orientation || top.controller.get().isFinishing()) {
            return;
        }
        top.orientation = now.orientation;
        Activity old = top.controller.get();
        List<View> windows = owned(top);
        top.controller.configurationChange(new Configuration(now), RuntimeEnvironment.getApplication().getResources().getDisplayMetrics());
        if (top.controller.get() != old) {
            close(windows);
            top.controller.visible();
            focus(top, true);
            current = top.controller.get();
        }
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            root.requestLayout();
        }
    }

    /** The display's orientation for a screen orientation asked for (ActivityInfo.SCREEN_ORIENTATION_*). */
    private static void turn(int asked) {
        boolean land = ActivityInfo.isFixedOrientationLandscape(asked);
        if (land != (RuntimeEnvironment.getApplication().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
            RuntimeEnvironment.setQualifiers(land ? "+land" : "+port");
            System.out.println("display: " + (land ? "landscape" : "portrait"));
        }
    }

    /** The screen's windows: its own, its pop-ups and dialogs, shown or hidden. */
    private static List<View> owned(Screen s) {
        List<View> own = new ArrayList<>();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (owns(s, root)) {
                own.add(root);
            }
        }
        return own;
    }

    /** Windows still open after their screen went are removed, as the system does when it destroys a screen. */
    private static void close(List<View> windows) {
        for (View root : windows) {
            if (WindowManagerGlobal.getInstance().getWindowViews().contains(root)) {
                WindowManagerGlobal.getInstance().removeView(root, true);
            }
        }
    }

    /** Window focus to or from the screen's window (none for a screen that finished before it showed). */
    private static ActivityController<? extends Activity> focus(Screen s, boolean focus) {
        return s.controller.get().getWindow().getDecorView().getViewRootImpl() == null ? s.controller
                : s.controller.windowFocusChanged(focus);
    }

    /** Whether the window is the screen's own, or one of its pop-ups or dialogs (by window token). */
    private static boolean owns(Screen s, View root) {
        View decor = s.controller.get().getWindow().getDecorView();
        IBinder token = ((WindowManager.LayoutParams) root.getLayoutParams()).token;
        return root == decor || token != null && (token == s.controller.get().getActivityToken() || token == decor.getWindowToken());
    }

    /** The windows of covered screens are hidden with them, as the window manager does. */
    private void hide() {
        for (Screen s : screens) {
            for (View root : s.stopped ? windows() : Collections.<View>emptyList()) {
                if (owns(s, root)) {
                    root.setVisibility(View.INVISIBLE);
                    s.hidden.add(root);
                }
            }
        }
    }

    /** Services the app started: created on first start, then started; gone once stopped by themselves. */
    private void services() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            ServiceController<?> service = services.get(intent.getComponent().getClassName());
            if (service == null) {
                try {
                    @SuppressWarnings("unchecked")
                    Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                    service = Robolectric.buildService(cls, intent).create();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                services.put(intent.getComponent().getClassName(), service);
            }
            service.withIntent(intent).startCommand(0, ++startId);
            System.out.println("service: " + intent.getComponent().getShortClassName() + " started");
        }
        services.values().removeIf(s -> shadowOf(s.get()).isStoppedBySelf() && s.destroy() != null);
    }

    private void capture() throws Exception {
        String name = String.format("%02d-%s", ++shot, current.getClass().getSimpleName());
        // the screen as the compositor makes it: each window at its place, the bottom one first
        DisplayMetrics screen = current.getResources().getDisplayMetrics();
        Bitmap bmp = Bitmap.createBitmap(screen.widthPixels, screen.heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View root = windows.get(i);
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
            }
            // placed by its gravity and offset, and kept on the display, as the window manager places it
            // (Robolectric puts every window at 0,0)
            Rect at = new Rect();
            Rect display = new Rect(0, 0, screen.widthPixels, screen.heightPixels);
            int gravity = Gravity.getAbsoluteGravity(lp.gravity, root.getLayoutDirection());
            Gravity.apply(gravity, root.getWidth(), root.getHeight(), display, lp.x, lp.y, at);
            if ((lp.flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) == 0) {
                Gravity.applyDisplay(gravity, display, at);
            }
            canvas.save();
            canvas.translate(at.left, at.top);
            draw(root, canvas);
            canvas.restore();
        }
        try (OutputStream o = new FileOutputStream(new File(out, name + ".png"))) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        StringBuilder text = new StringBuilder();
        for (View root : windows) {
            if (root != current.getWindow().getDecorView()) {
                text.append("[window ").append(((WindowManager.LayoutParams) root.getLayoutParams()).getTitle()).append("]\n");
            }
            collectText(root, text);
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            text.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        Files.write(new File(out, name + ".txt").toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        System.out.println("screen: " + name + " -> " + new File(out, name).getAbsolutePath() + ".{png,txt}");
    }

    private static void collectText(View v, StringBuilder text) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t.length() == 0 && v instanceof EditText && ((EditText) v).getHint() != null) {
                t = "[" + ((EditText) v).getHint() + "]";
            }
            if (t.length() > 0) {
                text.append(t).append('\n');
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectText(((ViewGroup) v).getChildAt(i), text);
            }
        }
    }
}
