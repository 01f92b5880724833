/*
 * Immutable pair of flags, bindState and isOutTime, both fixed by the constructor and read through
 * getters; each construction also writes a debug log line, and toString prints both flags.
 */
package com.pelbero.obsbot.smart.remocontract.events;

import logging.Logger;

public class BindRouterEvent {
    private final boolean bindState;
    private final boolean isOutTime;

    public BindRouterEvent(boolean bindState,boolean isOutTime) {
        Logger.d("bind = create BindRouterEvent back");
        this.bindState = bindState;
        this.isOutTime=isOutTime;
    }

    public boolean isBindState() {
        return bindState;
    }

    public boolean isOutTime() {
        return isOutTime;
    }

    @Override
    public String toString() {
        return "BindRouterEvent{" +
                "bindState=" + bindState +
                ", isOutTime=" + isOutTime +
                '}';
    }
}
