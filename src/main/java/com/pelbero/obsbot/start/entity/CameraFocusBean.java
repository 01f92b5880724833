/*
 * Holds the state of a focus box: hidden, locked and weak flags, plus the box center as float x
 * and y. Every field starts at false or 0 and changes only through its setter.
 */
package com.pelbero.obsbot.start.entity;

import java.io.Serializable;

public class CameraFocusBean implements Serializable {

    /**
     * Fixed serialization id; changing it breaks deserialization of instances written under the
     * old id.
     */
    private static final long serialVersionUID = -9099216943963030523L;

    private boolean isHide;

    private boolean isLock;

    private boolean isWeakState;

    /**
     * Box center coordinates; the class applies no range or unit, so writer and reader must agree
     * on both.
     */
    private float boxCenterX;

    private float boxCenterY;


    public float getBoxCenterX() {
        return boxCenterX;
    }

    public float getBoxCenterY() {
        return boxCenterY;
    }

    public boolean isHide() {
        return isHide;
    }

    public boolean isLock() {
        return isLock;
    }

    public boolean isWeakState() {
        return isWeakState;
    }

    public void setBoxCenterX(float boxCenterX) {
        this.boxCenterX = boxCenterX;
    }

    public void setBoxCenterY(float boxCenterY) {
        this.boxCenterY = boxCenterY;
    }

    public void setHide(boolean hide) {
        isHide = hide;
    }

    public void setLock(boolean lock) {
        isLock = lock;
    }

    public void setWeakState(boolean weakState) {
        isWeakState = weakState;
    }

    /**
     * isHide is left out of this text, so a hidden box and a shown box with equal other fields
     * print alike.
     */
    @Override
    public String toString() {
        return "CameraFocusBean{" +
                "isLock=" + isLock +
                ", isWeakState=" + isWeakState +
                ", boxCenterX=" + boxCenterX +
                ", boxCenterY=" + boxCenterY +
                '}';
    }
}
