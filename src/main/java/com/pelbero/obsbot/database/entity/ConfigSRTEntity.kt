package com.pelbero.obsbot.database.entity

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(tableName = "ConfigSRTEntity")
@Keep
class ConfigSRTEntity : Serializable {

    @PrimaryKey(autoGenerate = true)
    var beanId: Long = 0

    var user_id = ""
    var id = 0
    var pattern = "listener"
    var local_ip = ""
    var target_ip = ""
    var port = ""

    /**
     * The text is labelled ConfigSRTBean, so log output from both classes begins the same way.
     */
    override fun toString(): String {
        return "ConfigSRTBean(user_id='$user_id', id=$id, pattern='$pattern', local_ip='$local_ip', target_ip='$target_ip', port='$port', stream_id='$stream_id', delay=$delay, encode_state=$encode_state, password='$password', encode_algorithm='$encode_algorithm', stream_name='$stream_name', caller_chosen_flag=$caller_chosen_flag)"
    }

    var stream_id = ""
    var delay = 120
    var encode_state = false
    var password = ""
    var encode_algorithm = "AES 128"
    var stream_name = "SRT Caller"

    var caller_chosen_flag = false
}
