/*
 * Shows a side popup where the user picks a tracking mode for a preset, writes the choice into the
 * passed ConfigPresetBean and sends it to the camera through PresetModeCameraManager. The init
 * block builds everything up front: it inflates the layout, wraps it in a CustomPopupWindow and
 * wires the click, touch and dismiss handlers; showPopupWindow only displays the result. The
 * isClickBackTag flag links backEvent to the dismiss listener, so leaving through the back icon
 * does not also clear the settings red state.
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
import android.widget.PopupWindow
import android.widget.SeekBar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModelProvider
import com.pelbero.obsbot.database.entity.ConfigPresetBean
import com.pelbero.obsbot.start.ui.CameraActivity
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.BasePresetWindow
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.PresetModeCameraManager
import com.pelbero.obsbot.start.viewMode.NormalSetViewModel
import com.pelbero.obsbot.start.widget.custom.CustomPopupWindow
import com.pelbero.obsbot.start2.R
import com.pelbero.obsbot.start2.databinding.PresetTrackModeWindowBinding
import handler.MainThreadHandler
import app.util2.NullUtils
import app.util2.TypefaceUtils

class PresetTrackModeWindow(
    private val context: Context,
    private val currentBean: ConfigPresetBean
) : BasePresetWindow(), SeekBar.OnSeekBarChangeListener,
    View.OnClickListener {

    private var xOffset: Int = 0
    private var parentView: View? = null
    private var popupWindow: PopupWindow? = null
    private var isClickBackTag: Boolean = false
    private var mNormalSetViewModel: NormalSetViewModel? = null
    private var isShowBootUpAction: Boolean = false

    private val binding: PresetTrackModeWindowBinding by lazy {
        DataBindingUtil.inflate(
            LayoutInflater.from(
                context
            ), R.layout.preset_track_mode_window, null, false
        )
    }

    /**
     * Declared above the init block on purpose: property initializers run in declaration order,
     * and createPopWindow reads this field during init.
     */
    private val bindingValue = ObservableField<Int>()

    init {
        createPopWindow(context)
    }

    private fun backEvent() {
        // The flag is raised and the settings page reopened only when a back listener exists.
        // Without one, the popup just dismisses, and the dismiss listener then clears the red
        // state.
        backListener?.apply {
            isClickBackTag = true
            goBackNormalSettingPage()
        }
        onDismiss()
    }

    /**
     * Example: the upper-body row passes 2, so trackingMode becomes 2 and sendTrackMode(0, 3) goes
     * out. A value of 3 sends (0, 2), and any other value, including 0 from the off row, sends
     * (-1, 0).
     */
    private fun clickStyleType(type: Int) {
        currentBean.apply {
            this.trackingMode = type
        }
        bindingValue.set(type)
        binding.setField(bindingValue)
        when (type) {
            1 -> PresetModeCameraManager.sendTrackMode(0, 0)
            2 -> PresetModeCameraManager.sendTrackMode(0, 3)
            3 -> PresetModeCameraManager.sendTrackMode(0, 2)
            else -> PresetModeCameraManager.sendTrackMode(-1, 0)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun createPopWindow(context: Context) {
        if (popupWindow == null) {
            bindingValue.set(currentBean.trackingMode)
            binding.setField(bindingValue)
            binding.onclick = this
            val width =
                context.resources.getDimension(com.pelbero.obsbot.res.R.dimen.size_310).toInt()
            val windowHeight = ViewGroup.LayoutParams.MATCH_PARENT
            popupWindow = CustomPopupWindow(binding.root, width, windowHeight)
            popupWindow?.apply {
                animationStyle = R.style.normal_setting_pow
                isOutsideTouchable = true
                isFocusable = true
                setBackgroundDrawable(ColorDrawable())
            }
            if (context is CameraActivity) {
                mNormalSetViewModel =
                    ViewModelProvider(context)[NormalSetViewModel::class.java]
            }
            // Returning true consumes an outside touch and keeps the popup open, and the result
            // follows isShowBootUpAction. Every other event returns false, so normal PopupWindow
            // handling runs.
            popupWindow?.setTouchInterceptor { _, motionEvent ->
                if (motionEvent.action == MotionEvent.ACTION_OUTSIDE) {
                    return@setTouchInterceptor isShowBootUpAction
                }
                return@setTouchInterceptor false
            }
            // Runs on every dismissal: an outside touch, the back key or onDismiss. Unless the
            // back icon caused it, the red state is switched off, and the flag is reset for the
            // next showing.
            popupWindow?.setOnDismissListener {
                if (!isClickBackTag) {
                    modifySettingNormalState()
                }
                isClickBackTag = false
            }
            syncFonts(context)
            initListener()
            updateContent()
        }
    }

    private fun initListener() {
        binding.quickIv.setOnClickListener(this)
    }

    private fun modifySettingNormalState() {
        mNormalSetViewModel?.modifySettingRedState(false)
    }

    private fun syncFonts(context: Context) {
        TypefaceUtils.applyMediumFont(context, binding.titleTv)
        TypefaceUtils.applyRegularFont(
            context,
            binding.tvRegularTitle,
            binding.tvUpperBodyTitle,
            binding.tvCloseUpTitle,
            binding.tvOffTitle
        )
    }

    private fun updateContent() {

    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }

    /**
     * Rows map to fixed mode values. Any other view is ignored.
     */
    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        when {
            v == binding.quickIv -> backEvent()
            v == binding.lltrackModeRegular -> clickStyleType(1)
            v == binding.lltrackModeUpperBody -> clickStyleType(2)
            v == binding.lltrackModeCloseUp -> clickStyleType(3)
            v == binding.lltrackModeOff -> clickStyleType(0)
        }
    }

    /**
     * Calls from other threads are posted to the main handler. The posted runnable reads
     * popupWindow again when it runs.
     */
    fun onDismiss() {
        if (MainThreadHandler.getInstance().isMainThread()) {
            popupWindow?.apply {
                dismiss()
            }
        } else {
            MainThreadHandler.getInstance().post(Runnable {
                popupWindow?.dismiss()
            })
        }
    }

    /**
     * Shows the popup at the start edge of the parent's window, shifted x pixels, with no vertical
     * offset.
     */
    fun showPopupWindow(parent: View?, x: Int) {
        this.xOffset = x
        this.parentView = parent
        if (!NullUtils.isNull(popupWindow)) {
            popupWindow!!.showAtLocation(parent, Gravity.START, x, 0)
        }
    }
}
