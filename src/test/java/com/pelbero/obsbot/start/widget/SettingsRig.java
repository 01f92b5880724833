package com.pelbero.obsbot.start.widget;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbero.obsbot.smart.remocontract.connect.ConnectManager;
import com.pelbero.obsbot.start.biz.devicestate.DeviceStateManager;
import com.pelbero.obsbot.start.entity.ScanBluetoothBean;
import com.pelbero.obsbot.start.ui.CameraActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.config.PreferenceStore;
import app.login.ApiUrls;
import app.util2.AppConfig2;
import stubs.camera.CameraFtpStandIn;
import stubs.camera.CameraHttpStandIn;
import stubs.camera.CameraStandIn;
import stubs.cloud.CloudStandIn;
import stubs.cloud.Ui;

/**
 * The settings tests' world: a stand-in camera on 127.0.0.12 joined over Wi-Fi, the camera screen
 * open on it, and what a user does there: tap a text, toggle a switch, wait for the camera. Waiting
 * runs the main looper in step with real time, as the stand-in answers in real time.
 */
public final class SettingsRig {
    static final String HOST = "127.0.0.12";
    static CameraStandIn camera;
    private static ActivityController<CameraActivity> screen;
    private static Object test;

    private SettingsRig() {
    }

    /** The camera screen, its session with the stand-in up, for a user with a basic account. */
    static CameraActivity cameraScreen() throws Exception {
        return cameraScreen(1);
    }

    /** The camera screen for a user whose membership role in the cloud is `role`. */
    static CameraActivity cameraScreen(int role) throws Exception {
        if (camera == null) {
            CameraStandIn c = new CameraStandIn("Tail Air", "RMTA0000012").start(HOST, 9999);
            new CameraHttpStandIn(c, HOST, 80);
            new CameraFtpStandIn(c, HOST, 21);
            camera = c;
        }
        if (screen != null && !screen.get().isDestroyed()) {
            screen.pause().stop().destroy();
        }
        if (test != RuntimeEnvironment.getApplication()) {
            test = RuntimeEnvironment.getApplication();
            camera.factoryReset(); // each test starts with the camera as it leaves the factory
        }
        PreferenceStore.getInstance().putStringAndCommit("save_Token", "abcdef");
        ApiUrls.releaseIP = ApiUrls.debugIP = "127.0.0.1"; // the host the app pings to see that it is online
        Ui.signIn(CloudStandIn.forApp(), "settings@example.com");
        CloudStandIn.forApp().setRole("settings@example.com", role);
        AppConfig2.updateHost(HOST);
        ConnectManager.obtain().initConnectThread(9999, AppConfig2.host);
        waitFor(() -> camera.sessionCount() > 0 && ConnectManager.obtain().isChannelSetUpState());
        camera.pushStatus();
        ScanBluetoothBean device = new ScanBluetoothBean();
        device.setDeviceName(camera.name);
        device.setDeviceIp(HOST);
        device.setStaMode(true);
        DeviceStateManager.obtain().setTargetDeviceBean(device);
        screen = Robolectric.buildActivity(CameraActivity.class).setup();
        idle(500);
        return screen.get();
    }

    /** The settings menu, opened from the screen's settings button. */
    static void openSettings(CameraActivity activity) {
        tap(activity.findViewById(com.pelbero.obsbot.start2.R.id.normal_setting_iv));
        idle(700);
    }

    static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            sleep();
        } while (System.currentTimeMillis() < end);
    }

    static void waitFor(BooleanSupplier condition) {
        waitFor(condition, 10000);
    }

    static void waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            sleep();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The roots of the windows on screen, the newest first. */
    public static List<View> windows() {
        Object global = ReflectionHelpers.callStaticMethod(
                ReflectionHelpers.loadClass(SettingsRig.class.getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance");
        List<View> views = new ArrayList<>(ReflectionHelpers.<List<View>>getField(global, "mViews"));
        List<View> shown = new ArrayList<>();
        for (int i = views.size() - 1; i >= 0; i--) {
            if (views.get(i).isShown()) {
                shown.add(views.get(i));
            }
        }
        return shown;
    }

    /** The text view showing `text` in the newest window that has one, scrolling its lists. */
    static TextView text(String text) {
        for (View root : windows()) {
            TextView found = find(root, text);
            if (found != null) {
                return found;
            }
        }
        for (View root : windows()) {
            for (RecyclerView list : lists(root, new ArrayList<>())) {
                for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                    list.scrollToPosition(i);
                    idle(40);
                    TextView found = find(root, text);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        throw new AssertionError("no \"" + text + "\" on screen");
    }

    static boolean shows(String text) {
        try {
            return text(text) != null;
        } catch (AssertionError e) {
            return false;
        }
    }

    private static List<RecyclerView> lists(View view, List<RecyclerView> out) {
        if (view instanceof RecyclerView && view.isShown()) {
            out.add((RecyclerView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view with this id in the newest window that has one. */
    @SuppressWarnings("unchecked")
    static <T extends View> T view(int id) {
        for (View root : windows()) {
            View found = root.findViewById(id);
            if (found != null && found.isShown()) {
                return (T) found;
            }
        }
        throw new AssertionError("no view " + id + " on screen");
    }

    /** The row at this position of the newest window's list. */
    static View rowAt(int position) {
        RecyclerView list = lists(windows().get(0), new ArrayList<>()).get(0);
        list.scrollToPosition(position);
        idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The list row that shows `text`. */
    static View row(String text) {
        View v = text(text);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
            assertNotNull(v);
        }
        return v;
    }

    static void tap(View view) {
        assertTrue("not tappable", view.isEnabled());
        view.performClick();
        idle(300);
    }

    static void tap(String text) {
        tap(text(text));
    }

    static void tapRow(String text) {
        tap(row(text));
    }

    /** A finger drag along a bar, from and to a fraction of its width. */
    static void drag(View bar, float from, float to) {
        float y = bar.getHeight() / 2f;
        float track = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getPaddingLeft() + track * from, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, bar.getPaddingLeft() + track * to, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, bar.getPaddingLeft() + track * to, y, 0));
        idle(300);
    }

    /** Toggles the switch as a finger does: pressed, clicked, released. */
    static void toggle(CompoundButton button) {
        assertTrue("not enabled", button.isEnabled());
        button.setPressed(true);
        button.performClick();
        button.setPressed(false);
        idle(300);
    }

    static CompoundButton rowSwitch(String text) {
        return row(text).findViewById(com.pelbero.obsbot.start2.R.id.switch_btn);
    }
}
