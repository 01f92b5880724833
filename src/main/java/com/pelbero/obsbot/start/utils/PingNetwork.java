/*
 * Checks whether the app's API host answers within a time limit. The reachability test runs on a
 * throwaway single-thread executor, and the caller waits on it with a timeout.
 */
package com.pelbero.obsbot.start.utils;

import app.login.ApiUrls;

import app.util2.AppContext;
import app.util2.NetworkUtils2;

import logging.Logger;

import com.pelbero.obsbot.base.AppConfig;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class PingNetwork {
    private static final String TAG = "PingNetwork";


    /**
     * 轻量级检测网络
     */
    public  boolean easyCheck(){
        // Chooses the debug or release API address according to AppConfig.
        String domainName = AppConfig.INSTANCE.isDebugMode() ? ApiUrls.debugPath : ApiUrls.releasePath;
        boolean networkValidState = checkNetworkValidState(domainName, 1000);
        // The result is inverted: easyCheck returns true when the host was not reached within 1000
        // ms, and false when it was.
        return !networkValidState;
    }
    /**
     * 轻量级检测网络
     * @param ipAddress
     */
    public boolean checkNetworkValidState(String ipAddress, int timeout) {
        URL url = null;
        try {
            url = new URL(ipAddress);
        } catch (MalformedURLException e) {
            Logger.d("PingNetworkcreate url error ="+e);
        }
        String hostName = ipAddress;
        if (url!=null) {
            hostName = url.getHost();
        }
        String finalHostName = hostName;
        // A new executor is created for each call and shut down in finally on every path.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        CompletableFuture<Boolean> isHostReachableF = CompletableFuture.supplyAsync(() ->
                        NetworkUtils2.isHostReachable(finalHostName, AppContext.getContext(),false, timeout),
                executor);

        try {
            // Waits at most timeout ms; a timeout, an interrupt or a task failure cancels the
            // future and yields false.
            return isHostReachableF.get(timeout, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            isHostReachableF.cancel(true);
        } finally {
            executor.shutdown();
        }

        return false;
    }

}
