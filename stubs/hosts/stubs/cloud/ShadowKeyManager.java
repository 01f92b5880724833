package stubs.cloud;

import com.pelbero.obsbot.remokey.KeyManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import app.login.ApiUrls;

/**
 * Stands in for the native library behind KeyManager ("remokey"), which the JVM cannot load. Its
 * cloud addresses come from the app's own URL settings (ApiUrls.releasePath / debugPath), which
 * the start command and the tests point at the cloud stand-in. It holds no keys or secrets: those
 * are empty, so the licence check against them fails as it should.
 */
@Implements(KeyManager.class)
public class ShadowKeyManager {

    @Implementation
    protected static void __staticInitializer__() {
        // no System.loadLibrary("remokey")
    }

    @Implementation
    protected static String remoteReleasePath() {
        return ApiUrls.releasePath;
    }

    @Implementation
    protected static String remoteDebugPath() {
        return ApiUrls.debugPath;
    }

    @Implementation
    protected static String remoteDnsReleasePath() {
        return ApiUrls.releasePath;
    }

    @Implementation
    protected static String remoteDnsDebugPath() {
        return ApiUrls.debugPath;
    }

    @Implementation
    protected static String getGoogleReleaseAuthPath() {
        return ApiUrls.releasePath + "/static/android_google_login.html";
    }

    @Implementation
    protected static String getGoogleDebugAuthPath() {
        return ApiUrls.debugPath + "/static/android_google_login.html";
    }

    @Implementation
    protected static String getLicenseUrl() {
        return ApiUrls.releasePath + "/vms/v1/videos/rtmp-pushing/license";
    }

    @Implementation
    protected static String getLicenseKey() {
        return "";
    }

    @Implementation
    protected static String getTwitchClientId() {
        return "";
    }

    @Implementation
    protected static String getTwitchClientSecret() {
        return "";
    }

    @Implementation
    protected static String getKwaiAppId() {
        return "";
    }

    @Implementation
    protected static String getKwaiAppSecret() {
        return "";
    }
}
