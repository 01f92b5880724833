package com.just.agentweb;

/** Part of the AgentWeb stand-in (not served): the chrome client the app extends. */
public class WebChromeClient extends android.webkit.WebChromeClient {
}
