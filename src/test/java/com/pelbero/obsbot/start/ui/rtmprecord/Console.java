package com.pelbero.obsbot.start.ui.rtmprecord;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static stubs.cloud.Ui.tap;
import static stubs.cloud.Ui.waitFor;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.LiveMultiPlatformViewModel;
import com.pelbero.obsbot.start.ui.rtmprecord.token.AuthorizeActivity;
import com.pelbero.obsbot.start2.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import app.util2.AppConfig2;
import stubs.cloud.CloudStandIn;
import stubs.cloud.Ui;

/** The live console as a signed-in user drives it, and a browser for the platforms' sign-in pages. */
final class Console {
    final CloudStandIn cloud;
    final ActivityController<LiveControlActivity> controller;
    final LiveControlActivity activity;

    /** Signs in a new account (null: keeps the one signed in), phone on the camera's router, and opens the console. */
    Console(String account) throws Exception {
        cloud = CloudStandIn.forApp();
        if (account != null) {
            Ui.signIn(cloud, account);
        }
        AppConfig2.isStaMode = true;
        controller = Robolectric.buildActivity(LiveControlActivity.class).setup().visible();
        activity = controller.get();
        // the console first shows the platform the cloud says was chosen last
        LiveMultiPlatformViewModel model = new ViewModelProvider(activity).get(LiveMultiPlatformViewModel.class);
        waitFor(() -> model.isLoading().getValue() != Boolean.TRUE);
    }

    static View row(RecyclerView list, int i) {
        list.scrollToPosition(i);
        list.measure(0, 0);
        list.layout(0, 0, 10000, 2000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    Fragment page() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_page);
    }

    /** Taps a platform in the console's row (rtmp 0, youtube 1, facebook 2, twitch 3) and waits for its tab. */
    <T extends Fragment> T tab(int index, Class<T> type) {
        tap(row(activity.findViewById(R.id.platform_rcy), index));
        waitFor(() -> type.isInstance(page()) && page().getView() != null);
        return type.cast(page());
    }

    /** The rooms list of the tab, once it holds count rows. */
    RecyclerView rooms(int count) {
        waitFor(() -> {
            RecyclerView list = page().getView().findViewById(R.id.rtmp_rcy);
            return list.getAdapter() != null && list.getAdapter().getItemCount() == count;
        });
        return page().getView().findViewById(R.id.rtmp_rcy);
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Confirms the question shown in the latest pop-up. */
    static void confirm() {
        waitFor(() -> popup() != null && popup().isShowing() && popup().getContentView().findViewById(R.id.confirm_tv) != null);
        tap(popup().getContentView().findViewById(R.id.confirm_tv));
    }

    /**
     * Follows the sign-in the tab opened in AuthorizeActivity as its web view would: loads the page,
     * the user allows, and the redirect goes to the page's client. The result goes back to the console.
     */
    void allowSignIn() throws Exception {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthorizeActivity.class.getName(), started.getComponent().getClassName());
        AuthorizeActivity auth = Robolectric.buildActivity(AuthorizeActivity.class, started).setup().get();
        networkUp(auth);
        waitFor(() -> webView(auth.getWindow().getDecorView()) != null);
        WebView web = webView(auth.getWindow().getDecorView());
        String url = shadowOf(web).getLastLoadedUrl();
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        HttpURLConnection allow = (HttpURLConnection) new URL(url).openConnection();
        allow.setInstanceFollowRedirects(false);
        allow.setRequestMethod("POST");
        assertEquals(302, allow.getResponseCode());
        Uri redirect = Uri.parse(allow.getHeaderField("Location"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request(redirect));
        waitFor(auth::isFinishing);
        shadowOf(activity).receiveResult(started, shadowOf(auth).getResultCode(), shadowOf(auth).getResultIntent());
        waitFor(() -> true);
    }

    /** The network that the sign-in page asked to be bound to comes up, so the page builds its web view. */
    static void networkUp(AuthorizeActivity auth) {
        ConnectivityManager cm = auth.getSystemService(ConnectivityManager.class);
        for (ConnectivityManager.NetworkCallback cb : new ArrayList<>(shadowOf(cm).getNetworkCallbacks())) {
            if (cb.getClass().getName().contains("BindWiFiBandHelper")) {
                cb.onAvailable(cm.getActiveNetwork());
            }
        }
    }

    private static WebView webView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    private static WebResourceRequest request(Uri uri) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return uri;
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return true;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }
}
