/*
 * Sends AI tracking, gimbal, preset, zoom, camera-orientation and gesture commands to the device,
 * and turns each reply into a yes/no result for the caller. Each public method builds a header
 * with the inherited createSyncHeadPacket, hands it and any payload arguments to
 * SendPacketHelper.sendPacketWithResponse, and passes an anonymous IResponse that handles the
 * reply or a timeout. A successful reply may be parsed into shared status singletons
 * (AiStatusManager, GimbalStatusManager, AIManager, CameraConfigParam), or may start a follow-up
 * query that refreshes them. Both paths end in callbackSendState. Setters write their cache only
 * after the device confirms, so a failed or timed-out request leaves cached values as they were.
 */
package com.pelbero.obsbot.smart.remocontract.sendcommand.aicommand;

import logging.Logger;

import com.pelbero.obsbot.AppLog;
import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.smart.remocontract.entity.ai.AiCameraFlipMirror;
import com.pelbero.obsbot.smart.remocontract.entity.ai.AiCameraFocus;
import com.pelbero.obsbot.smart.remocontract.entity.ai.AiVersion;
import com.pelbero.obsbot.smart.remocontract.entity.gimbal.GimbalStatus;
import com.pelbero.obsbot.smart.remocontract.entity.gimbal.GimbalVersion;
import com.pelbero.obsbot.smart.remocontract.entity.gimbal.PresetPosition;
import com.pelbero.obsbot.smart.remocontract.packet.DefaultPacket;
import com.pelbero.obsbot.smart.remocontract.packet.LinkPayload;
import com.pelbero.obsbot.smart.remocontract.sendcommand.AIManager;
import com.pelbero.obsbot.smart.remocontract.sendcommand.CameraConfigParam;
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.BaseCommandContract;
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.IDefaultCommandContract;
import com.pelbero.obsbot.smart.remocontract.sendpacket.IResponse;
import com.pelbero.obsbot.smart.remocontract.sendpacket.SendPacketHelper;
import com.pelbero.obsbot.smart.remocontract.status.AiStatusManager;
import com.pelbero.obsbot.smart.remocontract.status.GimbalStatusManager;

import app.util2.ByteUtils;

/**
 * Holds no fields of its own: every call builds a new header and a new anonymous IResponse, and
 * all results go to the status singletons. Every header here starts with the bytes 4 and 4 around
 * the command code. Its last byte is 0 in every call that passes no payload arguments and 1 in
 * every call that does. A new command written in the same pattern keeps that pairing.
 */
public class AiSendCommandContractImpl extends BaseCommandContract implements IAiSendCommandContract {

    /**
     * Sends command 228 with no payload and reports only the reply's success flag. Nothing cached
     * changes here, so the cached initial preset is refreshed only when queryGimbalInitPreset is
     * called.
     */
    @Override
    public void activeGimbalInitPreset(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                // Only isSuccess() is consulted; the reply payload is not read by this command.
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                // A timeout is reported exactly like a failed reply, as false, and nothing here
                // retries the send.
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 228, (byte) 4, (byte) 0));
    }

    /**
     * Sends command 231 with the preset index as the only payload argument, then reports the
     * reply's success flag. Unlike add, delete and update, this does not re-query the preset list
     * afterwards.
     */
    @Override
    public void activeGimbalPresetById(int index, float speed, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 231, (byte) 4, (byte) 1)
                , index);
    }

    /**
     * Sends command 229 with eleven payload arguments, handed to sendPacketWithResponse in this
     * order: index, enable, pan, pitch, roll, yaw, zoom, speed, pan accuracy, pitch accuracy,
     * name. updateGimbalPresetPosition (232) and setGimbalInitPresetPosition (225) pass the same
     * list in the same order, so a change to the field order has to be made in all three.
     */
    @Override
    public void addGimbalPresetPosition(int index, byte enable, float panValue, float pitchValue, float rollValue, float yawValue, float zoomValue
            , float speedValue, float panAccuracyValue, float pitchAccuracyValue, byte[] name, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                // The raw reply payload is dumped as spaced hex before success is checked, so
                // rejected replies show up in the log as well.
                Logger.d("addGimbalPresetPosition=" + ByteUtils.toHexSpaced(defaultPacket.getLinkPayload().getPayloadData()));
                if (defaultPacket.isSuccess()) {
                    // After a confirmed add the whole list is fetched again with command 235,
                    // passing null as that query's callback. The refresh is issued before the
                    // caller's callback is called.
                    queryAllGimbalPreset(null);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                Logger.d("addGimbalPresetPosition sendOutTime=");
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 229, (byte) 4, (byte) 1)
                , index, enable, panValue, pitchValue, rollValue, yawValue, zoomValue, speedValue, panAccuracyValue, pitchAccuracyValue, name);
    }

    /**
     * Sends command 230 with the preset index. On success it re-queries all presets so the cached
     * list can drop the deleted entry; on failure or timeout the cached list is left alone.
     */
    @Override
    public void deleteGimbalPresetById(int index, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    queryAllGimbalPreset(null);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 230, (byte) 4, (byte) 1)
                , index);
    }

    /**
     * Sends command 20 with no payload. No cached target data is touched; queryTrackTargetInfo is
     * the call here that reloads target info.
     */
    @Override
    public void deleteTarget(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());

            }

            @Override
            public void sendOutTime() {

                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 20, (byte) 4, (byte) 0));
    }


    /**
     * Sends command 424 with a float ratio followed by an int stop time in milliseconds. No zoom
     * value is cached, so AiCameraFocus keeps its old current ratio until queryCameraFocusRatio or
     * setCameraFocusSpeedAndRatio writes it.
     */
    @Override
    public void increaseZoom(float increaseRatio, int stopTimeMills, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
                    @Override
                    public void callBackPacket(DefaultPacket defaultPacket) {
                        callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());

                    }

                    @Override
                    public void sendOutTime() {
                        callbackSendState(iDefaultCommandContract, false);
                    }
                }, createSyncHeadPacket((byte) 4
                        , (short) 424
                        , (byte) 4, (byte) 1), increaseRatio, stopTimeMills
        );
    }


    /**
     * Sends command 21 with the x and y floats in that order. The reply only yields success or
     * failure; no view or target state is cached.
     */
    @Override
    public void moveViewMiddlePoint(float x, float y, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());

            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 4
                , (short) 21
                , (byte) 4, (byte) 1), x, y);
    }

    /**
     * Sends command 41 with the enable byte. On success the human-tracking autoZoomEnable flag is
     * set to (enable == 1): 1 gives true, while 0, 2 or any other value gives false.
     * queryHumanTrackAutoScanEnable (42) writes the same field from the device's reply.
     */
    @Override
    public void openOrCloseHumanTrackAutoScale(byte enable, IDefaultCommandContract idc) {
        // 设置人跟踪 自动缩放 启动或禁止
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                // The cache is written only after the device confirms, so a rejected or timed-out
                // request keeps the previous flag.
                if (defaultPacket.isSuccess()) {
                    AiStatusManager.obtain().getAiControlParams().getHumanControllerParam().setAutoZoomEnable(enable == 1);
                }
                callbackSendState(idc, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(idc, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 41, (byte) 4,
                (byte) 1), enable);
    }

    /**
     * Sends command 32 and, on success, lets the cached AiControlParams parse the whole reply. The
     * gimbal speed and the human-controller fields read by other queries live in that same object.
     */
    @Override
    public void queryAiControlParams(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                // The try stops a parsing exception from skipping the callback. The failure is
                // only logged, and the caller still receives the packet's own success flag, which
                // can be true even though the cache was not updated.
                try {
                    if (defaultPacket.isSuccess()) {
                        AiStatusManager.obtain().getAiControlParams().parserData(defaultPacket);
                    }
                } catch (Exception e) {
                    Logger.d("queryAiControlParams error " + e);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 32, (byte) 4, (byte) 0));

    }

    /**
     * Sends command 4 with no payload and parses the reply into the cached AiQuickStatus.
     * queryTrackModeStatus sends the same command code 4 but with one argument, 16, and reads a
     * single byte instead.
     */
    @Override
    public void queryAiQuickStatus(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                try {
                    if (defaultPacket.isSuccess()) {
                        AiStatusManager.obtain().getAiQuickStatus().parserStatus(defaultPacket);
                    }
                } catch (Exception e) {
                    Logger.d("queryAiQuickStatus error " + e);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 4, (byte) 4, (byte) 0));
    }

    /**
     * Sends command 2 and parses the reply into the cached AiStatus. setAiWorkMode writes mainMode
     * and subMode into that same object after a confirmed change.
     */
    @Override
    public void queryAiStatus(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                try {
                    if (defaultPacket.isSuccess()) {
                        AiStatusManager.obtain().getAiStatus().parserStatus(defaultPacket);
                    }
                } catch (Exception e) {
                    Logger.d("queryAiStatus error " + e);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 2, (byte) 4, (byte) 0));
    }

    /**
     * Sends command 1 and decodes four version bytes from the reply into the shared AiVersion,
     * plus a packed int form of them.
     */
    @Override
    public void queryAiVersion(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                try {
                    if (defaultPacket.isSuccess()) {
                        LinkPayload linkPayload = defaultPacket.getLinkPayload();
                        // Sets the payload index to the packet's content index, so the getByte
                        // calls below read from that position onward.
                        linkPayload.setIndex(defaultPacket.getPayloadContentIndex());

                        // The reply carries build first and major last. Each & 0xff turns a signed
                        // byte into 0..255, so a byte of 0xFF becomes 255 rather than -1.
                        short build = (short) (linkPayload.getByte() & 0xff);
                        short version = (short) (linkPayload.getByte() & 0xff);
                        short minor = (short) (linkPayload.getByte() & 0xff);
                        short major = (short) (linkPayload.getByte() & 0xff);

                        UnitTest.logTest(" AI 版本信息 "
                                + " build =" + build
                                + " version =" + version
                                + " minor =" + minor
                                + " major =" + major);

                        // AiVersion is the object held by AiStatusManager and is changed in place,
                        // so anything holding a reference to it sees the new values.
                        AiVersion aiVersion = AiStatusManager.obtain().getAiVersion();
                        aiVersion.setBuild(build);
                        aiVersion.setVersion(version);
                        aiVersion.setMinor(minor);
                        aiVersion.setMajor(major);

                        // Packs the parts one byte each, with major in the top byte. For example
                        // build 5, version 2, minor 1, major 3 gives 50331648 + 65536 + 512 + 5 =
                        // 50397701. A larger major gives a larger value only while major stays
                        // below 128; from 128 up the top bit is the sign bit and the int turns
                        // negative.
                        int value = (major << 24) + (minor << 16) + (version << 8) + build;
                        aiVersion.setRealVersion(value);
                    }
                } catch (Exception e) {
                    Logger.d("queryAiVersion error " + e);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 1, (byte) 4, (byte) 0));

    }

    /**
     * Sends command 192 and parses the full gesture configuration into the cached AiGestureConfig.
     * Most gesture setters and queryGestureAction call this with a null callback as their refresh
     * step. Those setters use odd codes whose query is the next even code: 193/194 enable, 195/196
     * selection, 197/198 zoom, 199/200 record, 201/202 zoom ratio, 203/204 action.
     */
    @Override
    public void queryAllGesture(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                try {
                    if (defaultPacket.isSuccess()) {
                        AiStatusManager.obtain().getAiGestureConfig().parserData(defaultPacket);
                    }
                } catch (Exception e) {
                    Logger.d("queryAllGesture error" + e);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 192, (byte) 4,
                (byte) 0));
    }

    /**
     * Sends command 235 and parses the full preset list into AiStatusManager's all-preset object.
     * Add, delete, update, rename and query-by-id each call it with a null callback after a
     * confirmed change. Start, success, parse exception and timeout are all logged under the same
     * tag.
     */
    @Override
    public void queryAllGimbalPreset(IDefaultCommandContract iDefaultCommandContract) {
        // The tag groups this method's log lines so a preset refresh can be followed from start to
        // its result.
        String tag = "GROUP_DEVICE_PRESET_POSITION";
        AppLog.INSTANCE.logD(AiSendCommandContractImpl.class,tag,"queryAllGimbalPreset()  查询所有预置位  START");
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                try {
                    if (defaultPacket.isSuccess()) {
                        AppLog.INSTANCE.logD(AiSendCommandContractImpl.class,tag,"queryAllGimbalPreset()  查询所有预置位  SUCCESS");
                        // The success line is logged before parsing, so a logged success can still
                        // be followed by the exception line if parserData throws.
                        AiStatusManager.obtain().getAllPresetPosition().parserData(defaultPacket);
                    }
                } catch (Exception e) {
                    AppLog.INSTANCE.logE(AiSendCommandContractImpl.class,tag,"queryAllGimbalPreset()  查询所有预置位  Exception");
                    Logger.d("queryAllGimbalPreset e" + e);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
                AppLog.INSTANCE.logD(AiSendCommandContractImpl.class,tag,"queryAllGimbalPreset()  查询所有预置位  OUT_TIME");
            }
        }, createSyncHeadPacket((byte) 4, (short) 235, (byte) 4,
                (byte) 0));
    }

    /**
     * Sends command 416 and, on success, reads one float from the content position as the current
     * zoom ratio into AiCameraFocus. That is the same field setCameraFocusSpeedAndRatio writes
     * after a confirmed set.
     */
    @Override
    public void queryCameraFocusRatio(IDefaultCommandContract iDefaultCommandContract) {
        String tag = "GROUP_CAMERA_CMD";
        AppLog.INSTANCE.logD(AiSendCommandContractImpl.class,tag,"queryCameraFocusRatio()  查询变焦倍率 指令调用");
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    LinkPayload linkPayload = defaultPacket.getLinkPayload();
                    linkPayload.setIndex(defaultPacket.getPayloadContentIndex());
                    // A single float is the entire content read here; any bytes after it are
                    // ignored.
                    float ratio = linkPayload.getFloat();
                    AiCameraFocus aiCameraFocus = AiStatusManager.obtain().getAiCameraFocus();
                    aiCameraFocus.setCurrentRatio(ratio);
                    String log = "queryCameraFocusRatio()   查询变焦倍率 成功  ratio =" + ratio;
                    AppLog.INSTANCE.logD(AiSendCommandContractImpl.class,tag,log);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 416, (byte) 4,
                (byte) 0));
    }

    /**
     * 查询手势变焦倍率
     */
    @Override
    public void queryCameraGestureFocusRatio(IDefaultCommandContract iDefaultCommandContract) {
        // Sends command 202 and, on success, stores the first content byte as the gesture zoom
        // ratio. It reads getContentData() directly rather than positioning a LinkPayload.
        // setCameraGestureFocusRatio (201) writes the same field from its float argument.
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    AiStatusManager.obtain().getAiGestureConfig().setHandpose_zoom_ratio(defaultPacket.getContentData()[0]);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 202, (byte) 4,
                (byte) 0));
    }

    /**
     * 查询变焦范围
     */
    @Override
    public void queryCameraMaxFocusRange(IDefaultCommandContract iDefaultCommandContract) {
        // Sends command 417 and, on success, reads one float as the zoom range into AiCameraFocus.
        // Together with command 416, this fills the range and current-ratio fields of that shared
        // object.
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    LinkPayload linkPayload = defaultPacket.getLinkPayload();
                    linkPayload.setIndex(defaultPacket.getPayloadContentIndex());
                    float range = linkPayload.getFloat();
                    AiCameraFocus aiCameraFocus = AiStatusManager.obtain().getAiCameraFocus();
                    aiCameraFocus.setRange(range);
                    String tag = "GROUP_CAMERA_CMD";
                    AppLog.INSTANCE.logE(AiSendCommandContractImpl.class,tag,"queryCameraMaxFocusRange()  查询变焦倍率范围  成功  range=" +range);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 417, (byte) 4,
                (byte) 0));
    }

    @Override
    public void queryFaceFraming(IDefaultCommandContract idc) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    LinkPayload payload = defaultPacket.getLinkPayload();
                    payload.setIndex(defaultPacket.getPayloadContentIndex());
                    byte result = payload.getByte();

                    UnitTest.logTemp(UnitTest.MULTI_STATUS_TAG, "查询FaceFraming result =" + result);
                    // 1: on, otherwise off
                    boolean isOpen = (result == 1);
                    // sendFaceFraming (328) does not touch this switch, so after a set the switch
                    // changes only when this query runs again.
                    AIManager.INSTANCE.setFaceFramingSwitch(isOpen);
                } else {
                    UnitTest.logTemp(UnitTest.MULTI_STATUS_TAG, "查询FaceFraming 失败 =");
                }
                callbackSendState(idc, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(idc, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 329, (byte) 4,
                (byte) 0));
    }

    /**
     * Sends command 204 but does not parse its reply. On success it fetches the whole gesture
     * configuration with command 192 instead, so the cache is refreshed from that fuller reply.
     */
    @Override
    public void queryGestureAction(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    queryAllGesture(null);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 204, (byte) 4,
                (byte) 0));
    }

    /**
     * 查询是否启用手势
     */
    @Override
    public void queryGestureEnableState(IDefaultCommandContract iDefaultCommandContract) {
        // Sends command 194 and stores the first content byte as the gesture enable flag. The try
        // also covers an empty content array, since ArrayIndexOutOfBoundsException is an
        // Exception, so the caller is still called back with the packet's success flag.
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                try {
                    if (defaultPacket.isSuccess()) {
                        AiStatusManager.obtain().getAiGestureConfig().setEnable(defaultPacket.getContentData()[0]);
                    }
                } catch (Exception e) {
                    Logger.d("queryAllGesture error" + e);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 194, (byte) 4,
                (byte) 0));
    }

    /**
     * 查询是否启用手势对焦
     */
    @Override
    public void queryGestureFocusEnableState(IDefaultCommandContract iDefaultCommandContract) {
        // Sends command 198 and stores the first content byte as enable_zoom, the field
        // setGestureFocusEnableState (197) sets after a confirmed write.
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    AiStatusManager.obtain().getAiGestureConfig().setEnable_zoom(defaultPacket.getContentData()[0]);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 198, (byte) 4,
                (byte) 0));
    }

    /**
     * Sends command 200 and stores the first content byte as enable_record, the field
     * setGestureRecordEnableState (199) sets after a confirmed write.
     */
    @Override
    public void queryGestureRecordEnableState(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    AiStatusManager.obtain().getAiGestureConfig().setEnable_record(defaultPacket.getContentData()[0]);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 200, (byte) 4
                , (byte) 0));
    }

    /**
     * Sends command 196 and stores the first content byte as enable_target_selection. Reading
     * errors are caught and logged, and the caller still gets the packet's success flag.
     */
    @Override
    public void queryGestureSelectEnableState(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                try {
                    if (defaultPacket.isSuccess()) {
                        AiStatusManager.obtain().getAiGestureConfig().setEnable_target_selection(defaultPacket.getContentData()[0]);
                    }
                } catch (Exception e) {
                    Logger.d("queryGestureSelectEnableState error" + e);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 196,
                (byte) 4, (byte) 0));
    }


    /**
     * Sends command 226 and parses the reply into AiStatusManager's init preset object, changed in
     * place. resetGimbalInitPreset runs this with a null callback after a confirmed reset;
     * setGimbalInitPresetPosition and activeGimbalInitPreset do not.
     */
    @Override
    public void queryGimbalInitPreset(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                try {
                    if (defaultPacket.isSuccess()) {
                        PresetPosition presetPosition = AiStatusManager.obtain().getInitPresetPosition();
                        presetPosition.parserData(defaultPacket);
                        // The logged string includes presetPosition's toString output after
                        // parsing, so the log shows the values just stored.
                        AppLog.INSTANCE.logD(AiSendCommandContractImpl.class, "GROUP_DEVICE_PRESET_POSITION", "queryGimbalInitPreset()  获取云台的设置选项 0x0E2  presetPosition=" + presetPosition);
                    }
                } catch (Exception e) {
                    Logger.d("queryGimbalInitPreset e" + e);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 226, (byte) 4,
                (byte) 0));

    }

    /**
     * Sends command 233 with the index but does not read the reply's content. On success it
     * re-fetches the whole preset list with command 235, so the cache is updated from that list
     * instead.
     */
    @Override
    public void queryGimbalPresetById(int index, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    queryAllGimbalPreset(null);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 233,
                (byte) 4, (byte) 1), index);
    }

    /**
     * Sends command 254 and reads one float into AiControlParams' gimbal speed. setGimbalSpeed
     * (253) writes that same field after a confirmed set. Success and failure are both logged.
     */
    @Override
    public void queryGimbalSpeed(IDefaultCommandContract idc) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    LinkPayload payload = defaultPacket.getLinkPayload();
                    payload.setIndex(defaultPacket.getPayloadContentIndex());
                    float result = payload.getFloat();
                    AiStatusManager.obtain().getAiControlParams().setGimbalSpeed(result);
                    Logger.d("云台移动速度  queryGimbalSpeed()  查询成功 " + result);
                } else {
                    Logger.d("云台移动速度  queryGimbalSpeed() 失败 =");
                }
                callbackSendState(idc, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(idc, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 254, (byte) 4,
                (byte) 0));

    }

    /**
     * Sends command 408 and parses the reply into the GimbalStatus held by GimbalStatusManager.
     * Every gimbal motion command in this class (400–407, 411 and 412) calls this with a null
     * callback after a confirmed reply.
     */
    @Override
    public void queryGimbalStatus(IDefaultCommandContract idc) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                try {
                    if (defaultPacket.isSuccess()) {
                        GimbalStatus status = GimbalStatusManager.obtain().getGimbalStatus();
                        // The first successful reply creates the status object; later replies
                        // parse into the same instance. If parserData throws on a new object, the
                        // exception happens before setGimbalStatus, so nothing is stored.
                        if (status == null) {
                            status = new GimbalStatus();
                        }
                        status.parserData(defaultPacket);
                        GimbalStatusManager.obtain().setGimbalStatus(status);
                    }
                } catch (Exception e) {
                    Logger.d("queryGimbalStatus e" + e);
                }
                callbackSendState(idc, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(idc, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 408, (byte) 4,
                (byte) 0));
    }

    /**
     * Sends command 34 and stores the raw reply byte as the gimbal-track enable state, without
     * turning it into a boolean as setAiEnableState does. setGimbalTrackEnableState (33) stores
     * its argument in the same place.
     */
    @Override
    public void queryGimbalTrackEnableState(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    LinkPayload linkPayload = defaultPacket.getLinkPayload();
                    linkPayload.setIndex(defaultPacket.getPayloadContentIndex());
                    byte enable = linkPayload.getByte();
                    AiStatusManager.obtain().setGimbalTrackEnableState(enable);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 34, (byte) 4,
                (byte) 0));
    }

    /**
     * Sends command 410 and parses the reply into GimbalStatusManager's GimbalVersion. If none
     * exists yet, one is created, in the same way as queryGimbalStatus.
     */
    @Override
    public void queryGimbalVersion(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                try {
                    if (defaultPacket.isSuccess()) {
                        GimbalVersion version = GimbalStatusManager.obtain().getGimbalVersion();
                        if (version == null) {
                            version = new GimbalVersion();
                        }
                        version.parserData(defaultPacket);
                        GimbalStatusManager.obtain().setGimbalVersion(version);
                    }
                } catch (Exception e) {
                    Logger.d("queryGimbalVersion e" + e);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 410, (byte) 4,
                (byte) 0));
    }

    /**
     * Sends command 44 and stores one reply byte as the human-controller autoZoomScale, the field
     * setHumanAutoScaleRectMode (43) writes from its argument.
     */
    @Override
    public void queryHumanAutoScaleRectMode(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    LinkPayload linkPayload = defaultPacket.getLinkPayload();
                    linkPayload.setIndex(defaultPacket.getPayloadContentIndex());
                    byte scale = linkPayload.getByte();
                    AiStatusManager.obtain().getAiControlParams().getHumanControllerParam().setAutoZoomScale(scale);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 44, (byte) 4,
                (byte) 0));


    }

    /**
     * Sends command 46 and stores one reply byte as the human-controller autoZoomSpeed, the field
     * setHumanAutoZoomSpeedRectMode (45) writes from its argument.
     */
    @Override
    public void queryHumanAutoZoomSpeedRectMode(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    LinkPayload link = defaultPacket.getLinkPayload();
                    link.setIndex(defaultPacket.getPayloadContentIndex());
                    byte speed = link.getByte();

                    AiStatusManager.obtain().getAiControlParams().getHumanControllerParam().setAutoZoomSpeed(speed);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {

                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 46, (byte) 4, (byte) 0));

    }

    /**
     * Sends command 48 and stores one float from the reply as the human-controller x offset, which
     * setHumanOffsetX (47) also writes after a confirmed set.
     */
    @Override
    public void queryHumanOffsetX(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    LinkPayload linkPayload = defaultPacket.getLinkPayload();
                    linkPayload.setIndex(defaultPacket.getPayloadContentIndex());

                    float value = linkPayload.getFloat();

                    AiStatusManager.obtain().getAiControlParams().getHumanControllerParam().setOffsetX(value);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 48, (byte) 4, (byte) 0));
    }

    /**
     * Sends command 50 and stores one float from the reply as the human-controller y offset, which
     * setHumanOffsetY (49) also writes after a confirmed set.
     */
    @Override
    public void queryHumanOffsetY(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    LinkPayload link = defaultPacket.getLinkPayload();
                    link.setIndex(defaultPacket.getPayloadContentIndex());
                    float value = link.getFloat();

                    AiStatusManager.obtain().getAiControlParams().getHumanControllerParam().setOffsetY(value);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 50, (byte) 4, (byte) 0));

    }


    /**
     * Sends command 42 and turns the reply byte into a boolean: 1 gives true, and any other value
     * gives false. It writes the same autoZoomEnable field as openOrCloseHumanTrackAutoScale (41).
     */
    @Override
    public void queryHumanTrackAutoScanEnable(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    LinkPayload linkPayload = defaultPacket.getLinkPayload();
                    linkPayload.setIndex(defaultPacket.getPayloadContentIndex());
                    byte enable = linkPayload.getByte();
                    AiStatusManager.obtain().getAiControlParams().getHumanControllerParam().setAutoZoomEnable(enable == 1);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 42, (byte) 4,
                (byte) 0));

    }


    /**
     * Sends command code 4 with the int 16 as its payload, the same code queryAiQuickStatus uses
     * without a payload. It reads one reply byte into CameraConfigParam's track mode. setTrackMode
     * (22) does not update that field, so it changes only through this query.
     */
    @Override
    public void queryTrackModeStatus(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                try {
                    if (defaultPacket.isSuccess()) {
                        LinkPayload linkPayload = defaultPacket.getLinkPayload();
                        linkPayload.setIndex(defaultPacket.getPayloadContentIndex());
                        byte build = linkPayload.getByte();
                        CameraConfigParam.INSTANCE.setTrackMode(build);
                        UnitTest.logTemp("mainwork测试 =build =" + build);
                    }
                } catch (Exception e) {
                    UnitTest.logTemp("mainwork 测试失败 =");
                    Logger.d("queryAiVersion error " + e);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 4, (byte) 4,
                (byte) 1), 16);
    }

    /**
     * Sends command 38 and stores one reply byte as the speed mode in the same AiQuickStatus
     * object that queryAiQuickStatus parses into and setTrackSpeed (37) writes.
     */
    @Override
    public void queryTrackSpeed(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                try {
                    if (defaultPacket.isSuccess()) {
                        LinkPayload linkPayload = defaultPacket.getLinkPayload();
                        linkPayload.setIndex(defaultPacket.getPayloadContentIndex());
                        byte speed = linkPayload.getByte();
                        AiStatusManager.obtain().getAiQuickStatus().setSpeedMode(speed);
                    }
                } catch (Exception e) {
                    Logger.d("queryTrackSpeed error " + e);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 38, (byte) 4, (byte) 0));
    }

    /**
     * Sends command 7 and parses the reply into the cached track-target info. A parse error is
     * logged, and the caller still sees the packet's success flag.
     */
    @Override
    public void queryTrackTargetInfo(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                try {
                    if (defaultPacket.isSuccess()) {
                        AiStatusManager.obtain().getAiTrackTargetInfo().parserData(defaultPacket);
                    }
                } catch (Exception e) {
                    Logger.d("queryTrackTargetInfo error " + e);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 7, (byte) 4, (byte) 0));
    }

    /**
     * Sends command 425 with a float ratio and an int stop time in milliseconds, the same argument
     * shape as increaseZoom (424). No zoom value is cached.
     */
    @Override
    public void reduceZoom(float reduceRatio, int stopTimeMills, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 425, (byte) 4,
                (byte) 1), reduceRatio, stopTimeMills);
    }


    /**
     * Sends command 227 with no payload. On success it re-reads the initial preset with command
     * 226, so the cached init preset follows the reset.
     */
    @Override
    public void resetGimbalInitPreset(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    queryGimbalInitPreset(null);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 227, (byte) 4,
                (byte) 0));
    }

    /**
     * Sends command 328 with the given byte and reports only the result. AIManager's face-framing
     * switch is left as it was; queryFaceFraming (329) is what updates it.
     */
    @Override
    public void sendFaceFraming(byte data, IDefaultCommandContract idc) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                callbackSendState(idc, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(idc, false);

            }
        }, createSyncHeadPacket((byte) 4, (short) 328,
                (byte) 4, (byte) 1), data);

    }

    /**
     * Sends command 9 with enableState. On success the cached AI enable flag is taken from the
     * first byte of the reply, not from enableState, so it holds what the device reports: 1 gives
     * true and any other byte gives false.
     */
    @Override
    public void setAiEnableState(byte enableState, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                try {
                    if (defaultPacket.isSuccess()) {

                        LinkPayload linkPayload = defaultPacket.getLinkPayload();
                        linkPayload.setIndex(defaultPacket.getPayloadContentIndex());
                        byte value = linkPayload.getByte();
                        {
                            boolean isEnabled = (value == 1);
                            AiStatusManager.obtain().setAiEnableState(isEnabled);
                        }
                    }
                } catch (Exception e) {
                    Logger.d("setAiEnableState error " + e);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 9, (byte) 4,
                (byte) 1), enableState);
    }

    /**
     * Sends command 10 with mainMode then subMode. On success both are written into the cached
     * AiStatus, main first, without another query.
     */
    @Override
    public void setAiWorkMode(byte mainMode, byte subMode, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                try {
                    if (defaultPacket.isSuccess()) {
                        AiStatusManager.obtain().getAiStatus().setMainMode(mainMode);
                        AiStatusManager.obtain().getAiStatus().setSubMode(subMode);

                    }
                } catch (Exception e) {
                    Logger.d("setAiWorkMode error " + e);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 10, (byte) 4
                , (byte) 1), mainMode, subMode);
    }

    /**
     * Sends command 18 with no payload and reports the result. Target-selection commands here use
     * codes 16 to 20, and none of them writes to a cache.
     */
    @Override
    public void setBiggestTarget(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {

                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 18, (byte) 4
                , (byte) 0));
    }


    /**
     * Sends command 17 with four floats, passed in the order left, top, width, bottom exactly as
     * the parameters are named. The reply only gives success or failure.
     */
    @Override
    public void setBoxSelectTarget(float left, float top, float width, float bottom, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
                    @Override
                    public void callBackPacket(DefaultPacket defaultPacket) {
                        callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());

                    }

                    @Override
                    public void sendOutTime() {
                        callbackSendState(iDefaultCommandContract, false);
                    }
                }, createSyncHeadPacket((byte) 4, (short) 17
                        , (byte) 4, (byte) 1),
                left, top, width, bottom);
    }

    /**
     * Sends command 421 with the mode byte and, on success, stores it as the flip value in the
     * shared AiCameraFlipMirror. Commands 420 to 423 all write into that same object.
     */
    @Override
    public void setCameraFlip(byte mode, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    AiStatusManager.obtain().getAiCameraFlipMirror().setFlip(mode);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 421, (byte) 4,
                (byte) 1), mode);
    }

    /**
     * Sends command 418 with an int speed and a float, using the sendPacketWithResponse overload
     * that takes an extra true argument. setCameraFocusSpeedAndRatio uses the same code and
     * overload but also caches; this method caches nothing.
     */
    @Override
    public void setCameraFocusSpeed(int speed, float speedRange, IDefaultCommandContract iDefaultCommandContract) {
        String tag = "GROUP_CAMERA_CMD";
        String log = "setCameraFocusSpeedAndRatio()  设置变焦倍率成功  指令调用";
        AppLog.INSTANCE.logD(AiSendCommandContractImpl.class,tag,log);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, true, createSyncHeadPacket((byte) 4, (short) 418, (byte) 4,
                (byte) 1), speed, speedRange);
    }

    /**
     * Sends command 418 with speed and ratio through the overload with the extra true argument.
     * After a confirmed reply, both values are cached in AiCameraFocus, so the current ratio
     * matches what was sent without a follow-up query.
     */
    @Override
    public void setCameraFocusSpeedAndRatio(int speed, float ratio, IDefaultCommandContract iDefaultCommandContract) {
        String tag = "GROUP_CAMERA_CMD";
        String log = "setCameraFocusSpeedAndRatio()  设置变焦倍率 指令调用";
        AppLog.INSTANCE.logD(AiSendCommandContractImpl.class,tag,log);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    AiCameraFocus aiCameraFocus = AiStatusManager.obtain().getAiCameraFocus();
                    aiCameraFocus.setSpeed(speed);
                    aiCameraFocus.setCurrentRatio(ratio);
                    String log = "setCameraFocusSpeedAndRatio()  设置变焦倍率  成功 ratio =" + ratio + " speed=" + speed;
                    AppLog.INSTANCE.logD(AiSendCommandContractImpl.class,tag,log);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, true, createSyncHeadPacket((byte) 4, (short) 418, (byte) 4,
                (byte) 1), speed, ratio);
    }

    /**
     * Sends command 201 with a float ratio. On success the ratio is cached straight away and then
     * the whole gesture configuration is re-fetched, so the field is refreshed again from the
     * device's reply.
     */
    @Override
    public void setCameraGestureFocusRatio(float ratio, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    AiStatusManager.obtain().getAiGestureConfig().setHandpose_zoom_ratio(ratio);
                    queryAllGesture(null);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 201, (byte) 4,
                (byte) 1), ratio);
    }

    /**
     * Sends command 420 with the mode byte and, on success, stores it as the mirror value in
     * AiCameraFlipMirror.
     */
    @Override
    public void setCameraMirror(byte mode, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    AiStatusManager.obtain().getAiCameraFlipMirror().setMirror(mode);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 420, (byte) 4,
                (byte) 1), mode);
    }

    /**
     * Sends command 422 with mirror then flip, both in one request. On success both are written
     * into AiCameraFlipMirror, so a single reply updates both fields together.
     */
    @Override
    public void setCameraMirrorAndFlip(byte mirror, byte flip, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    AiCameraFlipMirror aiCameraFlipMirror = AiStatusManager.obtain().getAiCameraFlipMirror();
                    aiCameraFlipMirror.setMirror(mirror);
                    aiCameraFlipMirror.setFlip(flip);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 422, (byte) 4,
                (byte) 1), mirror, flip);
    }

    /**
     * Sends command 423 with the mode byte and, on success, stores it as the rotation in the same
     * AiCameraFlipMirror object used by the flip and mirror commands.
     */
    @Override
    public void setCameraRotation(byte mode, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    AiStatusManager.obtain().getAiCameraFlipMirror().setRotation(mode);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 423, (byte) 4,
                (byte) 1), mode);
    }

    /**
     * Sends command 203 with actionId then value. Nothing is cached locally; on success the whole
     * gesture configuration is re-fetched instead.
     */
    @Override
    public void setGestureAction(byte actionId, byte value, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                // Without braces the if covers only the refresh call, so callbackSendState runs on
                // both success and failure.
                if (defaultPacket.isSuccess())
                    queryAllGesture(null);
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 203, (byte) 4,
                (byte) 1), actionId, value);
    }

    /**
     * Sends command 205 with the byte. On success it sets enable_dynamic_zoom locally, then
     * re-fetches the full gesture configuration.
     */
    @Override
    public void setGestureDynamicScale(byte gesture, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    AiStatusManager.obtain().getAiGestureConfig().setEnable_dynamic_zoom(gesture);
                    queryAllGesture(null);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);

            }
        }, createSyncHeadPacket((byte) 4, (short) 205,
                (byte) 4, (byte) 1), gesture);

    }

    /**
     * Sends command 207 with the byte. On success it sets dynamic_zoom_dir locally, then
     * re-fetches the full gesture configuration.
     */
    @Override
    public void setGestureDynamicScaleMirror(byte gesture, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    AiStatusManager.obtain().getAiGestureConfig().setDynamic_zoom_dir(gesture);
                    queryAllGesture(null);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 207, (byte) 4,
                (byte) 1), gesture);

    }

    /**
     * Sends command 193 and, on success, caches the byte as the gesture enable flag. Unlike the
     * other gesture setters it does not then re-fetch the whole configuration.
     */
    @Override
    public void setGestureEnableState(byte gesture, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    AiStatusManager.obtain().getAiGestureConfig().setEnable(gesture);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 193,
                (byte) 4, (byte) 1), gesture);
    }

    /**
     * Sends command 197 and, on success, caches the byte as enable_zoom, then refreshes all
     * gestures with command 192.
     */
    @Override
    public void setGestureFocusEnableState(byte gesture, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    AiStatusManager.obtain().getAiGestureConfig().setEnable_zoom(gesture);
                    queryAllGesture(null);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 197,
                (byte) 4, (byte) 1), gesture);
    }

    /**
     * Sends command 199 and, on success, caches the byte as enable_record, then refreshes all
     * gestures with command 192.
     */
    @Override
    public void setGestureRecordEnableState(byte gesture, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    AiStatusManager.obtain().getAiGestureConfig().setEnable_record(gesture);
                    queryAllGesture(null);

                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {

                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 199,
                (byte) 4, (byte) 1), gesture);
    }

    /**
     * Sends command 195 and, on success, caches the byte as enable_target_selection, then
     * refreshes all gestures with command 192.
     */
    @Override
    public void setGestureSelectEnableState(byte gesture, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    AiStatusManager.obtain().getAiGestureConfig().setEnable_target_selection(gesture);
                    queryAllGesture(null);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 195,
                (byte) 4, (byte) 1), gesture);
    }

    /**
     * Sends command 400 with three floats x, y, z. On success the gimbal status is re-read with
     * command 408 rather than cached from the arguments.
     */
    @Override
    public void setGimbalEulerAngles(float x, float y, float z, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    queryGimbalStatus(null);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 400,
                (byte) 4, (byte) 1), x, y, z);
    }

    /**
     * Sends command 225 with the same eleven-field preset layout as addGimbalPresetPosition.
     * Nothing is re-queried afterwards, so the cached init preset keeps its old values until
     * queryGimbalInitPreset runs.
     */
    @Override
    public void setGimbalInitPresetPosition(int index, byte enable, float panValue, float pitchValue, float rollValue
            , float yawValue, float zoomValue, float speedValue, float panAccuracyValue, float pitchAccuracyValue
            , byte[] name, IDefaultCommandContract iDefaultCommandContract) {

        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 225,
                (byte) 4, (byte) 1), index, enable,
                panValue, pitchValue, rollValue, yawValue, zoomValue, speedValue, panAccuracyValue
                , pitchAccuracyValue, name);
    }

    /**
     * Sends command 401 with three floats in the same shape as setGimbalEulerAngles (400), and on
     * success re-reads the gimbal status.
     */
    @Override
    public void setGimbalMotorAngles(float x, float y, float z, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    queryGimbalStatus(null);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 401,
                (byte) 4, (byte) 1), x, y, z);
    }

    /**
     * Sends command 402 with pan, pitch and yaw speeds as floats. On success it re-reads the
     * gimbal status, which is the only state this class keeps for gimbal motion.
     */
    @Override
    public void setGimbalRotateSpeed(float panSpeed, float pitchSpeed, float yawSpeed
            , IDefaultCommandContract iDefaultCommandContract) {

        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    queryGimbalStatus(null);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 402,
                (byte) 4, (byte) 1), panSpeed, pitchSpeed, yawSpeed);
    }

    /**
     * Sends command 404 with three float speeds followed by three int angles, in pan, pitch, yaw
     * order for each group, then re-reads the gimbal status on success.
     */
    @Override
    public void setGimbalRotateSpeedAndEulerAngles(float panSpeed, float pitchSpeed, float yawSpeed
            , int panAngle, int pitchAngle, int yawAngle, IDefaultCommandContract iDefaultCommandContract) {

        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    queryGimbalStatus(null);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 404,
                (byte) 4, (byte) 1), panSpeed, pitchSpeed, yawSpeed
                , panAngle, pitchAngle, yawAngle);
    }

    /**
     * Sends command 405 with the same three-float, three-int layout as command 404, then re-reads
     * the gimbal status on success.
     */
    @Override
    public void setGimbalRotateSpeedAndMotorAngles(float panSpeed, float pitchSpeed, float yawSpeed
            , int panAngle, int pitchAngle, int yawAngle, IDefaultCommandContract iDefaultCommandContract) {

        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    queryGimbalStatus(null);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 405,
                (byte) 4, (byte) 1), panSpeed, pitchSpeed, yawSpeed
                , panAngle, pitchAngle, yawAngle);
    }

    /**
     * Sends command 403 with three float speeds and then three int durations in milliseconds, then
     * re-reads the gimbal status on success.
     */
    @Override
    public void setGimbalRotateSpeedAndTime(float panSpeed, float pitchSpeed, float yawSpeed
            , int panTimeMills, int pitchTimeMills, int yawTimeMills
            , IDefaultCommandContract iDefaultCommandContract) {

        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    queryGimbalStatus(null);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 403,
                (byte) 4, (byte) 1), panSpeed, pitchSpeed, yawSpeed
                , panTimeMills, pitchTimeMills, yawTimeMills);
    }

    /**
     * Sends command 406 with six ints, three durations in milliseconds then three angles, and
     * re-reads the gimbal status on success.
     */
    @Override
    public void setGimbalRotateTimeAndEulerAngles(int panTimeMills, int pitchTimeMills, int yawTimeMills
            , int panAngle, int pitchAngle, int yawAngle
            , IDefaultCommandContract iDefaultCommandContract) {

        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    queryGimbalStatus(null);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 406,
                (byte) 4, (byte) 1), panTimeMills, pitchTimeMills, yawTimeMills
                , panAngle, pitchAngle, yawAngle);
    }

    /**
     * Sends command 407 with the same six-int layout as command 406, and re-reads the gimbal
     * status on success.
     */
    @Override
    public void setGimbalRotateTimeAndMotorAngles(int panTimeMills, int pitchTimeMills, int yawTimeMills
            , int panAngle, int pitchAngle, int yawAngle
            , IDefaultCommandContract iDefaultCommandContract) {

        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    queryGimbalStatus(null);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 407,
                (byte) 4, (byte) 1), panTimeMills, pitchTimeMills, yawTimeMills
                , panAngle, pitchAngle, yawAngle);
    }

    /**
     * Sends command 253 with one float. On success it caches the speed in AiControlParams, the
     * same field queryGimbalSpeed (254) fills from the device, and logs success or failure.
     */
    @Override
    public void setGimbalSpeed(float speed, IDefaultCommandContract iDesd) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    Logger.d("云台移动速度  setGimbalSpeed()  设置成功 " + speed);
                    AiStatusManager.obtain().getAiControlParams().setGimbalSpeed(speed);
                } else {
                    Logger.d("云台移动速度  setGimbalSpeed() 失败 =");
                }
                callbackSendState(iDesd, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDesd, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 253, (byte) 4,
                (byte) 1), speed);
    }

    /**
     * Sends command 33 with the byte. On success it stores the byte as-is as the gimbal-track
     * enable state, the same place queryGimbalTrackEnableState writes.
     */
    @Override
    public void setGimbalTrackEnableState(byte enableState, IDefaultCommandContract iDes) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    AiStatusManager.obtain().setGimbalTrackEnableState(enableState);
                }
                callbackSendState(iDes, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDes, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 33, (byte) 4,
                (byte) 1), enableState);
    }

    /**
     * Sends command 43 with the mode byte and, on success, stores it as the human-controller
     * autoZoomScale, the field command 44 reads back.
     */
    @Override
    public void setHumanAutoScaleRectMode(byte mode, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    AiStatusManager.obtain().getAiControlParams().getHumanControllerParam().setAutoZoomScale(mode);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 43, (byte) 4,
                (byte) 1), mode);
    }

    /**
     * Sends command 45 with the speed byte and, on success, stores it as the human-controller
     * autoZoomSpeed, the field command 46 reads back.
     */
    @Override
    public void setHumanAutoZoomSpeedRectMode(byte speed, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    AiStatusManager.obtain().getAiControlParams().getHumanControllerParam().setAutoZoomSpeed(speed);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 45, (byte) 4,
                (byte) 1), speed);
    }

    /**
     * Sends command 47 with one float and, on success, caches it as the human-controller x offset,
     * the field command 48 reads back.
     */
    @Override
    public void setHumanOffsetX(float offsetX, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    AiStatusManager.obtain().getAiControlParams().getHumanControllerParam().setOffsetX(offsetX);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 47, (byte) 4,
                (byte) 1), offsetX);
    }

    /**
     * Sends command 49 with one float and, on success, caches it as the human-controller y offset,
     * the field command 50 reads back.
     */
    @Override
    public void setHumanOffsetY(float offsetY, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    AiStatusManager.obtain().getAiControlParams().getHumanControllerParam().setOffsetY(offsetY);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 49, (byte) 4,
                (byte) 1), offsetY);
    }

    /**
     * Sends command 19 with no payload and reports the result. No target state is cached by this
     * method.
     */
    @Override
    public void setMiddleTarget(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 19, (byte) 4
                , (byte) 0));
    }

    /**
     * Sends command 16 with x and y as the payload and reports only the result.
     */
    @Override
    public void setPointSelectTarget(float x, float y, int width, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {

                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());

            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 16
                , (byte) 4, (byte) 1), x, y);

    }

    /**
     * Sends command 22 with two ints, mode then subMode. Nothing is cached, so CameraConfigParam's
     * track mode and AiStatus's modes are left as they were.
     */
    @Override
    public void setTrackMode(int mode, int subMode, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 22
                , (byte) 4, (byte) 1), mode, subMode);

    }

    /**
     * Sends command 37 with the speed byte and, on success, caches it as AiQuickStatus's speed
     * mode, the field queryTrackSpeed (38) reads back.
     */
    @Override
    public void setTrackSpeed(byte speedMode, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
                    @Override
                    public void callBackPacket(DefaultPacket defaultPacket) {
                        if (defaultPacket.isSuccess()) {
                            AiStatusManager.obtain().getAiQuickStatus().setSpeedMode(speedMode);
                        }
                        callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
                    }

                    @Override
                    public void sendOutTime() {

                        callbackSendState(iDefaultCommandContract, false);
                    }
                }, createSyncHeadPacket((byte) 4, (short) 37, (byte) 4,
                        (byte) 1)
                , speedMode);
    }

    /**
     * Sends command 411 with enable, mode and three floats, in that order. On success the gimbal
     * status is re-read with command 408.
     */
    @Override
    public void sleepOrWakeGimbalPitchControl(byte enable, byte mode
            , float value1, float value2, float value3, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
                    @Override
                    public void callBackPacket(DefaultPacket defaultPacket) {
                        if (defaultPacket.isSuccess()) {
                            queryGimbalStatus(null);
                        }
                        callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
                    }

                    @Override
                    public void sendOutTime() {

                        callbackSendState(iDefaultCommandContract, false);
                    }
                }, createSyncHeadPacket((byte) 4, (short) 411
                        , (byte) 4, (byte) 1)
                , enable, mode, value1, value2, value3
        );
    }

    /**
     * Sends command 419 with no payload. The cached zoom ratio is not updated, so it may lag until
     * queryCameraFocusRatio runs.
     */
    @Override
    public void stopCameraFocus(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 419, (byte) 4,
                (byte) 0));
    }


    /**
     * Sends command 412 with no payload and, on success, re-reads the gimbal status so the cached
     * angles reflect where it stopped.
     */
    @Override
    public void stopGimbal(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    queryGimbalStatus(null);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 412,
                (byte) 4, (byte) 0));
    }

    /**
     * Sends command 234 with the index and the name bytes. On success the full preset list is
     * re-fetched rather than renaming the cached entry in place.
     */
    @Override
    public void updateGimbalPresetName(int index, byte[] name, IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    queryAllGimbalPreset(null);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {

                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 234,
                (byte) 4, (byte) 1), index, name);
    }

    /**
     * Sends command 232 with the same eleven-field preset layout as add (229). On success the full
     * preset list is re-fetched with command 235.
     */
    @Override
    public void updateGimbalPresetPosition(int index, byte enable, float panValue, float pitchValue, float rollValue, float yawValue, float zoomValue
            , float speedValue, float panAccuracyValue, float pitchAccuracyValue, byte[] name, IDefaultCommandContract iDefaultCommandContract) {
        // The temp log line is written before sending, so it records the requested values whether
        // or not the device accepts them.
        UnitTest.logTemp(UnitTest.DEVICE_TAG, "坐标打印************** 预置位状态   点击更新预置位 cx=" + zoomValue + " cy=" + speedValue + " pan=" + panValue + " pitch=" + pitchValue);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    queryAllGimbalPreset(null);
                }
                callbackSendState(iDefaultCommandContract, defaultPacket.isSuccess());

            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 4, (short) 232,
                (byte) 4, (byte) 1), index, enable
                , panValue, pitchValue, rollValue, yawValue, zoomValue, speedValue, panAccuracyValue
                , pitchAccuracyValue, name);
    }


}
