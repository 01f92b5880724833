/*
 * Wraps one ApNotifyEventBean in a public field, so readers access it directly and can also
 * replace it.
 */
package com.pelbero.obsbot.smart.remocontract.events;

import com.pelbero.obsbot.smart.remocontract.entity.ApNotifyEventBean;

public class WiFiApModeNotifyEvent {
    public  ApNotifyEventBean  apNotifyEventBean;

    public WiFiApModeNotifyEvent(ApNotifyEventBean apNotifyEventBean) {
        this.apNotifyEventBean = apNotifyEventBean;
    }
}
