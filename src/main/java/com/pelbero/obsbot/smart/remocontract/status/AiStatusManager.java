/*
 * Single access point for the device's AI-related state, such as modes, frame and target info,
 * camera focus and flip settings, gesture config and preset positions. Every accessor simply
 * delegates to one AiStatusHandle owned by the singleton. Parsers and UI code that call obtain()
 * therefore read and mutate the same state objects. The singleton is created lazily through a
 * nested holder class.
 */
package com.pelbero.obsbot.smart.remocontract.status;

import com.pelbero.obsbot.smart.remocontract.entity.RouterPushStatus;
import com.pelbero.obsbot.smart.remocontract.entity.ai.AiBoxPush;
import com.pelbero.obsbot.smart.remocontract.entity.ai.AiCameraFlipMirror;
import com.pelbero.obsbot.smart.remocontract.entity.ai.AiCameraFocus;
import com.pelbero.obsbot.smart.remocontract.entity.ai.AiControlParams;
import com.pelbero.obsbot.smart.remocontract.entity.ai.AiFrameCheckBox;
import com.pelbero.obsbot.smart.remocontract.entity.ai.AiFrameTarget;
import com.pelbero.obsbot.smart.remocontract.entity.ai.AiGestureConfig;
import com.pelbero.obsbot.smart.remocontract.entity.ai.AiPushViewInfo;
import com.pelbero.obsbot.smart.remocontract.entity.ai.AiQuickStatus;
import com.pelbero.obsbot.smart.remocontract.entity.ai.AiStatus;
import com.pelbero.obsbot.smart.remocontract.entity.ai.AiStatusHandle;
import com.pelbero.obsbot.smart.remocontract.entity.ai.AiTlvTimeStamp;
import com.pelbero.obsbot.smart.remocontract.entity.ai.AiTrackTargetInfo;
import com.pelbero.obsbot.smart.remocontract.entity.ai.AiVersion;
import com.pelbero.obsbot.smart.remocontract.entity.gimbal.AllPresetPosition;
import com.pelbero.obsbot.smart.remocontract.entity.gimbal.PresetPosition;

/**
 * ai相关状态更新的地方
 */
public class AiStatusManager {

    /**
     * The one backing store for all state exposed here. It is created with the manager and never
     * reassigned, so getters keep returning the objects that live inside it.
     */
    private final AiStatusHandle aiStatusHandle = new AiStatusHandle();

    private AiStatusManager() {

    }

    /**
     * Each call returns the same instance, which the holder class creates on first use.
     */
    public static AiStatusManager obtain() {
        return SingletonHolder.INSTANCE;
    }

    public AiTlvTimeStamp getAiTlvTimeStamp() {
        return aiStatusHandle.getAiTlvTimeStamp();
    }

    public AiFrameTarget getAiFrameTarget() {
        return aiStatusHandle.getAiFrameTarget();
    }


    public AiFrameCheckBox getAiFrameCheckBox() {
        return aiStatusHandle.getAiFrameCheckBox();
    }

    /**
     * 获取推送的框信息
     */
    public AiPushViewInfo getAiPushViewInfo() {
        // Returns the handle's object itself, so callers that change it change the shared state.
        return aiStatusHandle.getAiPushViewInfo();
    }

    /**
     * 获取没有锁定目标信息
     */

    public AiPushViewInfo getNoneTargetViewInfo(){
       return aiStatusHandle.getNoneTargetViewInfo();
    }


    /**
     * AI的版本信息
     */
    public AiVersion getAiVersion() {
        return aiStatusHandle.getAiVersion();
    }


    public AiControlParams getAiControlParams() {
        return aiStatusHandle.getAiControlParams();
    }

    /**
     * AI快速状态
     */
    public AiQuickStatus getAiQuickStatus() {
        return aiStatusHandle.getAiQuickStatus();
    }

    /**
     * ai打开的状态
     */
    public boolean isAiEnableState() {
        return aiStatusHandle.isAiEnableState();
    }

    /**
     * Writes go straight to the shared handle, so the new value is seen by every caller of
     * isAiEnableState.
     */
    public void setAiEnableState(boolean state) {
        aiStatusHandle.setAiEnableState(state);
    }

    /**
     * The value is kept as a raw byte. Its encoding comes from AiStatusHandle, not from this
     * class.
     */
    public byte getGimbalTrackEnableState() {
        return aiStatusHandle.getGimbalTrackEnableState();
    }

    public void setGimbalTrackEnableState(byte gimbalTrackEnableState) {
        aiStatusHandle.setGimbalTrackEnableState(gimbalTrackEnableState);
    }

    public AiStatus getAiStatus() {
        return aiStatusHandle.getAiStatus();
    }

    public AiCameraFocus getAiCameraFocus() {
        return aiStatusHandle.getAiCameraFocus();
    }

    public AiCameraFlipMirror getAiCameraFlipMirror() {
        return aiStatusHandle.getAiCameraFlipMirror();
    }

    public AiBoxPush getAiBoxPush() {
        return aiStatusHandle.getAiBoxPush();
    }

    /**
     * 重置所有预置位数据
     */
    public void restoreAllPresetPosition() {
        // The reset is delegated to the handle. A caller that saved an AllPresetPosition reference
        // earlier should fetch it again through getAllPresetPosition afterwards.
        aiStatusHandle.restoreAllPresetPosition();
    }

    public AllPresetPosition getAllPresetPosition() {
        // The push parser calls setCover on this object after a preset re-query, so readers see
        // that flag here.
        return aiStatusHandle.getAllPresetPosition();
    }


    public AiTrackTargetInfo getAiTrackTargetInfo() {
        return aiStatusHandle.getAiTrackTargetInfo();
    }

   public AiGestureConfig getAiGestureConfig() {
       return aiStatusHandle.getAiGestureConfig();
   }

   public PresetPosition getInitPresetPosition() {
       return aiStatusHandle.getInitPresetPosition();
   }

   public RouterPushStatus getRouterPushStatus() {
       return aiStatusHandle.getRouterPushStatus();
   }

   /**
    * The JVM initializes this class, and with it INSTANCE, only when obtain() first touches it,
    * which makes creation lazy and thread-safe without locks.
    */
   public static class SingletonHolder {
       private static final AiStatusManager INSTANCE = new AiStatusManager();

       private SingletonHolder() {

       }
   }
}
