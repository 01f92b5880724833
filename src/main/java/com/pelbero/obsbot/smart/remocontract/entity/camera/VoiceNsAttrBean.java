/*
 * Pairs an enable byte with an int level, both stored without checks; toString widens the byte to
 * int so it prints as a signed number.
 */
package com.pelbero.obsbot.smart.remocontract.entity.camera;

import androidx.annotation.NonNull;

public class VoiceNsAttrBean {
    private byte enable;
    private int level;

    public byte getEnable() {
        return this.enable;
    }

    public int getLevel() {
        return this.level;
    }

    public void setEnable(byte enable) {
        this.enable = enable;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @NonNull
    @Override
    public String toString() {
        return "VoiceNsAttrBean{enable=" + ((int) this.enable) + ", level=" + this.level + '}';
    }
}
