package com.just.agentweb;

import android.webkit.WebView;

/**
 * Part of the AgentWeb stand-in (not served): the base of app settings; it turns JavaScript and
 * DOM storage on, and lets a subclass adjust the rest once bound to the AgentWeb.
 */
public abstract class AbsAgentWebSettings implements IAgentWebSettings<android.webkit.WebSettings> {
    private android.webkit.WebSettings webSettings;

    @Override
    public IAgentWebSettings toSetting(WebView webView) {
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        return this;
    }

    @Override
    public android.webkit.WebSettings getWebSettings() {
        return webSettings;
    }

    protected void bindAgentWebSupport(AgentWeb agentWeb) {
    }
}
