/*
 * Manages the Twitch account link for the live view. It gets, validates, refreshes, stores and
 * deletes Twitch OAuth tokens, and reports the result to a TwitchFragment. checkTokenValid starts
 * with the token the app server holds, then fetches user info. If that fails, the in-memory token
 * is validated with Twitch and refreshed when invalid. A refreshed or newly exchanged token is
 * stored and pushed back to the server by syncToken2Remote, which then fetches user info. The
 * current token lives in AccountManager and is mirrored in PreferenceStore under a key derived
 * from the app user id. The loading indicator is driven by strings posted on the PLATFORM_LIVE_KEY
 * event channel.
 */
package com.pelbero.obsbot.start.presenter;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.remocontract.entity.login.ErrorCodeBack;
import com.pelbero.obsbot.remocontract.entity.login.UserLoginTokenBean;
import com.pelbero.obsbot.remocontract.entity.pusher.twitch.TwitchToken;
import com.pelbero.obsbot.remocontract.entity.pusher.twitch.TwitchTokenCheckBean;
import com.pelbero.obsbot.remocontract.entity.pusher.twitch.TwitchUserInfoBean;
import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.start.account.AccountManager;
import com.pelbero.obsbot.start.contract.ITwitchContract;
import com.pelbero.obsbot.start.entity.PlatformToken;
import com.pelbero.obsbot.start.entity.RtmpItemConfigBean;
import com.pelbero.obsbot.start.ui.rtmprecord.LiveConstants;
import com.pelbero.obsbot.start.ui.rtmprecord.twitch.TwitchConstants;
import com.pelbero.obsbot.start.ui.rtmprecord.twitch.TwitchFragment;

import toast.ToastUtils;

import presenter.BasePresenter;

import java.util.List;

import handler.MainThreadHandler;

import app.network.BaseCallback;

import app.remote.api.RemoteApi;

import app.config.PreferenceStore;

import app.login.ApiUrls;

import errors.ErrorHandler;

import errors.ResultCode;

import logging.Logger;

import eventbus.LiveEventBus;

public class TwitchPresenter extends BasePresenter<ITwitchContract.View> implements ITwitchContract.Presenter {
    private static final String TAG = "twitch***";

    /**
     * Exchanges an OAuth authorization code for a token at the ID host's /oauth2/token endpoint. A
     * non-empty access token becomes the current token, is persisted for the logged-in app user
     * and is sent to the server. With no app login, the token stays in memory only and the chain
     * stops without a view change.
     */
    @Override
    public void accessToken(AppCompatActivity activity, String client_id, String client_secret, String code, String grant_type, String redirect_uri) {
        UnitTest.logTemp(UnitTest.MULTI_TAG, "弹框展示   显示  twitch   accessToken");
        showLoading();
        RemoteApi.requestTwitchToken(TwitchConstants.ID_HOST + "/oauth2/token", client_id, client_secret, code, grant_type
                , redirect_uri, new BaseCallback<TwitchToken>() {
            @Override
            public void onNext(TwitchToken twitchToken) {
                Logger.debug(TAG + "-- 登录获取Twitch Token");
                if (twitchToken != null) {
                    // Loading is cleared here even on success, so the server sync and user-info
                    // calls that follow run without the indicator.
                    hideLoading();
                    UnitTest.logTemp("AuthorizeActivity_LOG", " token 获取成功");
                    if (!TextUtils.isEmpty(twitchToken.getAccess_token())) {
                        AccountManager.obtain().setTwitchToken(twitchToken);
                        UserLoginTokenBean userLoginTokenBean = AccountManager.obtain().getUserLoginTokenBean();
                        if (userLoginTokenBean != null) {
                            // The preference write is posted to the main thread, while the
                            // AccountManager copy set above is the one later calls read.
                            MainThreadHandler.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    PreferenceStore.getInstance().putObject(TwitchConstants.twitchTokenSave(userLoginTokenBean.getUser_id()), twitchToken);
                                }
                            });
                            Logger.debug(TAG + "-- 登录获取Twitch 成功，保存token");
                            // union_id goes out as null; syncToken2Remote takes a union id from
                            // the reply when the reply carries one.
                            syncToken2Remote(activity, userLoginTokenBean.getToken(), twitchToken.getAccess_token(), "twitch", twitchToken.getRefresh_token(), null, "TWITCH_CLIENT_ID_PLACEHOLDER");
                        }
                    } else {
                        hideLoading();
                        ToastUtils.show(R.string.live_authorized_failed);
                        Logger.debug(TAG + "--" + activity.getString(R.string.live_authorized_failed));
                    }
                } else {
                    hideLoading();
                    ToastUtils.show(R.string.live_authorized_failed);
                    Logger.debug(TAG + "--" + activity.getString(R.string.live_authorized_failed));
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                ToastUtils.show(R.string.live_authorized_failed);
                Logger.debug(TAG + "--" + activity.getString(R.string.live_authorized_failed) + "--error-" + e);
                UnitTest.logTemp("AuthorizeActivity_LOG", " token 获取失败 = " + e.toString());
            }
        }, activity.getLifecycle());
    }

    /**
     * Stores the platform token on the app server, then fetches user info. A non-null union_id in
     * the reply is written onto the in-memory TwitchToken first. A reply with no union_id, or a
     * JSON-null one, ends the chain with no view change. A request error still goes on to
     * queryUserInfo.
     */
    @Override
    public void syncToken2Remote(AppCompatActivity activity, String account_token, String platformToken, String platform_type, String refresh_token, String union_id, String clientId) {
        RemoteApi.savePlatformToken(LiveConstants.ADD_PLATFORM_TOKEN()
                , account_token, platformToken, platform_type, refresh_token, union_id, clientId, new BaseCallback<JsonObject>() {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        Logger.debug(TAG + "-syncToken2Remote-" + jsonObject);
                        if (jsonObject.has("union_id")) {
                            JsonElement union_id = jsonObject.get("union_id");
                            if (union_id.isJsonNull()) {
                                return;
                            }
                            String unionId = union_id.getAsString();
                            TwitchToken twitchToken = AccountManager.obtain().getTwitchToken();
                            if (twitchToken != null) {
                                twitchToken.setUnion_id(unionId);
                                Logger.debug(TAG + "-syncToken2Remote twitchToken updated");
                            }
                            Logger.debug(TAG + "-- 登录获取Twitch queryUserInfo()");
                            queryUserInfo(activity, account_token, platformToken);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.debug(TAG + "-syncToken2Remote error" + e);
                        queryUserInfo(activity, account_token, platformToken);
                    }
                }, activity.getLifecycle());
    }

    /**
     * Asks the app server for the Twitch token stored for the logged-in user, and does nothing at
     * all when no user is logged in. A records array supplies the token from its first entry. An
     * empty array, a reply with neither records nor the loginout code, or a request error falls
     * back to queryTokenFailedHandle. The loginout code wipes the token and shows the login view.
     */
    @Override
    public void queryRemoteToken(AppCompatActivity activity) {
        UserLoginTokenBean userLoginTokenBean = AccountManager.obtain().getUserLoginTokenBean();
        if (userLoginTokenBean != null) {
            showLoading();
            RemoteApi.queryPlatformToken(LiveConstants.QUERY_PLATFORM_TOKEN(), userLoginTokenBean.getToken(), "twitch", TwitchConstants.clientId, new BaseCallback<JsonObject>() {
                @Override
                public void onNext(JsonObject jsonObject) {
                    Logger.debug(TAG + "-queryRemoteToken- 01");
                    if (jsonObject.has("records")) {
                        hideLoading();
                        JsonElement records = jsonObject.get("records").getAsJsonArray();
                        List<PlatformToken> list = new Gson().fromJson(records.toString(), new TypeToken<List<PlatformToken>>() {
                        }.getType());
                        if (list.size() == 0) {
                            queryTokenFailedHandle(activity);
                            return;
                        }
                        // Only the access token and union id are overwritten. A refresh token
                        // already held on an existing TwitchToken is kept, and a newly created one
                        // gets none from this record.
                        PlatformToken platformToken = list.get(0);
                        TwitchToken twitchToken = AccountManager.obtain().getTwitchToken();
                        if (twitchToken == null) {
                            twitchToken = new TwitchToken();
                            AccountManager.obtain().setTwitchToken(twitchToken);
                        }
                        twitchToken.setAccess_token(platformToken.getPlatform_token());
                        twitchToken.setUnion_id(platformToken.getUnion_id());

                        // The anonymous Runnable can only capture an effectively final variable,
                        // and twitchToken was reassigned above.
                        TwitchToken finalTwitchToken = twitchToken;
                        MainThreadHandler.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                PreferenceStore.getInstance().putObject(TwitchConstants.twitchTokenSave(userLoginTokenBean.getUser_id()), finalTwitchToken);
                            }
                        });

                        Logger.debug(TAG + "-queryUserInfo()= 02");
                        queryUserInfo(activity, userLoginTokenBean.getToken(), twitchToken.getAccess_token());
                    } else {
                        hideLoading();
                        ErrorCodeBack errorCodeBack = new Gson().fromJson(jsonObject.toString(), ErrorCodeBack.class);
                        // Persisted and in-memory tokens are both cleared before tokenInvalid, so
                        // a later queryTokenFailedHandle finds no token and goes straight to the
                        // login view.
                        if (ResultCode.loginout.equals(errorCodeBack.getError_code())) {
                            PreferenceStore.getInstance().remove(TwitchConstants.twitchTokenSave(userLoginTokenBean.getUser_id()));
                            AccountManager.obtain().setTwitchToken(null);
                            Logger.debug(TAG + "-tokenInvalid()= " + jsonObject);
                            tokenInvalid();
                        } else {
                            queryTokenFailedHandle(activity);
                        }
                    }
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    hideLoading();
                    Logger.debug(TAG + " queryRemoteToken = error" + e);
                    queryTokenFailedHandle(activity);
                }
            }, activity.getLifecycle());
        }
    }

    /**
     * Handles the case where the server gave no usable token. It checks the in-memory token
     * directly at Twitch's /oauth2/validate, or shows the login view when there is none.
     */
    private void queryTokenFailedHandle(AppCompatActivity activity) {
        TwitchToken twitchToken = AccountManager.obtain().getTwitchToken();
        if (twitchToken != null) {
            twitchCheckToken(activity, TwitchConstants.ID_HOST + "/oauth2/validate", twitchToken.getAccess_token(), twitchToken.getRefresh_token());
        } else {
            tokenInvalid();
        }
    }

    /**
     * An empty client_id in the reply, or a request error, counts as invalid and triggers a
     * refresh with the stored refresh token. A non-empty client_id counts as valid and moves on to
     * user info, or straight to the stream view when there is no app login. A null reply changes
     * nothing.
     */
    @Override
    public void twitchCheckToken(AppCompatActivity activity, String urlCheckTwitch, String twitchToken, String refresh_token) {
        RemoteApi.checkTwitchToken(urlCheckTwitch, twitchToken, new BaseCallback<TwitchTokenCheckBean>() {
            @Override
            public void onNext(TwitchTokenCheckBean twitchObj) {
                if (twitchObj != null) {
                    if (TextUtils.isEmpty(twitchObj.getClient_id())) {
                        //刷新Token
                        refreshToken(activity, TwitchConstants.clientId, TwitchConstants.clientSecret, "refresh_token", refresh_token);
                    } else {
                        UserLoginTokenBean userLoginTokenBean = AccountManager.obtain().getUserLoginTokenBean();
                        if (userLoginTokenBean != null) {
                            queryUserInfo(activity, userLoginTokenBean.getToken(), twitchToken);
                        } else {
                            //不提示方案--处理方案--显示界面
                            showRtmpView();
                        }
                    }
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                refreshToken(activity, TwitchConstants.clientId, TwitchConstants.clientSecret, "refresh_token", refresh_token);
                Logger.debug(TAG + "-twitchCheckToken e" + e);
            }
        }, activity.getLifecycle());
    }

    /**
     * Requests a new token with the refresh_token grant. A non-empty access token replaces the
     * in-memory token and follows the same persist-and-sync path as accessToken. An empty access
     * token or a request error shows the login view. A null reply changes nothing.
     */
    @Override
    public void refreshToken(AppCompatActivity activity, String clientId, String client_secret, String grant_type, String refresh_token) {
        RemoteApi.refreshTwitchToken(TwitchConstants.ID_HOST + "/oauth2/token", clientId, client_secret, grant_type, refresh_token, new BaseCallback<TwitchToken>() {
            @Override
            public void onNext(TwitchToken twitchToken) {
                //token： 获取到新的Token，然后将Token和刷新后的Token进行本地和历史存储
                if (twitchToken != null) {
                    if (!TextUtils.isEmpty(twitchToken.getAccess_token())) {
                        UserLoginTokenBean userLoginTokenBean = AccountManager.obtain().getUserLoginTokenBean();
                        //本地
                        AccountManager.obtain().setTwitchToken(twitchToken);

                        if (userLoginTokenBean != null) {
                            MainThreadHandler.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    //保存--历史
                                    PreferenceStore.getInstance().putObject(TwitchConstants.twitchTokenSave(userLoginTokenBean.getUser_id()), twitchToken);
                                }
                            });
                            syncToken2Remote(activity, userLoginTokenBean.getToken(), twitchToken.getAccess_token(), "twitch", twitchToken.getRefresh_token(), null, "TWITCH_CLIENT_ID_PLACEHOLDER");
                        } else {
                            //不提示方案--处理方案--显示界面
                            showRtmpView();
                        }
                    } else {
                        tokenInvalid();
                    }
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                tokenInvalid();
            }
        }, activity.getLifecycle());
    }

    /**
     * Fetches the Twitch profile through the app server. A reply containing nickname is parsed
     * into TwitchUserInfoBean, kept in AccountManager and persisted per app user. The fragment is
     * then told to refresh its user data and show the stream view. A reply without nickname
     * changes nothing, while a request error still shows the stream view.
     */
    @Override
    public void queryUserInfo(AppCompatActivity activity, String accountToken, String twitchToken) {
        //clientId, Twitch平台token
        RemoteApi.queryTwitchUserInfo(LiveConstants.TWITCH_USER_INFO(), accountToken, twitchToken, TwitchConstants.clientId, new BaseCallback<JsonObject>() {
            @Override
            public void onNext(JsonObject jsonObject) {
                Logger.debug(TAG + "-- queryUserInfo() onNext jsonObject=" + jsonObject);
                if (jsonObject.has("nickname")) {
                    Logger.debug(TAG + "-- queryUserInfo() onNext 成功");
                    TwitchUserInfoBean twitchUserInfoBean = new Gson().fromJson(jsonObject.toString(), TwitchUserInfoBean.class);
                    AccountManager.obtain().setTwitchUserInfoBean(twitchUserInfoBean);

                    MainThreadHandler.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            // The app login is looked up when the Runnable runs, not when it is
                            // posted, so a logout in between skips the write.
                            UserLoginTokenBean userLoginTokenBean = AccountManager.obtain().getUserLoginTokenBean();
                            if (userLoginTokenBean != null) {
                                PreferenceStore.getInstance().putObject(TwitchConstants.twitchUserSave(userLoginTokenBean.getUser_id()), twitchUserInfoBean);
                            }
                        }
                    });
                    syncUserInfo();
                    showRtmpView();
                }

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showRtmpView();
            }
        }, activity.getLifecycle());
    }

    /**
     * Loads the saved RTMP addresses and passes them to the fragment. Loading is hidden on every
     * reply and error. A reply with an error code goes to ErrorHandler; any other reply without
     * rtmp_addresses shows a server-error toast.
     */
    @Override
    public void queryAllRtmpItem(AppCompatActivity activity, String url, String platform, String token, String facebookToken, boolean showLoading) {
        Logger.debug(TAG + "-queryAllRtmpItem- 01");
        RemoteApi.queryRtmpItems(url, token, platform, facebookToken, new BaseCallback<JsonObject>() {
            @Override
            public void onNext(JsonObject jsonObject) {
                hideLoading();
                Logger.debug(TAG + "-queryAllRtmpItem- onNext");
                if (jsonObject.has("rtmp_addresses")) {
                    JsonElement rtmp_addresses = jsonObject.getAsJsonArray("rtmp_addresses");
                    List<RtmpItemConfigBean> rtmpItemConfigBeans = new Gson().fromJson(rtmp_addresses.toString(), new TypeToken<List<RtmpItemConfigBean>>() {
                    }.getType());

                    if (rtmpItemConfigBeans != null) {
                        Logger.debug(TAG + "-queryAllRtmpItem- rtmpItemConfigBeans.size=" + rtmpItemConfigBeans.size());
                        // The view must be a TwitchFragment; any other ITwitchContract.View makes
                        // this cast, and the same cast in the helpers below, throw
                        // ClassCastException.
                        TwitchFragment twitchFragment = (TwitchFragment) getMvpView();
                        if (twitchFragment != null) {
                            twitchFragment.callBackRtmpList(rtmpItemConfigBeans);
                        }
                    }
                } else if (jsonObject.has(ApiUrls.errorCode)) {
                    String error_code = new Gson().fromJson(jsonObject.toString(), ErrorCodeBack.class).getError_code();
                    ErrorHandler.handleErrorCode(error_code);
                } else {
                    ToastUtils.show(R.string.account_server_error);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Logger.debug(TAG + "-queryAllRtmpItem- onError ");
                hideLoading();
                ToastUtils.show(R.string.network_internet_un_valid);
            }
        }, activity.getLifecycle());
    }

    /**
     * Deletes the server-side token by its union id. This needs both a Twitch token and an app
     * login; without either it fails at once with a toast.
     */
    @Override
    public void logOut(AppCompatActivity lifecycle) {
        showLoading();

        TwitchToken twitchToken = AccountManager.obtain().getTwitchToken();
        UserLoginTokenBean userLoginTokenBean = AccountManager.obtain().getUserLoginTokenBean();
        if (twitchToken != null && userLoginTokenBean != null) {
            RemoteApi.deletePlatformToken(LiveConstants.DEL_PLATFORM_TOKEN(), userLoginTokenBean.getToken(), twitchToken.getUnion_id(), new BaseCallback<JsonObject>() {
                        @Override
                        public void onNext(JsonObject jsonObject) {
                            Logger.debug(TAG + "log out =" + jsonObject.toString());
                            hideLoading();
                            // A user_id in the reply marks success. The local token is then
                            // cleared, the login view shown, and PLATFORM_HAD_LOGOUT broadcast for
                            // other listeners on the same channel.
                            if (jsonObject.has("user_id")) {
                                PreferenceStore.getInstance().remove(TwitchConstants.twitchTokenSave(userLoginTokenBean.getUser_id()));
                                AccountManager.obtain().setTwitchToken(null);
                                tokenInvalid();
                                LiveEventBus.getInstance().getChannel("PLATFORM_LIVE_KEY", String.class).post("PLATFORM_HAD_LOGOUT");
                            } else {
                                ToastUtils.show(R.string.account_log_out_failed);
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.debug(TAG + "log out error =" + e);
                            hideLoading();
                            ToastUtils.show(R.string.account_log_out_failed);
                        }
                    }
                    , lifecycle.getLifecycle());
        } else {
            hideLoading();
            ToastUtils.show(R.string.account_log_out_failed);
        }
    }

    /**
     * Re-checks the link by running the full queryRemoteToken chain.
     */
    @Override
    public void checkTokenValid(AppCompatActivity activity) {
        queryRemoteToken(activity);
    }

    /**
     * Loading is hidden before the fragment updates, so the indicator is cleared even when no view
     * is attached.
     */
    private void syncUserInfo() {
        //通知Fragment--设置用户信息
        hideLoading();
        TwitchFragment twitchFragment = (TwitchFragment) getMvpView();
        if (twitchFragment != null) {
            twitchFragment.syncUserInfo();
        }
    }

    private void showRtmpView() {
        hideLoading();
        TwitchFragment twitchFragment = (TwitchFragment) getMvpView();
        if (twitchFragment != null) {
            twitchFragment.showRtmpView();
        }
    }

    /**
     * Every invalid-token path ends here, moving the fragment back to its login view.
     */
    private void tokenInvalid() {
        hideLoading();

        //change view, login
        TwitchFragment twitchFragment = (TwitchFragment) getMvpView();
        if (twitchFragment != null) {
            twitchFragment.showLoginView();
        }
    }

    /**
     * Loading is not shown directly here. This posts PLATFORM_LIVE_OPERATE_LOADING on the shared
     * channel, and hideLoading posts PLATFORM_LIVE_OPERATE_LOADONE on the same channel.
     */
    private void showLoading() {
        UnitTest.logTemp(UnitTest.MULTI_TAG, "弹框展示   显示  twitch");
        LiveEventBus.getInstance().getChannel("PLATFORM_LIVE_KEY", String.class).post("PLATFORM_LIVE_OPERATE_LOADING");
    }

    private void hideLoading() {
        UnitTest.logTemp(UnitTest.MULTI_TAG, "弹框展示   隐藏  twitch");
        LiveEventBus.getInstance().getChannel("PLATFORM_LIVE_KEY",String.class).post("PLATFORM_LIVE_OPERATE_LOADONE");
    }

}
