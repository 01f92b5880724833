/*
 * Mutable Serializable holder for an sd_id, an optional uuids list and an optional user_id,
 * created empty or from all three values.
 */
package com.pelbero.obsbot.remocontract.entity.login

import java.io.Serializable

class QueryUploadedFilesListBean : Serializable {
    override fun toString(): String {
        return "QueryUploadedFilesListBean(sd_id=$sd_id, uuids=$uuids, user_id=$user_id)"
    }

    constructor()
    /**
     * The given list reference is stored, so later changes to that list show here.
     */
    constructor(sd_id: String, uuids: List<String>?, user_id: String?) {
        this.sd_id = sd_id
        this.uuids = uuids
        this.user_id = user_id
    }

    var sd_id: String? = null
    var uuids: List<String>? = null
    var user_id: String? = null
}
