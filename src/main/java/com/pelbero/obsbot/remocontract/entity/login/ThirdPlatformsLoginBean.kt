package com.pelbero.obsbot.remocontract.entity.login

import java.io.Serializable

/**
 * Serializable login request for a third-party platform account. Equality and hashing cover all
 * nine constructor properties. Several of them are var, so they can be reassigned after
 * construction.
 */
data class ThirdPlatformsLoginBean(
    var account: String?,
    val client_type: String,
    var verification_code: String?, val platform: String,
    val mobile_id: String?,
    var union_id: String,
    var platform_user_name: String?,
    var head_img: String?, var force_flag: Int
    ) : Serializable {

    /**
     * Replaces the generated toString and leaves force_flag out of the output.
     */
    override fun toString(): String {
        return "ThirdPlatformsLoginBean(account='$account', client_type='$client_type', " +
                "verification_code='$verification_code', platform='$platform', mobile_id='$mobile_id', " +
                "union_id='$union_id', platform_user_name='$platform_user_name', head_img='$head_img')"
    }
}
