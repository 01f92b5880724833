/*
 * Keeps SRT streaming settings in step across three places: the camera, the account's cloud store
 * through RemoteApi, and in-memory copies held on this singleton. Camera commands are RemoProtocol
 * messages sent under CameraCmdId.SET_SRT_CONFIG. A successful switch send is followed by
 * sendQuerySRTState, which parses the camera's reply into cameraSRTConfig and
 * CameraSettingConfig.isSRTOpen. Cloud calls are made only when a login token exists and are
 * skipped quietly otherwise. Wired and Wi-Fi addresses are read from CameraStatusManager's pushed
 * status as dotted strings, and they feed default beans and station-mode detection.
 */
package com.pelbero.obsbot.start.widget

import android.text.TextUtils
import logging.Logger
import app.network.BaseCallback
import app.remote.api.RemoteApi
import com.google.protobuf.InvalidProtocolBufferException
import com.pelbero.obsbot.database.config.trans2Int
import com.pelbero.obsbot.database.entity.ConfigSRTBean
import com.pelbero.obsbot.database.entity.SRTQueryResponse
import com.pelbero.obsbot.log.UnitTest
import com.pelbero.obsbot.smart.remocontract.RemoProtocol
import com.pelbero.obsbot.smart.remocontract.contract.cmdid.CameraCmdId
import com.pelbero.obsbot.smart.remocontract.packet.DefaultPacket
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.IDefaultCommandContract
import com.pelbero.obsbot.smart.remocontract.sendpacket.IResponse
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager
import com.pelbero.obsbot.smart.remocontract.utils.CameraSettingConfig
import com.pelbero.obsbot.start.account.AccountManager
import com.pelbero.obsbot.start.datasync.CameraSRTDataSyncManager
import com.pelbero.obsbot.start.presenter.ItemOnClickListener
import com.pelbero.obsbot.start.ui.rtmprecord.LiveConstants
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.LiveCameraManager
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.RemoBaseRespose
import com.solvevio.core.content.LiveStringBean
import eventbus.LiveEventBus
import java.net.InetAddress
import java.nio.ByteBuffer

object SRTManager {

    /**
     * getSRTConfigData compares bean.encode_algorithm against these display strings exactly, so
     * changing their spelling changes the encryption code sent to the camera.
     */
    const val SRT_ENCRY_AES128 = "AES 128"
    const val SRT_ENCRY_AES192 = "AES 192"
    const val SRT_ENCRY_AES256 = "AES 256"
    /**
     * The order matters: indexes 0, 1 and 2 are what sendQuerySRTState maps camera encryption
     * codes 1, 2 and 3 to.
     */
    val SRT_ENCRY_VALUE = listOf(SRT_ENCRY_AES128, SRT_ENCRY_AES192, SRT_ENCRY_AES256)

    /**
     * Set by querySRTConfig's onNext to t.data. A response without data therefore clears an
     * earlier result, while a failed request leaves it untouched.
     */
    var netSRTQueryResponse: SRTQueryResponse? = null
    /**
     * Only getSelectBean reads this value here.
     */
    var windowSRTQueryResponse: SRTQueryResponse? = null

    /**
     * Returns the first caller entry whose caller_chosen_flag is set. The result is null when
     * there is no response, no caller list, or no flagged entry.
     */
    fun getSelectBean(): ConfigSRTBean? {
        if (null == windowSRTQueryResponse) {
            return null
        }
        windowSRTQueryResponse?.let { response->
            response.caller?.let { callers->
                callers.forEach {
                    // The first flagged entry wins, and any later flagged entries are ignored.
                    if (it.caller_chosen_flag){
                        return it
                    }
                }
            }
        }
        return null
    }

    /**
     * Copies the listener and the open-permission flag from bean into
     * CameraSRTDataSyncManager.srtResponse. If the stored listener already has id 1, that id is
     * kept. Nothing happens when bean or the stored response is null.
     */
    fun dataRestore(bean: SRTQueryResponse?) {
        bean?.let {
            CameraSRTDataSyncManager.srtResponse?.let { response ->
                val listener = it.listener
                // Example: an incoming listener id of 7 with a stored listener id of 1 gives 1.
                // With a stored id of 3, the result stays 7.
                var tempId = listener.id
                // The stored listener has to be read here, before the assignment below replaces
                // it, or the id-1 check would see the incoming listener instead.
                CameraSRTDataSyncManager.srtResponse?.let { reponse->
                    reponse.listener?.let { listener->
                        if (1==listener.id){
                            tempId = 1
                        }
                    }
                }

                response.listener = listener
                response.listener.id = tempId
                response.isSrt_open_permission = it.isSrt_open_permission
            }
        }
    }

    /**
     * Fallback that isStationMode uses when the camera reports no wired address. It is written
     * from outside this object.
     */
    var isStaMode: Boolean = false
    /**
     * Holds the value isStationMode returned last time, and is used only to detect a change
     * between calls.
     */
    private var realStaMode: Boolean = false
    /**
     * True just after isStationMode returns a different value than on its previous call. The next
     * call that returns the same value sets it back to false.
     */
    var isNeedNotifyMode: Boolean = false

    /**
     * One shared bean, created on first access and overwritten field by field on each successful
     * parse in sendQuerySRTState.
     */
    val cameraSRTConfig  : ConfigSRTBean by lazy { ConfigSRTBean() }

    fun isStationMode(): Boolean {
        val stationMode = if (!TextUtils.isEmpty(wiredIp()) && "0.0.0.0" != wiredIp()) {
            true
        } else {
            isStaMode
        }
        if (realStaMode == stationMode) {
            isNeedNotifyMode = false
        } else {
            isNeedNotifyMode = true
        }
        realStaMode = stationMode
        return stationMode
    }

    /**
     * With no login token, no request is made and the callback is never invoked.
     */
    private fun apiChangeSRTSwitch(isOpen: Boolean, callback: BaseCallback<RemoBaseRespose<ConfigSRTBean>>) {
        AccountManager.obtain().userLoginTokenBean?.let {
            RemoteApi.toggleSrtState(LiveConstants.SAVE_SRT_MODE(), it.token, isOpen, callback, null)
        }
    }

    //打开/关闭SRT开关
    fun openCameraSRT(isOpen: Boolean) {
        // The camera command goes out first, then the user id is set, then the cloud request. The
        // two requests are independent: a cloud failure is only logged and does not undo the
        // camera change.
        sendSRTSwitch(isOpen)
        LiveCameraManager.setUserId()
        apiChangeSRTSwitch(isOpen, object : BaseCallback<RemoBaseRespose<ConfigSRTBean>>() {
            override fun onNext(t: RemoBaseRespose<ConfigSRTBean>?) {
                UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "SRT 开关设置 成功$isOpen")
            }

            override fun onCompleted() {}

            override fun onError(e: Throwable?) {
                UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "SRT 开关设置 失败$isOpen")
            }
        })
    }
    /**
     * itemClickListener receives true immediately, before either the camera or the cloud result is
     * known.
     */
    fun openCameraSRT(isOpen: Boolean,itemClickListener: ItemOnClickListener<Boolean>) {
        sendSRTSwitch(isOpen)
        LiveCameraManager.setUserId()
        itemClickListener.itemOnClick(true)
        apiChangeSRTSwitch(isOpen, object : BaseCallback<RemoBaseRespose<ConfigSRTBean>>() {
            override fun onNext(t: RemoBaseRespose<ConfigSRTBean>?) {
                UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "SRT 开关设置 成功$isOpen")
            }

            override fun onCompleted() {}

            override fun onError(e: Throwable?) {
                UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "SRT 开关设置 失败$isOpen")
            }
        })
    }

    /**
     * Updates the cloud only; the camera is not contacted.
     */
    fun sendOpenSwitch(isOpen: Boolean) {
        apiChangeSRTSwitch(isOpen, object : BaseCallback<RemoBaseRespose<ConfigSRTBean>>() {
            override fun onNext(t: RemoBaseRespose<ConfigSRTBean>?) {
                UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "SRT 开关设置 成功$isOpen")
            }

            override fun onCompleted() {}

            override fun onError(e: Throwable?) {
                UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "SRT 开关设置 失败$isOpen")
            }
        })
    }

    //SRT开关数据下发到相机
    fun sendSRTSwitch(open: Boolean) {
        UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "SRT开关 bean= $open")
        // Only after the camera accepts the command does sendQuerySRTState refresh cameraSRTConfig
        // and isSRTOpen. A rejected command is only logged.
        val cmdData = getCmdData(open)
        SendCommandManager.obtain().cameraSender.sendCommonData(
            CameraCmdId.SET_SRT_CONFIG, { isSuccess: Boolean ->
                if (isSuccess) {
                    sendQuerySRTState()
                    UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "SRT开关保存到相机成功 =$open")
                } else {
                    UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "SRT开关保存到相机失败 =$open")

                }
            }, cmdData
        )
    }

    /**
     * Here the caller's contract handles the camera result, and no follow-up state query is made.
     */
    fun sendSRTSwitch(open: Boolean,iDefaultCommandContract: IDefaultCommandContract) {
        UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "SRT开关 bean= $open")
        val cmdData = getCmdData(open)
        SendCommandManager.obtain().cameraSender.sendCommonData(
                CameraCmdId.SET_SRT_CONFIG, iDefaultCommandContract, cmdData
        )
    }

    /**
     * The toggle message uses command value 1, while getSRTConfigData sends full settings under
     * the same command id with command value 2.
     */
    private fun getCmdData(open: Boolean): ByteArray {
        return RemoProtocol.Remo_Camera_Srt_CmdEnable_t.newBuilder().setBEnable(open).
        setCmdValue(1).build().toByteArray()
    }


    /**
     * 优先返回有线(POE) ip，没有有线 ip 时返回 wifi ip
     */
    private fun getNetIp():String{
        val wiredIp = wiredIp()
        return if (wiredIp == "0.0.0.0" || wiredIp == ""){
            getLocalIp()
        }else{
            wiredIp
        }
    }

    private fun getLocalIp(): String {
        val systemPushStatus = CameraStatusManager.obtain().systemPushStatus
        val mainWifiStatus = systemPushStatus.mainWifiStatus
        val staStatus = mainWifiStatus.mainWifiStaStatus
        return try {
            if (staStatus.systemWifiStationIp4 != null && staStatus.systemWifiStationIp4.size >= 4) {
                (staStatus.systemWifiStationIp4[0].toInt() and 0xff).toString() + "." +
                        (staStatus.systemWifiStationIp4[1].toInt() and 0xff) + "." +
                        (staStatus.systemWifiStationIp4[2].toInt() and 0xff) + "." +
                        (staStatus.systemWifiStationIp4[3].toInt() and 0xff)

            } else {
                "0.0.0.0"
            }
        } catch (e: Exception) {
            Logger.d("parser sta error=$e")
            "0.0.0.0"
        }
    }

    private fun wiredIp(): String {
        val systemPushStatus = CameraStatusManager.obtain().systemPushStatus
        val poe = systemPushStatus.poeStatus
        return try {
            if (poe.ethernetIp4 != null && poe.ethernetIp4.size >= 4) {
                (poe.ethernetIp4[0].toInt() and 0xff).toString() + "." + (poe.ethernetIp4[1].toInt() and 0xff) + "." +
                        (poe.ethernetIp4[2].toInt() and 0xff) + "." + (poe.ethernetIp4[3].toInt() and 0xff)
            } else {
                "0.0.0.0"
            }
        } catch (e: Exception) {
            Logger.d("parser sta error=$e")
            "0.0.0.0"
        }
    }

    //保存SRT参数到相机
    fun sendSRTConfig(bean: ConfigSRTBean?, contract: IDefaultCommandContract) {
        // A null bean sends nothing, and contract is never called.
        if (null == bean) return
        UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "相机保存参数 =$bean")
        val cmdData = getSRTConfigData(bean)
        SendCommandManager.obtain().cameraSender.sendCommonData(
            CameraCmdId.SET_SRT_CONFIG, contract, cmdData
        )
    }

    private fun getSRTConfigData(bean: ConfigSRTBean): ByteArray {
        // Any pattern other than exactly "caller" is encoded as mode 1, including "listener" and
        // null.
        val value = if ("caller" == bean.pattern) 0 else 1
        //加密通道
        val mEncryValue = when {
            !bean.encode_state -> {
                0
            }
            SRT_ENCRY_AES128 == bean.encode_algorithm -> {
                1
            }
            SRT_ENCRY_AES192 == bean.encode_algorithm -> {
                2
            }
            SRT_ENCRY_AES256 == bean.encode_algorithm -> {
                3
            }
            else -> {
                1
            }
        }
        // entityId replaces id only when id is 0 and entityId is positive. Example: id 0 with
        // entityId 42 sends 42, while id 5 sends 5.
        var beanId = bean.id
        if (bean.entityId>0&&bean.id==0){
            beanId = bean.entityId.toInt()
        }
       // The same port string fills both the source and destination port, and the target IP string
       // goes into the url field.
       val attr = RemoProtocol.Remo_Camera_Srt_Attr_t.newBuilder().setCfgId(beanId)
            .setModeValue(value).setStreamId(bean.getStreamIdString())
            .setDelay(bean.cmdDelay)
            .setEncryTypeValue(mEncryValue).setPassword(bean.getPasswordString())
            .setName(bean.getStreamNameString())
            .setSrcPort(bean.getPortString().trans2Int())
            .setDstPort(bean.getPortString().trans2Int()).setUrl(bean.getTargetIpString()).build()
        // Logs the values just packed into attr, for tracing.
        UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "相机 SRT参数保存到相机失败 id=" + beanId
                + "   mode=" + value + "  getStreamIdString=" + bean.getStreamIdString()
                + " cmdDelay=" + bean.cmdDelay + "  getPortString=" + bean.getPortString()
                + "     getTargetIpString=" + bean.getTargetIpString() + " ")

        // Wraps the attributes in the configuration message with command value 2.
        return RemoProtocol.Remo_Camera_Srt_CmdCfg_t.newBuilder().
        setCmdValue(2).setAttr(attr).build().toByteArray()
    }

    //修改SRT模式
    fun apiChangeSRTMode(pattern: String, timestamp: Long, configId: Int, allowCross: Boolean, callback: BaseCallback<RemoBaseRespose<ConfigSRTBean>>?) {

        // Cloud request to switch pattern. Without a login token nothing is sent and the nullable
        // callback is never invoked.
        UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "SRT切换模式参数$pattern   id=$configId")
        AccountManager.obtain().userLoginTokenBean?.let {
            RemoteApi.switchSrtPattern(LiveConstants.CHANGE_SRT_MODE(), timestamp, it.token, pattern, configId, allowCross, callback, null)
        }
    }

    //查询SRT配置参数
    fun querySRTConfig(ignoreCamera: Boolean) {
        // Without a login token no request is made, so neither the stored response nor any event
        // changes.
        AccountManager.obtain().userLoginTokenBean?.let { loginTokenBean ->
            RemoteApi.querySrtConfig(LiveConstants.SAVE_SRT_MODE(), loginTokenBean.token, object : BaseCallback<RemoBaseRespose<SRTQueryResponse>>() {
                override fun onNext(t: RemoBaseRespose<SRTQueryResponse>?) {
                    t?.let {
                        // The listener's encode_algorithm is forced to AES 128 before storing,
                        // whatever the cloud returned.
                        t.data?.let {data->
                            data.listener?.let {listener->
                                listener.encode_algorithm = SRT_ENCRY_AES128
                            }
                        }
                        netSRTQueryResponse = t.data
                        // When ignoreCamera is true, the result is only stored and logged.
                        // Otherwise listeners on "PLATFORM_LIVE_EVENT_BEAN_KEY" get a success
                        // event with value false.
                        if (ignoreCamera) {
                            UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "NET SRT 查询配置 成功$t")
                        } else {
                            UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "NET SRT 查询配置 成功$t")
                            LiveEventBus.getInstance().with("PLATFORM_LIVE_EVENT_BEAN_KEY",LiveStringBean::class.java).post(
                                    LiveStringBean().apply {
                                        eventKey = "SRT_REQUEST_NET_SUCCESS"
                                        value = false
                                    }
                            )
                        }
                    }
                }

                override fun onCompleted() {}

                override fun onError(e: Throwable?) {
                    // The failure event is posted only when ignoreCamera is false, and
                    // netSRTQueryResponse keeps its previous value.
                    if (!ignoreCamera) {
                        LiveEventBus.getInstance().with("PLATFORM_LIVE_EVENT_BEAN_KEY",LiveStringBean::class.java).post(
                                LiveStringBean().apply {
                                    eventKey = "SRT_REQUEST_NET_FAIL"
                                    value = false
                                }
                        )
                    }
                    UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "NET SRT 查询配置 失败$e")
                }
            }, null)
        }
    }

    //保存SRT配置
    fun saveSRTConfig(bean: ConfigSRTBean?, callback: BaseCallback<RemoBaseRespose<ConfigSRTBean>>) {
        // A null bean or a missing login token means no request is made, and callback is never
        // called.
        bean?.let {bean->
            AccountManager.obtain().userLoginTokenBean?.let { loginTokenBean ->
                RemoteApi.saveSrtConfig(LiveConstants.SAVE_SRT_MODE(), loginTokenBean.token,bean, callback, null)
            }
        }
    }

    /**
     * 删除云端保存的SRT配置参数
     */
    fun deleteSRTConfig(configId: Int, timestamp: Long, callback: BaseCallback<RemoBaseRespose<ConfigSRTBean>>) {
        // The delete request is sent only with a login token; otherwise the callback is never
        // called.
        UnitTest.logTemp(UnitTest.LOG_COMMON_SRT_DATA_SYNC, "***************************时间  云端请求  删除  $timestamp")
        AccountManager.obtain().userLoginTokenBean?.let { loginTokenBean ->
            RemoteApi.deleteSrtPattern(LiveConstants.SAVE_SRT_MODE(), loginTokenBean.token, timestamp, configId, callback, null)
        }
    }

    /**
     * 按指定模式创建默认的 SRTbean
     */
    fun creatDefaultSRTBean(pattern: String): ConfigSRTBean {
        // Default values are id 0, port "5000" and delay 120, with local_ip from getSRTNetIp.
        // user_id is empty when nobody is logged in.
        val loginTokenBean = AccountManager.obtain().userLoginTokenBean
        val userId = loginTokenBean?.user_id ?: ""
        return ConfigSRTBean().apply {
            this.pattern = pattern
            user_id = userId
            id = 0
            port = "5000"
            local_ip = getSRTNetIp()
            delay = 120
        }
    }
    /**
     * 创建默认的 被呼(listener)模式 SRTbean
     */
    fun creatDefaultListenerSRTBean(): ConfigSRTBean {
        // Differs from creatDefaultSRTBean("listener") in using id 1 and an empty target_ip. Id 1
        // is the value dataRestore preserves.
        val loginTokenBean = AccountManager.obtain().userLoginTokenBean
        val userId = loginTokenBean?.user_id ?: ""
        return ConfigSRTBean().apply {
            pattern = "listener"
            user_id = userId
            id = 1
            target_ip = ""
            port = "5000"
            local_ip = getSRTNetIp()
            delay = 120
        }
    }

    /**
     * For an empty or "listener" open pattern, returns the stored listener only if its id is above
     * 0. For "caller", returns the first flagged caller. Any other pattern, or no match, gives
     * null. The comparisons are case-sensitive.
     */
    fun isOpenPremission(): ConfigSRTBean? {
        CameraSRTDataSyncManager.srtResponse?.let { response ->
            if (TextUtils.isEmpty(response.open_pattern) || "listener"==response.open_pattern) {
                if (null != response.listener && response.listener!!.id > 0) {
                    return response.listener
                }
            }else if ("caller"==response.open_pattern){
                if (null != response.caller && response.caller!!.size > 0) {
                    response.caller!!.forEach {
                        if (it.caller_chosen_flag){
                            return it
                        }
                    }
                }
            }

        }

        return  null
    }

    //同步 SRT配置到相机
    fun syncData2Camera(srtQueryResponse: SRTQueryResponse?) {
        // A null response sends a default caller bean. An open_pattern equal to "listener",
        // ignoring case, sends the stored listener or a default listener with id 0. Any other
        // pattern, including null, sends the first flagged caller or a default caller.
        var sendBean:ConfigSRTBean? = null
        if (null == srtQueryResponse) {
            sendBean = creatDefaultSRTBean("caller")
        } else {
            if ("listener".contentEquals(srtQueryResponse.open_pattern,true)){
                if (null == srtQueryResponse.listener) {
                    sendBean = creatDefaultSRTBean("listener")
                }else{
                    sendBean = srtQueryResponse.listener
                }
            }else{
                if (null != srtQueryResponse.caller && 0 != srtQueryResponse.caller!!.size) {
                    for (item in srtQueryResponse.caller!!) {
                        if (null != item && item.caller_chosen_flag) {
                            sendBean = item
                            // The pattern is set on the stored item itself, so getSRTConfigData
                            // encodes it as mode 0 and the change stays in the response.
                            item.pattern = "caller"
                            break
                        }
                    }
                    if (null==sendBean){
                        sendBean = creatDefaultSRTBean("caller")
                    }
                } else {
                    sendBean = creatDefaultSRTBean("caller")
                }
            }
        }

        // The camera result is only logged; nothing is retried or rolled back.
        sendSRTConfig(sendBean) { isSuccess: Boolean ->
            if (!isSuccess) UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "相机 SRT参数保存到相机失败=$sendBean")
            else UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "相机 SRT参数保存到相机成功=$sendBean")

        }
    }

    //查询SRT相机当前的状态
    fun sendQuerySRTState() {
        // A null packet is ignored. A failed packet, a parse error or a timeout is only logged,
        // leaving cameraSRTConfig and isSRTOpen as they were.
        SendCommandManager.obtain().cameraSender.querySRTState(object : IResponse {
            override fun callBackPacket(basePacket: DefaultPacket?) {
                basePacket?.let { data ->
                    if (data.isSuccess) {
                        val contentWidthEmpty = basePacket.contentWidthEmpty

                        try {
                            val cameraResponse = RemoProtocol.Remo_Camera_Srt_Info_t.parseFrom(contentWidthEmpty)
                            cameraSRTConfig.encode_state = cameraResponse.bEnable
                            cameraSRTConfig.id = cameraResponse.cfgId
                            // Mode 0 means caller, and the port then comes from dstPort; any other
                            // mode means listener, with the port from srcPort.
                            cameraSRTConfig.pattern = if (cameraResponse.modeValue == 0) "caller" else "listener"
                            // The camera's url field is stored as local_ip.
                            cameraSRTConfig.local_ip = cameraResponse.url
                            cameraSRTConfig.port = (
                                    if (cameraResponse.modeValue == 0) cameraResponse.dstPort else cameraResponse.srcPort)
                                    .toString()
                            cameraSRTConfig.stream_id = cameraResponse.streamId
                            cameraSRTConfig.delay = cameraResponse.delay
                            // This replaces the bEnable value set above, so the final encode_state
                            // reflects only whether the encryption code is nonzero. Example:
                            // bEnable true with code 0 ends as false.
                            cameraSRTConfig.encode_state = cameraResponse.encryTypeValue != 0
                            cameraSRTConfig.password = cameraResponse.password
                            cameraSRTConfig.stream_name = cameraResponse.getName()
                            // Codes 0, 1 and unknown values show as AES 128, 2 as AES 192 and 3 as
                            // AES 256. Code 0 is still distinguishable through encode_state being
                            // false.
                            cameraSRTConfig.encode_algorithm = when (cameraResponse.encryTypeValue) {
                                0 -> SRT_ENCRY_VALUE[0]
                                1 -> SRT_ENCRY_VALUE[0]
                                2 -> SRT_ENCRY_VALUE[1]
                                3 -> SRT_ENCRY_VALUE[2]
                                else -> {
                                    SRT_ENCRY_VALUE[0]
                                }
                            }
                            // Compared before the cache is updated, so the change event fires only
                            // when the camera's enable flag differs from the value cached last
                            // time.
                            if (CameraSettingConfig.isSRTOpen != cameraResponse.bEnable){
                                LiveEventBus.getInstance().with("PLATFORM_LIVE_KEY", String::class.java).post("SRT_OPEN_STATE_CHANGE")
                            }
                            CameraSettingConfig.isSRTOpen = cameraResponse.bEnable
                            UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "相机查询SRT开关状态 成功 ${cameraResponse.name} ${cameraResponse.bEnable}")
                        } catch (e: InvalidProtocolBufferException) {
                            UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "查询SRT 解析异常")
                        }
                    } else {
                        UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "查询SRT 状态失败111")

                    }
                }
            }

            override fun sendOutTime() {
                UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "查询SRT 状态失败")

            }
        })
    }

    /**
     * When PoE is attached and deviceWifiMode is 1, picks between the wired and Wi-Fi addresses by
     * subnet. In every other case, including no connect status, getNetIp's wired-first fallback is
     * used.
     */
    fun getSRTNetIp(): String {
        val deviceConnectStatus = CameraStatusManager.obtain().deviceConnectStatus
        return if (null != deviceConnectStatus && deviceConnectStatus.isPOEAttached) {
            val poeOpen = CameraStatusManager.obtain().deviceWifiMode.toInt() == 1
            val wiredIp = wiredIp()
            val localIp = getLocalIp()
            if (poeOpen) {
                //判断有线 ip 是否与 wifi ip 同网段（比较前 24 位）
                if (ByteBuffer.wrap(InetAddress.getByName(wiredIp).address).int shr 8 ==
                    ByteBuffer.wrap(InetAddress.getByName(localIp).address).int shr 8) {
                    //与有线 同网段
                    wiredIp
                } else {
                    localIp
                }
            } else {
                getNetIp()
            }
        } else {
            getNetIp()
        }
    }
}
