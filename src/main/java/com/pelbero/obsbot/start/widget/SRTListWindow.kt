package com.pelbero.obsbot.start.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.network.BaseCallback
import app.util2.TypefaceUtils
import com.pelbero.obsbot.database.config.trans2Int
import com.pelbero.obsbot.database.entity.ConfigSRTBean
import com.pelbero.obsbot.database.entity.SRTQueryResponse
import com.pelbero.obsbot.log.UnitTest
import com.pelbero.obsbot.mvp.view.widget.DefaultPopWindow
import com.pelbero.obsbot.smart.remocontract.utils.CameraSettingConfig
import com.pelbero.obsbot.start.account.AccountManager
import com.pelbero.obsbot.start.datasync.CameraSRTDataSyncManager
import com.pelbero.obsbot.start.datasync.SRTDataSyncManager
import com.pelbero.obsbot.start.ui.CameraActivity
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.RemoBaseRespose
import com.pelbero.obsbot.start.utils.BackListener
import com.pelbero.obsbot.start.viewMode.NormalSetViewModel
import com.pelbero.obsbot.start2.R
import com.pelbero.obsbot.start2.databinding.SrtSettingWindowBinding
import errors.ResultCode
import eventbus.LiveEventBus
import handler.MainThreadHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import toast.ToastUtils

/**
 * SRT settings (settings item 28): the mode (caller or listener), the list of caller configs with
 * the one the camera uses, and the listener config edited in place. Every change is stored in
 * Room, sent to the camera and reported to the cloud, the same way SRTConfigWindow does for one
 * caller config.
 */
class SRTListWindow(private val context: Context) : View.OnClickListener {
    private val binding: SrtSettingWindowBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.srt_setting_window, null, false)
    private val isShowing = ObservableBoolean(false)
    private val isListenerMode = ObservableBoolean(false)
    private val mEncodeOpen = ObservableBoolean(false)
    private val mIsSaveEnable = ObservableBoolean(true)
    private val mIsCheckPassword = ObservableBoolean(false)
    private val isShowName = ObservableBoolean(false)
    private var popupWindow: StartPopupWindow? = null
    private var backListener: BackListener? = null
    private var mNormalSetViewModel: NormalSetViewModel? = null
    private var scope: CoroutineScope? = null
    private var job: Job? = null
    private var xOffset = 0
    private var parentView: View? = null

    /**
     * The listener config as stored, and the copy the layout edits.
     */
    private var listenerBean: ConfigSRTBean = SRTManager.creatDefaultListenerSRTBean()
    private var editListenerBean: ConfigSRTBean = listenerBean.clone()
    private var adapter: SRTConfigListAdapter? = null

    /**
     * Result of the cloud's mode switch; only logged, Room and the camera are already updated.
     */
    val modeSwitchCallback = object : BaseCallback<RemoBaseRespose<ConfigSRTBean>>() {
        override fun onNext(t: RemoBaseRespose<ConfigSRTBean>?) {
            UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "SRT切换模式 结果=${t?.code}")
        }

        override fun onCompleted() {}

        override fun onError(e: Throwable?) {
            UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "SRT切换模式 失败=${e?.message}")
        }
    }

    /**
     * Sorts the shared caller list in place, so the adapter gets it sorted; null stays null.
     */
    private val adapterProvider = {
        SRTManager.windowSRTQueryResponse?.caller?.sort()
        SRTConfigListAdapter(SRTManager.windowSRTQueryResponse?.caller)
    }

    /**
     * Both callbacks are empty, so confirming or cancelling the tip runs nothing here.
     */
    private val noteTipListener = object : DefaultPopWindow.ActionListener {
        override fun cancel() {}

        override fun confirm() {}
    }

    private val mObserver = Observer { s: String ->
        if ("SETTING_WINDOW_SRT_DATA_NOTIFY" == s) {
            notifyOriginalData()
            syncViews()
        }
    }

    init {
        createPopWindow()
    }

    fun setBackListener(backListener: BackListener?) {
        this.backListener = backListener
    }

    fun showPopupWindow(parent: View?, x: Int) {
        // A new job on every show: dismissing cancels the previous one.
        val job = Job()
        this.job = job
        scope = CoroutineScope(job)
        xOffset = x
        parentView = parent
        notifyOriginalData()
        syncViews()
        LiveEventBus.getInstance().getChannel("SETTING_WINDOW_COMMON_KEY", String::class.java).observeForever(mObserver)
        popupWindow?.showAtLocation(parent, Gravity.START, x, 0)
    }

    private fun createPopWindow() {
        val width = context.resources.getDimension(com.pelbero.obsbot.res.R.dimen.size_310).toInt()
        popupWindow = StartPopupWindow(binding.root, width, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            animationStyle = R.style.normal_setting_pow
            isOutsideTouchable = true
            isFocusable = true
            setBackgroundDrawable(ColorDrawable())
            setOnDismissListener {
                job?.cancel()
                LiveEventBus.getInstance().getChannel("SETTING_WINDOW_COMMON_KEY", String::class.java).removeObserver(mObserver)
                if (!isClickBackTag) {
                    mNormalSetViewModel?.modifySettingRedState(false)
                }
            }
        }
        if (context is CameraActivity) {
            mNormalSetViewModel = ViewModelProvider(context).get(NormalSetViewModel::class.java)
        }
        binding.setOnclick(this)
        binding.isShowing = isShowing
        binding.isListenerMode = isListenerMode
        binding.encodeOpen = mEncodeOpen
        binding.isSaveEnable = mIsSaveEnable
        binding.isCheckPassword = mIsCheckPassword
        binding.isShowName = isShowName
        binding.quickIv.setOnClickListener(this)
        binding.tvFinish.setOnClickListener(this)
        binding.rbCaller.setOnClickListener(this)
        binding.rbListener.setOnClickListener(this)
        binding.recycler.layoutManager = LinearLayoutManager(context)
        binding.recycler.overScrollMode = View.OVER_SCROLL_NEVER
        val group = binding.layoutConfig
        group.btnDelete.visibility = View.GONE
        group.etIp.isEnabled = false
        group.etPassword.setEditTextInhibitInputSpeChat(true)
        group.etPort.setNumericInputFilter("\\d{0,5}")
        group.etDelay.setNumericInputFilter("\\d{0,4}")
        group.switchEncryption.setOnCheckedChangeListener { _, isChecked -> mEncodeOpen.set(isChecked) }
        TypefaceUtils.applyMediumFont(context, binding.titleTv)
        TypefaceUtils.applyRegularFont(context, binding.tvFinish, binding.tvMode, binding.rbCaller, binding.rbListener)
    }

    /**
     * Takes a copy of the camera's SRT data as the window's working data.
     */
    private fun notifyOriginalData() {
        val response = CameraSRTDataSyncManager.srtResponse?.clone() ?: SRTQueryResponse()
        response.caller = response.caller?.toMutableList() ?: mutableListOf()
        SRTManager.windowSRTQueryResponse = response
        listenerBean = response.listener ?: SRTManager.creatDefaultListenerSRTBean()
        listenerBean.local_ip = SRTManager.getSRTNetIp()
        editListenerBean = listenerBean.clone()
    }

    private fun syncViews() {
        val response = SRTManager.windowSRTQueryResponse
        isListenerMode.set(response?.isListenerMode == true)
        mEncodeOpen.set(editListenerBean.encode_state)
        binding.layoutConfig.switchEncryption.isChecked = editListenerBean.encode_state
        binding.bean = editListenerBean
        val newAdapter = adapterProvider()
        newAdapter.setClickListener { bean, position, isItemType -> onCallerClick(bean, position, isItemType) }
        adapter = newAdapter
        binding.recycler.adapter = newAdapter
    }

    /**
     * A row tap chooses that caller for the camera (or clears it), the config text opens the
     * caller's settings, the button row (null bean) adds a caller.
     */
    private fun onCallerClick(bean: ConfigSRTBean?, position: Int, isItemType: Boolean) {
        if (bean == null) {
            openConfigWindow(SRTManager.creatDefaultSRTBean("caller"))
            return
        }
        if (!isItemType) {
            openConfigWindow(bean)
            return
        }
        adapter?.notifySelectedIndex(bean, position)
        val time = System.currentTimeMillis()
        scope?.launch(Dispatchers.Main) {
            upDataSRTChooseFromWindow(time)
            if (bean.caller_chosen_flag) {
                syncSRTDataCaller("caller", time, bean)
            } else {
                syncSRTDataNullBean("caller", time, SRTManager.creatDefaultSRTBean("caller"))
            }
        }
    }

    private fun openConfigWindow(bean: ConfigSRTBean) {
        val configWindow = SRTConfigWindow(context, bean)
        configWindow.backListener = object : BackListener {
            override fun goBackNormalSettingPage() {
                adapter?.updateDate(SRTManager.windowSRTQueryResponse?.caller?.apply { sort() })
            }
        }
        configWindow.showPopupWindow(parentView, xOffset)
    }

    private fun changeMode(listener: Boolean) {
        if (listener == isListenerMode.get()) return
        if (CameraSettingConfig.isSRTOpen) {
            showNoteTip(com.pelbero.obsbot.res.R.string.srt_interrupt_tip)
        }
        isListenerMode.set(listener)
        val time = System.currentTimeMillis()
        SRTManager.windowSRTQueryResponse?.open_pattern = if (listener) "listener" else "caller"
        scope?.launch(Dispatchers.Main) {
            if (listener) {
                syncSRTData(listenerBean, "listener", time)
            } else {
                val selectBean = SRTManager.getSelectBean()
                if (selectBean != null) {
                    syncSRTDataCaller("caller", time, selectBean)
                } else {
                    syncSRTDataNullBean("caller", time, SRTManager.creatDefaultSRTBean("caller"))
                }
            }
        }
    }

    /**
     * Same checks as SRTConfigWindow: delay 20..8000, the password (10..32, no invalid
     * characters) while encryption is on, port 1024..65535.
     */
    private fun saveListener() {
        val group = binding.layoutConfig
        val delayTime = group.etDelay.text.toString()
        if (delayTime.isEmpty() || delayTime.trans2Int() < 20 || delayTime.trans2Int() > 8000) {
            ToastUtils.showToast(com.pelbero.obsbot.res.R.string.srt_input_range_tip)
            return
        }
        val password = group.etPassword.text.toString()
        if (mEncodeOpen.get() && (password.length < 10 || password.length > 32)) {
            ToastUtils.showToast(com.pelbero.obsbot.res.R.string.srt_password_not_empty)
            return
        }
        val port = group.etPort.text.toString()
        if (port.isEmpty() || port.trans2Int() < 1024 || port.trans2Int() > 65535) {
            ToastUtils.showToast(com.pelbero.obsbot.res.R.string.srt_input_port_range_limit)
            return
        }
        val bean = editListenerBean
        bean.pattern = "listener"
        bean.delay = delayTime.trans2Int()
        bean.encode_state = group.switchEncryption.isChecked
        val time = System.currentTimeMillis()
        bean.latest_update_timestamp = time
        isShowing.set(true)
        SRTManager.saveSRTConfig(bean, object : BaseCallback<RemoBaseRespose<ConfigSRTBean>>() {
            override fun onNext(t: RemoBaseRespose<ConfigSRTBean>?) {
                isShowing.set(false)
                if (ResultCode.result_success_0 == t?.code) {
                    t.data?.let { bean.id = it.id }
                    listenerBean = bean
                    scope?.launch(Dispatchers.Main) { syncConfigDataWhenSaved(bean, time, false) }
                } else {
                    t?.msg?.let { ToastUtils.showToast(it) }
                }
            }

            override fun onCompleted() {}

            // Without the cloud the config is still kept locally and sent to the camera.
            override fun onError(e: Throwable?) {
                isShowing.set(false)
                listenerBean = bean
                scope?.launch(Dispatchers.Main) {
                    notifyAfterSave2Net(bean, time)
                    backEvent()
                }
            }
        })
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.quickIv -> {
                if (isListenerMode.get() && editListenerBean != listenerBean) {
                    showSaveTip()
                } else {
                    backEvent()
                }
            }
            binding.tvFinish -> saveListener()
            binding.rbCaller -> changeMode(false)
            binding.rbListener -> changeMode(true)
        }
    }

    fun backEvent() {
        popupWindow?.isClickBackTag = true
        backListener?.goBackNormalSettingPage()
        if (MainThreadHandler.getInstance().isMainThread) {
            popupWindow?.dismiss()
        } else {
            MainThreadHandler.getInstance().post { popupWindow?.dismiss() }
        }
    }

    /**
     * Makes bean the camera's active SRT setting.
     */
    fun sendSRTConfig2Camera(bean: ConfigSRTBean?) {
        SRTManager.sendSRTConfig(bean) { success ->
            if (!success) {
                UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "相机 SRT参数保存到相机失败=$bean")
                ToastUtils.showToast(com.pelbero.obsbot.res.R.string.setting_failed)
            } else {
                UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "相机 SRT参数保存到相机成功=$bean")
            }
        }
    }

    private fun showNoteTip(id: Int) {
        val defaultPopWindow = DefaultPopWindow(context)
        defaultPopWindow.setListener(noteTipListener)
        defaultPopWindow.showWithContent(id, com.pelbero.obsbot.res.R.string.common_confirm, null)
    }

    private fun showSaveTip() {
        val defaultPopWindow = DefaultPopWindow(context)
        defaultPopWindow.setListener(object : DefaultPopWindow.ActionListener {
            override fun cancel() {}

            override fun confirm() {
                backEvent()
            }
        })
        defaultPopWindow.showWithButtons(0, com.pelbero.obsbot.res.R.string.srt_setting_listener_unsave,
            com.pelbero.obsbot.res.R.string.common_confirm, R.string.common_cancel, null)
    }

    private suspend fun notifyAfterSave2Net(bean: ConfigSRTBean, time: Long) {
        // The config is updated before it is sent to the camera.
        SRTDataSyncManager.upDataSRTConfig(bean, "listener", time, true)
        sendSRTConfig2Camera(bean)
    }

    private suspend fun syncConfigDataWhenSaved(
        bean: ConfigSRTBean?,
        time: Long, ignoreSendData2Camera: Boolean
    ) {
        // Order: save the bean, reload the room's data, sync all of it to the camera.
        SRTDataSyncManager.saveOrUpdateConfigSRT(bean, time, "listener")
        val userId = AccountManager.obtain().userLoginTokenBean?.user_id
        // With no login token, an empty user id is used.
        val allData = SRTDataSyncManager.getRoomSRTData(userId ?: "")
        SRTDataSyncManager.syncData2Camera(allData, time)
        SRTManager.windowSRTQueryResponse?.listener = bean
        // This flag skips only the single-bean send; the full sync above still runs.
        if (!ignoreSendData2Camera) {
            sendSRTConfig2Camera(bean)
        }
        backEvent()
    }

    private suspend fun syncSRTData(srtBean: ConfigSRTBean?, pattern: String, time: Long) {
        SRTDataSyncManager.upDataSRTConfig(srtBean, pattern, time, false)
        sendSRTConfig2Camera(srtBean)
        // Same steps as the caller variants, but switches to listener; srtBean must be non-null.
        SRTManager.apiChangeSRTMode("listener", time, srtBean!!.id, false, modeSwitchCallback)
    }

    private suspend fun syncSRTDataCaller(pattern: String, time: Long, srtBean: ConfigSRTBean?) {
        SRTDataSyncManager.upDataSRTConfig(srtBean, pattern, time, false)
        sendSRTConfig2Camera(srtBean)
        // srtBean must be non-null; the !! throws only after the update and camera send.
        SRTManager.apiChangeSRTMode("caller", time, srtBean!!.id, false, modeSwitchCallback)
    }

    private suspend fun syncSRTDataNullBean(pattern: String, time: Long, srtBean: ConfigSRTBean?) {
        // Passes null as the stored config, yet still sends srtBean and requires it non-null.
        SRTDataSyncManager.upDataSRTConfig(null, pattern, time, false)
        sendSRTConfig2Camera(srtBean)
        SRTManager.apiChangeSRTMode("caller", time, srtBean!!.id, false, modeSwitchCallback)
    }

    /**
     * callers may be null when no window query response is held.
     */
    private suspend fun upDataSRTChooseFromWindow(time: Long) {
        val callers = SRTManager.windowSRTQueryResponse?.caller
        run {
            SRTDataSyncManager.upDataSRTChoose(callers, time)
        }
    }
}
