/*
 * Shows a side popup where the user picks a tracking speed for a preset, stores it in the passed
 * ConfigPresetBean and forwards it to the camera through PresetModeCameraManager. Construction
 * does all the setup: the lazily inflated binding becomes the content of a CustomPopupWindow, and
 * the click, touch and dismiss handlers are wired before showPopupWindow is ever called.
 * Dismissing through the back icon sets isClickBackTag, and the dismiss listener reads this flag
 * so it skips clearing the settings red state.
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
import com.pelbero.obsbot.start2.databinding.PresetTrackSpeedWindowBinding
import handler.MainThreadHandler
import app.util2.NullUtils
import app.util2.TypefaceUtils

class PresetTrackSpeedWindow(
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

    private val binding: PresetTrackSpeedWindowBinding by lazy {
        DataBindingUtil.inflate(
            LayoutInflater.from(
                context
            ), R.layout.preset_track_speed_window, null, false
        )
    }

    /**
     * Must stay above the init block, since createPopWindow, called from init, sets this field
     * before later initializers would run.
     */
    private val bindingValue = ObservableField<Int>()

    init {
        createPopWindow(context)
    }

    private fun backEvent() {
        // Only with a back listener present is the settings page reopened and the flag set.
        // Otherwise the dismiss listener treats this like any other close.
        backListener?.apply {
            isClickBackTag = true
            goBackNormalSettingPage()
        }
        onDismiss()
    }

    /**
     * The speed value goes to the camera unchanged. For example, the fast row passes 3, so
     * trackingSpeed becomes 3 and sendTrackSpeed(3) is sent.
     */
    private fun clickStyleType(type: Int) {
        currentBean.apply {
            this.trackingSpeed = type
        }
        bindingValue.set(type)
        binding.setField(bindingValue)
        PresetModeCameraManager.sendTrackSpeed(type)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun createPopWindow(context: Context) {
        if (popupWindow == null) {
            bindingValue.set(currentBean.trackingSpeed)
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
            // An outside touch is consumed, keeping the popup open, only when isShowBootUpAction
            // is true. All other events fall through to the default handling.
            popupWindow?.setTouchInterceptor { _, motionEvent ->
                if (motionEvent.action == MotionEvent.ACTION_OUTSIDE) {
                    return@setTouchInterceptor isShowBootUpAction
                }
                return@setTouchInterceptor false
            }
            // Fires for every kind of dismissal. It clears the red state unless the back icon
            // closed the popup, then resets the flag.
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
            binding.tvSlowTitle,
            binding.tvStanderTitle,
            binding.tvFastTitle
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
     * Slow, standard and fast map to 1, 2 and 3. No row here sends 0.
     */
    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        when {
            v == binding.quickIv -> backEvent()
            v == binding.lltrackSpeedSlow -> clickStyleType(1)
            v == binding.lltrackSpeedStander -> clickStyleType(2)
            v == binding.lltrackSpeedFast -> clickStyleType(3)
        }
    }

    /**
     * A dismissal requested off the main thread is posted to the main handler instead of running
     * directly.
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
     * Anchors the popup to the parent's window at the start edge, x pixels in, at the top.
     */
    fun showPopupWindow(parent: View?, x: Int) {
        this.xOffset = x
        this.parentView = parent
        if (!NullUtils.isNull(popupWindow)) {
            popupWindow!!.showAtLocation(parent, Gravity.START, x, 0)
        }
    }
}
