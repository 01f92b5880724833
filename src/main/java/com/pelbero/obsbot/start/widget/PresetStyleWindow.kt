/*
 * Shows a side popup for one ConfigPresetBean where the user picks an image style and tunes
 * sharpness, contrast, saturation, hue and brightness. The constructor builds the popup once,
 * binds the layout, wires the listeners and fills the seek bars from the bean; showPopupWindow
 * then places it. Every value change takes the same path: it is written into currentBean, shown in
 * its label, and sent to the camera through PresetModeCameraManager. Drags are applied only when
 * the finger lifts, while the step buttons and the reset button apply at once. Closing the popup
 * either goes back through backListener or clears the settings red state in NormalSetViewModel.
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
import app.util2.NullUtils
import app.util2.TypefaceUtils
import com.pelbero.obsbot.database.entity.ConfigPresetBean
import com.pelbero.obsbot.start.ui.CameraActivity
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.BasePresetWindow
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.PresetModeCameraManager
import com.pelbero.obsbot.start.viewMode.NormalSetViewModel
import com.pelbero.obsbot.start.widget.custom.CustomPopupWindow
import com.pelbero.obsbot.start2.R
import com.pelbero.obsbot.start2.databinding.PresetStyleWindowBinding
import handler.MainThreadHandler

/**
 * currentBean is the caller's object and is changed in place by every handler, so the caller sees
 * each edit without any save step.
 */
class PresetStyleWindow(private val context: Context, private val currentBean: ConfigPresetBean) :
    BasePresetWindow(), SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    private var popupWindow: PopupWindow? = null
    private var mNormalSetViewModel: NormalSetViewModel? = null
    /**
     * Nothing shown sets this, so it stays false and the touch interceptor lets outside touches
     * through, which lets them dismiss the popup.
     */
    private var isShowBootUpAction = false
    /**
     * Set by backEvent just before dismissing, so the dismiss listener skips clearing the red
     * state for a back navigation; the listener resets it after every dismiss.
     */
    private var isClickBackTag = false
    /**
     * Inflated with no parent, on first access, which happens inside createPopWindow during
     * construction.
     */
    private val binding by lazy {
        DataBindingUtil.inflate<PresetStyleWindowBinding>(
            LayoutInflater.from(context),
            R.layout.preset_style_window,
            null,
            false
        )
    }

    /**
     * Holds the selected style type and is handed to the layout as its field variable.
     */
    private val bindingValue = ObservableField<Int>()

    /**
     * The popup is built during construction, so the context must already be usable when the
     * window is created.
     */
    init {
        createPopWindow(context)
    }

    /**
     * The back tag is set only when a listener exists; without one the dismiss is treated as an
     * ordinary close and the red state is cleared.
     */
    private fun backEvent() {
        backListener?.let {
            isClickBackTag = true
            it.goBackNormalSettingPage()
        }
        onDismiss()
    }


    /**
     * The field is assigned again after the set call so that the binding gets the current value;
     * the type is then sent to the camera.
     */
    private fun clickStyleType(type: Int) {
        currentBean.styleData = type
        bindingValue.set(type)
        binding.field = bindingValue
        PresetModeCameraManager.sendIqStyle(type)
    }


    @SuppressLint("ClickableViewAccessibility")
    private fun createPopWindow(context: Context) {
        // Guards the one-time setup; a second call would otherwise inflate a new popup over the
        // same binding.
        if (popupWindow == null) {
            bindingValue.set(currentBean.styleData)
            binding.field = bindingValue
            binding.onclick = this
            // Width comes from a dimension resource in pixels and is cut to Int; height fills the
            // parent.
            val layoutParams = context.resources.getDimension(com.pelbero.obsbot.res.R.dimen.size_310)

            popupWindow =
                CustomPopupWindow(binding.root, layoutParams.toInt(), ViewGroup.LayoutParams.MATCH_PARENT)

            popupWindow?.run {
                animationStyle = R.style.normal_setting_pow
                isOutsideTouchable = true
                isFocusable = true
                // A background drawable is set so that, on platform versions that need one,
                // outside touches and the back key can dismiss the popup.
                setBackgroundDrawable(ColorDrawable())
                // The view model is only found when the context is CameraActivity; in any other
                // case it stays null and modifySettingNormalState does nothing.
                if (context is CameraActivity) {
                    mNormalSetViewModel = ViewModelProvider(context).get(NormalSetViewModel::class.java)
                }

                // Returning true for an outside touch consumes it before the popup can dismiss
                // itself; that happens only while isShowBootUpAction is true.
                setTouchInterceptor { _, event ->
                    event.action == MotionEvent.ACTION_OUTSIDE && isShowBootUpAction
                }
                setOnDismissListener {
                    if (!isClickBackTag) {
                        modifySettingNormalState()
                    }
                    isClickBackTag = false
                }
                // Labels are styled before content is filled. Setting the progress values in
                // updateContent sends nothing to the camera, because onProgressChanged is empty.
                syncFonts(context)
                initListener()
                updateContent()
            }
        }
    }

    /**
     * Seek bars report only through onStopTrackingTouch, so a drag sends one value on release
     * rather than one per step.
     */
    private fun initListener() {
        binding.run {
            quickIv.setOnClickListener(this@PresetStyleWindow)
            vsSharpness.setOnSeekBarChangeListener(this@PresetStyleWindow)
            vsContrastRatio.setOnSeekBarChangeListener(this@PresetStyleWindow)
            vsSaturation.setOnSeekBarChangeListener(this@PresetStyleWindow)
            vsTone.setOnSeekBarChangeListener(this@PresetStyleWindow)
            vsBrightness.setOnSeekBarChangeListener(this@PresetStyleWindow)
        }
    }

    /**
     * Clears the red marker on the settings entry after the popup closes without a back
     * navigation.
     */
    private fun modifySettingNormalState() {
        mNormalSetViewModel?.modifySettingRedState(false)
    }


    /**
     * The notify methods do not move the seek bar; callers that change the value by code set the
     * progress first.
     */
    private fun notifyBrightness(progress: Int) {
        currentBean.brightness = progress
        binding.tvValueBrightness.text = progress.toString()
        PresetModeCameraManager.sendCurrentBrightness(progress)
    }

    private fun notifyContrastRatio(progress: Int) {
        currentBean.contrast = progress
        binding.tvValueContrastRatio.text = progress.toString()
        PresetModeCameraManager.sendCurrentContrast(progress)//对比度
    }

    private fun notifySaturation(progress: Int) {
        currentBean.saturation = progress
        binding.tvValueSaturation.text = progress.toString()
        PresetModeCameraManager.sendCurrentSaturation(progress)
    }

    private fun notifySharpness(progress: Int) {
        currentBean.sharpness = progress
        binding.tvValueSharpness.text = progress.toString()
        PresetModeCameraManager.sendCurrentSharpness(progress)
    }

    private fun notifyTone(progress: Int) {
        currentBean.hue = progress
        binding.tvValueTone.text = progress.toString()
        PresetModeCameraManager.sendCurrentHue(progress)//色调
    }

    private fun syncFonts(context: Context) {
        TypefaceUtils.applyMediumFont(context, binding.titleTv)
        binding.run {
            TypefaceUtils.applyRegularFont(
                context,
                tvStandardTitle,
                tvSoftTitle,
                tvOutdoorTitle,
                tvCustomizationTitle,
                tvSharpness,
                tvValueSharpness,
                tvContrastRatio,
                tvValueContrastRatio,
                tvSaturation,
                tvValueSaturation,
                tvTone,
                tvValueTone,
                tvBrightness,
                tvValueBrightness
            )
        }
    }

    /**
     * Mirrors the bean into the seek bars and labels without sending anything to the camera.
     */
    private fun updateContent() {
        binding.run {
            vsSharpness.progress = currentBean.sharpness//锐度
            tvValueSharpness.text = currentBean.sharpness.toString()
            vsContrastRatio.progress = currentBean.contrast//对比度
            tvValueContrastRatio.text = currentBean.contrast.toString()
            vsSaturation.progress = currentBean.saturation
            tvValueSaturation.text = currentBean.saturation.toString()
            vsTone.progress = currentBean.hue//色调
            tvValueTone.text = currentBean.hue.toString()
            vsBrightness.progress = currentBean.brightness
            tvValueBrightness.text = currentBean.brightness.toString()
        }
    }

    /**
     * Style codes sent are 0 for standard, 3 for soft, 2 for outdoor and 254 for customization.
     */
    override fun onClick(v: View?) {
        if (null == v) return
        binding.run {
            when (v) {
                quickIv -> {
                    backEvent()
                }
                llStandard -> {
                    clickStyleType(0)
                }
                llSoft -> {
                    clickStyleType(3)
                }
                llOutdoor -> {
                    clickStyleType(2)
                }
                // After switching to the custom style, all five stored values are sent again so
                // the camera uses the bean's settings and not its own.
                llCustomization -> {
                    clickStyleType(254)
                    PresetModeCameraManager.sendCurrentSharpness(currentBean.sharpness)
                    PresetModeCameraManager.sendCurrentContrast(currentBean.contrast)
                    PresetModeCameraManager.sendCurrentSaturation(currentBean.saturation)
                    PresetModeCameraManager.sendCurrentHue(currentBean.hue)
                    PresetModeCameraManager.sendCurrentBrightness(currentBean.brightness)
                }
                // Steps by one and stops at the limit: with max 100 and progress 100, keepBack is
                // 101, so the branch only evaluates max and discards it, and nothing is sent. The
                // other step buttons follow the same pattern.
                ivRaiseSharpness -> {
                    val keepBack = vsSharpness.progress + 1
                    if (keepBack > vsSharpness.max) {
                        vsSharpness.max
                    } else {
                        vsSharpness.progress = keepBack
                        notifySharpness(keepBack)
                    }
                }
                ivReduceSharpness -> {
                    val keepBack = vsSharpness.progress - 1
                    // The lower bound reads SeekBar.min, a property that only exists from API
                    // level 26.
                    if (keepBack < vsSharpness.min) {
                        vsSharpness.min
                    } else {
                        vsSharpness.progress = keepBack
                        notifySharpness(keepBack)
                    }
                }
                ivRaiseContrastRatio -> {
                    val progress = vsContrastRatio.progress + 1
                    if (progress > vsContrastRatio.max) {
                        vsContrastRatio.max
                    } else {
                        vsContrastRatio.progress = progress
                        notifyContrastRatio(progress)
                    }
                }
                ivReduceContrastRatio -> {
                    val progress = vsContrastRatio.progress - 1
                    if (progress < vsContrastRatio.min) {
                        vsContrastRatio.min
                    } else {
                        vsContrastRatio.progress = progress
                        notifyContrastRatio(progress)
                    }
                }
                ivRaiseSaturation -> {
                    val progress = vsSaturation.progress + 1
                    if (progress > vsSaturation.max) {
                        vsSaturation.max
                    } else {
                        vsSaturation.progress = progress
                        notifySaturation(progress)
                    }
                }
                ivReduceSaturation -> {
                    val progress = vsSaturation.progress - 1
                    if (progress < vsSaturation.min) {
                        vsSaturation.min
                    } else {
                        vsSaturation.progress = progress
                        notifySaturation(progress)
                    }
                }
                ivRaiseTone -> {
                    val progress = vsTone.progress + 1
                    if (progress > vsTone.max) {
                        vsTone.max
                    } else {
                        vsTone.progress = progress
                        notifyTone(progress)
                    }
                }
                ivReduceTone -> {
                    val progress = vsTone.progress - 1
                    if (progress < vsTone.min) {
                        vsTone.min
                    } else {
                        vsTone.progress = progress
                        notifyTone(progress)
                    }
                }
                ivRaiseBrightness -> {
                    val progress = vsBrightness.progress + 1
                    if (progress > vsBrightness.max) {
                        vsBrightness.max
                    } else {
                        vsBrightness.progress = progress
                        notifyBrightness(progress)
                    }
                }
                ivReduceBrightness -> {
                    val progress = vsBrightness.progress - 1
                    if (progress < vsBrightness.min) {
                        vsBrightness.min
                    } else {
                        vsBrightness.progress = progress
                        notifyBrightness(progress)
                    }
                }
                // Resets all five values to 50 with five separate camera sends; the selected style
                // type stays as it was.
                ivFlush -> {
                    vsSharpness.progress = 50
                    notifySharpness(50)
                    vsContrastRatio.progress = 50
                    notifyContrastRatio(50)
                    vsSaturation.progress = 50
                    notifySaturation(50)
                    vsTone.progress = 50
                    notifyTone(50)
                    vsBrightness.progress = 50
                    notifyBrightness(50)
                }
                else -> {}
            }
        }
    }

    /**
     * Record the last anchor view and x offset passed to showPopupWindow.
     */
    private var xOffset = 0
    private var parentView: View? = null
    /**
     * PopupWindow must be dismissed on the main thread, so calls from other threads are posted
     * there.
     */
    fun onDismiss() {
        if (MainThreadHandler.getInstance().isMainThread) {
            popupWindow?.dismiss()
        } else {
            MainThreadHandler.getInstance().post { popupWindow?.dismiss() }
        }
    }

    /**
     * Left empty so that moving the thumb, or setting progress in code, sends nothing until
     * release.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    /**
     * Picks the matching notify method by comparing the seek bar with each bound view; a seek bar
     * that is not one of the five is ignored.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        if (null == seekBar) return
        val progress = seekBar.progress
        binding.run {
            if (seekBar == vsSharpness) {
                notifySharpness(progress)
            } else if (seekBar == vsContrastRatio) {
                notifyContrastRatio(progress)
            } else if (seekBar == vsSaturation) {
                notifySaturation(progress)
            } else if (seekBar == vsTone) {
                notifyTone(progress)
            } else if (seekBar == vsBrightness) {
                notifyBrightness(progress)
            }
        }
    }

    /**
     * Shows at the start edge of the parent's window, shifted right by x pixels with no vertical
     * offset.
     */
    fun showPopupWindow(parent: View?, x: Int) {
        xOffset = x
        parentView = parent
        if (!NullUtils.isNull(popupWindow)) {
            popupWindow?.showAtLocation(parent, Gravity.START, x, 0)
        }
    }


}
