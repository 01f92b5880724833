/*
 * Holds string values for login types and response keys, and builds full server endpoint URLs.
 * Each URL method asks AppConfig.INSTANCE whether debug mode is on at the moment of the call,
 * takes debugPath if so and releasePath if not, and appends a fixed path, so switching the mode at
 * run time changes every URL built afterwards. The host and path fields are plain public statics,
 * not constants, and the two base paths are joined from their host fields once when the class
 * loads.
 */
package app.login;

import com.pelbero.obsbot.base.AppConfig;

public class ApiUrls {

    /**
     * Not final, so any code can reassign it at run time and every later reader sees the new
     * value.
     */
    public static String clientType = "tail_android";

    /**
     * The two login type values: a verification code, or a password.
     */
    public static String loginTypeVerificationCode = "code";
    public static String loginTypePassword = "pwd";

    /**
     * Each key field holds its own name as text, for example user_id holds "user_id".
     */
    public static String errorCode = "error_code";
    public static String user_id = "user_id";
    public static String token = "token";
    public static String rtmp_url = "rtmp_url";
    public static String user_cancel = "user_cancel";
    public static String safe_check = "safe_check";
    public static String change_account = "change_account";
    public static String forget_pwd = "forget_pwd";
    public static String valid = "valid";

    //正式服
    public static String releaseIP = "api.service.example";
    /**
     * Built once at class load; reassigning releaseIP later does not change it, and the URL
     * methods read only this path.
     */
    public static String releasePath = "https://" + releaseIP;

    //测试服
    public static String debugIP = "test.service.example";
    /**
     * Fixed from debugIP at class load, by the same rule as releasePath.
     */
    public static String debugPath = "https://" + debugIP;

    /**
     * WeChat's web API, where the WeChat sign-in exchanges its code for a token and user info.
     */
    public static String wxApiPath = "https://api.weixin.qq.com";

    /**
     * Bare words with no host or path, unlike the URL methods below.
     */
    public static String login = "login";
    public static String register = "register";

    /**
     * With debug mode on this gives debugPath plus "/dms/v1/devices/activate-codes/binding"; with
     * it off, releasePath plus the same suffix.
     */
    public static String activateBindingUrl() {
        return (AppConfig.INSTANCE.isDebugMode() ? debugPath : releasePath) + "/dms/v1/devices/activate-codes/binding";
    }

    public static String licenseValidateUrl() {
        return (AppConfig.INSTANCE.isDebugMode() ? debugPath : releasePath) + "/dms/v1/devices/licenses/validate";
    }

    public static String problemCallbackUrl() {
        return (AppConfig.INSTANCE.isDebugMode() ? debugPath : releasePath) + "/ums/v1/users/problem-callback";
    }

    public static String firmwaresLatestUrl() {
        return (AppConfig.INSTANCE.isDebugMode() ? debugPath : releasePath) + "/dms/v1/devices/firmwares-latest";
    }

    public static String batchUploadUrl() {
        return (AppConfig.INSTANCE.isDebugMode() ? debugPath : releasePath) + "/fms/v1/files/batch-upload";
    }

    public static String verificationCodeValidationUrl() {
        return (AppConfig.INSTANCE.isDebugMode() ? debugPath : releasePath) + "/ums/v1/users/verification-codes/validation";
    }

    public static String forgetPwdUrl() {
        return (AppConfig.INSTANCE.isDebugMode() ? debugPath : releasePath) + "/ums/v1/users/forget-pwd";
    }

    /**
     * Returns the same string as userInfosUrl in either mode.
     */
    public static String userInfosUrl() {
        return (AppConfig.INSTANCE.isDebugMode() ? debugPath : releasePath) + "/ums/v1/users/infos";
    }

    public static String userInfosAltUrl() {
        return (AppConfig.INSTANCE.isDebugMode() ? debugPath : releasePath) + "/ums/v1/users/infos";
    }

    public static String loginUrl() {
        return (AppConfig.INSTANCE.isDebugMode() ? debugPath : releasePath) + "/ums/v1/users/login";
    }

    /**
     * Differs from loginUrl only in the v2 segment of the path.
     */
    public static String loginV2Url() {
        return (AppConfig.INSTANCE.isDebugMode() ? debugPath : releasePath) + "/ums/v2/users/login";
    }

    public static String cancelUserUrl() {
        return (AppConfig.INSTANCE.isDebugMode() ? debugPath : releasePath) + "/ums/v1/users/cancel";
    }

    public static String accountBindUrl() {
        return (AppConfig.INSTANCE.isDebugMode() ? debugPath : releasePath) + "/ums/v1/users/account-bind";
    }

    public static String countryCodesUrl() {
        return (AppConfig.INSTANCE.isDebugMode() ? debugPath : releasePath) + "/ums/v1/users/country-codes";
    }

    public static String notificationPageInfosUrl() {
        return (AppConfig.INSTANCE.isDebugMode() ? debugPath : releasePath) + "/pms/v1/resources/notification/page-infos";
    }

    public static String cloudUploadFilesUrl() {
        return (AppConfig.INSTANCE.isDebugMode() ? debugPath : releasePath) + "/vms/v1/cloud-storage/upload-files";
    }

    public static String resourceInfosUrl() {
        return (AppConfig.INSTANCE.isDebugMode() ? debugPath : releasePath) + "/ums/v1/users/resources/infos";
    }

    /**
     * Shares the "/ums/v1/users" prefix used by most of the account methods here.
     */
    public static String registerUrl() {
        return (AppConfig.INSTANCE.isDebugMode() ? debugPath : releasePath) + "/ums/v1/users/register";
    }

    public static String verificationCodesUrl() {
        return (AppConfig.INSTANCE.isDebugMode() ? debugPath : releasePath) + "/ums/v1/users/verification-codes";
    }

    public static String thirdPlatformBindingUrl() {
        return (AppConfig.INSTANCE.isDebugMode() ? debugPath : releasePath) + "/ums/v1/users/third-platforms/binding";
    }

    public static String thirdPlatformLoginUrl() {
        return (AppConfig.INSTANCE.isDebugMode() ? debugPath : releasePath) + "/ums/v1/users/third-platforms/login";
    }

    /**
     * The bare third-platforms path, without the binding or login segment the two methods above
     * add.
     */
    public static String thirdPlatformsUrl() {
        return (AppConfig.INSTANCE.isDebugMode() ? debugPath : releasePath) + "/ums/v1/users/third-platforms";
    }

}
