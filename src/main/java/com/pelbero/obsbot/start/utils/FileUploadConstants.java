/*
 * String values naming the kind of file being uploaded, one constant per category.
 */
package com.pelbero.obsbot.start.utils;

/**
 * 上传文件类型
 */
public class FileUploadConstants {

    /**
     * 日志
     */
    public static final String TYPE_DEVICE_LOG = "device_log";


    /**
     * 固件
     */
    public static final String TYPE_FIRMWARE = "firmware";

    /**
     * 软件
     */
    public static final String TYPE_SOFTWARE = "software";

    public static final String TYPE_ARTICLE = "article";
    /**
     * 评论
     */
    public static final String TYPE_COMMENT = "comment";

}
