/*
 * Serves as the base for the Facebook, Google and WeChat login presenters. showOpenAppPopWindow
 * first checks that the chosen platform can run on the device, and if not it shows a toast and
 * stops. Otherwise it asks the user to confirm opening that platform's app. Confirming calls
 * click(), which each subclass implements.
 */
package com.pelbero.obsbot.start.contract

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.pelbero.obsbot.mvp.view.widget.DefaultPopWindow
import com.pelbero.obsbot.res.R
import com.pelbero.obsbot.start.presenter.FacebookLoginPresenter
import com.pelbero.obsbot.start.presenter.GoogleLoginPresenter
import com.pelbero.obsbot.start.presenter.WechatLoginPresenter
import com.pelbero.obsbot.start.utils.PubliclyUtils

import toast.ToastUtils

import app.util2.DeviceInfo

import java.util.Locale

/**
 * 第三方登录的契约类
 */
abstract class LoginContract {
    abstract fun init(context: Context?, activity: FragmentActivity?)
    abstract fun click()
    var loginOrBind = true//true登录，false绑定


    /**
     * Any other subclass skips the checks and goes straight to the pop window.
     */
    fun showOpenAppPopWindow(loginContract: LoginContract, context: FragmentActivity, appName: String) {

        when (loginContract) {
            is FacebookLoginPresenter<*> -> {
                // The package checked is the Facebook app's; if it is absent the toast asks the
                // user to install it.
                if (!DeviceInfo.isAppInstalled(context, "com.facebook.katana")) {
                    ToastUtils.showToast(R.string.third_login_install_facebook)
                    return
                }
            }

            is GoogleLoginPresenter<*> -> {
                // 判断 Google Api 是否可用
                val result = GoogleApiAvailability.getInstance()
                    .isGooglePlayServicesAvailable(context)
                // Any result other than SUCCESS, including a service that needs an update, blocks
                // sign-in.
                if (result != ConnectionResult.SUCCESS) {
                    ToastUtils.showToast(R.string.third_login_install_google)
                    return
                }
            }

            is WechatLoginPresenter<*> -> {
                if (!DeviceInfo.isAppInstalled(context, "com.tencent.mm")) {
                    ToastUtils.showToast(R.string.third_login_install_wechat)
                    return
                }
            }
        }

        val window = DefaultPopWindow(context)
            .apply {
                listener = object : DefaultPopWindow.ActionListener {
                    override fun cancel() {}
                    // Confirm calls click on this object, not on the loginContract argument.
                    override fun confirm() {
                        click()
                    }
                }
            }
        val applicationName = PubliclyUtils.getApplicationName(context)
        // Fills the localized template with this app's name first and the target app's name
        // second, for example this app and then Facebook.
        val reminder = String.format(
            Locale.getDefault(),
            context.getString(R.string.third_login_open_app),
            applicationName,
            appName
        )
        window.showAtRoot(0, reminder, R.string.third_login_open, R.string.common_cancel)
    }
}
