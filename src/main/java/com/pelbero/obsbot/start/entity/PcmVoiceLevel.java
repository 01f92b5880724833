/*
 * Wraps an int array of PCM levels, kept by reference and never copied.
 */
package com.pelbero.obsbot.start.entity;

public class PcmVoiceLevel {

    private int[] pcmLevel;

    public int[] getPcmLevel() {
        return pcmLevel;
    }

    public void setPcmLevel(int[] pcmLevel) {
        this.pcmLevel = pcmLevel;
    }
}
