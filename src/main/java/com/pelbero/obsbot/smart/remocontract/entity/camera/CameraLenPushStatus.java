/*
 * Plain holder for lens state pushed by the camera: focus and zoom types, motor positions, running
 * flags, a temperature and a calibration flag. It is set and read per field, with no parsing or
 * checks.
 */
package com.pelbero.obsbot.smart.remocontract.entity.camera;

public class CameraLenPushStatus {
    private int focusType;
    private int lenFocusPos; //  Focus motor location
    /**
     * The running flags are independent of the motor positions; nothing here updates one when the
     * other changes.
     */
    private boolean focusRunning;
    private int zoomType;
    private int zoomPos;    // Zoom motor location
    private boolean zoomRunning;
    /**
     * Stored as a raw int with no unit conversion.
     */
    private int temperature;
    private boolean isCalibrated; // is the lens calibrated?


    public int getFocusType() {
        return focusType;
    }

    public int getLenFocusPos() {
        return lenFocusPos;
    }

    public int getTemperature() {
        return temperature;
    }

    public int getZoomPos() {
        return zoomPos;
    }

    public int getZoomType() {
        return zoomType;
    }

    public boolean isCalibrated() {
        return isCalibrated;
    }

    public boolean isFocusRunning() {
        return focusRunning;
    }

    public boolean isZoomRunning() {
        return zoomRunning;
    }

    /**
     * Writes the `isCalibrated` field; the getter is `isCalibrated()`.
     */
    public void setCalibrated(boolean calibrated) {
        isCalibrated = calibrated;
    }

    public void setFocusRunning(boolean focusRunning) {
        this.focusRunning = focusRunning;
    }

    public void setFocusType(int focusType) {
        this.focusType = focusType;
    }

    public void setLenFocusPos(int lenFocusPos) {
        this.lenFocusPos = lenFocusPos;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public void setZoomPos(int zoomPos) {
        this.zoomPos = zoomPos;
    }

    public void setZoomRunning(boolean zoomRunning) {
        this.zoomRunning = zoomRunning;
    }

    public void setZoomType(int zoomType) {
        this.zoomType = zoomType;
    }

    /**
     * Prints all eight fields in declaration order.
     */
    @Override
    public String toString() {
        return "CameraLenPushStatus{" +
                "focusType=" + focusType +
                ", lenFocusPos=" + lenFocusPos +
                ", focusRunning=" + focusRunning +
                ", zoomType=" + zoomType +
                ", zoomPos=" + zoomPos +
                ", zoomRunning=" + zoomRunning +
                ", temperature=" + temperature +
                ", isCalibrated=" + isCalibrated +
                '}';
    }
}
