/*
 * Keeps live-streaming state shared across screens: the user id stored on the camera, guard flags
 * for the user-id check, and whether device push is available. Confirmation popups switch the
 * camera's SRT, RTSP or NDI output on or off through SRTManager and the camera sender.
 * queryUserIdFirst reads the camera's user id with command 120 (0x78) and then chains
 * sendQuerySRTState(true), which copies the camera's SRT settings into SRTManager.cameraSRTConfig
 * and CameraSettingConfig.isSRTOpen. State changes and user-id mismatches are posted as string
 * events on the "PLATFORM_LIVE_KEY" channel. setUserId writes the logged-in id with command 119,
 * and configLiveConfig fills encoder defaults from preferences.
 */
package com.pelbero.obsbot.start.ui.rtmprecord.multiplatform

import android.content.Context
import android.text.TextUtils
import logging.Logger
import com.google.protobuf.InvalidProtocolBufferException
import com.pelbero.obsbot.log.UnitTest
import com.pelbero.obsbot.mvp.view.widget.DefaultPopWindow
import com.pelbero.obsbot.res.R
import com.pelbero.obsbot.smart.remocontract.RemoProtocol
import com.pelbero.obsbot.smart.remocontract.entity.live.ActionStepBean
import com.pelbero.obsbot.smart.remocontract.packet.DefaultPacket
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager
import com.pelbero.obsbot.smart.remocontract.sendpacket.IResponse
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager
import com.pelbero.obsbot.smart.remocontract.utils.CameraSettingConfig
import com.pelbero.obsbot.start.account.AccountManager
import com.pelbero.obsbot.start.widget.ClickCallBack
import com.pelbero.obsbot.start.widget.SRTManager
import app.config.PreferenceStore
import eventbus.LiveEventBus
import toast.ToastUtils
import handler.MainThreadHandler
import java.util.Locale

object LiveCameraManager {

    /**
     * Reset to false when queryUserIdFirst starts and set to true only after the camera's reply
     * parses successfully.
     */
    var hadNotifyUserId = false
    /**
     * Lets queryUserId run its comparison at most once until restore() clears it; it is set before
     * the reply arrives, so a failed or timed-out query also blocks a retry.
     */
    private var hadShowUserIdTip = false
    /**
     * Filled from the camera by queryUserIdFirst or after a successful setUserId write;
     * isUserDiffer compares against it.
     */
    var cameraSaveUserId: String? = "" // 相机保存的 user id

    var devicePushAvailable = false

    /**
     * 判断是否开启了Rtsp 或是 SRT
     */
    fun isRtspOrSrtOpen(): Boolean {
        val ndiBean = CameraStatusManager.obtain().ndiBean
        // True if the app's SRT flag or the camera's RTSP flag is set; NDI alone does not count
        // here, unlike in showNoticeTip.
        return CameraSettingConfig.isSRTOpen || ndiBean.isRtspEnable
    }

    /**
     * A null context shows nothing. On confirm, the caller's callback runs first, then SRT is
     * switched on only if SRTManager.isOpenPremission() returns a config; a null config shows a
     * toast instead.
     */
    fun showOffOtherModeTip(context: Context?, resId: Int, callBack: ClickCallBack) {
        context ?: return
        // The text of resId is inserted into the tip's format string to name the mode being turned
        // off.
        val message =
            String.format(Locale.getDefault(), context.getString(R.string.srt_off_other_mode_tip), context.getString(resId))
        DefaultPopWindow(context).apply {
            setListener(object : DefaultPopWindow.ActionListener {
                override fun confirm() {
                    callBack.confirm()
                    val srtConfig = SRTManager.isOpenPremission()
                    srtConfig?.run {
                        if (!CameraSettingConfig.isSRTOpen) {
                            // The flag is set before the delayed open, so a second confirm within
                            // the 200 ms finds SRT already open and posts nothing more.
                            CameraSettingConfig.isSRTOpen = true
                            MainThreadHandler.getInstance().postDelayed({
                                SRTManager.openCameraSRT(true)
                            }, 200L)
                        }
                    } ?: ToastUtils.show(context.getText(R.string.srt_stream_create))
                }

                override fun cancel() {

                }
            })
            showWithMessage(
                0,
                message,
                R.string.common_confirm,
                R.string.device_setting_cancel,
                null
            )
        }
    }

    /**
     * Confirm sends the SRT-off command; click runs only when the result is exactly true, so false
     * or null leaves the caller's action undone.
     */
    fun showSRTOffTipDialog(context: Context, content: String, click: OnClickListener) {
        val popWindow = DefaultPopWindow(context)
        popWindow.setListener(object : DefaultPopWindow.ActionListener {
            override fun confirm() {
                SRTManager.openCameraSRT(false) {
                    if (it == true) click.click()
                }
            }

            override fun cancel() {
            }
        })
        popWindow.showWithMessage(
            0, content,
            R.string.common_confirm, R.string.device_setting_cancel, null
        )
    }

    fun showNoticeTip(context: Context) {
        val ndiBean = CameraStatusManager.obtain().ndiBean
        // NDI or RTSP takes priority over SRT; when none of the three is on, no dialog is shown.
        if (ndiBean.isEnable || ndiBean.isRtspEnable) {
            showRtspOrNdiHint(context)
        } else if (CameraSettingConfig.isSRTOpen) {
            showSRTDialog(context)
        }
    }

    private fun showRtspOrNdiHint(context: Context) {
        try {
            // RTSP wins when both RTSP and NDI are on, but either way confirm sends
            // setNdiEnable(0).
            val resId = if (CameraStatusManager.obtain().ndiBean.isRtspEnable) {
                R.string.action_check_rtsp_hint
            } else {
                R.string.action_check_ndi_hint
            }
            DefaultPopWindow(context).apply {
                setListener(object : DefaultPopWindow.ActionListener {
                    override fun confirm() {
                        SendCommandManager.obtain().cameraSender.setNdiEnable(0) { result ->
                            if (!result) {
                                ToastUtils.showToast(R.string.setting_failed)
                            }
                        }
                    }

                    override fun cancel() {
                    }
                })
                showWithButtons(0, resId, R.string.common_confirm, R.string.device_setting_cancel, null)
            }
        } catch (e: Exception) {
            // Any exception while building or showing the dialog is logged and swallowed.
            Logger.d(" showCloseNdiHint e=$e")
        }
    }

    private fun showSRTDialog(context: Context) {
        DefaultPopWindow(context).apply {
            setListener(object : DefaultPopWindow.ActionListener {
                override fun confirm() {
                    // Turns SRT off and ignores the result.
                    SRTManager.openCameraSRT(false) {}
                }

                override fun cancel() {
                }
            })
            val resId = R.string.srt_mode_live_tip
            showWithButtons(0, resId, R.string.common_confirm, R.string.device_setting_cancel, null)
        }
    }

    fun queryUserIdFirst() {
        hadNotifyUserId = false
        // Command 120 carries no payload. On success the reply is parsed, the id is stored, and
        // the SRT query follows so its user check sees the fresh id; a null or failed packet does
        // nothing, and a parse error only logs, so SRT is not queried.
        SendCommandManager.obtain().cameraSender.sendCommonData(
            120.toShort(),
            object : IResponse {
                override fun callBackPacket(basePacket: DefaultPacket?) {
                    basePacket?.let {
                        if (it.isSuccess) {
                            try {
                                val remoCameraAppAttrT =
                                    RemoProtocol.Remo_Camera_App_Attr_t.parseFrom(it.contentWidthEmpty)
                                val userIdStr = remoCameraAppAttrT.userIdStr
                                hadNotifyUserId = true
                                cameraSaveUserId = remoCameraAppAttrT.userIdStr
                                UnitTest.logTemp(UnitTest.MULTI_TAG, "查询user id成功 =$cameraSaveUserId")
                                sendQuerySRTState(true)
                                Logger.d("指令0x78查询userId 成功=$userIdStr")
                            } catch (e: InvalidProtocolBufferException) {
                                Logger.d("指令0x78查询userId  失败 =$e")
                                UnitTest.logTemp(UnitTest.MULTI_TAG, "查询user 失败 $e")
                            }
                        }
                    }
                }

                override fun sendOutTime() {
                    Logger.d("指令0x78查询userId sendOutTime")
                    UnitTest.logTemp(UnitTest.MULTI_TAG, "查询user sendOutTime ")
                }
            })
    }

    /**
     * 查询相机的 SRT 配置并同步到本地
     */
    fun sendQuerySRTState(judgeUser: Boolean) {
        // A null packet is ignored; a non-success packet or a timeout only logs, leaving the local
        // SRT config unchanged.
        SendCommandManager.obtain().cameraSender.querySRTState(object : IResponse {
            override fun callBackPacket(basePacket: DefaultPacket?) {
                basePacket ?: return
                if (basePacket.isSuccess) {
                    val contentWidthEmpty = basePacket.contentWidthEmpty
                    try {
                        // parseFrom throws before any field is assigned, so a malformed reply
                        // leaves cameraSRTConfig untouched.
                        val srtInfo = RemoProtocol.Remo_Camera_Srt_Info_t.parseFrom(contentWidthEmpty)
                        SRTManager.cameraSRTConfig.encode_state = srtInfo.bEnable
                        SRTManager.cameraSRTConfig.id = srtInfo.cfgId
                        // Mode 0 means caller and uses dstPort; any other mode means listener and
                        // uses srcPort. For example, mode 1 with srcPort 9000 gives pattern
                        // "listener" and port "9000".
                        SRTManager.cameraSRTConfig.pattern = if (srtInfo.modeValue == 0) "caller" else "listener"
                        SRTManager.cameraSRTConfig.local_ip = srtInfo.url
                        SRTManager.cameraSRTConfig.port =
                            (if (srtInfo.modeValue == 0) srtInfo.dstPort else srtInfo.srcPort).toString()
                        SRTManager.cameraSRTConfig.stream_id = srtInfo.streamId
                        SRTManager.cameraSRTConfig.delay = srtInfo.delay
                        SRTManager.cameraSRTConfig.encode_state = srtInfo.encryTypeValue != 0
                        SRTManager.cameraSRTConfig.password = srtInfo.password
                        SRTManager.cameraSRTConfig.stream_name = srtInfo.name
                        // Encryption types 0 and 1 both map to the first entry, 2 to the second, 3
                        // to the third, and unknown values to the first.
                        SRTManager.cameraSRTConfig.encode_algorithm = when (srtInfo.encryTypeValue) {
                            0 -> SRTManager.SRT_ENCRY_VALUE[0]
                            1 -> SRTManager.SRT_ENCRY_VALUE[0]
                            2 -> SRTManager.SRT_ENCRY_VALUE[1]
                            3 -> SRTManager.SRT_ENCRY_VALUE[2]
                            else -> SRTManager.SRT_ENCRY_VALUE[0]
                        }
                        // The comparison uses the local flag before it is overwritten below;
                        // moving that assignment earlier would stop this change event from ever
                        // being posted.
                        if (CameraSettingConfig.isSRTOpen != srtInfo.bEnable) {
                            LiveEventBus
                                .getInstance()
                                .getChannel("PLATFORM_LIVE_KEY", String::class.java)
                                .post("SRT_OPEN_STATE_CHANGE")
                        }
                        // Also reads the old local flag, and fires only when the caller asked for
                        // the user check and the ids differ.
                        if (CameraSettingConfig.isSRTOpen && isUserDiffer() && judgeUser) {
                            LiveEventBus
                                .getInstance()
                                .getChannel("PLATFORM_LIVE_KEY", String::class.java)
                                .post("SRT_PUSH_USER_ID_DIFFERENT")
                        }
                        CameraSettingConfig.isSRTOpen = srtInfo.bEnable
                        UnitTest.logTemp(
                            UnitTest.MULTI_TAG,
                            "查询SRT配置信息  成功 " + srtInfo.name + "  " + srtInfo.bEnable
                        )
                    } catch (e: InvalidProtocolBufferException) {
                        UnitTest.logTemp(UnitTest.MULTI_TAG, "查询SRT 解析异常")
                    }
                } else {
                    UnitTest.logTemp(UnitTest.MULTI_TAG, "查询SRT 状态失败111")
                }
            }

            override fun sendOutTime() {
                UnitTest.logTemp(UnitTest.MULTI_TAG, "查询SRT 状态失败")
            }
        })
    }

    /**
     * Runs only for a logged-in user with a non-empty id and only once per restore cycle; it
     * reports a mismatch by event but does not update cameraSaveUserId.
     */
    private fun queryUserId() {
        val userBean = AccountManager.obtain().userLoginTokenBean
        val userId = userBean?.user_id
        if (!TextUtils.isEmpty(userId)) {
            if (hadShowUserIdTip) {
                return
            }
            hadShowUserIdTip = true
            SendCommandManager.obtain().cameraSender.sendCommonData(
                120.toShort(),
                object : IResponse {
                    override fun callBackPacket(basePacket: DefaultPacket?) {
                        basePacket?.let {
                            if (it.isSuccess) {
                                try {
                                    val remoCameraAppAttrT =
                                        RemoProtocol.Remo_Camera_App_Attr_t.parseFrom(it.contentData)
                                    val userIdStr = remoCameraAppAttrT.userIdStr
                                    Logger.d("指令0x78查询userId 成功   userIdStr=$userIdStr userId =$userId")
                                    // Case-insensitive, so "Abc" and "abc" count as the same user.
                                    if (!userId.equals(userIdStr, true)) {
                                        LiveEventBus
                                            .getInstance()
                                            .getChannel("PLATFORM_LIVE_KEY", String::class.java)
                                            .post("LIVE_PUSH_USER_ID_DIFFERENT")
                                    }
                                } catch (e: InvalidProtocolBufferException) {
                                    Logger.d("指令0x78查询userId  失败 =$e")
                                }
                            }
                        }
                    }

                    override fun sendOutTime() {
                        Logger.d("指令0x78查询userId sendOutTime")
                    }
                })
        }
    }

    /**
     * With no logged-in id nothing is sent. Otherwise the id is encoded in the same message type
     * that command 120 returns and sent with command 119; only a successful write updates
     * cameraSaveUserId, so isUserDiffer then returns false.
     */
    fun setUserId() {
        val userBean = AccountManager.obtain().userLoginTokenBean
        val userId = userBean?.user_id
        if (TextUtils.isEmpty(userId)) {
            return
        }
        val byteArray = RemoProtocol.Remo_Camera_App_Attr_t.newBuilder()
            .setUserIdStr(userId)
            .build()
            .toByteArray()

        SendCommandManager.obtain().cameraSender.sendCommonData(
            119.toShort(),
            { result ->
                if (result) {
                    cameraSaveUserId = userId
                    Logger.d("指令0x77 设置userId 成功=$userId")
                } else {
                    Logger.d("指令0x77设置userId 失败")
                    ToastUtils.showToast(R.string.setting_failed)
                }
            }, byteArray
        )

    }

    /**
     * Re-enables queryUserId's one-time check and clears LiveApiManager's shown-traffic flag.
     */
    fun restore() {
        hadShowUserIdTip = false
        LiveApiManager.isShownTrafficRemaing = false
    }

    fun judgeUserId() {
        queryUserId()
    }

    /**
     * With no logged-in id this returns false. Otherwise it returns true unless the ids match
     * ignoring case, and a null cameraSaveUserId counts as different.
     */
    fun isUserDiffer(): Boolean {
        val userBean = AccountManager.obtain().userLoginTokenBean
        val userId = userBean?.user_id
        return if (userId != null) {
            !userId.equals(cameraSaveUserId, true)
        } else {
            false
        }
    }

    /**
     * A null bean is left alone. Resolution preference 0 gives 1920x1080, and any other value
     * gives 1280x720.
     */
    fun configLiveConfig(actionStepBean: ActionStepBean?) {
        if (actionStepBean == null) {
            return
        }
        if (PreferenceStore.getInstance().getInt("Live_Resolution") == 0) {
            actionStepBean.width = 1920
            actionStepBean.height = 1080
        } else {
            actionStepBean.width = 1280
            actionStepBean.height = 720
        }
        var videoBitrate = PreferenceStore.getInstance().getInt("Live_Video_BitRate")
        // A stored bitrate of 0 falls back to 3500, so an unset preference still gives a usable
        // rate; the minimum is fixed at 500.
        if (videoBitrate == 0) {
            videoBitrate = 3500
        }
        actionStepBean.videoBitrate = videoBitrate
        actionStepBean.minVideoBitrate = 500
        actionStepBean.isEncoderMirror = true
        actionStepBean.isKeepRecordLive =
            PreferenceStore.getInstance().getBoolean("Live_Keep_Record")
        // The frame rate is fixed at 24 regardless of preferences, and mirroring is always on.
        actionStepBean.videoFps = 24
    }

}
