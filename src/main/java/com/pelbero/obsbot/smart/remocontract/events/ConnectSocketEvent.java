/*
 * Holds one connection flag, set in the constructor and only read afterwards, since no setter
 * exists.
 */
package com.pelbero.obsbot.smart.remocontract.events;

public class ConnectSocketEvent {
    private  boolean isConenct;

    public ConnectSocketEvent(boolean isConenct) {
        this.isConenct = isConenct;
    }

    public boolean isConenct() {
        return isConenct;
    }
}
