/*
 * Two string values for a request type: app or device.
 */
package com.pelbero.obsbot.start.biz.ndi;

public class NdiConstants {
    public static final String NDI_REQ_TYPE_APP = "app";
    public static final String NDI_REQ_TYPE_DEVICE = "device";
}
