/*
 * Sends requests to link or unlink a third-party login platform to the signed-in account and
 * reports the outcome to the view. Both public methods follow the same path. They stop with a
 * toast when there is no network, read the stored login token, show loading, call RemoteApi with
 * that token and a callback, and hide loading in onNext or onError. A successful bind writes the
 * returned user_id back into the stored token bean before the fragment is told. An unbind counts
 * as successful only when the response carries a non-empty user_id.
 */
package com.pelbero.obsbot.start.presenter

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.pelbero.obsbot.log.UnitTest
import com.pelbero.obsbot.remocontract.entity.login.PlatformRelation
import com.pelbero.obsbot.remocontract.entity.login.SecondResponseBean
import com.pelbero.obsbot.res.R
import com.pelbero.obsbot.start.account.AccountManager
import com.pelbero.obsbot.start.contract.IPlatformRelationContract
import com.pelbero.obsbot.start.ui.account.PlatformRelationFragment
import app.remote.api.RemoteApi
import app.login.ApiUrls
import app.network.BaseCallback
import app.util2.EmptyUtils
import app.util2.NetworkUtils
import logging.Logger
import toast.ToastUtils
import presenter.BasePresenter
import errors.ErrorHandler
import errors.ResultCode
import java.util.Locale

class PlatformRelationPresenter : BasePresenter<IPlatformRelationContract.View>(),
    IPlatformRelationContract.Presenter {
    /**
     * Private because only the request methods start loading, and each of them pairs it with
     * hideLoading in both onNext and onError.
     */
    private fun showLoading() {
        mvpView?.showLoading()
    }

    fun hideLoading() {
        mvpView?.hideLoading()
    }

    /**
     * Without a stored token bean the method returns after the network check with no loading
     * shown, no request sent and no message to the user.
     */
    override fun thirdPlatformsBind(context: Context, bindingBean: PlatformRelation) {
        // Null when the context is not an AppCompatActivity, in which case the request is sent
        // with a null lifecycle.
        val activity = context as? AppCompatActivity
        if (!NetworkUtils.hasNetworkConnection(context)) {
            ToastUtils.showToast(context.getString(R.string.network_not_network))
            return
        }
        var userLoginTokenBean = AccountManager.obtain().getUserLoginTokenBean()
        userLoginTokenBean?.let { tokenBean ->
            showLoading()
            RemoteApi.bindThirdPlatform(
                ApiUrls.thirdPlatformBindingUrl(),
                bindingBean,
                tokenBean.token,
                object : BaseCallback<JsonObject?>() {
                    override fun onCompleted() {
                    }

                    override fun onNext(jsonObject: JsonObject?) {
                        hideLoading()
                        // The body is turned back into JSON text and parsed into
                        // SecondResponseBean so that its code and data fields can be read.
                        val bean = Gson().fromJson(
                            jsonObject.toString(),
                            SecondResponseBean::class.java
                        )
                        if (ResultCode.result_success_0 == bean.code) {
                            val data = bean.data
                            // The token bean is changed in place and then saved again, so later
                            // reads from AccountManager see the user_id returned by the bind.
                            tokenBean.user_id = data.getString("user_id")
                            AccountManager.obtain().setUserLoginTokenBean(tokenBean)
                            (mvpView as PlatformRelationFragment).bindSuccess(bindingBean)
                        } else {
                            if (ResultCode.THIRD_PLATFORM_ACCOUNT_ERROR == bean.code) {
                                // Only "wechat" is swapped for a localised display name; any other
                                // platform value, for example "abc", goes into the message
                                // unchanged.
                                val platform = if (bindingBean.platform == "wechat") {
                                    context.getString(R.string.other_login_methods_wechat)
                                } else {
                                    bindingBean.platform
                                }
                                UnitTest.logTemp(
                                    UnitTest.MULTI_TAG,
                                    "该%s账号被占用,请换个账号再次尝试=$platform"
                                )
                                val format = String.format(
                                    Locale.getDefault(),
                                    context.getString(R.string.account_bind_third_occupy),
                                    platform
                                )
                                ToastUtils.showToast(format)
                            } else {
                                // Every other non-success code goes to the shared error handler
                                // instead of a toast built here.
                                ErrorHandler.handleErrorCode(bean.code)
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        hideLoading()
                        ToastUtils.show(R.string.login_net_error)
                        Logger.d(" checkVerificationCode error =$e")
                    }
                },
                activity?.lifecycle
            )
        }
    }

    override fun thirdPlatformsUnBind(context: Context, platform: String) {
        val activity = context as? AppCompatActivity
        if (!NetworkUtils.hasNetworkConnection(context)) {
            ToastUtils.showToast(context.getString(R.string.network_not_network))
            return
        }
        var userLoginTokenBean = AccountManager.obtain().getUserLoginTokenBean()
        userLoginTokenBean?.let {
            showLoading()
            RemoteApi.unbindThirdPlatform(
                ApiUrls.thirdPlatformsUrl(),
                platform,
                it.token,
                object : BaseCallback<JsonObject?>() {
                    override fun onCompleted() {
                    }

                    override fun onNext(jsonObject: JsonObject?) {
                        hideLoading()
                        // Success is judged only by a non-empty user_id in the raw response. When
                        // it is missing, loading is hidden and the view is not notified, with no
                        // toast.
                        if (EmptyUtils.isNotEmptyObject(jsonObject?.get("user_id"))) {
                            (mvpView as PlatformRelationFragment).unbindSuccess(platform)
                        }
                    }

                    override fun onError(e: Throwable) {
                        hideLoading()
                        ToastUtils.show(R.string.login_net_error)
                        Logger.d(" checkVerificationCode error =$e")
                    }
                },
                activity?.lifecycle
            )
        }
    }
}
