/*
 * Starts a WeChat authorisation request and routes its result to the fragment, either as a
 * third-party login or as a platform bind. init must run before click, because click passes the
 * lateinit callback built in init to WXEntryActivity.initWeiXin. The callback reads loginOrBind
 * when the result arrives, so the flag's value at that moment chooses the path.
 */
package com.pelbero.obsbot.start.presenter

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.util2.DeviceInfo
import app.util2.EmptyUtils
import com.pelbero.obsbot.log.UnitTest
import com.pelbero.obsbot.remocontract.entity.login.PlatformRelation
import com.pelbero.obsbot.res.R
import com.pelbero.obsbot.start.command.LoginConstant
import com.pelbero.obsbot.start.contract.LoginContract
import com.pelbero.obsbot.start.contract.PlatformLoginXFragment
import com.pelbero.obsbot.start.wxapi.WXEntryActivity
import toast.ToastUtils
import java.time.Instant
import com.tencent.mm.opensdk.modelmsg.SendAuth.Req as SendAuthReq
import com.tencent.mm.opensdk.openapi.IWXAPI as WxApi

class WechatLoginPresenter<T : PlatformLoginXFragment<*, *>>(val fragment: T) : LoginContract() {
    private lateinit var callback: WXEntryActivity.WxLoginCallback
    lateinit var api: WxApi
    override fun click() {
        // The check uses the app's package name; when the app is absent a toast is shown and no
        // request is made.
        if (!DeviceInfo.isAppInstalled(fragment.requireContext(), "com.tencent.mm")) {
            ToastUtils.show(R.string.third_login_install_wechat)
            return
        }
        api = WXEntryActivity.initWeiXin(fragment.context!!, callback)
        val req = SendAuthReq()
        req.scope = "snsapi_userinfo"
        // The state is the current epoch time in milliseconds written as decimal text and sent
        // with the request.
        req.state = Instant.now().toEpochMilli().toString()
        api.sendReq(req)
        UnitTest.logTemp(UnitTest.MULTI_TAG, "调用微信登录 scope=${req.scope}  ,state=${req.state}")
    }

    override fun init(context: Context?, activity: FragmentActivity?) {
        callback = object : WXEntryActivity.WxLoginCallback {
            override fun onComplete(unionid: String, nickName: String?, headimgurl: String?) {
                if (loginOrBind) {
                    // An empty unionid is treated as a login failure even though onComplete was
                    // called.
                    if (EmptyUtils.isEmptyText(unionid)) {
                        fragment.onThirdLoginFail(2)
                    } else {
                        fragment.onThirdLoginSuccess(
                            null,
                            LoginConstant.THIRD_LOGIN_PLATFORMS[2],
                            null,
                            unionid,
                            nickName,
                            headimgurl
                        )
                    }
                } else {
                    // Bind mode puts the same index-2 platform name, unionid, nickName and
                    // headimgurl into a PlatformRelation and hands it to the fragment.
                    val platformBean = PlatformRelation(
                        LoginConstant.THIRD_LOGIN_PLATFORMS[2],
                        unionid,
                        nickName,
                        headimgurl
                    )
                    fragment.onThirdPlatformsBind(platformBean)
                }

            }

            override fun onFail(fail: String?) {
                // A null failure text falls back to the localised login-failed string; when
                // context is also null, the fragment receives null.
                val message = fail ?: context?.getString(R.string.live_login_failed)
                fragment.onThirdLoginFail(message)
            }
        }
    }
}
