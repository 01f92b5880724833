package com.pelbero.obsbot.smart.remocontract.sendcommand.cameracommand;

import log.Logger;

import com.google.protobuf.InvalidProtocolBufferException;
import com.pelbero.obsbot.smart.remocontract.RemoProtocol;
import com.pelbero.obsbot.smart.remocontract.bluetooth.BlueSendPacketHelper;
import com.pelbero.obsbot.smart.remocontract.entity.BuryPointBean;
import com.pelbero.obsbot.smart.remocontract.entity.camera.BootUpWorkMode;
import com.pelbero.obsbot.smart.remocontract.entity.camera.BurstParamBean;
import com.pelbero.obsbot.smart.remocontract.packet.DefaultPacket;
import com.pelbero.obsbot.smart.remocontract.packet.LinkPayload;
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.BaseCommandContract;
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.IDefaultCommandContract;
import com.pelbero.obsbot.smart.remocontract.sendpacket.IResponse;
import com.pelbero.obsbot.smart.remocontract.sendpacket.SendPacketHelper;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import java.util.ArrayList;
import java.util.List;

import app.util2.ByteUtils;

/**
 * Each query sends one request and, on a successful reply, writes the decoded fields into the
 * CameraStatusManager singleton before telling the contract. A timeout reports false and leaves
 * the stored state untouched.
 */
public class CameraSendCommandContractImpl extends BaseCommandContract implements ICameraSendCommandContract {

    @Override
    public void queryBluetoothVersion(IDefaultCommandContract commandContract) {
        // This query alone goes through the Bluetooth helper with createHeadPacket instead of
        // SendPacketHelper with createSyncHeadPacket. The reply body is not decoded; only its
        // success flag reaches the contract.
        BlueSendPacketHelper.sendPacketWithResponse(new IResponse() {
                    @Override
                    public void callBackPacket(DefaultPacket defaultPacket) {
                        callbackSendState(commandContract, defaultPacket.isSuccess());
                    }

                    @Override
                    public void sendOutTime() {
                        callbackSendState(commandContract, false);
                    }
                },
                createHeadPacket((byte) 0, (byte) 1, (byte) 0x0e, (short) 0x05, (byte) 0x13));
    }

    @Override
    public void queryBootUpRtmpParams(IDefaultCommandContract commandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                // Decoding is left to the stored params object. Nothing here catches what it might
                // throw, so a throw would skip the callback below.
                if (defaultPacket.isSuccess())
                    CameraStatusManager.obtain().getBootUpRtmpParams().parserData(defaultPacket);
                // The status is updated before the contract is called, so a listener reading
                // CameraStatusManager from the callback sees the new values.
                callbackSendState(commandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(commandContract, false);
            }
        }, createSyncHeadPacket((byte) 0x02, (short) 0x58, (byte) 0x02, (byte) 0x00));

    }

    @Override
    public void queryBootUpWorkMode(IDefaultCommandContract commandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                // A failed reply leaves the stored boot-up mode as it was; only the false flag is
                // passed on.
                if (defaultPacket.isSuccess()){
                    try {
                        LinkPayload linkPayload = defaultPacket.getLinkPayload();
                        // Fields start four bytes past the head length. Each getInt moves the
                        // index forward, so the four reads must stay in this order: flag, main
                        // mode, sub mode, action.
                        linkPayload.setIndex(defaultPacket.getHeadPacket().getHeadPacketLength() + 4);
                        // Only a value of exactly 1 marks the boot-up mode as valid. 0 or any
                        // other value stores false.
                        boolean bootWorkMode = linkPayload.getInt()==1;
                        int runtimeMainMode = linkPayload.getInt();
                        int runtimeSubMode = linkPayload.getInt();
                        int action = linkPayload.getInt();
                        Logger.d("queryBootUpWorkMode error action= "+action );
                        BootUpWorkMode workMode = CameraStatusManager.obtain().getBootUpWorkMode();
                        workMode.setValid(bootWorkMode);
                        workMode.setMainWorkMode(runtimeMainMode);
                        workMode.setSubWorkMode(runtimeSubMode);
                        workMode.setAction(action);
                    }catch (Exception e){
                        Logger.d("queryBootUpWorkMode error"+e);
                    }

                }
                callbackSendState(commandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(commandContract, false);
            }
        }, createSyncHeadPacket((byte) 0x02, (short) 0x0e, (byte) 0x02, (byte) 0x00));
    }

    @Override
    public void queryBurstParams(IDefaultCommandContract commandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()){
                    try {
                        LinkPayload linkPayload = defaultPacket.getLinkPayload();
                        // Same layout as the other int queries: three ints read in a row from head
                        // length + 4, in the order period, count in period, total count.
                        linkPayload.setIndex(defaultPacket.getHeadPacket().getHeadPacketLength() + 4);
                        int period = linkPayload.getInt();
                        int countInPeriod = linkPayload.getInt();
                        int totalCount = linkPayload.getInt();
                        BurstParamBean burstParamBean = CameraStatusManager.obtain().getBurstParamBean();
                        if (burstParamBean ==null){
                            burstParamBean =new BurstParamBean();
                        }
                        burstParamBean.setPeriod(period);
                        burstParamBean.setCountInPeriod(countInPeriod);
                        burstParamBean.setTotalCount(totalCount);
                    }catch (Exception e){
                        Logger.d("queryBurstparams error"+e);
                    }
                }
                callbackSendState(commandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(commandContract, false);
            }
        }, createSyncHeadPacket((byte) 0x02, (short) 0x13, (byte) 0x02, (byte) 0x00));
    }

    @Override
    public void queryBuzzerEnableState(IDefaultCommandContract commandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                // No try block here, unlike the int queries, so a read past the end of the body
                // would propagate out of the callback.
                if (defaultPacket.isSuccess()) {
                    LinkPayload payload = defaultPacket.getLinkPayload();
                    // This reply starts at getPayloadContentIndex() rather than head length + 4.
                    payload.setIndex(defaultPacket.getPayloadContentIndex());
                    // The buzzer state is one byte, not an int. 1 means on and any other value
                    // means off.
                    int buzzerOnOff = payload.getByte();
                    CameraStatusManager.obtain().getSystemPushStatus().setBuzzerOnOff(buzzerOnOff==1);
                }
                callbackSendState(commandContract, defaultPacket.isSuccess());
            }
            @Override
            public void sendOutTime() {
                callbackSendState(commandContract, false);

            }
        }, createSyncHeadPacket((byte) 0x0d, (short) 0x01cc,
                (byte) 0x12, (byte) 0x00));
    }

    @Override
    public void queryCameraBuryPoint(IDefaultCommandContract commandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    try {
                        // The body is a protobuf message, so it is parsed from the content bytes
                        // rather than read field by field. parseFrom throws before anything is
                        // cleared, so a malformed reply keeps the previous entries.
                        RemoProtocol.Remo_Camera_CollectStatistics_t cameraCollectStatistics = RemoProtocol.Remo_Camera_CollectStatistics_t.parseFrom(defaultPacket.getContentData());
                        List<RemoProtocol.Remo_Camera_CollectBootInfo_t> bootInfoList = cameraCollectStatistics.getBootInfoList();
                        BuryPointBean bean = CameraStatusManager.obtain().getBuryPointBean();
                        if (bootInfoList!=null){
                            // Old entries are dropped before refilling, so the bean holds only
                            // this reply's list. An empty list leaves it empty.
                            bean.clearBuryPointInfo();
                            for (RemoProtocol.Remo_Camera_CollectBootInfo_t bootInfo : bootInfoList) {
                                // Each boot record keeps its power-on/power-off pair together in
                                // one BuryPointInfo, in the order the camera sent them.
                                long poweronPts = bootInfo.getPoweronPts();
                                long poweroffPts = bootInfo.getPoweroffPts();
                                BuryPointBean.BuryPointInfo buryPointInfo = new BuryPointBean.BuryPointInfo();
                                buryPointInfo.setOn_timestamp(poweronPts);
                                buryPointInfo.setOff_timestamp(poweroffPts);
                                bean.addBuryPointInfo(buryPointInfo);
                            }
                        }
                        Logger.d("queryCameraBuryPoint ="+bean.trans2Json());
                    } catch (InvalidProtocolBufferException e) {
                        Logger.d("queryCameraBuryPoint error ="+e);
                    }
                }
                callbackSendState(commandContract,defaultPacket.isSuccess());
            }
            @Override
            public void sendOutTime() {
                callbackSendState(commandContract, false);

            }
        }, createSyncHeadPacket((byte) 0x02, (short) 0x02a7,
                (byte) 0x02, (byte) 0x00));
    }

    @Override
    public void queryCameraFocusBox(IDefaultCommandContract commandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    try {
                        LinkPayload payload = defaultPacket.getLinkPayload();
                        // Read order is fixed by the reply layout: X float, Y float, then the
                        // action int, each read advancing the index.
                        payload.setIndex(defaultPacket.getPayloadContentIndex());
                        float focusEnterX = payload.getFloat();
                        float focusEnterY = payload.getFloat();
                        int focusAction = payload.getInt();
                        // The three setters run only after all three reads succeed, so a short
                        // body leaves the old focus box whole rather than half updated.
                        CameraStatusManager.obtain().getIqStatus().setFocusEnterX(focusEnterX);
                        CameraStatusManager.obtain().getIqStatus().setFocusEnterY(focusEnterY);
                        CameraStatusManager.obtain().getIqStatus().setFocusAction(focusAction);
                    } catch (Exception e) {
                        Logger.d("queryCameraFocusBox error=" + e);
                    }
                }
                callbackSendState(commandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(commandContract, false);
            }
        }, createSyncHeadPacket((byte) 0x02, (short) 0x00d5,
                (byte) 0x02, (byte) 0x00));
    }

    @Override
    public void queryCameraPreRecordTime(IDefaultCommandContract commandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    try {
                        LinkPayload linkPayload = defaultPacket.getLinkPayload();
                        // One int at head length + 4. On a read failure the old pre-record time
                        // stays and the contract still gets the packet's success flag.
                        linkPayload.setIndex(defaultPacket.getHeadPacket().getHeadPacketLength() + 4);
                        int preRecordTime = linkPayload.getInt();
                        CameraStatusManager.obtain().setPreRecordTime(preRecordTime);
                    } catch (Exception e) {
                        Logger.d("queryCameraPreRecordTime error" + e);
                    }
                }
                callbackSendState(commandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(commandContract, false);
            }
        }, createSyncHeadPacket((byte) 0x02, (short) 0x25,
                (byte) 0x02, (byte) 0x00));
    }

    @Override
    public void queryCameraVideoMuxerType(IDefaultCommandContract commandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    try {
                        LinkPayload linkPayload = defaultPacket.getLinkPayload();
                        // Stores the raw int; no range check is made against the list stored by
                        // queryCameraVideoMuxerTypeSupportList.
                        linkPayload.setIndex(defaultPacket.getHeadPacket().getHeadPacketLength() + 4);
                        int muxerType = linkPayload.getInt();
                        CameraStatusManager.obtain().setVideoMuxerType(muxerType);
                    } catch (Exception e) {
                        Logger.d("queryCameraVideoMuxerType error" + e);
                    }
                }
                callbackSendState(commandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(commandContract, false);
            }
        }, createSyncHeadPacket((byte) 0x02, (short) 0x33,
                (byte) 0x02, (byte) 0x00));
    }

    @Override
    public void queryCameraVideoMuxerTypeSupportList(IDefaultCommandContract commandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    try {
                        // The support list arrives as protobuf. The enum values are turned into
                        // their wire numbers so the stored list has the same type as the single
                        // value stored by queryCameraVideoMuxerType.
                        List<RemoProtocol.REMO_VIDEO_MUXER_TYPE_e> muxerTypesList = RemoProtocol.Remo_Camera_VideoMuxerType_List_t.parseFrom(defaultPacket.getContentData())
                                .getMuxerTypesList();
                        // The list is sized to the reply count. An empty reply stores an empty
                        // list, which replaces any earlier one.
                        List<Integer> muxerTypes = new ArrayList<>(muxerTypesList.size());
                        for (RemoProtocol.REMO_VIDEO_MUXER_TYPE_e muxerType : muxerTypesList) {
                            muxerTypes.add(muxerType.getNumber());
                        }
                        CameraStatusManager.obtain().setVideoMuxerTypeList(muxerTypes);
                    } catch (Exception e) {
                        Logger.d("queryCameraVideoMuxerTypeSupportList error" + e);
                    }
                }
                callbackSendState(commandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(commandContract, false);
            }
        }, createSyncHeadPacket((byte) 0x02, (short) 0x35,
                (byte) 0x02, (byte) 0x00));
    }

    @Override
    public void queryCameraWorkMode(IDefaultCommandContract commandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                // Here the try also wraps the success check, but the effect matches the other
                // queries: a read failure is logged and the callback below still runs.
                try {
                    if (defaultPacket.isSuccess()){
                        LinkPayload linkPayload = defaultPacket.getLinkPayload();
                        // Main mode and sub mode are two consecutive ints. Swapping the reads
                        // would swap the stored modes.
                        linkPayload.setIndex(defaultPacket.getHeadPacket().getHeadPacketLength() + 4);
                        int mainMode = linkPayload.getInt();
                        int subMode = linkPayload.getInt();
                        CameraStatusManager.obtain().setMainWorkMode(mainMode);
                        // Both modes are set only after both reads succeed, so a short body leaves
                        // the previous pair in place.
                        CameraStatusManager.obtain().setSubWorkMode(subMode);
                    }
                }catch (Exception e){
                    Logger.d("queryCameraWorkMode error" +e);
                }
                callbackSendState(commandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(commandContract, false);
            }
        }, createSyncHeadPacket((byte) 0x02, (short) 0x01, (byte) 0x02, (byte) 0x00));
    }

    @Override
    public void queryCaptureQuality(IDefaultCommandContract commandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    try {
                        LinkPayload linkPayload = defaultPacket.getLinkPayload();
                        // Quality, resolution and storage type share one layout: a single int at
                        // head length + 4, stored as is with no range check.
                        linkPayload.setIndex(defaultPacket.getHeadPacket().getHeadPacketLength() + 4);
                        int qualityLevel = linkPayload.getInt();
                        CameraStatusManager.obtain().setImageQualityLevel(qualityLevel);
                    } catch (Exception e) {
                        Logger.d("queryCaptureQuality error" + e);
                    }
                }
                callbackSendState(commandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(commandContract, false);

            }
        }, createSyncHeadPacket((byte) 0x02, (short) 0x16,
                (byte) 0x02, (byte) 0x00));
    }

    @Override
    public void queryCaptureResolution(IDefaultCommandContract commandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    try {
                        LinkPayload linkPayload = defaultPacket.getLinkPayload();
                        // A single int at head length + 4, stored as is; on a read failure the old
                        // value stays and the contract still gets the success flag.
                        linkPayload.setIndex(defaultPacket.getHeadPacket().getHeadPacketLength() + 4);
                        int captureRes = linkPayload.getInt();
                        CameraStatusManager.obtain().setCaptureRes(captureRes);
                    } catch (Exception e) {
                        Logger.d("queryCaptureResolution error" + e);
                    }
                }
                callbackSendState(commandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(commandContract, false);

            }
        }, createSyncHeadPacket((byte) 0x02, (short) 0x10,
                (byte) 0x02, (byte) 0x00));

    }

    @Override
    public void queryCaptureStorageType(IDefaultCommandContract commandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    try {
                        LinkPayload linkPayload = defaultPacket.getLinkPayload();
                        // A single int at head length + 4, stored as is; on a read failure the old
                        // value stays and the contract still gets the success flag.
                        linkPayload.setIndex(defaultPacket.getHeadPacket().getHeadPacketLength() + 4);
                        int captureStorageType = linkPayload.getInt();
                        CameraStatusManager.obtain().setCaptureStorageType(captureStorageType);
                    } catch (Exception e) {
                        Logger.d("queryCaptureStorageType error" + e);
                    }
                }
                callbackSendState(commandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(commandContract, false);

            }
        }, createSyncHeadPacket((byte) 0x02, (short) 0x18,
                (byte) 0x02, (byte) 0x00));
    }

    @Override
    public void queryCurrentAfMode(IDefaultCommandContract commandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    try {
                        LinkPayload payload = defaultPacket.getLinkPayload();
                        // The autofocus, brightness and contrast replies are read from
                        // getPayloadContentIndex(), not head length + 4.
                        payload.setIndex(defaultPacket.getPayloadContentIndex());
                        int afMode = payload.getInt();
                        // Only the AF mode field of the AF params is changed; the other AF fields
                        // keep their earlier values.
                        CameraStatusManager.obtain().getIqStatus().getAfParam().setAfMode(afMode);
                    } catch (Exception e) {
                        Logger.d("queryCurrentAfMode error=" + e);
                    }
                }
                callbackSendState(commandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(commandContract, false);
            }
        }, createSyncHeadPacket((byte) 0x02, (short) 0xd0,
                (byte) 0x02, (byte) 0x00));
    }

    @Override
    public void queryCurrentAudioInputSource(IDefaultCommandContract commandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
               if (defaultPacket.isSuccess()){
                   // The raw content is dumped as spaced hex before decoding, so the log shows the
                   // bytes even if decoding goes wrong.
                   Logger.d("queryCurrentAudioInputSource ="+ ByteUtils.toHexSpaced(defaultPacket.getContentData()));
                   // Decoding is left to the voice source bean with no try block here; a throw
                   // from it would skip the callback below.
                   CameraStatusManager.obtain().getVoiceSourceBean().parserReceiveData(defaultPacket);

               }
               callbackSendState(commandContract,defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(commandContract, false);
                // This timeout is logged after the contract has already been told false.
                Logger.d("queryCurrentAudioInputSource time out =");
            }
        }, createSyncHeadPacket((byte) 0x02, (short) 0x0226,
                (byte) 0x02, (byte) 0x00));
    }

    @Override
    public void queryCurrentBrightness(IDefaultCommandContract commandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    try {
                        LinkPayload payload = defaultPacket.getLinkPayload();
                        // A single int from the payload content index, stored as the brightness
                        // with no range check.
                        payload.setIndex(defaultPacket.getPayloadContentIndex());
                        int brightnessValue = payload.getInt();
                        CameraStatusManager.obtain().getIqStatus().setBrightness(brightnessValue);
                    } catch (Exception e) {
                        Logger.d("queryCurrentBrightness error=" + e);
                    }
                }
                callbackSendState(commandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(commandContract, false);
            }
        }, createSyncHeadPacket((byte) 0x02, (short) 0xb0,
                (byte) 0x02, (byte) 0x00));

    }

    @Override
    public void queryCurrentContrast(IDefaultCommandContract commandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket defaultPacket) {
                if (defaultPacket.isSuccess()) {
                    try {
                        LinkPayload payload = defaultPacket.getLinkPayload();
                        // A single int from the payload content index, stored as the contrast with
                        // no range check.
                        payload.setIndex(defaultPacket.getPayloadContentIndex());
                        int contrastValue = payload.getInt();
                        CameraStatusManager.obtain().getIqStatus().setContrast(contrastValue);
                    } catch (Exception e) {
                        Logger.d("queryCurrentContrast error=" + e);
                    }
                }
                callbackSendState(commandContract, defaultPacket.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(commandContract, false);
            }
        }, createSyncHeadPacket((byte) 0x02, (short) 0xb2,
                (byte) 0x02, (byte) 0x00));
    }

}
