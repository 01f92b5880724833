/*
 * Carries one int position, set by the constructor and read by getPosition; there is no setter.
 */
package com.pelbero.obsbot.smart.remocontract.events;

public class UpdatePresetThumbnailEvent {

    private int position;

    public UpdatePresetThumbnailEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
