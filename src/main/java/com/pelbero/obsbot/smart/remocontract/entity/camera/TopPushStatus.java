/*
 * Holds three reported values, a distance, a confidence and a calibrated flag, with plain
 * accessors and no range checks; toString lists them for logging.
 */
package com.pelbero.obsbot.smart.remocontract.entity.camera;

import androidx.annotation.NonNull;

public class TopPushStatus {
    /**
     * No unit or bounds are set here; all three fields start at 0 or false until set.
     */
    private int confidence;
    private boolean calibrated;
    private int distance;


    public int getConfidence() {
        return confidence;
    }

    public int getDistance() {
        return distance;
    }


    public boolean isCalibrated() {
        return calibrated;
    }

    public void setCalibrated(boolean calibrated) {
        this.calibrated = calibrated;
    }

    public void setConfidence(int confidence) {
        this.confidence = confidence;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    @NonNull
    @Override
    public String toString() {
        return "TopPushStatus{" +
                "distance=" + distance +
                ", confidence=" + confidence +
                ", calibrated=" + calibrated +
                '}';
    }
}
