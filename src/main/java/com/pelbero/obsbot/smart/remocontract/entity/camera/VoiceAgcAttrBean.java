/*
 * Holds an enable byte and two short values, target_db and gain_db, all stored without range
 * checks.
 */
package com.pelbero.obsbot.smart.remocontract.entity.camera;

import androidx.annotation.NonNull;

public class VoiceAgcAttrBean {
    private byte enable;
    private short gain_db;
    private short target_db;

    public byte getEnable() {
        return this.enable;
    }

    public short getGain_db() {
        return this.gain_db;
    }

    public short getTarget_db() {
        return this.target_db;
    }

    public void setEnable(byte enable) {
        this.enable = enable;
    }

    public void setGain_db(short gain_db) {
        this.gain_db = gain_db;
    }

    public void setTarget_db(short target_db) {
        this.target_db = target_db;
    }

    @NonNull
    @Override
    public String toString() {
        // Each narrow field is cast to int so it prints as a signed number; a short holds -32768
        // to 32767.
        return "VoiceAgcAttrBean{enable=" + ((int) this.enable) + ", target_db=" + ((int) this.target_db) + ", gain_db=" + ((int) this.gain_db) + '}';
    }
}
