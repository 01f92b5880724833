/*
 * Runs the YouTube streaming screen's account and RTMP-list flow. It restores the last chosen RTMP
 * item id, asks the server whether the signed-in user already holds a "google" platform token, and
 * then either shows the login view or fetches the YouTube profile and shows the RTMP view. A new
 * login goes through AuthorizeActivity. The returned code is passed to accessToken, which stores
 * the token, saves it to the server through syncToken2Remote and reuses queryYoutubeInfo. The
 * token object lives in AccountManager and is mirrored into PreferenceStore under a per-user key.
 * Loading state is signalled by posting strings on the shared "PLATFORM_LIVE_KEY" channel.
 */
package com.pelbero.obsbot.start.presenter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelbero.obsbot.base.AppConfig;
import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.remocontract.entity.login.ErrorCodeBack;
import com.pelbero.obsbot.remocontract.entity.login.UserLoginTokenBean;
import com.pelbero.obsbot.remocontract.entity.pusher.youtube.YoutubeInfo;
import com.pelbero.obsbot.start.account.AccountManager;
import com.pelbero.obsbot.start.contract.IYouTubeContract;
import com.pelbero.obsbot.start.entity.PlatformToken;
import com.pelbero.obsbot.start.entity.RtmpItemConfigBean;
import com.pelbero.obsbot.start.ui.rtmprecord.LiveConstants;
import com.pelbero.obsbot.start.ui.rtmprecord.rtmp.BaseRtmpFragmentAdapter;
import com.pelbero.obsbot.start.ui.rtmprecord.rtmp.RtmpAdapterListener;
import com.pelbero.obsbot.start.ui.rtmprecord.token.AuthToken;
import com.pelbero.obsbot.start.ui.rtmprecord.token.AuthorizeActivity;
import com.pelbero.obsbot.start.ui.rtmprecord.youtube.YoutubeConstants;
import com.pelbero.obsbot.start.ui.rtmprecord.youtube.YoutubeFragment;
import com.pelbero.obsbot.start.ui.rtmprecord.youtube.YoutubeFragmentAdapter;
import com.pelbero.obsbot.start.ui.rtmprecord.youtube.YoutubeFragmentPortAdapter;
import com.pelbero.obsbot.start.vertical.VerticalManager;
import com.pelbero.obsbot.start2.R;

import toast.ToastUtils;

import presenter.BasePresenter;

import app.config.PreferenceStore;

import app.login.ApiUrls;

import app.remote.api.RemoteApi;

import app.network.BaseCallback;

import app.util2.AppConfig2;

import logging.Logger;

import eventbus.LiveEventBus;

import errors.ErrorHandler;

import errors.ResultCode;

import handler.MainThreadHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the YouTube fragment; it also receives the RTMP list adapter's click callbacks,
 * because createAdapter registers it as the adapter listener.
 */
public class YoutubePresenter extends BasePresenter<IYouTubeContract.View> implements IYouTubeContract.Presenter, RtmpAdapterListener {
    private static final String TAG = "youtube";
    /**
     * Holds the adapter most recently built by createAdapter, so a profile that arrives later can
     * still push the account name into a list already on screen.
     */
    BaseRtmpFragmentAdapter<? extends ViewBinding> adapter = null;
    /**
     * Written from the profile-fetch callback and read through getYoutubeInfo; volatile makes the
     * latest assignment visible to a reader on another thread.
     */
    private volatile YoutubeInfo youtubeInfo;
    /**
     * Set only when the profile carries a non-empty picture string, so an empty picture keeps
     * whatever value was set before.
     */
    private Uri headUri;
    private String selectId;
    /**
     * Cached nickname, so that an adapter created after the profile fetch still receives it in
     * createAdapter.
     */
    private String accountName;

    /**
     * Restores the selected RTMP id saved under "Save_Youtube_Id"; with nothing stored, selectId
     * stays null until a click or modifySelectId sets it.
     */
    public YoutubePresenter() {
        RtmpItemConfigBean rtmpConfig = PreferenceStore.getInstance().getObject("Save_Youtube_Id", RtmpItemConfigBean.class);
        if (rtmpConfig != null) {
            this.selectId = rtmpConfig.getId();
        }
    }

    @Override
    public void modifySelectId(String selectId) {
        this.selectId = selectId;
    }

    /**
     * Common exit for every failed remote token lookup (empty records, a non-logout error code, a
     * network error): clears loading and shows the login view without touching the cached token.
     */
    private void queryTokenFailedHandle(AppCompatActivity activity) {
        tokenInvalid();
    }

    /**
     * Shows loading before the query; queryRemoteToken and the calls it chains to are responsible
     * for posting the matching done message on each branch.
     */
    @Override
    public void checkTokenValid(AppCompatActivity activity) {
        showLoading();
        queryRemoteToken(activity);
    }


    //view 与用户交互
    @Override
    public void logOut(AppCompatActivity activity) {
        // Logout needs both the YouTube token, for its union id, and the app login token. If
        // either is missing it fails at once with a toast and never contacts the server.
        showLoading();
        AuthToken authToken = AccountManager.obtain().getYoutubeToken();
        UserLoginTokenBean userLoginTokenBean = AccountManager.obtain().getUserLoginTokenBean();
        if (authToken != null && userLoginTokenBean != null) {
            RemoteApi.deletePlatformToken(LiveConstants.DEL_PLATFORM_TOKEN(), userLoginTokenBean.getToken(),
                    authToken.getUnion_id(), new BaseCallback<JsonObject>() {
                        @Override
                        public void onNext(JsonObject jsonObject) {
                            Logger.d("youtubelog out =" + jsonObject.toString());
                            hideLoading();
                            // The server reply counts as success only when it contains "user_id".
                            // Only then are the stored and in-memory tokens cleared, the login
                            // view shown, and PLATFORM_HAD_LOGOUT posted so listeners on the
                            // channel can react.
                            if (jsonObject.has("user_id")) {
                                PreferenceStore.getInstance().remove(YoutubeConstants.youtubeTokenSave(userLoginTokenBean.getUser_id()));
                                AccountManager.obtain().setYoutubeToken(null);
                                tokenInvalid();
                                LiveEventBus.getInstance().getChannel("PLATFORM_LIVE_KEY", String.class).post("PLATFORM_HAD_LOGOUT");
                            } else {
                                ToastUtils.show(com.pelbero.obsbot.res.R.string.account_log_out_failed);
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.d("youtubelog out error =" + e);
                            hideLoading();
                            ToastUtils.show(com.pelbero.obsbot.res.R.string.account_log_out_failed);

                        }

                        @Override
                        public void onCompleted() {

                        }
                    }, activity.getLifecycle());
        } else {
            hideLoading();
            ToastUtils.show(com.pelbero.obsbot.res.R.string.account_log_out_failed);
        }
    }


    @Override
    public void loginGoogle(ActivityResultLauncher<Intent> activityResultLauncher, AppCompatActivity activity) {
        // The auth page is picked by debug mode, and the connect mode and platform type travel as
        // extras. The result comes back through the caller's launcher, not through this presenter.
        Intent intent = new Intent(activity, AuthorizeActivity.class);
        String authUrl = AppConfig.INSTANCE.isDebugMode() ? LiveConstants.GOOGLE_DEBUG_AUTH_PATH() : LiveConstants.GOOGLE_RELEASE_AUTH_PATH();
        intent.putExtra("OpenUrl", authUrl);
        intent.putExtra("Connect_Mode", AppConfig2.isStaMode);
        intent.putExtra("PlatformType", 2);
        activityResultLauncher.launch(intent);
    }

    @Override
    public void handleItemClick(RtmpItemConfigBean rtmpItemConfigBean, int position, boolean isChecked) {
        // The selection is recorded before forwarding, so the presenter remembers the clicked id
        // even when no view is attached.
        this.selectId = rtmpItemConfigBean.getId();
        // These forwarders assume the attached view is a YoutubeFragment, because the cast would
        // throw otherwise. A detached, null view is simply skipped.
        YoutubeFragment youtubeFragment = (YoutubeFragment) getMvpView();
        if (youtubeFragment != null) {
            youtubeFragment.handleItemClick(rtmpItemConfigBean, position, isChecked);
        }
    }

    @Override
    public void handleModifyItemClick(RtmpItemConfigBean rtmpBean, int position) {
        YoutubeFragment youtubeFragment = (YoutubeFragment) getMvpView();
        if (youtubeFragment != null) {
            youtubeFragment.modifyItemRtmpClick(rtmpBean, position);
        }
    }


    @Override
    public void deleteChannel(RtmpItemConfigBean deleteItem, int position) {
        YoutubeFragment youtubeFragment = (YoutubeFragment) getMvpView();
        if (youtubeFragment != null) {
            youtubeFragment.deleteChannel(deleteItem);
        }
    }


    //远程状态查询
    @Override
    public void queryRemoteToken(AppCompatActivity activity) {
        // Without an app login there is nothing to query, so the method only clears loading and
        // leaves the current view as it is.
        UserLoginTokenBean userLoginTokenBean = AccountManager.obtain().getUserLoginTokenBean();
        if (userLoginTokenBean != null) {
            UnitTest.logTemp(UnitTest.DEVICE_TAG, "YOUTUBE 准备查询queryPlatformToken ");
            RemoteApi.queryPlatformToken(LiveConstants.QUERY_PLATFORM_TOKEN(), userLoginTokenBean.getToken(),
                    "google", null, new BaseCallback<JsonObject>() {
                        @Override
                        public void onNext(JsonObject jsonObject) {
                            UnitTest.logTemp(UnitTest.DEVICE_TAG, "YOUTUBE 准备查询queryPlatformToken   NEXT");
                            Logger.d("youtube-queryRemoteToken-" + jsonObject);
                            // A "records" array means the lookup succeeded. An empty list is
                            // handled like a failure, and with several records only the first is
                            // used.
                            if (jsonObject.has("records")) {
                                JsonElement element = jsonObject.get("records").getAsJsonArray();
                                Gson gson = new Gson();
                                List<PlatformToken> userTokens = gson.fromJson(element.toString(), new TypeToken<List<PlatformToken>>() {
                                }.getType());
                                if (userTokens.size() == 0) {
                                    queryTokenFailedHandle(activity);
                                    return;
                                }
                                PlatformToken platformToken = userTokens.get(0);
                                AuthToken authToken = AccountManager.obtain().getYoutubeToken();
                                // The existing AuthToken object is updated in place, so other
                                // holders of that reference see the new access token and union id.
                                // One is created and registered only when none exists.
                                if (authToken == null) {
                                    authToken = new AuthToken();
                                    AccountManager.obtain().setYoutubeToken(authToken);
                                }
                                authToken.setAccess_token(platformToken.getPlatform_token());
                                authToken.setUnion_id(platformToken.getUnion_id());
                                AuthToken finalAuthToken = authToken;

                                // The preference write is posted to the main-thread handler, and
                                // the profile fetch below starts without waiting for it.
                                MainThreadHandler.getInstance().execute(() -> {
                                    PreferenceStore.getInstance().putObject(YoutubeConstants.youtubeTokenSave(userLoginTokenBean.getUser_id()), finalAuthToken);
                                });
                                queryYoutubeInfo(userLoginTokenBean.getToken(), authToken.getAccess_token());
                            } else {
                                // Without "records", the body is read as an error.
                                // ResultCode.loginout means the platform login is gone, so the
                                // cached token is also removed. Any other code only shows the
                                // login view and keeps the cache.
                                Gson gson = new Gson();
                                ErrorCodeBack back = gson.fromJson(jsonObject.toString(), ErrorCodeBack.class);
                                //表示需要重新登录
                                if (ResultCode.loginout.equals(back.getError_code())) {
                                    PreferenceStore.getInstance().remove(YoutubeConstants.youtubeTokenSave(userLoginTokenBean.getUser_id()));
                                    AccountManager.obtain().setYoutubeToken(null);
                                    tokenInvalid();
                                } else {
                                    queryTokenFailedHandle(activity);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.d("youtube queryRemoteToken = error" + e);
                            // A network failure ends the same way as an empty record list.
                            queryTokenFailedHandle(activity);
                        }

                        @Override
                        public void onCompleted() {

                        }
                    }, activity.getLifecycle());
        } else {
            hideLoading();
        }
    }

    //远程状态查询
    @Override
    public void accessToken(AppCompatActivity activity, String code) {
        // The code is exchanged for a token; the reply counts as valid only if it contains
        // "access_token", and the whole body is then parsed into an AuthToken.
        showLoading();
        UnitTest.logTemp(UnitTest.DEVICE_TAG, "YOUTUBE 准备查询queryTokenByAuthCode ");
        RemoteApi.exchangeAuthCode(LiveConstants.QUERY_TOKEN_BY_CODE(), code, "google",
                null, null, new BaseCallback<JsonObject>() {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        UnitTest.logTemp(UnitTest.DEVICE_TAG, "YOUTUBE 准备查询queryTokenByAuthCode  onNext()");
                        Logger.d("youtube-accessToken-" + jsonObject);
                        if (jsonObject.has("access_token")) {
                            AuthToken authToken = new Gson().fromJson(jsonObject.toString(), AuthToken.class);
                            Logger.d("youtube-authToken-" + authToken);
                            AccountManager.obtain().setYoutubeToken(authToken);
                            UserLoginTokenBean userLoginTokenBean = AccountManager.obtain().getUserLoginTokenBean();
                            // With an app login, the token is persisted, and the server save and
                            // profile fetch are both started without one waiting for the other, so
                            // the union id may arrive after the profile. Without an app login, the
                            // token stays only in AccountManager and loading is cleared.
                            if (userLoginTokenBean != null) {
                                MainThreadHandler.getInstance().execute(() -> {
                                    PreferenceStore.getInstance().putObject(YoutubeConstants.youtubeTokenSave(userLoginTokenBean.getUser_id()), authToken);
                                });
                                syncToken2Remote(activity, userLoginTokenBean.getToken(), authToken.getAccess_token(),
                                        "google", authToken.getRefresh_token(), null,
                                        "YOUR_GOOGLE_CLIENT_ID");
                                queryYoutubeInfo(userLoginTokenBean.getToken(), authToken.getAccess_token());
                            } else {
                                hideLoading();
                            }
                        } else {
                            hideLoading();
                            ToastUtils.show(R.string.live_authorized_failed);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        ToastUtils.show(R.string.live_authorized_failed);
                    }

                    @Override
                    public void onCompleted() {

                    }
                }, activity.getLifecycle());
    }

    @Override
    public void syncToken2Remote(AppCompatActivity activity, String token, String accessToken, String platformType, String refreshToken,
                                 String openId, String clientId) {
        UnitTest.logTemp(UnitTest.DEVICE_TAG, "YOUTUBE 准备查询savePlatformToken  ");
        RemoteApi.savePlatformToken(LiveConstants.ADD_PLATFORM_TOKEN(), token, accessToken, platformType, refreshToken,
                openId, clientId, new BaseCallback<JsonObject>() {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        UnitTest.logTemp(UnitTest.DEVICE_TAG, "YOUTUBE 准备查询savePlatformToken   NEXT");
                        Logger.d("youtube-syncToken2Remote-" + jsonObject);
                        if (jsonObject.has("union_id")) {
                            JsonElement jsonElement = jsonObject.get("union_id");
                            if (jsonElement.isJsonNull()) {
                                return;
                            }
                            String unionId = jsonElement.getAsString();
                            // The token is read again at callback time, so the union id lands on
                            // whichever AuthToken AccountManager holds by then, not necessarily
                            // the one whose access token was sent.
                            AuthToken authToken = AccountManager.obtain().getYoutubeToken();
                            if (authToken != null) {
                                authToken.setUnion_id(unionId);
                                Logger.d("youtube-syncToken2Remote youtubeToken-" + authToken);
                                UserLoginTokenBean userItemBean = AccountManager.obtain().getUserLoginTokenBean();
                                if (userItemBean != null) {
                                    MainThreadHandler.getInstance().execute(() -> {
                                        PreferenceStore.getInstance().putObject(YoutubeConstants.youtubeTokenSave(userItemBean.getUser_id()), authToken);
                                    });
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onCompleted() {

                    }
                }, activity.getLifecycle());
    }

    @Override
    public void queryYoutubeInfo(String token, String oauthToken) {
        if (getMvpView() != null) {
            // The OAuth token reaches the view before the request, so the view has it even if the
            // profile fetch fails.
            getMvpView().updateToken(oauthToken);
        }
        UnitTest.logTemp(UnitTest.DEVICE_TAG, "YOUTUBE 准备查询youtubeInfo  ");
        RemoteApi.fetchYoutubeInfo(LiveConstants.YOUTUBE_LIVE_CONFIG(), token, oauthToken, new BaseCallback<YoutubeInfo>() {
            @Override
            public void onNext(YoutubeInfo youtubeInfo) {
                UnitTest.logTemp(UnitTest.DEVICE_TAG, "YOUTUBE 准备查询youtubeInfo  onNext()");
                // The finally block makes sure showRtmpView, which also clears loading, runs
                // whatever the profile holds. For example, a null profile is stored, then
                // getPicture throws, the exception is logged and the RTMP view is still shown.
                try {
                    YoutubePresenter.this.youtubeInfo = youtubeInfo;
                    if (!TextUtils.isEmpty(youtubeInfo.getPicture())) {
                        headUri = Uri.parse(youtubeInfo.getPicture());
                    }
                    accountName = youtubeInfo.getNickname();
                    // If no adapter exists yet, createAdapter applies the cached name later, so in
                    // either order the adapter ends up with the nickname.
                    if (adapter != null) {
                        adapter.setAccountName(accountName);
                    }
                    Logger.d("youtubeYoutubePresenter.this.youtubeInfo" + YoutubePresenter.this.youtubeInfo);
                } catch (Exception e) {
                    Logger.d("youtubequeryYoutubeInfo error" + e);
                } finally {
                    showRtmpView();
                }
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
            }

            @Override
            public void onCompleted() {

            }
        }, null);
    }

    @Override
    public BaseRtmpFragmentAdapter<? extends ViewBinding> createAdapter(List<RtmpItemConfigBean> rtmpItemConfigBeans) {
        // A true device direction selects the portrait adapter and layout. The field is replaced
        // each time, and this presenter becomes the listener so clicks return to handleItemClick,
        // handleModifyItemClick and deleteChannel.
        boolean nowDirection = VerticalManager.INSTANCE.deviceDirection();
        if (nowDirection) {
            adapter = new YoutubeFragmentPortAdapter(rtmpItemConfigBeans, R.layout.youtube_rcy_list_item_page_port);
        } else {
            adapter = new YoutubeFragmentAdapter(rtmpItemConfigBeans, R.layout.youtube_rcy_list_item_page);
        }
        adapter.setListener(this);
        adapter.setAccountName(accountName);
        return adapter;
    }

    @Override
    public void queryAllRtmpItem(AppCompatActivity activity, String url, String platform, String token, String facebookToken, boolean showLoading) {
        // Loading is shown unconditionally here and cleared at the top of onNext and in onError.
        showLoading();
        UnitTest.logTemp(UnitTest.DEVICE_TAG, "YOUTUBE 准备查询queryRtmpAllAddress ");
        RemoteApi.queryRtmpItems(url, token, platform, facebookToken, new BaseCallback<JsonObject>() {
            @Override
            public void onNext(JsonObject jsonObject) {
                UnitTest.logTemp(UnitTest.DEVICE_TAG, "YOUTUBE 准备查询queryRtmpAllAddress  onNext()");
                hideLoading();
                if (jsonObject.has("rtmp_addresses")) {
                    Gson gson = new Gson();
                    JsonElement element = jsonObject.getAsJsonArray("rtmp_addresses");
                    List<RtmpItemConfigBean> rtmpItemConfigBeans = gson.fromJson(element.toString(), new TypeToken<List<RtmpItemConfigBean>>() {
                    }.getType());
                    // A list that parses as null is replaced by an empty one, so the view always
                    // receives a list.
                    if (rtmpItemConfigBeans == null) {
                        rtmpItemConfigBeans = new ArrayList<>();
                    }
                    YoutubeFragment youtubeFragment = (YoutubeFragment) getMvpView();
                    if (youtubeFragment != null) {
                        youtubeFragment.callBackRtmpList(rtmpItemConfigBeans);
                    }
                } else {
                    // A body carrying an error code is handed to ErrorHandler; any other reply
                    // without "rtmp_addresses" gets the generic server-error toast.
                    if (jsonObject.has(ApiUrls.errorCode)) {
                        Gson gson = new Gson();
                        ErrorCodeBack errorCodeBack = gson.fromJson(jsonObject.toString(), ErrorCodeBack.class);
                        ErrorHandler.handleErrorCode(errorCodeBack.getError_code());
                    } else {
                        ToastUtils.show(R.string.account_server_error);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                ToastUtils.show(R.string.network_internet_un_valid);
            }

            @Override
            public void onCompleted() {

            }
        }, activity.getLifecycle());
    }

    /**
     * Sends a modify request for the given RTMP id in which every field is null except the
     * platform name and the true flag. No callback is supplied, so nothing comes back to the view.
     */
    @Override
    public void syncUpdateRtmpTime(String id, String token) {
        try {
            // id must parse as a long. A parse failure or a thrown request error is only
            // logged, and the caller gets no result.
            RemoteApi.modifyRtmp(LiveConstants.RTMP_URL(), token, Long.parseLong(id),
                    null, null, null, "youtube", null, true, null, null);
        } catch (Exception e) {
            Logger.d("youtubesyncUpdateRtmpTime error= " + e);
        }
    }

    /**
     * Stays null until the first profile reply arrives, and a null reply also stores null here.
     */
    @Override
    public YoutubeInfo getYoutubeInfo() {
        return youtubeInfo;
    }

    /**
     * Loading is not drawn here; the start and done messages go to the shared channel, and
     * whatever listens there toggles the indicator.
     */
    private void showLoading() {
        LiveEventBus.getInstance().getChannel("PLATFORM_LIVE_KEY", String.class).post("PLATFORM_LIVE_OPERATE_LOADING");
    }

    private void hideLoading() {
        LiveEventBus.getInstance().getChannel("PLATFORM_LIVE_KEY", String.class).post("PLATFORM_LIVE_OPERATE_LOADONE");
    }

    /**
     * Clears loading before switching the fragment to its RTMP list; it is reached only from the
     * profile-fetch reply.
     */
    private void showRtmpView() {
        hideLoading();
        YoutubeFragment youtubeFragment = (YoutubeFragment) getMvpView();
        if (youtubeFragment != null) {
            youtubeFragment.showRtmpView();
        }
    }

    /**
     * Clears loading and switches the fragment to its login view. It is used after a failed token
     * lookup, a logout error code and a successful logout.
     */
    private void tokenInvalid() {
        hideLoading();
        YoutubeFragment youtubeFragment = (YoutubeFragment) getMvpView();
        if (youtubeFragment != null) {
            youtubeFragment.showLoginView();
        }
    }

}
