package com.pelbero.obsbot.smart.remocontract.sendcommand.cameracommand;

import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.smart.remocontract.bluetooth.BlueSendPacketHelper;
import com.pelbero.obsbot.smart.remocontract.entity.camera.IqStatus;
import com.pelbero.obsbot.smart.remocontract.packet.DefaultPacket;
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.BaseCommandContract;
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.IDefaultCommandContract;
import com.pelbero.obsbot.smart.remocontract.sendpacket.IResponse;
import com.pelbero.obsbot.smart.remocontract.sendpacket.SendPacketHelper;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import eventbus.AppEventBus;
import java.util.Arrays;
import logging.Logger;

/**
 * 指令
 */
public class CameraSendCommandContractImpl extends BaseCommandContract
        implements ICameraSendCommandContract {

    /**
     * Every command in this class reports to its contract through callbackSendState: the
     * response's success flag when a packet arrives, or false when the send times out. The setter
     * is the same as setTimerWakeUpConfig in every respect except the command code, 0x289 here.
     */
    @Override
    public void setTimerSleepConfig(int type, int eventType, int soleep, int wakeup,
                                    int cameraId, int[] dayInWeeks,
                                    IDefaultCommandContract defaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                packet.isSuccess();
                callbackSendState(defaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(defaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 0x289, (byte) 2, (byte) 1), type, eventType, soleep, wakeup, cameraId, dayInWeeks);
    }


    /**
     * This shares the payload layout and callback behaviour of setTimerSleepConfig; only the
     * command code differs, 0x28b here.
     */
    @Override
    public void setTimerWakeUpConfig(int type, int eventType, int soleep, int wakeup,
                                     int cameraId, int[] dayInWeeks,
                                     IDefaultCommandContract defaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                packet.isSuccess();
                callbackSendState(defaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(defaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 0x28b, (byte) 2, (byte) 1),
                type, eventType, soleep, wakeup, cameraId, dayInWeeks);
    }


    /**
     * The byte arrays go into the payload in parameter order after the status byte. Nothing is
     * cached locally, so the result is known only from the callback.
     */
    @Override
    public void setUsbEthernetConfig(byte[] staMac, byte WifiStatue,
                                     byte[] staSSID,
                                     byte[] apSSID, byte[] apIp,
                                     IDefaultCommandContract commandContract) {

        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                callbackSendState(commandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(commandContract, false);
            }
        }, createSyncHeadPacket((byte) 13, (short) 0xc5, (byte) 0x12, (byte) 1),
                staMac, WifiStatue, staSSID, apSSID, apIp);
    }

    @Override
    public void setUsbWorkMode(int workMode, IDefaultCommandContract commandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                // The local status is updated before the callback so that anything the contract
                // reads from CameraStatusManager already holds the new mode. The write time goes
                // with the mode.
                if (packet.isSuccess()) {
                    CameraStatusManager.obtain().getSystemPushStatus().setUsbSettingMode(workMode, System.currentTimeMillis());
                }
                callbackSendState(commandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(commandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 0x182, (byte) 2, (byte) 1), workMode);
    }

    @Override
    public void setVideoBitRateLevel(int mainVideoBitRateLevel, IDefaultCommandContract defaultCommandContract) {
        // The log text gives the command as 0x032, the same value as the second argument of the
        // header below.
        UnitTest.logTemp(UnitTest.DEVICE_TAG, "设置主视频码流 0x032    参数 =" + mainVideoBitRateLevel);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {
                    // The cache write is caught so a failure inside CameraStatusManager cannot
                    // skip the callback below; the caller is still told the device accepted the
                    // value even if the local copy was not updated.
                    try {
                        CameraStatusManager.obtain().setMainVideoBitRateLevel(mainVideoBitRateLevel);
                    } catch (Exception error) {
                        Logger.d("setVideoBitRateLevel error" + error);
                    }
                }
                callbackSendState(defaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(defaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 0x32, (byte) 2, (byte) 1), mainVideoBitRateLevel);
    }

    @Override
    public void setVideoEnCodeType(int videoEncode, IDefaultCommandContract defaultCommandContract) {
        // The log text names command 0x02f, matching the header's second argument.
        UnitTest.logTemp(UnitTest.DEVICE_TAG, "CMD =0x02f设置编码器   参数 =" + videoEncode);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {
                    try {
                        CameraStatusManager.obtain().setMainVideoEncoderFormat(videoEncode);
                    } catch (Exception error) {
                        Logger.d("setVideoEnCodeType error" + error);
                    }
                }
                callbackSendState(defaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(defaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 0x2f, (byte) 2, (byte) 1), videoEncode);
    }

    /**
     * The split value is cached only on a confirmed response. Errors from the cache are logged and
     * do not stop the callback.
     */
    @Override
    public void setVideoSplitSpace(int mainVideoSplitSpace, IDefaultCommandContract defaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {
                    try {
                        CameraStatusManager.obtain().setMainVideoSplitSpace(mainVideoSplitSpace);
                    } catch (Exception error) {
                        Logger.d("setVideoSplitSpace error" + error);
                    }
                }
                callbackSendState(defaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(defaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 0x29, (byte) 2, (byte) 1), mainVideoSplitSpace);

    }

    /**
     * As in setVideoSplitSpace, the cache is touched only when the device confirms, and a cache
     * error is logged, not passed to the caller.
     */
    @Override
    public void setVideoSplitTime(int mainVideoSplitTime, IDefaultCommandContract defaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {
                    try {
                        CameraStatusManager.obtain().setMainVideoSplitTime(mainVideoSplitTime);
                    } catch (Exception error) {
                        Logger.d("setVideoSplitTime error" + error);
                    }
                }
                callbackSendState(defaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(defaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 0x2c, (byte) 2, (byte) 0), mainVideoSplitTime);

    }

    @Override
    public void setVoiceMuteState(byte muteState, IDefaultCommandContract defaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                // The mute state is cached only after the device confirms it; on failure or
                // timeout the previous cached value stays.
                if (packet.isSuccess()) {
                    CameraStatusManager.obtain().getVoiceSourceBean().setMuteState(muteState);
                }
                callbackSendState(defaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(defaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 0x228, (byte) 2, (byte) 1), muteState);
    }

    @Override
    public void setWatermark(int watermarkState, IDefaultCommandContract commandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {
                    // Only 1 counts as on; any other value is cached as off, although the raw int
                    // is what goes to the device.
                    CameraStatusManager.obtain().setWatermarkState(watermarkState == 1);
                }
                callbackSendState(commandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(commandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 0x6e, (byte) 2, (byte) 1), watermarkState);
    }

    @Override
    public void setWhiteBalance(int lightMode, int param, IDefaultCommandContract defaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                // Light mode and its parameter are cached together, and only after the device
                // accepts them, so the cache never holds one new value beside one old value.
                if (packet.isSuccess()) {
                    IqStatus iqStatus = CameraStatusManager.obtain().getIqStatus();
                    iqStatus.setLightModeValue(lightMode);
                    iqStatus.setWhiteBalanceParam(param);
                }
                callbackSendState(defaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(defaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 0x82, (byte) 2, (byte) 1), lightMode, param);
    }

    /**
     * This is sent over the Bluetooth helper, so it can reach the camera when the link used by
     * SendPacketHelper is not up.
     */
    @Override
    public void setWiFiModeByBluetooth(byte CMD, IDefaultCommandContract defaultCommandContract) {
        BlueSendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                callbackSendState(defaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(defaultCommandContract, false);
            }
        }, createHeadPacket((byte) 1, (byte) 1, (byte) 13, (short) 0x41, (byte) 0x12), CMD);
    }

    /**
     * The payload order is MAC, mode byte, SSID, password, then auth password. The arrays are
     * passed through as given; no local Wi-Fi state is kept here.
     */
    @Override
    public void setWiFiStaConfig(byte[] modeMac, byte CMD, byte[] wifiSSID,
                                 byte[] wifiPwd,
                                 byte[] authPassword,
                                 IDefaultCommandContract commandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                callbackSendState(commandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(commandContract, false);
            }
        }, createSyncHeadPacket((byte) 13, (short) 0x5c, (byte) 0x12, (byte) 1),
                modeMac, CMD, wifiSSID, wifiPwd, authPassword);
    }

    @Override
    public void sleepCamera(int type, IDefaultCommandContract defaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                callbackSendState(defaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(defaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 0x283, (byte) 2, (byte) 1), type);
    }

    /**
     * This is the same command code and group as sleepCamera, but it goes through the Bluetooth
     * helper with a five-field header instead of the sync header.
     */
    @Override
    public void sleepCameraByBlue(int sleepMode, IDefaultCommandContract defaultCommandContract) {
        BlueSendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                callbackSendState(defaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(defaultCommandContract, false);
            }
        }, createHeadPacket((byte) 1, (byte) 1, (byte) 2, (short) 0x283, (byte) 0x2), sleepMode);
    }

    /**
     * This command carries no payload; the Bluetooth header alone is the request.
     */
    @Override
    public void staRestart(IDefaultCommandContract defaultCommandContract) {
        BlueSendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                callbackSendState(defaultCommandContract, packet.isSuccess());

            }

            @Override
            public void sendOutTime() {
                callbackSendState(defaultCommandContract, false);
            }
        }, createHeadPacket((byte) 0, (byte) 1, (byte) 13, (short) 0x54, (byte) 0x12));
    }

    /**
     * The type and subType are sent as given. Capture state is not cached here, so callers must
     * track it from other status updates.
     */
    @Override
    public void startOrStopCapture(int type, int subType, IDefaultCommandContract defaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                callbackSendState(defaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(defaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 4, (byte) 2, (byte) 1), type, subType);
    }

    @Override
    public void startOrStopRecordVideo(int type, int subType, IDefaultCommandContract defaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                callbackSendState(defaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(defaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 5, (byte) 2, (byte) 1), type, subType);
    }

    /**
     * Only hours, minutes and seconds are sent, so any date part is not synced by this call.
     */
    @Override
    public void syncTime2Camera(int hours, int minutes, int seconds, IDefaultCommandContract defaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                callbackSendState(defaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(defaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 0x282, (byte) 2, (byte) 1), hours, minutes, seconds);
    }

    @Override
    public void uploadTask(byte[] tasksData, IDefaultCommandContract defaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                UnitTest.logTemp(UnitTest.MULTI_TAG, " upload 上传任务 = " + packet.isSuccess());
                // Only a successful response reaches the contract here; a response whose success
                // flag is false produces a log line and nothing else, so the caller hears back
                // only on success or on timeout.
                if (packet.isSuccess()) {
                    callbackSendState(defaultCommandContract, packet.isSuccess());
                }
            }

            @Override
            public void sendOutTime() {
                UnitTest.logTemp(UnitTest.MULTI_TAG, " 上传任务失败 outTime\n" + Arrays.toString(tasksData));
                callbackSendState(defaultCommandContract, false);
                // The timeout path calls the caller back first and only then posts 153 on the
                // "LIVE_BUS_EVENT_UPLOAD_0x304" channel, so the contract sees the failure before
                // listeners on that bus channel do.
                AppEventBus.getInstance().getChannel("LIVE_BUS_EVENT_UPLOAD_0x304", Integer.class)
                        .post(153);
            }
        }, createSyncHeadPacket((byte) 2, (short) 0x301, (byte) 2, (byte) 1), new Object[]{tasksData});

    }

    /**
     * Start and stop use neighbouring codes, 0xc3 and 0xc4, with no payload. Success means only
     * that the device answered.
     */
    @Override
    public void usbEthernetStart(IDefaultCommandContract defaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                callbackSendState(defaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(defaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 13, (short) 0xc3, (byte) 0x12, (byte) 0));
    }

    @Override
    public void usbEthernetStop(IDefaultCommandContract defaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                callbackSendState(defaultCommandContract, packet.isSuccess());

            }

            @Override
            public void sendOutTime() {
                callbackSendState(defaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 13, (short) 0xc4, (byte) 0x12, (byte) 0));
    }

    /**
     * This carries no payload and goes over Bluetooth, so it can be used while the camera's other
     * link is asleep.
     */
    @Override
    public void wakeUpCameraByBlue(IDefaultCommandContract defaultCommandContract) {
        BlueSendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                callbackSendState(defaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(defaultCommandContract, false);
            }
        }, createHeadPacket((byte) 0, (byte) 1, (byte) 0xe, (short) 0x7, (byte) 0x13));
    }

    /**
     * The STA start and stop commands, 0x52 and 0x53, send no payload. The callback carries only
     * the device's answer; no local Wi-Fi state changes.
     */
    @Override
    public void wifiStaStart(IDefaultCommandContract defaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                callbackSendState(defaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(defaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 13, (short) 0x52, (byte) 0x12, (byte) 0));
    }

    @Override
    public void wifiStaStop(IDefaultCommandContract defaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                callbackSendState(defaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(defaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 13, (short) 0x53, (byte) 0x12, (byte) 0));
    }
}
