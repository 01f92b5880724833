/*
 * Room entity for one SRT stream configuration, stored in the ConfigSRTBean table and grouped by
 * srtId so SRTEntity can load a set of them. Its getters hand text fields to callers, fill in a
 * default port and convert delay to and from text. Its equals and hashCode compare only the stream
 * settings, so two rows with different keys or timestamps can still match.
 */
package com.pelbero.obsbot.database.entity

import android.text.TextUtils
import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.pelbero.obsbot.database.trans2Int2
import java.io.Serializable

@Entity(tableName = "ConfigSRTBean")
@Keep
class ConfigSRTBean : Serializable, Cloneable, Comparable<ConfigSRTBean> {
    /**
     * Values for pattern; a new bean starts in listener mode.
     */
    companion object {
        const val LISTENER_MODE = "listener"
        const val CALLER_MODE = "caller"
    }

    /**
     * Left at 0 so Room assigns a new key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var entityId = 0L

    var srtId = 0L

    var user_id = ""
    var id = 0
    var pattern = LISTENER_MODE
    var local_ip = ""
    var target_ip = ""
    var port = ""
    var stream_id = ""
    var delay = 120
    var encode_state = false
    var password = ""
    var encode_algorithm = "AES 128"
    var stream_name = "SRT Caller"
    var caller_chosen_flag = false

    var latest_update_timestamp = 0L

    /**
     * Room does not store this field, so it is back at 120 whenever a bean is read from the
     * database.
     */
    @Ignore
    var cmdDelay = 120

    fun getStreamIdString(): String {
        return stream_id ?: ""
    }

    fun getStreamNameString(): String {
        if (TextUtils.isEmpty(stream_name)) {
            return ""
        }
        return stream_name
    }

    fun getPasswordString(): String {
        return password ?: ""
    }

    fun getTargetIpString(): String {
        return target_ip ?: ""
    }

    // Falls back to port 5000 when no port is set, and stores that value
    fun getPortString(): String {
        if (TextUtils.isEmpty(port) || "0" == port) {
            // The default is written into the field, so a later save, equals or hashCode sees
            // "5000" rather than the empty or "0" value.
            port = "5000"
        }
        return port
    }

    fun getDelayData(): String {
        return delay.toString()
    }

    fun setDelayData(delayData: String) {
        this.delay = delayData.trans2Int2()
    }


    /**
     * Sorts higher entityId first: this at 3 against other at 5 gives 2, which places this after
     * other.
     */
    override fun compareTo(other: ConfigSRTBean): Int {
        val id = other.entityId - entityId
        // Only when both beans are unsaved (entityId 0) does the order fall back to id, again
        // highest first.
        if (id == 0L && other.entityId == 0L && entityId == 0L) {
            return other.id - this.id
        }
        return id.toInt()
    }

    override fun toString(): String {
        return "ConfigSRTBean(entityId=$entityId, srtId=$srtId, user_id='$user_id', id=$id, pattern='$pattern', local_ip='$local_ip', target_ip='$target_ip', port='$port', stream_id='$stream_id', delay=$delay, encode_state=$encode_state, password='$password', encode_algorithm='$encode_algorithm', stream_name='$stream_name', caller_chosen_flag=$caller_chosen_flag, latest_update_timestamp=$latest_update_timestamp, delayData='${getDelayData()}')"
    }

    /**
     * Object.clone copies each field and shares the String values, which are immutable.
     */
    public override fun clone(): ConfigSRTBean {
        try {
            return super.clone() as ConfigSRTBean
        } catch (e: CloneNotSupportedException) {
            e.printStackTrace()
            return ConfigSRTBean();
        }
    }

    /**
     * Leaves out entityId, srtId, id, latest_update_timestamp and cmdDelay, so a stored row and an
     * edited copy with the same settings are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ConfigSRTBean

        if (user_id != other.user_id) return false
        if (pattern != other.pattern) return false
        if (local_ip != other.local_ip) return false
        if (target_ip != other.target_ip) return false
        if (port != other.port) return false
        if (stream_id != other.stream_id) return false
        if (delay != other.delay) return false
        if (encode_state != other.encode_state) return false
        if (password != other.password) return false
        if (encode_algorithm != other.encode_algorithm) return false
        if (stream_name != other.stream_name) return false
        if (caller_chosen_flag != other.caller_chosen_flag) return false

        return true
    }

    /**
     * Uses the same fields as equals, so equal beans get equal hashes.
     */
    override fun hashCode(): Int {
        var result = user_id.hashCode()
        result = 31 * result + pattern.hashCode()
        result = 31 * result + local_ip.hashCode()
        result = 31 * result + target_ip.hashCode()
        result = 31 * result + port.hashCode()
        result = 31 * result + stream_id.hashCode()
        result = 31 * result + delay
        result = 31 * result + encode_state.hashCode()
        result = 31 * result + password.hashCode()
        result = 31 * result + encode_algorithm.hashCode()
        result = 31 * result + stream_name.hashCode()
        result = 31 * result + caller_chosen_flag.hashCode()
        return result
    }

}
