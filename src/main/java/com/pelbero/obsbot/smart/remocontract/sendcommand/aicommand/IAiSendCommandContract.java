/*
 * Declares the AI, zoom, gesture, gimbal motion and preset, and camera orientation commands. Every
 * method takes an IDefaultCommandContract as its last parameter; RouterPingHelper shows this type
 * as a lambda that receives a success value. Setters take their values before that callback, and
 * many settings come as set and query pairs, e.g. setTrackSpeed with queryTrackSpeed.
 */
package com.pelbero.obsbot.smart.remocontract.sendcommand.aicommand;

import com.pelbero.obsbot.smart.remocontract.sendcommand.base.IDefaultCommandContract;

/**
 * ai的
 */

public interface IAiSendCommandContract {

    /**
     * Work mode comes before sub-mode, and both are single bytes.
     */
    public void setAiWorkMode(byte workMode, byte subMode,IDefaultCommandContract iDefaultCommandContract);

    /**
     * Takes ints for state and type, unlike the byte modes of setAiWorkMode.
     */
    public void setTrackMode(int trackModeState, int trackModeType, IDefaultCommandContract iDefaultCommandContract);


    public void queryTrackModeStatus(IDefaultCommandContract iDefaultCommandContract);


    public void setTrackSpeed(byte trackSpeed, IDefaultCommandContract iDefaultCommandContract);

    public void queryTrackSpeed(IDefaultCommandContract iDefaultCommandContract);

    /**
     * setHumanAutoZoomSpeedRectMode and setHumanAutoScaleRectMode each take one byte named
     * rectMode, and each has its own query.
     */
    public void setHumanAutoZoomSpeedRectMode(byte rectMode, IDefaultCommandContract iDefaultCommandContract);

    public void queryHumanAutoZoomSpeedRectMode(IDefaultCommandContract iDefaultCommandContract);

    public void setHumanAutoScaleRectMode(byte rectMode, IDefaultCommandContract iDefaultCommandContract);

    public void queryHumanAutoScaleRectMode(IDefaultCommandContract iDefaultCommandContract);

    /**
     * The X and Y offsets are set by separate calls, and each has its own query.
     */
    public void setHumanOffsetX(float humanOffsetX, IDefaultCommandContract iDefaultCommandContract);


    public void queryHumanOffsetX(IDefaultCommandContract iDefaultCommandContract);

    public void setHumanOffsetY(float humanOffsetY, IDefaultCommandContract iDefaultCommandContract);

    public void queryHumanOffsetY(IDefaultCommandContract iDefaultCommandContract);
    /**
     * AI指令
     */
    public void setMiddleTarget(IDefaultCommandContract iDefaultCommandContract);

    /**
     * Like setMiddleTarget, this takes only the callback, unlike the point and box selections that
     * follow.
     */
    public void setBiggestTarget(IDefaultCommandContract iDefaultCommandContract);

    /**
     * The point coordinates are floats, and deviceCategory is an extra int passed with them.
     */
    public void setPointSelectTarget(float x, float y, int deviceCategory, IDefaultCommandContract iDefaultCommandContract);

    /**
     * Bounds go max before min on each axis, x before y. All four are floats, so swapped arguments
     * still compile.
     */
    public void setBoxSelectTarget(float xMax, float xMin, float yMax, float yMin, IDefaultCommandContract iDefaultCommandContract);

    public void deleteTarget(IDefaultCommandContract iDefaultCommandContract);


    //跟踪的
    //********************aiData***********************************************************
    public void queryAiVersion(IDefaultCommandContract iDefaultCommandContract);


    public void queryAiStatus(IDefaultCommandContract iDefaultCommandContract);


    public void queryAiQuickStatus(IDefaultCommandContract iDefaultCommandContract);

    public void queryCameraMaxFocusRange(IDefaultCommandContract iDefaultCommandContract);

    public void queryCameraFocusRatio(IDefaultCommandContract iDefaultCommandContract);


    /**
     * Has the same parameters as setCameraFocusSpeedAndRatio; which command runs depends on the
     * method called, not on the arguments.
     */
    public void setCameraFocusSpeed(int cameraZoomCtrlMode, float cameraZoomSpeed, IDefaultCommandContract iDefaultCommandContract);

    public void setCameraFocusSpeedAndRatio(int cameraZoomCtrlMode, float cameraZoomSpeed, IDefaultCommandContract iDefaultCommandContract);


    /**
     * Shares its speed-and-time parameter list with increaseZoom.
     */
    public void reduceZoom(float exPosSpeed, int exPosTime, IDefaultCommandContract iDefaultCommandContract);


    public void moveViewMiddlePoint(float xValue, float yValue, IDefaultCommandContract iDefaultCommandContract);

    public void increaseZoom(float exPosSpeed, int exPosTime, IDefaultCommandContract iDefaultCommandContract);


    public void setGestureRecordEnableState(byte gestureEnableState, IDefaultCommandContract iDefaultCommandContract);


    public void queryGestureRecordEnableState(IDefaultCommandContract iDefaultCommandContract);


    /**
     * Reuses the parameter name gestureEnableState, as setGestureDynamicScaleMirror does, though
     * the two are separate commands.
     */
    public void setGestureDynamicScale(byte gestureEnableState, IDefaultCommandContract iDefaultCommandContract);


    public void setGestureDynamicScaleMirror(byte gestureEnableState, IDefaultCommandContract iDefaultCommandContract);


    public void setGestureFocusEnableState(byte gestureEnableState, IDefaultCommandContract iDefaultCommandContract);


    public void queryGestureFocusEnableState(IDefaultCommandContract iDefaultCommandContract);


    /**
     * The gesture focus ratio is a float, while the other gesture setters here take bytes.
     */
    public void setCameraGestureFocusRatio(float cameraGestureFocusRatio, IDefaultCommandContract iDefaultCommandContract);

    public void queryCameraGestureFocusRatio(IDefaultCommandContract iDefaultCommandContract);


    public void setGestureSelectEnableState(byte gestureEnableState, IDefaultCommandContract iDefaultCommandContract);


    public void queryGestureSelectEnableState(IDefaultCommandContract iDefaultCommandContract);


    /**
     * The gesture type comes first, then the action for it.
     */
    public void setGestureAction(byte gestureType, byte gestureAction, IDefaultCommandContract iDefaultCommandContract);


    public void queryGestureAction(IDefaultCommandContract iDefaultCommandContract);


    public void queryAllGesture(IDefaultCommandContract iDefaultCommandContract);


    public void queryTrackTargetInfo(IDefaultCommandContract iDefaultCommandContract);


    public void setGestureEnableState(byte gestureEnableState, IDefaultCommandContract iDefaultCommandContract);


    public void queryGestureEnableState(IDefaultCommandContract iDefaultCommandContract);

    public void openOrCloseHumanTrackAutoScale(byte autoScaleEnable, IDefaultCommandContract iDefaultCommandContract);


    public void queryHumanTrackAutoScanEnable(IDefaultCommandContract iDefaultCommandContract);

    public void sendFaceFraming(byte faceFraming, IDefaultCommandContract iDefaultCommandContract);


    public void queryFaceFraming(IDefaultCommandContract iDefaultCommandContract);


    //**************************PTZ**************************************
    public void queryGimbalVersion(IDefaultCommandContract iDefaultCommandContract);


    public void queryGimbalStatus(IDefaultCommandContract iDefaultCommandContract);


    /**
     * Takes twelve arguments: an int style, a byte index, pitch, yaw and roll angles, the same
     * three speeds, aiOption, aiSpeed, a byte array and the callback. addGimbalPresetPosition and
     * updateGimbalPresetPosition repeat this list with commandId in place of style.
     */
    public void setGimbalInitPresetPosition(int style, byte index, float pitchAngle, float yawAngle, float rollAngle,
                                            float pitchRotateSpeed, float yawRotateSpeed, float rollRotateSpeed, float aiOption, float aiSpeed, byte[] bytes, IDefaultCommandContract iDefaultCommandContract);

    /**
     * The two type bytes come first, then sleepAngle, pitchAngle and yawAngle as floats.
     */
    public void sleepOrWakeGimbalPitchControl(byte sleepType, byte wakeUpType, float sleepAngle, float pitchAngle, float yawAngle, IDefaultCommandContract iDefaultCommandContract);


    /**
     * Angles are floats here and in setGimbalMotorAngles, in pitch, yaw, roll order as in every
     * gimbal method here.
     */
    public void setGimbalEulerAngles(float pitchAngle, float yawAngle, float rollAngle, IDefaultCommandContract iDefaultCommandContract);

    public void setGimbalMotorAngles(float pitchAngle, float yawAngle, float rollAngle, IDefaultCommandContract iDefaultCommandContract);

    public void setGimbalRotateSpeed(float pitchRotateSpeed, float yawRotateSpeed, float rollRotateSpeed, IDefaultCommandContract iDefaultCommandContract);


    /**
     * Times come first, then angles, and all six are ints, unlike the float angles of
     * setGimbalEulerAngles.
     */
    public void setGimbalRotateTimeAndEulerAngles(int pitchRotateTime, int yawRotateTime, int rollRotateTime,
                                                  int pitchAngle, int yawAngle, int rollAngle, IDefaultCommandContract iDefaultCommandContract);

    public void setGimbalRotateTimeAndMotorAngles(int pitchRotateTime, int yawRotateTime, int rollRotateTime,
                                                  int pitchAngle, int yawAngle, int rollAngle, IDefaultCommandContract iDefaultCommandContract);

    /**
     * Speeds are floats but angles stay ints, as in setGimbalRotateSpeedAndMotorAngles.
     */
    public void setGimbalRotateSpeedAndEulerAngles(float pitchRotateSpeed, float yawRotateSpeed, float rollRotateSpeed,
                                                   int pitchAngle, int yawAngle, int rollAngle, IDefaultCommandContract iDefaultCommandContract);

    public void setGimbalRotateSpeedAndMotorAngles(float pitchRotateSpeed, float yawRotateSpeed, float rollRotateSpeed,
                                                   int pitchAngle, int yawAngle, int rollAngle, IDefaultCommandContract iDefaultCommandContract);

    /**
     * Float speeds come before int times.
     */
    public void setGimbalRotateSpeedAndTime(float pitchRotateSpeed, float yawRotateSpeed, float rollRotateSpeed,
                                            int pitchRotateTime, int yawRotateTime, int rollRotateTime, IDefaultCommandContract iDefaultCommandContract);


    /**
     * Takes a preset id and a float speed; queryGimbalPresetById and deleteGimbalPresetById take
     * the id alone.
     */
    public void activeGimbalPresetById(int commandId, float exPosSpeed, IDefaultCommandContract iDefaultCommandContract);

    /**
     * The only query here that takes an argument besides the callback.
     */
    public void queryGimbalPresetById(int commandId, IDefaultCommandContract iDefaultCommandContract);

    public void queryAllGimbalPreset(IDefaultCommandContract iDefaultCommandContract);


    public void addGimbalPresetPosition(int commandId, byte index, float pitchAngle, float yawAngle, float rollAngle,
                                        float pitchRotateSpeed, float yawRotateSpeed, float rollRotateSpeed, float aiOption, float aiSpeed, byte[] bytes, IDefaultCommandContract iDefaultCommandContract);


    public void deleteGimbalPresetById(int commandId, IDefaultCommandContract iDefaultCommandContract);


    public void updateGimbalPresetPosition(int commandId, byte index, float pitchAngle, float yawAngle, float rollAngle,
                                           float pitchRotateSpeed, float yawRotateSpeed, float rollRotateSpeed, float aiOption, float aiSpeed, byte[] bytes, IDefaultCommandContract iDefaultCommandContract);


    /**
     * Takes just the id and a byte array, without the angle and speed arguments of
     * updateGimbalPresetPosition.
     */
    public void updateGimbalPresetName(int commandId, byte[] bytes, IDefaultCommandContract iDefaultCommandContract);


    /**
     * The init-preset query, reset and activate calls take only the callback; the position itself
     * is set through setGimbalInitPresetPosition.
     */
    public void queryGimbalInitPreset(IDefaultCommandContract iDefaultCommandContract);


    public void resetGimbalInitPreset(IDefaultCommandContract iDefaultCommandContract);


    public void activeGimbalInitPreset(IDefaultCommandContract iDefaultCommandContract);


    /**
     * Set with one float, while queryGimbalSpeed takes only the callback.
     */
    public void setGimbalSpeed(float speed, IDefaultCommandContract iDefaultCommandContract);

    public void queryGimbalSpeed(IDefaultCommandContract iDefaultCommandContract);


    public void stopGimbal(IDefaultCommandContract iDefaultCommandContract);


    public void queryAiControlParams(IDefaultCommandContract iDefaultCommandContract);


    //******************切换模式******************************
    public void setAiEnableState(byte aiEnableState, IDefaultCommandContract iDefaultCommandContract);


    public void queryGimbalTrackEnableState(IDefaultCommandContract iDefaultCommandContract);


    public void setGimbalTrackEnableState(byte gimbalFollowState, IDefaultCommandContract iDefaultCommandContract);


    /**
     * Flip, mirror and rotation each take one byte, and setCameraMirrorAndFlip sends mirror then
     * flip in one call.
     */
    public void setCameraFlip(byte value, IDefaultCommandContract iDefaultCommandContract);

    public void setCameraMirror(byte value, IDefaultCommandContract iDefaultCommandContract);

    public void setCameraRotation(byte value, IDefaultCommandContract iDefaultCommandContract);

    public void setCameraMirrorAndFlip(byte mirror, byte flip, IDefaultCommandContract iDefaultCommandContract);

    public void stopCameraFocus(IDefaultCommandContract iDefaultCommandContract);
}
