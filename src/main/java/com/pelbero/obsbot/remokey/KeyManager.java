/*
 * Exposes license, server-path, Google auth-path and Twitch and Kwai credential strings through
 * static native methods implemented in the remokey library. The static block loads that library on
 * first use of the class, so if the library is missing, the first access throws
 * UnsatisfiedLinkError before any getter can run.
 */
package com.pelbero.obsbot.remokey;

public class KeyManager {

    static {
        System.loadLibrary("remokey");
    }

    public native static String getLicenseKey();

    public native static String getLicenseUrl();

    public native static String remoteDebugPath();

    public native static String remoteReleasePath();

    public native static String remoteDnsDebugPath();

    public native static String remoteDnsReleasePath();

    public native static String getGoogleReleaseAuthPath();

    public native static String getGoogleDebugAuthPath();


    public native static String getTwitchClientId();


    public native static String getTwitchClientSecret();

    public native static String getKwaiAppId();

    public native static String getKwaiAppSecret();

}
