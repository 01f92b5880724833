/*
 * Starts a live stream for the camera on one of four platforms, picked by the action type of an
 * ActionStepBean. Each platform path is one RxJava chain. It reads the app login token from
 * AccountManager, fetches the platform token from the backend and caches it in AccountManager and
 * PreferenceStore. It then queries or creates a broadcast and, on success, writes the stream
 * address into the RtmpItemConfigBean and ActionStepBean before calling
 * CameraActivity.startLiveLiving. Chains subscribe on the IO scheduler, deliver results on the
 * Android main thread and are bound to the activity lifecycle through AutoDispose. Failures that
 * reach an observer's onError show a toast and hide the activity's loading view.
 */
package com.pelbero.obsbot.start.presenter;

import android.icu.util.TimeZone;
import android.text.TextUtils;

import logging.Logger;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelbero.obsbot.remocontract.entity.login.UserLoginTokenBean;
import com.pelbero.obsbot.remocontract.entity.pusher.kwai.KwaiLiveBean;
import com.pelbero.obsbot.remocontract.entity.pusher.kwai.KwaiLiveStateBean;
import com.pelbero.obsbot.remocontract.entity.pusher.kwai.KwaiTokenBean;
import com.pelbero.obsbot.remocontract.entity.pusher.twitch.TwitchRtmpBean;
import com.pelbero.obsbot.remocontract.entity.pusher.twitch.TwitchToken;
import com.pelbero.obsbot.remocontract.entity.pusher.youtube.YoutubeLiveBean;
import com.pelbero.obsbot.remocontract.entity.pusher.youtube.YoutubeLiveParamsBean;
import com.pelbero.obsbot.remocontract.entity.pusher.youtube.YoutubeLiveStatus;
import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.smart.remocontract.entity.live.ActionStepBean;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.start.account.AccountManager;
import com.pelbero.obsbot.start.entity.PlatformToken;
import com.pelbero.obsbot.start.entity.RtmpItemConfigBean;
import com.pelbero.obsbot.start.ui.CameraActivity;
import com.pelbero.obsbot.start.ui.rtmprecord.LiveConstants;
import com.pelbero.obsbot.start.ui.rtmprecord.facebook.Data;
import com.pelbero.obsbot.start.ui.rtmprecord.facebook.FaceBookToken;
import com.pelbero.obsbot.start.ui.rtmprecord.facebook.FacebookConstants;
import com.pelbero.obsbot.start.ui.rtmprecord.facebook.FbLiveBean;
import com.pelbero.obsbot.start.ui.rtmprecord.facebook.FbLiveParamsBean;
import com.pelbero.obsbot.start.ui.rtmprecord.facebook.PublicBean;
import com.pelbero.obsbot.start.ui.rtmprecord.kwai.KaiUserInfo;
import com.pelbero.obsbot.start.ui.rtmprecord.kwai.KuaiShouConfig;
import com.pelbero.obsbot.start.ui.rtmprecord.token.AuthToken;
import com.pelbero.obsbot.start.ui.rtmprecord.twitch.TwitchConstants;
import com.pelbero.obsbot.start.ui.rtmprecord.youtube.YoutubeConstants;
import com.pelbero.obsbot.start.utils.FileTool;
import com.pelbero.obsbot.utlis.DateTime;

import toast.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import app.remote.api.RemoteApi;
import app.config.PreferenceStore;
import app.login.ApiUrls;
import app.network.ApiManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import handler.MainThreadHandler;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * Holds no state beyond the activity; the token beans and the Kwai config it updates are the ones
 * returned by AccountManager.obtain(), so each platform chain reads and writes that shared object.
 */
public class CreateNewRtmpPresenter {
    /**
     * Serves three roles: lifecycle owner for AutoDispose, source of the application context for
     * the Kwai cover file, and target of the startLiveLiving and hideLoading callbacks.
     */
    private final CameraActivity cameraActivity;

    public CreateNewRtmpPresenter(CameraActivity activity) {
        this.cameraActivity = activity;
    }

    /**
     * Asks the backend at LiveConstants.RTMP_URL() to remove the RTMP item with this id, using the
     * app login token; the last two arguments are passed as null and no result is observed here.
     * Both YouTube observers call it just before a newly created broadcast overwrites the config's
     * fields.
     */
    private void deleteRtmpItem(String id, String token) {
        RemoteApi.deleteRtmpItem(LiveConstants.RTMP_URL(), token, id, null, null);
    }

    /**
     * 处理创建直播消息
     *
     * @param actionStepBean
     */
    public void handleCreateNewRtmp(ActionStepBean actionStepBean, RtmpItemConfigBean rtmpConfigBean) {
        // The action type selects the platform: 2 YouTube, 3 Facebook, 4 Twitch, 5 Kwai. Each
        // dispatch call only builds and subscribes a chain and returns at once; results arrive
        // later on the main thread.
        switch (actionStepBean.getActionType()) {
            case 2:
                dispatchYoutube(actionStepBean, rtmpConfigBean);
                break;
            case 3:
                dispatchFacebook(actionStepBean, rtmpConfigBean);
                break;
            case 5:
                dispatchKwaiCheck(actionStepBean, rtmpConfigBean);
                break;
            case 4:
                dispatchTwitch(actionStepBean, rtmpConfigBean);
                break;
            // Any other action type is ignored: no chain starts and the activity gets no callback.
            default:
        }
    }

    /**
     * Kwai path. If the live session named by the config's secret has not ended, streaming starts
     * at once with the existing address. Otherwise a cover image is resolved, either from the
     * config or from the user's profile cover. It is downloaded to a local file when it is a web
     * URL and uploaded to create a new live session, whose RTMP URL and stream name go back into a
     * config. Values travel between steps as Object, and a Boolean acts as the "already live, skip
     * the rest" marker that each later step forwards.
     */
    private void dispatchKwaiCheck(ActionStepBean actionStepBean, RtmpItemConfigBean mRtmpItemConfigBean) {
        Logger.d("Kwai create memory start --- Rtmp");
        // The login bean is read once, when this method is called, not later when the chain runs
        // on the IO scheduler.
        Observable.just(AccountManager.obtain().getUserLoginTokenBean()).flatMap(new Function<UserLoginTokenBean, Observable<JsonObject>>() {
            /**
             * 根据登录信息获取快手的token
             * @param userLoginTokenBean
             * @return
             */
            @Override
            public Observable<JsonObject> apply(UserLoginTokenBean userLoginTokenBean) {
                // Asks the backend for the stored Kuaishou token for this user and
                // KuaiShouConfig.APP_ID; the reply is a JSON object expected to hold a records
                // array.
                if (userLoginTokenBean != null) {
                    return RemoteApi.observePlatformToken(LiveConstants.QUERY_PLATFORM_TOKEN(), userLoginTokenBean.getToken(), "kuaishou", KuaiShouConfig.APP_ID);
                } else {
                    return Observable.error(new IllegalAccessException("not login"));
                }
            }
        }).flatMap(new Function<JsonObject, ObservableSource<KwaiLiveStateBean>>() {
            @Override
            public ObservableSource<KwaiLiveStateBean> apply(JsonObject videoResult) {
                // Only the first record is used. A reply without records, or with an empty records
                // array, ends the chain with an error that reaches onError as a toast.
                if (videoResult.has("records")) {
                    JsonElement element = videoResult.get("records").getAsJsonArray();
                    Gson gson = new Gson();
                    List<PlatformToken> list = gson.fromJson(element.toString(), new TypeToken<List<PlatformToken>>() {
                    }.getType());
                    if (list.isEmpty()) {
                        return Observable.error(new IllegalAccessException("not exit token"));
                    }
                    PlatformToken token = list.get(0);
                    // Updates the KwaiTokenBean cached in AccountManager in place, creating and
                    // registering one when none exists, so later steps that call getKwaiBean()
                    // find the new access token and union id.
                    KwaiTokenBean kwaiTokenBean = AccountManager.obtain().getKwaiBean();
                    if (kwaiTokenBean == null) {
                        kwaiTokenBean = new KwaiTokenBean();
                        AccountManager.obtain().setKwaiBean(kwaiTokenBean);
                    }
                    kwaiTokenBean.setAccess_token(token.getPlatform_token());
                    kwaiTokenBean.setUnion_id(token.getUnion_id());

                    // kwaiTokenBean is reassigned above, so the lambda cannot capture it; this
                    // final copy can. After the posted save, the step queries the live status path
                    // built from the config's secret, with the login token, app id and Kwai access
                    // token.
                    KwaiTokenBean finalKwaiTokenBean = kwaiTokenBean;
                    // The save is posted through MainThreadHandler instead of running inline,
                    // keyed by the logged-in user's id; the chain goes on without waiting for it.
                    MainThreadHandler.getInstance().post(() -> {
                        PreferenceStore.getInstance().putObject(KuaiShouConfig.kwaiTokenSaveKey(AccountManager.obtain().getUserLoginTokenBean().getUser_id()), finalKwaiTokenBean);
                    });
                    //之后查询快手直播状态
                    return RemoteApi.observeKwaiLiveState(KuaiShouConfig.OPEN_HOST + "/openapi/kwaiUser/live/status/" + mRtmpItemConfigBean.getSecret(), AccountManager.obtain().getUserLoginTokenBean().getToken(),
                            KuaiShouConfig.APP_ID, kwaiTokenBean.getAccess_token());
                } else {
                    // error
                    return Observable.error(new IllegalAccessException("not exit token"));
                }
            }
        }).flatMap(new Function<KwaiLiveStateBean, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> apply(KwaiLiveStateBean kwaiLiveStateBean) {
                // A null bean or null content counts as not live, so a new session is created.
                if (kwaiLiveStateBean != null) {
                    Logger.d("Kwai query live state =  " + kwaiLiveStateBean);
                    KwaiLiveStateBean.Content content = kwaiLiveStateBean.getContent();
                    if (content != null) {
                        String status = content.getStatus();
                        // Only the exact status LIVE_END means the old session is over. Any other
                        // value, null included, yields true: a status of "LIVE" gives true, and
                        // the chain skips straight to startLiveLiving with the stored address.
                        return Observable.just(!"LIVE_END".equals(status));
                    }
                }
                return Observable.just(false);
            }
        }).flatMap(new Function<Boolean, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Boolean isLiving) {
                // When already live, a Boolean is emitted; the next three steps each see a
                // non-String and forward true, so the observer receives a Boolean and starts
                // streaming.
                if (isLiving) return Observable.just(Boolean.valueOf(isLiving));
                // With no saved cover, the Kwai user info is fetched, and its JSON carries the
                // cover used below. getKwaiBean() is non-null here because the token step above
                // sets it.
                if (TextUtils.isEmpty(mRtmpItemConfigBean.getKwaiCover())) {
                    return RemoteApi.observeKwaiUserInfo(LiveConstants.K_WAI_GET_USER_INFO()
                            , AccountManager.obtain().getUserLoginTokenBean().getToken(),
                            KuaiShouConfig.APP_ID, AccountManager.obtain().getKwaiBean().getAccess_token());
                }
                // A saved cover is passed on as a String, either a web URL or a local file path.
                return Observable.just(mRtmpItemConfigBean.getKwaiCover());
            }
        }).flatMap((io.reactivex.functions.Function<Object, Observable<Object>>) coverObj -> {
            if (coverObj == null) return Observable.error(new IllegalAccessException("cover path empty"));
            // A user-info reply with an error_msg field is treated as a failure; any other is
            // parsed as KaiUserInfo and reduced to its cover string.
            if (coverObj instanceof JsonObject) {
                JsonObject jsonObject = (JsonObject) coverObj;
                if (jsonObject.has("error_msg")) {
                    return Observable.error(new IllegalAccessException("query cover error"));
                }
                KaiUserInfo info = new Gson().fromJson(jsonObject.toString(), KaiUserInfo.class);
                return Observable.just(info.getCover());
            } else if (coverObj instanceof String) {
                return Observable.just(coverObj);
            }
            // Reached by the Boolean live marker, which stays a non-String so the later steps
            // forward it.
            return Observable.just(true);
        }).flatMap(new Function<Object, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Object object) {
                // Only a String carries a cover; the Boolean marker drops to the final return
                // true.
                if (object instanceof String) {
                    String coverUrl = (String) object;
                    if (coverUrl.startsWith("http://") || coverUrl.startsWith("https://")) {
                        // Uses the OkHttpClient held by ApiManager rather than building a new
                        // client.
                        OkHttpClient client = ApiManager.getInstance().getApiClient().getOkHttpClient();
                        Request request = new Request.Builder().url(coverUrl).build();
                        try (Response response = client.newCall(request).execute()) {
                            // execute() blocks. This step comes before observeOn(mainThread), so
                            // it does not run on the main thread.
                            // Only HTTP 200 writes a file. Any other code falls through to `true`,
                            // which ends in the Boolean branch of onNext. A thrown exception
                            // becomes "download cover error".
                            if (response.code() == 200) {
                                // The cover is written to one fixed file, coverPath plus
                                // CoverName, so each download replaces the previous one; the old
                                // file is deleted first and the folder is created if missing.
                                String path = KuaiShouConfig.coverPath(cameraActivity.getApplicationContext()) + KuaiShouConfig.CoverName;
                                FileTool.deleteFile(path);
                                String fileRoot = KuaiShouConfig.coverPath(cameraActivity.getApplicationContext());
                                File file = new File(fileRoot);
                                if (!file.exists()) {
                                    file.mkdirs();
                                }
                                try (FileOutputStream out = new FileOutputStream(path)) {
                                    // The whole body is read into memory and written in one call.
                                    // The stream is closed on every path.
                                    out.write(response.body().bytes());
                                }
                                // The local path replaces the URL downstream, so the upload step
                                // gets a file path in both branches.
                                return Observable.just(path);
                            }
                        } catch (Exception e) {
                            // A failure in the request, the body read or the file write becomes
                            // this single error, and the original exception text is not kept.
                            return Observable.error(new IllegalAccessException("download cover error"));
                        }
                    } else {
                        // 本地封面路径直接使用
                        return Observable.just(coverUrl);
                    }
                }
                return Observable.just(true);
            }
        }).flatMap(new Function<Object, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Object object) {
                //    快手创建新的直播
                if (object == null)
                    return Observable.error(new IllegalAccessException("cover path empty"));
                // A String here is a local cover file; any other value is the Boolean marker and
                // is forwarded.
                if (object instanceof String) {
                    Logger.d("Kwai query live start create new rtmp----------- ");
                    String coverPath = (String) object;
                    // Creates the new Kwai live session by uploading the cover file with the
                    // config's name, the app id, the Kwai access token and the device serial
                    // number; the JSON reply goes to the observer.
                    return RemoteApi.observeUploadPhoto(LiveConstants.KWAI_URL(), AccountManager.obtain().getUserLoginTokenBean().getToken(), new File(coverPath), mRtmpItemConfigBean.getName(), KuaiShouConfig.APP_ID, AccountManager.obtain().getKwaiBean().getAccess_token(), CameraStatusManager.obtain().getSystemPushStatus().getDeviceSn());
                }
                return Observable.just(true);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(cameraActivity)))
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object msgObj) {
                        // A Boolean means either that the session was still live or that the
                        // download step ended without a String, for example after a non-200 reply;
                        // both start streaming with the action's current live URL.
                        if (msgObj instanceof Boolean) {
                            cameraActivity.startLiveLiving(actionStepBean);
                        } else if (msgObj instanceof JsonObject) {
                            JsonObject jsonObject = (JsonObject) msgObj;
                            // Only a reply carrying the key in ApiUrls.rtmp_url is used; any other
                            // JSON is ignored, with no toast and no hideLoading.
                            if (jsonObject.has(ApiUrls.rtmp_url)) {
                                KwaiLiveBean liveBean = new Gson().fromJson(jsonObject.toString(), KwaiLiveBean.class);
                                Logger.d("Kwai create new Rtmp");
                                // The new address and stream name go into the config held by
                                // AccountManager, which is then saved under Save_Kwai_Id through
                                // MainThreadHandler.
                                RtmpItemConfigBean rtmpConfigBean = AccountManager.obtain().getRtmpItemConfigBean();
                                rtmpConfigBean.setAddr(liveBean.getRtmp_url());
                                rtmpConfigBean.setSecret(liveBean.getLive_stream_name());
                                MainThreadHandler.getInstance().post(() -> {
                                    PreferenceStore.getInstance().putObject("Save_Kwai_Id", rtmpConfigBean);
                                });

                                actionStepBean.setLiveUrl(mRtmpItemConfigBean.getAddr());
                                cameraActivity.startLiveLiving(actionStepBean);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every error in the chain ends here, whether from login, token, status,
                        // cover or upload, and the user sees only the live_start_push_end message.
                        ToastUtils.show(R.string.live_start_push_end);
                        cameraActivity.hideLoading();
                        Logger.d("Kwai error " + e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Facebook path. After the cached Facebook token is refreshed, a config of type public_page
     * needs the page's own access token, which is found by matching target_id in the list of the
     * user's pages. Any other type uses the user token directly. The chosen token is stored in the
     * config and sent with a LIVE_NOW create request, and the secure stream URL in the reply
     * replaces the config's address. No status check runs first, so each call sends a create
     * request.
     */
    private void dispatchFacebook(ActionStepBean actionStepBean, RtmpItemConfigBean mRtmpItemConfigBean) {
        Logger.d("facebook start check =" + mRtmpItemConfigBean);
        Observable.just(AccountManager.obtain().getUserLoginTokenBean()).flatMap(new Function<UserLoginTokenBean, Observable<JsonObject>>() {
            /**
             * 根据登录信息获取facebook的token
             * @param userLoginTokenBean
             * @return
             */
            @Override
            public Observable<JsonObject> apply(UserLoginTokenBean userLoginTokenBean) {
                if (userLoginTokenBean != null) {
                    // Facebook tokens are fetched with a null app id.
                    return RemoteApi.observePlatformToken(LiveConstants.QUERY_PLATFORM_TOKEN(), userLoginTokenBean.getToken(), "facebook", null);
                } else {
                    return Observable.error(new IllegalAccessException("not login"));
                }
            }
        }).flatMap(new Function<JsonObject, Observable<?>>() {
                    /**
                     * 根据facebook的token 查询公共主页信息
                     * @param jsonObject
                     * @return
                     */
                    @Override
                    public Observable<?> apply(JsonObject jsonObject) {
                        // Only the first record is used, and missing or empty records fail the
                        // chain; here the missing-records error carries the whole reply text.
                        if (jsonObject.has("records")) {
                            JsonElement element = jsonObject.get("records").getAsJsonArray();
                            Gson gson = new Gson();

                            List<PlatformToken> list = gson.fromJson(element.toString(), new TypeToken<List<PlatformToken>>() {
                            }.getType());
                            if (list.isEmpty()) {
                                return Observable.error(new IllegalAccessException("not exit token"));
                            }
                            PlatformToken token = list.get(0);
                            // The FaceBookToken in AccountManager is updated in place, or created
                            // and registered if absent, and is then saved per user through
                            // MainThreadHandler.
                            FaceBookToken faceBookToken = AccountManager.obtain().getFaceBookToken();
                            if (faceBookToken == null) {
                                faceBookToken = new FaceBookToken();
                                AccountManager.obtain().setFaceBookToken(faceBookToken);
                            }

                            faceBookToken.setAccessToken(token.getPlatform_token());
                            faceBookToken.setUnion_id(token.getUnion_id());

                            FaceBookToken finalFaceBookToken = faceBookToken;
                            MainThreadHandler.getInstance().post(() -> {
                                PreferenceStore.getInstance().putObject(FacebookConstants.faceBookTokenSave(AccountManager.obtain().getUserLoginTokenBean().getUser_id()), finalFaceBookToken);
                            });
                            //如果是公共主页 则需要查询处理
                            boolean isPublicPage = "public_page".equals(mRtmpItemConfigBean.getType());
                            // Only the exact type "public_page" triggers the page lookup; any
                            // other type, null included, emits the user access token as a String.
                            if (isPublicPage) {
                                //需要处理公共主页
                                return RemoteApi.observeFacebookPages(LiveConstants.FACEBOOK_PUBLIC_PAGE(), AccountManager.obtain().getUserLoginTokenBean().getToken(), faceBookToken.getAccessToken());
                            }
                            return Observable.just(faceBookToken.getAccessToken());
                        } else {
                            // error
                            return Observable.error(new IllegalAccessException(jsonObject.toString()));
                        }
                    }
                }).
                flatMap(new Function<Object, Observable<JsonObject>>() {
                    /**
                     * 根据直播创建直播
                     * @param object
                     * @return
                     */
                    @Override
                    public Observable<JsonObject> apply(Object object) {
                        // Target, type and privacy are copied from the config; the token copied
                        // here is replaced below by the one actually chosen.
                        FbLiveParamsBean fbLiveParamsBean = new FbLiveParamsBean();
                        //同步公共信息
                        if (mRtmpItemConfigBean != null) {
                            fbLiveParamsBean.setTarget_id(mRtmpItemConfigBean.getTarget_id());
                            fbLiveParamsBean.setFacebook_token(mRtmpItemConfigBean.getFacebookToken());
                            fbLiveParamsBean.setType(mRtmpItemConfigBean.getType());
                            fbLiveParamsBean.setPrivacy(mRtmpItemConfigBean.getPrivacy());
                        }

                        //直播状态
                        fbLiveParamsBean.setStatus("LIVE_NOW");
                        //直播标题和描述
                        if (mRtmpItemConfigBean != null) {
                            // A null or empty name becomes "", so the title is never null; the
                            // description is copied as it is.
                            String title = !TextUtils.isEmpty(mRtmpItemConfigBean.getName()) ? mRtmpItemConfigBean.getName() : "";
                            fbLiveParamsBean.setTitle(title);
                            fbLiveParamsBean.setDescription(mRtmpItemConfigBean.getDesc());
                        }
                        fbLiveParamsBean.setDevice_sn(CameraStatusManager.obtain().getSystemPushStatus().getDeviceSn());
                        //创建新的直播
                        if (object instanceof String) {
                            // 个人页面，直接使用token
                            //更新到本地
                            String faceBookToken = (String) object;
                            // Personal page: the user token is written into the config object
                            // passed in, so any other holder of that bean sees it too.
                            mRtmpItemConfigBean.setFacebookToken(faceBookToken);
                            fbLiveParamsBean.setFacebook_token(faceBookToken);

                            return RemoteApi.observeFacebookLive(LiveConstants.FACEBOOK_CREATE_LIVE(), AccountManager.obtain().getUserLoginTokenBean().getToken(), fbLiveParamsBean);
                        } else if (object instanceof JsonObject) {
                            //公共页面
                            JsonObject jsonObject = (JsonObject) object;
                            // Public page: the reply's data list holds one entry per page, each
                            // with its own access token.
                            if (jsonObject.has("data")) {
                                PublicBean publicBean = new Gson().fromJson(jsonObject.toString(), PublicBean.class);
                                List<Data> dataList = publicBean.getData();
                                //查询对应的id
                                for (Data data : dataList) {
                                    // The first page whose id equals the config's target_id is
                                    // used; if none matches, or data is absent, control falls
                                    // through to the error below.
                                    if (data.getId().equals(mRtmpItemConfigBean.getTarget_id())) {
                                        String tokenValue = data.getAccess_token();
                                        //更新到本地
                                        mRtmpItemConfigBean.setFacebookToken(tokenValue);
                                        //上传给后台
                                        fbLiveParamsBean.setFacebook_token(tokenValue);
                                        return RemoteApi.observeFacebookLive(LiveConstants.FACEBOOK_CREATE_LIVE(), AccountManager.obtain().getUserLoginTokenBean().getToken(), fbLiveParamsBean);
                                    }
                                }
                            }
                        }
                        // Also reached when the previous step emitted anything other than a String
                        // or a JsonObject.
                        return Observable.error(new IllegalAccessException("query public token failed"));
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(cameraActivity)))
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // The reply must carry live_id; without it, or if Gson yields null, the
                        // failure toast shows and the loading view is hidden.
                        if (jsonObject.has("live_id")) {
                            FbLiveBean fbLiveBean = new Gson().fromJson(jsonObject.toString(), FbLiveBean.class);
                            if (fbLiveBean != null) {
                                mRtmpItemConfigBean.setLive_id(fbLiveBean.getLive_id());
                                mRtmpItemConfigBean.setAddr(fbLiveBean.getSecure_stream_url());
                                // The secure stream URL alone becomes the address and the secret
                                // is cleared, so the live URL handed to the activity is exactly
                                // that URL.
                                mRtmpItemConfigBean.setSecret(null);
                                actionStepBean.setLiveUrl(mRtmpItemConfigBean.getAddr());

                                cameraActivity.startLiveLiving(actionStepBean);
                                // The updated config is saved under Save_Facebook_Id through
                                // MainThreadHandler after streaming has been started.
                                MainThreadHandler.getInstance().post(() -> {
                                    PreferenceStore.getInstance().putObject("Save_Facebook_Id", mRtmpItemConfigBean);
                                });
                                Logger.d("facebook create new Rtmp =" + actionStepBean.getLiveUrl());
                            } else {
                                ToastUtils.show(R.string.live_start_push_end);
                                cameraActivity.hideLoading();
                            }
                        } else {
                            ToastUtils.show(R.string.live_start_push_end);
                            cameraActivity.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show(R.string.live_start_push_end);
                        cameraActivity.hideLoading();
                        Logger.d("facebook error " + e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * YouTube path. It checks the broadcast whose id is stored in the config; if that broadcast's
     * status is anything other than complete, streaming starts with the existing address.
     * Otherwise, or when any earlier step fails, a new broadcast is requested with fixed 30fps,
     * 1080p and rectangular settings. A reply with a broadcast id leads to deleting the config's
     * old RTMP item on the backend. The config then takes the new broadcast id, stream id and
     * secure URL before streaming starts.
     */
    private void dispatchYoutube(ActionStepBean actionStepBean, RtmpItemConfigBean mRtmpItemConfigBean) {
        Logger.d("youtube  start check =" + mRtmpItemConfigBean);
        Observable.just(AccountManager.obtain().getUserLoginTokenBean()).flatMap(new Function<UserLoginTokenBean, Observable<JsonObject>>() {
            /**
             * 根据登录信息获取youtube的token
             * @param userLoginTokenBean
             * @return
             */
            @Override
            public Observable<JsonObject> apply(UserLoginTokenBean userLoginTokenBean) {
                if (userLoginTokenBean != null) {
                    // YouTube tokens are requested under the platform name google, with a null app
                    // id.
                    return RemoteApi.observePlatformToken(LiveConstants.QUERY_PLATFORM_TOKEN(), userLoginTokenBean.getToken(), "google", null);
                } else {
                    return Observable.error(new IllegalAccessException("not login"));
                }
            }
        }).flatMap(new Function<JsonObject, Observable<YoutubeLiveStatus>>() {
                    /**
                     * 根据youtube的token 查询是否是之前创建的直播
                     * @param jsonObject
                     * @return
                     */
                    @Override
                    public Observable<YoutubeLiveStatus> apply(JsonObject jsonObject) {
                        if (jsonObject.has("records")) {
                            JsonElement element = jsonObject.get("records").getAsJsonArray();
                            Gson gson = new Gson();

                            List<PlatformToken> list = gson.fromJson(element.toString(), new TypeToken<List<PlatformToken>>() {
                            }.getType());
                            if (list.isEmpty()) {
                                return Observable.error(new IllegalAccessException("not exit token"));
                            }
                            PlatformToken token = list.get(0);
                            // The AuthToken cached in AccountManager is updated in place, or
                            // created if absent; the create step below reads the access token back
                            // from it.
                            AuthToken authToken = AccountManager.obtain().getYoutubeToken();
                            if (authToken == null) {
                                authToken = new AuthToken();
                                AccountManager.obtain().setYoutubeToken(authToken);
                            }

                            authToken.setAccess_token(token.getPlatform_token());
                            authToken.setUnion_id(token.getUnion_id());
                            AuthToken finalAuthToken = authToken;
                            MainThreadHandler.getInstance().post(() -> {
                                PreferenceStore.getInstance().putObject(YoutubeConstants.youtubeTokenSave(AccountManager.obtain().getUserLoginTokenBean().getUser_id()), finalAuthToken);
                            });
                            // The status query uses the broadcast id stored in the config, the
                            // login token and the YouTube access token.
                            String broadcast_id = mRtmpItemConfigBean.getBroadcast_id();
                            return RemoteApi.observeYoutubeStatus(LiveConstants.YOUTUBE_QUERY_LIVE_BROADCAST_STATUS()
                                    , AccountManager.obtain().getUserLoginTokenBean().getToken(),
                                    broadcast_id, authToken.getAccess_token());
                        } else {
                            // error
                            return Observable.error(new IllegalAccessException("not exit token"));
                        }
                    }
                }).flatMap(new Function<YoutubeLiveStatus, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> apply(YoutubeLiveStatus youtubeLiveStatus) {
                        Logger.d("youtube  live status =" + youtubeLiveStatus);
                        if (youtubeLiveStatus == null) {
                            return Observable.just(Boolean.FALSE);
                        }
                        String status = youtubeLiveStatus.getStatus();
                        // "complete" means the old broadcast is over and yields false; any other
                        // status, null included, yields true and reuses the existing broadcast. A
                        // null status object also yields false.
                        return Observable.just(!"complete".equals(status));
                    }
                })
                .onErrorResumeNext((io.reactivex.functions.Function<Throwable, Observable<Boolean>>) throwable -> {
                    //这里表示没有之前存在的直播
                    return Observable.just(Boolean.FALSE);
                })
                .flatMap(new Function<Boolean, ObservableSource<?>>() {
                    // The onErrorResumeNext just above turns any earlier error into FALSE,
                    // including token and status-query failures, so those failures lead to a
                    // create attempt instead of to onError.
                    @Override
                    public ObservableSource<?> apply(Boolean isLiving) {
                        // true stops here: the Boolean reaches the observer, which starts
                        // streaming with the current address.
                        if (isLiving) return Observable.just(Boolean.valueOf(isLiving));
                        YoutubeLiveParamsBean youtubeLiveParamsBean = new YoutubeLiveParamsBean();
                        youtubeLiveParamsBean.setDevice_sn(CameraStatusManager.obtain().getSystemPushStatus().getDeviceSn());//发送给后台
                        youtubeLiveParamsBean.setFrame_rate("30fps");
                        youtubeLiveParamsBean.setResolution("1080p");
                        youtubeLiveParamsBean.setTitle(mRtmpItemConfigBean.getName());
                        youtubeLiveParamsBean.setGoogle_token(AccountManager.obtain().getYoutubeToken().getAccess_token());
                        // 开始直播时间毫秒
                        java.util.TimeZone timeZone = java.util.TimeZone.getDefault();
                        int offset = timeZone.getOffset(System.currentTimeMillis());
                        // A start time that is null or not a number makes parseLong throw. The
                        // catch branch then sets a time two minutes (2 * 60 * 1000 = 120000 ms)
                        // ahead of now.
                        try {
                            // start_time is read as epoch milliseconds, the same unit as
                            // System.currentTimeMillis().
                            long currentTime = Long.parseLong(mRtmpItemConfigBean.getStart_time());
                            // A past start time is moved to two minutes from now: with now = N and
                            // a stored time of N - 5000, the value sent becomes N + 120000.
                            if (currentTime < System.currentTimeMillis())
                                currentTime = System.currentTimeMillis() + 120 * 1000;
                            String name = mRtmpItemConfigBean.getName();
                            DateTime dateTime = new DateTime(currentTime);
                            // The RFC 3339 text is only logged; the request carries the
                            // millisecond count as a decimal string.
                            String strRtmpTime = dateTime.toStringRfc3339();
                            Logger.d("youtube  -dateTime- " + strRtmpTime);
                            Logger.d("youtube -currentTime =- " + currentTime);
                            Logger.d("youtube -currentTime name=- " + name);
                            youtubeLiveParamsBean.setStart_time(currentTime + "");
                        } catch (Exception e) {
                            youtubeLiveParamsBean.setStart_time((System.currentTimeMillis() + 2 * 60 * 1000) + "");
                            Logger.d("youtube createYoutubeRtmp e " + e);
                        }
                        //是否私有
                        youtubeLiveParamsBean.setPrivacy(mRtmpItemConfigBean.getPrivacy());
                        youtubeLiveParamsBean.setProjection("rectangular");
                        // The create request goes to LiveConstants.YOUTUBE_CREATE_LIVE() with the
                        // login token, and the observer below handles its reply as a
                        // YoutubeLiveBean.
                        return RemoteApi.observeYoutubeLive(LiveConstants.YOUTUBE_CREATE_LIVE(), AccountManager.obtain().getUserLoginTokenBean().getToken(), youtubeLiveParamsBean);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(cameraActivity)))
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object msgObj) {
                        // Any value other than a Boolean or a YoutubeLiveBean is ignored, with no
                        // toast and no hideLoading.
                        if (msgObj instanceof Boolean) {
                            cameraActivity.startLiveLiving(actionStepBean);
                        } else if (msgObj instanceof YoutubeLiveBean) {
                            // youtube create live rtmp or secretKey
                            YoutubeLiveBean youtubeLiveBean = (YoutubeLiveBean) msgObj;
                            //记录
                            Logger.d("youtube createYoutubeRtmp e " + youtubeLiveBean);
                            String broadcast_id = youtubeLiveBean.getLive_broad_cast_id();
                            // An empty broadcast id counts as a failed creation and shows the
                            // failure toast.
                            if (!TextUtils.isEmpty(broadcast_id)) {
                                // The backend RTMP item for this config's id is deleted before the
                                // new broadcast fields overwrite the config; the id field itself
                                // is left as it is.
                                deleteRtmpItem(mRtmpItemConfigBean.getId(), AccountManager.obtain().getUserLoginTokenBean().getToken());

                                mRtmpItemConfigBean.setBroadcast_id(youtubeLiveBean.getLive_broad_cast_id());
                                mRtmpItemConfigBean.setStream_id(youtubeLiveBean.getStream_id());
                                mRtmpItemConfigBean.setAddr(youtubeLiveBean.getSecure_stream_url());
                                //确认选择直播
                                actionStepBean.setLiveUrl(mRtmpItemConfigBean.getAddr());
                                cameraActivity.startLiveLiving(actionStepBean);
                                // The config is saved under Save_Youtube_Id through
                                // MainThreadHandler after startLiveLiving has been called.
                                MainThreadHandler.getInstance().post(() -> {
                                    PreferenceStore.getInstance().putObject("Save_Youtube_Id", mRtmpItemConfigBean);
                                });
                                Logger.d("youtube create new Rtmp =" + actionStepBean.getLiveUrl());
                            } else {
                                ToastUtils.show(R.string.live_start_push_end);
                                cameraActivity.hideLoading();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only errors raised after the onErrorResumeNext reach this point, such as
                        // a failed create request or an exception while its parameters are built.
                        ToastUtils.show(R.string.live_start_push_end);
                        cameraActivity.hideLoading();
                        Logger.d("youtube error " + e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Runs the same YouTube check-or-create flow as dispatchYoutube, step by step, and, being
     * public, can be called directly instead of through handleCreateNewRtmp. A change made to one
     * of the two flows does not reach the other.
     */
    public void dispatchLiveMulti(ActionStepBean actionStepBean, RtmpItemConfigBean mRtmpItemConfigBean) {
        Logger.d("youtube  start check =" + mRtmpItemConfigBean);
        Observable.just(AccountManager.obtain().getUserLoginTokenBean()).flatMap(new Function<UserLoginTokenBean, Observable<JsonObject>>() {
            /**
             * 根据登录信息获取youtube的token
             * @param userLoginTokenBean
             * @return
             */
            @Override
            public Observable<JsonObject> apply(UserLoginTokenBean userLoginTokenBean) {
                if (userLoginTokenBean != null) {
                    return RemoteApi.observePlatformToken(LiveConstants.QUERY_PLATFORM_TOKEN(), userLoginTokenBean.getToken(), "google", null);
                } else {
                    return Observable.error(new IllegalAccessException("not login"));
                }
            }
        }).flatMap(new Function<JsonObject, Observable<YoutubeLiveStatus>>() {
                    /**
                     * 根据youtube的token 查询是否是之前创建的直播
                     * @param jsonObject
                     * @return
                     */
                    @Override
                    public Observable<YoutubeLiveStatus> apply(JsonObject jsonObject) {
                        if (jsonObject.has("records")) {
                            JsonElement element = jsonObject.get("records").getAsJsonArray();
                            Gson gson = new Gson();

                            List<PlatformToken> list = gson.fromJson(element.toString(), new TypeToken<List<PlatformToken>>() {
                            }.getType());
                            if (list.isEmpty()) {
                                return Observable.error(new IllegalAccessException("not exit token"));
                            }
                            PlatformToken token = list.get(0);
                            AuthToken authToken = AccountManager.obtain().getYoutubeToken();
                            if (authToken == null) {
                                authToken = new AuthToken();
                                AccountManager.obtain().setYoutubeToken(authToken);
                            }

                            authToken.setAccess_token(token.getPlatform_token());
                            authToken.setUnion_id(token.getUnion_id());
                            AuthToken finalAuthToken = authToken;
                            MainThreadHandler.getInstance().post(() -> {
                                PreferenceStore.getInstance().putObject(YoutubeConstants.youtubeTokenSave(AccountManager.obtain().getUserLoginTokenBean().getUser_id()), finalAuthToken);
                            });
                            String broadcast_id = mRtmpItemConfigBean.getBroadcast_id();
                            return RemoteApi.observeYoutubeStatus(LiveConstants.YOUTUBE_QUERY_LIVE_BROADCAST_STATUS()
                                    , AccountManager.obtain().getUserLoginTokenBean().getToken(),
                                    broadcast_id, authToken.getAccess_token());
                        } else {
                            // error
                            return Observable.error(new IllegalAccessException("not exit token"));
                        }
                    }
                }).flatMap(new Function<YoutubeLiveStatus, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> apply(YoutubeLiveStatus youtubeLiveStatus) {
                        Logger.d("youtube  live status =" + youtubeLiveStatus);
                        if (youtubeLiveStatus == null) {
                            return Observable.just(Boolean.FALSE);
                        }
                        String status = youtubeLiveStatus.getStatus();
                        // As in dispatchYoutube, a complete status, a null status object or any
                        // earlier error (through the onErrorResumeNext below) leads to the
                        // creation of a new broadcast.
                        return Observable.just(!"complete".equals(status));
                    }
                })
                .onErrorResumeNext((io.reactivex.functions.Function<Throwable, Observable<Boolean>>) throwable -> {
                    //这里表示没有之前存在的直播
                    return Observable.just(Boolean.FALSE);
                })
                .flatMap(new Function<Boolean, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Boolean isLiving) {
                        if (isLiving) return Observable.just(Boolean.valueOf(isLiving));
                        YoutubeLiveParamsBean youtubeLiveParamsBean = new YoutubeLiveParamsBean();
                        youtubeLiveParamsBean.setDevice_sn(CameraStatusManager.obtain().getSystemPushStatus().getDeviceSn());//发送给后台
                        youtubeLiveParamsBean.setFrame_rate("30fps");
                        youtubeLiveParamsBean.setResolution("1080p");
                        youtubeLiveParamsBean.setTitle(mRtmpItemConfigBean.getName());
                        youtubeLiveParamsBean.setGoogle_token(AccountManager.obtain().getYoutubeToken().getAccess_token());
                        // 开始直播时间毫秒
                        java.util.TimeZone timeZone = java.util.TimeZone.getDefault();
                        int offset = timeZone.getOffset(System.currentTimeMillis());
                        // A start time that is null or not a number makes parseLong throw. The
                        // catch branch then sets a time two minutes (2 * 60 * 1000 = 120000 ms)
                        // ahead of now.
                        try {
                            long currentTime = Long.parseLong(mRtmpItemConfigBean.getStart_time());
                            // Same rule as in dispatchYoutube: a stored start time in the past
                            // becomes now plus 120000 ms.
                            if (currentTime < System.currentTimeMillis())
                                currentTime = System.currentTimeMillis() + 120 * 1000;
                            String name = mRtmpItemConfigBean.getName();
                            DateTime dateTime = new DateTime(currentTime);
                            String strRtmpTime = dateTime.toStringRfc3339();
                            Logger.d("youtube  -dateTime- " + strRtmpTime);
                            Logger.d("youtube -currentTime =- " + currentTime);
                            Logger.d("youtube -currentTime name=- " + name);
                            youtubeLiveParamsBean.setStart_time(currentTime + "");
                        } catch (Exception e) {
                            youtubeLiveParamsBean.setStart_time((System.currentTimeMillis() + 2 * 60 * 1000) + "");
                            Logger.d("youtube createYoutubeRtmp e " + e);
                        }
                        //是否私有
                        youtubeLiveParamsBean.setPrivacy(mRtmpItemConfigBean.getPrivacy());
                        youtubeLiveParamsBean.setProjection("rectangular");
                        return RemoteApi.observeYoutubeLive(LiveConstants.YOUTUBE_CREATE_LIVE(), AccountManager.obtain().getUserLoginTokenBean().getToken(), youtubeLiveParamsBean);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(cameraActivity)))
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object msgObj) {
                        if (msgObj instanceof Boolean) {
                            cameraActivity.startLiveLiving(actionStepBean);
                        } else if (msgObj instanceof YoutubeLiveBean) {
                            // youtube create live rtmp or secretKey
                            YoutubeLiveBean youtubeLiveBean = (YoutubeLiveBean) msgObj;
                            //记录
                            Logger.d("youtube createYoutubeRtmp e " + youtubeLiveBean);
                            String broadcast_id = youtubeLiveBean.getLive_broad_cast_id();
                            if (!TextUtils.isEmpty(broadcast_id)) {
                                // On success the old backend item is deleted, and the config takes
                                // the new broadcast id, stream id and secure URL before it is
                                // saved under Save_Youtube_Id, the same key that dispatchYoutube
                                // uses.
                                deleteRtmpItem(mRtmpItemConfigBean.getId(), AccountManager.obtain().getUserLoginTokenBean().getToken());

                                mRtmpItemConfigBean.setBroadcast_id(youtubeLiveBean.getLive_broad_cast_id());
                                mRtmpItemConfigBean.setStream_id(youtubeLiveBean.getStream_id());
                                mRtmpItemConfigBean.setAddr(youtubeLiveBean.getSecure_stream_url());
                                //确认选择直播
                                actionStepBean.setLiveUrl(mRtmpItemConfigBean.getAddr());
                                cameraActivity.startLiveLiving(actionStepBean);
                                MainThreadHandler.getInstance().post(() -> {
                                    PreferenceStore.getInstance().putObject("Save_Youtube_Id", mRtmpItemConfigBean);
                                });
                                Logger.d("youtube create new Rtmp =" + actionStepBean.getLiveUrl());
                            } else {
                                ToastUtils.show(R.string.live_start_push_end);
                                cameraActivity.hideLoading();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show(R.string.live_start_push_end);
                        cameraActivity.hideLoading();
                        Logger.d("youtube error " + e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 判断是否 以 / 结尾
     *
     * @param startRtmpUrl
     * @return
     */
    private boolean isExitSlashEnd(String startRtmpUrl) {
        // Null or empty input is not treated as ending in a slash.
        if (TextUtils.isEmpty(startRtmpUrl)) return false;
        int start = startRtmpUrl.lastIndexOf("/");
        int ends = startRtmpUrl.length();
        int index = ends - start;
        return index == 1;
    }

    /**
     * 判断是否以 / 开始
     *
     * @param start
     * @return
     */
    private boolean isExitSlashStart(String start) {
        // Null or empty input returns false; otherwise only a leading slash counts.
        if (TextUtils.isEmpty(start)) return false;
        return start.startsWith("/");
    }

    /**
     * Twitch path. The Twitch token is refreshed and cached, then a single request to
     * LiveConstants.TWITCH_URL() sends the token, the config's name, the device serial number and
     * the device time zone id. The rtmp_url in the reply becomes the config's address with the
     * secret cleared, streaming starts, and the config is saved under Save_Twitch_Id. No check for
     * an existing session runs first.
     */
    private void dispatchTwitch(ActionStepBean actionStepBean, RtmpItemConfigBean mRtmpItemConfigBean) {
        Observable.just(AccountManager.obtain().getUserLoginTokenBean()).flatMap(new Function<UserLoginTokenBean, Observable<JsonObject>>() {
            /**
             * 用token获取twitch的token
             * @param userLoginTokenBean
             * @return
             */
            @Override
            public Observable<JsonObject> apply(UserLoginTokenBean userLoginTokenBean) {
                if (userLoginTokenBean != null) {
                    // Unlike the Facebook and YouTube paths, Twitch tokens are fetched with
                    // TwitchConstants.clientId as the app id.
                    return RemoteApi.observePlatformToken(LiveConstants.QUERY_PLATFORM_TOKEN(), userLoginTokenBean.getToken(), "twitch", TwitchConstants.clientId);
                } else {
                    return Observable.error(new IllegalAccessException("not login"));
                }
            }
        }).flatMap(new Function<JsonObject, Observable<TwitchToken>>() {
            /**
             * 获取Twitch的token
             * @param jsonObject
             * @return
             */
            @Override
            public Observable<TwitchToken> apply(JsonObject jsonObject) {
                if (jsonObject.has("records")) {
                    JsonElement element = jsonObject.get("records").getAsJsonArray();
                    Gson gson = new Gson();

                    List<PlatformToken> list = gson.fromJson(element.toString(), new TypeToken<List<PlatformToken>>() {
                    }.getType());
                    if (list.isEmpty()) {
                        return Observable.error(new IllegalAccessException("not exit token"));
                    }
                    PlatformToken token = list.get(0);
                    // The TwitchToken in AccountManager is updated in place, or created and
                    // registered if absent, and is then saved per user through MainThreadHandler.
                    TwitchToken twitchToken = AccountManager.obtain().getTwitchToken();
                    if (twitchToken == null) {
                        twitchToken = new TwitchToken();
                        AccountManager.obtain().setTwitchToken(twitchToken);
                    }

                    twitchToken.setAccess_token(token.getPlatform_token());
                    twitchToken.setUnion_id(token.getUnion_id());
                    TwitchToken finalTwitchToken = twitchToken;
                    MainThreadHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            PreferenceStore.getInstance().putObject(TwitchConstants.twitchTokenSave(AccountManager.obtain().getUserLoginTokenBean().getUser_id()), finalTwitchToken);
                        }
                    });
                    // Emits the cached object itself, so the next step reads the access token just
                    // written.
                    return Observable.just(twitchToken);
                } else {
                    // error
                    return Observable.error(new IllegalAccessException("not exit token"));
                }
            }
        }).flatMap(new Function<TwitchToken, Observable<JsonObject>>() {
            /**
             * 创建Twitch直播
             * @param twitchToken
             * @return
             */
            @Override
            public Observable<JsonObject> apply(TwitchToken twitchToken) {
                //获取当前时区
                String curretDeviceTimeZone = TimeZone.getDefault().getID();
                // The zone id comes from android.icu.util.TimeZone's default zone on the device,
                // in the form "Europe/Berlin".
                return RemoteApi.observeTwitchLiveSettings(LiveConstants.TWITCH_URL(), AccountManager.obtain().getUserLoginTokenBean().getToken(),
                        twitchToken.getAccess_token(), mRtmpItemConfigBean.getName(), CameraStatusManager.obtain().getSystemPushStatus().getDeviceSn(),
                        curretDeviceTimeZone, TwitchConstants.clientId);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(cameraActivity)))
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // A reply without the rtmp_url key is ignored: startLiveLiving and
                        // hideLoading are not called and no toast shows.
                        if (jsonObject.has(ApiUrls.rtmp_url)) {
                            TwitchRtmpBean twitchRtmpBean = new Gson().fromJson(jsonObject.toString(), TwitchRtmpBean.class);
                            Logger.d("Twitch create new RTMP =" + twitchRtmpBean);

                            mRtmpItemConfigBean.setAddr(twitchRtmpBean.getRtmp_url());
                            // Only the returned RTMP URL is used as the address, and the secret is
                            // cleared.
                            mRtmpItemConfigBean.setSecret(null);

                            actionStepBean.setLiveUrl(mRtmpItemConfigBean.getAddr());
                            cameraActivity.startLiveLiving(actionStepBean);
                            MainThreadHandler.getInstance().post(() -> {
                                PreferenceStore.getInstance().putObject("Save_Twitch_Id", mRtmpItemConfigBean);
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Login, token and settings-request failures end here with the same toast
                        // and loading reset as the other platforms.
                        ToastUtils.show(R.string.live_start_push_end);
                        cameraActivity.hideLoading();
                        Logger.d("Twitch error " + e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
