package com.pelbero.obsbot.start.ui;

import static org.junit.Assert.assertTrue;

import android.graphics.SurfaceTexture;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelbero.obsbot.smart.remocontract.connect.ConnectManager;
import com.pelbero.obsbot.start.biz.devicestate.DeviceStateManager;
import com.pelbero.obsbot.start.entity.ScanBluetoothBean;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.config.PreferenceStore;
import app.util2.AppConfig2;
import bus.EventBusHelper;
import stubs.camera.CameraStandIn;
import stubs.cloud.CloudStandIn;
import stubs.cloud.Ui;
import stubs.work.Jobs;

/**
 * The camera screen as a signed-in user reaches it: a session up with the stand-in camera on
 * 127.0.0.9 (station mode, idle in record mode with a card in, streaming its whole frame) that
 * has pushed its status, the connect screen's hand-over of that device, CameraActivity opened,
 * and the preview surface given to its view as the system gives it. Waiting runs the main looper
 * in step with real time, as the stand-in answers in real time.
 */
final class CameraRig {
    static final CameraStandIn camera = new CameraStandIn("Tail Air", "RMTA0000009");
    private static ActivityController<CameraActivity> screen;

    static {
        try {
            camera.start("127.0.0.9", 9999);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private CameraRig() {
    }

    static CameraActivity open() throws Exception {
        return open(1);
    }

    /** The screen opened by a user whose membership role in the cloud is `role`. */
    static CameraActivity open(int role) throws Exception {
        close();
        // The app's one event bus outlives Robolectric's reset of the main looper between tests:
        // a delivery still queued then would keep its main-thread poster waiting for good.
        Object poster = ReflectionHelpers.getField(ReflectionHelpers.getStaticField(EventBusHelper.class, "BUS"), "mainThreadPoster");
        ReflectionHelpers.setField(poster, "handlerActive", false);
        synchronized (camera) {
            camera.recording = false;
            camera.sdInserted = true;
            camera.cardSize = 64L << 30;
            camera.turnModeDial(0, 0);
        }
        camera.stream.output = new float[]{0f, 0f, 1f, 1f};
        camera.stream.outputVid = -1;
        camera.stream.target = null;
        PreferenceStore.getInstance().putStringAndCommit("save_Token", "abcdef");
        Ui.signIn(CloudStandIn.forApp(), "camera@example.com");
        CloudStandIn.forApp().setRole("camera@example.com", role);
        AppConfig2.updateHost("127.0.0.9");
        ConnectManager.obtain().initConnectThread(9999, AppConfig2.host);
        waitFor(() -> ConnectManager.obtain().isChannelSetUpState(), 10000);
        camera.pushStatus();
        ScanBluetoothBean device = new ScanBluetoothBean();
        device.setDeviceName(camera.name);
        device.setDeviceIp("127.0.0.9");
        device.setStaMode(true);
        DeviceStateManager.obtain().setTargetDeviceBean(device);
        screen = Robolectric.buildActivity(CameraActivity.class).setup();
        CameraActivity activity = screen.get();
        activity.getPreview().getSurfaceTextureListener()
                .onSurfaceTextureAvailable(new SurfaceTexture(false), 1280, 720);
        await(() -> false, 500);
        return activity;
    }

    /** At the end of a test: the user leaves the screen, and the camera is reset to factory settings. */
    static void finish() throws InterruptedException {
        close();
        camera.factoryReset();
    }

    /** The user leaves the screen (which ends its session with the camera). */
    static void close() throws InterruptedException {
        if (screen != null) {
            await(() -> false, 500);
            screen.pause().stop().destroy();
            screen = null;
            await(() -> false, 300);
        }
    }

    /** A screen opened over the camera screen covers it: it pauses and stops, as on a phone. */
    static void cover() {
        screen.pause().stop();
    }

    /** The covering screen closed: the camera screen starts and resumes again. */
    static void uncover() {
        screen.restart().resume();
    }

    /** A finger on the preview: action at (x, y) of the view, `at` ms after `down`. */
    static void touch(View view, long down, long at, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(down, down + at, action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    static void doubleTap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        touch(view, t, 0, MotionEvent.ACTION_DOWN, x, y);
        touch(view, t, 50, MotionEvent.ACTION_UP, x, y);
        touch(view, t + 100, 0, MotionEvent.ACTION_DOWN, x, y);
        touch(view, t + 100, 50, MotionEvent.ACTION_UP, x, y);
    }

    /** Presses at (x0, y0), holds `holdMillis`, drags to (x1, y1) and lifts. */
    static void pressAndDrag(View view, float x0, float y0, float x1, float y1, long holdMillis) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        touch(view, t, 0, MotionEvent.ACTION_DOWN, x0, y0);
        await(() -> false, holdMillis);
        long held = SystemClock.uptimeMillis() - t;
        for (int i = 1; i <= 5; i++) {
            touch(view, t, held + i * 20, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5);
        }
        touch(view, t, held + 120, MotionEvent.ACTION_UP, x1, y1);
    }

    /** The nearest clickable view holding a TextView that reads `text` under root, or null. */
    static View clickable(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            View v = root;
            while (v != null && !v.isClickable()) {
                v = v.getParent() instanceof View ? (View) v.getParent() : null;
            }
            return v;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = clickable(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the visible TextViews under a view. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() == View.VISIBLE) {
            if (v instanceof TextView) {
                out.add(((TextView) v).getText().toString());
            }
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /** Runs the main looper near real time until the condition holds; false after `millis`. */
    static boolean await(BooleanSupplier condition, long millis) throws InterruptedException {
        return Jobs.await(condition, millis);
    }

    static void waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        assertTrue("timed out", await(condition, millis));
    }
}
