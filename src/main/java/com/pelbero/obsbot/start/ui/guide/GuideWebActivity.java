/*
 * Shows a guide web page through AgentWeb in a window pinned to the bottom of the screen.
 * setWindowParam sizes the window from intent extras and stores its height in viewHigh; onResume
 * stores the screen height, and dispatchTouchEvent uses both to finish on any touch above the
 * window. initData loads the URL from getUrl and registers a GuideCloseJs bridge named "android",
 * whose IJsContract callbacks close the page or toggle isShowPdf. onKeyDown hands keys to AgentWeb
 * first and swallows the rest while a PDF is shown; lifecycle callbacks are forwarded to AgentWeb.
 */
package com.pelbero.obsbot.start.ui.guide;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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

import java.util.Locale;

import app.util2.DeviceInfo;

public class GuideWebActivity extends LanguageBaseActivity<LoadingView, BasePresenter<LoadingView>> implements LoadingView {

    private ActivityGuideMainBinding activityGuideMainBinding;
    private static final String TAG = "GuideWebActivity";
    /**
     * Intent extra keys: OPEN_URL carries the base URL and LANGUAGE_TAG a serialized Locale that
     * getUrl turns into a suffix.
     */
    public static final String OPEN_URL = "Open_url";
    public static final String LANGUAGE_TAG = "Language_tag";
    protected AgentWeb mAgentWeb;
    /**
     * Intent extra keys for the window size in pixels, read by setWindowParam; a missing or zero
     * width selects the default sizing.
     */
    public static final String VIEW_HIGH = "View_High";
    public static final String VIEW_WIRDTH = "View_Width";
    /**
     * Set in onResume and compared with viewHigh in dispatchTouchEvent; it is 0 until the first
     * onResume.
     */
    private int screenHeight;
    /**
     * Starts as the VIEW_HIGH extra and is then overwritten with the height actually applied to
     * the window, so touch handling uses the real height.
     */
    private int viewHigh;

    /**
     * True while the page reports an open PDF through the JS bridge; onKeyDown then consumes any
     * key the web view leaves unhandled.
     */
    private boolean isShowPdf;

    @Override
    public void setWindowParam() {
        super.setWindowParam();
        int viewWith = 0;
        Intent intent = getIntent();
        if (intent != null) {
            viewHigh = intent.getIntExtra(VIEW_HIGH, 0);
            viewWith = intent.getIntExtra(VIEW_WIRDTH, 0);
        }
        // With a width extra, the height is the larger of the two extras, e.g. width 900 and
        // height 600 give a 900px tall window; the width is MATCH_PARENT in both branches.
        if (viewWith != 0) {
            Window window = getWindow();
            // Removes the decor view padding so the content fills the window at exactly the size
            // set below.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = Math.max(viewWith, viewHigh);
            viewHigh = lp.height;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        } else {
            Window window = getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Without a width extra, a positive VIEW_HIGH is used as is; otherwise the height is
            // 90.5% of the metrics height, e.g. 2000px gives 1810px.
            lp.height = viewHigh > 0 ? viewHigh : (int) (DeviceInfo.getMetricsHeight(this) * 0.905);
            viewHigh = lp.height;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }

    }

    @Override
    public View contentView() {
        activityGuideMainBinding = ActivityGuideMainBinding.inflate(getLayoutInflater());
        return activityGuideMainBinding.getRoot();
    }

    @Override
    public void initView() {

    }

    @Override
    public void eventListener() {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The window covers the bottom viewHigh pixels, so its top edge is at screenHeight -
        // viewHigh, and a negative result means the touch is above it. E.g. screenHeight 2000 and
        // viewHigh 1810 put the edge at 190, so a touch at rawY 100 gives -90 and closes the page.
        final int cornerHeight = (int) (event.getRawY() - (screenHeight - viewHigh));
        if (cornerHeight < 0) {
            finish();
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void finish() {
        super.finish();
        // Uses no animation for the screen coming back and the guide's slide-out animation for
        // this one leaving.
        overridePendingTransition(0, com.pelbero.obsbot.start2.R.anim.fragment_guide_outter);
    }

    @Override
    public void onResume() {
        // mAgentWeb is only assigned in initData, hence the null checks here and in onPause and
        // onDestroy.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        screenHeight = DeviceInfo.getScreenHeight(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();

    }

    @Override
    public void onDestroy() {
        // The web cache is cleared before the web lifecycle is destroyed, while the web view still
        // exists.
        if (mAgentWeb != null) {
            mAgentWeb.clearWebCache();
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Receives calls from the page through GuideCloseJs: closeGuidePage finishes this activity,
     * and the two PDF calls set isShowPdf for onKeyDown.
     */
    private final IJsContract iJsContract =new IJsContract() {
        @Override
        public void closeGuidePage() {
            GuideWebActivity.this.finish();
        }

        @Override
        public void closeGuidePdf() {
            isShowPdf=false;
        }

        @Override
        public void openGuidePdf() {
            isShowPdf=true;
        }
    };

    /**
     * Returns the OPEN_URL extra with a language suffix taken from the LANGUAGE_TAG locale,
     * unchanged if no locale was sent, or null without an intent. SDK 33 and up use the typed
     * getSerializableExtra; older versions cast the untyped result.
     */
    public String getUrl() {
        final Intent intent = getIntent();
        if (intent != null) {
            String url = intent.getStringExtra(GuideWebActivity.OPEN_URL);
            Locale locale;
            if (Build.VERSION.SDK_INT >= 33) {
                locale = intent.getSerializableExtra(GuideWebActivity.LANGUAGE_TAG, Locale.class);
            } else {
                locale = (Locale) intent.getSerializableExtra(GuideWebActivity.LANGUAGE_TAG);
            }
            if (locale != null) {
                String language = locale.getLanguage();
                String country = locale.getCountry();
                // Chinese is split by country: Locale.CHINA's country gives CHS, and any other
                // country, e.g. zh_TW, gives CHT. Japanese, Korean, German and French map to JP,
                // KR, DE and FR, and every other language falls back to EN.
                if (language.equals(Locale.CHINA.getLanguage())) {
                    if (Locale.CHINA.getCountry().equals(country)) {
                        url+="CHS";
                    } else {
                        url+="CHT";
                    }
                } else if(language.equals(Locale.JAPANESE.getLanguage())){
                    url+="JP";
                } else if(language.equals(Locale.KOREA.getLanguage())){
                    url+="KR";
                }else if(language.equals(Locale.GERMANY.getLanguage())){
                    url+="DE";
                }else if(language.equals(Locale.FRANCE.getLanguage())){
                    url+="FR";
                }else {
                    url+="EN";
                }
            }
            return url;
        }
        return null;
    }

    /**
     * Logs page start, finish, errors and link loads; onPageFinished, onReceivedError and
     * shouldOverrideUrlLoading still pass through to AgentWeb's own client.
     */
    private final WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Logger.d("GuideWebActivity onPageFinished");
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Logger.d("GuideWebActivity onPageStarted");
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            Logger.d("GuideWebActivity onReceivedError" + error.getErrorCode() + "--" + error.getDescription());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Logger.d("GuideWebActivity twitch urlPath =" + request.getUrl().toString());
            return super.shouldOverrideUrlLoading(view, request);
        }
    };

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initData() {
        WebSettings webSettings = new WebSettings(this);
        String url = getUrl();
        // Attaches the web view to the container at MATCH_PARENT (-1) both ways, with a progress
        // indicator in the preset colour, and starts loading the URL at once, before the settings
        // below are changed.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(activityGuideMainBinding.container, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(ContextCompat.getColor(getApplicationContext(), com.pelbero.obsbot.res.R.color.preset_position_select))
                .setWebChromeClient(new WebChromeClient())
                .setWebViewClient(mWebViewClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setAgentWebWebSettings(null)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(url);
        // Adjusts the raw WebSettings: file access, pinch zoom without on-screen zoom buttons,
        // JavaScript for the bridge, and the system http.agent string as the user agent.
        mAgentWeb.getAgentWebSettings()
                .getWebSettings()
                .setAllowFileAccess(true);
        mAgentWeb.getAgentWebSettings().getWebSettings().setSupportZoom(true);
        mAgentWeb.getAgentWebSettings().getWebSettings().setDisplayZoomControls(false);//控制页面缩小的按钮
        mAgentWeb.getAgentWebSettings().getWebSettings().setJavaScriptEnabled(true);
        mAgentWeb.getAgentWebSettings().getWebSettings().setBuiltInZoomControls(true);
        mAgentWeb.getAgentWebSettings().getWebSettings().setUserAgentString(System.getProperty("http.agent"));
        GuideCloseJs guideCloseJs = new GuideCloseJs();
        guideCloseJs.setIJsContract(iJsContract);
        // The page reaches guideCloseJs as the object named android; its callbacks land in
        // iJsContract.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", guideCloseJs);
        mAgentWeb.getWebCreator().getWebView().setBackgroundColor(Color.BLACK);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb gets each key first, e.g. Back stepping back through web history; only keys it
        // leaves unhandled reach the PDF check and then the default handling.
        if (mAgentWeb != null && mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        if(isShowPdf){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
