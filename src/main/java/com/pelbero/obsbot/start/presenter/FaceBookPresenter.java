/*
 * Presenter for the Facebook live-destination screen. It signs the user in through the Facebook
 * SDK and keeps the Facebook access token in three places: AccountManager, PreferenceStore and the
 * app's server. It also builds the list of targets a stream can go to. Token recovery first tries
 * queryRemoteToken, then falls back to the SDK's current token through queryTokenFailedHandle, and
 * otherwise shows the login view. A usable token leads to syncFaceBookInfo, which fires the page,
 * group and timeline queries together; each answer raises its own flag, and the merged list
 * reaches the view only once all three flags are set.
 */
package com.pelbero.obsbot.start.presenter;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.mvp.view.LoadingView;
import com.pelbero.obsbot.remocontract.entity.login.ErrorCodeBack;
import com.pelbero.obsbot.remocontract.entity.login.UserLoginTokenBean;
import com.pelbero.obsbot.start.account.AccountManager;
import com.pelbero.obsbot.start.contract.IFaceBookContract;
import com.pelbero.obsbot.start.entity.PlatformToken;
import com.pelbero.obsbot.start.entity.RtmpItemConfigBean;
import com.pelbero.obsbot.start.ui.rtmprecord.AddPlatformFragment;
import com.pelbero.obsbot.start.ui.rtmprecord.LiveConstants;
import com.pelbero.obsbot.start.ui.rtmprecord.facebook.Data;
import com.pelbero.obsbot.start.ui.rtmprecord.facebook.FaceBookFragment;
import com.pelbero.obsbot.start.ui.rtmprecord.facebook.FaceBookToken;
import com.pelbero.obsbot.start.ui.rtmprecord.facebook.FacebookConstants;
import com.pelbero.obsbot.start.ui.rtmprecord.facebook.FacebookFragmentAdapter;
import com.pelbero.obsbot.start.ui.rtmprecord.facebook.FacebookFragmentPortAdapter;
import com.pelbero.obsbot.start.ui.rtmprecord.facebook.GroupBean;
import com.pelbero.obsbot.start.ui.rtmprecord.facebook.PublicBean;
import com.pelbero.obsbot.start.ui.rtmprecord.facebook.TimeLineBean;
import com.pelbero.obsbot.start.ui.rtmprecord.rtmp.BaseRtmpFragmentAdapter;
import com.pelbero.obsbot.start.ui.rtmprecord.rtmp.RtmpAdapterListener;
import com.pelbero.obsbot.start.vertical.VerticalManager;
import com.pelbero.obsbot.start2.R;

import app.config.PreferenceStore;
import app.login.ApiUrls;
import app.network.BaseCallback;
import app.remote.api.RemoteApi;
import app.util2.DeviceInfo;

import logging.Logger;

import eventbus.LiveEventBus;

import toast.ToastUtils;

import presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import errors.ErrorHandler;
import errors.ResultCode;

import handler.MainThreadHandler;

public class FaceBookPresenter extends BasePresenter<IFaceBookContract.View> implements IFaceBookContract.Presenter, RtmpAdapterListener {
    private static final String TAG = "facebook";
    /**
     * Completion flags for the three parallel queries started by syncFaceBookInfo. compareAndSet
     * raises each one at most once per sync, and resetSyncInfoTag clears all three together.
     */
    private final AtomicBoolean timeLineTag = new AtomicBoolean();
    private final AtomicBoolean publicPageTag = new AtomicBoolean();
    private final AtomicBoolean groupTag = new AtomicBoolean();
    /**
     * True from openFacebookAuthPage until the next checkTokenValid or resetLogTag call. While it
     * is set, checkTokenValid skips the remote token query.
     */
    private final AtomicBoolean isLogTag = new AtomicBoolean();
    /**
     * Latest parsed query results. Each is null when its query failed or the reply lacked the
     * expected key, and syncFacebookInfo turns only the non-null ones into list items.
     */
    private TimeLineBean timeLineBean;
    private PublicBean publicBean;
    private GroupBean groupBean;
    /**
     * Target id of the chosen destination. "me" matches the target id that syncFacebookInfo gives
     * the user's own timeline item.
     */
    private String selectId;
    /**
     * Created anew on each openFacebookAuthPage call. It stays null before the first call, so
     * handleCallBack ignores activity results until a login has been started.
     */
    private CallbackManager callbackManager;
    /**
     * Last adapter built by createAdapter; each call replaces it.
     */
    BaseRtmpFragmentAdapter<? extends ViewBinding> adapter = null;

    /**
     * Restores the previously chosen destination from the config stored under Save_Facebook_Id. It
     * defaults to "me" when nothing was saved.
     */
    public FaceBookPresenter() {
        RtmpItemConfigBean saveConfig = PreferenceStore.getInstance().getObject("Save_Facebook_Id", RtmpItemConfigBean.class);
        if (saveConfig != null) {
            selectId = saveConfig.getTarget_id();
        } else {
            selectId = "me";
        }
    }

    @Override
    public void handleCallBack(int requestCode, int resultCode, @Nullable Intent data) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean checkIsLoginFacebook() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        return accessToken != null && !accessToken.isExpired();
    }

    @Override
    public void openFacebookAuthPage(AppCompatActivity activity) {
        FaceBookFragment fragmentView = (FaceBookFragment) getMvpView();
        if (fragmentView != null) {
            isLogTag.getAndSet(true);
            callbackManager = CallbackManager.Factory.create();
            List<String> permissionNeeds = new ArrayList<>();
            permissionNeeds.add("public_profile");
            permissionNeeds.add("email");
            permissionNeeds.add("publish_to_groups");
            permissionNeeds.add("publish_video");
            permissionNeeds.add("pages_read_engagement");
            permissionNeeds.add("pages_manage_posts");
            LoginManager.getInstance().logIn(fragmentView, permissionNeeds);
            LoginBehavior loginBehavior = LoginBehavior.NATIVE_WITH_FALLBACK;
            LoginManager.getInstance().setLoginBehavior(loginBehavior);
            LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult result) {
                    Logger.d(TAG + " openFacebookAuthPage");
                    FaceBookToken faceBookToken = AccountManager.obtain().getFaceBookToken();
                    Logger.d(TAG + " openFacebookAuthPage faceBookToken =" + (faceBookToken == null));
                    if (faceBookToken == null) {
                        faceBookToken = new FaceBookToken();
                    }
                    faceBookToken.setAccessToken(result.getAccessToken().getToken());
                    faceBookToken.setExpired_time(result.getAccessToken().getExpires().getTime());
                    AccountManager.obtain().setFaceBookToken(faceBookToken);
                    Logger.d("facebook setFaceBookToken openFacebookAuthPage");
                    FaceBookToken finalFaceBookToken = faceBookToken;
                    // Persists the token under a key built from the app user's id. The login bean
                    // is read again when the posted task runs, so nothing is written if no app
                    // user is signed in by then.
                    MainThreadHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            UserLoginTokenBean userLoginTokenBean = AccountManager.obtain().getUserLoginTokenBean();
                            if (userLoginTokenBean != null) {
                                PreferenceStore.getInstance().putObject(FacebookConstants.faceBookTokenSave(userLoginTokenBean.getUser_id()), finalFaceBookToken);
                            }
                        }
                    });
                    UserLoginTokenBean userLoginTokenBean = AccountManager.obtain().getUserLoginTokenBean();
                    if (userLoginTokenBean != null) {
                        // Uploads the new token to the server. The reply can supply the union_id
                        // that logOut later sends to delete this token.
                        syncToken2Remote(activity, userLoginTokenBean.getToken(), faceBookToken.getAccessToken(), "facebook", null, null, "YOUR_FACEBOOK_APP_ID");
                    }
                    // Starts the page, group and timeline queries with the freshly granted token.
                    syncFaceBookInfo(activity, result.getAccessToken().getToken());
                }

                @Override
                public void onCancel() {
                    Logger.d(TAG + " onCancel =");
                    showAddLivePlatformPage(activity);
                }

                @Override
                public void onError(@NonNull FacebookException error) {
                    Logger.d(TAG + " onError =" + error);
                    showAddLivePlatformPage(activity);
                }
            });
        }
    }

    /**
     * Shows the add-platform dialog, with two guards. It skips a finishing or destroyed activity,
     * where a fragment cannot be shown. It also skips when a fragment tagged showLivePlatform
     * already exists, so repeated cancels or errors do not stack dialogs.
     */
    private void showAddLivePlatformPage(AppCompatActivity activity) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("showLivePlatform");
        if (fragment != null) {
            return;
        }
        AddPlatformFragment addPlatformFragment = new AddPlatformFragment();
        if (!addPlatformFragment.isAdded()) {
            addPlatformFragment.showNow(activity.getSupportFragmentManager(), "showLivePlatform");
        }
    }

    @Override
    public void checkTokenValid(AppCompatActivity activity) {
        if (!isLogTag.get()) {
            showLoading();
            queryRemoteToken(activity);
        } else {
            resetLogTag(false);
        }

    }

    /**
     * Common end state for paths that find no usable token: loading is hidden and the view
     * switches to its login screen.
     */
    private void tokenInvalid() {
        hideLoading();
        FaceBookFragment fragmentView = (FaceBookFragment) getMvpView();
        if (fragmentView != null) {
            fragmentView.showLoginView();
        }
    }

    @Override
    public void queryRemoteToken(AppCompatActivity activity) {
        UserLoginTokenBean userLoginTokenBean = AccountManager.obtain().getUserLoginTokenBean();
        if (userLoginTokenBean == null) {
            return;
        }
        UnitTest.logTemp(UnitTest.DEVICE_TAG, "FACEBOOK 准备查询queryPlatformToken ");
        // Asks the server for the stored facebook token. A non-empty records array uses its first
        // record. An empty array, an unknown error code or a network error falls back to
        // queryTokenFailedHandle. The loginout code wipes every copy of the token.
        RemoteApi.queryPlatformToken(LiveConstants.QUERY_PLATFORM_TOKEN(), userLoginTokenBean.getToken(), "facebook", null, new BaseCallback<JsonObject>() {
            @Override
            public void onNext(JsonObject result) {
                if (result.has("records")) {
                    JsonElement recordsElement = result.get("records");
                    JsonArray jsonArray = recordsElement.getAsJsonArray();
                    // Gson needs a TypeToken here to build a List of PlatformToken from the
                    // records array.
                    List<PlatformToken> platformTokenList = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<PlatformToken>>() {
                    }.getType());
                    if (platformTokenList.isEmpty()) {
                        queryTokenFailedHandle(activity);
                        return;
                    }
                    // Only the first record is used. Its union_id is copied so logOut can delete
                    // this token later; the expiry is left as it was.
                    PlatformToken tokenBean = platformTokenList.get(0);
                    FaceBookToken faceBookToken = AccountManager.obtain().getFaceBookToken();
                    if (faceBookToken == null) {
                        faceBookToken = new FaceBookToken();
                    }
                    faceBookToken.setAccessToken(tokenBean.getPlatform_token());
                    faceBookToken.setUnion_id(tokenBean.getUnion_id());
                    AccountManager.obtain().setFaceBookToken(faceBookToken);
                    Logger.d("facebook setFaceBookToken queryRemoteToken");
                    FaceBookToken finalFaceBookToken = faceBookToken;
                    MainThreadHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            UserLoginTokenBean userLoginTokenBean = AccountManager.obtain().getUserLoginTokenBean();
                            if (userLoginTokenBean != null) {
                                PreferenceStore.getInstance().putObject(FacebookConstants.faceBookTokenSave(userLoginTokenBean.getUser_id()), finalFaceBookToken);
                            }
                        }
                    });
                    syncFaceBookInfo(activity, faceBookToken.getAccessToken());
                } else {
                    // A reply without records is read as an error body. ResultCode.loginout means
                    // the server no longer holds a valid Facebook login.
                    ErrorCodeBack errorCodeBack = new Gson().fromJson(result.toString(), ErrorCodeBack.class);
                    String code = errorCodeBack.getError_code();
                    if (ResultCode.loginout.equals(code)) {
                        // Clears the query results and flags, the persisted token, the in-memory
                        // token and the SDK's current token, and only then shows the login view.
                        resetSyncInfoTag();
                        PreferenceStore.getInstance().remove(FacebookConstants.faceBookTokenSave(userLoginTokenBean.getUser_id()));
                        AccountManager.obtain().setFaceBookToken(null);
                        Logger.d("facebook setFaceBookToken queryRemoteToken loginout");
                        AccessToken.setCurrentAccessToken(null);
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
                Logger.d(TAG + " queryRemoteToken = error" + e);
                queryTokenFailedHandle(activity);
            }
        }, activity.getLifecycle());
    }

    /**
     * Fallback when the server gives no usable token. If the SDK still holds a current, unexpired
     * token, it is copied into AccountManager and PreferenceStore, uploaded again and used for the
     * list sync. Otherwise the login view is shown.
     */
    private void queryTokenFailedHandle(AppCompatActivity activity) {
        boolean isLoginFacebook = checkIsLoginFacebook();
        if (isLoginFacebook) {
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            if (accessToken == null || accessToken.isExpired()) {
                AccessToken.refreshCurrentAccessTokenAsync(new AccessToken.AccessTokenRefreshCallback() {
                    @Override
                    public void OnTokenRefreshed(@Nullable AccessToken refreshTokenResult) {
                        if (refreshTokenResult == null) {
                            tokenInvalid();
                        } else {
                            FaceBookToken faceBookToken = AccountManager.obtain().getFaceBookToken();
                            if (faceBookToken == null) {
                                faceBookToken = new FaceBookToken();
                            }
                            faceBookToken.setAccessToken(refreshTokenResult.getToken());
                            faceBookToken.setExpired_time(refreshTokenResult.getExpires().getTime());
                            AccountManager.obtain().setFaceBookToken(faceBookToken);
                            Logger.d("facebook setFaceBookToken refreshCurrentAccessTokenAsync");
                            UserLoginTokenBean userLoginTokenBean = AccountManager.obtain().getUserLoginTokenBean();
                            if (userLoginTokenBean != null) {
                                syncToken2Remote(activity, userLoginTokenBean.getToken(), faceBookToken.getAccessToken(), "facebook", null, null, "YOUR_FACEBOOK_APP_ID");
                            }
                            syncFaceBookInfo(activity, refreshTokenResult.getToken());
                            FaceBookToken finalFaceBookToken = faceBookToken;
                            MainThreadHandler.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    UserLoginTokenBean userLoginTokenBean = AccountManager.obtain().getUserLoginTokenBean();
                                    if (userLoginTokenBean != null) {
                                        PreferenceStore.getInstance().putObject(FacebookConstants.faceBookTokenSave(userLoginTokenBean.getUser_id()), finalFaceBookToken);
                                    }
                                }
                            });
                        }

                    }

                    @Override
                    public void OnTokenRefreshFailed(@Nullable FacebookException exception) {
                        tokenInvalid();
                    }
                });
            } else {
                // Copies the SDK token and its expiry into the shared token object, keeping any
                // union_id already on it.
                FaceBookToken faceBookToken = AccountManager.obtain().getFaceBookToken();
                if (faceBookToken == null) {
                    faceBookToken = new FaceBookToken();
                }
                faceBookToken.setAccessToken(accessToken.getToken());
                faceBookToken.setExpired_time(accessToken.getExpires().getTime());
                AccountManager.obtain().setFaceBookToken(faceBookToken);
                Logger.d("facebook setFaceBookToken queryTokenFailedHandle");
                FaceBookToken finalFaceBookToken = faceBookToken;
                MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        UserLoginTokenBean userLoginTokenBean = AccountManager.obtain().getUserLoginTokenBean();
                        if (userLoginTokenBean != null) {
                            PreferenceStore.getInstance().putObject(FacebookConstants.faceBookTokenSave(userLoginTokenBean.getUser_id()), finalFaceBookToken);
                        }
                    }
                });
                UserLoginTokenBean userLoginTokenBean = AccountManager.obtain().getUserLoginTokenBean();
                if (userLoginTokenBean != null) {
                    syncToken2Remote(activity, userLoginTokenBean.getToken(), faceBookToken.getAccessToken(), "facebook", null, null, "YOUR_FACEBOOK_APP_ID");
                }
                syncFaceBookInfo(activity, accessToken.getToken());
            }
        } else {
            tokenInvalid();
        }
    }

    /**
     * No-op without an app user or a token. Flags and results are reset first, so all three new
     * queries must answer before the merged list is built; their callbacks can arrive in any
     * order.
     */
    private void syncFaceBookInfo(AppCompatActivity activity, String accessToken) {
        UserLoginTokenBean userLoginTokenBean = AccountManager.obtain().getUserLoginTokenBean();
        if (userLoginTokenBean == null || accessToken == null) {
            return;
        }
        resetSyncInfoTag();
        queryPublicList(activity, LiveConstants.FACEBOOK_PUBLIC_PAGE(), userLoginTokenBean.getToken(), accessToken);
        queryGroupList(activity, LiveConstants.FACEBOOK_GROUP_PAGE(), userLoginTokenBean.getToken(), accessToken);
        // The timeline is always queried for the signed-in user ("me", type user), whatever
        // selectId holds.
        queryTimeLineList(activity, LiveConstants.FACEBOOK_TIME_LINE_PAGE(), userLoginTokenBean.getToken(), accessToken, "me", "user");
    }

    /**
     * getAndSet is used only to set the flags; the returned old values are ignored.
     */
    private void resetSyncInfoTag() {
        timeLineTag.getAndSet(false);
        publicPageTag.getAndSet(false);
        groupTag.getAndSet(false);
        publicBean = null;
        groupBean = null;
        timeLineBean = null;
    }

    @Override
    public void logOut(AppCompatActivity activity) {
        showLoading();
        FaceBookToken faceBookToken = AccountManager.obtain().getFaceBookToken();
        UserLoginTokenBean userLoginTokenBean = AccountManager.obtain().getUserLoginTokenBean();
        if (faceBookToken == null || userLoginTokenBean == null) {
            hideLoading();
            ToastUtils.show(com.pelbero.obsbot.res.R.string.account_log_out_failed);
            return;
        }
        RemoteApi.deletePlatformToken(LiveConstants.DEL_PLATFORM_TOKEN(), userLoginTokenBean.getToken(), faceBookToken.getUnion_id(),
                new BaseCallback<JsonObject>() {

                    @Override
                    public void onNext(JsonObject result) {
                        Logger.d(TAG + "log out =" + result.toString());
                        hideLoading();
                        // The reply counts as success only when it contains user_id. Any other
                        // body shows the failure toast and keeps all token state.
                        if (result.has("user_id")) {
                            // Clears the same state as the loginout path in queryRemoteToken. It
                            // then broadcasts PLATFORM_HAD_LOGOUT on the PLATFORM_LIVE_KEY channel
                            // for listeners elsewhere.
                            resetSyncInfoTag();
                            PreferenceStore.getInstance().remove(FacebookConstants.faceBookTokenSave(userLoginTokenBean.getUser_id()));
                            AccountManager.obtain().setFaceBookToken(null);
                            Logger.d("facebook setFaceBookToken queryRemoteToken logOut logOut");
                            AccessToken.setCurrentAccessToken(null);
                            tokenInvalid();
                            LiveEventBus.getInstance().getChannel("PLATFORM_LIVE_KEY", String.class).post("PLATFORM_HAD_LOGOUT");
                        } else {
                            ToastUtils.show(com.pelbero.obsbot.res.R.string.account_log_out_failed);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.d(TAG + "log out error =" + e);
                        hideLoading();
                        ToastUtils.show(com.pelbero.obsbot.res.R.string.account_log_out_failed);
                    }
                }, activity.getLifecycle());

    }

    @Override
    public void queryAllRtmpItem(AppCompatActivity activity, String url, String platform, String token, String facebookToken, boolean showLoading) {
        UnitTest.logTemp(UnitTest.DEVICE_TAG, "FACEBOOK 准备查询queryRtmpAllAddress ");
        RemoteApi.queryRtmpItems(url, token, platform, facebookToken, new BaseCallback<JsonObject>() {
            @Override
            public void onNext(JsonObject result) {
                hideLoading();
                Logger.d(TAG + " queryAllRtmpItem=" + result);
                if (result.has("rtmp_addresses")) {
                    String rtmpDataArray = result.getAsJsonArray("rtmp_addresses").toString();
                    List<RtmpItemConfigBean> configBeans = new Gson().fromJson(rtmpDataArray, new TypeToken<List<RtmpItemConfigBean>>() {
                    }.getType());
                    // Guards against a null parse result, in which case the view is not called.
                    if (configBeans != null) {
                        FaceBookFragment fragmentView = (FaceBookFragment) getMvpView();
                        if (fragmentView != null) {
                            fragmentView.callBackRtmpList(configBeans);
                        }
                    }
                } else {
                    if (result.has(ApiUrls.errorCode)) {
                        ErrorCodeBack errorCodeBack = new Gson().fromJson(result.toString(), ErrorCodeBack.class);
                        String code = errorCodeBack.getError_code();
                        ErrorHandler.handleErrorCode(code);
                    } else {
                        ToastUtils.show(R.string.rtmp_can_not_null);
                    }

                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                ToastUtils.show(R.string.google_auth_fail);
            }
        }, activity.getLifecycle());
    }

    @Override
    public void queryPublicList(AppCompatActivity activity, String url, String token, String facebookToken) {

        UnitTest.logTemp(UnitTest.DEVICE_TAG, "FACEBOOK 准备查询facebookPublicList ");
        RemoteApi.queryFacebookPages(url, token, facebookToken, new BaseCallback<JsonObject>() {
            @Override
            public void onNext(JsonObject result) {
                Logger.d(TAG + " queryPublicList =" + result.toString());
                if (result.has("data")) {
                    publicBean = new Gson().fromJson(result.toString(), PublicBean.class);
                }
                // compareAndSet flips only a false flag, so a second answer in the same sync
                // leaves it unchanged. The build attempt after it still runs and rebuilds the list
                // if all flags are set.
                publicPageTag.compareAndSet(false, true);
                syncFacebookInfo(activity.getApplicationContext());
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Logger.d(TAG + "queryPublicList onError " + e);
                // On failure the flag is still raised, so the combined list is built without
                // pages.
                publicPageTag.compareAndSet(false, true);
                syncFacebookInfo(activity.getApplicationContext());
                ToastUtils.show(R.string.rtmp_can_not_null);
            }
        }, activity.getLifecycle());
    }

    @Override
    public void queryGroupList(AppCompatActivity activity, String url, String token, String facebookToken) {
        UnitTest.logTemp(UnitTest.DEVICE_TAG, "FACEBOOK 准备查询facebookGroupList ");
        RemoteApi.queryFacebookGroups(url, token, facebookToken, new BaseCallback<JsonObject>() {
            @Override
            public void onNext(JsonObject result) {
                Logger.d(TAG + " queryGroupList =" + result.toString());
                if (result.has("data")) {
                    groupBean = new Gson().fromJson(result.toString(), GroupBean.class);
                }
                groupTag.compareAndSet(false, true);
                syncFacebookInfo(activity.getApplicationContext());
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Logger.d(TAG + "queryGroupList onError " + e);
                groupTag.compareAndSet(false, true);
                syncFacebookInfo(activity.getApplicationContext());
                ToastUtils.show(R.string.rtmp_can_not_null);
            }
        }, activity.getLifecycle());
    }

    @Override
    public void queryTimeLineList(AppCompatActivity activity, String url, String token, String facebookToken, String targetId, String type) {

        UnitTest.logTemp(UnitTest.DEVICE_TAG, "FACEBOOK 准备查询facebookTimeLineList ");
        RemoteApi.queryFacebookTimeline(url, token, facebookToken, targetId, type, new BaseCallback<JsonObject>() {
            @Override
            public void onNext(JsonObject result) {
                Logger.d(TAG + " queryTimeLineList =" + result.toString());
                if (result.has("picture")) {
                    timeLineBean = new Gson().fromJson(result.toString(), TimeLineBean.class);
                }
                timeLineTag.compareAndSet(false, true);
                syncFacebookInfo(activity.getApplicationContext());
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Logger.d(TAG + "queryGroupList onError " + e);
                timeLineTag.compareAndSet(false, true);
                syncFacebookInfo(activity.getApplicationContext());
                ToastUtils.show(R.string.rtmp_can_not_null);
            }
        }, activity.getLifecycle());
    }

    /**
     * Merges the three results in a fixed order: the timeline item first, then one item per page,
     * then one per group. Example: a timeline reply plus 2 pages and 1 group gives 4 items with
     * the timeline at index 0; with a failed timeline query the same pages and group give 3.
     */
    private void syncFacebookInfo(Context context) {
        // Build the list only once the timeline, page and group queries have all answered.
        if (timeLineTag.get() && publicPageTag.get() && groupTag.get()) {
            hideLoading();
            List<RtmpItemConfigBean> rtmpList = new ArrayList<>();
            FaceBookToken faceBookToken = AccountManager.obtain().getFaceBookToken();
            Logger.d(TAG + "syncFacebookInfo faceBookToken=" + faceBookToken);
            Logger.d(TAG + "syncFacebookInfo timeLineBean=" + timeLineBean);
            Logger.d(TAG + "syncFacebookInfo groupBean=" + groupBean);
            Logger.d(TAG + "syncFacebookInfo publicBean=" + publicBean);
            // Default image for any entry whose picture or cover is null.
            String picture = DeviceInfo.getResourceUri(context, R.drawable.btn_f_n);
            if (timeLineBean != null) {
                String name = timeLineBean.getTitle();
                RtmpItemConfigBean rtmpItemConfigBean = new RtmpItemConfigBean();
                rtmpItemConfigBean.setFacebook_picture(timeLineBean.getPicture() == null ? picture : timeLineBean.getPicture());
                rtmpItemConfigBean.setFacebook_name(timeLineBean.getName());
                rtmpItemConfigBean.setType("user");
                rtmpItemConfigBean.setTarget_id("me");
                // Timeline and group items carry the user's token, while page items carry each
                // page's own access token from the reply.
                rtmpItemConfigBean.setFacebookToken(faceBookToken != null ? faceBookToken.getAccessToken() : null);
                // Without a title, the name is the live_room_name string formatted with the
                // account name.
                rtmpItemConfigBean.setName(name == null ? String.format(Locale.getDefault(), context.getString(com.pelbero.obsbot.res.R.string.live_room_name), timeLineBean.getName()) : name);
                rtmpList.add(rtmpItemConfigBean);
            }
            if (publicBean != null) {
                List<Data> dataList = publicBean.getData();
                // getData() is iterated without a null check. A PublicBean exists only when the
                // reply had a data key.
                for (Data data : dataList) {
                    String name = data.getTitle();
                    String url = data.getCover();
                    RtmpItemConfigBean rtmpItemConfigBean = new RtmpItemConfigBean();
                    rtmpItemConfigBean.setFacebook_name(data.getName());
                    rtmpItemConfigBean.setType("public_page");
                    rtmpItemConfigBean.setTarget_id(data.getId());
                    rtmpItemConfigBean.setFacebookToken(data.getAccess_token());
                    rtmpItemConfigBean.setFacebook_picture(url == null ? picture : url);
                    rtmpItemConfigBean.setName(name == null ? String.format(Locale.getDefault(), context.getString(com.pelbero.obsbot.res.R.string.live_room_name), data.getName()) : name);
                    rtmpList.add(rtmpItemConfigBean);
                }
            }
            if (groupBean != null) {
                List<Data> dataList = groupBean.getData();
                for (Data data : dataList) {
                    String name = data.getTitle();
                    String url = data.getCover();
                    RtmpItemConfigBean rtmpItemConfigBean = new RtmpItemConfigBean();
                    rtmpItemConfigBean.setFacebook_name(data.getName());
                    rtmpItemConfigBean.setType("group");
                    rtmpItemConfigBean.setTarget_id(data.getId());
                    rtmpItemConfigBean.setFacebookToken(faceBookToken != null ? faceBookToken.getAccessToken() : null);
                    rtmpItemConfigBean.setFacebook_picture(url == null ? picture : url);
                    rtmpItemConfigBean.setName(name == null ? String.format(Locale.getDefault(), context.getString(com.pelbero.obsbot.res.R.string.live_room_name), data.getName()) : name);
                    rtmpList.add(rtmpItemConfigBean);
                }
            }
            // Hands the merged list to the view and switches it to the list display.
            FaceBookFragment fragmentView = (FaceBookFragment) getMvpView();
            if (fragmentView != null) {
                fragmentView.syncFacebookInfo(rtmpList);
                fragmentView.showRtmpView();
            }
        }

    }

    @Override
    public void resetLogTag(boolean isLog) {
        isLogTag.getAndSet(isLog);
    }

    @Override
    public String queryCurrentSelectId() {
        return selectId;
    }

    private void showRtmpView() {
        hideLoading();
        FaceBookFragment fragmentView = (FaceBookFragment) getMvpView();
        if (fragmentView != null) {
            fragmentView.showRtmpView();
        }
    }

    private void showLoading() {
        LoadingView mLoading = getMvpView();
        if (mLoading != null) {
            mLoading.showLoading();
        }
    }

    private void hideLoading() {
        LoadingView mLoading = getMvpView();
        if (mLoading != null) {
            mLoading.hideLoading();
        }
    }

    @Override
    public BaseRtmpFragmentAdapter<? extends ViewBinding> createAdapter(List<RtmpItemConfigBean> configBeanList) {
        if (VerticalManager.INSTANCE.deviceDirection()) {
            adapter = new FacebookFragmentPortAdapter(configBeanList, R.layout.fb_rcy_list_item_page_port);
        } else {
            adapter = new FacebookFragmentAdapter(configBeanList, R.layout.fb_rcy_list_item_page);
        }
        adapter.setListener(this);
        return adapter;
    }

    @Override
    public void handleItemClick(RtmpItemConfigBean entityRtmpConfig, int position, boolean isModify) {
        this.selectId = entityRtmpConfig.getTarget_id();
        FaceBookFragment fragmentView = (FaceBookFragment) getMvpView();
        if (fragmentView != null) {
            fragmentView.handleItemClick(entityRtmpConfig, position, isModify);
        }
    }

    @Override
    public void deleteChannel(RtmpItemConfigBean entityRtmpConfig, int position) {

    }

    @Override
    public void handleModifyItemClick(RtmpItemConfigBean entityRtmpConfig, int position) {
        FaceBookFragment fragmentView = (FaceBookFragment) getMvpView();
        if (fragmentView != null) {
            fragmentView.modifyItemRtmpClick(entityRtmpConfig, position);
        }
    }

    @Override
    public void syncToken2Remote(AppCompatActivity activity, String user_token, String platform_token, String platform, String refreshToken, String union_id, String app_id) {
        UnitTest.logTemp(UnitTest.DEVICE_TAG, "FACEBOOK 准备查询savePlatformToken");
        RemoteApi.savePlatformToken(LiveConstants.ADD_PLATFORM_TOKEN(), user_token, platform_token, platform, refreshToken, union_id, app_id, new BaseCallback<JsonObject>() {
            @Override
            public void onNext(JsonObject result) {
                Logger.d(TAG + "-syncToken2Remote-" + result);
                if (result.has("union_id")) {
                    JsonElement jsonElement = result.get("union_id");
                    // A JSON null union_id is skipped, because getAsString throws on JsonNull.
                    if (jsonElement.isJsonNull()) {
                        return;
                    }
                    String unionId = jsonElement.getAsString();
                    FaceBookToken faceBookToken = AccountManager.obtain().getFaceBookToken();
                    if (faceBookToken != null) {
                        faceBookToken.setUnion_id(unionId);
                        Logger.d(TAG + "-syncToken2Remote faceBookToken-" + faceBookToken);
                    }
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }
        }, activity.getLifecycle());
    }
}
