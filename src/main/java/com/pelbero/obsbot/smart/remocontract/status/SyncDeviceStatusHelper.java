/*
 * Keeps a connected device in step with the phone. startSyncCycleJob registers one repeating
 * CycleTask with CycleWorker, then sends a time sync and a batch of one-shot queries at once. Each
 * run of the task re-sends the time sync until isSyncComplete is set, and always sends a router
 * ping carrying the phone's Wi-Fi IP and the UDP port. The time-sync reply chain sets
 * isSyncComplete once the device clock is close enough. stopSyncCycleJob removes the task and
 * clears that flag, so the next start syncs time again.
 */
package com.pelbero.obsbot.smart.remocontract.status;

import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.smart.remocontract.utils.CommandConstants;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import app.scheduler.CycleTask;
import app.scheduler.CycleWorker;

import app.util2.AppContext;
import app.util2.DeviceInfo;

public class SyncDeviceStatusHelper {

    /**
     * 循环任务指令
     */
    private CycleTask cycleJob;
    /**
     * Set only from the device-time query callback and cleared only by stopSyncCycleJob; while it
     * is false, every cycle repeats the time sync.
     */
    private boolean isSyncComplete = false;


    private void needSyncCycleCommand() {
        if (!isSyncComplete) {
            syncPhoneTime2Device();
        }
        //需要做循环指令的发送
        SendCommandManager.obtain()
                .getCameraSender()
                .routerPing(DeviceInfo.getWifiIpBigEndian(AppContext.getContext()),
                        CommandConstants.UDPPORT, null);
    }

    /**
     * 同步手机时间到设备
     */
    private void syncPhoneTime2Device() {
        // Seconds since the epoch, truncated to int; the same value is sent to the device and kept
        // for the comparison in the reply callback.
        int timeStamp = (int) (System.currentTimeMillis() / 1000);
        Date date = new Date(); // 获取当前时间对象
        int dstHours = TimeZone.getDefault().inDaylightTime(date) ? 1 : 0;
        Calendar cal = Calendar.getInstance();
        int zoneOffset = cal.get(Calendar.ZONE_OFFSET); // 获取当前时区时间差
        // Whole hours only, because integer division truncates: 28800000 ms gives 8, while a
        // 19800000 ms offset gives 5.
        int rawOffset = zoneOffset / (60 * 60 * 1000);
        // Daylight time adds one hour on top of the raw zone offset, so a 3600000 ms zone in
        // summer is sent as 2.
        int timeZone = rawOffset + dstHours;
        SendCommandManager.obtain()
                .getCameraSender()
                .syncTime2Camera(timeStamp, 0, timeZone, aBoolean -> {
                    if (aBoolean) {
                        SendCommandManager.obtain().getCameraSender().queryDeviceTime(queried -> {
                            //设备时间与手机时间相差不足50秒，说明时间同步完成
                            int second = CameraStatusManager.obtain().getDeviceTime().getSecond();
                            int diff = Math.abs(second - timeStamp);
                            if (diff < 50) {
                                isSyncComplete = true;
                            }
                        });
                    }
                });
    }

    public void startSyncCycleJob() {
        // The null check keeps a second call from queuing a second task; a repeated call still
        // re-sends the time sync and the query batch.
        if (cycleJob == null) {
            cycleJob = new CycleTask() {
                @Override
                public void run() {
                    needSyncCycleCommand();
                }
            };
            cycleJob.setCycle(true);
            // The task is marked to repeat, with a 2000 ms delay, before it is handed to
            // CycleWorker.
            cycleJob.setDelayTime(2 * 1000L);
            CycleWorker.getInstance().sendTask(cycleJob);
        }
        syncPhoneTime2Device();
        syncOnceCommand();
    }

    public void stopSyncCycleJob() {
        if (cycleJob != null) {
            // The repeat flag is cleared and the task is removed. The field is then nulled, so a
            // later start builds a fresh task.
            cycleJob.setCycle(false);
            CycleWorker.getInstance().removeTask(cycleJob);
            cycleJob = null;
        }
        isSyncComplete = false;
    }

    /**
     * Every query goes out with a null callback, so nothing here waits for or reads the replies;
     * the calls are fired in sequence without checking results.
     */
    public void syncOnceCommand() {
        SendCommandManager.obtain().getAiSender().queryAiControlParams(null);
        SendCommandManager.obtain().getAiSender().queryAiStatus(null);
        SendCommandManager.obtain().getAiSender().queryAiQuickStatus(null);
        SendCommandManager.obtain().getAiSender().queryAllGesture(null);
        SendCommandManager.obtain().getAiSender().queryTrackSpeed(null);
        SendCommandManager.obtain().getAiSender().queryGimbalInitPreset(null);
        SendCommandManager.obtain().getAiSender().queryAllGimbalPreset(null);
        SendCommandManager.obtain().getAiSender().queryGimbalStatus(null);
        SendCommandManager.obtain().getCameraSender().queryRotation(null);
        SendCommandManager.obtain().getCameraSender().queryFaceEnable(null);
        SendCommandManager.obtain().getCameraSender().queryIsoLimit(null);
        SendCommandManager.obtain().getCameraSender().queryNdiEnable(null);
        SendCommandManager.obtain().getCameraSender().queryNdiRtspLiveRes(null);
        SendCommandManager.obtain().getCameraSender().queryNdiRtspLiveBitRateLevel(null);
        SendCommandManager.obtain().getCameraSender().queryNdiRtspEncodeType(null);
        SendCommandManager.obtain().getCameraSender().queryUsbWorkMode(null);
        SendCommandManager.obtain().getCameraSender().queryBuzzerEnableState(null);
        SendCommandManager.obtain().getCameraSender().queryTimerSleepConfig(null);
        SendCommandManager.obtain().getCameraSender().queryVideoBitRateLevel(null);
        SendCommandManager.obtain().getCameraSender().queryVideoEnCodeType(null);
        SendCommandManager.obtain().getCameraSender().queryRecordVideoRes(null);
        SendCommandManager.obtain().getCameraSender().queryCurrentAudioInputSource(null);
        SendCommandManager.obtain().getCameraSender().queryVersion(null);
        SendCommandManager.obtain().getCameraSender().queryCurrentAudioInputSource(null);
        SendCommandManager.obtain().getCameraSender().queryVolume(null);
        SendCommandManager.obtain().getCameraSender().queryAuxInputType(null);
        SendCommandManager.obtain().getCameraSender().queryVoiceMuteState(null);
        SendCommandManager.obtain().getCameraSender().queryDefaultVoiceSource(null);
        SendCommandManager.obtain().getCameraSender().getUsbEthernetConfig(null);
        SendCommandManager.obtain().getCameraSender().getUsbEthernetStatus(null);
        SendCommandManager.obtain().getCameraSender().getStaWiFiConfig(null);
        SendCommandManager.obtain().getCameraSender().queryVideoSplitSpace(null);
    }


}
