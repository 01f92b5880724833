package com.just.agentweb;

/** Part of the AgentWeb stand-in (not served). */
public class DefaultWebClient {
    /** How a link to another app is handled: opened at once, after asking, or not at all. */
    public enum OpenOtherPageWays { DERECT, ASK, DISALLOW }
}
