package com.pelbero.obsbot.smart.remocontract.sendcommand.cameracommand;

import logging.Logger;
import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.smart.remocontract.RemoProtocol;
import com.pelbero.obsbot.smart.remocontract.entity.UpgradeResultBean;
import com.pelbero.obsbot.smart.remocontract.entity.camera.IqStatus;
import com.pelbero.obsbot.smart.remocontract.entity.camera.RtcSetting;
import com.pelbero.obsbot.smart.remocontract.packet.DefaultPacket;
import com.pelbero.obsbot.smart.remocontract.packet.LinkPayload;
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.BaseCommandContract;
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.IDefaultCommandContract;
import com.pelbero.obsbot.smart.remocontract.sendpacket.IResponse;
import com.pelbero.obsbot.smart.remocontract.sendpacket.SendPacketHelper;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import app.config.PreferenceStore;
import app.util2.ByteUtils;
import java.util.ArrayList;
import java.util.List;

import threading.MainThreadHandler;

/**
 * Each query sends a sync head packet and parses a successful reply from the payload cursor into
 * CameraStatusManager state, except the support-type list, which is parsed as a protobuf message.
 * Outcomes go through callbackSendState, and a timeout always reports false.
 */
public class CameraSendCommandContractImpl extends BaseCommandContract implements ICameraSendCommandContract {

    @Override
    public void queryTimerSleepConfig(IDefaultCommandContract commandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                // The raw payload is logged before the success check, so failed replies are dumped
                // as well.
                Logger.d("queryTimerSleepConfig ="+ ByteUtils.toHexSpaced(packet.getLinkPayload().getPayloadData()));
                if (packet.isSuccess()){
                    try {
                        LinkPayload remoPayload = packet.getLinkPayload();
                        remoPayload.setIndex(packet.getPayloadContentIndex());
                        //是否使能定时系统当前状态
                        int rtcEnableStateValue = remoPayload.getInt();
                        //是否仅限一次系统当前状态
                        int isOnlyOnceValue = remoPayload.getInt();
                        // 定时时间 秒
                        int second = remoPayload.getInt();
                        //定时时间 分
                        int minute = remoPayload.getInt();
                        // 定时时间 小时
                        int hour = remoPayload.getInt();
                        // Despite its name, this list holds all seven days with Monday at index 0
                        // and Sunday at index 6. A day counts as set only when its int is exactly
                        // 1.
                        List<Boolean> sundayDate=new ArrayList<>();
                        int mondayDate=remoPayload.getInt();
                        int tuesdayDate=remoPayload.getInt();
                        int wednesdayDate=remoPayload.getInt();
                        int thursdayDate=remoPayload.getInt();
                        int fridayDate=remoPayload.getInt();
                        int saturdayDate=remoPayload.getInt();
                        int sundayDateValue=remoPayload.getInt();
                        sundayDate.add(mondayDate==1);
                        sundayDate.add(tuesdayDate==1);
                        sundayDate.add(wednesdayDate==1);
                        sundayDate.add(thursdayDate==1);
                        sundayDate.add(fridayDate==1);
                        sundayDate.add(saturdayDate==1);
                        sundayDate.add(sundayDateValue==1);
                        // The shared suspend setting is mutated in place, so readers of the status
                        // manager see the new values without a separate store step.
                        RtcSetting suspendRtcSetting = CameraStatusManager.obtain().getSystemPushStatus().getSuspendRtcSetting();
                        suspendRtcSetting.setRtcEnable(rtcEnableStateValue==1);
                        suspendRtcSetting.setOnlyOnce(isOnlyOnceValue==1);
                        suspendRtcSetting.setSecond(second);
                        suspendRtcSetting.setMinute(minute);
                        suspendRtcSetting.setHour(hour);
                        suspendRtcSetting.setRepeatList(sundayDate);
                    }catch (Exception exception){
                        Logger.d("queryTimerSleepConfig error="+exception);
                    }
                }
                // This reports the reply's success flag, not the parse result. A parse exception
                // is only logged and the caller still sees true.
                callbackSendState(commandContract,packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(commandContract,false);
            }
        },createSyncHeadPacket((byte) 2,(short) 648, (byte) 2, (byte) 0));
    }

    @Override
    public void queryTimerWakeUpConfig(IDefaultCommandContract commandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                Logger.d("queryTimerWakeUpConfig ="+ ByteUtils.toHexSpaced(packet.getLinkPayload().getPayloadData()));
                if (packet.isSuccess()){
                    try {
                        LinkPayload remoPayload = packet.getLinkPayload();
                        remoPayload.setIndex(packet.getPayloadContentIndex());
                        //是否使能定时系统当前状态
                        int rtcEnableStateValue = remoPayload.getInt();
                        //是否仅限一次系统当前状态
                        int isOnlyOnceValue = remoPayload.getInt();
                        // 定时时间 秒
                        int second = remoPayload.getInt();
                        //定时时间 分
                        int minute = remoPayload.getInt();
                        // 定时时间 小时
                        int hour = remoPayload.getInt();
                        List<Boolean> sundayDate=new ArrayList<>();
                        int mondayDate=remoPayload.getInt();
                        int tuesdayDate=remoPayload.getInt();
                        int wednesdayDate=remoPayload.getInt();
                        int thursdayDate=remoPayload.getInt();
                        int fridayDate=remoPayload.getInt();
                        int saturdayDate=remoPayload.getInt();
                        int sundayDateValue=remoPayload.getInt();
                        sundayDate.add(mondayDate==1);
                        sundayDate.add(tuesdayDate==1);
                        sundayDate.add(wednesdayDate==1);
                        sundayDate.add(thursdayDate==1);
                        sundayDate.add(fridayDate==1);
                        sundayDate.add(saturdayDate==1);
                        sundayDate.add(sundayDateValue==1);
                        // The wake-up query has the same layout as the sleep query, but it writes
                        // into the resume setting instead of the suspend setting.
                        RtcSetting resumeRtcSetting = CameraStatusManager.obtain().getSystemPushStatus().getResumeRtcSetting();
                        resumeRtcSetting.setRtcEnable(rtcEnableStateValue==1);
                        resumeRtcSetting.setOnlyOnce(isOnlyOnceValue==1);
                        resumeRtcSetting.setSecond(second);
                        resumeRtcSetting.setMinute(minute);
                        resumeRtcSetting.setHour(hour);
                        resumeRtcSetting.setRepeatList(sundayDate);
                    }catch (Exception exception){
                        Logger.d("queryTimerWakeUpConfig error="+exception);
                    }
                }
                // As with the sleep query, the callback mirrors packet.isSuccess(); a parse
                // exception is only logged.
                callbackSendState(commandContract,packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(commandContract,false);
            }
        },createSyncHeadPacket((byte) 2,(short) 650, (byte) 2, (byte) 0));
    }

    @Override
    public void queryUpgradeResult(IDefaultCommandContract commandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                // An unsuccessful reply makes no state callback here. Only a parse error or a
                // timeout reports false.
                if (packet.isSuccess()){
                    try {
                        LinkPayload remoPayload = packet.getLinkPayload();
                        remoPayload.setIndex(packet.getPayloadContentIndex());
                        UpgradeResultBean upgradeResultBean=new UpgradeResultBean();
                        // The fixed header is magic, overall result, module count, then a reserved
                        // byte. Each getByte advances the cursor, so the reads must stay in this
                        // order.
                        int magic= remoPayload.getByte()&0xff;
                        int upDateResult= remoPayload.getByte()&0xff;
                        byte updateNum=remoPayload.getByte();
                        byte resver=remoPayload.getByte();
                        // updateNum is a signed byte, so a module count above 127 arrives
                        // negative. The array allocation then throws, the catch reports false, and
                        // nothing is stored.
                        UpgradeResultBean.UpdateModuleBen[] modules=new UpgradeResultBean.UpdateModuleBen[updateNum];
                        upgradeResultBean.setMagic(magic);
                        upgradeResultBean.setUpdateResult(upDateResult);
                        upgradeResultBean.setReserve(resver);
                        upgradeResultBean.setUpdateModuleNum(updateNum);
                        upgradeResultBean.setUpdateModuleBenAttays(modules);
                        // Each module takes two bytes (id, then result) after the four-byte
                        // header. For example, a count of 3 makes the reply 4 + 3 * 2 = 10 bytes
                        // of content.
                        for (int i = 0; i < updateNum; i++) {
                            UpgradeResultBean.UpdateModuleBen updateModuleBen=new UpgradeResultBean.UpdateModuleBen();
                            byte updateModuleId=remoPayload.getByte();
                            byte updateResultValue=  remoPayload.getByte();
                            updateModuleBen.setModuleId(updateModuleId);
                            updateModuleBen.setResult(updateResultValue);
                            modules[i]= updateModuleBen;
                        }
                        if (updateNum>0){
                            // magic and upDateResult were masked with 0xff, so these comparisons
                            // see unsigned values. The bean is only marked successful when there
                            // is at least one module and both checks pass.
                            if (upDateResult>=112&&magic==170){
                                upgradeResultBean.setSuccess(true);
                            }
                            // The bean is persisted only when the count is positive. A zero-module
                            // reply stores nothing but still reports true.
                            PreferenceStore.getInstance().putObject("SAVE_UPGRADE_BEAN",upgradeResultBean);
                        }
                        callbackSendState(commandContract,true);
                        Logger.d("queryUpgradeResult ="+upgradeResultBean);
                    }catch (Exception exception){
                        callbackSendState(commandContract,false);
                        Logger.d("queryUpgradeResult error ="+exception);
                    }
                }
            }

            @Override
            public void sendOutTime() {
                callbackSendState(commandContract,false);
                Logger.d("queryUpgradeResult sendOutTime=");
            }
        },createSyncHeadPacket((byte) 8,(short) 2, (byte) 13, (byte) 0));
    }

    @Override
    public void queryUploadData(byte[] mac, IResponse iResponse) {
        // This variant passes false as an extra flag to sendPacketWithResponse, unlike
        // queryUploadTasks. The mac bytes follow the head packet in both.
        SendPacketHelper.sendPacketWithResponse(iResponse,false,createSyncHeadPacket((byte) 2,(short) 773, (byte) 2, (byte) 1),mac);
    }

    @Override
    public void queryUploadTasks(byte[] mac, IResponse iResponse) {
        SendPacketHelper.sendPacketWithResponse(iResponse,createSyncHeadPacket((byte) 2,(short) 768, (byte) 2, (byte) 1),mac);
    }

    @Override
    public void queryUsbWorkMode(IDefaultCommandContract commandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()){
                    // There is no try block here, so an exception while reading the mode is not
                    // caught in this method and no callback is made.
                    LinkPayload remoPayload = packet.getLinkPayload();
                    remoPayload.setIndex(packet.getPayloadContentIndex());
                    int modeValue = remoPayload.getInt();
                    CameraStatusManager.obtain().getSystemPushStatus().setUsbSettingMode(modeValue);
                }
                callbackSendState(commandContract,packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(commandContract,false);
            }
        },createSyncHeadPacket((byte) 2,(short) 385, (byte) 2, (byte) 0));
    }

    @Override
    public void queryUserId(IDefaultCommandContract commandContract, byte[]userId) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                // This line logs on every reply, but the contract is only called back when the
                // reply is successful. A failed reply gets no callback here; a timeout reports
                // false.
                UnitTest.logTemp(UnitTest.MULTI_TAG,"查询User_id成功 =");
                if (packet.isSuccess()){
                    callbackSendState(commandContract,packet.isSuccess());
                }
            }

            @Override
            public void sendOutTime() {
                UnitTest.logTemp(UnitTest.MULTI_TAG,"查询User_id失败 =");
                callbackSendState(commandContract,false);
            }
        },createSyncHeadPacket((byte) 2,(short) 120, (byte) 2, (byte) 1),userId);
    }

    @Override
    public void queryVersion(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()){
                    LinkPayload remoPayload = packet.getLinkPayload();
                    remoPayload.setIndex(packet.getPayloadContentIndex());
                    int versionValue = remoPayload.getInt();
                    byte[] bytes = ByteUtils.intToBytes(versionValue);
                    int major=bytes[3]&0xff;
                    int minor=bytes[2]&0xff;
                    int rev=bytes[1]&0xff;
                    int revM=bytes[0]&0xff;
                    String version=major+"."+minor+"."+rev+"."+revM;
                    // The preference write is posted to the main thread, so the callback below may
                    // run before the version is saved.
                    MainThreadHandler.getInstance().post(()->{
                        PreferenceStore.getInstance().putStringAndCommit("Save_camera_pkt_Version",version);
                    });
                }
                callbackSendState(iDefaultCommandContract,packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract,false);
            }
        },createSyncHeadPacket((byte) 2,(short) 645, (byte) 2, (byte) 0));
    }

    @Override
    public void queryVideoBitRateLevel(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {
                    try {
                        LinkPayload linkPayload = packet.getLinkPayload();
                        int headLength = packet.getHeadPacket().getHeadPacketLength();
                        // The value starts four bytes past the head packet rather than at the
                        // payload content index. For example, a head length of 10 reads the int
                        // from offset 14.
                        linkPayload.setIndex(headLength + 4);
                        int value = linkPayload.getInt();
                        CameraStatusManager.obtain().setMainVideoBitRateLevel(value);
                    }catch (Exception exception){
                        Logger.d("queryVideoBitRateLevel error"+exception);
                    }
                }
                callbackSendState(iDefaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 49, (byte) 2, (byte) 0));
    }

    @Override
    public void queryVideoEnCodeType(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {
                    try {
                        LinkPayload linkPayload = packet.getLinkPayload();
                        int headLength = packet.getHeadPacket().getHeadPacketLength();
                        // The same offset rule applies here: the head length plus 4 bytes.
                        linkPayload.setIndex(headLength + 4);
                        int value = linkPayload.getInt();
                        CameraStatusManager.obtain().setMainVideoEncoderFormat(value);
                    }catch (Exception exception){
                        Logger.d("queryVideoEnCodeType error"+exception);
                    }
                }

                callbackSendState(iDefaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 46, (byte) 2, (byte) 0));
    }

    @Override
    public void queryVideoEncodeSupportTypeList(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {
                    try {
                        // This reply is a protobuf message parsed from the content data, not read
                        // field by field with the payload cursor.
                        RemoProtocol.Remo_Camera_MainVideoEncoderFormat_List_t remo_camera_mainVideoEncoderFormat_list_t = RemoProtocol.Remo_Camera_MainVideoEncoderFormat_List_t.parseFrom(packet.getContentData());

                        List<RemoProtocol.REMO_VIDEO_ENCODER_FORMAT_e> formatsList = remo_camera_mainVideoEncoderFormat_list_t.getFormatsList();
                        // Enum entries are stored as their protocol numbers. An empty format list
                        // replaces the stored list with an empty one.
                        List<Integer> formats=new ArrayList<>(formatsList.size());
                        for (RemoProtocol.REMO_VIDEO_ENCODER_FORMAT_e camera_videoEncoderFormat_e : formatsList) {
                            formats.add(camera_videoEncoderFormat_e.getNumber());
                        }
                        CameraStatusManager.obtain().setEncodeSupportList(formats);
                    }catch (Exception exception){
                        Logger.d("queryVideoEncodeSupportTypeList error"+exception);
                    }
                }
                callbackSendState(iDefaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 48, (byte) 2, (byte) 0));
    }

    @Override
    public void queryVideoSplitSpace(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()){
                    try {
                        LinkPayload linkPayload = packet.getLinkPayload();
                        int headLength = packet.getHeadPacket().getHeadPacketLength();
                        // The same offset rule applies here: the head length plus 4 bytes.
                        linkPayload.setIndex(headLength + 4);
                        int value = linkPayload.getInt();
                        CameraStatusManager.obtain().setMainVideoSplitSpace(value);
                    }catch (Exception exception){
                        Logger.d("queryVideoSplitSpace error"+exception);
                    }
                }
                callbackSendState(iDefaultCommandContract,packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract,false);
            }
        },createSyncHeadPacket((byte) 2,(short) 40, (byte) 2, (byte) 0));
    }

    @Override
    public void queryVideoSplitTime(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()){
                    try {
                        LinkPayload linkPayload = packet.getLinkPayload();
                        int headLength = packet.getHeadPacket().getHeadPacketLength();
                        // The same offset rule applies here: the head length plus 4 bytes.
                        linkPayload.setIndex(headLength + 4);
                        int value = linkPayload.getInt();
                        CameraStatusManager.obtain().setMainVideoSplitTime(value);
                    }catch (Exception e){
                        Logger.d("queryVideoSplitTime error"+e);
                    }
                }
                callbackSendState(iDefaultCommandContract,packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract,false);
            }
        },createSyncHeadPacket((byte) 2,(short) 43, (byte) 2, (byte) 0));
    }

    @Override
    public void queryVoiceMuteState(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()){
                    LinkPayload remoPayload = packet.getLinkPayload();
                    remoPayload.setIndex(packet.getPayloadContentIndex());
                    // Mute state is one raw byte and is stored unchanged, so no unsigned masking
                    // is applied.
                    byte byteValue = remoPayload.getByte();
                    CameraStatusManager.obtain().getVoiceSourceBean().setMuteState(byteValue);
                }
                callbackSendState(iDefaultCommandContract,packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract,false);
            }
        },createSyncHeadPacket((byte) 2,(short) 551, (byte) 2, (byte) 0));
    }

    @Override
    public void queryVolume(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()) {
                    LinkPayload remoPayload = packet.getLinkPayload();
                    remoPayload.setIndex(packet.getPayloadContentIndex());
                    short shortValue = remoPayload.getShort();
                    // The 16-bit volume is narrowed to a byte, so values above 127 wrap. For
                    // example, 200 is stored as -56.
                    CameraStatusManager.obtain().getVoiceSourceBean().setVolume((byte) shortValue);
                    // A successful volume read chains a query for the current audio input source,
                    // passing null as the contract.
                    queryCurrentAudioInputSource(null);
                }
                callbackSendState(iDefaultCommandContract, packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract, false);
            }
        }, createSyncHeadPacket((byte) 2, (short) 515, (byte) 2, (byte) 0));
    }

    @Override
    public void queryWhiteBalance(IDefaultCommandContract iDefaultCommandContract) {
        SendPacketHelper.sendPacketWithResponse(new IResponse() {
            @Override
            public void callBackPacket(DefaultPacket packet) {
                if (packet.isSuccess()){
                    try {
                        LinkPayload remoPayload = packet.getLinkPayload();
                        remoPayload.setIndex(packet.getPayloadContentIndex());
                        // Two ints in order: the light mode first, then the white balance
                        // parameter.
                        int modeValue = remoPayload.getInt();
                        int whiteBalanceValue = remoPayload.getInt();
                        IqStatus iqStatus = CameraStatusManager.obtain().getIqStatus();
                        iqStatus.setLightModeValue(modeValue);
                        iqStatus.setWhiteBalanceParam(whiteBalanceValue);
                    }catch (Exception exception){
                        Logger.d("queryWhiteBalance error="+ exception);
                    }
                }
                callbackSendState(iDefaultCommandContract,packet.isSuccess());
            }

            @Override
            public void sendOutTime() {
                callbackSendState(iDefaultCommandContract,false);
            }
        },createSyncHeadPacket((byte) 2,(short) 129, (byte) 2, (byte) 0));
    }


}
