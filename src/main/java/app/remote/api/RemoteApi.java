/*
 * Builds the app's HTTP requests to its account service, to the streaming platforms and to the
 * camera's album endpoints. Each request goes through one CloudApiService, which getApi creates
 * lazily and caches in apiService; that is the only state the methods share. Most methods turn
 * their arguments into a Gson bean, a Gson JsonObject, a fastjson JSONObject, a query map or
 * multipart parts, then hand the service Observable, the callback and the Lifecycle to
 * CallbackObserver. The observe-prefixed methods return the Observable unsubscribed, so sending
 * and disposal are left to the caller. path is usually an endpoint the caller picks, while several
 * album methods, the firmware check and the upgrade check build or fetch their URL themselves.
 */
package app.remote.api;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.PropertyFilter;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelbero.obsbot.database.entity.ConfigPresetBean;
import com.pelbero.obsbot.database.entity.ConfigSRTBean;
import com.pelbero.obsbot.database.entity.PresetQueryResponse;
import com.pelbero.obsbot.database.entity.ResponseCommon;
import com.pelbero.obsbot.database.entity.SRTQueryResponse;
import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.remocontract.entity.login.ErrorCodeBack;
import com.pelbero.obsbot.remocontract.entity.login.ForgetPasswordBean;
import com.pelbero.obsbot.remocontract.entity.login.LoginAccountBean;
import com.pelbero.obsbot.remocontract.entity.login.NotifyMessage;
import com.pelbero.obsbot.remocontract.entity.login.PlatformRelation;
import com.pelbero.obsbot.remocontract.entity.login.QueryUploadedFilesListBean;
import com.pelbero.obsbot.remocontract.entity.login.SecondResponseBean;
import com.pelbero.obsbot.remocontract.entity.login.ThirdPlatformsLoginBean;
import com.pelbero.obsbot.remocontract.entity.login.VerificationCodeBean;
import com.pelbero.obsbot.remocontract.entity.pusher.bean.CreateSyncRtmpBean;
import com.pelbero.obsbot.remocontract.entity.pusher.kwai.KwaiLiveStateBean;
import com.pelbero.obsbot.remocontract.entity.pusher.twitch.TwitchToken;
import com.pelbero.obsbot.remocontract.entity.pusher.twitch.TwitchTokenCheckBean;
import com.pelbero.obsbot.remocontract.entity.pusher.youtube.YoutubeInfo;
import com.pelbero.obsbot.remocontract.entity.pusher.youtube.YoutubeLiveBean;
import com.pelbero.obsbot.remocontract.entity.pusher.youtube.YoutubeLiveParamsBean;
import com.pelbero.obsbot.remocontract.entity.pusher.youtube.YoutubeLiveStatus;
import com.pelbero.obsbot.start.biz.appUpgrade.AppUpgradeBean;
import com.pelbero.obsbot.start.biz.firmware.FirmwareBean;
import com.pelbero.obsbot.start.entity.ActiveDeviceInfo;
import com.pelbero.obsbot.start.entity.AuthorKeyBean;
import com.pelbero.obsbot.start.entity.CameraRobStatus;
import com.pelbero.obsbot.start.entity.CheckVerificationCodeBean;
import com.pelbero.obsbot.start.entity.CollectStarBean;
import com.pelbero.obsbot.start.entity.CollectStarResultBean;
import com.pelbero.obsbot.start.entity.ModifyAccountBean;
import com.pelbero.obsbot.start.entity.ModifyRtmpBean;
import com.pelbero.obsbot.start.entity.ModifyUserInfoBean;
import com.pelbero.obsbot.start.entity.RegisterAccountBean;
import com.pelbero.obsbot.start.ui.album.entity.AlbumDeleteBean;
import com.pelbero.obsbot.start.ui.album.entity.AlbumDeleteResultBean;
import com.pelbero.obsbot.start.ui.album.entity.AlbumGroupList;
import com.pelbero.obsbot.start.ui.album.entity.AlbumInfo;
import com.pelbero.obsbot.start.ui.album.entity.AlbumRemoteData;
import com.pelbero.obsbot.start.ui.album.entity.UploadListBean;
import com.pelbero.obsbot.start.ui.rtmprecord.LiveConstants;
import com.pelbero.obsbot.start.ui.rtmprecord.facebook.FbLiveParamsBean;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.ConfigPresetListBean;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.LiveMultiPlatformResponse;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.LivePlatformConfigResponse;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.RemoBaseRespose;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.SavePushMethodRequest;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Url;

import app.login.ApiUrls;
import app.network.ApiManager;
import app.network.CallbackObserver;
import app.network.BaseCallback;

import app.util2.AppConfig2;

/**
 * Static wrappers over CloudApiService. Each one builds the body or query map and either subscribes
 * through CallbackObserver with the caller's lifecycle or returns the Observable untouched. All
 * JSON bodies use the UTF-8 JSON media type.
 */
public class RemoteApi {

    /**
     * Shared service instance, null until the first getApi call fills it. Every wrapper reaches
     * the network through getApi, so whatever instance is stored here serves all of them. The
     * field is public and static, so it can also be assigned from outside, and getApi then returns
     * that instance instead of creating one.
     */
    public static CloudApiService apiService;


    /**
     * 绑定第三方账户回调
     */
    public static void bindThirdPlatform(String path, PlatformRelation relation, String token, final BaseCallback<JsonObject> callback, Lifecycle lifecycle) {
        CloudApiService api = getApi();
        // Gson omits null fields by default, so unset relation properties are left out of the body
        // rather than sent as null.
        String json = new Gson().toJson(relation);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // The exact JSON text is logged before the request is made, so everything in the relation,
        // including any token fields it holds, appears in the log.
        UnitTest.logTemp(UnitTest.MULTI_TAG, "三方绑定参数 = " + json);
        CallbackObserver.subscribe(api.postOrderJson(path, token, body), callback, lifecycle);
    }

    public static void uploadDeviceInfo(String path, ActiveDeviceInfo info, String token, final BaseCallback<JsonObject> callback, Lifecycle lifecycle) {
        CloudApiService api = getApi();
        // Same pattern as bindThirdPlatform, but without logging and through postTokenJson; the
        // whole device info bean is serialized with default Gson settings.
        String json = new Gson().toJson(info);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        CallbackObserver.subscribe(api.postTokenJson(path, token, body), callback, lifecycle);
    }


    /**
     * Uses subscribeNewThread rather than subscribe, as do fetchRemoteAlbum and fetchAlbumGroups.
     * Keep the same variant when editing these, since the two helpers are not interchangeable at
     * the call site.
     */
    public static void reportRequest(String path, String token, String deviceSn, String requestType, BaseCallback<JsonObject> callback, Lifecycle lifecycle) {
        // fastjson's JSONObject drops keys whose value is null when it writes text, so a null
        // deviceSn or requestType leaves that key out of the body instead of sending null.
        JSONObject object = new JSONObject();
        object.put("device_sn", deviceSn);
        object.put("req_type", requestType);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        CallbackObserver.subscribeNewThread(getApi().postRequestJson(path, token, body), callback, lifecycle);
    }

    public static void queryPlatformConfig(String path, String deviceSn, String country, String token, final BaseCallback<JsonObject> callback, Lifecycle lifecycle) {
        // No body is built: path, serial, country and token go to getDeviceCountry in that order,
        // and the service method decides how each one is placed in the request.
        CallbackObserver.subscribe(getApi().getDeviceCountry(path, deviceSn, country, token), callback, lifecycle);
    }

    /**
     * Same query as bindPlatformToken and observePlatformToken. client_id is added only when
     * clientId is non-empty, so a null or empty id sends platform alone. Keep the three in step.
     */
    public static void queryPlatformToken(String path, String token, String platform, String clientId, final BaseCallback<JsonObject> callback, Lifecycle lifecycle) {
        Map<String, String> options = new HashMap<>();
        options.put("platform", platform);
        if (!TextUtils.isEmpty(clientId)) {
            options.put("client_id", clientId);
        }
        CallbackObserver.subscribe(getApi().getQueryMapJson(path, token, options), callback, lifecycle);
    }

    public static Observable<JsonObject> observeFacebookPages(String path, String token, String facebookToken) {
        // Nothing is sent until the caller subscribes, and no Lifecycle is attached, so the caller
        // must dispose the subscription. queryFacebookPages is the subscribing counterpart and
        // makes the same service call.
        return getApi().getFacebookInfo(path, token, facebookToken);
    }


    public static void queryKwaiUserInfo(String path, String token, String appId, String accessToken, final BaseCallback<JsonObject> callback, Lifecycle lifecycle) {
        CallbackObserver.subscribe(getApi().getAccessTokenInfo(path, token, appId, accessToken), callback, lifecycle);
    }

    /**
     * Cold counterpart of queryKwaiUserInfo, sharing the same service call.
     */
    public static Observable<JsonObject> observeKwaiUserInfo(String path, String token, String appId, String accessToken) {
        return getApi().getAccessTokenInfo(path, token, appId, accessToken);
    }

    public static void queryLivePlatformConfig(String path, String token, String countryCode, final BaseCallback<LivePlatformConfigResponse> callback, Lifecycle lifecycle) {
        // The fixed app type string goes second, before countryCode, and the account token goes
        // last. Most wrappers here put the token right after path. queryLiveStatus and
        // queryMultiPlatformLive use the same order as this method.
        CallbackObserver.subscribe(getApi().getLivePlatformConfig(path, "tail_air", countryCode, token), callback, lifecycle);
    }

    /**
     * 是否开启直播
     */
    public static void updateMultiPlatformLive(String path, String deviceSn, String country, String platform, String rtmpId, String action, String token, final BaseCallback<LiveMultiPlatformResponse> callback, Lifecycle lifecycle) {
        // A Gson JsonObject writes null members as JSON null, so a null rtmpId or country is sent
        // as an explicit null rather than dropped. multi_platform_flag is always true in this
        // body.
        JsonObject object = new JsonObject();
        object.addProperty("device_sn", deviceSn);
        object.addProperty("platform", platform);
        object.addProperty("action", action);
        object.addProperty("rtmp_id", rtmpId);
        object.addProperty("multi_platform_flag", true);
        object.addProperty("country_code", country);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        // saveDeviceInstantShooting uses the same service call with a different body, so only path
        // and body shape tell the two requests apart.
        CallbackObserver.subscribe(getApi().postMultiPlatformLive(path, token, body), callback, lifecycle);
    }

    public static void updateLiveAction(String path, String token, String action, String platform, String rtmpId, String country, final BaseCallback<LiveMultiPlatformResponse> callback, Lifecycle lifecycle) {
        // Carries the same action, platform, rtmp_id and country_code as updateMultiPlatformLive,
        // but replaces device_sn and multi_platform_flag with the fixed app_type and posts through
        // postLiveConfig.
        JsonObject object = new JsonObject();
        object.addProperty("action", action);
        object.addProperty("platform", platform);
        object.addProperty("rtmp_id", rtmpId);
        object.addProperty("app_type", "tail_air");
        object.addProperty("country_code", country);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        CallbackObserver.subscribe(getApi().postLiveConfig(path, token, body), callback, lifecycle);
    }

    public static void endMultiPlatformLive(String path, String token, String deviceSn, final BaseCallback<LiveMultiPlatformResponse> callback, Lifecycle lifecycle) {
        // Only the fixed app_type and the device serial are sent, with no action value. Which
        // operation runs therefore depends on path and on the postLiveStart service call alone.
        JsonObject object = new JsonObject();
        object.addProperty("app_type", "tail_air");
        object.addProperty("device_sn", deviceSn);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        CallbackObserver.subscribe(getApi().postLiveStart(path, token, body), callback, lifecycle);
    }

    public static void fetchTwitchLiveSettings(String path, String token, String twitchToken, String title, String deviceSn, String timezone, String clientId, final BaseCallback<JsonObject> callback, Lifecycle lifecycle) {
        // All seven values go straight to getTwitchLiveSetup with no checks here; twitchToken and
        // clientId travel separately from the account token.
        CallbackObserver.subscribe(getApi().getTwitchLiveSetup(path, token, twitchToken, title, deviceSn, timezone, clientId), callback, lifecycle);
    }

    /**
     * Cold counterpart of fetchTwitchLiveSettings; the arguments go to the service in the same
     * order.
     */
    public static Observable<JsonObject> observeTwitchLiveSettings(String path, String token, String twitchToken, String title, String deviceSn, String timezone, String clientId) {
        return getApi().getTwitchLiveSetup(path, token, twitchToken, title, deviceSn, timezone, clientId);
    }

    public static Observable<YoutubeLiveStatus> observeYoutubeStatus(String path, String token, String broadcastId, String googleToken) {
        // fetchYoutubeStatus is the subscribing counterpart and calls the same
        // getYoutubeLiveStatus method with the same four values.
        return getApi().getYoutubeLiveStatus(path, token, broadcastId, googleToken);
    }

    public static void deleteYoutubeBroadcast(String path, String token, String broadcastId, String googleToken, final BaseCallback<JsonObject> callback, Lifecycle lifecycle) {
        // The broadcast is addressed by broadcastId, with googleToken passed beside the account
        // token; no request body is built.
        CallbackObserver.subscribe(getApi().deleteYoutubeBroadcast(path, token, broadcastId, googleToken), callback, lifecycle);
    }

    /**
     * The content-type text is passed as an argument to the service call, in second position,
     * ahead of the token.
     */
    public static void queryRtmpItems(String path, String token, String platform, String platformToken, final BaseCallback<JsonObject> callback, Lifecycle lifecycle) {
        CallbackObserver.subscribe(getApi().getFacebookPlatformLink(path, "application/json; charset=utf-8", token, platform, platformToken), callback, lifecycle);
    }

    public static void bindPlatformToken(String path, String token, String platform, String clientId, final BaseCallback<JsonObject> callback, Lifecycle lifecycle) {
        // HashMap iteration order is unspecified, so platform and client_id may be written to the
        // query in either order.
        Map<String, String> options = new HashMap<>();
        options.put("platform", platform);
        if (!TextUtils.isEmpty(clientId)) {
            options.put("client_id", clientId);
        }
        CallbackObserver.subscribe(getApi().getQueryMapJson(path, token, options), callback, lifecycle);
    }

    /**
     * This calls getYoutubeAccessToken; appId, secret and code are forwarded in that
     * order.
     */
    public static void fetchYoutubeAccessToken(String path, String appId, String secret, String code, String grantType, final BaseCallback<JsonObject> callback, Lifecycle lifecycle) {
        CallbackObserver.subscribe(getApi().getYoutubeAccessToken(path, appId, secret, code, grantType), callback, lifecycle);
    }

    /**
     * Refresh exchange of a platform token: refreshToken goes as refresh_token, where
     * fetchYoutubeAccessToken sends its third value as code.
     */
    public static void refreshKwaiAccessToken(String path, String appId, String secret, String refreshToken, String grantType, final BaseCallback<JsonObject> callback, Lifecycle lifecycle) {
        CallbackObserver.subscribe(getApi().getRefreshedToken(path, appId, secret, refreshToken, grantType), callback, lifecycle);
    }

    public static void queryLiveStatus(String path, String token, String deviceSn, final BaseCallback<JsonObject> callback, Lifecycle lifecycle) {
        // Path and serial are logged before the call. The fixed app type goes second and the token
        // last, the same layout as queryLivePlatformConfig.
        UnitTest.logTemp(UnitTest.MULTI_TAG, "查询状态参数  path =" + path + "   device=" + deviceSn);
        CallbackObserver.subscribe(getApi().getDeviceInfo(path, "tail_air", deviceSn, token), callback, lifecycle);
    }

    public static Observable<KwaiLiveStateBean> observeKwaiLiveState(String path, String token, String appId, String accessToken) {
        // This method and queryKwaiLiveState both receive a typed KwaiLiveStateBean, while most
        // wrappers here receive a raw JsonObject.
        return getApi().getKwaiLiveState(path, token, appId, accessToken);
    }

    public static void queryKwaiLiveState(String path, String token, String appId, String accessToken, final BaseCallback<KwaiLiveStateBean> callback, Lifecycle lifecycle) {
        CallbackObserver.subscribe(getApi().getKwaiLiveState(path, token, appId, accessToken), callback, lifecycle);
    }

    public static void deletePlatformToken(String path, String token, String unionId, final BaseCallback<JsonObject> callback, Lifecycle lifecycle) {
        // The header is built by string concatenation: token "abc" becomes "Bearer abc", and a
        // null token becomes "Bearer null" rather than failing here. A token that already carries
        // the prefix would be sent as "Bearer Bearer ...".
        String authorization = "Bearer " + token;
        CallbackObserver.subscribe(getApi().deleteUnionBinding(path, authorization, unionId), callback, lifecycle);
    }

    public static void saveDeviceInstantShooting(String path, String deviceSn, boolean isOn, boolean isRecordOn, boolean isLiveOn, String token, final BaseCallback<LiveMultiPlatformResponse> callback, Lifecycle lifecycle) {
        // is_on is written independently of the two mode flags, so is_on true can go out with an
        // empty pattern.
        JSONObject object = new JSONObject();
        object.put("device_sn", deviceSn);
        object.put("is_on", isOn);
        // pattern is filled in fixed order, record before live. Both flags true give
        // ["record","live"], only isLiveOn gives ["live"], and both false give an empty array,
        // which is still sent.
        ArrayList<String> tabArray = new ArrayList<>();
        if (isRecordOn) {
            tabArray.add("record");
        }
        if (isLiveOn) {
            tabArray.add("live");
        }
        String[] modeArray = tabArray.toArray(new String[tabArray.size()]);
        object.put("pattern", modeArray);
        // The whole body is logged before sending, after the array is in place, so the log shows
        // exactly the pattern that goes out.
        UnitTest.logTemp(UnitTest.MULTI_TAG, "开机即拍设备级设置参数 " + object);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        CallbackObserver.subscribe(getApi().postMultiPlatformLive(path, token, body), callback, lifecycle);
    }


    public static Observable<JsonObject> observeFacebookLive(String path, String token, FbLiveParamsBean params) {
        // Builds the same body and makes the same postVerifyJson call as startFacebookLive, but
        // returns the request unsubscribed, so the caller controls when it is sent and when it is
        // disposed.
        String json = new Gson().toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return getApi().postVerifyJson(path, token, body);
    }


    /**
     * 开始直播 fb
     */
    public static void startFacebookLive(String path, String token, FbLiveParamsBean params, final BaseCallback<JsonObject> callback, Lifecycle lifecycle) {
        String json = new Gson().toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        CallbackObserver.subscribe(getApi().postVerifyJson(path, token, body), callback, lifecycle);
    }

    public static void stopFacebookLive(String path, String token, String liveId, String facebookToken, BaseCallback<JsonObject> callback, Lifecycle lifecycle) {
        // Stops by live_id, with the platform token in the body, through the same postVerifyJson
        // call used to start and create. path alone selects which of these operations the server
        // performs.
        JSONObject object = new JSONObject();
        object.put("live_id", liveId);
        object.put("facebook_token", facebookToken);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        CallbackObserver.subscribe(getApi().postVerifyJson(path, token, body), callback, lifecycle);
    }

    public static void refreshTwitchToken(String path, String clientId, String clientSecret, String grantType, String refreshToken, final BaseCallback<TwitchToken> callback, Lifecycle lifecycle) {
        // grantType comes before refreshToken here, while refreshKwaiAccessToken takes
        // refreshToken before grantType. All of them are Strings, so swapping them at a call site
        // compiles without complaint.
        CallbackObserver.subscribe(getApi().refreshTwitchToken(path, clientId, clientSecret, grantType, refreshToken), callback, lifecycle);
    }

    public static void checkTwitchToken(String fullUrl, String token, final BaseCallback<TwitchTokenCheckBean> callback, Lifecycle lifecycle) {
        // Uses the OAuth scheme rather than Bearer: token "abc" is sent as "OAuth abc", and a null
        // token as "OAuth null".
        String authorization = "OAuth " + token;
        CallbackObserver.subscribe(getApi().checkTwitchToken(fullUrl, authorization), callback, lifecycle);
    }

    public static void requestTwitchToken(@Url String fullUrl, String clientId, String secret, String code, String grantType, String redirectUri, final BaseCallback<TwitchToken> callback, Lifecycle lifecycle) {
        // Retrofit reads annotations only from the service interface, so @Url on this static
        // method's parameter changes nothing at runtime. fullUrl is forwarded first, followed by
        // clientId, secret, code, grantType and redirectUri in that order.
        CallbackObserver.subscribe(getApi().postTwitchToken(fullUrl, clientId, secret, code, grantType, redirectUri), callback, lifecycle);
    }


    /**
     * start_time is sent as a JSON number in whatever unit the caller supplies.
     */
    public static void startMultiPlatformLive(String path, String token, long timestamp, String sn, final BaseCallback<JsonObject> callback, Lifecycle lifecycle) {
        JsonObject json = new JsonObject();
        // Posted through postAuthorizedJson with the token unchanged; app_type is the same fixed
        // value used by the other live wrappers.
        json.addProperty("start_time", timestamp);
        json.addProperty("device_sn", sn);
        json.addProperty("app_type", "tail_air");
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, json.toString());
        CallbackObserver.subscribe(getApi().postAuthorizedJson(path, token, body), callback, lifecycle);
    }

    public static void deleteRtmpItem(String path, String token, String id, final BaseCallback<JsonObject> callback, Lifecycle lifecycle) {
        // The item id is passed to deleteById as a separate argument; no body is sent.
        CallbackObserver.subscribe(getApi().deleteById(path, token, id), callback, lifecycle);
    }

    /**
     * synchronized makes the null check and the creation one step, so threads that call it for the
     * first time at once still get one shared service. A base URL already set on ApiManager takes
     * precedence, and AppConfig2.BASE_URL fills in only when none is set. Once the instance exists
     * it is returned as is and never rebuilt, even if ApiManager's base URL is changed afterwards.
     */
    public static synchronized CloudApiService getApi() {
        if (apiService == null) {
            if (ApiManager.getBaseUrl() == null) {
                ApiManager.setBaseUrl(AppConfig2.BASE_URL);
            }
            apiService = ApiManager.getInstance().create(CloudApiService.class);
        }
        return apiService;
    }

    public static void softDeleteAccount(String path, String verificationCode, String token, BaseCallback<JsonObject> callback, Lifecycle lifecycle) {
        // soft_delete_flag is always true, so this wrapper can only request a soft deletion. The
        // verification code is the only caller value in the body.
        JSONObject object = new JSONObject();
        object.put("verification_code", verificationCode);
        object.put("soft_delete_flag", true);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        CallbackObserver.subscribe(getApi().postDataPayload(path, token, body), callback, lifecycle);
    }

    /**
     * 查询激活提示
     */
    public static void queryActiveNotification(String path, String language, final BaseCallback<NotifyMessage> callback, Lifecycle lifecycle) {
        // No token is sent. The fixed "active" value is the third argument to getNotifyMessage,
        // after language.
        CallbackObserver.subscribe(getApi().getNotifyMessage(path, language, "active"), callback, lifecycle);
    }

    public static void bindActivateCode(String path, String token, String deviceSn, String activateCode, BaseCallback<JsonObject> callback, Lifecycle lifecycle) {
        JSONObject object = new JSONObject();
        object.put("device_sn", deviceSn);
        object.put("activate_code", activateCode);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        CallbackObserver.subscribe(getApi().postActivateCode(path, token, body), callback, lifecycle);
    }

    public static void uploadLog(String path, String token, String desc, String logUrl, boolean isShare, String deviceSn, BaseCallback<JsonObject> callback, Lifecycle lifecycle) {
        // The log is referenced only by logUrl, and no file is attached. is_share is written as a
        // JSON boolean next to the description and the serial.
        JSONObject object = new JSONObject();
        object.put("desc", desc);
        object.put("log_url", logUrl);
        object.put("is_share", isShare);
        object.put("device_sn", deviceSn);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        CallbackObserver.subscribe(getApi().postStatusJson(path, token, body), callback, lifecycle);
    }

    /**
     * The request URL always comes from ApiUrls, never from these arguments.
     */
    public static void checkFirmwareUpdate(@NotNull String branch, @NotNull String product, @NotNull String slugName, String version, String currentDeviceVersion, String include, final BaseCallback<FirmwareBean> callback, Lifecycle lifecycle) {
        // branch, product and slug_name are always written, while the other three are written only
        // when non-empty. For example, version "x", a null currentDeviceVersion and an empty
        // include produce a body with branch, product, slug_name and version only.
        JSONObject object = new JSONObject();
        object.put("branch", branch);
        object.put("product", product);
        object.put("slug_name", slugName);
        if (!TextUtils.isEmpty(version)) {
            object.put("version", version);
        }
        if (!TextUtils.isEmpty(currentDeviceVersion)) {
            object.put("current_device_version", currentDeviceVersion);
        }
        if (!TextUtils.isEmpty(include)) {
            object.put("include", include);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        CallbackObserver.subscribe(getApi().postFirmwareInfo(ApiUrls.firmwaresLatestUrl(), body), callback, lifecycle);
    }

    public static void sendEmailCode(String path, String email, final BaseCallback<JsonObject> callback, Lifecycle lifecycle) {
        // No token is passed; the body holds only the email, and a null email drops the key so the
        // body becomes {}.
        JSONObject object = new JSONObject();
        object.put("email", email);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        CallbackObserver.subscribe(getApi().postPlainJson(path, body), callback, lifecycle);
    }

    /**
     * fullUrl overrides the base URL. appId and redirectUri are left out when null or empty.
     */
    public static void exchangeAuthCode(@Url String fullUrl, String code, String platform, String appId, String redirectUri, final BaseCallback<JsonObject> callback, Lifecycle lifecycle) {
        // HashMap accepts null values, so code and platform are put even when null. For example,
        // code "c", platform "p", appId "" and redirectUri "r" give the map {code=c, platform=p,
        // redirect_uri=r}.
        Map<String, String> options = new HashMap<>();
        options.put("code", code);
        options.put("platform", platform);
        if (!TextUtils.isEmpty(appId)) {
            options.put("app_id", appId);
        }
        if (!TextUtils.isEmpty(redirectUri)) {
            options.put("redirect_uri", redirectUri);
        }
        CallbackObserver.subscribe(getApi().getQueryParamsJson(fullUrl, options), callback, lifecycle);
    }

    public static void resetPassword(String path, String account, String verificationCode, String password, String mobileId, int forceFlag, BaseCallback<JsonObject> callback, Lifecycle lifecycle) {
        // The bean is serialized with default Gson settings, which omit null fields, so a null
        // mobileId or password is left out of the body. putPlainJson receives no token.
        Gson gson = new Gson();
        ForgetPasswordBean bean = new ForgetPasswordBean();
        bean.setAccount(account);
        bean.setVerification_code(verificationCode);
        bean.setPassword(password);
        bean.setMobile_id(mobileId);
        bean.setForce_flag(forceFlag);
        String s = gson.toJson(bean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);
        CallbackObserver.subscribe(getApi().putPlainJson(path, body), callback, lifecycle);
    }

    /**
     * Multipart upload of caption, app_id, access_token and device_sn, with the photo in the "file"
     * part under its own name. photo must be non-null, because getName() is called on it.
     */
    public static Observable<JsonObject> observeUploadPhoto(String path, String token, File photo, String caption, String appId, String accessToken, String deviceSn) {
        // OkHttp opens the file only when the body is written, so photo must still exist and be
        // readable when the returned Observable is subscribed, not just when this method runs. The
        // part is always labelled image/jpeg, whatever the file's real format.
        MediaType mediaType = MediaType.parse("image/jpeg");
        RequestBody photoBody = RequestBody.create(mediaType, photo);
        MultipartBody body = new MultipartBody.Builder()
                .addFormDataPart("caption", caption)
                .addFormDataPart("app_id", appId)
                .addFormDataPart("access_token", accessToken)
                .addFormDataPart("device_sn", deviceSn)
                .addFormDataPart("file", photo.getName(), photoBody)
                .build();
        return getApi().postCloseConnection(path, token, body);
    }

    /**
     * Same multipart layout as observeUploadPhoto.
     */
    public static void uploadPhoto(String path, String token, File photo, String caption, String appId, String accessToken, String deviceSn, final BaseCallback<JsonObject> callback, Lifecycle lifecycle) {
        // The body is built exactly as in observeUploadPhoto, and the file is again read only when
        // OkHttp writes the request, after it has been handed to CallbackObserver.
        MediaType mediaType = MediaType.parse("image/jpeg");
        RequestBody photoBody = RequestBody.create(mediaType, photo);
        MultipartBody body = new MultipartBody.Builder()
                .addFormDataPart("caption", caption)
                .addFormDataPart("app_id", appId)
                .addFormDataPart("access_token", accessToken)
                .addFormDataPart("device_sn", deviceSn)
                .addFormDataPart("file", photo.getName(), photoBody)
                .build();
        CallbackObserver.subscribe(getApi().postCloseConnection(path, token, body), callback, lifecycle);
    }

    /**
     * Sends the whole query response back as the body.
     */
    public static void syncSrtConfig(String path, String token, SRTQueryResponse response, final BaseCallback<RemoBaseRespose<ResponseCommon>> callback, Lifecycle lifecycle) {
        // The full JSON is logged under the SRT sync tag before sending, so everything the
        // response object holds appears in the log.
        Gson gson = new Gson();
        String json = gson.toJson(response);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "NET API网络请求  SRT数据同步 参数=" + json);
        CallbackObserver.subscribe(getApi().postSrtSync(path, token, body), callback, lifecycle);
    }

    /**
     * Same shape as syncSrtConfig, for preset data.
     */
    public static void syncPresetOffline(String path, String token, PresetQueryResponse response, final BaseCallback<RemoBaseRespose<ResponseCommon>> callback, Lifecycle lifecycle) {
        // Logged under the preset sync tag rather than the SRT one, and posted through
        // postPresetSync rather than postSrtSync.
        Gson gson = new Gson();
        String s = gson.toJson(response);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);
        UnitTest.logTemp(UnitTest.DATA_SYNC_PRESET, "NET  离线数据同步  预设模式参数=" + s);
        CallbackObserver.subscribe(getApi().postPresetSync(path, token, body), callback, lifecycle);
    }

    public static void modifyAccount(String path, String newAccount, String verificationCode, String token, String mobileId, final BaseCallback<JsonObject> callback, Lifecycle lifecycle) {
        // postBodyThenAuth takes the body before the token, the reverse of most service calls
        // here, so keep that order when editing this call.
        Gson gson = new Gson();
        ModifyAccountBean bean = new ModifyAccountBean();
        bean.setNew_account(newAccount);
        bean.setVerification_code(verificationCode);
        bean.setMobile_id(mobileId);
        String s = gson.toJson(bean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);
        CallbackObserver.subscribe(getApi().postBodyThenAuth(path, body, token), callback, lifecycle);
    }

    public static void uploadFiles(String path, String type, String md5Flag, List<File> files, BaseCallback<UploadListBean> callback, Lifecycle lifecycle) {
        // A null or empty list still sends the request, with no file parts and no token. Each file
        // becomes one part named "files" whose filename is the file's own name, so three files
        // give three parts under the same name, in list order.
        List<MultipartBody.Part> parts = new ArrayList<>();
        if (files != null && files.size() > 0) {
            for (File file : files) {
                // Each part's body is labelled multipart/form-data rather than with the file's own
                // media type.
                MediaType mediaType = MediaType.parse("multipart/form-data");
                RequestBody fileRequestBody = RequestBody.create(mediaType, file);
                MultipartBody.Part part = MultipartBody.Part.createFormData("files", file.getName(), fileRequestBody);
                parts.add(part);
            }
        }
        CallbackObserver.subscribe(getApi().uploadAlbumParts(path, type, md5Flag, parts), callback, lifecycle);
    }

    public static void saveSrtConfig(String path, String token, ConfigSRTBean config, final BaseCallback<RemoBaseRespose<ConfigSRTBean>> callback, Lifecycle lifecycle) {
        // The whole ConfigSRTBean is serialized with Gson and logged; the callback is typed to
        // receive a ConfigSRTBean wrapped in RemoBaseRespose.
        Gson gson = new Gson();
        String s = gson.toJson(config);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);
        UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "NET SRT保存配置 参数=" + s);
        CallbackObserver.subscribe(getApi().postSrtConfig(path, token, body), callback, lifecycle);
    }

    public static void stopKwaiLive(String path, String token, String liveStreamName, String appId, String accessToken, BaseCallback<JsonObject> callback, Lifecycle lifecycle) {
        // The stream is named by liveStreamName, and the platform's app id and access token go in
        // the body while the account token is passed separately. On a fastjson JSONObject,
        // toJSONString gives the same text as toString.
        JSONObject object = new JSONObject();
        object.put("live_stream_name", liveStreamName);
        object.put("app_id", appId);
        object.put("access_token", accessToken);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toJSONString());
        CallbackObserver.subscribe(getApi().postSecureData(path, token, body), callback, lifecycle);
    }

    /**
     * Only the id is logged.
     */
    public static void deleteSrtPattern(String path, String token, long timestamp, int id, final BaseCallback<RemoBaseRespose<ConfigSRTBean>> callback, Lifecycle lifecycle) {
        // This method takes timestamp before id, but deleteSrtEntry receives id before timestamp.
        // A mistaken swap would not always fail to compile, because an int argument widens
        // silently to a long parameter.
        UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "NET SRT模式 删除 参数 =" + id);
        CallbackObserver.subscribe(getApi().deleteSrtEntry(path, token, id, timestamp), callback, lifecycle);
    }

    /**
     * 注册账户
     */
    public static void registerAccount(String path, String verificationCode, String account, String password, String clientType, boolean pushTag, final BaseCallback<JsonObject> callback, Lifecycle lifecycle) {
        // No token is passed. The account fields go through Gson and postHelperJson, so null
        // string fields are left out of the body.
        Gson gson = new Gson();
        RegisterAccountBean bean = new RegisterAccountBean();
        bean.setAccount(account);
        bean.setVerification_code(verificationCode);
        bean.setPassword(password);
        bean.setClient_type(clientType);
        bean.setPush_tag(pushTag);
        String json = gson.toJson(bean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        CallbackObserver.subscribe(getApi().postHelperJson(path, body), callback, lifecycle);
    }

    /**
     * 查询配置
     */
    public static void querySrtConfig(String path, String token, final BaseCallback<RemoBaseRespose<SRTQueryResponse>> callback, Lifecycle lifecycle) {
        // No body is sent. The callback receives an SRTQueryResponse, the same type that
        // syncSrtConfig later sends back whole.
        CallbackObserver.subscribe(getApi().getSrtQueryList(path, token), callback, lifecycle);
    }

    public static void switchSrtPattern(String path, long timestamp, String token, String pattern, int id, boolean delete, final BaseCallback<RemoBaseRespose<ConfigSRTBean>> callback, Lifecycle lifecycle) {
        // With delete false, no action key is written at all. For pattern "p", delete true,
        // timestamp 5 and id 3, the body is
        // {"pattern":"p","action":"delete","latest_update_timestamp":5,"id":3}, since JsonObject
        // keeps insertion order.
        JsonObject object = new JsonObject();
        object.addProperty("pattern", pattern);
        if (delete) {
            object.addProperty("action", "delete");
        }
        object.addProperty("latest_update_timestamp", timestamp);
        object.addProperty("id", id);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        UnitTest.logTemp(UnitTest.DATA_SYNC_SRT, "NET API网络请求  SRT模式切换参数 pattern=" + object.toString());
        CallbackObserver.subscribe(getApi().postSrtQuery(path, token, body), callback, lifecycle);
    }

    public static void modifyUserInfo(String path, String nickname, String role, String gender, String country, long birthDay, String icon, String token, BaseCallback<JsonObject> callback, Lifecycle lifecycle) {
        // icon is passed to setLogo, so it ends up in the bean's logo property. Null string
        // arguments are dropped by Gson's default null handling rather than clearing the server
        // value with null.
        Gson gson = new Gson();
        ModifyUserInfoBean bean = new ModifyUserInfoBean();
        bean.setNickname(nickname);
        bean.setRole(role);
        bean.setGender(gender);
        bean.setCountry(country);
        bean.setBirthday(birthDay);
        bean.setLogo(icon);
        String json = gson.toJson(bean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        CallbackObserver.subscribe(getApi().putAuthorizedUpdate(path, token, body), callback, lifecycle);
    }

    /**
     * 同步推流信息
     */
    public static void createSyncRtmp(String path, String token, String name, String addr, String secret, String deviceSn, final BaseCallback<JsonObject> callback, Lifecycle lifecycle) {
        // The stream name, address, secret and device serial go as one CreateSyncRtmpBean through
        // postAuthorizedAction; null values are omitted by Gson.
        Gson gson = new Gson();
        CreateSyncRtmpBean bean = new CreateSyncRtmpBean();
        bean.setName(name);
        bean.setAddr(addr);
        bean.setSecret(secret);
        bean.setDevice_sn(deviceSn);
        String json = gson.toJson(bean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        CallbackObserver.subscribe(getApi().postAuthorizedAction(path, token, body), callback, lifecycle);
    }

    public static void modifyRtmpWithToken(String path, String token, long id, String name, String addr, String secret, String platform, String desc, boolean updateAddTime, String startTime, String privacy, String googleToken, final BaseCallback<JsonObject> callback, Lifecycle lifecycle) {
        // Sends the same seven fields as modifyRtmp plus start_time, privacy and google_token,
        // through the same putJsonUpdate call. modifyRtmp never calls those three setters on its
        // fresh bean.
        Gson gson = new Gson();
        ModifyRtmpBean bean = new ModifyRtmpBean();
        bean.setId(id);
        bean.setName(name);
        bean.setAddr(addr);
        bean.setSecret(secret);
        bean.setPlatform(platform);
        bean.setDesc(desc);
        bean.setIs_update_add_time(updateAddTime);
        bean.setStart_time(startTime);
        bean.setPrivacy(privacy);
        bean.setGoogle_token(googleToken);
        String json = gson.toJson(bean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        CallbackObserver.subscribe(getApi().putJsonUpdate(path, token, body), callback, lifecycle);
    }

    public static void queryTwitchUserInfo(String path, String token, String twitchToken, String clientId, final BaseCallback<JsonObject> callback, Lifecycle lifecycle) {
        CallbackObserver.subscribe(getApi().getTwitchClientInfo(path, token, twitchToken, clientId), callback, lifecycle);
    }

    public static void loginAccount(String path, String account, String password, String clientType, String verificationCode, String loginType, String mobileId, int forceFlag, final BaseCallback<JsonObject> callback, Lifecycle lifecycle) {
        // With default Gson settings, a null verificationCode or password is left out of the body
        // rather than sent as null. No token is passed, because the request goes through
        // postSimpleJson with the body alone.
        Gson gson = new Gson();
        LoginAccountBean bean = new LoginAccountBean();
        bean.setAccount(account);
        bean.setVerification_code(verificationCode);
        bean.setPassword(password);
        bean.setClient_type(clientType);
        bean.setLogin_type(loginType);
        bean.setMobile_id(mobileId);
        bean.setForce_flag(forceFlag);
        String s = gson.toJson(bean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);
        CallbackObserver.subscribe(getApi().postSimpleJson(path, body), callback, lifecycle);
    }

    public static void queryPresetList(String path, String token, final BaseCallback<RemoBaseRespose<ConfigPresetListBean>> callback, Lifecycle lifecycle) {
        CallbackObserver.subscribe(getApi().getPresetList(path, token), callback, lifecycle);
    }

    public static void queryFacebookGroups(String path, String token, String facebookToken, final BaseCallback<JsonObject> callback, Lifecycle lifecycle) {
        CallbackObserver.subscribe(getApi().getFacebookToken(path, token, facebookToken), callback, lifecycle);
    }

    /**
     * 添加 youtube 数据
     */
    public static void createYoutubeLive(String path, String token, YoutubeLiveParamsBean params, final BaseCallback<YoutubeLiveBean> callback, Lifecycle lifecycle) {

        // Same body and service call as observeYoutubeLive; this variant hands the request to
        // CallbackObserver instead of returning it.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        CallbackObserver.subscribe(getApi().postYoutubeLive(path, token, body), callback, lifecycle);
    }

    public static Observable<YoutubeLiveBean> observeYoutubeLive(String path, String token, YoutubeLiveParamsBean params) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        return getApi().postYoutubeLive(path, token, body);
    }

    /**
     * paths must not be null, because its size is read first. Each entry is wrapped as one item
     * in the file list.
     */
    public static void deleteAlbumFiles(List<String> paths, final BaseCallback<AlbumDeleteResultBean> callback, Lifecycle lifecycle) {
        // The URL is built from AppConfig2.BASE_HTTP on every call and no token is sent. An empty
        // paths list still sends a body whose file list is empty.
        Gson gson = new Gson();
        AlbumDeleteBean request = new AlbumDeleteBean();
        List<AlbumDeleteBean.StarItem> list = new ArrayList<>(paths.size());
        for (String s : paths) {
            list.add(new AlbumDeleteBean.StarItem(s));
        }
        request.setFilelist(list);
        String s = gson.toJson(request);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);
        CallbackObserver.subscribe(getApi().deleteAlbumItems(AppConfig2.BASE_HTTP + "/camera/album/delete", body), callback, lifecycle);
    }

    public static void queryMultiPlatformLive(String path, String countryCode, String token, BaseCallback<LiveMultiPlatformResponse> callback, Lifecycle lifecycle) {
        CallbackObserver.subscribe(getApi().getMultiPlatformLive(path, "tail_air", countryCode, token), callback, lifecycle);
    }

    public static void getTencentAuthKey(String path, final BaseCallback<RemoBaseRespose<AuthorKeyBean>> callback, Lifecycle lifecycle) {
        CallbackObserver.subscribe(getApi().getAuthorKey(path, "tencent"), callback, lifecycle);
    }

    public static void savePushMethods(String path, String token, List<SavePushMethodRequest.PushMethodsBean> pushMethods, boolean saveFlag, final BaseCallback<JsonObject> callback, Lifecycle lifecycle) {
        SavePushMethodRequest request = new SavePushMethodRequest();
        request.setSave_flag(saveFlag);
        request.setPush_methods(pushMethods);
        String json = JSON.toJSONString(request);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        UnitTest.logTemp(UnitTest.MULTI_TAG, "保存平台重复选择参数 =" + json);
        CallbackObserver.subscribe(getApi().postSignedData(path, token, body), callback, lifecycle);
    }

    /**
     * Marks every file by sending path "all" instead of a file list.
     */
    public static void markAllStar(int star, BaseCallback<CollectStarResultBean> callback, Lifecycle lifecycle) {
        // star is passed to the service beside the body, not inside it, so the body is only
        // {"path":"all"}. markStarFiles posts to the same URL but through postCollectStar instead
        // of postCollectStarAlt.
        Gson gson = new Gson();
        JsonObject object = new JsonObject();
        object.addProperty("path", "all");
        String s = gson.toJson(object);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);
        CallbackObserver.subscribe(getApi().postCollectStarAlt(AppConfig2.BASE_HTTP + "/camera/album/markstar", star, body), callback, lifecycle);
    }

    /**
     * Same list rule as deleteAlbumFiles: paths must be non-null and each entry becomes one star
     * item.
     */
    public static void markStarFiles(List<String> paths, int star, BaseCallback<CollectStarResultBean> callback, Lifecycle lifecycle) {
        // As in deleteAlbumFiles, the URL comes from AppConfig2.BASE_HTTP, and star travels beside
        // the body rather than inside it.
        Gson gson = new Gson();
        CollectStarBean request = new CollectStarBean();
        List<CollectStarBean.StarItem> list = new ArrayList<>(paths.size());
        for (String s : paths) {
            list.add(new CollectStarBean.StarItem(s));
        }
        request.setFilelist(list);
        String s = gson.toJson(request);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);
        CallbackObserver.subscribe(getApi().postCollectStar(AppConfig2.BASE_HTTP + "/camera/album/markstar", star, body), callback, lifecycle);
    }

    /**
     * 查询account 信息 有回调
     */
    public static void queryAccountInfo(String path, String token, final BaseCallback<JsonObject> callback, Lifecycle lifecycle) {
        // queryUserInfo is a separate wrapper that calls getAccountInfo; this one calls
        // getUserJson with the same path and token.
        CallbackObserver.subscribe(getApi().getUserJson(path, token), callback, lifecycle);
    }

    public static void fetchAlbumInfo(String type, int index, final BaseCallback<AlbumInfo> callback, Lifecycle lifecycle) {
        // type and index are passed to the service as separate values. The URL is fixed and no
        // token is sent.
        CallbackObserver.subscribe(getApi().getAlbumInfo(AppConfig2.BASE_HTTP + "/camera/album/info", type, index), callback, lifecycle);
    }

    public static void fetchCameraSdkInfo(String path, BaseCallback<CameraRobStatus> callback, Lifecycle lifecycle) {
        // Unlike the album wrappers, the base comes from path: path "B" gives "B/camera/sdk/info",
        // and a path that ends in a slash gives a doubled slash.
        String url = path + "/camera/sdk/info";
        CallbackObserver.subscribe(getApi().getCameraRobStatus(url), callback, lifecycle);
    }

    public static void modifyRtmp(String path, String token, long id, String name, String addr, String secret, String platform, String desc, boolean updateAddTime, final BaseCallback<JsonObject> callback, Lifecycle lifecycle) {
        Gson gson = new Gson();
        ModifyRtmpBean bean = new ModifyRtmpBean();
        bean.setId(id);
        bean.setName(name);
        bean.setAddr(addr);
        bean.setSecret(secret);
        bean.setPlatform(platform);
        bean.setDesc(desc);
        bean.setIs_update_add_time(updateAddTime);
        String json = gson.toJson(bean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        CallbackObserver.subscribe(getApi().putJsonUpdate(path, token, body), callback, lifecycle);
    }

    /**
     * 获取服务配置
     */
    public static void queryDeviceConfig(String path, String token, final BaseCallback<JsonObject> callback, Lifecycle lifecycle) {
        CallbackObserver.subscribe(getApi().getAuthorizedJson(path, token), callback, lifecycle);
    }

    public static void requestVerificationCode(String path, String account, String msgType, String clientType, BaseCallback<ErrorCodeBack> callback, Lifecycle lifecycle) {
        // No token is passed, and the callback is typed to ErrorCodeBack instead of JsonObject.
        Gson gson = new Gson();
        VerificationCodeBean bean = new VerificationCodeBean();
        bean.setAccount(account);
        bean.setMsg_type(msgType);
        bean.setClient_type(clientType);
        String json = gson.toJson(bean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        CallbackObserver.subscribe(getApi().postErrorCode(path, body), callback, lifecycle);
    }

    public static void checkVerificationCode(String path, String account, String msgType, String clientType, String verificationCode, BaseCallback<JsonObject> callback, Lifecycle lifecycle) {
        // Sends the same three fields as requestVerificationCode plus the code itself, but through
        // postNoticeJson and with a JsonObject result.
        Gson gson = new Gson();
        CheckVerificationCodeBean bean = new CheckVerificationCodeBean();
        bean.setAccount(account);
        bean.setMsg_type(msgType);
        bean.setClient_type(clientType);
        bean.setVerification_code(verificationCode);
        String json = gson.toJson(bean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        CallbackObserver.subscribe(getApi().postNoticeJson(path, body), callback, lifecycle);
    }

    public static void fetchYoutubeInfo(String path, String token, String googleToken, final BaseCallback<YoutubeInfo> callback, Lifecycle lifecycle) {
        CallbackObserver.subscribe(getApi().getYoutubeInfo(path, token, googleToken), callback, lifecycle);
    }

    public static void fetchRemoteAlbum(String seek, int offset, int count, String filter, BaseCallback<AlbumRemoteData> callback, Lifecycle lifecycle) {
        // Paging values go to the service in the order seek, offset, count, filter, against the
        // fixed file-list URL and without a token.
        CallbackObserver.subscribeNewThread(getApi().getRemoteAlbum(AppConfig2.BASE_HTTP + "/camera/album/filelist", seek, offset, count, filter), callback, lifecycle);
    }

    public static void fetchKwaiAccessToken(String path, String appId, String appSecret, String code, String grantType, final BaseCallback<JsonObject> callback, Lifecycle lifecycle) {
        // Same argument shape as fetchYoutubeAccessToken, with code in third position and
        // grantType last, but routed through getPlatformList.
        CallbackObserver.subscribe(getApi().getPlatformList(path, appId, appSecret, code, grantType), callback, lifecycle);
    }

    public static void queryFacebookTimeline(String path, String token, String facebookToken, String targetId, String type, final BaseCallback<JsonObject> callback, Lifecycle lifecycle) {
        CallbackObserver.subscribe(getApi().getPlatformInfo(path, token, facebookToken, targetId, type), callback, lifecycle);
    }

    public static void fetchYoutubeStatus(String path, String token, String broadcastId, String googleToken, final BaseCallback<YoutubeLiveStatus> callback, Lifecycle lifecycle) {
        CallbackObserver.subscribe(getApi().getYoutubeLiveStatus(path, token, broadcastId, googleToken), callback, lifecycle);
    }

    public static void fetchAlbumGroups(int offset, int count, String path, BaseCallback<AlbumGroupList> callback, Lifecycle lifecycle) {
        // The parameter named path is not the request URL: it is forwarded last as a value, while
        // the URL is the fixed group-list endpoint. offset comes first here, while
        // fetchRemoteAlbum starts with seek.
        CallbackObserver.subscribeNewThread(getApi().getAlbumGroups(AppConfig2.BASE_HTTP + "/camera/album/grouplist", offset, count, path), callback, lifecycle);
    }

    public static void queryUserInfo(String path, String token, final BaseCallback<JsonObject> callback, Lifecycle lifecycle) {
        CallbackObserver.subscribe(getApi().getAccountInfo(path, token), callback, lifecycle);
    }


    /**
     * Identical to startFacebookLive apart from logging the JSON first; path decides which server
     * operation the shared postVerifyJson call performs.
     */
    public static void createFacebookChannel(String path, String token, FbLiveParamsBean params, final BaseCallback<JsonObject> callback, Lifecycle lifecycle) {
        String json = new Gson().toJson(params);
        UnitTest.logTemp(UnitTest.MULTI_TAG, "测试请求 =" + json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        CallbackObserver.subscribe(getApi().postVerifyJson(path, token, body), callback, lifecycle);
    }

    public static Observable<JsonObject> observePlatformToken(String path, String token, String platform, String clientId) {
        Map<String, String> options = new HashMap<>();
        options.put("platform", platform);
        if (!TextUtils.isEmpty(clientId)) {
            options.put("client_id", clientId);
        }
        return getApi().getQueryMapJson(path, token, options);
    }

    public static void queryFacebookPages(String path, String token, String facebookToken, BaseCallback<JsonObject> callback, Lifecycle lifecycle) {
        CallbackObserver.subscribe(getApi().getFacebookInfo(path, token, facebookToken), callback, lifecycle);
    }

    /**
     * dependDeviceVersion and version are left out when empty. Product and OS name are fixed, and the URL comes from
     * LiveConstants.
     */
    public static void checkAppUpgrade(String branch, String dependDeviceVersion, String version, final BaseCallback<AppUpgradeBean> callback, Lifecycle lifecycle) {
        // Only branch and the two optional versions vary between calls. For example, a null
        // dependDeviceVersion with version "x" gives four keys: product, branch, os_platform_name
        // and version.
        JsonObject json = new JsonObject();
        json.addProperty("product", "Obsbot_Tail_Air");
        json.addProperty("branch", branch);
        json.addProperty("os_platform_name", "Android");
        if (!TextUtils.isEmpty(dependDeviceVersion)) {
            json.addProperty("depend_device_version", dependDeviceVersion);
        }
        if (!TextUtils.isEmpty(version)) {
            json.addProperty("version", version);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        CallbackObserver.subscribe(getApi().postUpgradeCheck(LiveConstants.CHECK_APP_VERSION(), body), callback, lifecycle);
    }

    /**
     * Only open_state is sent in the body.
     */
    public static void toggleSrtState(String path, String token, boolean open, final BaseCallback<RemoBaseRespose<ConfigSRTBean>> callback, Lifecycle lifecycle) {
        JsonObject object = new JsonObject();
        object.addProperty("open_state", open);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        UnitTest.logTemp(UnitTest.MULTI_TAG, "SRT开关切换参数 pattern=" + object.toString());
        CallbackObserver.subscribe(getApi().postSrtUpdate(path, token, body), callback, lifecycle);
    }

    public static void loginThirdPlatform(String path, ThirdPlatformsLoginBean loginBean, final BaseCallback<JsonObject> callback, Lifecycle lifecycle) {
        // The whole login bean is logged before sending and then posted without a token.
        Gson gson = new Gson();
        String json = gson.toJson(loginBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        UnitTest.logTemp(UnitTest.MULTI_TAG, "第三方登录参数 = " + json);
        CallbackObserver.subscribe(getApi().postSimpleBody(path, body), callback, lifecycle);
    }

    public static void unbindThirdPlatform(String path, String platform, String token, final BaseCallback<JsonObject> callback, Lifecycle lifecycle) {
        UnitTest.logTemp(UnitTest.MULTI_TAG, "三方解绑平台 = " + platform);
        // the server expects "wechat" instead of the localized platform name
        String platformName = "微信".equals(platform) ? "wechat" : platform;
        // Any other value, including null, passes through unchanged, because equals is called on
        // the literal rather than on platform.
        CallbackObserver.subscribe(getApi().deletePlatformBinding(path, token, platformName), callback, lifecycle);
    }

    public static void savePresetConfig(String path, Long timestamp, String token, ConfigPresetBean preset, final BaseCallback<RemoBaseRespose<ConfigPresetBean>> callback, Lifecycle lifecycle) {
        JsonObject object = new JsonObject();
        object.addProperty("pattern_no", preset.getPattern_no());
        object.addProperty("name", preset.getName());
        // config_json is JSON text that fastjson builds from the whole preset, pretty-printed,
        // with the preset's own config_json property filtered out. It is then stored as a string,
        // so its quotes and newlines are escaped inside the outer body.
        object.addProperty("config_json", JSON.toJSONString(preset,
                (PropertyFilter) (source, name, value) -> shouldSerializeField(source, name, value),
                SerializerFeature.PrettyFormat));
        // pattern_no, name and id are read straight from the preset, so each one appears both here
        // and inside the config_json text.
        object.addProperty("id", preset.getId());
        // A null timestamp is written as JSON null, because Gson adds JsonNull for a null Number. A
        // null preset throws before any request is made.
        object.addProperty("latest_update_timestamp", timestamp);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        UnitTest.logTemp(UnitTest.DATA_SYNC_PRESET, " 预设模式保存 参数=" + object.toString());
        CallbackObserver.subscribe(getApi().postPresetConfig(path, token, body), callback, lifecycle);
    }

    /**
     * fastjson calls this once for each property while serializing the preset, and returning false
     * skips that property. Only the name is checked, so a property called config_json is dropped
     * whatever its value or owner, and every other property is kept. Without this filter, the
     * preset's earlier config_json text would be nested inside the new one.
     */
    public static boolean shouldSerializeField(Object object, String name, Object value) {
        if ("config_json".equals(name)) {
            // 如果属性名为 config_json，则返回 false 表示不转换成 JSON
            return false;
        } else {
            // 否则返回 true 表示正常转换成 JSON
            return true;
        }
    }

    public static void savePlatformToken(String path, String token, String platformToken, String platform, String refreshToken, String openId, String clientId, BaseCallback<JsonObject> callback, Lifecycle lifecycle) {
        // As in deletePlatformToken, the bearer prefix is added here and the caller passes the bare
        // token. The other token-taking methods pass their token through unchanged.
        String authorization = "Bearer " + token;
        // fastjson omits null values here, so a null refreshToken, openId or clientId leaves that
        // key out instead of sending null.
        JSONObject object = new JSONObject();
        object.put("platform_token", platformToken);
        object.put("platform", platform);
        object.put("platform_refresh_token", refreshToken);
        object.put("open_id", openId);
        object.put("client_id", clientId);
        UnitTest.logTemp("保存第三方平台token client_id=" + clientId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        CallbackObserver.subscribe(getApi().postDeviceData(path, authorization, body), callback, lifecycle);
    }

    public static void saveLastSelectPlatform(String path, String token, String platform, BaseCallback<LiveMultiPlatformResponse> callback, Lifecycle lifecycle) {
        // Posted through postMultiPlatformConfig with the fixed app_type. This is a Gson
        // JsonObject, so a null platform is sent as JSON null.
        JsonObject object = new JsonObject();
        object.addProperty("platform", platform);
        object.addProperty("app_type", "tail_air");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        CallbackObserver.subscribe(getApi().postMultiPlatformConfig(path, token, body), callback, lifecycle);
    }

    public static void queryUploadedFiles(String path, String token, QueryUploadedFilesListBean query, BaseCallback<SecondResponseBean> callback, Lifecycle lifecycle) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(query));
        // The log prints the query object's toString, not the JSON that is sent, so the two can
        // differ.
        UnitTest.logTemp(UnitTest.MULTI_TAG, "查询已上传文件列表 = " + query);
        CallbackObserver.subscribe(getApi().postSecondLogin(path, token, body), callback, lifecycle);
    }

    /**
     * json is the complete JSON request text, sent as is without parsing. It must already be valid
     * JSON for the declared content type.
     */
    public static void uploadRawApi(String path, String token, String json, final BaseCallback<JsonObject> callback, Lifecycle lifecycle) {
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, json);
        CallbackObserver.subscribe(getApi().postDataJson(path, token, body), callback, lifecycle);
    }
}
