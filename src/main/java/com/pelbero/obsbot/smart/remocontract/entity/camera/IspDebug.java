/*
 * Holds three independent on/off switches for AE, AF and AWB logging as plain booleans, each false
 * until its setter runs. Setters store the value unchanged, and toString prints all three on one
 * line.
 */
package com.pelbero.obsbot.smart.remocontract.entity.camera;

public class IspDebug {

    private boolean isAeLogEnable;

    private boolean isAfLogEnable;

    private boolean isAwbLogEnable;

    public boolean isAeLogEnable() {
        return isAeLogEnable;
    }

    public boolean isAfLogEnable() {
        return isAfLogEnable;
    }

    public boolean isAwbLogEnable() {
        return isAwbLogEnable;
    }

    public void setAeLogEnable(boolean aeLogEnable) {
        isAeLogEnable = aeLogEnable;
    }

    public void setAfLogEnable(boolean afLogEnable) {
        isAfLogEnable = afLogEnable;
    }

    public void setAwbLogEnable(boolean awbLogEnable) {
        isAwbLogEnable = awbLogEnable;
    }

    @Override
    public String toString() {
        return "IspDebug{" +
                "isAeLogEnable=" + isAeLogEnable +
                ", isAfLogEnable=" + isAfLogEnable +
                ", isAwbLogEnable=" + isAwbLogEnable +
                '}';
    }
}
