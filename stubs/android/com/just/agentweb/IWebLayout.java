package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

/** Part of the AgentWeb stand-in (not served): a layout that holds the page's WebView. */
public interface IWebLayout<T extends WebView, V extends ViewGroup> {

    V getLayout();

    T getWebView();
}
