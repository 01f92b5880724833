/*
 * Runs a web sign-in page in an AgentWeb view and hands the authorization code from the redirect
 * back to the calling screen. init reads the intent extras, then opens the page at once when a VPN
 * is active, or first asks BindWiFiBandHelper.bindWifi2 to bind a network and opens the page
 * whichever callback fires. startOpenPage builds mAgentWeb on the UI thread with the two client
 * fields. The view client checks each navigation for a known callback address carrying "code" and
 * passes it to setForResult, which returns it with the platform type and finishes. Lifecycle and
 * key events reach mAgentWeb only once it exists.
 */
package com.pelbero.obsbot.start.ui.rtmprecord.token;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Network;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebViewClient;
import com.just.agentweb.WebChromeClient;
import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.mvp.view.LanguageBaseActivity;
import com.pelbero.obsbot.mvp.view.LoadingView;
import com.pelbero.obsbot.start.ui.rtmprecord.LiveConstants;
import com.pelbero.obsbot.mvp.view.widget.DefaultPopWindow;
import com.pelbero.obsbot.smart.remocontract.connect.BindWiFiBandHelper;
import com.pelbero.obsbot.start2.databinding.ActivityWebPageBinding;

import app.util2.VpnDetector;

import logging.Logger;

import presenter.BasePresenter;

import web.WebSettings;

import java.io.IOException;

public class AuthorizeActivity extends LanguageBaseActivity<LoadingView, BasePresenter<LoadingView>> implements LoadingView {

    /**
     * Extra key for a boolean that defaults to true; init passes its negation as the last argument
     * of bindWifi2.
     */
    public static final String CONNECT_MODE = "Connect_Mode";
    public static final String OPEN_URL = "OpenUrl";
    /**
     * Result extra key under which setForResult puts the AuthorizeBean.
     */
    public static final String AUTH_TOKEN = "AuthToken";
    /**
     * Extra key for an int that defaults to -1 and is copied unchanged into the returned
     * AuthorizeBean.
     */
    public static final String PLATFORM_TYPE = "PlatformType";

    private ActivityWebPageBinding activityWebPageBinding;
    private int currentPlatformType;

    private static final String TAG = "AuthorizeActivity_LOG";
    /**
     * Stays null until startOpenPage runs, which on the Wi-Fi path waits for a callback, so every
     * lifecycle and key method checks it for null first.
     */
    protected AgentWeb mAgentWeb;

    /**
     * Returns null when there is no intent or no OPEN_URL extra; startOpenPage loads whatever this
     * returns.
     */
    public String getUrl() {
        Intent intent = getIntent();
        if (intent != null) {
            return intent.getStringExtra(OPEN_URL);
        }
        return null;
    }

    private final WebViewClient mWebViewClient = new WebViewClient() {


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Logger.d(TAG + " onPageFinished");
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Logger.d(TAG + " onPageStarted");
        }


        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            Logger.d(TAG + " onReceivedError" + error.getErrorCode() + "--" + error.getDescription());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // 拦截重定向
            Uri uri = request.getUrl();
            // The full string, query included, is used for matching, while only the stripped form
            // below is logged.
            String urlPath = uri.toString();
            // the query may carry the authorization code, so it is left out of the logs
            String loggedPath = uri.buildUpon().clearQuery().fragment(null).build().toString();
            UnitTest.logTemp(TAG, " 重定向拦截 urlPath =" + loggedPath);
            Logger.d(TAG + "twitch urlPath =" + loggedPath);
            if ((urlPath.startsWith("http://localhost:3000/")
                      || urlPath.startsWith(LiveConstants.DEBUG_BASE_URL + "/user/android-google-callback")
                      || urlPath.startsWith(LiveConstants.RELEASE_BASE_URL + "/user/android-google-callback"))
                    && urlPath.contains("code")) {
                String accessToken = uri.getQueryParameter("code");
                setForResult(accessToken);
            }
            // After a match the activity is already finishing; the navigation is still passed to
            // the library's default handling.
            return super.shouldOverrideUrlLoading(view, request);
        }
    };

    private final WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Shows the loaded page's title in the toolbar, whose own title initView cleared.
            activityWebPageBinding.toolbarTitle.setText(title);
        }
    };

    @Override
    public View contentView() {
        // initView and startOpenPage both read this binding, so they depend on this having run
        // first.
        activityWebPageBinding = ActivityWebPageBinding.inflate(getLayoutInflater());
        return activityWebPageBinding.getRoot();
    }

    @Override
    public void eventListener() {
    }

    @Override
    public void initData() {
        init();
    }

    private void init() {
        // Keeps true when there is no intent, matching the extra's own default.
        boolean mode = true;
        Intent intent = getIntent();
        if (intent != null) {
            mode = intent.getBooleanExtra(CONNECT_MODE, true);
            currentPlatformType = (intent.getIntExtra(PLATFORM_TYPE, -1));
            UnitTest.logTemp(TAG, " connectMode =" + mode
                    + "  currentPlatformType =" + currentPlatformType);
        }
        if (VpnDetector.isVpnActive(AuthorizeActivity.this)) {
            startOpenPage();
        } else {
            // Both callbacks open the page, so the page loads whether or not the binding succeeds.
            BindWiFiBandHelper.bindWifi2(this, new BindWiFiBandHelper.BindWiFiListener() {
                @Override
                public void onAvailable(Network network) throws IOException {
                    // startOpenPage posts its work to the UI thread, so it does not matter which
                    // thread calls back here.
                    startOpenPage();
                }

                @Override
                public void onUnavailable() {
                    startOpenPage();
                }
            }, !mode);
        }
    }

    /**
     * 回调给主调用界面
     */
    private void setForResult(String accessToken) {
        // Logs only whether a code arrived, never its value.
        UnitTest.logTemp(TAG, " 获取登录token accessToken =" + (accessToken != null ? "<received>" : "null"));
        Intent intent = new Intent();
        // accessToken is null when the user confirms exit, or when a matching URL had no code
        // parameter.
        AuthorizeBean authorizeBean = new AuthorizeBean(accessToken, currentPlatformType);
        intent.putExtra(AUTH_TOKEN, authorizeBean);
        // Success and user exit both use result code 3000, so a caller tells them apart by whether
        // getAuthorizeCode is null.
        setResult(3000, intent);
        AuthorizeActivity.this.finish();
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void initView() {
        // -1 is the ARGB int 0xFFFFFFFF, opaque white.
        activityWebPageBinding.toolbar.setTitleTextColor(-1);
        activityWebPageBinding.toolbar.setTitle("");
        setSupportActionBar(activityWebPageBinding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        activityWebPageBinding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The up button asks for confirmation instead of leaving directly.
                showClosePage();
            }
        });
    }

    /**
     * 发起结束的窗口
     */
    private void showClosePage() {
        DefaultPopWindow closeWindow = new DefaultPopWindow(AuthorizeActivity.this);
        closeWindow.setListener(new DefaultPopWindow.ActionListener() {
            @Override
            public void cancel() {
            }

            @Override
            public void confirm() {
                // Confirming exit returns a null code through the same result path as a successful
                // sign-in.
                setForResult(null);
            }
        });
        // Message, cancel and exit labels come from resources, and the popup is anchored to the
        // web container.
        closeWindow.showWithButtons(0, com.pelbero.obsbot.smart.remocontract.R.string.exit_granting, com.pelbero.obsbot.smart.remocontract.R.string.str_cancel, com.pelbero.obsbot.smart.remocontract.R.string.str_exit, activityWebPageBinding.container);
    }

    @Override
    public void onResume() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Lets getUrl and init read the extras of the new intent rather than the old one.
        setIntent(intent);
        // Re-reads the extras of the new intent and builds a new page, which replaces mAgentWeb.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        init();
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
        super.onDestroy();
        if (mAgentWeb != null) {
            // Clears the web cache before the library tears down the web view.
            mAgentWeb.clearWebCache();
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
    }

    /**
     * 重写 onKeyDown
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The page gets the key first; only a key it does not consume falls through to the
        // activity, for example closing on Back.
        if (mAgentWeb != null && mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void startOpenPage() {
        // Needed because this can be called from the network-binding callback.
        runOnUiThread(new Runnable() {
            @SuppressLint("SetJavaScriptEnabled")
            @Override
            public void run() {
                WebSettings mWebSettings = new WebSettings(AuthorizeActivity.this);
                String url = getUrl();
                UnitTest.logTemp(TAG, " 第一个Web页面 url =" + url);
                // Builds the view inside the binding's container, with strict security checks, a
                // prompt before other pages or apps are opened, and interception of unknown URL
                // schemes, and loads the URL from getUrl.
                mAgentWeb = AgentWeb.with(AuthorizeActivity.this)
                        .setAgentWebParent(activityWebPageBinding.container, new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT))
                        .useDefaultIndicator()
                        .setWebChromeClient(mWebChromeClient)
                        .setWebViewClient(mWebViewClient)
                        .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                        .setAgentWebWebSettings(mWebSettings)
                        .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                        .interceptUnkownUrl()
                        .createAgentWeb()
                        .ready()
                        .go(url);

                // Applied after creation, so these settings override whatever the WebSettings
                // object set.
                mAgentWeb.getAgentWebSettings().getWebSettings().setJavaScriptEnabled(true);
                // Uses the runtime's http.agent property as the user agent; if that property is
                // null, the WebView falls back to its default agent.
                mAgentWeb.getAgentWebSettings().getWebSettings().setUserAgentString(System.getProperty("http.agent"));
            }
        });
    }
}
