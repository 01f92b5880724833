package com.pelbero.obsbot.smart.remocontract.entity.ai;

/**
 * Posted when the device reports which preset position is active (one-based).
 */
public class ActivePresetEvent {

    private final int activePosition;

    public ActivePresetEvent(int activePosition) {
        this.activePosition = activePosition;
    }

    public int getActivePosition() {
        return activePosition;
    }
}
