/*
 * Displays a web page inside the activity's container through AgentWeb, using the URL and the
 * visible height passed in the launching Intent. A touch above the visible area (screen height
 * minus viewHigh) closes the activity with an exit animation. Page scripts can reach iJsContract,
 * which either closes the activity or sets isShowPdf. While isShowPdf is set, key presses that
 * AgentWeb does not handle are consumed. Pause, resume and destroy are forwarded to AgentWeb's
 * lifecycle, and the cache is cleared on destroy.
 */
package com.pelbero.obsbot.start.ui.guide;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebViewClient;
import com.just.agentweb.WebChromeClient;
import com.pelbero.obsbot.mvp.view.LanguageBaseActivity;
import com.pelbero.obsbot.mvp.view.LoadingView;
import com.pelbero.obsbot.start2.databinding.ActivityGuideMainBinding;

import logging.Logger;
import presenter.BasePresenter;
import web.WebSettings;

import app.util2.DeviceInfo;

public class VipWebActivity extends LanguageBaseActivity<LoadingView, BasePresenter<LoadingView>> implements LoadingView {
    private static final String TAG = "GuideWebActivity";
    /**
     * Intent extra keys: OPEN_URL carries the page URL, and VIEW_HIGH carries the height in pixels
     * of the area the page occupies at the bottom of the screen.
     */
    public static final String OPEN_URL = "Open_url";
    public static final String VIEW_HIGH = "View_High";
    /**
     * Refreshed in every onResume and combined with viewHigh in dispatchTouchEvent; it is 0 until
     * the first onResume.
     */
    private int screenHeight;
    private int viewHigh;

    private ActivityGuideMainBinding activityGuideMainBinding;
    protected AgentWeb mAgentWeb;

    //PDF展示标识
    private boolean isShowPdf;

    @Override
    public View contentView() {
        activityGuideMainBinding = ActivityGuideMainBinding.inflate(this.getLayoutInflater());
        return activityGuideMainBinding.getRoot();
    }

    @Override
    public void initView() {
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void initData() {
        new WebSettings(this);
        // This is null when there is no Intent or the extra is missing.
        String url = getUrl();
        Intent intent = this.getIntent();
        // When VIEW_HIGH is absent, viewHigh equals the full screen height, so the outside-touch
        // threshold is 0 and on-screen touches never close the activity.
        viewHigh = intent != null ? intent.getIntExtra(VIEW_HIGH, DeviceInfo.getScreenHeight(this)) : DeviceInfo.getScreenHeight(this);
        // The WebView fills the container, uses the preset colour for the loading indicator, and
        // asks before handing links to other apps; the page load starts at go(url).
        mAgentWeb = AgentWeb.with(this).setAgentWebParent(activityGuideMainBinding.container,
                        new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(ContextCompat.getColor(getApplicationContext(), com.pelbero.obsbot.res.R.color.preset_position_select))
                .setWebChromeClient(new WebChromeClient()).setWebViewClient(mWebViewClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK).setAgentWebWebSettings(null)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK).interceptUnkownUrl().createAgentWeb().ready().go(url);
        // Pinch zoom is on with the on-screen zoom buttons hidden, and the user agent is the JVM's
        // http.agent property.
        mAgentWeb.getAgentWebSettings().getWebSettings().setAllowFileAccess(true);
        mAgentWeb.getAgentWebSettings().getWebSettings().setSupportZoom(true);
        mAgentWeb.getAgentWebSettings().getWebSettings().setDisplayZoomControls(false);
        mAgentWeb.getAgentWebSettings().getWebSettings().setJavaScriptEnabled(true);
        mAgentWeb.getAgentWebSettings().getWebSettings().setBuiltInZoomControls(true);
        mAgentWeb.getAgentWebSettings().getWebSettings().setUserAgentString(System.getProperty("http.agent"));

        // iJsContract is handed to GuideCloseJs, the object exposed to page scripts under the name
        // "android".
        GuideCloseJs guideCloseJs = new GuideCloseJs();
        guideCloseJs.setIJsContract(iJsContract);
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", guideCloseJs);
        mAgentWeb.getWebCreator().getWebView().setBackgroundColor(Color.BLACK);

    }

    /**
     * Returns the OPEN_URL extra, or null when the Intent or the extra is missing.
     */
    public String getUrl() {
        Intent intent = this.getIntent();
        if (intent != null) {
            return intent.getStringExtra(OPEN_URL);
        }
        return null;
    }

    @Override
    public void eventListener() {

    }


    @Override
    public void onPause() {
        // Forwards the pause to AgentWeb before the activity pauses.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        // Re-read on each resume so the touch check in dispatchTouchEvent uses the current screen
        // height.
        screenHeight = DeviceInfo.getScreenHeight(this);
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (mAgentWeb != null) {
            // The cache is cleared before AgentWeb's own destroy runs, while the web instance
            // still exists.
            mAgentWeb.clearWebCache();
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The web area starts at screenHeight - viewHigh. For example, with 2000 and 1200 it
        // starts at 800: a touch at rawY 500 gives -300, which finishes the activity and consumes
        // the event, while rawY 900 is dispatched normally.
        if ((int) (ev.getRawY() - (screenHeight - viewHigh)) < 0) {
            finish();
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }

    }

    @Override
    public void finish() {
        super.finish();
        // No enter animation (0); the activity leaves with fragment_guide_outter. Every finish
        // path, including the JS close, passes through here.
        this.overridePendingTransition(0, com.pelbero.obsbot.start2.R.anim.fragment_guide_outter);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb gets the first chance at the key; if it handles it, the activity does nothing
        // more.
        if (mAgentWeb != null && mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        // While the page reports a PDF open, any remaining key, including back, is swallowed so
        // the activity stays open.
        if (isShowPdf) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setWindowParam() {
        super.setWindowParam();
    }

    /**
     * Callbacks reached from page JavaScript through GuideCloseJs: one closes the activity, and
     * the other two toggle the key-blocking PDF flag.
     */
    private final IJsContract iJsContract = new IJsContract() {
        @Override
        public void closeGuidePage() {
            VipWebActivity.this.finish();
        }

        @Override
        public void closeGuidePdf() {
            isShowPdf = false;
        }

        @Override
        public void openGuidePdf() {
            isShowPdf = true;
        }
    };

    /**
     * Logs errors, navigations and page start/finish; loading decisions are left to AgentWeb's
     * client through the super calls.
     */
    private final WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);

            Logger.d(TAG + " onReceivedError" + error.getErrorCode() + "--" + error.getDescription());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Logger.d(TAG + " twitch urlPath =" + request.getUrl().toString());
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap facIco) {
            Logger.d(TAG + " onPageStarted");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Logger.d(TAG + " onPageFinished");
        }
    };
}
