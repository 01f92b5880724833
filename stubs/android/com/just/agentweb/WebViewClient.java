package com.just.agentweb;

/** Part of the AgentWeb stand-in (not served): the page client the app extends. */
public class WebViewClient extends android.webkit.WebViewClient {
}
