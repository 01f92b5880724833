/*
 * Caches three byte settings, flip, mirror and rotation, each 0 until set; values are stored as
 * given with no range check.
 */
package com.pelbero.obsbot.smart.remocontract.entity.ai;

/**
 * Last flip, mirror and rotation values the device accepted.
 */
public class AiCameraFlipMirror {

    private byte flip;
    private byte mirror;
    private byte rotation;

    public byte getFlip() {
        return flip;
    }

    public void setFlip(byte flip) {
        this.flip = flip;
    }

    public byte getMirror() {
        return mirror;
    }

    public void setMirror(byte mirror) {
        this.mirror = mirror;
    }

    public byte getRotation() {
        return rotation;
    }

    public void setRotation(byte rotation) {
        this.rotation = rotation;
    }
}
