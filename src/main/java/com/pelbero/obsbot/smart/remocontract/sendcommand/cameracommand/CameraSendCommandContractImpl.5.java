package com.pelbero.obsbot.smart.remocontract.sendcommand.cameracommand;

import logging.Logger;
import com.pelbero.obsbot.smart.remocontract.RemoProtocol;
import com.pelbero.obsbot.smart.remocontract.entity.camera.SlowMotionBean;
import com.pelbero.obsbot.smart.remocontract.entity.camera.WorkModeBean;
import com.pelbero.obsbot.smart.remocontract.packet.DefaultPacket;
import com.pelbero.obsbot.smart.remocontract.packet.LinkPayload;
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.BaseCommandContract;
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.IDefaultCommandContract;
import com.pelbero.obsbot.smart.remocontract.sendpacket.IResponse;
import com.pelbero.obsbot.smart.remocontract.sendpacket.SendPacketHelper;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.smart.remocontract.status.RouterStatusManager;
import java.util.ArrayList;
import java.util.List;

/**
 * Sends camera queries, plus one router query, and stores the parsed replies in
 * CameraStatusManager or RouterStatusManager. Every query follows one pattern. It builds a sync
 * head packet with a command id and sends it with a response handler. Only when the reply reports
 * success does it parse the reply, and then it always tells the caller through callbackSendState.
 * On a timeout no cached value is touched and the caller gets false.
 */
public class CameraSendCommandContractImpl extends BaseCommandContract implements ICameraSendCommandContract {



    /**
     * Reads the runtime shutter as a single int at the start of the payload content.
     */
    @Override
    public void queryMShutter(final IDefaultCommandContract iDefaultCommandContract) {
        DefaultPacket defaultPacket = createSyncHeadPacket((byte) 2,
                (short) 157,
                (byte) 2, (byte) 0);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()){
                    try {
                        LinkPayload link= packet.getLinkPayload();
                        // getInt reads from the link's current index, so the index is moved to the
                        // payload content first; without it the read would start at the wrong
                        // bytes.
                        link.setIndex(packet.getPayloadContentIndex());
                        int value = link.getInt();
                        CameraStatusManager.obtain().getIqStatus().setRuntime_shutter(value);
                    } catch (Exception e){
                        Logger.d("queryMShutter error=" + e);
                    }
                }
                // This runs after the try block, so a parse failure is only logged and the caller
                // still receives packet.isSuccess(). True therefore does not guarantee that the
                // cached value changed.
                callbackSendState(iDefaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                // Nothing is stored on timeout; the previously cached value stays in place.
                callbackSendState(iDefaultCommandContract, false);
            }
        }, defaultPacket);

    }

    @Override
    public void queryMirrorFlip(final IDefaultCommandContract iDefaultCommandContract) {
        DefaultPacket defaultPacket = createSyncHeadPacket((byte) 2,
                (short) 96,
                (byte) 2, (byte) 0);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {
                    try {
                        LinkPayload link = packet.getLinkPayload();
                        // The value sits right after the head packet plus four more bytes. The
                        // other int replies read with this offset rely on the same layout.
                        link.setIndex(packet.getHeadPacket().getHeadPacketLength() + 4);
                        int status = link.getInt();
                        CameraStatusManager.obtain().setMirrorFlip(status);
                    } catch (Exception e) {
                        Logger.d("queryMirrorFlip error" + e);
                    }
                }
                callbackSendState(iDefaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, defaultPacket);
    }

    @Override
    public void queryNdiEnable(final IDefaultCommandContract iDefaultCommandContract) {
        // Reads one int that carries both the NDI and the RTSP switch.
        DefaultPacket defaultPacket = createSyncHeadPacket((byte) 2,
                (short) 76,
                (byte) 2, (byte) 0);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {
                    try {
                        LinkPayload link = packet.getLinkPayload();
                        link.setIndex(packet.getHeadPacket().getHeadPacketLength() + 4);
                        int ndiEnable = link.getInt();
                        // Bit 0 is the NDI flag and bit 1 the RTSP flag. For example, 3 sets both
                        // true, 2 sets only RTSP, and 0 clears both; higher bits are ignored.
                        boolean isNdiEnable = (ndiEnable & 0x01) == 0x01;
                        // Shift binds tighter than &, so this evaluates as (ndiEnable >> 1) & 1.
                        boolean isRtspEnable = (ndiEnable >> 1 & 0x01) == 0x01;
                        CameraStatusManager.obtain().getNdiBean().setEnable(isNdiEnable);
                        CameraStatusManager.obtain().getNdiBean().setRtspEnable(isRtspEnable);
                    } catch (Exception e) {
                        Logger.d("queryNdiEnable error" + e);
                    }
                }
                callbackSendState(iDefaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, defaultPacket);
    }

    @Override
    public void queryNdiRtspEncodeType(final IDefaultCommandContract iDefaultCommandContract) {
        DefaultPacket defaultPacket = createSyncHeadPacket((byte) 2,
                (short) 73,
                (byte) 2, (byte) 0);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {
                    try {
                        LinkPayload link = packet.getLinkPayload();
                        link.setIndex(packet.getHeadPacket().getHeadPacketLength() + 4);
                        int encodeType = link.getInt();
                        CameraStatusManager.obtain().getNdiBean().setEncodeFormat(encodeType);
                    } catch (Exception e) {
                        Logger.d("queryNdiRtspEncodeType error" + e);
                    }
                }
                callbackSendState(iDefaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, defaultPacket);
    }

    @Override
    public void queryNdiRtspEncodeTypeSupportList(final IDefaultCommandContract iDefaultCommandContract) {
        DefaultPacket defaultPacket = createSyncHeadPacket((byte) 2,
                (short) 75,
                (byte) 2, (byte) 0);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {
                    try {
                        // The body is a protobuf message parsed from the content bytes. A
                        // malformed body throws and is only logged, and the previously stored list
                        // is kept.
                        RemoProtocol.Remo_Camera_NdiRtspEncoderFormat_List_t list = RemoProtocol.Remo_Camera_NdiRtspEncoderFormat_List_t.parseFrom(packet.getContentData());
                        // The raw value list carries enum numbers as plain ints, including numbers
                        // the generated enum does not know, so this path cannot fail on an unknown
                        // format.
                        CameraStatusManager.obtain().setNdiRtspEncoderFormatList(list.getFormatsValueList());
                    } catch (Exception e) {
                        Logger.d("queryNdiRtspEncodeTypeSupportList error" + e);
                    }
                }
                callbackSendState(iDefaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, defaultPacket);
    }

    @Override
    public void queryNdiRtspLiveBitRateLevel(final IDefaultCommandContract iDefaultCommandContract) {
        DefaultPacket defaultPacket = createSyncHeadPacket((byte) 2,
                (short) 70,
                (byte) 2, (byte) 0);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {
                    try {
                        LinkPayload link = packet.getLinkPayload();
                        link.setIndex(packet.getHeadPacket().getHeadPacketLength() + 4);
                        int level = link.getInt();
                        CameraStatusManager.obtain().getNdiBean().setBitrateLevel(level);
                    } catch (Exception e) {
                        Logger.d("queryNdiRtspLiveBitRateLevel error" + e);
                    }
                }
                callbackSendState(iDefaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, defaultPacket);
    }

    @Override
    public void queryNdiRtspLiveRes(final IDefaultCommandContract iDefaultCommandContract) {
        DefaultPacket defaultPacket = createSyncHeadPacket((byte) 2,
                (short) 67,
                (byte) 2, (byte) 0);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {
                    try {
                        LinkPayload link = packet.getLinkPayload();
                        link.setIndex(packet.getHeadPacket().getHeadPacketLength() + 4);
                        int level = link.getInt();
                        CameraStatusManager.obtain().getNdiBean().setNdiResolutionValue(level);
                    } catch (Exception e) {
                        Logger.d("queryNdiRtspLiveRes error" + e);
                    }
                }
                callbackSendState(iDefaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, defaultPacket);
    }

    @Override
    public void queryNdiRtspLiveResSupportList(final IDefaultCommandContract iDefaultCommandContract) {
        DefaultPacket defaultPacket = createSyncHeadPacket((byte) 2,
                (short) 69,
                (byte) 2, (byte) 0);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {
                    try {
                        // Same as the encoder format list: raw ints are stored, so unknown
                        // resolutions pass through unchanged.
                        RemoProtocol.Remo_Camera_NdiRtspLiveViewRes_List_t list = RemoProtocol.Remo_Camera_NdiRtspLiveViewRes_List_t.parseFrom(packet.getContentData());
                        CameraStatusManager.obtain().setNdiRtspLiveViewResList(list.getResValueList());
                    } catch (Exception e) {
                        Logger.d("queryNdiRtspLiveResSupportList error" + e);
                    }
                }
                callbackSendState(iDefaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, defaultPacket);
    }

    /**
     * Reads the EV bias as one int from the payload content start, like queryMShutter.
     */
    @Override
    public void queryPGearEvBias(final IDefaultCommandContract iDefaultCommandContract) {
        final DefaultPacket defaultPacket = createSyncHeadPacket((byte) 2,
                (short) 147,
                (byte) 2, (byte) 0);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()){
                    try {
                        LinkPayload link= packet.getLinkPayload();
                        link.setIndex(packet.getPayloadContentIndex());
                        int value = link.getInt();
                        CameraStatusManager.obtain().getIqStatus().setpGearEvBias(value);
                    } catch (Exception e){
                        Logger.d("queryPGearEvBias error=" + e);
                    }
                }
                callbackSendState(iDefaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, defaultPacket);
    }

    @Override
    public void queryRecordVideoRes(final IDefaultCommandContract iDefaultCommandContract) {
        DefaultPacket defaultPacket = createSyncHeadPacket((byte) 2,
                (short) 32,
                (byte) 2, (byte) 0);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {
                    try {
                        LinkPayload link = packet.getLinkPayload();
                        link.setIndex(packet.getHeadPacket().getHeadPacketLength() + 4);
                        int status = link.getInt();
                        CameraStatusManager.obtain().setMainVideoRes(status);
                    } catch (Exception e) {
                        Logger.d("queryRecordVideoRes error" + e);
                    }
                }
                callbackSendState(iDefaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, defaultPacket);
    }

    /**
     * Reads one int with the same header-plus-four offset as the other single-value queries.
     */
    @Override
    public void queryRotation(final IDefaultCommandContract iDefaultCommandContract) {
        DefaultPacket defaultPacket = createSyncHeadPacket((byte) 2,
                (short) 98,
                (byte) 2, (byte) 0);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {
                    try {
                        LinkPayload link = packet.getLinkPayload();
                        link.setIndex(packet.getHeadPacket().getHeadPacketLength() + 4);
                        int status = link.getInt();
                        CameraStatusManager.obtain().setRotation(status);
                    } catch (Exception e) {
                        Logger.d("queryRotation error" + e);
                    }
                }
                callbackSendState(iDefaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, defaultPacket);
    }

    /**
     * Unlike the camera queries here, the first and third header bytes are 1 instead of 2.
     */
    @Override
    public void queryRouterToken(final IDefaultCommandContract iDefaultCommandContract) {
        DefaultPacket defaultPacket = createSyncHeadPacket((byte) 1,
                (short) 37,
                (byte) 1, (byte) 0);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()){
                    // The token data is taken from the head packet options, not the payload, so no
                    // read index is set and nothing is parsed.
                    RouterStatusManager.obtain().setRouterRegisterData(packet.getHeadPacket().getOptions());
                }
                callbackSendState(iDefaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, defaultPacket);
    }

    /**
     * No handler is wrapped here. The caller's IResponse gets the raw packet and the timeout
     * directly, and nothing is cached by this class.
     */
    @Override
    public void querySRTState(IResponse iResponse) {
        DefaultPacket packet = createSyncHeadPacket((byte) 2,
                (short) 118,
                (byte) 2, (byte) 0);
        SendPacketHelper.sendPacketWithResponse(iResponse, packet);
    }

    /**
     * The reply holds two ints in order, mode then param.
     */
    @Override
    public void querySlowMotionParams(final IDefaultCommandContract iDefaultCommandContract) {
        DefaultPacket defaultPacket = createSyncHeadPacket((byte) 2,
                (short) 35,
                (byte) 2, (byte) 0);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {
                    try {
                        LinkPayload link = packet.getLinkPayload();
                        link.setIndex(packet.getHeadPacket().getHeadPacketLength() + 4);
                        int status = link.getInt();
                        // Must stay after the first getInt: each read advances the index, so
                        // swapping them would swap mode and param.
                        int param = link.getInt();
                        SlowMotionBean slowMotionBean = CameraStatusManager.obtain().getSlowMotionBean();
                        if (slowMotionBean == null) {
                            slowMotionBean = new SlowMotionBean();
                        }
                        slowMotionBean.setMode(status);
                        slowMotionBean.setParam(param);
                    } catch (Exception e) {
                        Logger.d("querySlowMotionParams error" + e);

                    }
                }
                callbackSendState(iDefaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, defaultPacket);
    }

    /**
     * Converts the typed enum list to plain ints before storing it, so the status manager holds
     * numbers, not protobuf enums.
     */
    @Override
    public void querySupportCaptureRes(final IDefaultCommandContract iDefaultCommandContract) {
        DefaultPacket defaultPacket = createSyncHeadPacket((byte) 2,
                (short) 18,
                (byte) 2, (byte) 0);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {
                    try {
                        RemoProtocol.Remo_Camera_CapRes_List_t list = RemoProtocol.Remo_Camera_CapRes_List_t.parseFrom(packet.getContentData());
                        // With a protobuf open enum, a value the generated code does not know
                        // comes back as UNRECOGNIZED, and getNumber() on it throws. One unknown
                        // resolution therefore makes the whole update fail and only be logged.
                        List<RemoProtocol.REMO_CAPTURE_RES_e> res = list.getResList();
                        // Presized to the reply length. An empty reply stores an empty list rather
                        // than leaving the old one.
                        List<Integer> resList = new ArrayList<>(res.size());
                        for (RemoProtocol.REMO_CAPTURE_RES_e re : res) {
                            resList.add(re.getNumber());
                        }
                        CameraStatusManager.obtain().setCaptureResList(resList);
                    } catch (Exception e) {
                        Logger.d("querySupportCaptureRes error" + e);
                    }
                }
                callbackSendState(iDefaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, defaultPacket);
    }

    @Override
    public void querySupportStorageTypeList(final IDefaultCommandContract iDefaultCommandContract) {
        DefaultPacket defaultPacket = createSyncHeadPacket((byte) 2,
                (short) 26,
                (byte) 2, (byte) 0);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {
                    try {
                        RemoProtocol.Remo_Camera_CapStorageType_List_t list = RemoProtocol.Remo_Camera_CapStorageType_List_t.parseFrom(packet.getContentData());
                        // Same conversion as querySupportCaptureRes: enum numbers are stored in
                        // reply order, and an unrecognized value aborts the whole update.
                        List<RemoProtocol.REMO_CAPTURE_STORAGE_TYPE_e> res = list.getStorageTypesList();
                        List<Integer> resList = new ArrayList<>(res.size());
                        for (RemoProtocol.REMO_CAPTURE_STORAGE_TYPE_e re : res) {
                            resList.add(re.getNumber());
                        }
                        CameraStatusManager.obtain().setStorageTypeList(resList);
                    } catch (Exception e) {
                        Logger.d("querySupportStorageTypeList error" + e);
                    }
                }
                callbackSendState(iDefaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, defaultPacket);
    }

    @Override
    public void querySupportVideoRes(final IDefaultCommandContract iDefaultCommandContract) {
        DefaultPacket defaultPacket = createSyncHeadPacket((byte) 2,
                (short) 34,
                (byte) 2, (byte) 0);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {
                    try {
                        RemoProtocol.Remo_Camera_MainVideoRes_List_t list = RemoProtocol.Remo_Camera_MainVideoRes_List_t.parseFrom(packet.getContentData());
                        // Same conversion as querySupportCaptureRes; the stored list keeps the
                        // device's order.
                        List<RemoProtocol.REMO_VIDEO_RES_e> res = list.getResList();
                        List<Integer> resList = new ArrayList<>(res.size());
                        for (RemoProtocol.REMO_VIDEO_RES_e re : res) {
                            resList.add(re.getNumber());
                        }
                        CameraStatusManager.obtain().setMainVideoResList(resList);
                    } catch (Exception e) {
                        Logger.d("querySupportVideoRes error" + e);
                    }
                }
                callbackSendState(iDefaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, defaultPacket);
    }

    @Override
    public void querySupportWdrList(final IDefaultCommandContract iDefaultCommandContract) {
        DefaultPacket defaultPacket = createSyncHeadPacket((byte) 2,
                (short) 13,
                (byte) 2, (byte) 0);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {
                    try {
                        RemoProtocol.Remo_Camera_WDRMode_List_t list = RemoProtocol.Remo_Camera_WDRMode_List_t.parseFrom(packet.getContentData());
                        // Same conversion as querySupportCaptureRes; an empty reply clears the
                        // supported WDR list.
                        List<RemoProtocol.REMO_WDRMODE_e> res = list.getModesList();
                        List<Integer> resList = new ArrayList<>(res.size());
                        for (RemoProtocol.REMO_WDRMODE_e re : res) {
                            resList.add(re.getNumber());
                        }
                        CameraStatusManager.obtain().setWdrSupportList(resList);
                    } catch (Exception e) {
                        Logger.d("querySupportWdrList error" + e);
                    }
                }
                callbackSendState(iDefaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, defaultPacket);
    }

    /**
     * Each supported mode is a pair of main and sub work mode, so the list holds WorkModeBean
     * objects rather than ints.
     */
    @Override
    public void querySupportWorkMode(final IDefaultCommandContract iDefaultCommandContract) {
        DefaultPacket defaultPacket = createSyncHeadPacket((byte) 2,
                (short) 3,
                (byte) 2, (byte) 0);
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                // Here the try also encloses the success check. The result is the same as in the
                // other queries: parse errors are logged and the caller still gets
                // packet.isSuccess().
                try {
                    if (packet.isSuccess()) {
                        RemoProtocol.Remo_Camera_WorkMode_List_t list = RemoProtocol.Remo_Camera_WorkMode_List_t.parseFrom(packet.getContentData());
                        List<RemoProtocol.Remo_Camera_WorkMode_t> res = list.getModesList();
                        List<WorkModeBean> workModeBeanList = new ArrayList<>(res.size());
                        WorkModeBean tempWorkBean;
                        for (RemoProtocol.Remo_Camera_WorkMode_t re : res) {
                            // Main and sub work mode stay paired per entry, in the order the
                            // device sent them.
                            tempWorkBean = new WorkModeBean(re.getMainWorkmode(), re.getSubWorkmode());
                            workModeBeanList.add(tempWorkBean);
                        }
                        CameraStatusManager.obtain().setSupportList(workModeBeanList);
                    }
                } catch (Exception e) {
                    Logger.d("querySupportWorkMode error " + e);
                }
                callbackSendState(iDefaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);

            }
        }, defaultPacket);
    }


}
