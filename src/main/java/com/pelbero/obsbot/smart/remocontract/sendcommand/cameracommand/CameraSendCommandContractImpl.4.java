package com.pelbero.obsbot.smart.remocontract.sendcommand.cameracommand;

import logging.Logger;
import com.pelbero.obsbot.smart.remocontract.RemoProtocol;
import com.pelbero.obsbot.smart.remocontract.entity.camera.DeviceTime;
import com.pelbero.obsbot.smart.remocontract.entity.camera.HdmiStatus;
import com.pelbero.obsbot.smart.remocontract.entity.camera.LivePushBean;
import com.pelbero.obsbot.smart.remocontract.packet.DefaultPacket;
import com.pelbero.obsbot.smart.remocontract.packet.LinkPayload;
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.BaseCommandContract;
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.IDefaultCommandContract;
import com.pelbero.obsbot.smart.remocontract.sendpacket.IResponse;
import com.pelbero.obsbot.smart.remocontract.sendpacket.SendPacketHelper;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;

import app.util2.ByteUtils;

/**
 * Each query sends one sync request and, on a successful reply, writes the decoded values into the
 * state returned by CameraStatusManager.obtain(). The caller learns the outcome through
 * callbackSendState: the reply's isSuccess() flag, or false on timeout.
 */
public class CameraSendCommandContractImpl extends BaseCommandContract implements ICameraSendCommandContract {

    /**
     * Reads one int, the hue, from the reply content.
     */
    @Override
    public void queryCurrentHue(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket returnPacket) {
                if (returnPacket.isSuccess()) {
                    try {
                        LinkPayload linkPayload = returnPacket.getLinkPayload();
                        // Payload reads are relative to this cursor, and consecutive reads
                        // continue from it. setIndex moves it to the first content byte, so the
                        // order of reads must follow the field order of the reply.
                        linkPayload.setIndex(returnPacket.getPayloadContentIndex());
                        int state = linkPayload.getInt();
                        CameraStatusManager.obtain().getIqStatus().setHue(state);

                    } catch (Exception e) {
                        Logger.d("queryCurrentHue error=" + e);

                    }

                }
                // This runs for both success and failure replies, so the caller hears once per
                // reply whatever the payload held.
                callbackSendState(iDefaultCommandContract, returnPacket.isSuccess());

            }

            @Override
            public void sendOutTime() {
                // A timeout is reported as a failure, and no status field is changed.
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 180, (byte) 2, (byte) 0));
    }

    /**
     * Same shape as queryCurrentHue, but with command 186. The int goes to the IQ style value.
     */
    @Override
    public void queryCurrentIqStyle(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket returnPacket) {
                if (returnPacket.isSuccess()) {
                    try {
                        LinkPayload linkPayload = returnPacket.getLinkPayload();
                        linkPayload.setIndex(returnPacket.getPayloadContentIndex());
                        int state = linkPayload.getInt();
                        CameraStatusManager.obtain().getIqStatus().setStyleValue(state);

                    } catch (Exception e) {
                        Logger.d("queryCurrentIqStyle error=" + e);

                    }

                }
                callbackSendState(iDefaultCommandContract, returnPacket.isSuccess());

            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 186, (byte) 2, (byte) 0));


    }

    /**
     * Same shape as queryCurrentHue, but with command 182. The int goes to saturation.
     */
    @Override
    public void queryCurrentSaturation(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket returnPacket) {
                if (returnPacket.isSuccess()) {
                    try {
                        LinkPayload linkPayload = returnPacket.getLinkPayload();
                        linkPayload.setIndex(returnPacket.getPayloadContentIndex());
                        int state = linkPayload.getInt();
                        CameraStatusManager.obtain().getIqStatus().setSaturation(state);

                    } catch (Exception e) {
                        Logger.d("queryCurrentSaturation error=" + e);

                    }

                }
                callbackSendState(iDefaultCommandContract, returnPacket.isSuccess());

            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 182, (byte) 2, (byte) 0));


    }

    /**
     * Same shape as queryCurrentHue, but with command 184. The int goes to sharpness.
     */
    @Override
    public void queryCurrentSharpness(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket returnPacket) {
                if (returnPacket.isSuccess()) {
                    try {
                        LinkPayload linkPayload = returnPacket.getLinkPayload();
                        linkPayload.setIndex(returnPacket.getPayloadContentIndex());
                        int state = linkPayload.getInt();
                        CameraStatusManager.obtain().getIqStatus().setSharpness(state);

                    } catch (Exception e) {
                        Logger.d("queryCurrentSharpness error=" + e);

                    }

                }
                callbackSendState(iDefaultCommandContract, returnPacket.isSuccess());

            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 184, (byte) 2, (byte) 0));


    }

    @Override
    public void queryDeNoiseState(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket returnPacket) {
                if (returnPacket.isSuccess()) {
                    // This handler has no try. An exception while reading leaves callBackPacket
                    // before callbackSendState runs, so the caller gets no result for that reply.
                    LinkPayload linkPayload = returnPacket.getLinkPayload();
                    linkPayload.setIndex(returnPacket.getPayloadContentIndex());
                    // The enable byte comes first and the level int follows it. The cast keeps the
                    // low 8 bits, so a read value above 127 turns negative.
                    byte state = (byte) linkPayload.getByte();
                    int level = linkPayload.getInt();
                    // Both values are only logged. No status field is set from them.
                    Logger.d("queryDeNoiseState enable=" + state);
                    Logger.d("queryDeNoiseState level=" + level);
                    CameraStatusManager.obtain().getVoiceSourceBean();

                }
                callbackSendState(iDefaultCommandContract, returnPacket.isSuccess());

            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 525, (byte) 2, (byte) 0));


    }

    /**
     * A single byte is read. There is no try here, so an exception while reading skips
     * callbackSendState.
     */
    @Override
    public void queryDefaultVoiceSource(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket returnPacket) {
                if (returnPacket.isSuccess()) {
                    LinkPayload linkPayload = returnPacket.getLinkPayload();
                    linkPayload.setIndex(returnPacket.getPayloadContentIndex());
                    // The cast keeps the low 8 bits of the read value. A value above 127 becomes
                    // negative before it reaches setDefaultSourceType.
                    byte state = (byte) linkPayload.getByte();
                    CameraStatusManager.obtain().getVoiceSourceBean().setDefaultSourceType(state);

                }
                callbackSendState(iDefaultCommandContract, returnPacket.isSuccess());

            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 553, (byte) 2, (byte) 0));


    }

    @Override
    public void queryDelayActionTime(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket returnPacket) {
                try {
                    // The try wraps the success check too, so any exception from reading is caught
                    // here and callbackSendState below still runs.
                    if (returnPacket.isSuccess()) {
                        LinkPayload linkPayload = returnPacket.getLinkPayload();
                        // The value is read from headPacketLength + 4 rather than from
                        // getPayloadContentIndex(). With a 10-byte head, the int starts at index
                        // 14.
                        linkPayload.setIndex(returnPacket.getHeadPacket().getHeadPacketLength() + 4);
                        int output = linkPayload.getInt();
                        CameraStatusManager.obtain().setDelayActionTime(output);


                    }
                } catch (Exception e) {
                    Logger.d("queryDelayActionTime error" + e);

                }

                callbackSendState(iDefaultCommandContract, returnPacket.isSuccess());

            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 7, (byte) 2, (byte) 0));
    }

    /**
     * A read error here escapes the callback before callbackSendState runs.
     */
    @Override
    public void queryDeviceTime(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket returnPacket) {
                if (returnPacket.isSuccess()) {
                    // Seconds, microseconds and time zone are read back to back in that order. The
                    // three setters run only after all reads finish, so if a read throws, the
                    // stored time is left unchanged.
                    LinkPayload linkPayload = returnPacket.getLinkPayload();
                    linkPayload.setIndex(returnPacket.getPayloadContentIndex());
                    int second = linkPayload.getInt();
                    int usecond = linkPayload.getInt();
                    int timeZone = linkPayload.getInt();
                    DeviceTime deviceTime = CameraStatusManager.obtain().getDeviceTime();
                    deviceTime.setSecond(second);
                    deviceTime.setUsecond(usecond);
                    deviceTime.setTimeZone(timeZone);

                }
                callbackSendState(iDefaultCommandContract, returnPacket.isSuccess());

            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 641, (byte) 2, (byte) 0));
    }

    /**
     * There is no try here. A reading exception skips the callback to the caller.
     */
    @Override
    public void queryFaceEnable(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket returnPacket) {
                if (returnPacket.isSuccess()) {
                    LinkPayload linkPayload = returnPacket.getLinkPayload();
                    linkPayload.setIndex(returnPacket.getPayloadContentIndex());
                    // Only a byte equal to 1 counts as enabled. 0 and any other value store false.
                    boolean aeFaceEnabled = linkPayload.getByte() == 1;
                    CameraStatusManager.obtain().getIqStatus().setFaceAeEnable(aeFaceEnabled);

                }
                callbackSendState(iDefaultCommandContract, returnPacket.isSuccess());

            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 137, (byte) 2, (byte) 0));


    }

    /**
     * This sends the same command, 107, as queryHdmiParams, but keeps only the first int of the
     * reply.
     */
    @Override
    public void queryHdmiOutPutContentType(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket returnPacket) {
                if (returnPacket.isSuccess()) {
                    try {
                        LinkPayload linkPayload = returnPacket.getLinkPayload();
                        linkPayload.setIndex(returnPacket.getPayloadContentIndex());
                        int state = linkPayload.getInt();
                        CameraStatusManager.obtain().getHdmiStatus().setOutputContent(state);

                    } catch (Exception e) {
                        Logger.d("queryHdmiOutPutContentType error=" + e);

                    }

                }
                callbackSendState(iDefaultCommandContract, returnPacket.isSuccess());

            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 107, (byte) 2, (byte) 0));


    }

    /**
     * There is no try here. If a read throws, HdmiStatus is left untouched and the caller gets no
     * result.
     */
    @Override
    public void queryHdmiParams(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket returnPacket) {
                if (returnPacket.isSuccess()) {
                    LinkPayload linkPayload = returnPacket.getLinkPayload();
                    linkPayload.setIndex(returnPacket.getPayloadContentIndex());
                    // Four ints are read in this fixed order: OSD language, output content,
                    // volume, resolution. HdmiStatus is written only after all four reads
                    // complete.
                    int osdLanValue = linkPayload.getInt();
                    int outputContent = linkPayload.getInt();
                    int volume = linkPayload.getInt();
                    int resolution = linkPayload.getInt();
                    HdmiStatus hdmiStatus = CameraStatusManager.obtain().getHdmiStatus();
                    hdmiStatus.setOsdLanguage(osdLanValue);
                    hdmiStatus.setOutputContent(outputContent);
                    hdmiStatus.setVolume(volume);
                    hdmiStatus.setResolution(resolution);


                }
                callbackSendState(iDefaultCommandContract, returnPacket.isSuccess());

            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 107, (byte) 2, (byte) 0));


    }

    @Override
    public void queryIqAeLockState(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket returnPacket) {
                if (returnPacket.isSuccess()) {
                    try {
                        LinkPayload linkPayload = returnPacket.getLinkPayload();
                        linkPayload.setIndex(returnPacket.getPayloadContentIndex());
                        int state = linkPayload.getInt();
                        // Only 0x01 stores locked. Every other value, including 2 or -1, stores
                        // unlocked.
                        CameraStatusManager.obtain().getIqStatus().setAeLock(state == 0X01);

                    } catch (Exception e) {
                        Logger.d("queryIqAeLockState error=" + e);

                    }

                }
                callbackSendState(iDefaultCommandContract, returnPacket.isSuccess());

            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 135, (byte) 2, (byte) 0));


    }

    /**
     * There is no try around the reads. An exception leaves both thresholds unchanged and skips
     * callbackSendState.
     */
    @Override
    public void queryIsoLimit(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket returnPacket) {
                // The raw payload is logged before the success check, so failure replies are
                // dumped too.
                Logger.d("queryIsoLimit=" + ByteUtils.toHexSpaced(returnPacket.getLinkPayload().getPayloadData()));

                if (returnPacket.isSuccess()) {
                    LinkPayload linkPayload = returnPacket.getLinkPayload();
                    linkPayload.setIndex(returnPacket.getPayloadContentIndex());
                    // The first int is stored as the minimum ISO threshold and the second as the
                    // maximum. Swapping the reads would swap the limits.
                    int state1 = linkPayload.getInt();
                    int state2 = linkPayload.getInt();
                    Logger.d("queryIsoLimit=" + state1 + "--" + state2);
                    CameraStatusManager.obtain().getIqStatus().setIso_min_threhold(state1);
                    CameraStatusManager.obtain().getIqStatus().setIso_max_threhold(state2);

                }
                callbackSendState(iDefaultCommandContract, returnPacket.isSuccess());

            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 133, (byte) 2, (byte) 0));


    }

    /**
     * dump_type is sent with the request and also picks which log flag the reply updates: 1 is AE,
     * 0 is AF and 2 is AWB. For any other value the state is read but nothing is stored, and
     * success is still reported.
     */
    @Override
    public void queryIspDebugState(int dump_type, IDefaultCommandContract iDefaultCommandContract) {
        // The last head byte is 1 here, where the other queries pass 0. dump_type is also sent
        // after the head packet as an extra argument.
        SendPacketHelper.sendPacketWithResponse(new IResponse() {

            @Override
            public void callBackPacket(DefaultPacket returnPacket) {
                // The raw payload is dumped before the success check, so failure replies are
                // logged as well.
                Logger.d("gaga" + ByteUtils.toHexSpaced(returnPacket.getLinkPayload().getPayloadData()));

                if (returnPacket.isSuccess()) {
                    try {
                        LinkPayload linkPayload = returnPacket.getLinkPayload();
                        linkPayload.setIndex(returnPacket.getPayloadContentIndex());
                        int state = linkPayload.getInt();
                        if (dump_type == 1) {
                            //ae
                            CameraStatusManager.obtain().getIspDebug().setAeLogEnable(state == 1);
                        } else if (dump_type == 0) {
                            //af
                            CameraStatusManager.obtain().getIspDebug().setAfLogEnable(state == 1);

                        } else if (dump_type == 2) {
                            //awb
                            CameraStatusManager.obtain().getIspDebug().setAwbLogEnable(state == 1);

                        }
                    } catch (Exception e) {
                        Logger.d("queryIspDebugState error=" + e);

                    }

                }
                callbackSendState(iDefaultCommandContract, returnPacket.isSuccess());

            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 244, (byte) 2, (byte) 1), dump_type);


    }

    /**
     * The reply holds a single int that is stored as the KCP live view resolution.
     */
    @Override
    public void queryKcpLiveRes(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket returnPacket) {
                if (returnPacket.isSuccess()) {
                    try {
                        LinkPayload linkPayload = returnPacket.getLinkPayload();
                        // Like queryDelayActionTime, this reads from headPacketLength + 4 and not
                        // from getPayloadContentIndex(). The offset has to match this command's
                        // reply layout.
                        linkPayload.setIndex(returnPacket.getHeadPacket().getHeadPacketLength() + 4);
                        int output = linkPayload.getInt();
                        CameraStatusManager.obtain().setKcpLiveViewRes(output);


                    } catch (Exception e) {
                        Logger.d("queryKcpLiveRes error" + e);

                    }

                }

                callbackSendState(iDefaultCommandContract, returnPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 64, (byte) 2, (byte) 0));
    }

    @Override
    public void queryKcpLiveResSupportList(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket returnPacket) {
                // The reply body is not decoded. Only the success flag reaches the caller.
                returnPacket.isSuccess();
                callbackSendState(iDefaultCommandContract, returnPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 66, (byte) 2, (byte) 0));
    }

    /**
     * The reply content is a protobuf push-info message. Status, duration, URL, token, bitrate,
     * resolution and audio source are all taken from it in one pass.
     */
    @Override
    public void queryLiveParamAndStatus(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket returnPacket) {
                if (returnPacket.isSuccess()) {
                    try {
                        // The content bytes are a protobuf message. parseFrom throws on malformed
                        // data, which lands in the catch, so none of the fields below are applied.
                        RemoProtocol.Remo_Camera_LiveStream_PushInfo_t build = RemoProtocol.Remo_Camera_LiveStream_PushInfo_t.parseFrom(returnPacket.getContentData());
                        RemoProtocol.Remo_Camera_LiveStream_RuntimeAttr_t runtimeStatus = build.getRuntimeStatus();
                        // The status is kept as the enum's numeric value rather than as the enum.
                        int status = runtimeStatus.getStatus().getNumber();
                        int duration = runtimeStatus.getDuration();
                        RemoProtocol.Remo_Camera_LiveStream_URL_t url = build.getUrl();
                        String linkUrl = url.getUrl();
                        String liveToken = url.getToken();
                        RemoProtocol.Remo_Camera_LiveStream_VideoSetting_t videoSettings = build.getVideoSettings();
                        int bitrate = videoSettings.getBitrate();
                        int resValue = videoSettings.getResValue();
                        int audioSourceValue = build.getAudioSettings().getAudioSourceValue();
                        LivePushBean livePushBean = CameraStatusManager.obtain().getLivePushBean();
                        livePushBean = livePushBean == null ? new LivePushBean() : livePushBean;
                        livePushBean.setStatue(status);
                        livePushBean.setDuration(duration);
                        livePushBean.setUrl(linkUrl);
                        livePushBean.setToken(liveToken);
                        livePushBean.setBitrate(bitrate);
                        livePushBean.setResValue(resValue);
                        livePushBean.setAudioSourceValue(audioSourceValue);

                    } catch (Exception e) {
                        Logger.d("queryLiveParamAndStatus error" + e);

                    }

                }
                callbackSendState(iDefaultCommandContract, returnPacket.isSuccess());

            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 82, (byte) 2, (byte) 0));
    }

    /**
     * Reads one int as the runtime ISO. A decoding error is logged, and the caller still sees the
     * reply's success flag.
     */
    @Override
    public void queryMIso(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket returnPacket) {
                if (returnPacket.isSuccess()) {
                    try {
                        LinkPayload linkPayload = returnPacket.getLinkPayload();
                        linkPayload.setIndex(returnPacket.getPayloadContentIndex());
                        int state = linkPayload.getInt();
                        CameraStatusManager.obtain().getIqStatus().setRuntime_iso(state);

                    } catch (Exception e) {
                        Logger.d("queryMIso error=" + e);

                    }
                }

                callbackSendState(iDefaultCommandContract, returnPacket.isSuccess());

            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 161, (byte) 2, (byte) 0));

    }

}
