package com.just.agentweb;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Stand-in for AgentWeb (not served): builds a WebView (or takes the one of the given web
 * layout) into the parent, applies the clients and settings, loads the url, and offers the
 * lifecycle, back-key, cache and JavaScript-bridge helpers the app calls.
 */
public class AgentWeb {
    public enum SecurityType { DEFAULT_CHECK, STRICT_CHECK }

    private final WebView webView;
    private final IAgentWebSettings<?> settings;

    private AgentWeb(CommonBuilder b) {
        Activity activity = b.activity;
        ViewGroup holder;
        if (b.webLayout != null) {
            webView = b.webLayout.getWebView();
            holder = b.webLayout.getLayout();
        } else {
            webView = new WebView(activity);
            holder = webView;
        }
        b.parent.addView(holder, b.layoutParams);
        settings = b.settings != null ? b.settings : new AbsAgentWebSettings() { };
        settings.toSetting(webView);
        if (settings instanceof AbsAgentWebSettings) {
            ((AbsAgentWebSettings) settings).bindAgentWebSupport(this);
        }
        if (b.webViewClient != null) {
            webView.setWebViewClient(b.webViewClient);
        }
        if (b.webChromeClient != null) {
            webView.setWebChromeClient(b.webChromeClient);
        }
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public IAgentWebSettings getAgentWebSettings() {
        return settings;
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle();
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder();
    }

    public WebCreator getWebCreator() {
        return new WebCreator();
    }

    public AgentWeb clearWebCache() {
        webView.clearCache(true);
        return this;
    }

    /** Back goes back in the page history while there is one. */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public class WebLifeCycle {
        public void onResume() {
            webView.onResume();
            webView.resumeTimers();
        }

        public void onPause() {
            webView.onPause();
            webView.pauseTimers();
        }

        public void onDestroy() {
            webView.stopLoading();
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }
    }

    public class JsInterfaceHolder {
        @SuppressWarnings("JavascriptInterface")
        public JsInterfaceHolder addJavaObject(String name, Object bridge) {
            webView.addJavascriptInterface(bridge, name);
            return this;
        }
    }

    public class WebCreator {
        public WebView getWebView() {
            return webView;
        }
    }

    public static class AgentBuilder {
        private final Activity activity;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            return new IndicatorBuilder(new CommonBuilder(activity, parent, layoutParams));
        }
    }

    public static class IndicatorBuilder {
        private final CommonBuilder common;

        IndicatorBuilder(CommonBuilder common) {
            this.common = common;
        }

        public CommonBuilder useDefaultIndicator() {
            return common;
        }

        /**
         * The color is ignored and no progress indicator is drawn in this stub, unlike AgentWeb,
         * which shows a loading progress bar above the page.
         */
        public CommonBuilder useDefaultIndicator(int color) {
            return common;
        }
    }

    public static class CommonBuilder {
        final Activity activity;
        final ViewGroup parent;
        final ViewGroup.LayoutParams layoutParams;
        android.webkit.WebViewClient webViewClient;
        android.webkit.WebChromeClient webChromeClient;
        IAgentWebSettings<?> settings;
        IWebLayout<?, ?> webLayout;
        /**
         * The security type, the other-page handling and unknown-url interception are stored but
         * never read in this stub, while AgentWeb applies them to how it handles links and
         * JavaScript objects.
         */
        SecurityType securityType = SecurityType.DEFAULT_CHECK;
        DefaultWebClient.OpenOtherPageWays openOtherPageWays = DefaultWebClient.OpenOtherPageWays.ASK;
        boolean interceptUnknownUrl;

        CommonBuilder(Activity activity, ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.activity = activity;
            this.parent = parent;
            this.layoutParams = layoutParams;
        }

        public CommonBuilder setWebChromeClient(android.webkit.WebChromeClient client) {
            webChromeClient = client;
            return this;
        }

        public CommonBuilder setWebViewClient(android.webkit.WebViewClient client) {
            webViewClient = client;
            return this;
        }

        public CommonBuilder setSecurityType(SecurityType type) {
            securityType = type;
            return this;
        }

        public CommonBuilder setWebLayout(IWebLayout<?, ?> layout) {
            webLayout = layout;
            return this;
        }

        public CommonBuilder setAgentWebWebSettings(IAgentWebSettings<?> webSettings) {
            settings = webSettings;
            return this;
        }

        public CommonBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            openOtherPageWays = ways;
            return this;
        }

        public CommonBuilder interceptUnkownUrl() {
            interceptUnknownUrl = true;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    public static class PreAgentWeb {
        private final AgentWeb agentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        public PreAgentWeb ready() {
            return this;
        }

        public AgentWeb go(String url) {
            if (url != null) {
                agentWeb.webView.loadUrl(url);
            }
            return agentWeb;
        }
    }
}
