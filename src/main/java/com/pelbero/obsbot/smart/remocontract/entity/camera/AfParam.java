/*
 * Plain holder for autofocus parameters, set and read field by field with no parsing, validation
 * or derived values.
 */
package com.pelbero.obsbot.smart.remocontract.entity.camera;

public class AfParam {
    /**
     * Every field starts at 0 and setters store values exactly as given; no range or mode
     * consistency is enforced.
     */
    private int afMode;
    private int motorPos;
    /**
     * `center_x` and `center_y` are the only float fields. The rest are ints, including the status
     * and mode codes.
     */
    private float center_x;
    private float center_y;
    private int action;
    private int bracket_inf;
    private int bracket_macro;
    private int status;
    private int afc_track_mode;

    public int getAction() {
        return action;
    }

    public int getAfMode() {
        return afMode;
    }

    public int getAfc_track_mode() {
        return afc_track_mode;
    }

    public int getBracket_inf() {
        return bracket_inf;
    }

    public int getBracket_macro() {
        return bracket_macro;
    }

    public float getCenter_x() {
        return center_x;
    }

    public float getCenter_y() {
        return center_y;
    }

    public int getMotorPos() {
        return motorPos;
    }

    public int getStatus() {
        return status;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setAfMode(int afMode) {
        this.afMode = afMode;
    }

    public void setAfc_track_mode(int afc_track_mode) {
        this.afc_track_mode = afc_track_mode;
    }

    public void setBracket_inf(int bracket_inf) {
        this.bracket_inf = bracket_inf;
    }

    public void setBracket_macro(int bracket_macro) {
        this.bracket_macro = bracket_macro;
    }

    public void setCenter_x(float center_x) {
        this.center_x = center_x;
    }

    public void setCenter_y(float center_y) {
        this.center_y = center_y;
    }

    public void setMotorPos(int motorPos) {
        this.motorPos = motorPos;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Lists every field in declaration order, using the snake_case names as they stand.
     */
    @Override
    public String toString() {
        return "AfParam{" +
                "afMode=" + afMode +
                ", motorPos=" + motorPos +
                ", center_x=" + center_x +
                ", center_y=" + center_y +
                ", action=" + action +
                ", bracket_inf=" + bracket_inf +
                ", bracket_macro=" + bracket_macro +
                ", status=" + status +
                ", afc_track_mode=" + afc_track_mode +
                '}';
    }
}
