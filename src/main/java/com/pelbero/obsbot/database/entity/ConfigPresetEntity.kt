/*
 * Room entity with the same preset settings as ConfigPresetBean, but with the key and user column
 * named beanId and user_id and without config_json or srtId. Its defaults differ: shutter_speed is
 * 33, ev is 18 and trackingMode is -1.
 */
package com.pelbero.obsbot.database.entity

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(tableName = "ConfigPresetEntity")
@Keep
class ConfigPresetEntity : Serializable {
    @PrimaryKey(autoGenerate = true)
    var beanId = 0L

    var id: Int = 0

    var user_id: String = ""

    var name: String? = ""

    var pattern_no: String = ""

    var shutter_speed: Int = 33

    var iso: Int = 0

    var ev: Int = 18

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

    /**
     * -1 matches none of the cases in ConfigPresetBean.getTrackModeParam and maps to 0x00.
     */
    var trackingMode: Int = -1


}
