/*
 * Room entity holding one camera preset for a user, with helpers that turn stored fields into
 * device parameter numbers. dataRestore copies settings from another bean, clone gives a
 * field-for-field copy, and compareTo orders presets by pattern_no. equals and hashCode use the
 * same setting fields and leave out entityId, userId and srtId, so presets from different rows or
 * users can compare equal.
 */
package com.pelbero.obsbot.database.entity

import android.text.TextUtils
import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(tableName = "ConfigPresetBean")
@Keep
class ConfigPresetBean : Serializable, Cloneable, Comparable<ConfigPresetBean> {
    /**
     * 0 lets Room assign a new id on insert. A clone keeps the source's id, so inserting it with
     * REPLACE overwrites the original row.
     */
    @PrimaryKey(autoGenerate = true)
    public var entityId: Long = 0L

    var id: Int = 0

    /**
     * The getter turns both null and "" into "", so callers, equals and hashCode never see null
     * for this field.
     */
    var name: String? = null
        get() {
            return if (field.isNullOrEmpty()) "" else field
        }

    /**
     * The getter turns null into "" here too, so the !! in compareTo never meets null.
     */
    var pattern_no: String? = null
        get() {
            return if (field.isNullOrEmpty()) "" else field
        }

    var userId: String = ""

    /**
     * 参数配置的合集json 格式 包含
     */
    @Ignore
    var config_json: String? = null

    /**
     * 34 is 0x22, numerically equal to REMO_IQ_AE_SHUTTER_TIME_1_25, and getShutterSpeedParam
     * returns it unchanged.
     */
    var shutter_speed: Int = 34

    /**
     * Exponent for getISOParma, which returns 100 × 2^iso: 0 gives 100 and 3 gives 800. The
     * product fits an Int only up to iso 24.
     */
    var iso: Int = 0

    /**
     * 1 maps to index 9 through evData2Index, the middle of 0..18.
     */
    var ev: Int = 1

    var color_temperature: Int = 50

    var sharpness: Int = 50

    var contrast: Int = 50

    var saturation: Int = 50

    var hue: Int = 50

    var brightness: Int = 50

    var mirrorData: Boolean = false

    var hdrData: Boolean = false

    var autoExposure: Boolean = false

    var target_autoExposure: Boolean = false

    var whiteBalance: Int = 0

    var flickerFree: Int = 0

    /**
     * 风格
     */
    var styleData: Int = 0

    var trackingSpeed: Int = 2

    var trackingMode: Int = 0

    var srtId: Long = 0

    /**
     * Object.clone copies every field, including entityId, userId and srtId. All fields are
     * primitives or Strings, so later assignments on either copy do not affect the other.
     */
    public override fun clone(): ConfigPresetBean = try {
        super.clone() as ConfigPresetBean
    } catch (e: CloneNotSupportedException) {
        e.printStackTrace()
        ConfigPresetBean()
    }

    /**
     * Copies every setting field from bean except entityId, userId and srtId, and copies name only
     * when ignoreName is false. A null bean leaves this object unchanged. config_json is copied
     * although Room does not store it, so a bean reloaded from the table has it null again.
     */
    fun dataRestore(bean: ConfigPresetBean?, ignoreName: Boolean) {
        if (bean == null) return
        id = bean.id
        if (!ignoreName) {
            name = bean.name
        }
        pattern_no = bean.pattern_no
        config_json = bean.config_json
        shutter_speed = bean.shutter_speed
        iso = bean.iso
        ev = bean.ev
        color_temperature = bean.color_temperature
        sharpness = bean.sharpness
        contrast = bean.contrast
        saturation = bean.saturation
        hue = bean.hue
        brightness = bean.brightness
        mirrorData = bean.mirrorData
        hdrData = bean.hdrData
        autoExposure = bean.autoExposure
        target_autoExposure = bean.target_autoExposure
        whiteBalance = bean.whiteBalance
        flickerFree = bean.flickerFree
        styleData = bean.styleData
        trackingSpeed = bean.trackingSpeed
        trackingMode = bean.trackingMode
    }

    /**
     * Maps EV codes to an index from 0 to 18. Codes 1..10 become 9..18 (1 → 9, 10 → 18), codes
     * 17..25 become 8..0 (17 → 8, 25 → 0), and any other value, including 0 and 11..16, gives 9.
     */
    fun evData2Index(value: Int): Int =
        if (1 <= value && value < 11) value + 8 else if (17 <= value && value < 26) 25 - value else 9

    /**
     * Inverse of evData2Index on 0..18: 9 → 1, 18 → 10, 8 → 17, 0 → 25. There is no range check,
     * so 19 gives 11 and -1 gives 26.
     */
    fun evIndex2Data(index: Int): Int = if (index >= 9) index - 8 else 25 - index


    /**
     *  0x01-手动曝光(默认-手动)   02-自动曝光(自动)
     */
    fun getAEParam(): Int = if (autoExposure) 2 else 1

    fun getShutterSpeedParam(): Int = shutter_speed

    /**
     *   0x64-ISO 100
     */
    fun getISOParma(): Int = 100 * (1 shl iso)

    /**
     *  0x01-自动白平衡   0xff-色温
     */
    fun getColorTemperatureParam(): Int {
        // Returns color_temperature × 100 only when whiteBalance is 255, so the default 50 gives
        // 5000. Any other whiteBalance, including the default 0, gives 0.
        var value = 0
        when (whiteBalance) {
            255 -> {
                value = color_temperature * 100
            }
            else -> {
                value = 0
            }
        }
        return value
    }

    /**
     * 镜像 0x04，非镜像 0x05
     */
    fun getMirrorParam() = if (mirrorData) 0x04 else 0x05

    fun getHDRParam() = if (hdrData) 0x01 else 0x00

    /**
     * 0x00 追踪开关(打开)
     * 0x01 追踪开关(关闭)
     * 0x02 追踪取消
     * 0x03 框选追踪
     */
    fun getTrackModeParam() = when (trackingMode) {
        // Modes 1..3 pass through unchanged. Any other value, such as ConfigPresetEntity's default
        // of -1, becomes 0x00.
        1 -> 0x01
        2 -> 0x02
        3 -> 0x03
        else -> 0x00
    }

    /**
     * Returns the same mapping as getTrackModeParam, applied to the argument; trackingMode itself
     * is not assigned.
     */
    fun setTrackModeParam(value: Int) = when (value) {
        1 -> 0x01
        2 -> 0x02
        3 -> 0x03
        else -> 0x00
    }

    /**
     * Non-empty pattern_no values compare as strings, so "10" sorts before "9". An empty value
     * sorts before any non-empty one, and two empty values compare equal.
     */
    override fun compareTo(other: ConfigPresetBean): Int {
        if (TextUtils.isEmpty(pattern_no).not() && TextUtils.isEmpty(other.pattern_no).not()) {
            return pattern_no!!.compareTo(other.pattern_no!!)
        } else if (TextUtils.isEmpty(pattern_no) && TextUtils.isEmpty(other.pattern_no)) {
            return 0
        } else if (TextUtils.isEmpty(pattern_no)) {
            return -1
        } else if (TextUtils.isEmpty(other.pattern_no)) {
            return 1
        }
        return 0
    }

    /**
     * Compares id, name, pattern_no, config_json and every setting field, but not entityId, userId
     * or srtId.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ConfigPresetBean

        if (id != other.id) return false
        if (name != other.name) return false
        if (pattern_no != other.pattern_no) return false
        if (config_json != other.config_json) return false
        if (shutter_speed != other.shutter_speed) return false
        if (iso != other.iso) return false
        if (ev != other.ev) return false
        if (color_temperature != other.color_temperature) return false
        if (sharpness != other.sharpness) return false
        if (contrast != other.contrast) return false
        if (saturation != other.saturation) return false
        if (hue != other.hue) return false
        if (brightness != other.brightness) return false
        if (mirrorData != other.mirrorData) return false
        if (hdrData != other.hdrData) return false
        if (autoExposure != other.autoExposure) return false
        if (target_autoExposure != other.target_autoExposure) return false
        if (whiteBalance != other.whiteBalance) return false
        if (flickerFree != other.flickerFree) return false
        if (styleData != other.styleData) return false
        if (trackingSpeed != other.trackingSpeed) return false
        if (trackingMode != other.trackingMode) return false

        return true
    }

    /**
     * Uses the same fields as equals, so equal beans hash alike.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (pattern_no?.hashCode() ?: 0)
        result = 31 * result + (config_json?.hashCode() ?: 0)
        result = 31 * result + shutter_speed
        result = 31 * result + iso
        result = 31 * result + ev
        result = 31 * result + color_temperature
        result = 31 * result + sharpness
        result = 31 * result + contrast
        result = 31 * result + saturation
        result = 31 * result + hue
        result = 31 * result + brightness
        result = 31 * result + mirrorData.hashCode()
        result = 31 * result + hdrData.hashCode()
        result = 31 * result + autoExposure.hashCode()
        result = 31 * result + target_autoExposure.hashCode()
        result = 31 * result + whiteBalance
        result = 31 * result + flickerFree
        result = 31 * result + styleData
        result = 31 * result + trackingSpeed
        result = 31 * result + trackingMode
        return result
    }

    override fun toString(): String {
        return "ConfigPresetBean(id=$id, name=$name, pattern_no=$pattern_no, config_json=$config_json, shutter_speed=$shutter_speed, iso=$iso, ev=$ev, color_temperature=$color_temperature, sharpness=$sharpness, contrast=$contrast, saturation=$saturation, hue=$hue, brightness=$brightness, mirrorData=$mirrorData, hdrData=$hdrData, autoExposure=$autoExposure, target_autoExposure=$target_autoExposure, whiteBalance=$whiteBalance, flickerFree=$flickerFree, styleData=$styleData, trackingSpeed=$trackingSpeed, trackingMode=$trackingMode)"
    }
}
