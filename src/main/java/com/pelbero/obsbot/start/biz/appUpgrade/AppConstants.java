/*
 * Shared keys and fixed values for upgrade checks; APP_VERSION_INFO is the preference key under
 * which AppCheckUpgradeWork stores or removes the latest release record.
 */
package com.pelbero.obsbot.start.biz.appUpgrade;

public class AppConstants {

    public static final String APP_BUILD_VARIANT = "APP_BUILD_VARIANT";
    public static final String PLATFORM = "Android";
    public static final String PRODUCT = "Obsbot_Tail_Air";
    public static final String BRANCH = "OA_E";
    public static final String APP_VERSION_INFO = "App_Version_Info";
    public static final String APP_DOWNLOAD_PATH = "https://www.vendor.example/download/app";
    public static boolean SHOW_APP_VERSION_TAG = true;

}
