package com.just.agentweb;

import android.webkit.WebView;

/** Part of the AgentWeb stand-in (not served): settings applied to the page's WebView. */
public interface IAgentWebSettings<T extends android.webkit.WebSettings> {

    IAgentWebSettings toSetting(WebView webView);

    T getWebSettings();
}
