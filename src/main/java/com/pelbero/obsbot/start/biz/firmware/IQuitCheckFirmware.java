/*
 * Callback that either ends the firmware check or passes on to the next step.
 */
package com.pelbero.obsbot.start.biz.firmware;

public interface IQuitCheckFirmware {

    void quitCheckFirmware();

    void handleNext() ;

}
