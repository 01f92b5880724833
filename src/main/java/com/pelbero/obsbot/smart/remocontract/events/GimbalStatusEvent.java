/*
 * Mutable wrapper around one GimbalStatus reference, null until setGimbalStatus is called and
 * returned unchanged by the getter.
 */
package com.pelbero.obsbot.smart.remocontract.events;

import com.pelbero.obsbot.smart.remocontract.entity.gimbal.GimbalStatus;

public class GimbalStatusEvent {
    private  GimbalStatus gimbalStatus;

    public GimbalStatus getGimbalStatus() {
        return gimbalStatus;
    }

    public void setGimbalStatus(GimbalStatus gimbalStatus) {
        this.gimbalStatus = gimbalStatus;
    }
}
