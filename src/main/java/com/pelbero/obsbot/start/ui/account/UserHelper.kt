/*
 * Account helpers: a role check, two session endings, and display masking of email and phone. Both
 * endings clear the stored account and currentUserInfo keys plus AccountManager data. loginExit
 * then kills the process, while loginOut reopens login.
 */
package com.pelbero.obsbot.start.ui.account

import android.app.Activity
import android.content.Intent
import com.pelbero.obsbot.base.ActivityController
import com.pelbero.obsbot.database.entity.PresetQueryResponse
import com.pelbero.obsbot.remocontract.entity.login.UserInfoBean
import com.pelbero.obsbot.start.account.AccountManager
import com.pelbero.obsbot.start.datasync.CameraPresetDataSyncManager
import com.pelbero.obsbot.start.login.LoginActivity
import app.config.PreferenceStore
import kotlin.system.exitProcess

object UserHelper {
    /**
     * A null user is never VIP; any role above 1 is.
     */
    fun isVipWater(userInfoBean: UserInfoBean?): Boolean = if (userInfoBean == null) false else userInfoBean.getRole() > 1

    fun logOut() {
        // Only empties the cached preset response; stored login data stays.
        CameraPresetDataSyncManager.presetResponse = PresetQueryResponse()
    }

    fun loginExit() {
        PreferenceStore.getInstance().remove("account")
        PreferenceStore.getInstance().remove("currentUserInfo")
        AccountManager.obtain().clearAllData()
        ActivityController.closeAllActivity()
        exitProcess(0)
    }

    fun loginOut(activity: Activity) {
        activity.finish()
        PreferenceStore.getInstance().remove("account")
        PreferenceStore.getInstance().remove("currentUserInfo")
        AccountManager.obtain().clearAllData()
        val intent = Intent(activity, LoginActivity::class.java)
        // These flags make login the root of a fresh task, so Back cannot reach signed-in screens.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(intent)
    }

    fun emailFormat(emailAddress: String?): String {
        if (emailAddress.isNullOrEmpty()) return ""
        var resultEmail = emailAddress
        val manIndex = emailAddress.lastIndexOf("@")
        if (manIndex > 1 && emailAddress.length > 3) {
            val subString = emailAddress.substring(0, manIndex)
            resultEmail = if (subString.length <= 4) {
                emailAddress.replaceRange(1, 2, "*")
            } else {
                emailAddress.replaceRange(1, subString.length - 3, "*")
            }
        }
        return resultEmail
    }

    fun phoneFormat(phoneAddress: String?): String {
        if (phoneAddress.isNullOrEmpty()) return ""
        val phoneStringBuilder = StringBuilder(phoneAddress)
        return if (phoneAddress.length >= 11) {
            // Masks indices 3-6 when there are 11 or more characters: 13812345678 becomes
            // 138****5678.
            return phoneStringBuilder.replace(3, 7, "****").toString()
        } else {
            phoneAddress
        }
    }
}
