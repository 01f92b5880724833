/*
 * Keeps one lazily created holder object per kind of AI, gimbal-preset and router status, plus two
 * plain state values. Each getter creates its object on first use with double-checked locking over
 * a volatile field, so callers never receive null and concurrent first calls share one instance.
 * The lock is the AiStatusHandle class object, shared by every instance and every getter, so
 * first-time creation anywhere is serialized. restoreAllPresetPosition drops the preset holder so
 * that the next getter call builds a fresh one.
 */
package com.pelbero.obsbot.smart.remocontract.entity.ai;

import com.pelbero.obsbot.smart.remocontract.entity.RouterPushStatus;
import com.pelbero.obsbot.smart.remocontract.entity.gimbal.AllPresetPosition;
import com.pelbero.obsbot.smart.remocontract.entity.gimbal.PresetPosition;

public class AiStatusHandle {

    /**
     * Volatile so that a thread skipping the lock still sees a fully published object once another
     * thread has assigned it.
     */
    private volatile PresetPosition initPresetPosition;
    private volatile AllPresetPosition allPresetPosition;
    private volatile AiStatus aiStatus;
    private volatile AiVersion aiVersion;
    private volatile AiTlvTimeStamp aiTlvTimeStamp;
    private volatile AiQuickStatus aiQuickStatus;
    private volatile AiFrameCheckBox aiFrameCheckBox;
    private volatile AiFrameTarget aiFrameTarget;
    private volatile AiTrackTargetInfo aiTrackTargetInfo;
    private volatile AiControlParams aiControlParams;
    private volatile AiGestureConfig aiGestureConfig;
    private volatile AiPushViewInfo aiPushViewInfo;
    private volatile AiPushViewInfo noneTargetViewInfo;
    private volatile AiBoxPush aiBoxPush;
    private volatile AiCameraFocus aiCameraFocus;
    private volatile AiCameraFlipMirror aiCameraFlipMirror;
    /**
     * These two are plain fields, neither volatile nor guarded, unlike the holders above. A write
     * from one thread has no guaranteed visibility to another.
     */
    private byte gimbalTrackEnableState;
    private boolean aiEnableState;
    private volatile RouterPushStatus routerPushStatus;

    /**
     * The first null check avoids taking the lock once the object exists. The second check, under
     * the lock, stops two threads that both saw null from each creating an object, with one
     * replacing the other's. Every holder getter below follows this pattern.
     */
    public AiBoxPush getAiBoxPush() {
        if (aiBoxPush == null) {
            // Locks on the class, not on this instance, so separate AiStatusHandle objects still
            // contend for this lock.
            synchronized (AiStatusHandle.class) {
                if (aiBoxPush == null) {
                    aiBoxPush = new AiBoxPush();
                }
            }
        }
        return aiBoxPush;
    }

    public AiCameraFlipMirror getAiCameraFlipMirror() {
        if (aiCameraFlipMirror == null) {
            synchronized (AiStatusHandle.class) {
                if (aiCameraFlipMirror == null) {
                    aiCameraFlipMirror = new AiCameraFlipMirror();
                }
            }
        }
        return aiCameraFlipMirror;
    }

    public AiCameraFocus getAiCameraFocus() {
        if (aiCameraFocus == null) {
            synchronized (AiStatusHandle.class) {
                if (aiCameraFocus == null) {
                    aiCameraFocus = new AiCameraFocus();
                }
            }
        }
        return aiCameraFocus;
    }

    public AiControlParams getAiControlParams() {
        if (aiControlParams == null) {
            synchronized (AiStatusHandle.class) {
                if (aiControlParams == null) {
                    aiControlParams = new AiControlParams();
                }
            }
        }
        return aiControlParams;
    }

    public AiFrameCheckBox getAiFrameCheckBox() {
        if (aiFrameCheckBox == null) {
            synchronized (AiStatusHandle.class) {
                if (aiFrameCheckBox == null) {
                    aiFrameCheckBox = new AiFrameCheckBox();
                }
            }
        }
        return aiFrameCheckBox;
    }

    public AiFrameTarget getAiFrameTarget() {
        if (aiFrameTarget == null) {
            synchronized (AiStatusHandle.class) {
                if (aiFrameTarget == null) {
                    aiFrameTarget = new AiFrameTarget();
                }
            }
        }
        return aiFrameTarget;
    }

    public AiGestureConfig getAiGestureConfig() {
        if (aiGestureConfig == null) {
            synchronized (AiStatusHandle.class) {
                if (aiGestureConfig == null) {
                    aiGestureConfig = new AiGestureConfig();
                }
            }
        }
        return aiGestureConfig;
    }

    public AiPushViewInfo getAiPushViewInfo() {
        if (aiPushViewInfo == null) {
            synchronized (AiStatusHandle.class) {
                if (aiPushViewInfo == null) {
                    aiPushViewInfo = new AiPushViewInfo();
                }
            }
        }
        return aiPushViewInfo;
    }

    /**
     * The returned object is shared, so its parserStatus writes straight into the instance every
     * caller holds.
     */
    public AiQuickStatus getAiQuickStatus() {
        if (aiQuickStatus == null) {
            synchronized (AiStatusHandle.class) {
                if (aiQuickStatus == null) {
                    aiQuickStatus = new AiQuickStatus();
                }
            }
        }
        return aiQuickStatus;
    }

    /**
     * The returned object is shared, so any parserStatus call on it changes what every holder of
     * the reference sees.
     */
    public AiStatus getAiStatus() {
        if (aiStatus == null) {
            synchronized (AiStatusHandle.class) {
                if (aiStatus == null) {
                    aiStatus = new AiStatus();
                }
            }
        }
        return aiStatus;
    }

    public AiTlvTimeStamp getAiTlvTimeStamp() {
        if (aiTlvTimeStamp == null) {
            synchronized (AiStatusHandle.class) {
                if (aiTlvTimeStamp == null) {
                    aiTlvTimeStamp = new AiTlvTimeStamp();
                }
            }
        }
        return aiTlvTimeStamp;
    }

    public AiTrackTargetInfo getAiTrackTargetInfo() {
        if (aiTrackTargetInfo == null) {
            synchronized (AiStatusHandle.class) {
                if (aiTrackTargetInfo == null) {
                    aiTrackTargetInfo = new AiTrackTargetInfo();
                }
            }
        }
        return aiTrackTargetInfo;
    }


    public AiVersion getAiVersion() {
        if (aiVersion == null) {
            synchronized (AiStatusHandle.class) {
                if (aiVersion == null) {
                    aiVersion = new AiVersion();
                }
            }
        }
        return aiVersion;
    }

    public AllPresetPosition getAllPresetPosition() {
        if (allPresetPosition == null) {
            synchronized (AiStatusHandle.class) {
                if (allPresetPosition == null) {
                    allPresetPosition = new AllPresetPosition();
                }
            }
        }
        return allPresetPosition;
    }

    public byte getGimbalTrackEnableState() {
        return gimbalTrackEnableState;
    }

    public PresetPosition getInitPresetPosition() {
        if (initPresetPosition == null) {
            synchronized (AiStatusHandle.class) {
                if (initPresetPosition == null) {
                    initPresetPosition = new PresetPosition();
                }
            }
        }
        return initPresetPosition;
    }


    /**
     * A second AiPushViewInfo, separate from aiPushViewInfo, so the two are created and updated
     * independently.
     */
    public AiPushViewInfo getNoneTargetViewInfo() {
        if (noneTargetViewInfo == null) {
            synchronized (AiStatusHandle.class) {
                if (noneTargetViewInfo == null) {
                    noneTargetViewInfo = new AiPushViewInfo();
                }
            }
        }
        return noneTargetViewInfo;
    }

    public RouterPushStatus getRouterPushStatus() {
        if (routerPushStatus == null) {
            synchronized (AiStatusHandle.class) {
                if (routerPushStatus == null) {
                    routerPushStatus = new RouterPushStatus();
                }
            }
        }
        return routerPushStatus;
    }

    public boolean isAiEnableState() {
        return aiEnableState;
    }

    /**
     * Only clears the field, without the lock. References already handed out keep the old object,
     * and the next getAllPresetPosition call creates a new one.
     */
    public void restoreAllPresetPosition() {
        allPresetPosition = null;
    }

    public void setAiEnableState(boolean aiEnableState) {
        this.aiEnableState = aiEnableState;
    }

    /**
     * Stored as a raw byte with no range check.
     */
    public void setGimbalTrackEnableState(byte gimbalTrackEnableState) {
        this.gimbalTrackEnableState = gimbalTrackEnableState;
    }
}
