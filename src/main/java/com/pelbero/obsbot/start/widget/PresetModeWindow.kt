/*
 * Shows a side popup for editing one camera preset (a ConfigPresetBean). Every switch, seek bar
 * and arrow button writes into the shared currentBean and sends that single value to the camera at
 * once through PresetModeCameraManager. A clone taken at construction (oldCurrentBean) tells
 * whether anything changed. The finish button saves through PresetModeManager, then saveFinish
 * syncs, notifies listeners and leaves. Leaving always sends originalBean back to the camera and
 * dismisses. showPopupWindow must run before a save can complete, because it creates the coroutine
 * scope that saveFinish launches in.
 */
package com.pelbero.obsbot.start.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.PopupWindow
import android.widget.SeekBar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.network.BaseCallback
import app.util2.NullUtils
import app.util2.TypefaceUtils
import com.pelbero.obsbot.database.entity.ConfigPresetBean
import com.pelbero.obsbot.log.UnitTest
import com.pelbero.obsbot.mvp.view.widget.DefaultPopWindow
import com.pelbero.obsbot.smart.remocontract.sendcommand.CameraConfigParam
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager
import com.pelbero.obsbot.start.datasync.PresetDataSyncManager
import com.pelbero.obsbot.start.ui.CameraActivity
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.BasePresetWindow
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.PresetModeCameraManager
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.PresetModeManager
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.RemoBaseRespose
import com.pelbero.obsbot.start.utils.BackListener
import com.pelbero.obsbot.start.viewMode.NormalSetViewModel
import com.pelbero.obsbot.start2.R
import com.pelbero.obsbot.start2.databinding.PresetModeWindowBinding
import eventbus.LiveEventBus
import toast.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import errors.ResultCode
import handler.MainThreadHandler

/**
 * Listens to its own switches, seek bars and clicks. The constructor builds the whole popup, so
 * construction inflates the layout and pushes the preset to the camera once.
 */
class PresetModeWindow(
    private val context: Context, private var currentBean: ConfigPresetBean
) : SeekBar.OnSeekBarChangeListener, View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {
    private var backListener: BackListener? = null
    /**
     * Untouched clone of the preset as it was at construction. The close button compares against
     * it, and the discard dialog restores from it.
     */
    var oldCurrentBean: ConfigPresetBean? = null
    /**
     * Inflated on first access, which happens inside createPopWindow during init. The root is not
     * attached to any parent.
     */
    private val binding: PresetModeWindowBinding by lazy {
        DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.preset_mode_window,
            null,
            false
        )
    }
    /**
     * Bound into the layout. It is true while a save request is in flight and set back to false
     * when the request returns.
     */
    private val isShowing = ObservableBoolean(false)
    /**
     * Bound into the layout and kept equal to currentBean.autoExposure, both when the view is
     * filled and when the switch is toggled.
     */
    private val mEVOpen = ObservableBoolean(false)
    /**
     * Remembered from showPopupWindow(parent, x) so each child window opens at the same horizontal
     * offset.
     */
    private var xOffset = 0
    private var parentView: View? = null
    private var popupWindow: StartPopupWindow? = null
    /**
     * While true, touches outside the popup are consumed by the interceptor in createPopWindow, so
     * they do not reach the window behind.
     */
    private var isShowBootUpAction = false
    private var mNormalSetViewModel: NormalSetViewModel? = null
    /**
     * Each show replaces the job and scope, and the dismiss listener cancels them. A save callback
     * that arrives after dismissal therefore launches into a cancelled scope and its body does not
     * run.
     */
    private var job: Job? = null
    private var scope: CoroutineScope? = null //创建一个协程作用域

    /**
     * Snapshot of the camera's original preset configuration. backEvent sends it to the camera
     * whenever the popup is left.
     */
    var originalBean: ConfigPresetBean = CameraConfigParam.originalPresetConfig.clone()
    /**
     * Filled from PresetModeCameraManager.getFps for the current main video resolution. It
     * shortens the usable shutter range and is passed along when shutter text is formatted.
     */
    private var shutterIgnore = 0 //根据fps 过滤参数 的id 。
    /**
     * Defaults to 25 but is recomputed in createPopWindow before any progress is set.
     */
    private var shutterMax = 25

    /**
     * The snapshot is cloned before the popup is built, so it holds the bean exactly as passed in.
     */
    init {
        oldCurrentBean = currentBean.clone()
        createPopWindow(context)
    }


    /**
     * Opens the popup at the parent's start edge with no offset. This overload does not record
     * parent or xOffset for child windows.
     */
    fun showPopupWindow(parent: View?) {
        job = Job()
        scope = CoroutineScope(job!!)
        if (!NullUtils.isNull(popupWindow)) {
            val open =
                CameraStatusManager.obtain().systemPushStatus.ledBrightNessValue > 0 && CameraStatusManager.obtain().systemPushStatus.isLedState
            hideOrCloseLed(open)
            popupWindow!!.showAtLocation(parent, Gravity.START, 0, 0)
        }
    }

    /**
     * Like the overload above, but it also stores the offset and parent so child windows opened
     * from onClick line up with this one.
     */
    fun showPopupWindow(parent: View?, x: Int) {
        job = Job()
        scope = CoroutineScope(job!!)
        this.xOffset = x
        this.parentView = parent
        if (!NullUtils.isNull(popupWindow)) {
            val open =
                CameraStatusManager.obtain().systemPushStatus.ledBrightNessValue > 0 && CameraStatusManager.obtain().systemPushStatus.isLedState
            hideOrCloseLed(open)
            popupWindow!!.showAtLocation(parent, Gravity.START, x, 0)
        }
    }

    /**
     * Restores the camera to originalBean before closing. The click-back tag is set only when a
     * back listener exists; with the tag set, the dismiss listener skips resetting the settings
     * red dot.
     */
    private fun backEvent() {
        PresetModeCameraManager.sendData2Camera(originalBean)
        if (backListener != null) {
            popupWindow?.isClickBackTag = true
            backListener?.goBackNormalSettingPage()
        }
        onDismiss()
    }

    /**
     * When a child window returns, the view is refreshed from currentBean, which the child edited
     * directly. Passing false means nothing is resent to the camera.
     */
    private fun setWindowsBack(window: BasePresetWindow) {
        window.backListener = object : BackListener {
            override fun goBackNormalSettingPage() {
                updateContent(false)
            }
        }
    }

    /**
     * Runs once, because popupWindow is non-null afterwards. It sets up the window, binds data,
     * computes the shutter range, fills the views and finally enables the listeners by setting
     * initFinish.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun createPopWindow(context: Context) {
        if (null == popupWindow) {
            val width = context.resources.getDimension(com.pelbero.obsbot.res.R.dimen.size_310).toInt()
            val height = ViewGroup.LayoutParams.MATCH_PARENT
            binding.setOnclick(this)
            popupWindow = StartPopupWindow(binding.root, width, height)
            popupWindow!!.animationStyle = R.style.normal_setting_pow //设置动画
            popupWindow!!.isOutsideTouchable = false
            // Focusable so the name EditText can take keyboard input.
            popupWindow!!.isFocusable = true
            popupWindow!!.setBackgroundDrawable(ColorDrawable())
            // The view model for the settings red dot is looked up only when hosted by
            // CameraActivity; otherwise modifySettingNormalState does nothing.
            if (context is CameraActivity) {
                mNormalSetViewModel = ViewModelProvider(context as ViewModelStoreOwner)
                    .get(NormalSetViewModel::class.java)
            }
            // Returning true consumes the event. Only outside touches made while
            // isShowBootUpAction is set are swallowed; everything else passes through.
            popupWindow!!.setTouchInterceptor { v, event ->
                if (event.action == MotionEvent.ACTION_OUTSIDE) {
                    if (isShowBootUpAction) {
                        return@setTouchInterceptor true
                    }
                }
                false
            }
            // Dismissal cancels any pending saveFinish coroutine. When the popup was closed some
            // way other than backEvent with a listener, the red dot state is cleared.
            popupWindow?.setOnDismissListener(PopupWindow.OnDismissListener {
                job?.cancel()
                scope?.cancel()
                //通过却换状态去查看是否需要更改来判断小圆点
                if (popupWindow?.isClickBackTag == false) {
                    modifySettingNormalState()
                }
            })
            binding.setIsShowing(isShowing)
            binding.setIsEVOpen(mEVOpen)
            binding.setBean(currentBean)
            syncFonts(context)
            initListener()

            // The maximum shutter progress is the map length minus the fps-based trim minus one.
            // For example, a 40-entry list with shutterIgnore 5 gives a max of 34.
            val mainVideoRes = CameraStatusManager.obtain().mainVideoRes
            shutterIgnore = PresetModeCameraManager.getFps(mainVideoRes)
            shutterMax = PresetModeCameraManager.shutterMapList.size - shutterIgnore - 1
            binding.vsIqShutter.setMax(shutterMax)
            binding.vsIqShutter.progress = transShutter2Progress(currentBean)
            UnitTest.logTemp(
                UnitTest.MULTI_TAG,
                "shutter_speed = ${currentBean.shutter_speed} mainVideoRes =${mainVideoRes}" +
                        "shutterIgnore=${shutterIgnore}  shutterMax =${shutterMax}"
            )
            // The switches and bars are filled while initFinish is still false, so their listeners
            // ignore these programmatic changes. init=true sends the clamped preset to the camera
            // once.
            updateContent(true)
            // 设置完毕，同步回显页面
            initFinish = true

            // Applies the anti-flicker enabled or greyed state that matches the initial
            // auto-exposure value.
            notifyFlickerController()
        }

    }

    //更改当前状态去改变小圆点
    private fun modifySettingNormalState() {
        if (null != mNormalSetViewModel) {
            mNormalSetViewModel!!.modifySettingRedState(false)
        }
    }

    /**
     * Gates onCheckedChanged and onStopTrackingTouch, so view setup during construction sends no
     * per-field commands.
     */
    private var initFinish = false

    private fun initListener() {
        binding.apply {
            switchMirrorImage.setOnCheckedChangeListener(this@PresetModeWindow)
            switchHDR.setOnCheckedChangeListener(this@PresetModeWindow)
            switchAutoExposure.setOnCheckedChangeListener(this@PresetModeWindow)
            switchCaptureFace.setOnCheckedChangeListener(this@PresetModeWindow)
            vsIqShutter.setOnSeekBarChangeListener(this@PresetModeWindow)
            vsIqSetIso.setOnSeekBarChangeListener(this@PresetModeWindow)
            vsIqSetEv.setOnSeekBarChangeListener(this@PresetModeWindow)
            clBalance.setOnClickListener(this@PresetModeWindow)
            clAntiflicker.setOnClickListener(this@PresetModeWindow)
            clStyle.setOnClickListener(this@PresetModeWindow)
            clTrackSpeed.setOnClickListener(this@PresetModeWindow)
            clTrackMode.setOnClickListener(this@PresetModeWindow)
            tvFinish.setOnClickListener(this@PresetModeWindow)
            quickIv.setOnClickListener(this@PresetModeWindow)
        }
    }

    private fun syncFonts(context: Context) {
        TypefaceUtils.applyMediumFont(context, binding.titleTv)
        TypefaceUtils.applyRegularFont(
            context,
            binding.tvModetitle,
            binding.tvFinish,
            binding.etModeName,
            binding.tvPicture,
            binding.tvTitleMirrorImage,
            binding.tvTitleHDR,
            binding.tvTitleAutoExposure,
            binding.tvTitleCaptureFace,
            binding.tvTitleIqShutter,
            binding.tvValueShutter,
            binding.tvTitleIqSetIso,
            binding.tvValueIso,
            binding.tvTitleIqSetEv,
            binding.ivReduceEV,
            binding.tvBalance,
            binding.tvBalanceStatus,
            binding.tvAntiflicker,
            binding.tvAntiflickerStatus,
            binding.tvIqsetStyle,
            binding.tvIqsetStyleStatus,
            binding.tvAiCategory,
            binding.tvTrackSpeed,
            binding.tvTrackSpeedStatus,
            binding.tvTrackMode,binding.tvTrackModeStatus
        )
    }

    /**
     * Converts the stored shutter index to bar progress by subtracting 9 and clamping to [0,
     * shutterMax]. For example, 5 gives 0, 20 gives 11, and 40 with shutterMax 25 gives 25.
     */
    private fun transShutter2Progress(currentBean: ConfigPresetBean): Int {
        return if (currentBean.shutter_speed - 9 < 0) {
            0
        } else if (currentBean.shutter_speed - 9 > shutterMax) {
            shutterMax
        } else {
            currentBean.shutter_speed - 9
        }
    }

    /**
     * Writes every currentBean field into the views. The init flag only decides whether a copy is
     * sent to the camera at the end.
     */
    private fun updateContent(init: Boolean) {
        binding.etModeName.setText(currentBean.name)
        binding.switchMirrorImage.isChecked = currentBean.mirrorData
        binding.switchHDR.isChecked = currentBean.hdrData
        binding.switchAutoExposure.isChecked = currentBean.autoExposure
        mEVOpen.set(currentBean.autoExposure)
        binding.switchCaptureFace.isChecked = currentBean.target_autoExposure

        binding.vsIqShutter.progress = transShutter2Progress(currentBean)
        binding.tvValueShutter.text = PresetModeCameraManager.getShutterText(currentBean.shutter_speed,shutterIgnore)
        binding.vsIqSetIso.progress =  currentBean.iso
        // The ISO label is 100 times a power of two of the stored index: 0 shows 100 and 3 shows
        // 800.
        binding.tvValueIso.text = ((1 shl currentBean.iso) * 100).toString()
        binding.vsIqSetEv.progress = currentBean.evData2Index(currentBean.ev)
        // Reads progress back after assigning it, so the lookup uses whatever value the SeekBar
        // actually accepted.
        binding.tvValueEV.text = PresetModeCameraManager.evMapList[binding.vsIqSetEv.progress] as String

        // A resource id of 0 leaves the previous status text in place, so unknown values do not
        // blank the label.
        var stringRes = PresetModeManager.getBalanceResId(currentBean.whiteBalance)
        if (stringRes != 0) {
            binding.tvBalanceStatus.setText(stringRes)
        }
        stringRes = PresetModeManager.getFlickerResId(currentBean.flickerFree)
        if (stringRes != 0) {
            binding.tvAntiflickerStatus.setText(stringRes)
        }
        stringRes = PresetModeManager.getStyleResId(currentBean.styleData)
        if (stringRes != 0) {
            binding.tvIqsetStyleStatus.setText(stringRes)
        }
        stringRes = PresetModeManager.getTrackSpeedResId(currentBean.trackingSpeed)
        if (stringRes != 0) {
            binding.tvTrackSpeedStatus.setText(stringRes)
        }
        stringRes = PresetModeManager.getTrackModeResId(currentBean.trackingMode)
        if (stringRes != 0) {
            binding.tvTrackModeStatus.setText(stringRes)
        }
        //更新fps 后 如果用户选的快门超出限制，在更新面板和预设表的时候顺带更新 。
        val cloneBean = currentBean.clone()
        // Only the clone is capped at 34 - shutterIgnore; currentBean keeps its value. With
        // shutterIgnore 4, a stored 33 is sent as 30.
        if (cloneBean.shutter_speed > 34 - shutterIgnore) {
            cloneBean.shutter_speed = 34 - shutterIgnore
        }
        if (init) {
            PresetModeCameraManager.sendData2Camera(cloneBean)
        }
    }

    /**
     * False when the popup was never created.
     */
    fun isShown(): Boolean {
        return popupWindow?.isShowing ?: false
    }

    private fun hideOrCloseLed(isOpen: Boolean) {
    }

    fun setBackListener(backListener: BackListener?) {
        this.backListener = backListener
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    /**
     * Commands go out only when a drag ends, so one drag sends a single value. The bar is matched
     * by identity to pick the handler.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        if (seekBar == null) {
            return
        }
        if (!initFinish) {
            return
        }
        if (binding.vsIqShutter === seekBar) {
            notifyShutter(seekBar.progress, true)
        } else if (binding.vsIqSetIso === seekBar) {
            notifyISO(seekBar.progress, true)
        } else if (binding.vsIqSetEv === seekBar) {
            notifyEv(seekBar.progress, true)
        }
    }

    /**
     * fromSeek=false means an arrow button called this, so the bar must be moved too. The index is
     * converted to the stored ev through evIndex2Data and sent.
     */
    private fun notifyEv(ev: Int, fromSeek: Boolean) {
        if (!fromSeek) {
            binding.vsIqSetEv.progress = ev
        }

        binding.tvValueEV.text = PresetModeCameraManager.evMapList[ev] as String
        currentBean.ev = currentBean.evIndex2Data(ev)
        PresetModeCameraManager.sendEvValue(currentBean.ev)
    }

    /**
     * The bean keeps the index, while the label and the camera get the value from getISOParma.
     */
    private fun notifyISO(value: Int, fromSeek: Boolean) {
        if (!fromSeek) {
            binding.vsIqSetIso.progress = value
        }
        currentBean.iso = value
        val isoParma = currentBean.getISOParma()
        binding.tvValueIso.text = isoParma.toString()
        PresetModeCameraManager.sendIsoValue(isoParma)
    }

    /**
     * This is the inverse of transShutter2Progress: progress 0 becomes shutter index 9. The camera
     * receives the bean's shutter parameter, not the raw index.
     */
    private fun notifyShutter(value: Int, fromSeek: Boolean) {
        if (!fromSeek) {
            binding.vsIqShutter.progress = value
        }
        // seek bar progress is offset by 9 from the shutter index
        val index = value + 9
        val shutterText = PresetModeCameraManager.getShutterText(index, shutterIgnore)
        binding.tvValueShutter.text = shutterText
        currentBean.shutter_speed = index
        PresetModeCameraManager.sendShutter(currentBean.getShutterSpeedParam())
    }

    /**
     * An information dialog with only a confirm button; both actions do nothing beyond closing it.
     */
    private fun showNoteTip(resId: Int) {
        val preDialog = DefaultPopWindow(context)
        preDialog.setListener(object : DefaultPopWindow.ActionListener {
            override fun confirm() {}

            override fun cancel() {}
        })
        preDialog.showWithContent(resId, com.pelbero.obsbot.res.R.string.common_confirm, null)
    }

    /**
     * Confirming throws away the edits by restoring currentBean from oldCurrentBean, then leaves
     * via backEvent. The other button does nothing, so the preset window stays open.
     */
    private fun showSaveTip() {
        val preDialog = DefaultPopWindow(context)
        preDialog.setListener(object : DefaultPopWindow.ActionListener {
            override fun confirm() {
                currentBean.dataRestore(oldCurrentBean, false)
                backEvent()
            }

            override fun cancel() {}
        })
        preDialog.showWithButtons(
            0,
            com.pelbero.obsbot.res.R.string.preset_mode_save_tip,
            com.pelbero.obsbot.res.R.string.common_confirm,
            R.string.preset_mode_no_save,
            null
        )
    }

    /**
     * Each switch updates its bean field and sends that one setting. Auto-exposure also toggles
     * the EV binding and the anti-flicker row.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (buttonView == null) {
            return
        }
        if (!initFinish) {
            return
        }
        if (buttonView === binding.switchMirrorImage) {
            currentBean.mirrorData = isChecked
            PresetModeCameraManager.setMirrorFlipMode(currentBean.getMirrorParam())
        } else if (buttonView === binding.switchHDR) {
            currentBean.hdrData = isChecked
            PresetModeCameraManager.setWdrMode(currentBean.getHDRParam())
        } else if (buttonView === binding.switchAutoExposure) {
            mEVOpen.set(isChecked)
            currentBean.autoExposure = isChecked
            PresetModeCameraManager.sendAEMode(currentBean.getAEParam())
            notifyFlickerController()
        } else if (buttonView === binding.switchCaptureFace) {
            currentBean.target_autoExposure = isChecked
            PresetModeCameraManager.sendFaceAe(currentBean.target_autoExposure)
        }
    }

    /**
     * With auto-exposure off, the row shows the label for flicker value 0 and is disabled at 40%
     * alpha. The bean's flickerFree is left alone until save, where it is zeroed.
     */
    private fun notifyFlickerController() {
        //ae关闭的时候抗频闪显示(关) ，置灰  ： 否则紧跟 ae
        if (currentBean.autoExposure) {
            var stringRes = PresetModeManager.getFlickerResId(currentBean.flickerFree)
            if (stringRes != 0) {
                binding.tvAntiflickerStatus.setText(stringRes)
            }
            binding.clAntiflicker.setEnabled(true)
            binding.clAntiflicker.setAlpha(1f)
        } else {
            var stringRes = PresetModeManager.getFlickerResId(0)
            if (stringRes != 0) {
                binding.tvAntiflickerStatus.setText(stringRes)
            }
            binding.clAntiflicker.setEnabled(false)
            binding.clAntiflicker.setAlpha(0.4f)
        }
    }

    /**
     * Clicks are told apart by identity. The arrow buttons step the bar by one and stop at its
     * bounds.
     */
    override fun onClick(view: View?) {
        if (view == null) {
            return
        }
        // One timestamp is taken here and passed both to the save request and to saveFinish, so
        // both record the same update time.
        if (view == binding.tvFinish) {
            isShowing.set(true)
            val latestUpdateTimestamp = System.currentTimeMillis()
            currentBean.name = binding.etModeName.text.toString()
            // Matches the greyed anti-flicker row, so a preset without auto-exposure is stored
            // with anti-flicker off.
            if (!currentBean.autoExposure) {
                currentBean.flickerFree = 0
            }
            PresetModeManager.savePresetMode(
                currentBean,
                latestUpdateTimestamp,
                object : BaseCallback<RemoBaseRespose<ConfigPresetBean>>() {
                    override fun onNext(t: RemoBaseRespose<ConfigPresetBean>?) {
                        // Only a success code copies the server id and finishes. Any other code
                        // just clears the progress flag and leaves the window open.
                        if (ResultCode.result_success_0.equals(t?.code)) {
                            t?.data?.apply { currentBean.id = this.id }
                            saveFinish(currentBean, latestUpdateTimestamp)
                            UnitTest.logTemp(UnitTest.MULTI_TAG, " 预设模式保存 成功=$t")
                        }
                        isShowing.set(false)
                    }

                    override fun onCompleted() {}
                    // A failed request still runs saveFinish, so the popup closes and the saved
                    // toast is shown either way.
                    override fun onError(e: Throwable?) {
                        saveFinish(currentBean, latestUpdateTimestamp)
                        isShowing.set(false)
                        if (e != null) {
                            UnitTest.logTemp(UnitTest.MULTI_TAG, " 预设模式保存 失败=${e.message}")
                        }
                    }
                })
        } else if (view === binding.quickIv) {
            // Uses the bean's equals against the snapshot. A changed preset asks before
            // discarding; an unchanged one leaves straight away.
            if (currentBean != oldCurrentBean) {
                showSaveTip()
            } else {
                backEvent()
            }
        } else if (view === binding.clBalance) {
            // Each child window gets this same bean object, so its edits appear here through
            // updateContent(false). The context must be a CameraActivity or the cast throws.
            val balanceWindow = PresetBalanceWindow(context, currentBean)
            setWindowsBack(balanceWindow)
            balanceWindow.showPopupWindow((context as CameraActivity).preview, xOffset)
        } else if (view === binding.clAntiflicker) {
            val flickerWindow = PresetFlickerWindow(context, currentBean)
            setWindowsBack(flickerWindow)
            flickerWindow.showPopupWindow((context as CameraActivity).preview, xOffset)
        } else if (view === binding.clStyle) {
            val styleWindow = PresetStyleWindow(context, currentBean)
            setWindowsBack(styleWindow)
            styleWindow.showPopupWindow((context as CameraActivity).preview, xOffset)
        } else if (view === binding.clTrackSpeed) {
            val trackSpeedWindow = PresetTrackSpeedWindow(context, currentBean)
            setWindowsBack(trackSpeedWindow)
            trackSpeedWindow.showPopupWindow((context as CameraActivity).preview, xOffset)
        } else if (view === binding.clTrackMode) {
            val trackModeWindow = PresetTrackModeWindow(context, currentBean)
            setWindowsBack(trackModeWindow)
            trackModeWindow.showPopupWindow((context as CameraActivity).preview, xOffset)
        } else if (view === binding.ivHDR) {
            showNoteTip(com.pelbero.obsbot.res.R.string.tip_content_hdr)
        } else if (view === binding.ivShutter) {
            showNoteTip(com.pelbero.obsbot.res.R.string.tip_content_shutter)
        } else if (view === binding.ivISO) {
            showNoteTip(com.pelbero.obsbot.res.R.string.tip_content_iso)
        } else if (view === binding.ivEV) {
            showNoteTip(com.pelbero.obsbot.res.R.string.tip_content_ev)
        } else if (view === binding.ivRaiseEV) {
            val progress = binding.vsIqSetEv.progress + 1
            if (progress <= binding.vsIqSetEv.max) {
                notifyEv(progress, false)
            }
        } else if (view === binding.ivRaiseShutter) {
            val progress = binding.vsIqShutter.progress + 1
            // Bounded by shutterMax rather than the bar's max, keeping the arrow within the
            // fps-trimmed range.
            if (progress <= shutterMax) {
                notifyShutter(progress, false)
            }
        } else if (view === binding.ivRaiseIso) {
            val progress = binding.vsIqSetIso.progress + 1
            if (progress <= binding.vsIqSetIso.max) {
                notifyISO(progress, false)
            }
        } else if (view === binding.ivReduceEV) {
            val progress = binding.vsIqSetEv.progress - 1
            if (progress >= binding.vsIqSetEv.min) {
                notifyEv(progress, false)
            }
        } else if (view === binding.ivReduceShutter) {
            val progress = binding.vsIqShutter.progress - 1
            if (progress >= binding.vsIqShutter.min) {
                notifyShutter(progress, false)
            }
        } else if (view === binding.ivReduceIso) {
            val progress = binding.vsIqSetIso.progress - 1
            if (progress >= binding.vsIqSetIso.min) {
                notifyISO(progress, false)
            }
        }
    }

    /**
     * Stored in place of an id of 0 before the preset id is updated.
     */
    private val DEFAULT_ID =-1;
    /**
     * Runs on the main dispatcher inside the window's scope, so it does nothing if showPopupWindow
     * never ran or the popup was already dismissed. It records the sync timestamp, updates the
     * stored id, toasts, posts the preset-query event and leaves through backEvent.
     */
    fun saveFinish(currentBean: ConfigPresetBean, latestUpdateTimestamp: Long) {
        scope?.launch(context = Dispatchers.Main) {
            if (currentBean.id == 0) {
                currentBean.id = DEFAULT_ID
            }
            PresetDataSyncManager.updatePreset(latestUpdateTimestamp)
            currentBean?.apply { PresetModeManager.upDatePresetId(currentBean) }
            ToastUtils.show(com.pelbero.obsbot.res.R.string.preset_mode_had_save)
            LiveEventBus
                .getInstance()
                .getChannel("PLATFORM_LIVE_KEY", String::class.java)
                .post("PRESET_QUERY_SUCCESS")
            backEvent()
        }
    }

    /**
     * The dismiss call is posted to the main thread when called from another thread, since save
     * callbacks may arrive off the UI thread.
     */
    fun onDismiss() {
        if (MainThreadHandler.getInstance().isMainThread()) {
            popupWindow?.dismiss()
        } else {
            MainThreadHandler.getInstance().post { popupWindow?.dismiss() }
        }
    }
}
