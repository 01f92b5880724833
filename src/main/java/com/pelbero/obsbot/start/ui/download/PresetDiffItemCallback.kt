/*
 * Item callback for preset rows that never matches any two items, so each submitted list is diffed
 * as all old rows removed and all new rows inserted.
 */
package com.pelbero.obsbot.start.ui.download

import androidx.recyclerview.widget.DiffUtil
import com.pelbero.obsbot.database.entity.ConfigPresetBean

class PresetDiffItemCallback : DiffUtil.ItemCallback<ConfigPresetBean>() {
    override fun getChangePayload(oldItem: ConfigPresetBean, newItem: ConfigPresetBean): Any? {
        return super.getChangePayload(oldItem, newItem)
    }

    override fun areItemsTheSame(oldItem: ConfigPresetBean, newItem: ConfigPresetBean): Boolean {
        return false
    }

    override fun areContentsTheSame(
        oldItem: ConfigPresetBean,
        newItem: ConfigPresetBean
    ): Boolean {
        return false
    }
}
