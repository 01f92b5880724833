/*
 * Times each call from OkHttp's start callback to its end or failure callback and logs the URL
 * with the elapsed milliseconds. Start times are kept in a concurrent map keyed by the Call
 * object.
 */
package com.pelbero.obsbot.http;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import logging.Logger;
import okhttp3.Call;
import okhttp3.EventListener;

/**
 * Logs how long each API call takes, and why it failed.
 */
public class OkHttpEventListener extends EventListener {
    private final Map<Call, Long> startNanos = new ConcurrentHashMap<>();

    @Override
    public void callStart(Call call) {
        startNanos.put(call, System.nanoTime());
    }

    @Override
    public void callEnd(Call call) {
        Logger.d("OkHttpEventListener " + call.request().url() + " took " + elapsedMs(call) + " ms");
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        Logger.d("OkHttpEventListener " + call.request().url() + " failed after " + elapsedMs(call) + " ms: " + ioe);
    }

    private long elapsedMs(Call call) {
        Long start = startNanos.remove(call);
        // Removing the entry keeps the map from growing; a call with no recorded start logs 0.
        // Integer division truncates, so 2500000 ns logs 2 ms.
        return start == null ? 0 : (System.nanoTime() - start) / 1000000;
    }
}
