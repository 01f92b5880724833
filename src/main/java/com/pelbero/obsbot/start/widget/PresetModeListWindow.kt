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
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelbero.obsbot.database.entity.ConfigPresetBean
import com.pelbero.obsbot.log.UnitTest
import com.pelbero.obsbot.start.datasync.CameraPresetDataSyncManager
import com.pelbero.obsbot.start.ui.CameraActivity
import com.pelbero.obsbot.start.ui.download.PresetListAdapter2
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.PresetModeManager
import com.pelbero.obsbot.start.ui.rtmprecord.rtmp.RtmpRcyDecoration
import com.pelbero.obsbot.start.utils.BackListener
import com.pelbero.obsbot.start.viewMode.NormalSetViewModel
import com.pelbero.obsbot.start.widget.custom.CustomPopupWindow
import com.pelbero.obsbot.start2.R
import com.pelbero.obsbot.start2.databinding.PresetModeWindowListBinding
import eventbus.LiveEventBus
import app.util2.NullUtils
import app.util2.TypefaceUtils
import handler.MainThreadHandler

/**
 * Side panel that lists camera presets in a popup anchored to the start edge of a parent view; the
 * popup is built once in init and then shown and dismissed repeatedly. Rows come from the shared
 * PresetModeManager.windowPresetConfigList, which is refilled from CameraPresetDataSyncManager on
 * each show and on each sync notification.
 */
class PresetModeListWindow(private val context: Context) : View.OnClickListener {
    private var popupWindow: PopupWindow? = null
    private var binding: PresetModeWindowListBinding? = null
    private var backListener: BackListener? = null
    private var mNormalSetViewModel: NormalSetViewModel? = null

    /**
     * 标记是否通过返回按钮关闭
     */
    private var isClickBackTag = false
    /**
     * Only read by publishTouch; while true, touches outside the popup are consumed instead of
     * dismissing it.
     */
    private var isShowBootUpAction = false
    private var parentView:View? = null

    /**
     * The first access happens in initList, after notifyOriginalData has already filled and sorted
     * the shared list, so the sort here runs on populated data.
     */
    val adapter by lazy {
        PresetModeManager.windowPresetConfigList.sort()
        PresetListAdapter2()
    }

    var xOffset = 0
    /**
     * Unlike the other overload, this leaves xOffset and parentView unchanged, so preset detail
     * windows opened later reuse the last offset passed to the other overload.
     */
    fun showPopupWindow(parentView: View?) {
        notifyOriginalData()
        // Registration lasts until the dismiss listener removes it, so sync events refresh the
        // list only while the popup may be visible.
        LiveEventBus.getInstance().getChannel(
            "SETTING_WINDOW_COMMON_KEY", String::class.java
        ).observeForever(mObserver)
        // popupWindow is created in init, so this return applies only if creation did not produce
        // a window.
        if (NullUtils.isNull(popupWindow)) return
        popupWindow!!.showAtLocation(parentView, Gravity.START, 0, 0)
    }

    fun showPopupWindow(parentView: View?, xOffset: Int) {
        notifyOriginalData()
        LiveEventBus.getInstance().getChannel(
            "SETTING_WINDOW_COMMON_KEY", String::class.java
        ).observeForever(mObserver)
        this.xOffset = xOffset
        this.parentView = parentView
        if (NullUtils.isNull(popupWindow)) return
        popupWindow!!.showAtLocation(parentView, Gravity.START, xOffset, 0)
    }

    fun setBackListener(backListener: BackListener?) {
        this.backListener = backListener
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun createPopWindow(context: Context) {
        if (popupWindow == null) {
            // Fills the shared list before initList builds the first adapter submission.
            notifyOriginalData()
            val contentView = LayoutInflater.from(context)
                .inflate(R.layout.preset_mode_window_list, null, false)
            binding = PresetModeWindowListBinding.bind(contentView)
            // getDimension returns pixels as a float; toInt truncates, for example 310.5 becomes
            // 310.
            val width = context.resources.getDimension(com.pelbero.obsbot.res.R.dimen.size_310).toInt()
            popupWindow = CustomPopupWindow(contentView, width, ViewGroup.LayoutParams.MATCH_PARENT)
            popupWindow?.let {
                it.animationStyle = R.style.normal_setting_pow
                it.isOutsideTouchable = true
                // Gives the window a background; on older platform versions PopupWindow needs one
                // for outside touches to dismiss it.
                it.setBackgroundDrawable(ColorDrawable())
                // Without a CameraActivity context the view model stays null, and
                // modifySettingNormalState does nothing.
                if (context is CameraActivity) mNormalSetViewModel = ViewModelProvider(context).get(NormalSetViewModel::class.java)
                it.setTouchInterceptor(::publishTouch)
                it.setOnDismissListener {
                    removeObserver()
                    // Dismissing through the back arrow hands control to the back listener, so the
                    // red-state reset runs only for other dismissals. The flag is then cleared so
                    // the next dismissal starts from false.
                    if (!isClickBackTag) {
                        modifySettingNormalState()
                    }
                    isClickBackTag = false
                }

                syncFonts(context)
                initList()
                initListener()
                binding!!.quickIv.setOnClickListener {
                    // The back tag is set only when a listener exists; otherwise this dismissal
                    // still resets the setting state.
                    backListener?.let { listener ->
                        isClickBackTag = true
                        listener.goBackNormalSettingPage()
                    }
                    onDismiss()
                }
            }
        }
    }

    private fun initList() {
        UnitTest.logTemp(UnitTest.MULTI_TAG, "预设列表参数=== ${PresetModeManager.windowPresetConfigList}")
        binding?.let {
            val manager = LinearLayoutManager(context)
            manager.orientation = RecyclerView.VERTICAL
            it.recycler.layoutManager = manager
            val decoration = RtmpRcyDecoration(0)
            it.recycler.addItemDecoration(decoration)
            it.recycler.overScrollMode = View.OVER_SCROLL_NEVER
            it.recycler.adapter = adapter

            adapter.setClickListener(object : PresetListAdapter2.ItemClickListener<ConfigPresetBean> {
                override fun itemClick(t: ConfigPresetBean, position: Int, isUser: Boolean) {
                    val context = it.root.context
                    // Opens a detail window for the tapped preset at the same horizontal offset as
                    // this panel, over the activity's preview.
                    val presetModeWindow = PresetModeWindow(context, t)
                    presetModeWindow.setBackListener(object : BackListener {
                        override fun goBackNormalSettingPage() {
                            // The detail window may have changed the shared list, so returning
                            // from it resubmits a freshly sorted copy.
                            val tempList = PresetModeManager.windowPresetConfigList.sortedWith(
                                compareBy<ConfigPresetBean> { preset -> preset.pattern_no?.length }.thenBy { preset -> preset.pattern_no }
                            )
                            adapter.submitList(tempList)
                        }
                    })
                    val activity = it.root.context as CameraActivity
                    presetModeWindow.showPopupWindow(activity.preview, xOffset)
                }
            })
            // Sorts by pattern_no length first, then by text, so numbers sort numerically: "2"
            // (length 1) comes before "10" (length 2), and "10" comes before "12". Presets with a
            // null pattern_no come first.
            val tempList = PresetModeManager.windowPresetConfigList.sortedWith(
                compareBy<ConfigPresetBean> { preset -> preset.pattern_no?.length }.thenBy { preset -> preset.pattern_no }
            )
            adapter.submitList(tempList)
        }
    }

    // 开机动作显示时拦截窗口外的触摸
    @SuppressLint("ClickableViewAccessibility")
    private fun publishTouch(
        view: View,
        motionEvent: MotionEvent
    ): Boolean {
        // Returning false lets PopupWindow handle the event normally, so an outside touch
        // dismisses the window because isOutsideTouchable is true.
        if (MotionEvent.ACTION_OUTSIDE == motionEvent.action) {
            if (isShowBootUpAction) {
                return true
            }
        }
        return false
    }

    private fun initListener() {
        
    }


    /**
     * Mutates the shared list in place, so anything else holding
     * PresetModeManager.windowPresetConfigList sees the same contents. sort() relies on
     * ConfigPresetBean's own ordering, which can differ from the pattern_no ordering used for
     * display.
     */
    private fun notifyOriginalData() {
        PresetModeManager.windowPresetConfigList.clear()
        PresetModeManager.windowPresetConfigList.addAll(CameraPresetDataSyncManager.presetResponse.presetConfigList)
        PresetModeManager.windowPresetConfigList.sort()
    }

    private fun removeObserver() {
        LiveEventBus.getInstance().getChannel(
            "SETTING_WINDOW_COMMON_KEY", String::class.java
        ).removeObserver(mObserver)
    }

    // 预设数据同步后先清空列表并显示加载，延迟后提交新列表
    private val mObserver = Observer { s: String ->
        when {
            "SETTING_WINDOW_PRESET_DATA_NOTIFY" == s -> {
                UnitTest.logTemp(UnitTest.DATA_SYNC_PRESET, "异步数据 已同步更新")
                notifyOriginalData()
                // Taken before the delay, so the rows shown after 200 ms match the data at
                // notification time. Messages other than the preset notify key are ignored.
                val tempList = PresetModeManager.windowPresetConfigList.sortedWith(
                    compareBy<ConfigPresetBean> { preset -> preset.pattern_no?.length }.thenBy { preset -> preset.pattern_no }
                )
                binding?.loadingPbr?.visibility = View.VISIBLE
                // Submitting an empty list first makes the adapter rebuild every row from scratch
                // when tempList arrives.
                adapter.submitList(emptyList())
                MainThreadHandler.getInstance().postDelayed({
                    binding?.loadingPbr?.visibility = View.GONE
                    adapter.submitList(tempList)
                }, 200)
            }
        }
    }

    /**
     * Placed after every property declaration, including mObserver, so all fields are initialized
     * before createPopWindow runs.
     */
    init {
        createPopWindow(context)
    }

    /**
     * Applies only once binding exists, which createPopWindow ensures before calling this.
     */
    private fun syncFonts(context: Context) {
        binding?.let {
            TypefaceUtils.applyMediumFont(context, it.titleTv)
            TypefaceUtils.applyRegularFont(context, it.tvFinish)
        }
    }

    fun isShown(): Boolean {
        return popupWindow != null && popupWindow!!.isShowing
    }

    /**
     * Clears the red-state marker on the settings view model; it is called on every dismissal
     * except one triggered through the back arrow.
     */
    fun modifySettingNormalState() {
        mNormalSetViewModel?.modifySettingRedState(false)
    }

    override fun onClick(v: View) {

    }

    /**
     * PopupWindow must be dismissed on the main thread, so calls from other threads are posted
     * there; the null check then runs when the posted task executes.
     */
    fun onDismiss() {
        if (MainThreadHandler.getInstance().isMainThread()) {
            popupWindow?.dismiss()
        } else {
            MainThreadHandler.getInstance().post {
                if (popupWindow != null) {
                    popupWindow!!.dismiss()
                }
            }
        }
    }
}
