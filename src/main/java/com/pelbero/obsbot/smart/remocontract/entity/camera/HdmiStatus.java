/*
 * Holds HDMI output state as three flags and four int settings, each set and read through a plain
 * accessor. toString prints all seven fields in declaration order.
 */
package com.pelbero.obsbot.smart.remocontract.entity.camera;

public class HdmiStatus {

    private boolean pluginState;
    private boolean stateOsdOnState;
    /**
     * outputContent, osdLanguage and resolution are stored as raw ints, and this class gives none
     * of them a meaning or a valid range.
     */
    private int outputContent;
    private int osdLanguage;
    /**
     * volume takes any int, negatives included, with no clamping.
     */
    private int volume;
    private int resolution;
    private boolean infoDisplay;

    public int getOsdLanguage() {
        return osdLanguage;
    }

    public int getOutputContent() {
        return outputContent;
    }

    public int getResolution() {
        return resolution;
    }

    public int getVolume() {
        return volume;
    }

    public boolean isInfoDisplay() {
        return infoDisplay;
    }

    public boolean isPluginState() {
        return pluginState;
    }

    /**
     * Under JavaBeans naming this getter becomes isStateOsdOnState, so the property name keeps
     * State at both ends.
     */
    public boolean isStateOsdOnState() {
        return stateOsdOnState;
    }

    public void setInfoDisplay(boolean infoDisplay) {
        this.infoDisplay = infoDisplay;
    }

    public void setOsdLanguage(int osdLanguage) {
        this.osdLanguage = osdLanguage;
    }

    public void setOutputContent(int outputContent) {
        this.outputContent = outputContent;
    }

    public void setPluginState(boolean pluginState) {
        this.pluginState = pluginState;
    }

    public void setResolution(int resolution) {
        this.resolution = resolution;
    }

    public void setStateOsdOnState(boolean stateOsdOnState) {
        this.stateOsdOnState = stateOsdOnState;
    }

    /**
     * Like every setter here, this one overwrites a single field and touches no other state.
     */
    public void setVolume(int volume) {
        this.volume = volume;
    }

    @Override
    public String toString() {
        return "HdmiStatus{" +
                "pluginState=" + pluginState +
                ", stateOsdOnState=" + stateOsdOnState +
                ", outputContent=" + outputContent +
                ", osdLanguage=" + osdLanguage +
                ", volume=" + volume +
                ", resolution=" + resolution +
                ", infoDisplay=" + infoDisplay +
                '}';
    }
}
