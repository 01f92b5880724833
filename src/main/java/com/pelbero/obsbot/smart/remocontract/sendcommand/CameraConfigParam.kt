/*
 * Keeps one shared ConfigPresetBean, originalPresetConfig, in step with the camera's image and
 * tracking state. setParam copies an IqStatus into it through private setters and converts some
 * values on the way, such as ISO to a base-2 step and colour temperature divided by 100. The
 * public setters update the tracking, mirror and HDR fields one at a time. notifyProtoRotation
 * posts an event on the live bus only when the rotation value changes.
 */
package com.pelbero.obsbot.smart.remocontract.sendcommand

import com.pelbero.obsbot.database.entity.ConfigPresetBean
import com.pelbero.obsbot.log.UnitTest
import com.pelbero.obsbot.smart.remocontract.entity.camera.IqStatus
import com.solvevio.core.content.LiveStringBean
import eventbus.LiveEventBus

object CameraConfigParam {

    var mirrorOrflipValidStatus = false
    var b_flip = false
    var b_mirror = false
    var b_image_flip = false
    var b_image_mirror = false
    var protoRotation = 0
    /**
     * Every setter below writes into this one instance, overwriting fields in place, so anything
     * reading it sees whatever setParam or the public setters wrote last.
     */
    var originalPresetConfig = ConfigPresetBean()
    private val balanceTypeArray = intArrayOf(0, 1, 2, 3, 10, 255);
    private val styleArray = intArrayOf(0, 3, 2, 254);
    private val mirrorOpenArray = intArrayOf(2, 3, 6, 4, 1);
    private val mirrorOFFArray = intArrayOf(0, 5, 7);
    private fun setShutter(shutter: Int) {
        originalPresetConfig.shutter_speed = shutter
    }

    private fun setAutoExposure(exposure: Int) {
        // Only mode value 2 counts as automatic exposure; every other value stores false.
        originalPresetConfig.autoExposure = 2 == exposure
    }

    private fun setISO(iso: Int) {
        // Integer division runs first, then log base 2 is truncated: 800 becomes 8 and then 3,
        // while 600 becomes 6, then 2.58, then 2.
        originalPresetConfig.iso =
            (Math.log((iso / 100).toDouble()) / Math.log((2).toDouble()) / 1)
                .toInt()
    }

    private fun setColorTemperature(colorTemp: Int) {
        // Stored divided by 100 with truncation, so 5650 becomes 56.
        originalPresetConfig.color_temperature = colorTemp / 100
    }

    private fun setAntiflickMode(antiflick_mode: Int) {
        originalPresetConfig.flickerFree = antiflick_mode
    }

    private fun setBalanceType(balanceType: Int) {
        originalPresetConfig.whiteBalance = balanceType
    }

    private fun setStyle(styleValue: Int) {
        originalPresetConfig.styleData = styleValue

    }

    private fun setContras(contrast: Int) {
        originalPresetConfig.contrast = contrast
    }


    private fun setSharpness(sharpness: Int) {
        originalPresetConfig.sharpness = sharpness
    }

    private fun setSaturation(saturation: Int) {
        originalPresetConfig.saturation = saturation
    }

    private fun setHue(hue: Int) {
        originalPresetConfig.hue = hue
    }

    private fun setBrightness(brightness: Int) {
        originalPresetConfig.brightness = brightness
    }


    private fun setEv(ev: Int) {
        originalPresetConfig.ev = ev
    }


    fun setTrackMode(trackMode: Int) {
        originalPresetConfig.trackingMode = originalPresetConfig.setTrackModeParam(trackMode)
    }


    fun setTrackSpeed(trackSpeed: Int) {
        originalPresetConfig.trackingSpeed = trackSpeed
    }


    //重置状态
    fun restoreData() {
        // Only the flag is cleared; originalPresetConfig keeps its values.
        mirrorOrflipValidStatus = false
    }

    fun setMirrorFlip(flip: Int) {
        // True when the code is one of mirrorOpenArray's values, so 3 gives true and 5 gives
        // false.
        originalPresetConfig.mirrorData = mirrorOpenArray.contains(flip)
    }

    /**
     * HRD模式
     */
    fun setHRDMode(hdrMode: Int) {
        originalPresetConfig.hdrData = hdrMode != 0
    }

    private fun setFaceAutoExposure(faceAutoExposure: Boolean) {
        originalPresetConfig.target_autoExposure = faceAutoExposure
    }

    fun setParam(iqStatus: IqStatus?) {
        // A null status leaves the preset unchanged. lightModeValue feeds whiteBalance, and
        // whiteBalanceParam feeds the colour temperature.
        iqStatus?.apply {
            setStyle(styleValue)
            setSharpness(sharpness)
            setContras(contrast)
            setSaturation(saturation)
            setHue(hue)
            setBrightness(brightness)
            setBalanceType(lightModeValue)
            setColorTemperature(whiteBalanceParam)
            setAntiflickMode(antiflick_mode)
            setFaceAutoExposure(isFaceAeEnable)
            setAutoExposure(mode)
            setISO(runtime_iso)
            setEv(getpGearEvBias())
            setShutter(runtime_shutter)
        }
    }

    fun notifyProtoRotation(rotation: Int) {
        // Repeated calls with the same rotation post nothing; the first call posts unless rotation
        // equals the initial 0.
        if (protoRotation != rotation) {
            UnitTest.logTemp(
                UnitTest.VERTICAL_TAG,
                "更新Proto方向参数 方向切换protoRotation= $protoRotation   rotation=$rotation"
            );
            val isVertical = rotation == 1 || rotation == 3
            val channel = LiveEventBus.getInstance()
                .getChannel("PLATFORM_LIVE_EVENT_BEAN_KEY", LiveStringBean::class.java)
            val liveStringBean = LiveStringBean()
            liveStringBean.eventKey = "DEVICE_ROTATION_HAVE_CHANGE"
            liveStringBean.value = isVertical
            channel.post(liveStringBean)
        }
        // Updated after the post, so the comparison above always sees the previous value.
        protoRotation = rotation
    }
}
