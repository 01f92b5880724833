package com.pelbero.obsbot.database.entity

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(tableName = "ConfigSRTInfo")
@Keep
class ConfigSRTInfo : Serializable{

    @PrimaryKey(autoGenerate = true)
    var beanId: Long = 0

    var user_id = ""

}
