package com.pelbero.obsbot.smart.remocontract.entity.ai;

/**
 * Zoom state: current ratio, the device's maximum ratio (range) and the last zoom speed sent.
 */
public class AiCameraFocus {

    private float currentRatio = 1f;
    private float range = 1f;
    private int speed;

    public float getCurrentRatio() {
        return currentRatio;
    }

    public void setCurrentRatio(float currentRatio) {
        this.currentRatio = currentRatio;
    }

    public float getRange() {
        return range;
    }

    public void setRange(float range) {
        this.range = range;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }
}
