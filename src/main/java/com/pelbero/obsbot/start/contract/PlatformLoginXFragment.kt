/*
 * Base fragment for screens that sign in or bind through a third-party platform. Subclasses
 * receive success, failure and bind results through the abstract callbacks, get a Facebook
 * CallbackManager through setCallbackManager and may hold a FirebaseAuth.
 */
package com.pelbero.obsbot.start.contract

import com.facebook.CallbackManager
import com.google.firebase.auth.FirebaseAuth
import com.pelbero.obsbot.mvp.view.BaseAppXFragment
import com.pelbero.obsbot.mvp.view.LoadingView
import com.pelbero.obsbot.remocontract.entity.login.PlatformRelation

import presenter.BasePresenter

abstract class PlatformLoginXFragment<V : LoadingView?, P : BasePresenter<V>?> : BaseAppXFragment<V, P>() {

    open var mAuth: FirebaseAuth? = null

    abstract fun onThirdLoginFail(status: Int)//错误码
    /**
     * This overload reports failure as a message that may be null instead of a numeric code.
     */
    abstract fun onThirdLoginFail(error: String?)
    abstract fun setCallbackManager(callbackManager: CallbackManager)

    /**
     * 登录成功，调用这个方法成功登录
     *
     * @param code
     * @param platformUserName
     * @param headImg
     */
    abstract fun onThirdLoginSuccess(code: String?, platform: String?, mobileId: String?, unionId: String, platformUserName: String?, headImg: String?)
    /**
     * * 绑定账号
     * * @param bean  封装的是当前登录平台的数据
     */
    abstract fun onThirdPlatformsBind(bean: PlatformRelation)

}
