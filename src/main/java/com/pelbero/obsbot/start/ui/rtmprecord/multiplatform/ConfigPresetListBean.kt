/*
 * Response object holding a list of config presets and the time of the latest update, and
 * extending ErrorCodeBack.
 */
package com.pelbero.obsbot.start.ui.rtmprecord.multiplatform

import com.pelbero.obsbot.database.entity.ConfigPresetBean
import com.pelbero.obsbot.remocontract.entity.login.ErrorCodeBack

class ConfigPresetListBean : ErrorCodeBack() {
    var config_list: List<ConfigPresetBean>? = null
    /**
     * Stays 0 until a value is set.
     */
    var latest_update_timestamp: Long = 0
    override fun toString(): String {
        return "ConfigPresetListBean(config_list=$config_list, latest_update_timestamp=$latest_update_timestamp)"
    }

}
