/*
 * Keeps one repeating task on the shared CycleWorker that sends a router ping through the camera
 * sender and only logs whether the send succeeded. startSendRouterPing does nothing while a task
 * exists. stopRouterPing ends the task and clears the field, so a later start builds a new one.
 */
package com.pelbero.obsbot.smart.remocontract.router;

import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.IDefaultCommandContract;
import com.pelbero.obsbot.smart.remocontract.utils.CommandConstants;

import app.scheduler.CycleTask;
import app.scheduler.CycleWorker;

import app.util2.DeviceInfo;

import logging.Logger;

/**
 * 定时给路由器发送 ping
 */

public class RouterPingHelper {
    IDefaultCommandContract iDefaultCommandContract = success -> {
        Logger.d("指令发送结果   = " + success);
    };

    private CycleTask routerJob;

    public void startSendRouterPing() {
        if (routerJob == null) {
            routerJob = new CycleTask() {
                @Override
                public void run() {
                    // The Wi-Fi IP bytes are read on each run, so an address change shows up in
                    // the next ping.
                    SendCommandManager.obtain().getCameraSender().routerPing(DeviceInfo.getWifiIpBytes(), CommandConstants.UDPPORT, iDefaultCommandContract);
                }
            };
            routerJob.setCycle(true);
            routerJob.setDelayTime(5000L);
            CycleWorker.getInstance().sendTask(routerJob);
        }
    }

    public void stopRouterPing() {
        if (routerJob != null) {
            routerJob.setCycle(false);
            CycleWorker.getInstance().removeTask(routerJob);
            routerJob = null;
        }
    }
}
