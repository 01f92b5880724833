/*
 * Plain holder for the boot-time work mode: a validity flag, main and sub mode codes, an action
 * code and two int enable values. It is set and read per field, with no parsing or checks.
 */
package com.pelbero.obsbot.smart.remocontract.entity.camera;

public class BootUpWorkMode {

    /**
     * Not computed from the other fields; it is only what `setValid` last stored, false by
     * default.
     */
    private boolean valid;

    private int mainWorkMode;

    private int subWorkMode;

    private int action;

    /**
     * `ndiEnable` and `rtmpEnable` are ints rather than booleans, so any value set is kept as is.
     */
    private int ndiEnable;

    private int rtmpEnable;

    public int getAction() {
        return action;
    }

    public int getMainWorkMode() {
        return mainWorkMode;
    }

    public int getNdiEnable() {
        return ndiEnable;
    }

    public int getRtmpEnable() {
        return rtmpEnable;
    }

    public int getSubWorkMode() {
        return subWorkMode;
    }

    public boolean isValid() {
        return valid;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setMainWorkMode(int mainWorkMode) {
        this.mainWorkMode = mainWorkMode;
    }

    public void setNdiEnable(int ndiEnable) {
        this.ndiEnable = ndiEnable;
    }

    public void setRtmpEnable(int rtmpEnable) {
        this.rtmpEnable = rtmpEnable;
    }

    public void setSubWorkMode(int subWorkMode) {
        this.subWorkMode = subWorkMode;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    /**
     * Prints all six fields in declaration order.
     */
    @Override
    public String toString() {
        return "BootUpWorkMode{" +
                "valid=" + valid +
                ", mainWorkMode=" + mainWorkMode +
                ", subWorkMode=" + subWorkMode +
                ", action=" + action +
                ", ndiEnable=" + ndiEnable +
                ", rtmpEnable=" + rtmpEnable +
                '}';
    }
}
