/*
 * Holds two ints, a position and a handle type, set through setters. Both start at 0, so an unset
 * bean reads as position 0 and type 0.
 */
package com.pelbero.obsbot.start.entity;

import java.io.Serializable;

public class PresetHandleBean implements Serializable {
    private static final long serialVersionUID = 2326232463018408152L;

    private int position;
    private int handleType;

    public int getHandleType() {
        return handleType;
    }

    public int getPosition() {
        return position;
    }

    public void setHandleType(int handleType) {
        this.handleType = handleType;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Prints both fields; for example, position 3 and type 1 give PresetHandleBean{position=3,
     * handleType=1}.
     */
    @Override
    public String toString() {
        return "PresetHandleBean{" +
                "position=" + position +
                ", handleType=" + handleType +
                '}';
    }
}
