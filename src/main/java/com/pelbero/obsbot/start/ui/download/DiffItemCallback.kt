package com.pelbero.obsbot.start.ui.download

import androidx.recyclerview.widget.DiffUtil
import zlc.season.rxdownload3.core.Mission

/**
 * Item rule of the download list, the same as DownloadListDiff: a download row is the same item
 * only as the same instance, an upload row by equals2.
 */
class DiffItemCallback : DiffUtil.ItemCallback<Mission>() {
    override fun areItemsTheSame(oldItem: Mission, newItem: Mission): Boolean {
        return if (!oldItem.isUpload) oldItem === newItem else oldItem.equals2(newItem)
    }

    override fun areContentsTheSame(oldItem: Mission, newItem: Mission): Boolean {
        return if (!oldItem.isUpload) oldItem == newItem else oldItem.equals2(newItem)
    }
}
