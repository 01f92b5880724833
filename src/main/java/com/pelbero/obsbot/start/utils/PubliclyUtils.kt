/*
 * Static helpers that read the app's display label, turn a FirebaseUser into a fastjson
 * JSONObject, and set up the default FirebaseApp from a Context.
 */
package com.pelbero.obsbot.start.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.util.Log
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseUser

class PubliclyUtils {
    companion object {

        /**
         * 获取app名称
         */
        fun getApplicationName(context: Context): String {
            val packageManager: PackageManager = context.packageManager
            val applicationInfo: ApplicationInfo = packageManager.getApplicationInfo(context.packageName, 0)
            // A null label falls back to an empty string.
            return packageManager.getApplicationLabel(applicationInfo) as String? ?: ""
        }

        /**
         * 获取用户信息
         */
        fun getProfileData(user: FirebaseUser): JSONObject {
            val profile = JSONObject()
            // A JSONException stops filling at the failing key; the partly filled object is still
            // returned and the error is only logged.
            try {
                profile.put("uid", user.uid)
                profile.put("displayName", user.displayName)
                profile.put("email", user.email)
                profile.put("phoneNumber", user.phoneNumber)
                // photoUrl is stored as the Uri object itself, not as a string.
                profile.put("photoURL", user.photoUrl)
                profile.put("providerId", user.providerId)
            } catch (e: JSONException) {
                Log.e("TAG", "Fail to process getProfileData", e)
            }
            return profile
        }

        /**
         * Firebase 初始化
         */
        fun initFirebaseApp(context: Context) {
            // Must run before other Firebase calls that need the default app.
            FirebaseApp.initializeApp(context)
        }
    }
}
