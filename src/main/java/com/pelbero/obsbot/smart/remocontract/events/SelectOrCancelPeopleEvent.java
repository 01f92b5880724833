/*
 * Holds one boolean, false until setFirstSelect changes it, and read back through isFirstSelect.
 */
package com.pelbero.obsbot.smart.remocontract.events;

public class SelectOrCancelPeopleEvent {
    private  boolean isFirstSelect;

    public boolean isFirstSelect() {
        return isFirstSelect;
    }

    public void setFirstSelect(boolean firstSelect) {
        isFirstSelect = firstSelect;
    }
}
