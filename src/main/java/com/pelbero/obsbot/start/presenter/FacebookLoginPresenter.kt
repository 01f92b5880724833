/*
 * Runs a Facebook sign-in for a login fragment and hands the resulting Facebook id and name to it,
 * either as a login or as a platform binding. init has to run before click, because it sets up the
 * SDK and creates the CallbackManager that click registers with LoginManager and passes to the
 * fragment. After a successful login, the access token is kept in AccountManager, saved per user
 * on the main thread, used for a Graph "me" request, and exchanged for a Firebase credential.
 * getFacebookUserPictureAsync is a separate path that fetches a profile picture URL over HTTP and
 * returns it through FaceUserImgCallBack.
 */
package com.pelbero.obsbot.start.presenter

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentActivity
import app.config.PreferenceStore
import app.util2.DeviceInfo
import app.util2.EmptyUtils
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookAuthorizationException
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.appevents.AppEventsLogger
import com.facebook.login.LoginBehavior
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.firebase.auth.FacebookAuthProvider
import com.pelbero.obsbot.log.UnitTest
import com.pelbero.obsbot.remocontract.entity.login.PlatformRelation
import com.pelbero.obsbot.res.R
import com.pelbero.obsbot.start.account.AccountManager
import com.pelbero.obsbot.start.command.LoginConstant
import com.pelbero.obsbot.start.contract.LoginContract
import com.pelbero.obsbot.start.contract.PlatformLoginXFragment
import com.pelbero.obsbot.start.ui.rtmprecord.facebook.FaceBookToken
import com.pelbero.obsbot.start.ui.rtmprecord.facebook.FacebookConstants
import com.pelbero.obsbot.start.utils.OkHttpUtils
import com.pelbero.obsbot.start.utils.PubliclyUtils
import toast.ToastUtils
import org.json.JSONException
import handler.MainThreadHandler

/**
 * The fragment is both the target of every result (success, bind or failure) and the host that
 * logIn and the Firebase listener are attached to.
 */
class FacebookLoginPresenter<T : PlatformLoginXFragment<*, *>>(val fragment: T) : LoginContract() {

    /**
     * Set only in init; calling click first throws UninitializedPropertyAccessException when this
     * is read at fragment.setCallbackManager.
     */
    private lateinit var callbackManager: CallbackManager

    override fun init(context: Context?, activity: FragmentActivity?) {
        // A null activity throws IllegalArgumentException before any SDK setup, and only the
        // activity's application context is used.
        requireNotNull(activity) { "activity cannot be null" }
        val appContext = activity.applicationContext
        //首先获取应用的上下文，创建或获取回调管理器。
        FacebookSdk.sdkInitialize(appContext)
        //它激活Facebook SDK，确保SDK已初始化，并记录应用程序的启动事件。
        AppEventsLogger.activateApp(activity.application)
        // 创建一个新的Facebook回调管理器
        callbackManager = CallbackManager.Factory.create()

    }

    /**
     * Stops with a toast if the Facebook app is not installed; otherwise it clears any cached
     * session, registers the callback and starts the login.
     */
    override fun click() {
        // 检查 Facebook 应用是否已安装
        if (!DeviceInfo.isAppInstalled(fragment.requireContext(), "com.facebook.katana")) {
            ToastUtils.show(R.string.third_login_install_facebook)
            return
        }
        // Logging out an existing session makes logIn below ask for a new login instead of reusing
        // the cached token.
        val accessToken = AccessToken.getCurrentAccessToken()
        if (accessToken != null) {
            // 退出当前登录的用户
            LoginManager.getInstance().logOut()
        }


        // LoginManager delivers the result of logIn to these methods through the CallbackManager
        // registered below.
        val callback = object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                // 当 Facebook 登录成功时，这个回调方法被调用
                UnitTest.logTemp(UnitTest.MULTI_TAG, "callbackManager result =$result \n")
                // Reuses the FaceBookToken already held by AccountManager or creates one, then
                // overwrites its token and expiry.
                var faceBookToken = AccountManager.obtain().faceBookToken
                if (faceBookToken == null) {
                    faceBookToken = FaceBookToken()
                }
                faceBookToken.accessToken = result.accessToken.token
                // expires is a Date, so time is milliseconds since the epoch.
                faceBookToken.setExpired_time(result.accessToken.expires.time)
                AccountManager.obtain().faceBookToken = faceBookToken
                // The save runs later on the main thread and only if a logged-in user bean exists
                // at that moment; the key is built from user_id, so each user's token is stored
                // separately.
                MainThreadHandler.getInstance().post { //按当前登录用户保存 FaceBookToken 到本地存储
                    AccountManager.obtain().userLoginTokenBean?.let {
                        PreferenceStore.getInstance().putObject(
                            FacebookConstants.faceBookTokenSave(it.user_id),
                            faceBookToken
                        )
                    }
                }
                // The callback receives the "me" JSON object, which may be null, and answers the
                // fragment only from inside this callback.
                val requset = GraphRequest.newMeRequest(result.accessToken) { `object`, _ ->
                    try {
                        // A null or empty response is reported as failure code 2.
                        if (EmptyUtils.isEmptyObject(`object`)) {
                            fragment.onThirdLoginFail(2)
                            return@newMeRequest
                        }
                        // getString throws JSONException when a field is missing; the catch below
                        // reports it as failure code 2.
                        val name: String = `object`!!.getString("name")
                        val id = `object`.getString("id")
                        // When loginOrBind is true, the id and name go to onThirdLoginSuccess with
                        // platform entry 0; when false, they are wrapped in a PlatformRelation and
                        // sent to onThirdPlatformsBind.
                        if (loginOrBind) {
                            fragment.onThirdLoginSuccess(
                                null,
                                LoginConstant.THIRD_LOGIN_PLATFORMS[0],
                                null,
                                id,
                                name,
                                null
                            )
                        } else {
                            val relation = PlatformRelation(
                                LoginConstant.THIRD_LOGIN_PLATFORMS[0],
                                id,
                                name,
                                null
                            )
                            fragment.onThirdPlatformsBind(relation)
                        }
                        UnitTest.logTemp(
                            UnitTest.MULTI_TAG,
                            "facebook name=$name  id=$id  "
                        )
                    } catch (e: JSONException) {
                        fragment.onThirdLoginFail(2)
                        e.printStackTrace()
                    }
                }
                // Limits the response to id and name, the only fields read above.
                val parameters = Bundle()
                parameters.putString("fields", "id,name")
                requset.parameters = parameters
                // executeAsync returns at once, so the Firebase sign-in below starts without
                // waiting for the Graph response.
                requset.executeAsync()

                // The Firebase outcome is only logged and never reaches the fragment.
                firebaseAuthWithFacebook(result.accessToken.token)

            }

            override fun onCancel() {
                // 当用户取消 Facebook 登录时，这个回调方法被调用
                UnitTest.logTemp(UnitTest.MULTI_TAG, "callbackManager onCancel =")
                // On cancel only a toast is shown and the fragment gets no failure call.
                ToastUtils.show(R.string.live_authorized_failed)

            }

            override fun onError(error: FacebookException) {
                // 当 Facebook 登录失败时，这个回调方法被调用，并传递一个异常对象
                UnitTest.logTemp(UnitTest.MULTI_TAG, "callbackManager onError =$error")
                //返回错误信息
                fragment.onThirdLoginFail(error.message)
                // After an authorization error, any session that is still cached is cleared so
                // that it is not reused.
                if (error is FacebookAuthorizationException) {
                    if (AccessToken.getCurrentAccessToken() != null) {
                        LoginManager.getInstance().logOut()
                    }
                }
            }
        }
        // The fragment gets the manager before logIn runs; the login itself uses
        // NATIVE_WITH_FALLBACK, which tries the Facebook app first and then the web dialog, and
        // asks only for public_profile.
        fragment.setCallbackManager(callbackManager)

        // 获取 LoginManager 实例
        val login = LoginManager.getInstance()
        // 注册回调
        login.registerCallback(callbackManager, callback)
        // 设置登录行为
        login.setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK)
        // 执行登录操作
        login.logIn(fragment, arrayListOf("public_profile"))

    }

    /**
     * Receives the picture URL from getFacebookUserPictureAsync; it is not called on any failure
     * path.
     */
    interface FaceUserImgCallBack {
        fun onCompleted(url: String)
    }

    /**
     * 获取用户的头像
     */
    fun getFacebookUserPictureAsync(id: String?, token: String, back: FaceUserImgCallBack) {
        // A null or empty id or an empty token returns quietly, and neither back nor the fragment
        // is called.
        if (id.isNullOrEmpty() || token.isEmpty()) return
// 创建一个回调接口
        val callback = object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                // 在这里处理回调的结果
                UnitTest.logTemp(UnitTest.MULTI_TAG, "response=" + response)
                try {
                    // Expects a top-level "data" object holding "url"; any missing key throws
                    // JSONException, which goes to onThirdLoginFail with its message instead of
                    // back.
                    val facebookData = org.json.JSONObject(response)
                    UnitTest.logTemp(UnitTest.MULTI_TAG, "json=" + facebookData)
                    val data = facebookData.getJSONObject("data")
                    UnitTest.logTemp(UnitTest.MULTI_TAG, "data=" + data)
                    val url = data.getString("url")
                    back.onCompleted(url)
                } catch (e: JSONException) {
                    e.printStackTrace()
                    fragment.onThirdLoginFail(e.message)
                }
            }

            // Network or HTTP failures are reported to the fragment by message, and back is never
            // called.
            override fun onFailure(e: Exception) {
                UnitTest.logTemp(UnitTest.MULTI_TAG, "err " + e.message)
                fragment.onThirdLoginFail(e.message)
            }
        }
// 发起请求
        val url = "https://graph.facebook.com/$id?fields=picture&access_token=$token"
        // The logged form of the URL leaves out the access_token query parameter.
        UnitTest.logTemp(UnitTest.MULTI_TAG, "url=https://graph.facebook.com/$id?fields=picture")
        OkHttpUtils.get(url, callback)
    }

    /**
     * Exchanges the Facebook access token for a Firebase credential and signs in with the
     * fragment's mAuth; success and failure are only logged.
     */
    private fun firebaseAuthWithFacebook(token: String) {

        val credential = FacebookAuthProvider.getCredential(token)
        try {
            // When mAuth is null, no Firebase sign-in starts. Exceptions thrown while
            // starting it are only logged.
            fragment.mAuth
                ?.signInWithCredential(credential)
                ?.addOnCompleteListener(fragment.requireActivity()) { task ->
                    if (task.isSuccessful) {
                        // 登录 Firebase 成功
                        UnitTest.logTemp(
                            UnitTest.MULTI_TAG, "signInWithCredential:success"
                        )
                        // The user is read again from mAuth after completion and logged as profile
                        // data.
                        val user = fragment.mAuth?.currentUser
                        if (user != null) {
                            val profileData = PubliclyUtils.getProfileData(user)
                            UnitTest.logTemp(
                                UnitTest.MULTI_TAG, "signInWithCredential facebook user=" + profileData
                            )
                        }
                    } else {
                        // 登录 Firebase 失败
                        UnitTest.logTemp(
                            UnitTest.MULTI_TAG, "signInWithCredential:failure" + task.exception
                        )
                    }
                }

        } catch (e: Exception) {
            // An exception thrown while starting sign-in is logged, not rethrown.
            Log.e("TAG", "e " + e.fillInStackTrace())
        }


    }


}
