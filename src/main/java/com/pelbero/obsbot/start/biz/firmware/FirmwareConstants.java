/*
 * Shared firmware preference keys, local file names, release identifiers and upgrade tags, plus
 * mutable static flags that let later checks skip prompts already answered.
 */
package com.pelbero.obsbot.start.biz.firmware;

public class FirmwareConstants {

    public static final String SAVE_FIRMWARE_INFO = "Firmware";

    public static final String SAVE_REMOTE_FIRMWARE_INFO = "Remote_Firmware_Info";

    public static final String FIRMWARE_NAME = "firmware.bin";

    public static final String REMOTE_FIRMWARE_NAME = "remote.bin";

    /**
     * 是否忽略后面检测固件的步骤
     */
    public static boolean IGNORE_NEW_FIRMWARE = false;

    /**
     * Set true by either button of the new-version popup; being static, it stays true until the
     * process ends or code resets it.
     */
    public static boolean IGNORE_REMOTE_NEW_FIRMWARE = false;

    public static boolean IGNORE_DOWNLOAD = false;

    /**
     * Set true by each choice in the mobile-data prompt, except a mobile choice refused for lack
     * of mobile data.
     */
    public static boolean IGNORE_REMOTE_DOWNLOAD = false;

    /**
     * true 的时候 每次检查固件的时候都需要展示
     */
    public final static boolean NEED_SHOW_UPDATE_FIRMWARE = false;

    public static final String branch = "OA_E";

    public static final String slug_name = "SSC359G" ;

    public static final String product = "Obsbot_tailair";

    public static final String include_Remote = "remote";


    public static final int UPGRADE_CAMERA_TAG = 1 ;

    public static final int UPGRADE_REMOTE_TAG = 2 ;

}
