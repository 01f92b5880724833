/*
 * Creates and checks live-stream push addresses on several platforms through RemoteApi, and blocks
 * the calling thread until each request's callback answers. Each create method reads the app login
 * token and a platform token from AccountManager and sends the camera's device serial from
 * CameraStatusManager. It then waits on a one-count latch and fills the caller's
 * RtmpItemConfigBean in place with the returned address, secret and ids. It returns that same
 * bean, or shows a toast and returns null on failure. The check methods follow the same wait
 * pattern and return a boolean, and item clicks are forwarded to the attached view.
 */
package com.pelbero.obsbot.start.presenter;

import android.icu.util.TimeZone;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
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
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.start.account.AccountManager;
import com.pelbero.obsbot.start.contract.IRtmpRecordContract;
import com.pelbero.obsbot.start.entity.LivePushBean;
import com.pelbero.obsbot.start.entity.RtmpItemConfigBean;
import com.pelbero.obsbot.start.ui.rtmprecord.LiveConstants;
import com.pelbero.obsbot.start.ui.rtmprecord.facebook.FbLiveBean;
import com.pelbero.obsbot.start.ui.rtmprecord.facebook.FbLiveParamsBean;
import com.pelbero.obsbot.start.ui.rtmprecord.kwai.KuaiShouConfig;
import com.pelbero.obsbot.start.ui.rtmprecord.token.AuthToken;
import com.pelbero.obsbot.start.ui.rtmprecord.twitch.TwitchConstants;
import com.pelbero.obsbot.start.utils.FileTool;
import com.pelbero.obsbot.utlis.DateTime;

import logging.Logger;
import app.config.PreferenceStore;
import toast.ToastUtils;
import presenter.BasePresenter;
import app.remote.api.RemoteApi;
import errors.ErrorHandler;
import app.login.ApiUrls;
import handler.MainThreadHandler;
import app.network.ApiManager;
import app.network.BaseCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RtmpRecordPresenter extends BasePresenter<IRtmpRecordContract.View> implements IRtmpRecordContract.Presenter, ItemClickListener<LivePushBean> {


    @Override
    public void handleItemClick(LivePushBean livePushBean, int position) {
        // Clicks arrive here as the list's item listener; when no view is attached the click is
        // dropped.
        if (getMvpView() != null) {
            getMvpView().handleItemClick(livePushBean, position);
        }
    }

    /**
     * Issues the delete with the last two arguments null, so nothing here waits for or reads the
     * outcome; the caller continues at once.
     */
    private void deleteRtmpItem(String id, String token) {
        String url = LiveConstants.RTMP_URL();
        RemoteApi.deleteRtmpItem(url, token, id, null, null);

    }

    @Override
    public void createAdapter(RecyclerView recyclerView) {

    }

    /**
     * Uploads the cover file and asks the Kwai endpoint for a push address, blocking until onNext
     * or onError releases the latch. On success the bean's address becomes rtmp_url and its secret
     * becomes live_stream_name; that secret is what checkKwaiAddressIsValid later puts in its
     * status URL.
     */
    private RtmpItemConfigBean realGoCreateKwaiRtmp(String imagePath, AppCompatActivity activity, RtmpItemConfigBean rtmpItemConfigBean) {
        // Only onNext and onError count down; onCompleted does not, so each response path must
        // call countDown exactly once or await never returns.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        UserLoginTokenBean userLoginTokenBean = AccountManager.obtain().getUserLoginTokenBean();
        KwaiTokenBean kwaiBean = AccountManager.obtain().getKwaiBean();
        // Both the app login and the Kwai authorization must exist before any request is sent;
        // otherwise the generic failure toast is shown and null returned.
        if (userLoginTokenBean == null || kwaiBean == null) {
            ToastUtils.showToast(R.string.live_start_push_end);
            return null;
        }
        // A mutable holder is needed because the anonymous callback can only capture effectively
        // final locals.
        AtomicBoolean isCreateError = new AtomicBoolean();

        File photo = new File(imagePath);
        RemoteApi.uploadPhoto(LiveConstants.KWAI_URL(), userLoginTokenBean.getToken(), photo, rtmpItemConfigBean.getName(), KuaiShouConfig.APP_ID,
                kwaiBean.getAccess_token(), CameraStatusManager.obtain().getSystemPushStatus().getDeviceSn(), new BaseCallback<JsonObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        isCreateError.set(true);
                        Logger.d("Kwai --createKwaiRtmp =" + e);
                        countDownLatch.countDown();
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // A response without the rtmp_url key is treated as a failure even though
                        // the request itself succeeded.
                        if (jsonObject.has(ApiUrls.rtmp_url)) {
                            Gson gson = new Gson();
                            KwaiLiveBean kwaiCreateErrorBean = gson.fromJson(jsonObject.toString(), KwaiLiveBean.class);
                            rtmpItemConfigBean.setAddr(kwaiCreateErrorBean.getRtmp_url());
                            rtmpItemConfigBean.setSecret(kwaiCreateErrorBean.getLive_stream_name());
                            // The save is posted to the main thread, so it may run after this
                            // method has already returned the bean.
                            MainThreadHandler.getInstance().post(() -> {
                                PreferenceStore.getInstance().putObject("Save_Kwai_Id", rtmpItemConfigBean);
                            });
                        } else {
                            isCreateError.set(true);
                        }
                        countDownLatch.countDown();
                    }
                }, null);
        // If the wait is interrupted, execution goes on with whatever the error flag holds at that
        // moment.
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (isCreateError.get()) {
            ToastUtils.showToast(R.string.live_start_push_end);
            return null;
        }
        return rtmpItemConfigBean;

    }

    /**
     * Requests a Twitch push address for the named item, sending the device's default time-zone ID
     * and the Twitch client ID along with both tokens, and blocks until the callback answers.
     * Returns the filled bean, or null after the failure toast.
     */
    @Override
    public RtmpItemConfigBean createTwitchRtmp(AppCompatActivity activity, RtmpItemConfigBean rtmpItemConfigBean) {
        CountDownLatch countDownLatch = new CountDownLatch(1);
        UserLoginTokenBean userLoginTokenBean = AccountManager.obtain().getUserLoginTokenBean();
        TwitchToken twitchToken = AccountManager.obtain().getTwitchToken();
        if (userLoginTokenBean == null || twitchToken == null) {
            ToastUtils.showToast(R.string.live_start_push_end);
            return null;
        }
        AtomicBoolean isCreateError = new AtomicBoolean();
        RemoteApi.fetchTwitchLiveSettings(LiveConstants.TWITCH_URL(), userLoginTokenBean.getToken(), twitchToken.getAccess_token(), rtmpItemConfigBean.getName(),
                CameraStatusManager.obtain().getSystemPushStatus().getDeviceSn(), TimeZone.getDefault().getID(), TwitchConstants.clientId, new BaseCallback<JsonObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        isCreateError.set(true);
                        Logger.d("Twitch --create twitch Rtmp =" + e);
                        countDownLatch.countDown();
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        if (jsonObject.has(ApiUrls.rtmp_url)) {
                            Gson gson = new Gson();
                            TwitchRtmpBean createYoutubeErrorBean = gson.fromJson(jsonObject.toString(), TwitchRtmpBean.class);
                            rtmpItemConfigBean.setAddr(createYoutubeErrorBean.getRtmp_url());
                            // Only the returned URL is kept as the address; any earlier secret on
                            // the bean is cleared.
                            rtmpItemConfigBean.setSecret(null);
                        } else {
                            isCreateError.set(true);
                        }
                        countDownLatch.countDown();
                    }
                }, null);
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (isCreateError.get()) {
            ToastUtils.showToast(R.string.live_start_push_end);
            return null;
        }
        return rtmpItemConfigBean;
    }

    /**
     * Asks whether the Kwai stream named by the bean's secret is still usable, blocking until the
     * answer. Missing tokens, a failed request or an absent content object all give false.
     */
    @Override
    public boolean checkKwaiAddressIsValid(AppCompatActivity activity, RtmpItemConfigBean rtmpItemConfigBean) {
        UserLoginTokenBean userLoginTokenBean = AccountManager.obtain().getUserLoginTokenBean();
        KwaiTokenBean kwaiBean = AccountManager.obtain().getKwaiBean();
        if (userLoginTokenBean == null || kwaiBean == null) {
            return false;
        }
        AtomicBoolean liveAddressIsValid = new AtomicBoolean();
        CountDownLatch countDownLatch = new CountDownLatch(1);
        // The secret is placed as the last segment of the path.
        RemoteApi.queryKwaiLiveState(KuaiShouConfig.OPEN_HOST + "/openapi/kwaiUser/live/status/" + rtmpItemConfigBean.getSecret(), userLoginTokenBean.getToken(), KuaiShouConfig.APP_ID,
                kwaiBean.getAccess_token(), new BaseCallback<KwaiLiveStateBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        countDownLatch.countDown();
                    }

                    @Override
                    public void onNext(KwaiLiveStateBean kwaiLiveStateBean) {
                        KwaiLiveStateBean.Content content = kwaiLiveStateBean.getContent();
                        // Any status other than LIVE_END counts as valid, including a null status;
                        // for example, content with status null gives true and status LIVE_END
                        // gives false.
                        if (content != null && !"LIVE_END".equals(content.getStatus())) {
                            liveAddressIsValid.getAndSet(true);
                        }
                        countDownLatch.countDown();
                    }
                }, null);
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return liveAddressIsValid.get();

    }

    /**
     * Queries the status of the YouTube broadcast stored on the bean and blocks until it answers.
     * Missing tokens or a failed request give false.
     */
    @Override
    public boolean checkYoutubeLiveState(AppCompatActivity activity, RtmpItemConfigBean rtmpItemConfigBean) {
        UserLoginTokenBean userLoginTokenBean = AccountManager.obtain().getUserLoginTokenBean();
        AuthToken youtubeToken = AccountManager.obtain().getYoutubeToken();
        if (userLoginTokenBean == null || youtubeToken == null) {
            return false;
        }
        AtomicBoolean liveAddressIsValid = new AtomicBoolean();
        CountDownLatch countDownLatch = new CountDownLatch(1);
        RemoteApi.fetchYoutubeStatus(LiveConstants.YOUTUBE_QUERY_LIVE_BROADCAST_STATUS(), AccountManager.obtain().getUserLoginTokenBean().getToken(), rtmpItemConfigBean.getBroadcast_id(),
                youtubeToken.getAccess_token(), new BaseCallback<YoutubeLiveStatus>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        countDownLatch.countDown();
                    }

                    @Override
                    public void onNext(YoutubeLiveStatus youtubeLiveStatus) {
                        Logger.d("youtube --live status =" + youtubeLiveStatus);
                        // Any status but "complete", including null, counts as still live.
                        if (youtubeLiveStatus != null && !"complete".equals(youtubeLiveStatus.getStatus())) {
                            liveAddressIsValid.set(true);
                        }
                        countDownLatch.countDown();
                    }
                }, null);
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return liveAddressIsValid.get();
    }


    /**
     * Starts Kwai push creation from the bean's cover. A local path is uploaded as is, and an http
     * or https URL is first downloaded to a fixed cover file. Returns the filled bean, or null
     * after the failure toast.
     */
    @Override
    public RtmpItemConfigBean createNewKwaiRtmp(AppCompatActivity activity, RtmpItemConfigBean rtmpItemConfigBean) {
        String imagePath = rtmpItemConfigBean.getKwaiCover();
        if (TextUtils.isEmpty(imagePath)) {
            ToastUtils.showToast(R.string.live_start_push_end);
            return null;
        }
        if (!imagePath.startsWith("http://") && !imagePath.startsWith("https://")) {
            //这儿是上传本地图片
            return realGoCreateKwaiRtmp(imagePath, activity, rtmpItemConfigBean);
        } else {
            //这儿是上传网络图片，需要先转成本地
            OkHttpClient okClient = ApiManager.getInstance().getApiClient().getOkHttpClient();
            Request request = new Request.Builder().url(imagePath).build();
            // The download runs synchronously on the calling thread, and try-with-resources closes
            // the response on every exit.
            try (Response response = okClient.newCall(request).execute()) {
                // Any status other than 200 skips this block and ends at the generic failure toast
                // at the bottom of the method.
                if (response.code() == 200) { //拿到图片数据进行上传操作
                    StringBuilder builder = new StringBuilder();
                    // The cover always lands at the same name in the Kwai cover directory, so each
                    // download replaces the previous one.
                    String coverPath = builder.append(KuaiShouConfig.coverPath(activity.getApplicationContext())).append(KuaiShouConfig.CoverName).toString();
                    // Any earlier cover is removed before writing, and the directory is created
                    // below if it does not exist yet.
                    FileTool.deleteFile(coverPath);

                    File pathCover = new File(KuaiShouConfig.coverPath(activity.getApplicationContext()));
                    if (!pathCover.exists()) {
                        pathCover.mkdirs();
                    }

                    try (FileOutputStream fos = new FileOutputStream(coverPath)) {
                        byte[] b = response.body().bytes();
                        fos.write(b);
                    }

                    return realGoCreateKwaiRtmp(coverPath, activity, rtmpItemConfigBean);

                }
            } catch (Exception e) {
                // Any download, write or upload exception ends here with the failure toast and
                // null.
                ToastUtils.showToast(R.string.live_start_push_end);
                return null;
            }
        }


        // Reached only when the download answered with a status other than 200.
        ToastUtils.showToast(R.string.live_start_push_end);
        return null;
    }

    /**
     * Starts a Facebook live with the bean's target, token, type, privacy, title and description,
     * and blocks until the callback answers. On success the bean gets the live id and the secure
     * stream URL as its address, with the secret cleared; otherwise null is returned after the
     * failure toast.
     */
    @Override
    public RtmpItemConfigBean createFaceBookRtmp(AppCompatActivity activity, RtmpItemConfigBean rtmpItemConfigBean) {
        UserLoginTokenBean userLoginTokenBean = AccountManager.obtain().getUserLoginTokenBean();
        if (userLoginTokenBean == null){
            ToastUtils.showToast(R.string.live_start_push_end);
            return null;
        }
        CountDownLatch countDownLatch = new CountDownLatch(1);
        AtomicBoolean isCreateError = new AtomicBoolean();
        FbLiveParamsBean params = new FbLiveParamsBean();
        if (rtmpItemConfigBean != null) {
            params.setTarget_id(rtmpItemConfigBean.getTarget_id());
            params.setFacebook_token(rtmpItemConfigBean.getFacebookToken());
            params.setType(rtmpItemConfigBean.getType());
            params.setPrivacy(rtmpItemConfigBean.getPrivacy());
        }

        // The request always asks for an immediate live, not a scheduled one.
        params.setStatus("LIVE_NOW");
        params.setTitle(rtmpItemConfigBean.getName());
        params.setDescription(rtmpItemConfigBean.getDesc());
        params.setDevice_sn(CameraStatusManager.obtain().getSystemPushStatus().getDeviceSn());
        String url = LiveConstants.FACEBOOK_CREATE_LIVE();
        RemoteApi.startFacebookLive(url, userLoginTokenBean.getToken(), params, new BaseCallback<JsonObject>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                isCreateError.set(true);
                Logger.d("facebook --createKwaiRtmp =" + e);
                countDownLatch.countDown();
            }

            @Override
            public void onNext(JsonObject s) {
                // Success is decided by the presence of live_id in the response; a missing key or
                // an unparsable body sets the error flag.
                if (s.has("live_id")) {
                    Gson gson = new Gson();
                    FbLiveBean fbLiveBean = gson.fromJson(s.toString(), FbLiveBean.class);
                    if (fbLiveBean != null) {
                        rtmpItemConfigBean.setLive_id(fbLiveBean.getLive_id());
                        rtmpItemConfigBean.setAddr(fbLiveBean.getSecure_stream_url());
                        rtmpItemConfigBean.setSecret(null);
                    } else {
                        isCreateError.set(true);
                    }
                } else {
                    isCreateError.set(true);
                }
                countDownLatch.countDown();
            }
        }, null);
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (isCreateError.get()) {
            ToastUtils.showToast(R.string.live_start_push_end);
            return null;
        }
        return rtmpItemConfigBean;


    }

    /**
     * Creates a YouTube broadcast scheduled no earlier than about two minutes from now, and blocks
     * until the callback answers. On success it deletes the item the bean previously referred to,
     * then stores the new broadcast id, stream id and secure stream URL on the bean. On failure it
     * reports through a server error code or a toast and returns null.
     */
    @Override
    public RtmpItemConfigBean createYoutubeRtmp(AppCompatActivity activity, RtmpItemConfigBean rtmpItemConfigBean) {
        UserLoginTokenBean userLoginTokenBean = AccountManager.obtain().getUserLoginTokenBean();
        AuthToken youtubeToken = AccountManager.obtain().getYoutubeToken();
        if (userLoginTokenBean == null || youtubeToken == null) {
            ToastUtils.showToast(R.string.live_start_push_end);
            return null;
        }
        // A one-element array lets the anonymous callback hand the server's error code back to
        // this method.
        String[] errorCode = {null};
        AtomicBoolean isCreateError = new AtomicBoolean();
        AtomicBoolean isErrorToastShown = new AtomicBoolean();
        YoutubeLiveParamsBean youtubeParamsBean = new YoutubeLiveParamsBean();
        youtubeParamsBean.setDevice_sn(CameraStatusManager.obtain().getSystemPushStatus().getDeviceSn());
        // Frame rate, resolution and projection are fixed here, not taken from the bean.
        youtubeParamsBean.setFrame_rate("30fps");
        youtubeParamsBean.setResolution("1080p");
        youtubeParamsBean.setTitle(rtmpItemConfigBean.getName());
        youtubeParamsBean.setGoogle_token(youtubeToken.getAccess_token());
        // The default zone's offset from UTC in milliseconds at this moment. It is not used when
        // building the start time.
        int offset = java.util.TimeZone.getDefault().getOffset(System.currentTimeMillis());
        try {
            // start_time is read as epoch milliseconds. A value already in the past, for example
            // "1000", is replaced by now plus 120000 ms. A null or non-numeric value such as "abc"
            // throws and reaches the same fallback in the catch block.
            long realStartTime = Long.parseLong(rtmpItemConfigBean.getStart_time());
            if (realStartTime < System.currentTimeMillis()) {
                realStartTime = System.currentTimeMillis() + 120 * 1000;
            }
            Logger.d("youtube  -dateTime- " + new DateTime(realStartTime).toStringRfc3339());
            Logger.d("youtube -currentTime =- " + realStartTime);
            Logger.d("youtube -currentTime name=- " + rtmpItemConfigBean.getName());
            // The time is sent as a decimal string of milliseconds.
            youtubeParamsBean.setStart_time(realStartTime + "");
        } catch (Exception e) {
            //开始时间无法解析时的兜底处理
            youtubeParamsBean.setStart_time((System.currentTimeMillis() + 120 * 1000) + "");
            Logger.d("youtube createYoutubeRtmp e " + e);
        }
        youtubeParamsBean.setPrivacy(rtmpItemConfigBean.getPrivacy());
        youtubeParamsBean.setProjection("rectangular");
        String url = LiveConstants.YOUTUBE_CREATE_LIVE();
        CountDownLatch countDownLatch = new CountDownLatch(1);
        RemoteApi.createYoutubeLive(url, userLoginTokenBean.getToken(), youtubeParamsBean, new BaseCallback<YoutubeLiveBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On a failed request this toast is shown here, and the generic toast after the
                // await is skipped.
                ToastUtils.showToast(R.string.live_room_create_failed);
                isErrorToastShown.set(true);
                Logger.d("youtube onError =" + e);
                isCreateError.set(true);
                countDownLatch.countDown();
            }

            @Override
            public void onNext(YoutubeLiveBean createYoutubeErrorBean) {
                Logger.d("youtube createYoutubeRtmp e " + createYoutubeErrorBean);
                // An empty broadcast id marks failure. The delete uses the id the bean carried in,
                // and it is issued before the bean's fields are overwritten, so that id still
                // refers to the previous item.
                if (TextUtils.isEmpty(createYoutubeErrorBean.getLive_broad_cast_id())) {
                    //如果创建失败了就不在进行删除了
                } else {
                    //创建后要删除上一条
                    deleteRtmpItem(rtmpItemConfigBean.getId(), userLoginTokenBean.getToken());
                    rtmpItemConfigBean.setBroadcast_id(createYoutubeErrorBean.getLive_broad_cast_id());
                    rtmpItemConfigBean.setStream_id(createYoutubeErrorBean.getStream_id());
                    rtmpItemConfigBean.setAddr(createYoutubeErrorBean.getSecure_stream_url());
                    rtmpItemConfigBean.setSecret(null);
                }
                // On failure the server's error code, which may be empty, is kept for the handling
                // after the wait.
                if (TextUtils.isEmpty(createYoutubeErrorBean.getLive_broad_cast_id())) {
                    isCreateError.set(true);
                    errorCode[0] = createYoutubeErrorBean.getError_code();
                }
                countDownLatch.countDown();
            }
        }, null);
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // A server error code, when present, decides the message. Otherwise the generic toast is
        // used unless onError has already shown one.
        if (isCreateError.get()) {
            // A non-empty code goes to the shared error handler instead of any toast.
            if (!TextUtils.isEmpty(errorCode[0])) {
                ErrorHandler.handleErrorCode(errorCode[0]);
            } else if (!isErrorToastShown.get()) {
                ToastUtils.showToast(R.string.live_start_push_end);
            }
            return null;
        }
        return rtmpItemConfigBean;


    }


}
