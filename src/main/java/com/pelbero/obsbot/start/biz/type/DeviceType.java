/*
 * Tab indexes 0 and 1, bound by the DeviceTab IntDef for lint checks.
 */
package com.pelbero.obsbot.start.biz.type;

import androidx.annotation.IntDef;

public class DeviceType {
    @IntDef({WIFI_TAB, PHONE_TAB})
    public @interface DeviceTab {

    }

    public final static int WIFI_TAB = 0;
    public final static int PHONE_TAB = 1;
}
