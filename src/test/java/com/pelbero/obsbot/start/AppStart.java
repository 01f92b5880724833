package com.pelbero.obsbot.start;

import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbero.obsbot.start.ui.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import stubs.camera.CameraFtpStandIn;
import stubs.camera.CameraHttpStandIn;
import stubs.camera.CameraStandIn;
import stubs.cloud.CloudStandIn;

/**
 * The start command (README): runs the app under Robolectric from its launcher, with the camera and
 * cloud stand-ins on loopback, and follows each screen it opens. For every screen reached it writes
 * a PNG and the visible text under target/app-start/. Optional steps act as a user would:
 * -Dapp.steps="type:account_edt=me@example.com;click:login_in_tv;wait:2000;back" (ids by name).
 * Skipped unless -Dapp.start is given.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AppStart {
    private final File out = new File("target/app-start");
    private Activity current;
    private int shot;

    @Test
    public void start() throws Exception {
        assumeTrue("run with -Dapp.start", System.getProperty("app.start") != null);
        out.mkdirs();
        CloudStandIn.forApp();
        CameraStandIn camera = new CameraStandIn("Tail Air", "RMTA0000001").start("127.0.0.2", 9999);
        new CameraHttpStandIn(camera, "127.0.0.2", 80);
        new CameraFtpStandIn(camera, "127.0.0.2", 21);
        grantRuntimePermissions();

        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), LauncherActivity.class);
        show(Robolectric.buildActivity(LauncherActivity.class, main).setup().visible().get());
        follow(4000);
        String steps = System.getProperty("app.steps", "");
        for (String step : steps.split(";")) {
            if (!step.trim().isEmpty()) {
                act(step.trim());
                follow(1500);
            }
        }
    }

    /** A user answering "allow" to each runtime permission the manifest asks for. */
    private void grantRuntimePermissions() throws Exception {
        PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(info.requestedPermissions);
    }

    private void act(String step) throws Exception {
        String[] kv = step.split(":", 2);
        String arg = kv.length > 1 ? kv[1] : "";
        switch (kv[0]) {
            case "click":
                find(arg).performClick();
                break;
            case "longclick":
                find(arg).performLongClick();
                break;
            case "type":
                ((EditText) find(arg.substring(0, arg.indexOf('=')))).setText(arg.substring(arg.indexOf('=') + 1));
                break;
            case "back":
                current.onBackPressed();
                break;
            case "wait":
                follow(Long.parseLong(arg));
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
        System.out.println("step: " + step);
    }

    private View find(String idName) {
        int id = current.getResources().getIdentifier(idName, "id", current.getPackageName());
        View v = id == 0 ? null : current.getWindow().getDecorView().findViewById(id);
        if (v == null) {
            throw new IllegalArgumentException("no view " + idName + " on " + current.getClass().getSimpleName());
        }
        return v;
    }

    /** Runs the main looper near real time; a screen the current one starts is opened and shown. */
    private void follow(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                show(Robolectric.buildActivity(cls, next).setup().visible().get());
                end = System.currentTimeMillis() + millis;
            }
            Thread.sleep(20);
        }
        capture();
    }

    private void show(Activity activity) throws Exception {
        current = activity;
        shadowOf(Looper.getMainLooper()).idle();
        capture();
    }

    private void capture() throws Exception {
        View root = current.getWindow().getDecorView();
        String name = String.format("%02d-%s", ++shot, current.getClass().getSimpleName());
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        try (OutputStream o = new FileOutputStream(new File(out, name + ".png"))) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        StringBuilder text = new StringBuilder();
        collectText(root, text);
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
