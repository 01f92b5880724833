/*
 * Turns a stored preset into one camera command and sends single image and tracking settings to
 * the camera. sendData2Camera passes a ConfigPresetBean to getCmdData, which builds a protobuf
 * group-mode attribute message, serializes it to bytes and hands them to the camera sender. Each
 * single-setting sender logs its value and makes one SendCommandManager call; a false result in
 * the callback shows the setting_failed toast, and success is silent. Two lazily built maps turn
 * EV and shutter indices into display strings read through AppContext, and getShutterText reads
 * the shutter map.
 */
package com.pelbero.obsbot.start.ui.rtmprecord.multiplatform

import com.pelbero.obsbot.database.entity.ConfigPresetBean
import com.pelbero.obsbot.log.UnitTest
import com.pelbero.obsbot.smart.remocontract.RemoProtocol
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.IDefaultCommandContract
import com.pelbero.obsbot.start2.R
import com.solvevio.core.base.AppContext
import toast.ToastUtils
import handler.MainThreadHandler

object PresetModeCameraManager {

    /**
     * EV index to label table, built on first read. Its strings are resolved once through
     * AppContext at that moment and then kept for the life of the object.
     */
    val evMapList: Map<Int, String> by lazy {
        getEVMap()
    }

    /**
     * Shutter index to label table, also built on first read. A higher key means a longer
     * exposure: key 34 maps to the 1/25 label and key 9 to the 1/8000 label.
     */
    val shutterMapList: Map<Int, String> by lazy {
        getShutterMap()
    }

    /**
     * Overload with a fixed callback: a null bean returns without sending anything, and the send
     * result is only logged, with no toast for the user.
     */
    fun sendData2Camera(bean: ConfigPresetBean?) {
        if (bean == null) {
            return
        }
        val byteArray = getCmdData(bean)
        SendCommandManager.obtain().cameraSender.setPresetConfig({ isSend ->
            if (isSend) {
                UnitTest.logTemp(UnitTest.MULTI_TAG, "设置预设模式 参数成功 =$bean")
            } else {
                UnitTest.logTemp(UnitTest.MULTI_TAG, "设置预设模式 参数失败 ")
            }
        }, byteArray)
    }

    /**
     * Same encoding as the other overload, but the caller's contract receives the send result. A
     * null bean returns silently and the contract is never called.
     */
    fun sendData2Camera(bean: ConfigPresetBean?, defaultCommandContract: IDefaultCommandContract) {
        if (bean == null) {
            return
        }
        val byteArray = getCmdData(bean)
        SendCommandManager.obtain().cameraSender.setPresetConfig(defaultCommandContract, byteArray)
    }

    /**
     * Builds the whole preset as one message: group id is always 1 and enabled is always true. The
     * white-balance submessage is built first because setAwb takes a message, not plain values. EV
     * bias, sharpness, contrast, saturation, hue, brightness, tracking speed, anti-flicker and
     * style are copied straight from bean fields, while track mode, mirror, HDR, AE, shutter, ISO
     * and colour temperature go through bean methods.
     */
    private fun getCmdData(bean: ConfigPresetBean): ByteArray {
        UnitTest.logTemp(UnitTest.PRESET_TAG, "跟踪模式 相机设置参数 ${bean.trackingMode}")
        val lightmodeValue = bean.whiteBalance
        val param = bean.getColorTemperatureParam()
        val whiteBalance = RemoProtocol.Remo_IQ_WhiteBalance_t.newBuilder().setLightmodeValue(lightmodeValue)
            .setParam(param).build()
        return RemoProtocol.Remo_Camera_Media_GroupModeAttr_t.newBuilder().setGroupId(1).setIsEnable(true)
            .setFaceAeEnable(bean.target_autoExposure).setSharpness(bean.sharpness)
            .setContrast(bean.contrast).setSaturation(bean.saturation).setHue(bean.hue)
            .setBrightness(bean.brightness).setAiSpeedMode(bean.trackingSpeed).setAiTrackType(bean.getTrackModeParam())
            .setMirrorValue(bean.getMirrorParam()).setWdrModeValue(bean.getHDRParam()).setAeModeValue(bean.getAEParam())
            .setShuterValue(bean.getShutterSpeedParam()).setIso(bean.getISOParma()).setEvBiasValue(bean.ev)
            .setAwb(whiteBalance).setAntiflickValue(bean.flickerFree).setStyleValue(bean.styleData)
            .build().toByteArray()
    }

    /**
     * Nineteen contiguous keys, 0 to 18, in ascending exposure order. Key 9 holds the zero-EV
     * label, so the key minus 9 gives the step's position below or above zero.
     */
    private fun getEVMap(): Map<Int, String> {
        val map = HashMap<Int, String>()
        map[0] = AppContext.getContext().getString(R.string.iq_ae_ev_3_neg_0)
        map[1] = AppContext.getContext().getString(R.string.iq_ae_ev_2_neg_7)
        map[2] = AppContext.getContext().getString(R.string.iq_ae_ev_2_neg_3)
        map[3] = AppContext.getContext().getString(R.string.iq_ae_ev_2_neg_0)
        map[4] = AppContext.getContext().getString(R.string.iq_ae_ev_1_neg_7)
        map[5] = AppContext.getContext().getString(R.string.iq_ae_ev_1_neg_3)
        map[6] = AppContext.getContext().getString(R.string.iq_ae_ev_1_neg_0)
        map[7] = AppContext.getContext().getString(R.string.iq_ae_ev_0_neg_7)
        map[8] = AppContext.getContext().getString(R.string.iq_ae_ev_0_neg_3)
        map[9] = AppContext.getContext().getString(R.string.iq_ae_ev_0)
        map[10] = AppContext.getContext().getString(R.string.iq_ae_ev_0_3)
        map[11] = AppContext.getContext().getString(R.string.iq_ae_ev_0_7)
        map[12] = AppContext.getContext().getString(R.string.iq_ae_ev_1_0)
        map[13] = AppContext.getContext().getString(R.string.iq_ae_ev_1_3)
        map[14] = AppContext.getContext().getString(R.string.iq_ae_ev_1_7)
        map[15] = AppContext.getContext().getString(R.string.iq_ae_ev_2_0)
        map[16] = AppContext.getContext().getString(R.string.iq_ae_ev_2_3)
        map[17] = AppContext.getContext().getString(R.string.iq_ae_ev_2_7)
        map[18] = AppContext.getContext().getString(R.string.iq_ae_ev_3_0)
        return map
    }


    /**
     * Twenty-six contiguous keys, 9 to 34. They are inserted in descending order, but HashMap
     * keeps no insertion order, so lookups depend only on the key.
     */
    private fun getShutterMap(): Map<Int, String> {
        val map = HashMap<Int, String>()
        map[34] = AppContext.getContext().getString(R.string.shutter_time_1_25)
        map[33] = AppContext.getContext().getString(R.string.shutter_time_1_30)
        map[32] = AppContext.getContext().getString(R.string.shutter_time_1_40)
        map[31] = AppContext.getContext().getString(R.string.shutter_time_1_50)
        map[30] = AppContext.getContext().getString(R.string.shutter_time_1_60)
        map[29] = AppContext.getContext().getString(R.string.shutter_time_1_80)
        map[28] = AppContext.getContext().getString(R.string.shutter_time_1_100)
        map[27] = AppContext.getContext().getString(R.string.shutter_time_1_120)
        map[26] = AppContext.getContext().getString(R.string.shutter_time_1_160)
        map[25] = AppContext.getContext().getString(R.string.shutter_time_1_200)
        map[24] = AppContext.getContext().getString(R.string.shutter_time_1_240)
        map[23] = AppContext.getContext().getString(R.string.shutter_time_1_320)
        map[22] = AppContext.getContext().getString(R.string.shutter_time_1_400)
        map[21] = AppContext.getContext().getString(R.string.shutter_time_1_500)
        map[20] = AppContext.getContext().getString(R.string.shutter_time_1_640)
        map[19] = AppContext.getContext().getString(R.string.shutter_time_1_800)
        map[18] = AppContext.getContext().getString(R.string.shutter_time_1_1000)
        map[17] = AppContext.getContext().getString(R.string.shutter_time_1_1250)
        map[16] = AppContext.getContext().getString(R.string.shutter_time_1_1600)
        map[15] = AppContext.getContext().getString(R.string.shutter_time_1_2000)
        map[14] = AppContext.getContext().getString(R.string.shutter_time_1_2500)
        map[13] = AppContext.getContext().getString(R.string.shutter_time_1_3200)
        map[12] = AppContext.getContext().getString(R.string.shutter_time_1_4000)
        map[11] = AppContext.getContext().getString(R.string.shutter_time_1_5000)
        map[10] = AppContext.getContext().getString(R.string.shutter_time_1_6400)
        map[9] = AppContext.getContext().getString(R.string.shutter_time_1_8000)
        return map
    }

    /**
     * 根据主视频分辨率返回对应的帧率类型
     */
    fun getFps(mainVideoRes: Int): Int {
        // Maps a main-video resolution code to a frame-rate type code through fixed lists. For
        // example, 35 returns 0, 53 returns 3 and 44 returns 4, and any code not listed, such as
        // 1, falls to the default of 1.
        return when (mainVideoRes) {
            2, 3,34, 35, 50,51 -> {
                0
            }
            37, 38,53,54 ->{
                3
            }
            4,36,44,52,60->{
                4
            }
            else -> {
                1
            }
        }
    }

    /**
     * 通过快门显示文本在当前设备，
     * index 当前的索引
     * shutterIgnore : 需要忽略的最高快门档位数量
     */
    fun getShutterText(index: Int, shutterIgnore: Int): String {
        // Clamps the index into the table before the lookup. The lower check runs first, so any
        // index below 9 shows the key-9 label. The upper limit drops the shutterIgnore longest
        // settings: with shutterIgnore 4, index 33 exceeds 30 and shows the key-30 (1/60) label.
        // When the clamped key is not in the map, the elvis returns an empty string. For example,
        // shutterIgnore 30 gives limit 4, so index 10 looks up key 4 and gets "".
        return when {
            index < 9 -> {
                shutterMapList[9]
            }

            index > (34 - shutterIgnore) -> {
                shutterMapList[(34 - shutterIgnore)]
            }

            else -> {
                shutterMapList[index]
            }
        } ?: ""
    }

    /**
     * 查询跟踪模式
     */
    fun queryTrackMode() {
        // The whole block runs through MainThreadHandler. The two identical queries pass null as
        // their callback, and Thread.sleep blocks whichever thread runs the block for 60 ms
        // between them.
        MainThreadHandler.getInstance().execute {
            UnitTest.logTemp(UnitTest.PRESET_TAG, "查询 跟踪模式 ")
            SendCommandManager.obtain().aiSender.queryTrackModeStatus(null)
            Thread.sleep(60)
            SendCommandManager.obtain().aiSender.queryTrackModeStatus(null)
        }
    }

    /**
     * 发送自动曝光
     */
    fun sendAEMode(aeMode: Int) {
        // Pattern shared by every sender below: log the value, make one sender call, and show
        // setting_failed only when the callback reports false. The value is passed through
        // unchanged, so any range check is left to the sender or the camera.
        UnitTest.logTemp(UnitTest.MULTI_TAG, "设置 自动曝光 参数 value=$aeMode", );
        SendCommandManager.obtain().cameraSender.setAeMode(aeMode){
            if(!it){
                ToastUtils.showToast(com.pelbero.obsbot.res.R.string.setting_failed)
            }
        }
    }

    /**
     * 发送当前亮度
     */
    fun sendCurrentBrightness(value: Int) {
        UnitTest.logTemp(UnitTest.MULTI_TAG, "设置 亮度 参数 value=$value", )
        // Brightness goes through the camera sender as given, with the same failure-toast
        // handling.
        SendCommandManager.obtain().cameraSender.setCurrentBrightness(value){
            if(!it){
                ToastUtils.showToast(com.pelbero.obsbot.res.R.string.setting_failed)
            }
        }
    }

    /**
     * 发送当前对比度
     */
    fun sendCurrentContrast(value: Int) {
        UnitTest.logTemp(UnitTest.MULTI_TAG, "设置 对比度 参数 value=$value", )
        // Contrast is forwarded unchanged, with a toast only on failure.
        SendCommandManager.obtain().cameraSender.setCurrentContrast(value){
            if(!it){
                ToastUtils.showToast(com.pelbero.obsbot.res.R.string.setting_failed)
            }
        }
    }

    /**
     * 发送色调
     */
    fun sendCurrentHue(value: Int) {
        UnitTest.logTemp(UnitTest.MULTI_TAG, "设置 色调 参数 value=$value", )
        // Hue is forwarded unchanged, with a toast only on failure.
        SendCommandManager.obtain().cameraSender.setCurrentHue(value){
            if(!it){
                ToastUtils.showToast(com.pelbero.obsbot.res.R.string.setting_failed)
            }
        }
    }

    /**
     * 发送饱和度
     */
    fun sendCurrentSaturation(value: Int) {
        UnitTest.logTemp(UnitTest.MULTI_TAG, "设置 饱和度 参数 value=$value", )
        // Saturation is forwarded unchanged, with a toast only on failure.
        SendCommandManager.obtain().cameraSender.setCurrentSaturation(value){
            if(!it){
                ToastUtils.showToast(com.pelbero.obsbot.res.R.string.setting_failed)
            }
        }
    }

    /**
     * 发送锐度
     */
    fun sendCurrentSharpness(value: Int) {
        UnitTest.logTemp(UnitTest.MULTI_TAG, "设置 锐度 参数 value=$value", )
        // Sharpness is forwarded unchanged, with a toast only on failure.
        SendCommandManager.obtain().cameraSender.setCurrentSharpness(value){
            if(!it){
                ToastUtils.showToast(com.pelbero.obsbot.res.R.string.setting_failed)
            }
        }
    }

    /**
     * 发送ev
     */
    fun sendEvValue(sendEv: Int) {
        UnitTest.logTemp(UnitTest.MULTI_TAG, "设置 EV 参数 sendEv=$sendEv", );
        // Uses setPGearEvBias, passing sendEv unchanged, and logs it as sendEv.
        SendCommandManager.obtain().cameraSender.setPGearEvBias(sendEv){
            if(!it){
                ToastUtils.showToast(com.pelbero.obsbot.res.R.string.setting_failed)
            }
        }
    }

    /**
     * 发送人脸自动曝光
     */
    fun sendFaceAe(isChecked: Boolean) {
        UnitTest.logTemp(UnitTest.MULTI_TAG, "设置 人脸自动曝光 参数 value=$isChecked", );
        // The checkbox state is sent as an integer flag: true becomes 1 and false becomes 0.
        SendCommandManager.obtain().cameraSender.setFaceAeEnable(if (isChecked) 1 else 0){
            if(!it){
                ToastUtils.showToast(com.pelbero.obsbot.res.R.string.setting_failed)
            }
        }
    }

    /**
     * 发送抗闪烁
     */
    fun sendFlickerMode(antiFlick: Int) {
        UnitTest.logTemp(UnitTest.MULTI_TAG, "设置 抗闪烁 参数 antiFlick=$antiFlick", );
        // The anti-flicker mode value is forwarded unchanged.
        SendCommandManager.obtain().cameraSender.setAntiFlick(antiFlick){
            if(!it){
                ToastUtils.showToast(com.pelbero.obsbot.res.R.string.setting_failed)
            }
        }
    }

    /**
     * 发送iq Style
     */
    fun sendIqStyle(styleType: Int) {
        UnitTest.logTemp(UnitTest.MULTI_TAG, "设置 设置风格模式 参数 value=$styleType", )
        // The style type is forwarded unchanged to setCurrentIqStyle.
        SendCommandManager.obtain().cameraSender.setCurrentIqStyle(styleType){
            if(!it){
                ToastUtils.showToast(com.pelbero.obsbot.res.R.string.setting_failed)
            }
        }
    }

    /**
     * 发送ISO
     */
    fun sendIsoValue(iso: Int) {
        UnitTest.logTemp(UnitTest.MULTI_TAG, "设置 ISO 参数 value=$iso", );
        // The ISO value goes to setMIso unchanged.
        SendCommandManager.obtain().cameraSender.setMIso(iso){
            if(!it){
                ToastUtils.showToast(com.pelbero.obsbot.res.R.string.setting_failed)
            }
        }
    }

    /**
     * 发送白平衡
     */
    fun sendNewWhiteBalance(lightMode: Int, param: Int) {
        // Only lightMode 255 carries a parameter, scaled by 100: param 50 sends 5000. Every other
        // mode sends 0 and ignores param.
        val realParam = if (lightMode == 255) (param * 100) else 0;
        UnitTest.logTemp(UnitTest.MULTI_TAG, "设置 白平衡 参数 lightMode=$lightMode  realParam=$realParam", )
        SendCommandManager.obtain().cameraSender.setWhiteBalance(lightMode,realParam){
            if(!it){
                ToastUtils.showToast(com.pelbero.obsbot.res.R.string.setting_failed)
            }
        }
    }

    /**
     * 设置快门
     */
    fun sendShutter(shutterValue: Int) {
        UnitTest.logTemp(UnitTest.MULTI_TAG, "设置 Shutter 参数 value=$shutterValue", );
        // The shutter value goes to setMShutter unchanged; no clamping like getShutterText's is
        // applied here.
        SendCommandManager.obtain().cameraSender.setMShutter(shutterValue){
            if(!it){
                ToastUtils.showToast(com.pelbero.obsbot.res.R.string.setting_failed)
            }
        }
    }

    /**
     * 设置跟踪模式
     */
    fun sendTrackMode(mode: Int, subMode: Int) {
        UnitTest.logTemp(UnitTest.PRESET_TAG, "设置 跟踪模式 参数 value=$mode  type=$subMode");
        // Goes through the AI sender, not the camera sender, and is logged under PRESET_TAG rather
        // than MULTI_TAG.
        SendCommandManager.obtain().aiSender.setTrackMode(mode, subMode){
            if(!it){
                ToastUtils.showToast(com.pelbero.obsbot.res.R.string.setting_failed)
            }
        }
    }

    /**
     * 发送跟踪速度
     */
    fun sendTrackSpeed(value: Int) {
        UnitTest.logTemp(UnitTest.MULTI_TAG, "设置 跟踪速度 参数 value=$value", );
        // toByte keeps only the low 8 bits, so 300 becomes 44 and 200 becomes -56 before sending.
        SendCommandManager.obtain().aiSender.setTrackSpeed(value.toByte()){
            if(!it){
                ToastUtils.showToast(com.pelbero.obsbot.res.R.string.setting_failed)
            }
        }
    }

    /**
     * The mirror/flip mode is forwarded unchanged to setMirrorFlip, with a toast only on failure.
     */
    fun setMirrorFlipMode(mirrorFlipMode: Int) {
        UnitTest.logTemp(UnitTest.MULTI_TAG, "设置 镜像 参数 value=$mirrorFlipMode", );
        SendCommandManager.obtain().cameraSender.setMirrorFlip(mirrorFlipMode){
            if(!it){
                ToastUtils.showToast(com.pelbero.obsbot.res.R.string.setting_failed)
            }
        }
    }

    /**
     * The WDR mode, logged as HDR, is forwarded unchanged to setCameraWrdMode.
     */
    fun setWdrMode(wdrMode: Int) {
        UnitTest.logTemp(UnitTest.MULTI_TAG, "设置 设置HDR 参数 value=$wdrMode", )
        SendCommandManager.obtain().cameraSender.setCameraWrdMode(wdrMode){
            if(!it){
                ToastUtils.showToast(com.pelbero.obsbot.res.R.string.setting_failed)
            }
        }
    }

}
