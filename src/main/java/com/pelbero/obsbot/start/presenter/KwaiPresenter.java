/*
 * Links a Kwai account to the app's own user account for live streaming, and moves the view
 * between loading, login and RTMP states. checkTokenValid starts the main path. It shows loading
 * and asks the app server for a stored platform token in queryRemoteToken; on success it fetches
 * Kwai user info, which ends in KwaiFragment.showRtmpView. When the server has no token, the
 * cached refresh token is tried, and when that fails too the view switches to login.
 * openKwaiAuthorized runs the SDK login, exchanges the returned code in kwaiAccessToken and pushes
 * the tokens to the server through syncToken2Remote. State is shared through the Kwai token bean
 * held by AccountManager, PreferenceStore entries keyed by user id, and the userLoginTokenBean
 * field.
 */
package com.pelbero.obsbot.start.presenter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.kwai.auth.ILoginListener;
import com.kwai.auth.KwaiAuthAPI;
import com.kwai.auth.common.InternalResponse;
import com.kwai.auth.login.kwailogin.KwaiAuthRequest;
import com.kwai.opensdk.sdk.utils.AppPackageUtil;
import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.remocontract.entity.login.ErrorCodeBack;
import com.pelbero.obsbot.remocontract.entity.login.UserLoginTokenBean;
import com.pelbero.obsbot.remocontract.entity.pusher.kwai.KwaiLiveStateBean;
import com.pelbero.obsbot.remocontract.entity.pusher.kwai.KwaiTokenBean;
import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.start.account.AccountManager;
import com.pelbero.obsbot.start.contract.IKwaiContract;
import com.pelbero.obsbot.start.entity.PlatformToken;
import com.pelbero.obsbot.start.entity.RtmpItemConfigBean;
import com.pelbero.obsbot.start.ui.rtmprecord.LiveConstants;
import com.pelbero.obsbot.start.ui.rtmprecord.kwai.KaiUserInfo;
import com.pelbero.obsbot.start.ui.rtmprecord.kwai.KuaiShouConfig;
import com.pelbero.obsbot.start.ui.rtmprecord.kwai.KuaiShouUtils;
import com.pelbero.obsbot.start.ui.rtmprecord.kwai.KwaiFragment;

import app.config.PreferenceStore;
import app.login.ApiUrls;
import app.network.BaseCallback;
import app.remote.api.RemoteApi;
import logging.Logger;
import eventbus.LiveEventBus;
import toast.ToastUtils;
import presenter.BasePresenter;
import errors.ErrorHandler;
import errors.ResultCode;
import handler.MainThreadHandler;

import java.util.List;

public class KwaiPresenter extends BasePresenter<IKwaiContract.View> implements IKwaiContract.Presenter {
    private final static String TAG = "Kwai";

    /**
     * App login set through setUserLoginTokenBean. It supplies the user id for the PreferenceStore
     * keys and the token sent with the user info and live state queries. While it is null,
     * kwaiUserInfo fails at once and the token callbacks skip persisting, and queryLiveState
     * dereferences it directly, so it must be set before that call.
     */
    private UserLoginTokenBean userLoginTokenBean;

    /**
     * Sends the hide signal that pairs with the LOADING string posted by showLoading, on the same
     * PLATFORM_LIVE_KEY channel.
     */
    private void hideLoading() {
        UnitTest.logTemp(UnitTest.LIVE_PUSH, "弹框展示   隐藏  twitch");
        LiveEventBus.getInstance().getChannel("PLATFORM_LIVE_KEY", String.class).post("PLATFORM_LIVE_OPERATE_LOADONE");
    }

    /**
     * Fallback when the server gives no usable token. A Kwai token cached in AccountManager has
     * its refresh token and open id sent to the OAuth refresh endpoint; with nothing cached, the
     * view goes straight to login.
     */
    private void queryTokenFailedHandle(AppCompatActivity compatActivity) {
        KwaiTokenBean kwaiBean = AccountManager.obtain().getKwaiBean();
        if (kwaiBean != null) {
            Logger.d("Kwai" + "kwaiTokenBean=" + kwaiBean);
            // The URL is OPEN_HOST followed by "/oauth2/refresh_token", and the grant type is
            // fixed to "refresh_token"; the cached open id is passed along so
            // kwaiRefreshAccessToken can copy it onto the new bean.
            kwaiRefreshAccessToken(compatActivity, KuaiShouConfig.OPEN_HOST + "/oauth2/refresh_token",
                    KuaiShouConfig.APP_ID, KuaiShouConfig.APP_SECRET, kwaiBean.getRefresh_token(), "refresh_token", kwaiBean.getOpen_id());
        } else {
            tokenInvalid();
        }
    }

    /**
     * Besides hiding loading and toasting, this still calls showRtmpView, passing null in place of
     * a KaiUserInfo.
     */
    private void queryUserInfoFailed() {
        hideLoading();
        ToastUtils.showToast(R.string.live_query_userInfo_failed);
        KwaiFragment kwaiFragment = (KwaiFragment) getMvpView();
        if (kwaiFragment != null) {
            kwaiFragment.showRtmpView(null);
        }
    }

    /**
     * Used for failures before any token exists: an SDK cancel or failure, an empty code, or a
     * failed code exchange. It only hides loading and toasts, leaving the current view in place.
     */
    private void requestAuthorizedFailed() {
        hideLoading();
        ToastUtils.showToast(R.string.request_user_failed);
    }

    private void showLoading() {
        UnitTest.logTemp(UnitTest.LIVE_PUSH, "弹框展示   显示  kwai");
        LiveEventBus.getInstance().getChannel("PLATFORM_LIVE_KEY", String.class).post("PLATFORM_LIVE_OPERATE_LOADING");
    }

    /**
     * End state for token problems that cannot be recovered: hides loading and switches the
     * fragment to its login view. The cast assumes the attached view is a KwaiFragment, and a null
     * view skips the switch.
     */
    private void tokenInvalid() {
        hideLoading();
        KwaiFragment kwaiFragment = (KwaiFragment) getMvpView();
        if (kwaiFragment != null) {
            kwaiFragment.showLoginView();
        }
    }

    @Override
    public void checkTokenValid(AppCompatActivity compatActivity) {
        // Loading shown here is hidden by whichever callback ends the chain that queryRemoteToken
        // starts.
        showLoading();
        queryRemoteToken(compatActivity);
    }

    @Override
    public void kwaiAccessToken(AppCompatActivity compatActivity, String url, String appId, String appSecret,
                                String authorizationCode, String grantType) {
        UnitTest.logTemp(UnitTest.LIVE_PUSH, "准备查询kwaiAccessToken()");
        // Exchanges the authorization code for tokens. The callback is tied to the activity
        // lifecycle passed as the last argument.
        RemoteApi.fetchKwaiAccessToken(url, appId, appSecret, authorizationCode, grantType, new BaseCallback<JsonObject>() {
            @Override
            public void onError(Throwable e) {
                requestAuthorizedFailed();
            }

            @Override
            public void onNext(JsonObject jsonElement) {
                UnitTest.logTemp(UnitTest.LIVE_PUSH, "准备查询kwaiAccessToken()  next");
                // A response carrying an "error_msg" key counts as failure even though the call
                // itself returned.
                if (jsonElement.has("error_msg")) {
                    requestAuthorizedFailed();
                } else {
                    KwaiTokenBean kwaiTokenBean = new Gson().fromJson(jsonElement.toString(), KwaiTokenBean.class);
                    // The token is persisted under a key built from the field's user id, and only
                    // while that field is set.
                    if (userLoginTokenBean != null) {
                        String tokenSaveKey = KuaiShouConfig.kwaiTokenSaveKey(userLoginTokenBean.getUser_id());
                        PreferenceStore.getInstance().putObject(tokenSaveKey, kwaiTokenBean);
                    }
                    // This local variable shadows the field and is read from AccountManager, so
                    // the server sync depends on AccountManager's login, not on
                    // setUserLoginTokenBean.
                    UserLoginTokenBean userLoginTokenBean = AccountManager.obtain().getUserLoginTokenBean();
                    if (userLoginTokenBean != null) {
                        syncToken2Remote(compatActivity, userLoginTokenBean.getToken(), kwaiTokenBean.getAccess_token(),
                                "kuaishou", kwaiTokenBean.getRefresh_token(), kwaiTokenBean.getOpen_id(), "YOUR_KWAI_APP_ID");
                    }
                    UnitTest.logTemp(UnitTest.LIVE_PUSH, "准备查询kwaiAccessToken()  成功");
                    // Registering the bean lets later refreshes, logOut and the union id write in
                    // syncToken2Remote find it. The user info query with the new access token then
                    // ends the loading state.
                    AccountManager.obtain().setKwaiBean(kwaiTokenBean);
                    kwaiUserInfo(compatActivity, LiveConstants.K_WAI_GET_USER_INFO(), appId, kwaiTokenBean.getAccess_token());
                }
            }

            @Override
            public void onCompleted() {

            }

        }, compatActivity.getLifecycle());
    }

    /**
     * Same shape as kwaiAccessToken, but because this is the last fallback, every failure leads to
     * tokenInvalid and the login view rather than a toast.
     */
    @Override
    public void kwaiRefreshAccessToken(AppCompatActivity compatActivity, String url, String appId, String appSecret,
                                       String refreshToken, String grantType, String openId) {
        UnitTest.logTemp(UnitTest.LIVE_PUSH, "准备查询kwaiRefreshAccessToken()");
        RemoteApi.refreshKwaiAccessToken(url, appId, appSecret, refreshToken, grantType, new BaseCallback<JsonObject>() {
            @Override
            public void onError(Throwable e) {
                tokenInvalid();
            }

            @Override
            public void onNext(JsonObject jsonElement) {
                UnitTest.logTemp(UnitTest.LIVE_PUSH, "准备查询kwaiRefreshAccessToken()  onNext()");
                if (jsonElement.has("error_msg")) {
                    tokenInvalid();
                } else {
                    KwaiTokenBean kwaiTokenBean = new Gson().fromJson(jsonElement.toString(), KwaiTokenBean.class);
                    // The open id passed in is written onto the parsed bean, so the next refresh
                    // and the server sync still carry it.
                    kwaiTokenBean.setOpen_id(openId);
                    if (userLoginTokenBean != null) {
                        PreferenceStore.getInstance().putObject(KuaiShouConfig.kwaiTokenSaveKey(userLoginTokenBean.getUser_id()), kwaiTokenBean);
                    }
                    // the raw response carries the access and refresh tokens, so it is not logged
                    Logger.d("Kwai--kwaiTokenBean received");
                    Logger.d("Kwai--kwaiTokenBean=" + kwaiTokenBean);
                    // 刷新成功后同步服务端
                    UserLoginTokenBean userLoginTokenBean = AccountManager.obtain().getUserLoginTokenBean();
                    if (userLoginTokenBean != null) {
                        syncToken2Remote(compatActivity, userLoginTokenBean.getToken(), kwaiTokenBean.getAccess_token(),
                                "kuaishou", kwaiTokenBean.getRefresh_token(), kwaiTokenBean.getOpen_id(), "YOUR_KWAI_APP_ID");
                    }
                    UnitTest.logTemp(UnitTest.LIVE_PUSH, "准备查询kwaiRefreshAccessToken()  成功");
                    AccountManager.obtain().setKwaiBean(kwaiTokenBean);
                    kwaiUserInfo(compatActivity, LiveConstants.K_WAI_GET_USER_INFO(), appId, kwaiTokenBean.getAccess_token());
                }
            }

            @Override
            public void onCompleted() {

            }

        }, compatActivity.getLifecycle());
    }

    @Override
    public void kwaiUserInfo(AppCompatActivity compatActivity, String url, String appId, String accessToken) {
        // Without the app login the query is not sent, and the failure path runs instead.
        if (userLoginTokenBean != null) {
            UnitTest.logTemp(UnitTest.LIVE_PUSH, "准备查询kwaiUserInfo() ");
            // Sends the app login token together with the Kwai access token and app id to the user
            // info URL.
            RemoteApi.queryKwaiUserInfo(url, userLoginTokenBean.getToken(), appId, accessToken, new BaseCallback<JsonObject>() {
                @Override
                public void onError(Throwable e) {
                    Logger.d("KwaikwaiUserInfo" + " error=" + e);
                    queryUserInfoFailed();
                }

                @Override
                public void onNext(JsonObject jsonElement) {
                    Logger.d("KwaikwaiUserInfo" + " =" + jsonElement);
                    UnitTest.logTemp(UnitTest.LIVE_PUSH, "准备查询kwaiUserInfo()  next()");
                    if (jsonElement.has("error_msg")) {
                        queryUserInfoFailed();
                    } else {
                        // Loading is hidden first. The parsed KaiUserInfo is then stored under
                        // kwaiUserSaveKey for the field's user id and handed to showRtmpView.
                        hideLoading();
                        KaiUserInfo kaiUserInfo = new Gson().fromJson(jsonElement.toString(), KaiUserInfo.class);
                        if (userLoginTokenBean != null) {
                            PreferenceStore.getInstance().putObject(KuaiShouConfig.kwaiUserSaveKey(userLoginTokenBean.getUser_id()), kaiUserInfo);
                        }
                        KwaiFragment kwaiFragment = (KwaiFragment) getMvpView();
                        UnitTest.logTemp(UnitTest.LIVE_PUSH, "准备查询kwaiUserInfo()  成功");
                        if (kwaiFragment != null) {
                            kwaiFragment.showRtmpView(kaiUserInfo);
                        }
                    }
                }

                @Override
                public void onCompleted() {

                }

            }, compatActivity.getLifecycle());
        } else {
            queryUserInfoFailed();
        }
    }

    @Override
    public void logOut(AppCompatActivity compatActivity) {
        // Revoking uses the union id from the cached bean, which queryRemoteToken or
        // syncToken2Remote filled in.
        showLoading();
        KwaiTokenBean kwaiTokenBean = AccountManager.obtain().getKwaiBean();
        UserLoginTokenBean loginTokenBean = AccountManager.obtain().getUserLoginTokenBean();
        if (kwaiTokenBean != null && loginTokenBean != null) {
            RemoteApi.deletePlatformToken(LiveConstants.DEL_PLATFORM_TOKEN(), loginTokenBean.getToken(), kwaiTokenBean.getUnion_id(), new BaseCallback<JsonObject>() {
                @Override
                public void onError(Throwable e) {
                    Logger.d("Kwailog out error =" + e);
                    hideLoading();
                    ToastUtils.showToast(R.string.account_log_out_failed);
                }

                @Override
                public void onNext(JsonObject jsonObject) {
                    Logger.d("Kwailog out =" + jsonObject.toString());
                    hideLoading();
                    // Success is recognised only by a "user_id" key in the response; any other
                    // body counts as failure and leaves the cached token in place.
                    if (jsonObject.has("user_id")) {
                        PreferenceStore.getInstance().remove(KuaiShouConfig.kwaiTokenSaveKey(loginTokenBean.getUser_id()));
                        // The cached bean is cleared before tokenInvalid shows the login view.
                        // PLATFORM_HAD_LOGOUT then tells other channel listeners that the account
                        // was unlinked.
                        AccountManager.obtain().setKwaiBean(null);
                        tokenInvalid();
                        LiveEventBus.getInstance().getChannel("PLATFORM_LIVE_KEY", String.class).post("PLATFORM_HAD_LOGOUT");
                    } else {
                        ToastUtils.showToast(R.string.account_log_out_failed);
                    }
                }

                @Override
                public void onCompleted() {

                }

            }, compatActivity.getLifecycle());
        } else {
            // Reached when either the Kwai token or the app login is missing, so there is nothing
            // to revoke.
            hideLoading();
            ToastUtils.showToast(R.string.account_log_out_failed);
        }

    }

    @Override
    public void openKwaiAuthorized(AppCompatActivity compatActivity, boolean needLogout) {
        showLoading();
        // kwai_app nebula_app
        String[] platformArray = {null, null,};
        boolean isKwaiAppInstall = AppPackageUtil.isAppPackageInstalled(compatActivity.getApplicationContext(), "com.smile.gifmaker");
        if (isKwaiAppInstall) {
            platformArray[0] = "kwai_app";
        }
        boolean isNebulaAppInstall = AppPackageUtil.isAppPackageInstalled(compatActivity.getApplicationContext(), "com.kuaishou.nebula");
        if (isNebulaAppInstall) {
            platformArray[1] = "nebula_app";
        }
        // Requests code-mode authorization with login type 2 and KuaiShouConfig.STATE as the state
        // value.
        KwaiAuthRequest request = new KwaiAuthRequest.Builder()
                .setState(KuaiShouConfig.STATE)
                .setAuthMode("code")
                .setLoginType(2)
                .setPlatformArray(platformArray)
                .setPlatformArray(KuaiShouUtils.queryPlatformApp())
                .build();
        KwaiAuthAPI.getInstance().sendRequest(compatActivity, request, new ILoginListener() {

            @Override
            public void onSuccess(@NonNull InternalResponse response) {
                String authorizationCode = response.getCode();
                // A null or empty code is treated as a failed authorization and stops before any
                // token request.
                if (TextUtils.isEmpty(authorizationCode)) {
                    requestAuthorizedFailed();
                    return;
                }

                // The URL is OPEN_HOST followed by "/oauth2/access_token", with grant type
                // "authorization_code".
                kwaiAccessToken(compatActivity, KuaiShouConfig.OPEN_HOST + "/oauth2/access_token",
                        KuaiShouConfig.APP_ID, KuaiShouConfig.APP_SECRET, authorizationCode, "authorization_code");
            }

            @Override
            public void onCancel() {
                Logger.d("Kwai" + "onCancel=");
                requestAuthorizedFailed();
            }

            @Override
            public void onFailed(String errorCode, int extendCode, String extendObject) {
                Logger.d("Kwai" + "onFailed=" + errorCode + "--" + extendObject);
                // A toast is shown only when errorCode is not "123456" and extendObject is not
                // "CODE_CANCEL_NO_APP". If either matches, nothing else runs here, including
                // hideLoading; for example, errorCode "123456" with any extendObject returns
                // silently.
                if (!"123456".equals(errorCode) && !"CODE_CANCEL_NO_APP".equals(extendObject)) {
                    requestAuthorizedFailed();
                }
            }
        });
    }

    @Override
    public void queryAllRtmpItem(AppCompatActivity compatActivity, String url, String platform, String token, String facebookToken, boolean showLoading) {
        // Every outcome of this callback hides loading, whether or not it showed first.
        RemoteApi.queryRtmpItems(url, token, platform, facebookToken, new BaseCallback<JsonObject>() {
            @Override
            public void onError(Throwable e) {
                hideLoading();
                ToastUtils.showToast(R.string.live_google_get_rtmp_list_failed);
            }

            @Override
            public void onNext(JsonObject jsonElement) {
                UnitTest.logTemp(UnitTest.LIVE_PUSH, "准备查询queryRtmpAllAddress()  onNext()");
                hideLoading();
                UnitTest.logTemp(UnitTest.LIVE_PUSH, "查询对应平台直播间信息 rtmpItemConfigBeans = " + jsonElement.toString());
                // Three outcomes: an "rtmp_addresses" array is parsed and passed to the fragment;
                // a body with the error code key goes to ErrorHandler; anything else shows a
                // network error toast.
                if (jsonElement.has("rtmp_addresses")) {
                    JsonElement element = jsonElement.getAsJsonArray("rtmp_addresses");
                    // The TypeToken keeps the element type, so Gson builds RtmpItemConfigBean
                    // objects rather than generic maps.
                    List<RtmpItemConfigBean> rtmpItemConfigBeans = new Gson().fromJson(element.toString(), new TypeToken<List<RtmpItemConfigBean>>() {
                    }.getType());
                    if (rtmpItemConfigBeans != null) {
                        KwaiFragment kwaiFragment = (KwaiFragment) getMvpView();
                        if (kwaiFragment != null) {
                            kwaiFragment.callBackRtmpList(rtmpItemConfigBeans);
                        }
                    }
                    UnitTest.logTemp(UnitTest.LIVE_PUSH, "准备查询queryRtmpAllAddress()  成功()");
                } else if (jsonElement.has(ApiUrls.errorCode)) {
                    ErrorCodeBack errorCodeBack = new Gson().fromJson(jsonElement.toString(), ErrorCodeBack.class);
                    ErrorHandler.handleErrorCode(errorCodeBack.getError_code());
                } else {
                    ToastUtils.showToast(R.string.network_error);
                }
            }

            @Override
            public void onCompleted() {

            }
        }, compatActivity.getLifecycle());
    }

    @Override
    public void queryLiveState(String liveState, String accessToken, String openId) {
        // The live state goes at the end of the path; for example, "abc" gives OPEN_HOST +
        // "/openapi/kwaiUser/live/status/abc".
        String url = KuaiShouConfig.OPEN_HOST + "/openapi/kwaiUser/live/status/" + liveState;
        // Passes null where the other calls pass the activity lifecycle.
        RemoteApi.queryKwaiLiveState(url, userLoginTokenBean.getToken(), KuaiShouConfig.APP_ID, openId, new BaseCallback<KwaiLiveStateBean>() {
            @Override
            public void onError(Throwable e) {
                Logger.d("KwaiqueryLiveState" + " error =" + e);
            }

            @Override
            public void onNext(KwaiLiveStateBean kwaiLiveStateBean) {
                if (kwaiLiveStateBean != null) {
                    KwaiLiveStateBean.Content content = kwaiLiveStateBean.getContent();
                    if (content != null) {
                        if (content.getStatus().equals("LIVE_END")) {

                        }
                    }
                }
            }

            @Override
            public void onCompleted() {

            }

        }, null);
    }

    @Override
    public void queryRemoteToken(AppCompatActivity compatActivity) {
        // The server lookup needs the app login from AccountManager. Without it, only the loading
        // state is closed.
        UserLoginTokenBean loginTokenBean = AccountManager.obtain().getUserLoginTokenBean();
        if (loginTokenBean != null) {
            UnitTest.logTemp(UnitTest.LIVE_PUSH, "快手配置 准备查询queryPlatformToken()  ");
            RemoteApi.queryPlatformToken(LiveConstants.QUERY_PLATFORM_TOKEN(), loginTokenBean.getToken(), "kuaishou", KuaiShouConfig.APP_ID, new BaseCallback<JsonObject>() {
                @Override
                public void onError(Throwable e) {
                    Logger.d("Kwai" + " queryRemoteToken = error" + e);
                    UnitTest.logTest(UnitTest.LIVE_PUSH, "快手配置 queryPlatformToken()  onError()");
                    queryTokenFailedHandle(compatActivity);
                }

                @Override
                public void onNext(JsonObject jsonObject) {
                    // the response carries the platform token, so only its presence is logged
                    Logger.d("Kwai" + "-querytoken= " + jsonObject.has("records"));
                    // The "records" array is parsed and only its first entry is used; an empty
                    // array falls back to the refresh path.
                    if (jsonObject.has("records")) {
                        UnitTest.logTest(UnitTest.LIVE_PUSH, "快手配置 queryPlatformToken()  onNext() 成功");
                        JsonElement records = jsonObject.get("records");
                        JsonArray asJsonArray = records.getAsJsonArray();
                        List<PlatformToken> platformTokens = new Gson().fromJson(asJsonArray.toString(), new TypeToken<List<PlatformToken>>() {
                        }.getType());
                        if (platformTokens.size() == 0) {
                            queryTokenFailedHandle(compatActivity);
                        } else {
                            PlatformToken platformToken = platformTokens.get(0);
                            // Updates the bean AccountManager returns, registering a new one only
                            // when none is cached. Only the access token and union id are set, so
                            // the refresh token stays as the cached bean had it.
                            KwaiTokenBean kwaiTokenBean = AccountManager.obtain().getKwaiBean();
                            if (kwaiTokenBean == null) {
                                kwaiTokenBean = new KwaiTokenBean();
                                AccountManager.obtain().setKwaiBean(kwaiTokenBean);
                            }
                            kwaiTokenBean.setAccess_token(platformToken.getPlatform_token());
                            kwaiTokenBean.setUnion_id(platformToken.getUnion_id());
                            // Because kwaiTokenBean may be reassigned above, it is not effectively
                            // final; this final copy is what lets the lambda capture it.
                            final KwaiTokenBean tokenBean = kwaiTokenBean;
                            // Persisting is queued on MainThreadHandler rather than written
                            // inline. The user info query below uses the in-memory bean, so it
                            // does not wait for the write.
                            MainThreadHandler.getInstance().post(() -> PreferenceStore.getInstance().putObject(KuaiShouConfig.kwaiTokenSaveKey(loginTokenBean.getUser_id()), tokenBean));
                            kwaiUserInfo(compatActivity, LiveConstants.K_WAI_GET_USER_INFO(),
                                    KuaiShouConfig.APP_ID, kwaiTokenBean.getAccess_token());
                            UnitTest.logTemp(UnitTest.LIVE_PUSH, "准备查询queryPlatformToken()  成功");
                        }
                    } else {
                        UnitTest.logTest(UnitTest.LIVE_PUSH, "快手配置 queryPlatformToken()  onNext() 成功");
                        ErrorCodeBack errorCodeBack = new Gson().fromJson(jsonObject.toString(), ErrorCodeBack.class);
                        // 未登录或登陆已失效
                        if (ResultCode.loginout.equals(errorCodeBack.getError_code())) {
                            PreferenceStore.getInstance().remove(KuaiShouConfig.kwaiTokenSaveKey(loginTokenBean.getUser_id()));
                            AccountManager.obtain().setKwaiBean(null);
                            tokenInvalid();
                        } else {
                            queryTokenFailedHandle(compatActivity);
                        }
                    }

                }

                @Override
                public void onCompleted() {

                }

            }, compatActivity.getLifecycle());
        } else {
            hideLoading();
        }
    }

    /**
     * Without this, the server token path still reaches kwaiUserInfo but fails there, and the
     * token callbacks store nothing.
     */
    public void setUserLoginTokenBean(UserLoginTokenBean userLoginTokenBean) {
        this.userLoginTokenBean = userLoginTokenBean;
    }

    @Override
    public void syncToken2Remote(AppCompatActivity compatActivity, String remoteToken, String platformToken,
                                 String platform, String refreshToken, String open_id, String platformAppId) {
        // Stores the tokens on the app server under the given platform name. The only local effect
        // is the union id written back in onNext.
        RemoteApi.savePlatformToken(LiveConstants.ADD_PLATFORM_TOKEN(), remoteToken, platformToken,
                platform, refreshToken, open_id, platformAppId, new BaseCallback<JsonObject>() {
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        Logger.d("Kwai" + "-syncToken2Remote-" + jsonObject);
                        if (jsonObject.has("union_id")) {
                            JsonElement union_id = jsonObject.get("union_id");
                            // A JSON null union id leaves the cached bean untouched. A string
                            // value replaces the union id on the AccountManager bean, and logOut
                            // needs it to revoke the token.
                            if (union_id.isJsonNull()) {
                                return;
                            }
                            String union_id_string = union_id.getAsString();
                            KwaiTokenBean kwaiTokenBean = AccountManager.obtain().getKwaiBean();
                            if (kwaiTokenBean != null) {
                                kwaiTokenBean.setUnion_id(union_id_string);
                                Logger.d("Kwai" + "-syncToken2Remote kwaiTokenBean-" + kwaiTokenBean);
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                }, compatActivity.getLifecycle());
    }
}
