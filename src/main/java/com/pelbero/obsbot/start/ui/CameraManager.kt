/*
 * Gathers camera-screen helpers in one singleton. It turns status held by the status managers into
 * battery and remote icons, maps gimbal speed to a preset level, and sends work-mode and watermark
 * commands through SendCommandManager. It also runs lifecycle-bound RemoteApi requests that store
 * user info, sign keys and notice state in PreferenceStore and announce results on LiveEventBus
 * channels. The mutable fields are shared state: queryAiVersion fills presetSpeedFormCamera,
 * queryUserInfo sets realNetConnect and getAuthorConfig sets the two author fields.
 * restoreOldDataDestory puts the speed and connection flag back to their starting values.
 */
package com.pelbero.obsbot.start.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.VectorDrawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import app.config.PreferenceStore
import crypto.AuthorKeyCodec
import errors.ErrorHandler
import app.login.ApiUrls
import app.network.BaseCallback
import app.remote.api.RemoteApi
import handler.MainThreadHandler
import app.util2.EmptyUtils
import logging.Logger
import web.WebUrlHelper
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.pelbero.obsbot.AppLog
import com.pelbero.obsbot.log.UnitTest
import com.pelbero.obsbot.remocontract.entity.login.ErrorCodeBack
import com.pelbero.obsbot.remocontract.entity.login.NotifyMessage
import com.pelbero.obsbot.remocontract.entity.login.UserInfoBean
import com.pelbero.obsbot.smart.remocontract.sendcommand.CameraConfigParam
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager
import com.pelbero.obsbot.smart.remocontract.status.AiStatusManager
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager
import com.pelbero.obsbot.smart.remocontract.status.LivePushStatusManager
import com.pelbero.obsbot.start.account.AccountManager
import com.pelbero.obsbot.start.biz.mlvb.GenerateTestUserSig
import com.pelbero.obsbot.start.entity.AuthorKeyBean
import com.pelbero.obsbot.start.ui.account.UserHelper
import com.pelbero.obsbot.start.ui.rtmprecord.LiveConstants
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.LiveApiManager
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.LiveDataManager
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.LiveNetDataManager
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.RemoBaseRespose
import com.pelbero.obsbot.start2.R
import com.solvevio.core.content.LiveStringBean
import eventbus.LiveEventBus
import java.util.Locale

object CameraManager {

    /**
     * Written only by getAuthorConfig, either from the stored key or from the GenerateTestUserSig
     * fallback; authorUrlReal below is always set in the same call from the same source.
     */
    var authorKeyReal: String? = ""
    var authorUrlReal: String? = ""
    /**
     * Cleared at the start of each queryUserInfo call and in restoreOldDataDestory; becomes true
     * only when a user-info reply carries the user id field.
     */
    var realNetConnect = false

    /**
     * Latest gimbal speed cached by queryAiVersion; getPresetSpeed buckets it into levels 0 to 4,
     * and the starting value 1.0 falls in level 4.
     */
    var presetSpeedFormCamera = 1.0f

    /**
     * Compares the AI firmware's real version code against a fixed threshold, inclusive; the
     * answer decides whether preset speed comes from the camera or from local preferences.
     */
    fun isNewAiversion(): Boolean {
        val versionCode = AiStatusManager.obtain().aiVersion.realVersion
        if (versionCode >= 50332072) {
            return true
        }
        return false
    }


    /**
     * On new firmware the float speed is cut at 0.21, 0.41, 0.61 and 0.81 with each bound
     * inclusive, so 0.5 gives 2, 0.81 gives 3 and 0.82 gives 4. On older firmware the saved
     * PRESET_MOVE_SPEED is returned, or 4 when unset.
     */
    fun getPresetSpeed(): Int {
        if (isNewAiversion()) {
            if (presetSpeedFormCamera <= 0.21f) {
                return 0
            } else if (presetSpeedFormCamera <= 0.41f) {
                return 1
            } else if (presetSpeedFormCamera <= 0.61f) {
                return 2
            } else if (presetSpeedFormCamera <= 0.81f) {
                return 3
            } else {
                return 4
            }
        } else {
            return PreferenceStore.getInstance().getIntOrDefault("PRESET_MOVE_SPEED", 4)
        }
    }

    /**
     * The version check runs inside the first callback so it sees the version that query reported;
     * the gimbal speed is asked for and cached only when the firmware passes that check.
     */
    fun queryAiVersion() {
        SendCommandManager.obtain().aiSender.queryAiVersion {
            if (this.isNewAiversion()) {
                SendCommandManager.obtain().aiSender.queryGimbalSpeed {
                    presetSpeedFormCamera = AiStatusManager.obtain().aiControlParams.gimbalSpeed
                }
            }
        }
    }

    /**
     * Bitmap drawables hand back their own bitmap; vector drawables are rasterised at their
     * intrinsic size into a new ARGB_8888 bitmap; anything else, including a missing resource,
     * throws IllegalArgumentException.
     */
    private fun getBitmapFromDrawable(@DrawableRes drawableId: Int, context: Context): Bitmap {
        val drawable = ContextCompat.getDrawable(context, drawableId)
        return if (drawable is BitmapDrawable) {
            drawable.bitmap
        } else if (drawable is VectorDrawable || drawable is VectorDrawableCompat) {
            val bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            // Bounds must be set before drawing, otherwise the drawable paints into zero-sized
            // bounds and the bitmap stays blank.
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            bitmap
        } else {
            throw IllegalArgumentException("unsupported drawable type")
        }
    }

    /**
     * Checks run in priority order: protect mode (battery status value 2, adapter plugged in, not
     * charging) wins, then charging, then plain battery. A capacity below 20 picks the low-battery
     * variant, so 19 while charging gives the charging low-battery icon.
     */
    fun showDeviceIcon(): Int {
        val status = CameraStatusManager.obtain().batteryStatus
        val deviceProtect = status.batteryStatus == 2
                && status.isAdapterPlugged
                && !status.isBatteryCharging
        var charging = status.isBatteryCharging
        var lowBattery = false
        if (status.batteryCapacity < 20) {
            lowBattery = true
        }
        return if (deviceProtect) {
            R.drawable.icon_battery_device_protect_n
        } else if (charging) {
            if (lowBattery){
                R.drawable.icon_charging_lowbattery_device_n
            }else{
                R.drawable.icon_charging_device_n
            }
        } else {
            if (lowBattery){
                R.drawable.icon_lowbattery_device_n
            }else{
                R.drawable.icon_battery_device_protect_n_1_
            }
        }
    }

    fun showRemoteIcon(): Int {
        val status = CameraStatusManager.obtain().remoteStatus
        // Charging takes precedence over low power, so a remote reporting both shows the charging
        // icon.
        return if (status.isCharging) {
            R.drawable.icon_charging_remote_n
        } else if (status.isLowPower) {
            R.drawable.icon_lowbattery_remote_n
        } else {
            R.drawable.icon_remote_protect_n
        }
    }

    /**
     * Days are folded back into hours, so the hour field can pass 24. For example, 90061 seconds
     * gives day 1, hour 1, minute 1 and second 1, and formats as 25:01:01.
     */
    fun timeTransString(time: Long): String {
        val day = time / 86400
        val hour = (time % 86400) / 3600
        val minute = (time % 3600) / 60
        val second = time % 60

        return String.format(
            Locale.getDefault(),
            "%02d:%02d:%02d",
            day * 24 + hour,
            minute,
            second
        )
    }

    /**
     * 查询Role 权限
     */
    fun queryUserInfo(lifecycle: CameraActivity) {
        // Fetches the logged-in user's info with the stored login token, caches and persists it,
        // and signals that role data is ready.
        UnitTest.logTemp(UnitTest.MULTI_TAG, "相机 查询Role权限")
        var userloginToken = AccountManager.obtain().userLoginTokenBean
        realNetConnect = false
        // The flag is cleared before the token check, so with no login token the method returns
        // with realNetConnect false and sends no request.
        if (userloginToken == null) {
            return
        }
        //查询用户信息
        RemoteApi.queryUserInfo(ApiUrls.userInfosAltUrl(), userloginToken.token, object :
            BaseCallback<JsonObject>() {
            // A reply counts as success only if it has the user id field. The info is then cached
            // in AccountManager, a LIVE_PUSH_ROLE_NOTIFY string is posted on PLATFORM_LIVE_KEY,
            // and the rest is persisted on the main thread. A reply with an error code goes to
            // ErrorHandler instead, and parse failures are only logged.
            override fun onNext(jsonObject: JsonObject?) {
                if (jsonObject == null) {
                    return
                }
                try {
                    if (jsonObject.has(ApiUrls.user_id)) {
                        realNetConnect = true
                        var userInfoBean =
                            Gson().fromJson(jsonObject.toString(), UserInfoBean::class.java)
                        AccountManager.obtain().setUserInfoBean(userInfoBean)
                        UnitTest.logTemp(UnitTest.MULTI_TAG, "NET 查询Role权限成功")
                        LiveEventBus.getInstance()
                            .getChannel("PLATFORM_LIVE_KEY", String::class.java)
                            .post("LIVE_PUSH_ROLE_NOTIFY")
                        MainThreadHandler.getInstance().post {
                            // The account name is written only when none is stored yet. The email
                            // is used, or the phone when the email is empty, and the login token
                            // is saved with that name as key; currentUserInfo is overwritten every
                            // time.
                            if (EmptyUtils.isEmptyText(
                                    PreferenceStore.getInstance().getString(
                                        "account"
                                    )
                                )
                            ) {
                                var temp = userInfoBean.email
                                if (EmptyUtils.isEmptyText(temp)) {
                                    temp = userInfoBean.phone
                                }
                                PreferenceStore.getInstance().putStringAndCommit(
                                    "account",
                                    temp
                                )
                                PreferenceStore.getInstance().putObject(temp, userloginToken)
                            }
                            PreferenceStore.getInstance()
                                .putObject(
                                    "currentUserInfo",
                                    userInfoBean
                                )

                        }
                    } else if (jsonObject.has(ApiUrls.errorCode)) {
                        ErrorHandler.handleErrorCode(
                            Gson().fromJson(
                                jsonObject.toString(),
                                ErrorCodeBack::class.java
                            ).error_code
                        )
                    }
                } catch (e: Exception) {
                    Logger.d("queryUserInfo error =$e")
                }
            }

            override fun onCompleted() {

            }

            override fun onError(e: Throwable) {
                Logger.d("queryUserInfo error =$e")
            }

        }, lifecycle.lifecycle)
    }

    /**
     * 检测相机水印开关
     */
    fun waterMarkSetting() {
        // Only ever turns the watermark off. When the user does not pass UserHelper.isVipWater and
        // the camera reports the watermark on, it sends setWatermark(0); without cached user info
        // nothing happens.
        var states = CameraStatusManager.obtain().isWatermarkState
        var userInfoBean = AccountManager.obtain().userInfoBean
        if (userInfoBean == null) {
            return
        }
        UnitTest.logTemp(
            UnitTest.MULTI_TAG,
            "相机  当前水印开关 =$states role =${userInfoBean?.role}"
        )
        if (!UserHelper.isVipWater(userInfoBean)) {
            if (states) {
                SendCommandManager.obtain().cameraSender.setWatermark(0) {

                }
            }
        }
    }

    fun restoreOldDataCreate() {
        LiveNetDataManager.restoreStatus()
        LiveApiManager.restoreStatus()
    }

    /**
     * Clears preset positions, camera config and live data, and resets the speed and connection
     * fields, so a later session does not read the previous session's values.
     */
    fun restoreOldDataDestory() {
        AiStatusManager.obtain().restoreAllPresetPosition()
        CameraConfigParam.restoreData()
        presetSpeedFormCamera = 1.0f
        realNetConnect = false
        LiveDataManager.restoreData()
    }

    /**
     * 是否处于录制或推流中
     */
    fun isCameraLivingOrRecording(): Boolean {
        // True while the camera reports capture in progress or any live push exists; either one
        // alone is enough.
        return CameraStatusManager.obtain().recordRuntimeStatus.isB_capturing
                || LivePushStatusManager.obtain().isExistPushing
    }

    fun setWorkMode2Album() {
        // Sends work mode 2 with sub mode 0; the callback flag only picks which log line is
        // written, and nothing is retried or changed on failure.
        SendCommandManager.obtain().cameraSender.setCameraWorkMode(2, 0) {
            if(it){
                UnitTest.logTest("设置workmode =2 成功")
            }else{
                UnitTest.logTest("设置workmode =2 失败")
            }
        }
    }

    fun checkSubWorkMode(){
        // Despite its name, this does not read the mode; it sends main work mode 0 with sub mode 0
        // and logs the outcome.
        SendCommandManager.obtain().cameraSender.setCameraWorkMode(0,0){
            if(it){
                UnitTest.logTest("设置mainWorkMode=0  subWorkmode =0 成功")
            }else{
                UnitTest.logTest("设置mainWorkMode=0  subWorkmode =0 失败")
            }
        }
    }

    /**
     * 查询消息通知
     */
    fun queryNotifyMesage(context: Context, lifecycle: Lifecycle) {
        // Each reply leads to one NOTIFY_MESSAGE_UPDATE bean on PLATFORM_LIVE_EVENT_BEAN_KEY. It
        // has value true with text, landing page and id when the newest notice differs from the
        // stored one. Otherwise it has value false, and it is also false on a network error.
        var language = WebUrlHelper.getLanguage(context)
        UnitTest.logTemp("消息通知 开始查询   $language")
        RemoteApi.queryActiveNotification(ApiUrls.notificationPageInfosUrl(),
            language,
            object : BaseCallback<NotifyMessage>() {
                override fun onCompleted() {
                }

                override fun onError(e: Throwable?) {
                    var bean = LiveStringBean().apply {
                        eventKey = "NOTIFY_MESSAGE_UPDATE"
                        value = false
                    }
                    LiveEventBus.getInstance()
                        .getChannel("PLATFORM_LIVE_EVENT_BEAN_KEY", LiveStringBean::class.java)
                        .post(bean)
                    UnitTest.logTemp("消息通知 $language    onError${e?.message}")
                }

                override fun onNext(t: NotifyMessage?) {
                    var list = t?.results
                    if (list != null) {
                        UnitTest.logTemp("消息通知 $language    list=${list}")
                        if (list.size > 0) {
                            var resultBean = list[0]
                            var serverId = resultBean.id
                            // The stored id is scoped per user and language: the user id, or
                            // nothing when logged out, then the language and a fixed suffix. This
                            // method only reads that value and never writes it.
                            var key = "${AccountManager.obtain().userLoginTokenBean?.user_id?:""}${language}LAST_NOTIFY_MESSAGE"
                            var localId = PreferenceStore.getInstance().getInt(key)
                            if (serverId != localId) {
                                UnitTest.logTemp("消息通知   key01=$key")
                                var message = resultBean.text
                                var bean = LiveStringBean().apply {
                                    eventKey = "NOTIFY_MESSAGE_UPDATE"
                                    value = true
                                    msg = message
                                    msg1 = resultBean.landing_page
                                    msgInt = resultBean.id
                                }
                                LiveEventBus.getInstance()
                                    .getChannel("PLATFORM_LIVE_EVENT_BEAN_KEY", LiveStringBean::class.java)
                                    .post(bean)
                                // Returning here skips the false bean below, so one reply never
                                // produces both a true and a false post.
                                return
                            }
                        }
                    }
                    var bean = LiveStringBean().apply {
                        eventKey = "NOTIFY_MESSAGE_UPDATE"
                        value = false
                    }
                    LiveEventBus.getInstance()
                        .getChannel("PLATFORM_LIVE_EVENT_BEAN_KEY", LiveStringBean::class.java)
                        .post(bean)
                }

            }, lifecycle)
    }

    fun getAuthorKey(lifecycle: Lifecycle?) {
        // Asks the server for an encoded value and decodes it with AuthorKeyCodec. When the result
        // splits on hyphens into exactly two non-empty parts, the first is saved as the stored URL
        // and the second as the stored key, which getAuthorConfig reads.
        RemoteApi.getTencentAuthKey(LiveConstants.getAuthorKey(),
            object : BaseCallback<RemoBaseRespose<AuthorKeyBean>>() {
                override fun onCompleted() {
                }

                override fun onError(e: Throwable?) {
                    AppLog.logE(
                        CameraManager::class.java,
                        "GROUP_API_NET",
                        "获取腾讯SDK授权密钥 Error =${e?.message}"
                    )
                }

                override fun onNext(t: RemoBaseRespose<AuthorKeyBean>?) {
                    AppLog.d(
                        CameraManager::class.java,
                        "GROUP_API_NET",
                        "获取腾讯SDK授权密钥 成功 =${t?.data?.encode_data}"
                    )
                    var data = AuthorKeyCodec.decode(t?.data?.encode_data)
                    AppLog.d(CameraManager::class.java, "GROUP_API_NET", "获取腾讯SDK授权密钥 成功 data=***")
                    // Null or decoded text of three characters or fewer is dropped. Any extra
                    // hyphen yields more than two parts, so nothing is stored. Every rejected case
                    // leaves previously stored values untouched.
                    if (data == null || data?.length == 0 || data.length <= 3) {
                        return
                    } else {
                        var splits = data.split("-")
                        if (splits.size == 2) {
                            var temp01 = splits[0]
                            var temp02 = splits[1]
                            if (temp02.isNullOrEmpty() == false && temp01.isNullOrEmpty() == false) {
                                if (temp02.length > 0 && temp01.length > 0) {
                                    PreferenceStore.getInstance().putStringAndCommit(
                                        "TENCENT_AUTHOR_KEY",
                                        temp02
                                    )
                                    PreferenceStore.getInstance().putStringAndCommit(
                                        "TENCENT_AUTHOR_URL",
                                        temp01
                                    )
                                }
                            }
                        }
                    }
                }

            }, lifecycle)
    }

    fun getAuthorConfig(): Boolean {
        // The stored key and URL are used, with a true result, only when both are non-empty. If
        // either is missing, both fall back to the GenerateTestUserSig constants and the result is
        // false, so the pair never mixes sources.
        var keyAuth = PreferenceStore.getInstance().getString("TENCENT_AUTHOR_KEY")
        var urlAuth = PreferenceStore.getInstance().getString("TENCENT_AUTHOR_URL")
        if (keyAuth.isNullOrEmpty() || urlAuth.isNullOrEmpty()) {
            authorKeyReal = GenerateTestUserSig.LICENSEURLKEY
            authorUrlReal = GenerateTestUserSig.LICENSEURL
            return false
        } else {
            authorKeyReal = keyAuth
            authorUrlReal = urlAuth
            return true
        }
    }


    /**
     * Packs a command id: value shifted left two bits, with the top two bits of cacheByte as the
     * low two. With value 5 and byte 0xC3, 5 shl 2 is 20. The sign-extended byte shifted right six
     * and masked with 0x03 gives 3, so the result is 23 and the printed low-six-bit part is 3.
     * Bits above sixteen are lost in toShort.
     */
    fun transform(value: Int, cacheByte: Byte): Short {
        //左移2位
        var value0 = value shl 2
        //右移6位，拿到最高2位
        var value1 = cacheByte.toInt() shr 6
        //位与运算，只保留最低两位
        var value2 = value1 and 0x03

        var totalRes: Short = (value0 or value2).toShort()
        //保留低6位
        var value3 = cacheByte.toInt() and 0x3F
        println("CMD  cmdSet=$value3")
        println("CMD  cmdId=$totalRes")
        return totalRes
    }

    /**
     * Gives the same id as transform but prints nothing. Converting the byte through Short keeps
     * its signed value, and the mask after the shift strips the sign-extended ones, so a negative
     * byte still contributes only 0 to 3.
     */
    fun transformCmdId(value: Int, cacheByte: Byte): Short {

        //取字节的最高2位，作为cmdId的低2位
        var value0 = cacheByte.toShort()

        var value1 = value0.toInt() shr 6


        var value2 = value1 and 0x03

        var value4 = (value shl 2) or value2

        var value5 = value4.toShort()

        return value5
    }
}
