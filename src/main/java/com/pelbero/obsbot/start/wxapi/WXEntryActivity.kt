/*
 * Runs the app side of a WeChat login: initWeiXin creates and registers the SDK API and stores the
 * result callback, and the SDK then opens this activity with the login response. onResp takes the
 * authorization code and either checks a stored access token or exchanges the code for new tokens,
 * and every successful path ends in getWeChatUserInfo. Tokens, openid, unionid, nickname and
 * avatar URL are kept in PreferenceStore under fixed keys, which initWeiXin clears first. Results
 * go to the shared WxLoginCallback as onComplete or onFail.
 */
package com.pelbero.obsbot.start.wxapi

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.pelbero.obsbot.log.UnitTest
import com.pelbero.obsbot.start.R
import com.pelbero.obsbot.start.utils.OkHttpUtils
import app.config.PreferenceStore
import app.login.ApiUrls
import org.json.JSONException
import org.json.JSONObject
import toast.ToastUtils
import com.tencent.mm.opensdk.modelmsg.SendAuth.Resp as AuthResponse
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXEntryActivity: Activity(), IWXAPIEventHandler {

    companion object {
        /**
         * Both fields are static lateinit and set only in initWeiXin, so it must run before this
         * activity is created or before any response arrives. Otherwise reading them throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var api: IWXAPI
        private lateinit var wxLoginCallback: WxLoginCallback


        /**
         * Removing all six keys drops any earlier session, so the first onResp after this call
         * finds no stored access token and takes the getAccessToken branch. The same app id string
         * is used to create the API and to register it. The returned instance is what the caller
         * uses to send the login request.
         */
        fun initWeiXin(context: Context, callback: WxLoginCallback):IWXAPI{
            PreferenceStore.getInstance().remove("wx_refresh_token_key")
            PreferenceStore.getInstance().remove("wx_access_token_key")
            PreferenceStore.getInstance().remove("wx_openid_key")
            PreferenceStore.getInstance().remove("wx_unionid_key")
            PreferenceStore.getInstance().remove("wx_headimgurl_key")
            PreferenceStore.getInstance().remove("wx_nickname_key")

            wxLoginCallback = callback
            api = WXAPIFactory.createWXAPI(context, context.getString(R.string.wx_login_appid), false)
            api.registerApp(context.getString(R.string.wx_login_appid))
            return api
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hands the launching intent to the SDK, which calls back onReq or onResp on this
        // activity.
        api.handleIntent(intent, this);
    }

    override fun onReq(req: BaseReq?) {
    }

    /**
     * The work goes ahead only when errCode is 0 and the type is 1, and that response is then cast
     * to the auth response to read its code. A success of any other type is ignored, and any
     * non-zero errCode shows a toast, reports errStr and closes the activity.
     */
    override fun onResp(resp: BaseResp) {
        UnitTest.logTemp(UnitTest.MULTI_TAG, "onResp  resp = " + resp.errCode)
        if (resp.errCode == 0) {
            if (resp.getType() == 1) {
                val code = (resp as AuthResponse).code
                UnitTest.logTemp(UnitTest.MULTI_TAG, "code received")
                val access_token = PreferenceStore.getInstance().getStringOrDefault("wx_access_token_key", "")
                //不为空说明之前登录玩后，任务进程还存在该变量。可能本地的accessToken已过期、也有可能还在有效期允许继续使用
                if ("" != access_token) {
                    // A stored token is checked together with its stored openid before it is used
                    // again, and the new code goes unused on this path.
                    isExpireAccessToken(access_token, PreferenceStore.getInstance().getStringOrDefault("wx_openid_key", ""))
                } else {
                    getAccessToken(code);
                }
            }
        } else {
            ToastUtils.showToast(com.pelbero.obsbot.res.R.string.live_login_failed)
            wxLoginCallback.onFail(resp.errStr)
            finish()
        }
    }

    /**
     * 获取授权access_token
     */
    private fun getAccessToken(code: String) {
        // The code, app id and secret are exchanged for tokens. Each getString throws
        // JSONException on a missing field, so a reply without unionid ends in onFail, with none
        // of the four values stored.
        val url = ApiUrls.wxApiPath + "/sns/oauth2/access_token?" + "appid=" + getString(R.string.wx_login_appid) + "&secret=" + getString(R.string.wx_login_secret) + "&code=" + code + "&grant_type=authorization_code"
        OkHttpUtils[url, object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                try {
                    val accessTokeObj = JSONObject(response)
                    val access_token = accessTokeObj.getString("access_token")
                    val openId = accessTokeObj.getString("openid")
                    val refresh_token = accessTokeObj.getString("refresh_token")
                    val unionid = accessTokeObj.getString("unionid")

                    PreferenceStore.getInstance().putStringAndCommit("wx_access_token_key",access_token)
                    PreferenceStore.getInstance().putStringAndCommit("wx_openid_key", openId)
                    PreferenceStore.getInstance().putStringAndCommit("wx_refresh_token_key", refresh_token)
                    PreferenceStore.getInstance().putStringAndCommit("wx_unionid_key", unionid)

                    //获取个人信息
                    getWeChatUserInfo(access_token, openId)
                    UnitTest.logTemp(UnitTest.MULTI_TAG, "access_token json received")
                } catch (e: JSONException) {
                    e.printStackTrace()
                    wxLoginCallback.onFail(e.message)
                }
            }

            override fun onFailure(e: Exception) {
                UnitTest.logTemp(UnitTest.MULTI_TAG, "err " + e.message)
                wxLoginCallback.onFail(e.message)
                // Only on a network failure here is the activity closed as well.
                finish()
            }
        }]
    }


    /**
     * 获取微信的个人信息
     */
    private fun getWeChatUserInfo(access_token: String, openId: String) {
        // 微信登录成功获取用户信息
        val userinfoUrl = ApiUrls.wxApiPath + "/sns/userinfo?access_token=$access_token&openid=$openId"
        // This is the final step for every success path. It saves the nickname and avatar URL,
        // reports them, and closes the activity.
        OkHttpUtils[userinfoUrl, object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                try {
                    val userObj = JSONObject(response)
                    val unionid = userObj.getString("unionid")
                    val nickName = userObj.getString("nickname")
                    val headimgurl = userObj.getString("headimgurl")

                    PreferenceStore.getInstance().putStringAndCommit("wx_nickname_key",nickName)
                    PreferenceStore.getInstance().putStringAndCommit("wx_headimgurl_key",headimgurl)

                    UnitTest.logTemp(UnitTest.MULTI_TAG, "userinfo json = $userObj")

                    // The unionid passed on comes from this userinfo reply, not from the stored
                    // value.
                    wxLoginCallback.onComplete(unionid,nickName,headimgurl)

                    finish()
                } catch (e: JSONException) {
                    e.printStackTrace()
                    wxLoginCallback.onFail(e.message)
                }
            }

            override fun onFailure(e: Exception) {
                UnitTest.logTemp(UnitTest.MULTI_TAG, "err " + e.message)
                wxLoginCallback.onFail(e.message)
            }
        }]
    }

    /**
     * 验证授权凭证access_token是否有效
     */
    private fun isExpireAccessToken(access_token: String, openId: String) {
        val authUrl = ApiUrls.wxApiPath + "/sns/auth?access_token=$access_token&openid=$openId"
        OkHttpUtils[authUrl, object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                try {
                    val authObj = JSONObject(response)
                    // getInt throws when errcode is absent, so such a reply reaches onFail and not
                    // the refresh.
                    val errcode = authObj.getInt("errcode")
                    //说明access_token有效，反之已过期
                    if (errcode == 0) {
                        getWeChatUserInfo(access_token, openId)
                    } else {
                        refreshAccessToken()
                    }
                    UnitTest.logTemp(UnitTest.MULTI_TAG, "auth json = $authObj")
                } catch (e: JSONException) {
                    e.printStackTrace()
                    wxLoginCallback.onFail(e.message)
                }
            }

            override fun onFailure(e: Exception) {
                UnitTest.logTemp(UnitTest.MULTI_TAG, "err " + e.message)
                wxLoginCallback.onFail(e.message)
            }
        }]
    }


    /**
     * 刷新或续期access_token使用
     */
    fun refreshAccessToken() {
        // With no stored refresh token the method returns at once, making no request and calling
        // no callback.
        val refresh_token = PreferenceStore.getInstance().getStringOrDefault("wx_refresh_token_key", "")
        if ("" == refresh_token) {
            return
        }
        val refreshUrl = ApiUrls.wxApiPath + "/sns/oauth2/refresh_token?" + "appid=" + getString(R.string.wx_login_appid) + "&grant_type=refresh_token&refresh_token=" + refresh_token
        OkHttpUtils[refreshUrl, object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String) {
                try {
                    val refreshObj = JSONObject(response)
                    val access_token = refreshObj.getString("access_token")
                    val openId = refreshObj.getString("openid")
                    // The renewed token and openid go straight to getWeChatUserInfo and are not
                    // written back to PreferenceStore.
                    getWeChatUserInfo(access_token, openId)

                    UnitTest.logTemp(UnitTest.MULTI_TAG, "refresh_token json received")
                } catch (e: JSONException) {
                    e.printStackTrace()
                    wxLoginCallback.onFail(e.message)
                }
            }

            override fun onFailure(e: Exception) {
                UnitTest.logTemp(UnitTest.MULTI_TAG, "err " + e.message)
                wxLoginCallback.onFail(e.message)
            }
        }]
    }


    /**
     * onComplete gets the unionid, nickname and avatar URL from the userinfo reply. onFail gets
     * the SDK's errStr or an exception message, and either can be null.
     */
    interface WxLoginCallback{
        fun onComplete(unionid: String,nickName: String?,headimgurl: String?)

        fun onFail(fail: String?)
    }
}
