/*
 * Wraps one StaNotifyEventBean in a public field that readers use directly and can also reassign.
 */
package com.pelbero.obsbot.smart.remocontract.events;

import com.pelbero.obsbot.smart.remocontract.entity.StaNotifyEventBean;

public class WiFiStaModeNotifyEvent {
     public StaNotifyEventBean staNotifyEventBean;

    public WiFiStaModeNotifyEvent(StaNotifyEventBean staNotifyEventBean) {
        this.staNotifyEventBean = staNotifyEventBean;
    }
}
