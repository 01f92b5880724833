/*
 * Room query result that pairs an embedded SRTQueryEntity row with the ConfigSRTBean rows whose
 * srtId matches it.
 */
package com.pelbero.obsbot.database.entity

import androidx.room.Embedded
import androidx.room.Relation

class SRTEntity {

    @Embedded
    var srtQueryResponse: SRTQueryEntity? = null

    @Relation(parentColumn = "srtId", entityColumn = "srtId")
    var configSRTList: List<ConfigSRTBean>? = null

}
