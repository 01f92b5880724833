/*
 * Plain holder for zoom capabilities and current zoom state: focal length limits (plain and 35 mm
 * equivalent), digital zoom maximum, a zoom setting range with step, speed, current setting and
 * motion flags. Values go in and out through setters and getters only; none is derived from
 * another and no range is enforced.
 */
package com.pelbero.obsbot.smart.remocontract.entity.camera;

public class CameraZoomInfo {

    /**
     * The plain and 35 mm equivalent focal lengths are separate fields; neither is converted from
     * the other here, so each pair must be set on its own.
     */
    private int focallen_min;
    private int focallen35mm_min;
    private int focallen_max;
    private int focallen35mm_max;
    private int digital_zoom_max;
    /**
     * `zoom_setting_min`, `zoom_setting_max` and `zoom_setting_step` describe the setting range,
     * but nothing checks that min <= max or that the step is positive.
     */
    private int zoom_setting_min;
    private int zoom_setting_max;
    private int zoom_setting_step;
    private int zoom_speed;
    /**
     * Not clamped to the min/max range above; any int passed to the setter is kept.
     */
    private int zoom_setting_current;
    /**
     * `zooming` and `zoom_to_tele` are independent flags; the direction flag keeps its last value
     * after zooming stops unless it is set again.
     */
    private boolean zooming;
    private boolean zoom_to_tele; // is zooming to tele?
    /**
     * Stored separately from `zoom_setting_step`; neither value is derived from the other.
     */
    private int zoom_onepress_step;

    public int getDigital_zoom_max() {
        return digital_zoom_max;
    }

    public int getFocallen35mm_max() {
        return focallen35mm_max;
    }

    public int getFocallen35mm_min() {
        return focallen35mm_min;
    }

    public int getFocallen_max() {
        return focallen_max;
    }

    public int getFocallen_min() {
        return focallen_min;
    }

    public int getZoom_onepress_step() {
        return zoom_onepress_step;
    }

    public int getZoom_setting_current() {
        return zoom_setting_current;
    }

    public int getZoom_setting_max() {
        return zoom_setting_max;
    }

    public int getZoom_setting_min() {
        return zoom_setting_min;
    }

    public int getZoom_setting_step() {
        return zoom_setting_step;
    }

    public int getZoom_speed() {
        return zoom_speed;
    }

    public boolean isZoom_to_tele() {
        return zoom_to_tele;
    }

    public boolean isZooming() {
        return zooming;
    }

    public void setDigital_zoom_max(int digital_zoom_max) {
        this.digital_zoom_max = digital_zoom_max;
    }

    public void setFocallen35mm_max(int focallen35mm_max) {
        this.focallen35mm_max = focallen35mm_max;
    }

    public void setFocallen35mm_min(int focallen35mm_min) {
        this.focallen35mm_min = focallen35mm_min;
    }

    public void setFocallen_max(int focallen_max) {
        this.focallen_max = focallen_max;
    }

    public void setFocallen_min(int focallen_min) {
        this.focallen_min = focallen_min;
    }

    public void setZoom_onepress_step(int zoom_onepress_step) {
        this.zoom_onepress_step = zoom_onepress_step;
    }

    /**
     * Example: with min 0 and max 100, passing 150 still stores 150, so callers must clamp before
     * setting.
     */
    public void setZoom_setting_current(int zoom_setting_current) {
        this.zoom_setting_current = zoom_setting_current;
    }

    public void setZoom_setting_max(int zoom_setting_max) {
        this.zoom_setting_max = zoom_setting_max;
    }

    public void setZoom_setting_min(int zoom_setting_min) {
        this.zoom_setting_min = zoom_setting_min;
    }

    public void setZoom_setting_step(int zoom_setting_step) {
        this.zoom_setting_step = zoom_setting_step;
    }

    public void setZoom_speed(int zoom_speed) {
        this.zoom_speed = zoom_speed;
    }

    public void setZoom_to_tele(boolean zoom_to_tele) {
        this.zoom_to_tele = zoom_to_tele;
    }

    public void setZooming(boolean zooming) {
        this.zooming = zooming;
    }

    /**
     * Prints all thirteen fields in declaration order, using the snake_case names as they stand.
     */
    @Override
    public String toString() {
        return "CameraZoomInfo{" +
                "focallen_min=" + focallen_min +
                ", focallen35mm_min=" + focallen35mm_min +
                ", focallen_max=" + focallen_max +
                ", focallen35mm_max=" + focallen35mm_max +
                ", digital_zoom_max=" + digital_zoom_max +
                ", zoom_setting_min=" + zoom_setting_min +
                ", zoom_setting_max=" + zoom_setting_max +
                ", zoom_setting_step=" + zoom_setting_step +
                ", zoom_speed=" + zoom_speed +
                ", zoom_setting_current=" + zoom_setting_current +
                ", zooming=" + zooming +
                ", zoom_to_tele=" + zoom_to_tele +
                ", zoom_onepress_step=" + zoom_onepress_step +
                '}';
    }
}
