package com.pelbero.obsbot.remocontract.entity.login

import com.alibaba.fastjson.JSONObject
import java.io.Serializable

/**
 * Immutable Serializable response carrying a code, a fastjson JSONObject payload and a message.
 */
data class SecondResponseBean(val code: String, val data: JSONObject, val msg: String) : Serializable
