/*
 * Screen for sending app logs with an optional user description, driven by status strings on a
 * shared event bus channel. Pressing submit hands the typed text to AppUploadLog; progress and
 * results come back as bus events, not from that call, and these show or hide one reused loading
 * popup and open a result dialog. contentView must run before eventListener and initView, since
 * both read the binding it creates.
 */
package com.pelbero.obsbot.start.ui

import android.content.Context
import android.view.View
import com.pelbero.obsbot.base.AppConfig
import com.pelbero.obsbot.mvp.view.LanguageBaseActivity
import com.pelbero.obsbot.mvp.view.widget.DefaultLoadingPopupWindow
import com.pelbero.obsbot.mvp.view.widget.DefaultPopWindow
import com.pelbero.obsbot.res.R
import com.pelbero.obsbot.start.biz.applog.AppUploadLog
import com.pelbero.obsbot.start.contract.IAppLogContract
import com.pelbero.obsbot.start.presenter.AppLogPresenter
import com.pelbero.obsbot.start2.databinding.ActivityAppLogBinding
import eventbus.LiveEventBus
import annotation.BindPresenter
import app.util2.TypefaceUtils
import handler.MainThreadHandler

@BindPresenter(AppLogPresenter::class)
class AppLogActivity : LanguageBaseActivity<IAppLogContract.View, AppLogPresenter>(), IAppLogContract.View {

    /**
     * Set in contentView; initView dereferences it with !!, so it throws if called before the view
     * is inflated.
     */
    private var activityAppLogBinding: ActivityAppLogBinding? = null
    var defaultLoadingPopupWindow: DefaultLoadingPopupWindow? = null

    /**
     * Created on the first submit and reused for later uploads.
     */
    private val appUploadLog: AppUploadLog by lazy {
        AppUploadLog()
    }

    override fun contentView(): View {
        activityAppLogBinding = ActivityAppLogBinding.inflate(layoutInflater)
        return activityAppLogBinding!!.root
    }


    override fun eventListener() {
        activityAppLogBinding?.run {
            backIv.setOnClickListener {
                finish()
            }
            ivTip.setOnClickListener {
                showCommonDialog(R.string.app_log_dailog, false)
            }

            commitFeelBack.setOnClickListener {
                // The text is passed as typed, so an empty description is still uploaded.
                val customContent = customContentEdt.text.toString()
                upDateAppLog(customContent)
            }
        }
    }

    override fun initData() {
        // observe(this) ties the observer to this activity; strings other than the four checked
        // below are ignored.
        LiveEventBus.getInstance().getChannel("LIVE_BUS_EVENT_COMMON_EVENT_KEY", String::class.java).observe(this) {
            if (it != null) {
                if (it == "LIVE_BUS_EVENT_APP_UPDATE_LOG_SUCCESS") {
                    hideLoading()
                    // Success passes true so confirming the dialog closes the screen; failure
                    // passes false so the user can retry.
                    showCommonDialog(R.string.app_log_upload_success, true)
                } else if (it == "LIVE_BUS_EVENT_APP_UPDATE_LOG_FAIL") {
                    hideLoading()
                    showCommonDialog(R.string.app_log_upload_fail, false)
                } else if (it == "LIVE_BUS_EVENT_APP_UPDATE_LOG_DOING") {
                    showLoading()
                } else if (it == "LIVE_BUS_EVENT_APP_UPDATE_LOG_DONE") {
                    hideLoading()
                }
            }
        }
    }

    override fun initView() {
        syncFonts(this)
        activityAppLogBinding!!.apply {
            // The line view is visible only in debug mode.
            line.visibility = if (AppConfig.isDebugMode()) View.VISIBLE else View.GONE
        }
    }

    /**
     * 同步当前页面相关控件的字体，统一处理
     * @param context Context
     */
    private fun syncFonts(context: Context) {
        activityAppLogBinding?.apply {
            TypefaceUtils.applyMediumFont(context, titleTv, tvLog,questionContentTv, commitFeelBack)
            TypefaceUtils.applyRegularFont(context, customContentEdt)
        }
    }

    fun isShown(): Boolean {
        return true
    }

    private fun upDateAppLog(descContent: String) {
        // The call returns nothing here; the result arrives later through the channel observed in
        // initData.
        appUploadLog.uploadLog(this, true, descContent)
    }

    /**
     * completed decides what confirm does: true finishes the activity, false only dismisses the
     * dialog.
     */
    private fun showCommonDialog(content: Int, completed: Boolean) {
        val defaultPopWindow = DefaultPopWindow(this)
        defaultPopWindow.setListener(object : DefaultPopWindow.ActionListener {
            override fun cancel() {
            }

            override fun confirm() {
                if (completed) {
                    finish()
                } else {
                    defaultPopWindow.dismiss()
                }
            }

        })
        defaultPopWindow.showWithContent(content,R.string.common_confirm, null)
    }
    override fun showLoading() {
       // Runs on the UI thread so bus callbacks from any thread are safe; the popup is created
       // once and reused.
       runOnUiThread {
            if (defaultLoadingPopupWindow == null) {
                defaultLoadingPopupWindow =
                    DefaultLoadingPopupWindow(this@AppLogActivity)
            }
            defaultLoadingPopupWindow?.let {
                it.showCenter(window.decorView)
            }
        }
    }

    override fun hideLoading() {
        MainThreadHandler.getInstance().post {
            defaultLoadingPopupWindow?.let {
                // toggle is reached only while the popup is showing, so here it hides it; a second
                // hide does nothing.
                if (it.isShowing) {
                    it.toggle()
                }
            }
        }
    }

}
