/*
 * Handles pushed packets from the device by switching on the header's cmdId. Status pushes are
 * parsed into the shared objects held by the AiStatusManager and GimbalStatusManager singletons.
 * Those objects are updated in place rather than replaced. Preset-position notifications either
 * read a 1-based position id from the payload and post EventBus events, or trigger a fresh
 * queryAllGimbalPreset, whose callback then updates the cached preset list. Unmatched cmdIds are
 * ignored.
 */
package com.pelbero.obsbot.smart.remocontract.status;

import logging.Logger;

import com.pelbero.obsbot.AppLog;
import com.pelbero.obsbot.smart.remocontract.entity.ai.ActivePresetEvent;
import com.pelbero.obsbot.smart.remocontract.entity.ai.AiFrameCheckBox;
import com.pelbero.obsbot.smart.remocontract.entity.ai.AiFrameTarget;
import com.pelbero.obsbot.smart.remocontract.entity.ai.AiQuickStatus;
import com.pelbero.obsbot.smart.remocontract.entity.ai.AiStatus;
import com.pelbero.obsbot.smart.remocontract.entity.ai.AiTlvTimeStamp;
import com.pelbero.obsbot.smart.remocontract.entity.gimbal.AllPresetPosition;
import com.pelbero.obsbot.smart.remocontract.entity.gimbal.GimbalStatus;
import com.pelbero.obsbot.smart.remocontract.entity.gimbal.PresetPosition;
import com.pelbero.obsbot.smart.remocontract.events.UpdatePresetThumbnailEvent;
import com.pelbero.obsbot.smart.remocontract.packet.DefaultPacket;
import com.pelbero.obsbot.smart.remocontract.packet.HeadPacket;
import com.pelbero.obsbot.smart.remocontract.packet.LinkPayload;
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.smart.remocontract.sendcommand.aicommand.AiSendCommandContractImpl;
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.IDefaultCommandContract;

import app.util2.ByteUtils;
import bus.EventBusHelper;

/**
 * 解析Ai包，根据cmdId获取对应得属性
 */
public class AiPushParserStatus {


    public void handlePushPacket(DefaultPacket defaultPacket) {

        final HeadPacket headPacket = defaultPacket.getHeadPacket();
        // Dispatch is by cmdId alone, so two different command sets that share a cmdId both reach
        // the same branch.
        switch (headPacket.getCmdId()) {
            case 5:
                handlePushAiQuickStatus(defaultPacket);
                break;
            case 3:
                handlePushAiStatus(defaultPacket);

                break;
            case 6:
                handleAiPushFrameStatus(defaultPacket);
                break;
            case 409:
                handleGimbalStatus(defaultPacket);
                break;

            case 242: {
                Logger.d("queryAllGimbalPreset NOTIFY_PRESET_UPDATE_THUMBNAIL preset" + ByteUtils.toHexSpaced(defaultPacket.getContentData()));
                LinkPayload linkPayload = defaultPacket.getLinkPayload();
                // The payload cursor is moved to the start of the content before reading, so
                // getInt reads the first content field, not header bytes.
                linkPayload.setIndex(defaultPacket.getPayloadContentIndex());
                // The value read from the packet is shifted by one before being posted, e.g. a
                // payload value of 0 becomes position 1.
                final int positionId = linkPayload.getInt() + 1;


                EventBusHelper.post(new UpdatePresetThumbnailEvent(positionId));
                break;
            }

            case 245: {
                Logger.d("预置位状态  状态更新 NOTIFY_PRESET_UPDATE_MIRROR_OR_FLIP notify");

                // After a mirror or flip change the whole preset list is re-queried, and only on
                // success is the cached list flagged with setCover(true).
                SendCommandManager.obtain().getAiSender().queryAllGimbalPreset(new IDefaultCommandContract() {
                    @Override
                    public void commandStatus(boolean isSuccess) {
                        if (isSuccess) {
                            AiStatusManager.obtain().getAllPresetPosition().setCover(true);
                        }
                    }
                });
                break;
            }
            case 238: {
                Logger.d("queryAllGimbalPreset create or cover" + ByteUtils.toHexSpaced(defaultPacket.getContentData()));
                LinkPayload linkPayload = defaultPacket.getLinkPayload();
                linkPayload.setIndex(defaultPacket.getPayloadContentIndex());
                // This id is captured as final so the asynchronous callback below can post it once
                // the re-query finishes.
                final int positionId = linkPayload.getInt() + 1;
                PresetPosition presetPosition = new PresetPosition();
                presetPosition.parserData(defaultPacket);
                AppLog.INSTANCE.logD(
                        AiSendCommandContractImpl.class,
                        "GROUP_DEVICE_PRESET_POSITION",
                        "handlePushPacket()  遥控更新预置位 0x0E2  presetPosition=" + presetPosition
                );
                // The callback posts the thumbnail event whether or not the query succeeded, but
                // only sets the cover flag when a preset list is already cached.
                SendCommandManager.obtain().getAiSender().queryAllGimbalPreset(new IDefaultCommandContract() {
                    @Override
                    public void commandStatus(boolean isSuccess) {
                        AllPresetPosition allPresetPosition = AiStatusManager.obtain().getAllPresetPosition();
                        if (allPresetPosition.getPresetPositionList() != null) {
                            allPresetPosition.setCover(true);
                        }
                        EventBusHelper.post(new UpdatePresetThumbnailEvent(positionId));
                    }
                });
                break;
            }
            case 237: {
                Logger.d("queryAllGimbalPreset active preset" + ByteUtils.toHexSpaced(defaultPacket.getContentData()));
                LinkPayload linkPayload = defaultPacket.getLinkPayload();
                linkPayload.setIndex(defaultPacket.getPayloadContentIndex());
                final int positionId = linkPayload.getInt() + 1;
                // The activation event is posted before the thumbnail refresh, and both carry the
                // same 1-based id.
                EventBusHelper.post(new ActivePresetEvent(positionId));
                EventBusHelper.post(new UpdatePresetThumbnailEvent(positionId));
                break;
            }
            case 239: {
                Logger.d("queryAllGimbalPreset delete" + ByteUtils.toHexSpaced(defaultPacket.getContentData()));
                // On delete the presets are re-queried with a null callback, so nothing here
                // reacts to the result.
                SendCommandManager.obtain().getAiSender().queryAllGimbalPreset(null);
                break;
            }
            default:
                break;
        }
    }

    /**
     * 0x05 包
     */
    private void handlePushAiQuickStatus(DefaultPacket defaultPacket) {
        // Parse errors are caught and only logged, so a malformed packet leaves the status partly
        // updated and does not reach the caller.
        try {
            AiQuickStatus aiQuickStatus = AiStatusManager.obtain().getAiQuickStatus();
            aiQuickStatus.parserStatus(defaultPacket);
            AiStatus aiStatus = AiStatusManager.obtain().getAiStatus();
            // The mode and enable fields are copied into the full AiStatus so both objects agree
            // after a quick-status push.
            aiStatus.setMainMode(aiQuickStatus.getMainMode());
            aiStatus.setSubMode(aiQuickStatus.getSubMode());
            aiStatus.setEnable(aiQuickStatus.isEnable());
        } catch (Exception e) {
            Logger.d("handlePushAiQuickStatus error" + e);
        }

    }

    /**
     * 0x06   getContentData()[0]=0  时间戳 1 是发现目标包  其他是目标框选中的包
     */
    private void handleAiPushFrameStatus(DefaultPacket defaultPacket) {
        // The first content byte picks the parser: 0 goes to the timestamp, 1 to the found-target
        // data, and any other value to the selected-box data. There is no try block here, so an
        // empty content array throws out of handlePushPacket.
        byte index = defaultPacket.getContentData()[0];
        if (index == 0) {
            AiTlvTimeStamp aiTlvTimeStamp = AiStatusManager.obtain().getAiTlvTimeStamp();
            aiTlvTimeStamp.parserData(defaultPacket);
        } else if (index == 1) {
            AiFrameTarget aiFrameTarget = AiStatusManager.obtain().getAiFrameTarget();
            aiFrameTarget.parserData(defaultPacket);
        } else {
            AiFrameCheckBox aiFrameCheckBox = AiStatusManager.obtain().getAiFrameCheckBox();
            aiFrameCheckBox.parserData(defaultPacket);
        }

    }

    private void handleGimbalStatus(DefaultPacket defaultPacket) {
        try {
            // Packets that are not marked successful are skipped, leaving the previous gimbal
            // status unchanged.
            if (defaultPacket.isSuccess()) {
                GimbalStatus gimbalStatus = GimbalStatusManager.obtain().getGimbalStatus();
                gimbalStatus.parserData(defaultPacket);
                // The same instance fetched above is written back after being parsed in place.
                GimbalStatusManager.obtain().setGimbalStatus(gimbalStatus);
            }
        } catch (Exception e) {
            Logger.d("handleGimbalStatus e" + e);
        }
    }


    /**
     * 0x03 包
     */
    private void handlePushAiStatus(DefaultPacket defaultPacket) {
        try {
            AiStatus aiStatus = AiStatusManager.obtain().getAiStatus();
            aiStatus.parserStatus(defaultPacket);
        } catch (Exception e) {
            Logger.d("handlePushAiStatus error" + e);
        }
    }


}
