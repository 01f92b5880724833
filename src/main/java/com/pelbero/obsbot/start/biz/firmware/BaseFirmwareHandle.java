/*
 * The abstract base for firmware upgrade handlers. It holds the activity, the firmware data and an
 * optional quit callback, and leaves process(enabled) to subclasses.
 */
package com.pelbero.obsbot.start.biz.firmware;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseFirmwareHandle implements IUpgradeHandleContract {

    /**
     * Null until setIQuitCheckFirmware is called.
     */
    protected IQuitCheckFirmware iQuitCheckFirmware;
    protected AppCompatActivity activity;
    protected FirmwareBean firmwareBean;

    public BaseFirmwareHandle(AppCompatActivity activity, FirmwareBean firmwareBean) {
        this.activity = activity;
        this.firmwareBean = firmwareBean;
    }

    public abstract void process(boolean enabled);

    @Override
    public void setIQuitCheckFirmware(IQuitCheckFirmware iQuitCheckFirmware) {
        this.iQuitCheckFirmware = iQuitCheckFirmware;
    }

}
