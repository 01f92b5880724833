package com.pelbero.obsbot.start;

import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import com.pelbero.obsbot.start.ui.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import stubs.camera.CameraBle;
import stubs.camera.CameraFtpStandIn;
import stubs.camera.CameraHttpStandIn;
import stubs.camera.CameraStandIn;
import stubs.cloud.CloudStandIn;

/**
 * The start command (README): runs the app under Robolectric from its launcher, with the camera and
 * cloud stand-ins on loopback, and follows each screen it opens. For every screen reached it writes
 * a PNG and the visible text under target/app-start/, and the app's log to target/app-start/logcat.txt. Optional steps act as a user would:
 * -Dapp.steps="type:phone_or_email_edt=me@example.com;check:contract_rbt;click:login_in_tv;wait:2000;back"
 * (ids by name); -Dapp.account=me@example.com:password gives the cloud stand-in that account.
 * Skipped unless -Dapp.start is given.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AppStart {
    private final File out = new File("target/app-start");
    private Activity current;
    private int shot;
    private CameraStandIn camera;

    @Test
    public void start() throws Exception {
        assumeTrue("run with -Dapp.start", System.getProperty("app.start") != null);
        out.mkdirs();
        // what Android does at process start and Robolectric doesn't: create the manifest's startup provider
        Robolectric.setupContentProvider(InitializationProvider.class, "com.pelbero.obsbot.start.androidx-startup");
        ShadowLog.stream = new PrintStream(new FileOutputStream(new File(out, "logcat.txt")), true);
        CloudStandIn cloud = CloudStandIn.forApp();
        String account = System.getProperty("app.account", "");
        if (account.contains(":")) {
            cloud.addUser(account.substring(0, account.indexOf(':')), account.substring(account.indexOf(':') + 1));
        }
        camera = CameraHttpStandIn.forApp();
        new CameraFtpStandIn(camera, "127.0.0.2", 21);
        CameraBle.attach(camera, "C0:00:00:00:00:02");
        phone();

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

    /**
     * The phone: a user answering "allow" to each runtime permission the manifest asks for, Bluetooth
     * on, Wi-Fi joined to the network the camera is on ("loopback", this machine), a device id.
     */
    private void phone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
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
            case "check":
                ((CompoundButton) find(arg)).setChecked(true);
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
            case "camera": // away: the camera goes out of reach (socket closed, stream stopped); back: it returns
                if ("away".equals(arg)) {
                    camera.close();
                } else {
                    camera.comeBack();
                }
                break;
            case "enter":
            case "web":
            case "pick":
                Phone.act(current, kv[0], arg);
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
            if (next == null) { // started from the application context (the page router does that)
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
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
        // a bounded run: the camera screen animates without end, so its queue never empties
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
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
