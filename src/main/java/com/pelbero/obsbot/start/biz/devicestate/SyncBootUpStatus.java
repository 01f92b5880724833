/*
 * Sends the camera its boot-up work mode through the camera sender from SendCommandManager. One
 * path resends the action of the mode cached in CameraStatusManager. The other sends zeros for
 * every argument.
 */
package com.pelbero.obsbot.start.biz.devicestate;

import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.smart.remocontract.entity.camera.BootUpWorkMode;
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.IDefaultCommandContract;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;

public class SyncBootUpStatus {


    private void closeBootUpAction() {
        BootUpWorkMode workModeEnum = CameraStatusManager.obtain().getBootUpWorkMode();
        UnitTest.logTemp(UnitTest.MULTI_TAG, "开机录制方法调用  setBootUpWorkMode 02 ");
        // Passes zeros for the first three arguments and the cached mode's action, and discards
        // the success flag.
        SendCommandManager.obtain().getCameraSender().setBootUpWorkMode(0, 0, 0, workModeEnum.getAction(),
                new IDefaultCommandContract() {
                    @Override
                    public void commandStatus(boolean isSuccess) {
                    }
                });
    }

    private void showNoSelectMode() {
        UnitTest.logTemp(UnitTest.MULTI_TAG, "开机录制方法调用  setBootUpWorkMode 01 ");
        // Sends zeros with a null callback, so no result is reported back.
        SendCommandManager.obtain().getCameraSender().setBootUpWorkMode(0, 0, 0, 0, null);
    }

    public void checkSetStatus() {
    }
}
