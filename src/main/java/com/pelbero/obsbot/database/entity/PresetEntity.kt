/*
 * Room query result that pairs an embedded PresetQueryEntity row with the ConfigPresetBean rows
 * sharing its srtId.
 */
package com.pelbero.obsbot.database.entity

import androidx.room.Embedded
import androidx.room.Relation

class PresetEntity {
    @Embedded
    var presetQueryEntity: PresetQueryEntity? = null

    @Relation(parentColumn = "srtId", entityColumn = "srtId")
    var configPresetList: List<ConfigPresetBean>? = null

}
