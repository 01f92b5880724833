/*
 * Shows a side popup where the user picks a preset's anti-flicker setting: 50Hz, 60Hz or off. The
 * choice goes into ConfigPresetBean.flickerFree, is mirrored in the bound layout and is sent with
 * PresetModeCameraManager.sendFlickerMode. The constructor builds the popup at once. When the
 * context is a CameraActivity, the popup takes that activity's NormalSetViewModel and calls
 * modifySettingRedState(false) on each dismissal that the back button did not cause.
 * isClickBackTag links the back path and the dismiss listener.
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
import androidx.lifecycle.ViewModelStoreOwner
import app.util2.NullUtils
import app.util2.TypefaceUtils
import com.pelbero.obsbot.database.entity.ConfigPresetBean
import com.pelbero.obsbot.start.ui.CameraActivity
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.BasePresetWindow
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.PresetModeCameraManager
import com.pelbero.obsbot.start.viewMode.NormalSetViewModel
import com.pelbero.obsbot.start.widget.custom.CustomPopupWindow
import com.pelbero.obsbot.start2.R
import com.pelbero.obsbot.start2.databinding.PresetFlickerWindowBinding
import handler.MainThreadHandler

/**
 * 设置弹框
 */
class PresetFlickerWindow(private val context: Context, private val currentBean: ConfigPresetBean) :
    BasePresetWindow(), SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    private var popupWindow: PopupWindow? = null
    private var xOffset = 0
    private var parentView: View? = null
    private var mNormalSetViewModel: NormalSetViewModel? = null
    private var isShowBootUpAction = false
    /**
     * Set by backEvent just before dismissal and cleared by the dismiss listener, so it marks only
     * the dismissal that is in progress.
     */
    private var isClickBackTag = false
    private val binding: PresetFlickerWindowBinding by lazy {
        DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.preset_flicker_window, null, false
        )
    }
    private val bindingValue = ObservableField<Int>()

    init {
        createPopWindow(context)
    }

    /**
     * The flag is set only when a backListener exists. Without one, the dismissal counts as an
     * ordinary close and the red state is reset.
     */
    private fun backEvent() {
        backListener?.let {
            isClickBackTag = true
            it.goBackNormalSettingPage()
        }
        onDismiss()
    }

    /**
     * 1: 50Hz, 2: 60Hz, 0: off
     **/
    private fun clickStyleType(type: Int) {
        // Writes the bean first, then refreshes the layout selection through bindingValue, then
        // sends the same code to the camera.
        currentBean.flickerFree = type
        bindingValue.set(type)
        binding.field = bindingValue
        PresetModeCameraManager.sendFlickerMode(type)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun createPopWindow(context: Context) {
        if (popupWindow == null) {
            bindingValue.set(currentBean.flickerFree)
            binding.field = bindingValue
            binding.onclick = this
            val width = context.resources.getDimension(com.pelbero.obsbot.res.R.dimen.size_310).toInt()
            popupWindow =
                CustomPopupWindow(binding.root, width, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                    animationStyle = R.style.normal_setting_pow
                    isOutsideTouchable = true
                    isFocusable = true
                    setBackgroundDrawable(ColorDrawable())
                    // With the activity as owner, ViewModelProvider returns the activity-scoped
                    // instance. Any other context leaves the field null, and
                    // modifySettingNormalState then does nothing.
                    if (context is CameraActivity) {
                        mNormalSetViewModel =
                            ViewModelProvider(context as ViewModelStoreOwner)[NormalSetViewModel::class.java]
                    }
                    // Consumes outside touches only while isShowBootUpAction is true. It starts
                    // false here, so outside touches go on to dismiss the popup as usual.
                    setTouchInterceptor { _, event ->
                        event.action == MotionEvent.ACTION_OUTSIDE && isShowBootUpAction
                    }
                    // Runs on every dismissal. Clearing the flag afterwards means the next
                    // dismissal is judged afresh.
                    setOnDismissListener {
                        if (isClickBackTag == false) {
                            modifySettingNormalState()
                        }
                        isClickBackTag = false

                    }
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
            binding.tv50HZTitle,
            binding.tv60HZTitle,
            binding.tvOffTitle,
        )
    }

    private fun updateContent() {
    }

    /**
     * Each flicker row maps to its code from the clickStyleType comment; quickIv goes back
     * instead.
     */
    override fun onClick(v: View?) {
        v ?: return
        if (v == binding.quickIv) {
            backEvent()

        } else if (v == binding.llflicker50) {
            clickStyleType(1)
        } else if (v == binding.llflicker60) {
            clickStyleType(2)
        } else if (v == binding.llflickerOff) {
            clickStyleType(0)
        }
    }

    /**
     * Dismissal is posted to the main thread when called from any other thread, because
     * PopupWindow needs the UI thread.
     */
    fun onDismiss() {
        if (MainThreadHandler.getInstance().isMainThread()) {
            popupWindow?.dismiss()
        } else {
            MainThreadHandler.getInstance().post {
                popupWindow?.dismiss()
            }
        }
    }

    /**
     * These SeekBar callbacks are empty; this window has no slider wired in code.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }

    /**
     * Shows the popup at the parent's START edge, using the stored xOffset as the horizontal
     * offset and 0 as the vertical offset.
     */
    fun showPopupWindow(parent: View?, x: Int) {
        xOffset = x
        parentView = parent
        if (!NullUtils.isNull(popupWindow)) {
            popupWindow!!.showAtLocation(parent, Gravity.START, xOffset, 0)
        }
    }

}
