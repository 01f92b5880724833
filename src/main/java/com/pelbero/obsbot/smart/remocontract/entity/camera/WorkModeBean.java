/*
 * Mutable pair of int mode values, main and sub, set at construction and replaceable through
 * setters; toString prints both.
 */
package com.pelbero.obsbot.smart.remocontract.entity.camera;

public class WorkModeBean {

    private int mainWorkMode;
    private int subWorkMode;


    /**
     * There is no no-argument constructor, so every instance must be given both values up front.
     */
    public WorkModeBean(int mainWorkMode, int subWorkMode) {
        this.mainWorkMode = mainWorkMode;
        this.subWorkMode = subWorkMode;
    }

    public int getMainWorkMode() {
        return mainWorkMode;
    }

    public int getSubWorkMode() {
        return subWorkMode;
    }

    public void setMainWorkMode(int mainWorkMode) {
        this.mainWorkMode = mainWorkMode;
    }

    public void setSubWorkMode(int subWorkMode) {
        this.subWorkMode = subWorkMode;
    }

    @Override
    public String toString() {
        return "WorkModeBean{" +
                "mainWorkMode=" + mainWorkMode +
                ", subWorkMode=" + subWorkMode +
                '}';
    }
}
