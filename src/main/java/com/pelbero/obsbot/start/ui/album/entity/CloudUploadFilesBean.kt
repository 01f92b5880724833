/*
 * Holds two fastjson maps from file uuid to a record carrying a boolean status. json is set
 * through the constructor, and shootPathJson always starts empty. Both lookups return false when
 * the uuid is absent.
 */
package com.pelbero.obsbot.start.ui.album.entity

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson

data class CloudUploadFilesBean(var json: JSONObject) {
    var shootPathJson = JSONObject()

    constructor() : this(JSONObject())

    fun getShootStatus(uuid: String): Boolean {
        if (shootPathJson.containsKey(uuid)) {
            // Round-trips the stored value through Gson text so fastjson can read it as an object
            // whatever type it was stored as.
            val fileBeanJson = JSON.parseObject(Gson().toJson(shootPathJson[uuid]))
            val status = fileBeanJson.getBoolean("status")
            return status
        }
        return false
    }

    fun getStatus(uuid: String): Boolean {
        if (json.containsKey(uuid)) {
            val fileBeanJson = JSON.parseObject(Gson().toJson(json[uuid]))
            val status = fileBeanJson.getBoolean("status")
            return status
        }
        return false
    }

    override fun toString(): String {
        return "CloudUploadFilesBean(json=$json, shootPathJson=$shootPathJson)"
    }

    data class FileBean(val uuid: String, val file_name: String, val status: Int) {
    }
}
