package com.pelbero.obsbot.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import stubs.cloud.CloudStandIn;
import stubs.phone.MediaStoreStandIn;
import stubs.phone.PhoneState;
import stubs.phone.ShadowPhoneConnectivityManager;
import stubs.phone.ShadowPhoneWebView;

/**
 * The start command's phone beyond its permissions and radios (AppStart.phone): its compositor,
 * soft keyboard, web engine and connectivity service act (stubs/phone), it is on Wi-Fi with a
 * validated connection to the internet, the cloud's host answers where the app probes it, and its
 * gallery holds a few photos. Steps for what a user does there:
 * enter:view=text (tap the field, type on the keyboard, close the keyboard with its own key),
 * web:Allow (tap the button with that text on the web page shown), pick:n (tap the n-th photo in
 * the photo picker, from 1, then its done button).
 */
public final class Phone {
    private static final int[] PHOTOS = {0xFFD32F2F, 0xFF388E3C, 0xFF1976D2};

    private Phone() {
    }

    static void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PhoneState.on = true;
        onWifi(app);
        CloudStandIn.forApp().alsoListenOn(80);
        InputMethodManager keyboard = app.getSystemService(InputMethodManager.class);
        shadowOf(keyboard).setSoftInputVisibilityHandler(up -> PhoneState.keyboardUp = up);
        gallery(app);
    }

    /** The gallery: a few photos in DCIM/Camera, listed by the media store. */
    public static void gallery(Application app) throws Exception {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        camera.mkdirs();
        for (int i = 0; i < PHOTOS.length; i++) {
            File photo = new File(camera, String.format("IMG_2024060%d_120000.jpg", i + 1));
            Bitmap bmp = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            bmp.eraseColor(PHOTOS[i]);
            try (OutputStream out = new FileOutputStream(photo)) {
                bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            ContentValues row = new ContentValues();
            row.put(MediaStore.MediaColumns.DATA, photo.getAbsolutePath());
            row.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        }
    }

    /** Wi-Fi the only network, active and validated, its link on wlan0. */
    private static void onWifi(Application app) throws Exception {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        for (Network n : cm.getAllNetworks()) {
            NetworkInfo info = cm.getNetworkInfo(n);
            if (info == null || info.getType() != ConnectivityManager.TYPE_WIFI) {
                shadowOf(cm).removeNetwork(n);
            }
        }
        ((ShadowPhoneConnectivityManager) Shadow.extract(cm)).activate(ConnectivityManager.TYPE_WIFI, "WIFI", "wlan0",
                NetworkCapabilities.TRANSPORT_WIFI, NetworkCapabilities.NET_CAPABILITY_INTERNET,
                NetworkCapabilities.NET_CAPABILITY_VALIDATED, NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
    }

    /** Step enter: the field takes the focus, the keyboard opens, the text is typed, the keyboard's own key closes it. */
    static void enter(EditText field, String text) {
        InputMethodManager keyboard = field.getContext().getSystemService(InputMethodManager.class);
        field.requestFocus();
        keyboard.showSoftInput(field, 0);
        settle(field);
        field.setText(text);
        field.setSelection(text.length());
        keyboard.hideSoftInputFromWindow(field.getWindowToken(), 0); // the keyboard's own key closes it
        settle(field);
    }

    /** Step web: a tap on the button with that text on the page the web view shows. */
    static void web(Activity current, WebView web, String button) {
        if (!((ShadowPhoneWebView) Shadow.extract(web)).press(button)) {
            throw new IllegalArgumentException("no web page with a button " + button + " on " + current.getClass().getSimpleName());
        }
    }

    /** Step pick: in the photo picker, taps the n-th photo's check mark, then the picker's done button. */
    public static void pick(Activity current, int n) {
        ViewGroup grid = current.findViewById(id(current, "recycler"));
        int seen = 0;
        for (int i = 0; grid != null && i < grid.getChildCount(); i++) {
            View check = grid.getChildAt(i).findViewById(id(current, "btnCheck"));
            if (check != null && ++seen == n) {
                check.performClick();
                current.findViewById(id(current, "ps_complete_select")).performClick();
                return;
            }
        }
        throw new IllegalArgumentException("no photo " + n + " to pick on " + current.getClass().getSimpleName());
    }

    private static int id(Activity current, String name) {
        return current.getResources().getIdentifier(name, "id", current.getPackageName());
    }

    /** The window lays itself out again around the keyboard. */
    private static void settle(View inWindow) {
        inWindow.getRootView().requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
