package com.pelbero.obsbot.smart.remocontract.sendcommand.cameracommand;

import c4.Logger;
import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.smart.remocontract.bluetooth.BlueSendPacketHelper;
import com.pelbero.obsbot.smart.remocontract.entity.camera.SlowMotionBean;
import com.pelbero.obsbot.smart.remocontract.packet.DefaultPacket;
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.BaseCommandContract;
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.IDefaultCommandContract;
import com.pelbero.obsbot.smart.remocontract.sendpacket.IResponse;
import com.pelbero.obsbot.smart.remocontract.sendpacket.SendPacketHelper;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;

import app.util2.ByteUtils;

/**
 * Sends camera setting commands and, for most setters, copies the accepted value into
 * CameraStatusManager. A reply reports the device's success flag to the callback, and a timeout
 * reports false. The local cache is written only after a successful reply, so a failed or
 * timed-out request leaves the last known state in place.
 */
public class CameraSendCommandContractImpl extends BaseCommandContract implements ICameraSendCommandContract {

    @Override
    public void setLedBrightness(final byte ledBrightNess, final IDefaultCommandContract callback) {


        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {

                if (packet.isSuccess()) {
                    // The value is stored with the current time, so the status also records when
                    // this side last changed the brightness.
                    CameraStatusManager.obtain().getSystemPushStatus().setLedBrightNessValue(ledBrightNess, System.currentTimeMillis());
                }
                // The cache is written before this call, so a listener that reads
                // CameraStatusManager from inside the callback already sees the new brightness.
                callbackSendState(callback, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(callback, false);
            }

        }, createSyncHeadPacket((byte) 13, (short) 0x1d4, (byte) 18, (byte) 1), ledBrightNess);


    }

    @Override
    public void setLedState(final byte ledState, final IDefaultCommandContract callback) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {
                    // Only 1 is stored as on; every other byte value is stored as off.
                    CameraStatusManager.obtain().getSystemPushStatus().setLedState(ledState == 1);
                }
                callbackSendState(callback, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(callback, false);
            }

        }, createSyncHeadPacket((byte) 13, (short) 0x1d7, (byte) 18, (byte) 1), ledState);
    }

    @Override
    public void setLiveParams(byte[] jsonData, final IDefaultCommandContract callback) {
        Logger.d("DeviceLivePresenter 开始推流 ");
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                // The reply payload is logged as hex for tracing. Live parameters are not parsed
                // or cached here; only the success flag reaches the caller.
                Logger.d("DeviceLivePresenter 开始推流数据响应 " + ByteUtils.toHexSpaced(packet.getLinkPayload().getPayloadData()));

                callbackSendState(callback, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {

                Logger.d("DeviceLivePresenter 开始推流 sendOutTime");
                callbackSendState(callback, false);
            }

        }, createSyncHeadPacket((byte) 2, (short) 0x51, (byte) 2, (byte) 1), jsonData);
    }

    @Override
    public void setMIso(final int iSo, final IDefaultCommandContract callback) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {
                    CameraStatusManager.obtain().getIqStatus().setRuntime_iso(iSo);
                }
                callbackSendState(callback, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(callback, false);
            }

        }, createSyncHeadPacket((byte) 2, (short) 0xa2, (byte) 2, (byte) 1), iSo);
    }

    @Override
    public void setMShutter(final int shutter, final IDefaultCommandContract callback) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {
                    CameraStatusManager.obtain().getIqStatus().setRuntime_shutter(shutter);
                }
                callbackSendState(callback, packet.isSuccess());

            }

            @Override
            public void sendOutTime() {
                callbackSendState(callback, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 0x9e, (byte) 2, (byte) 1), shutter);
    }

    @Override
    public void setMirrorFlip(final int mirrorFlip, final IDefaultCommandContract callback) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {
                    // An exception from the status update is logged and swallowed, so the callback
                    // below still gets the device's result. In that case the device and the local
                    // cache can disagree.
                    try {
                        CameraStatusManager.obtain().setMirrorFlip(mirrorFlip);
                    } catch (Exception e) {

                        Logger.d("setMirrorFlip error" + e);
                    }

                }

                callbackSendState(callback, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(callback, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 0x61, (byte) 2, (byte) 1), mirrorFlip);
    }

    @Override
    public void setNdiEnable(final int encode_state, final IDefaultCommandContract callback) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {

                if (packet.isSuccess()) {
                    // Both flags are written from the one value, so enabling one stream also
                    // writes the other stream's cached state from the same number.
                    try {
                        // bit 0: NDI enabled, bit 1: RTSP enabled
                        boolean ndiEnable = (encode_state & 0x01) == 0x01;
                        // For example, encode_state 2 gives ndiEnable false and rtspEnable true,
                        // and 3 sets both. Bits above bit 1 are ignored.
                        boolean rtspEnable = (((encode_state >> 0x01) & 0x01)) == 0x01;
                        CameraStatusManager.obtain().getNdiBean().setEnable(ndiEnable);
                        CameraStatusManager.obtain().getNdiBean().setRtspEnable(rtspEnable);
                    } catch (Exception e) {

                        Logger.d("setNdiRtspEncodeType error" + e);
                    }
                }
                callbackSendState(callback, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(callback, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 0x4d, (byte) 2, (byte) 1), encode_state);
    }

    @Override
    public void setNdiRtspEncodeType(final int encode_type, final IDefaultCommandContract callback) {

        UnitTest.logTemp(UnitTest.DEVICE_TAG, "CMD =0x04a设置NDI码流格式   参数 =" + encode_type);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {
                    try {

                        // Cached only after the device accepts the format. A thrown exception is
                        // logged and the callback still reports the device's result.
                        CameraStatusManager.obtain().getNdiBean().setEncodeFormat(encode_type);
                    } catch (Exception e) {

                        Logger.d("setNdiRtspEncodeType error" + e);
                    }
                }
                callbackSendState(callback, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(callback, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 0x4a, (byte) 2, (byte) 1), encode_type);
    }

    @Override
    public void setNdiRtspLiveBitRateLevel(final int bitrate_level, final IDefaultCommandContract callback) {

        UnitTest.logTemp(UnitTest.DEVICE_TAG, "CMD = 0x047 设置码率低中高   参数 =" + bitrate_level);

        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {


                if (packet.isSuccess()) {
                    try {

                        CameraStatusManager.obtain().getNdiBean().setBitrateLevel(bitrate_level);
                    } catch (Exception e) {

                        Logger.d("setNdiRtspLiveBitRateLevel error" + e);
                    }
                }
                callbackSendState(callback, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(callback, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 0x47, (byte) 2, (byte) 1), bitrate_level);
    }

    @Override
    public void setNdiRtspLiveRes(final int nid_res, final IDefaultCommandContract callback) {

        UnitTest.logTemp(UnitTest.DEVICE_TAG, "设置NDI和RTSP的分辨率0x044 " + "     参数 =" + nid_res);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {
                    try {

                        CameraStatusManager.obtain().getNdiBean().setNdiResolutionValue(nid_res);
                    } catch (Exception e) {

                        Logger.d("setNdiRtspLiveRes error" + e);
                    }
                }
                callbackSendState(callback, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(callback, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 0x44, (byte) 2, (byte) 1), nid_res);

    }

    @Override
    public void setOpDelayTime(final int time, final IDefaultCommandContract callback) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {

                    // The delay is cached only on success, so a timeout keeps the previous delay.
                    CameraStatusManager.obtain().setDelayActionTime(time);
                }
                callbackSendState(callback, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(callback, false);
            }

        }, createSyncHeadPacket((byte) 2, (short) 0x08, (byte) 2, (byte) 1), time);
    }

    @Override
    public void setPGearEvBias(final int progressValue, final IDefaultCommandContract callback) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {

                if (packet.isSuccess()) {

                    CameraStatusManager.obtain().getIqStatus().setpGearEvBias(progressValue);
                }
                callbackSendState(callback, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(callback, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 0x94, (byte) 2, (byte) 1),
                progressValue);
    }

    @Override
    public void setPowerOnOrOff(final int newBattaryStatus, final IDefaultCommandContract callback) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {
                    // The power action is cached only on success, so a timeout or rejection leaves
                    // the previous power action in the battery status.
                    CameraStatusManager.obtain().getBatteryStatus().setPowerAction(newBattaryStatus);
                }
                callbackSendState(callback, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(callback, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 0x28d, (byte) 2, (byte) 1),
                newBattaryStatus);
    }

    @Override
    public void setPresetConfig(IDefaultCommandContract callBack, byte[] configParams) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {
                    // Both branches report the same value packet.isSuccess() would give, so the
                    // split makes no difference to the caller. Preset data is not cached here.
                    callbackSendState(callBack, packet.isSuccess());

                } else {
                    callbackSendState(callBack, false);

                }
            }

            @Override
            public void sendOutTime() {
                callbackSendState(callBack, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 0x2a5, (byte) 2, (byte) 2),
                configParams);


    }

    @Override
    public void setRapByBluetooth(byte[] params, final IDefaultCommandContract callback) {
        // This is the only setter here that goes through BlueSendPacketHelper with
        // createHeadPacket instead of SendPacketHelper with createSyncHeadPacket. The reply
        // payload is logged as hex and nothing is cached.
        BlueSendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {

                Logger.d("setRapByBluetooth=" + ByteUtils.toHexSpaced(packet.getLinkPayload().getPayloadData()));
                callbackSendState(callback, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(callback, false);
            }
        }, createHeadPacket((byte) 0x01, (byte) 0x01, (byte) 13, (short) 0x5b, (byte) 18),
                params);
    }

    @Override
    public void setRecordVideoRes(final int value, final IDefaultCommandContract callback) {

        UnitTest.logTemp(UnitTest.DEVICE_TAG, "设置录像主码流分辨率0x021    " + "参数 =" + value);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {


                if (packet.isSuccess()) {
                    try {
                        // An exception from the status update is logged and swallowed, so the
                        // callback below still gets the device's result.
                        CameraStatusManager.obtain().setMainVideoRes(value);
                    } catch (Exception e) {
                        Logger.d("setRecordVideoRes error" + e);
                    }

                }
                callbackSendState(callback, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(callback, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 0x21, (byte) 2, (byte) 1),
                value);
    }

    @Override
    public void setRemoteCustomKeyFunc(final int newKeyFunc, final IDefaultCommandContract callback) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {

                if (packet.isSuccess()) {

                    // The new key function is cached only after the device accepts it.
                    CameraStatusManager.obtain().setCustomerKeyFunc(newKeyFunc);
                }
                callbackSendState(callback, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(callback, false);
            }

        }, createSyncHeadPacket((byte) 2, (short) 0x1a1, (byte) 2, (byte) 1), newKeyFunc);

    }

    @Override
    public void setResetFactory(final IDefaultCommandContract callback) {

        // A factory reset sends no payload and changes no cached state. The caller only learns
        // whether the device acknowledged it.
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                callbackSendState(callback, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(callback, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 0x2a0, (byte) 2, (byte) 0));
    }

    @Override
    public void setRotation(final int rotation, final IDefaultCommandContract callback) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {

                if (packet.isSuccess()) {
                    try {
                        // An exception from the status update is logged and swallowed, so the
                        // callback below still gets the device's result.
                        CameraStatusManager.obtain().setRotation(rotation);
                    } catch (Exception e) {
                        Logger.d("setRotation error" + e);
                    }


                }

                callbackSendState(callback, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(callback, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 0x63, (byte) 2, (byte) 1), rotation);
    }

    @Override
    public void setRouterToken(byte[] jsonData, final IDefaultCommandContract callback) {
        // The token JSON is sent without being parsed, and nothing is cached. Only the success
        // flag is reported.
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                callbackSendState(callback, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(callback, false);
            }

        }, createSyncHeadPacket((byte) 1, (short) 0x24, (byte) 1, (byte) 1), jsonData);
    }

    @Override
    public void setRtspEnable(final int enable, final IDefaultCommandContract callback) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {

                if (packet.isSuccess()) {
                    try {
                        // This uses the same command code and bit layout as setNdiEnable. Bit 0
                        // sets the cached NDI flag and bit 1 the RTSP flag, so a value of 2 turns
                        // RTSP on and NDI off.
                        boolean ndiEnable = (enable & 0x01) == 0x01;
                        boolean rtspEnable = (((enable >> 0x01) & 0x01)) == 0x01;
                        CameraStatusManager.obtain().getNdiBean().setEnable(ndiEnable);
                        CameraStatusManager.obtain().getNdiBean().setRtspEnable(rtspEnable);

                    } catch (Exception e) {

                        Logger.d("setRtspEnable error" + e);
                    }
                }
                callbackSendState(callback, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(callback, false);
            }

        }, createSyncHeadPacket((byte) 2, (short) 0x4d, (byte) 2, (byte) 1), enable);
    }

    @Override
    public void setSlowMotionParams(final int mode, final int param, final IDefaultCommandContract callback) {

        // Mode and param travel in one packet, in that order. Both are written to the slow-motion
        // bean only after a successful reply.
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {
                    try {
                        SlowMotionBean slowMotionBean = CameraStatusManager.obtain().getSlowMotionBean();
                        if (slowMotionBean == null) {
                            slowMotionBean = new SlowMotionBean();
                        }
                        slowMotionBean.setMode(mode);
                        slowMotionBean.setParam(param);
                    } catch (Exception e) {
                        // An exception while writing the bean is logged and swallowed, so the
                        // callback below still gets the device's result.
                        Logger.d("setSlowMotionParams error" + e);
                    }
                }
                callbackSendState(callback, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(callback, false);
            }

        }, createSyncHeadPacket((byte) 2, (short) 0x24, (byte) 2, (byte) 1), mode, param);


    }
}
