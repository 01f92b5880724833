/*
 * Process-wide singleton for gimbal state. Reads and writes of status and version are passed to
 * one GimbalStatusHandle, which is created with the manager and never replaced. obtain() returns
 * the single instance, which the holder class creates on first use, so all callers share the same
 * gimbal data.
 */
package com.pelbero.obsbot.smart.remocontract.status;

import com.pelbero.obsbot.smart.remocontract.entity.gimbal.GimbalStatus;
import com.pelbero.obsbot.smart.remocontract.entity.gimbal.GimbalStatusHandle;
import com.pelbero.obsbot.smart.remocontract.entity.gimbal.GimbalVersion;

public class GimbalStatusManager {

    /**
     * Single shared store behind all four accessors.
     */
    private final GimbalStatusHandle gimbalStatusHandle = new GimbalStatusHandle();

    public static class SingletonHolder {
        private static final GimbalStatusManager INSTANCE = new GimbalStatusManager();

        private SingletonHolder() {
        }
    }

    private GimbalStatusManager() {

    }

    public static GimbalStatusManager obtain() {
        return SingletonHolder.INSTANCE;
    }


    public GimbalStatus getGimbalStatus() {
        return gimbalStatusHandle.getGimbalStatus();
    }


    public GimbalVersion getGimbalVersion() {
        return gimbalStatusHandle.getGimbalVersion();
    }

    public void setGimbalStatus(GimbalStatus gimbalStatus) {
        gimbalStatusHandle.setGimbalStatus(gimbalStatus);
    }

    public void setGimbalVersion(GimbalVersion gimbalVersion) {
        gimbalStatusHandle.setGimbalVersion(gimbalVersion);
    }

}
