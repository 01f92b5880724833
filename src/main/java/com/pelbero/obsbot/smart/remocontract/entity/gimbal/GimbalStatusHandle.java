/*
 * Keeps the latest gimbal status and version. getGimbalStatus lazily creates an empty GimbalStatus
 * using double-checked locking. setGimbalStatus replaces the status and posts it through
 * EventBusHelper inside one reused GimbalStatusEvent.
 */
package com.pelbero.obsbot.smart.remocontract.entity.gimbal;

import com.pelbero.obsbot.smart.remocontract.events.GimbalStatusEvent;

import bus.EventBusHelper;

public class GimbalStatusHandle {

    private GimbalVersion gimbalVersion;

    private volatile GimbalStatus gimbalStatus;

    private GimbalStatusEvent gimbalStatusEvent;

    public GimbalStatus getGimbalStatus() {
        if (gimbalStatus==null){
            // The lock is on the class object, so every GimbalStatusHandle instance shares it.
            synchronized (GimbalStatusHandle.class){
                if (gimbalStatus==null){
                    gimbalStatus=new GimbalStatus();
                }
            }
        }
        return gimbalStatus;
    }

    public GimbalVersion getGimbalVersion() {
        return gimbalVersion;
    }

    public void setGimbalStatus(GimbalStatus gimbalStatus) {
        this.gimbalStatus = gimbalStatus;

        // Passing null stores and posts null, and the next getGimbalStatus then creates a fresh
        // empty status.
        if (gimbalStatusEvent == null) {
            gimbalStatusEvent = new GimbalStatusEvent();
        }
        gimbalStatusEvent.setGimbalStatus(gimbalStatus);
        EventBusHelper.post(gimbalStatusEvent);
    }

    public void setGimbalVersion(GimbalVersion gimbalVersion) {
        this.gimbalVersion = gimbalVersion;
    }
}
