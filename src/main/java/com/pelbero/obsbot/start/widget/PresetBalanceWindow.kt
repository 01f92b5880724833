/*
 * Shows a side popup where the user picks a white-balance mode for a preset and adjusts its color
 * temperature. Each choice is written into the given ConfigPresetBean, shown in the data-bound
 * layout through bindingValue, and sent with PresetModeCameraManager.sendNewWhiteBalance. The
 * constructor builds the popup at once (init calls createPopWindow), so showPopupWindow can be
 * called right after construction. Temperature is kept as slider progress and shown as progress
 * times 100 with a K suffix. The slider, the step buttons and the reset button all send mode 255
 * together with the new temperature.
 */
package com.pelbero.obsbot.start.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.SeekBar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import app.util2.NullUtils
import app.util2.TypefaceUtils
import com.pelbero.obsbot.database.entity.ConfigPresetBean
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.BasePresetWindow
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.PresetModeCameraManager
import com.pelbero.obsbot.start.widget.custom.CustomPopupWindow
import com.pelbero.obsbot.start2.R
import com.pelbero.obsbot.start2.databinding.PresetBalanceWindowBinding
import handler.MainThreadHandler

class PresetBalanceWindow(private val context: Context, private val currentBean: ConfigPresetBean) :
    BasePresetWindow(), SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    private var popupWindow: PopupWindow? = null
    private var xOffset = 0
    private var parentView: View? = null
    private var isClickBackTag = false
    /**
     * Inflated without a parent the first time createPopWindow reads it; its root becomes the
     * popup's whole content.
     */
    private val binding: PresetBalanceWindowBinding by lazy {
        DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.preset_balance_window, null, false
        )
    }
    /**
     * Holds the selected white-balance code; after each set it is assigned to binding.field again
     * so the layout refreshes its selection.
     */
    private val bindingValue = ObservableField<Int>()

    init {
        createPopWindow(context)
    }

    /**
     * The flag and goBackNormalSettingPage run only when a backListener is set, but the popup is
     * dismissed in both cases.
     */
    private fun backEvent() {
        backListener?.let {
            isClickBackTag = true
            it.goBackNormalSettingPage()
        }
        onDismiss()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun createPopWindow(context: Context) {
        // Makes creation one-time; the init block is its only caller.
        if (popupWindow == null) {
            // Seeds the selection from the stored preset before binding, so the popup first shows
            // the saved mode as selected.
            bindingValue.set(currentBean.whiteBalance)
            binding.field = bindingValue
            // Views that the layout binds to onclick reach onClick below; quickIv is also wired
            // directly in initListener.
            binding.onclick = this
            // Width comes from the size_310 dimension in pixels, and the height fills the parent.
            val width = context.resources.getDimension(com.pelbero.obsbot.res.R.dimen.size_310).toInt()
            popupWindow =
                CustomPopupWindow(binding.root, width, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                    animationStyle = R.style.normal_setting_pow
                    isOutsideTouchable = true
                    isFocusable = true
                    // A non-null background, together with the outside-touchable and focusable
                    // flags, lets outside touches and the back key dismiss the popup.
                    setBackgroundDrawable(ColorDrawable())
                    // Returning false means the interceptor never consumes a touch, so every event
                    // gets the popup's normal handling.
                    setTouchInterceptor { _, _ -> false }
                    setOnDismissListener { }
                }
            syncFonts(context)
            initListener()
            // For example, a stored color_temperature of 50 shows as "5000K".
            var colorTemp = "${currentBean.color_temperature * 100}K"
            binding.tvValueEV.text = colorTemp
            // Slider progress and color_temperature use the same units, so the stored value goes
            // straight into the slider.
            binding.vsColorTemperature.progress = currentBean.color_temperature
        }
    }

    private fun initListener() {
        binding.quickIv.setOnClickListener(this)
        binding.vsColorTemperature.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // 如果需要根据进度变化更新 UI，可以在这里执行
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            // Commits only when the finger lifts, so a drag sends one command instead of one per
            // step. It sends mode 255 whatever whiteBalance holds, and it leaves
            // currentBean.whiteBalance unchanged.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let {
                    currentBean.color_temperature = it.progress
                    var colorTemp = "${currentBean.color_temperature * 100}K"
                    binding.tvValueEV.text = colorTemp
                    PresetModeCameraManager.sendNewWhiteBalance(
                        255,
                        currentBean.color_temperature
                    )
                }

            }
        })
    }

    private fun syncFonts(context: Context) {
        TypefaceUtils.applyMediumFont(context, binding.titleTv)
        TypefaceUtils.applyRegularFont(
            context,
            binding.tvAutoTitle,
            binding.tvSunTitle,
            binding.tvTubularTitle,
            binding.tvIncandescentTitle,
            binding.tvCloudyTitle,
            binding.tvCustomizationTitle,
            binding.tvTitleIqSetIso,
            binding.tvValueEV
        )
    }

    /**
     * Each mode row writes its code into the bean and the binding, then sends it with the current
     * temperature. The step and reset buttons change only the temperature and send mode 255.
     */
    override fun onClick(v: View?) {
        v ?: return
        if (v == binding.quickIv) {
            backEvent()

        } else if (v == binding.clAutoTitle) {
            //auto
            currentBean.whiteBalance = 0
            bindingValue.set(0)
            binding.field = bindingValue
            PresetModeCameraManager.sendNewWhiteBalance(
                currentBean.whiteBalance,
                currentBean.color_temperature
            )
        } else if (v == binding.clSun) {
            //sun
            currentBean.whiteBalance = 1
            bindingValue.set(1)
            binding.field = bindingValue
            PresetModeCameraManager.sendNewWhiteBalance(
                currentBean.whiteBalance,
                currentBean.color_temperature
            )


        } else if (v == binding.clTubular) {
            //管状
            currentBean.whiteBalance = 2
            bindingValue.set(2)
            binding.field = bindingValue
            PresetModeCameraManager.sendNewWhiteBalance(
                currentBean.whiteBalance,
                currentBean.color_temperature
            )
        } else if (v == binding.clIncandescent) {
            //白炽
            currentBean.whiteBalance = 3
            bindingValue.set(3)
            binding.field = bindingValue
            PresetModeCameraManager.sendNewWhiteBalance(
                currentBean.whiteBalance,
                currentBean.color_temperature
            )

        } else if (v == binding.clCloudy) {
            currentBean.whiteBalance = 10
            bindingValue.set(10)
            binding.field = bindingValue
            PresetModeCameraManager.sendNewWhiteBalance(
                currentBean.whiteBalance,
                currentBean.color_temperature
            )
        } else if (v == binding.clCustomization) {
            //自定义
            currentBean.whiteBalance = 255
            bindingValue.set(255)
            binding.field = bindingValue
            PresetModeCameraManager.sendNewWhiteBalance(
                currentBean.whiteBalance,
                currentBean.color_temperature
            )
        } else if (v == binding.ivRaiseEV) {
            // Steps up by one unit (100 K on the label). When progress already equals max,
            // progress + 1 exceeds it and nothing changes or is sent.
            var progress = binding.vsColorTemperature.progress + 1
            if (progress > binding.vsColorTemperature.max) {
                binding.vsColorTemperature.max
            } else {
                binding.vsColorTemperature.progress = progress
                currentBean.color_temperature = progress
                var colorTemp = "${currentBean.color_temperature * 100}K"
                binding.tvValueEV.text = colorTemp
                PresetModeCameraManager.sendNewWhiteBalance(
                    255,
                    currentBean.color_temperature
                )
            }

        } else if (v == binding.ivReduceEV) {
            // Steps down by one unit. At the slider's min value the branch changes nothing and
            // sends nothing.
            var progress = binding.vsColorTemperature.progress - 1
            if (progress < binding.vsColorTemperature.min) {
                binding.vsColorTemperature.min
            } else {
                binding.vsColorTemperature.progress = progress
                currentBean.color_temperature = progress
                var colorTemp = "${currentBean.color_temperature * 100}K"
                binding.tvValueEV.text = colorTemp
                PresetModeCameraManager.sendNewWhiteBalance(
                    255,
                    currentBean.color_temperature
                )
            }

        } else if (v == binding.ivFlush) {
            //刷新逻辑
            binding.vsColorTemperature.progress = 50
            // Resets the bean, the slider and the label ("5000K") to 50, then sends it as a
            // custom-mode command.
            currentBean.color_temperature = 50
            var colorTemp = "${currentBean.color_temperature * 100}K"
            binding.tvValueEV.text = colorTemp
            PresetModeCameraManager.sendNewWhiteBalance(
                255,
                currentBean.color_temperature
            )
        }
    }

    /**
     * PopupWindow must be touched on the UI thread, so a call from any other thread is posted to
     * the main thread.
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
     * These class-level SeekBar callbacks are empty; the slider uses the anonymous listener set in
     * initListener.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }

    /**
     * Stores the parent and offset, then shows the popup at the parent window's START edge, x
     * pixels in and at y 0. The popup exists after construction, so the null check normally
     * passes.
     */
    fun showPopupWindow(parent: View?, x: Int) {
        xOffset = x
        parentView = parent
        if (!NullUtils.isNull(popupWindow)) {
            popupWindow!!.showAtLocation(parent, Gravity.START, x, 0)
        }
    }

}
