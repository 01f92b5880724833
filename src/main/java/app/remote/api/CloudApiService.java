/*
 * Declares a Retrofit service in which each method describes one HTTP call to a URL that the
 * caller passes through @Url. Endpoint paths therefore live with the callers, not here. Requests
 * are built from annotated parameters: query strings, form fields, caller-built RequestBody
 * payloads, multipart parts, and an Authorization header whose full value the caller supplies.
 * Each method returns an RxJava Observable, and with the usual RxJava call adapter a request is
 * sent only when subscribed, once per subscription. Responses are converted by the Retrofit
 * instance's converter, either to a raw JsonObject that callers read field by field or to typed
 * beans, some wrapped in RemoBaseRespose.
 */
package app.remote.api;

import com.google.gson.JsonObject;
import com.pelbero.obsbot.database.entity.ConfigPresetBean;
import com.pelbero.obsbot.database.entity.ConfigSRTBean;
import com.pelbero.obsbot.database.entity.ResponseCommon;
import com.pelbero.obsbot.database.entity.SRTQueryResponse;
import com.pelbero.obsbot.remocontract.entity.login.ErrorCodeBack;
import com.pelbero.obsbot.remocontract.entity.login.NotifyMessage;
import com.pelbero.obsbot.remocontract.entity.login.SecondResponseBean;
import com.pelbero.obsbot.remocontract.entity.pusher.kwai.KwaiLiveStateBean;
import com.pelbero.obsbot.remocontract.entity.pusher.twitch.TwitchToken;
import com.pelbero.obsbot.remocontract.entity.pusher.twitch.TwitchTokenCheckBean;
import com.pelbero.obsbot.remocontract.entity.pusher.youtube.YoutubeInfo;
import com.pelbero.obsbot.remocontract.entity.pusher.youtube.YoutubeLiveBean;
import com.pelbero.obsbot.remocontract.entity.pusher.youtube.YoutubeLiveStatus;
import com.pelbero.obsbot.start.biz.appUpgrade.AppUpgradeBean;
import com.pelbero.obsbot.start.biz.firmware.FirmwareBean;
import com.pelbero.obsbot.start.entity.AuthorKeyBean;
import com.pelbero.obsbot.start.entity.CameraRobStatus;
import com.pelbero.obsbot.start.entity.CollectStarResultBean;
import com.pelbero.obsbot.start.ui.album.entity.AlbumDeleteResultBean;
import com.pelbero.obsbot.start.ui.album.entity.AlbumGroupList;
import com.pelbero.obsbot.start.ui.album.entity.AlbumInfo;
import com.pelbero.obsbot.start.ui.album.entity.AlbumRemoteData;
import com.pelbero.obsbot.start.ui.album.entity.UploadListBean;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.ConfigPresetListBean;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.LiveMultiPlatformResponse;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.LivePlatformConfigResponse;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.RemoBaseRespose;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface CloudApiService {
    @FormUrlEncoded
    @POST
    Observable<TwitchToken> postTwitchToken(@Url String url, @Field("client_id") String client_id,
                                            @Field("client_secret") String client_secret,
                                            @Field("code") String authorizationCode,
                                            @Field("grant_type") String grantType,
                                            @Field("redirect_uri") String redirect_uri);

    /**
     * Uses the same form encoding as postTwitchToken, but sends refresh_token where that call
     * sends code and redirect_uri.
     */
    @FormUrlEncoded
    @POST
    Observable<TwitchToken> refreshTwitchToken(@Url String url, @Field("client_id") String client_id,
                                               @Field("client_secret") String client_secret,
                                               @Field("grant_type") String grantType,
                                               @Field("refresh_token") String refresh_token);

    /**
     * The Authorization value is sent exactly as given, so the caller adds any scheme prefix. The
     * token also goes in the twitch_token query parameter.
     */
    @GET
    Observable<JsonObject> getTwitchClientInfo(@Url String url, @Header("Authorization") String bearer,
                                               @Query("twitch_token") String bearerToken,
                                               @Query("client_id") String clientId);

    /**
     * Sends nothing but the header, and parses the response straight into TwitchTokenCheckBean.
     */
    @GET
    Observable<TwitchTokenCheckBean> checkTwitchToken(@Url String url, @Header("Authorization") String bearer);

    /**
     * Every value goes in the query string of a GET. Retrofit URL-encodes each value, so a title
     * with spaces arrives encoded, and it leaves out any parameter whose value is null.
     */
    @GET
    Observable<JsonObject> getTwitchLiveSetup(@Url String url, @Header("Authorization") String bearer,
                                              @Query("twitch_token") String bearerToken,
                                              @Query("title") String title,
                                              @Query("device_sn") String sn,
                                              @Query("timezone") String timezone,
                                              @Query("client_id") String clientId);

    /**
     * The app credentials and the code go in the query string, since a GET has no body.
     */
    @GET
    Observable<JsonObject> getYoutubeAccessToken(@Url String url, @Query("app_id") String app_id,
                                                 @Query("app_secret") String app_secret, @Query("code") String code,
                                                 @Query("grant_type") String grant_type);

    /**
     * Has the same shape as getYoutubeAccessToken, with refresh_token in place of code.
     */
    @GET
    Observable<JsonObject> getRefreshedToken(@Url String url, @Query("app_id") String app_id,
                                             @Query("app_secret") String app_secret,
                                             @Query("refresh_token") String refresh_token,
                                             @Query("grant_type") String grant_type);

    /**
     * This DELETE carries no body; the broadcast id and the token go in the query string.
     */
    @DELETE
    Observable<JsonObject> deleteYoutubeBroadcast(@Url String url, @Header("Authorization") String bearer,
                                                  @Query("live_broad_cast_id") String live_broad_cast_id,
                                                  @Query("google_token") String google_token);

    @GET
    Observable<YoutubeInfo> getYoutubeInfo(@Url String url, @Header("Authorization") String bearer,
                                           @Query("google_token") String token);

    @GET
    Observable<YoutubeLiveStatus> getYoutubeLiveStatus(@Url String url, @Header("Authorization") String bearer,
                                                       @Query("live_broad_cast_id") String live_broad_cast_id,
                                                       @Query("google_token") String google_token);

    /**
     * The caller builds the RequestBody, so its media type and encoding are set there, not by this
     * interface.
     */
    @POST
    Observable<YoutubeLiveBean> postYoutubeLive(@Url String url, @Header("Authorization") String bearer,
                                                @Body RequestBody body);

    /**
     * Sends the body with no Authorization header at all.
     */
    @POST
    Observable<JsonObject> postPlainJson(@Url String url, @Body RequestBody body);

    /**
     * Many POST methods from here on share the parameters url, Authorization header and body, and
     * differ only in name. Such methods send identical requests, so the URL alone decides what the
     * server does.
     */
    @POST
    Observable<JsonObject> postAuthorizedJson(@Url String url, @Header("Authorization") String bearer,
                                              @Body RequestBody body);

    @GET
    Observable<JsonObject> getAuthorizedJson(@Url String url, @Header("Authorization") String bearer);

    /**
     * A PUT with the same header-and-body shape as the POSTs around it.
     */
    @PUT
    Observable<JsonObject> putJsonUpdate(@Url String url, @Header("Authorization") String bearer,
                                         @Body RequestBody body);

    @POST
    Observable<JsonObject> postStatusJson(@Url String url, @Header("Authorization") String bearer,
                                          @Body RequestBody body);

    @POST
    Observable<JsonObject> postOrderJson(@Url String url, @Header("Authorization") String bearer,
                                         @Body RequestBody body);

    @POST
    Observable<JsonObject> postSimpleJson(@Url String url, @Body RequestBody body);

    /**
     * Parses the response into KwaiLiveStateBean. getAccessTokenJson below sends the same request
     * but returns the raw JsonObject.
     */
    @GET
    Observable<KwaiLiveStateBean> getKwaiLiveState(@Url String url,
                                                   @Header("Authorization") String bearer,
                                                   @Query("app_id") String app_id,
                                                   @Query("access_token") String access_token);

    @GET
    Observable<JsonObject> getAccessTokenJson(@Url String url,
                                              @Header("Authorization") String bearer,
                                              @Query("app_id") String app_id,
                                              @Query("access_token") String access_token);

    @POST
    Observable<JsonObject> postSecureData(@Url String url, @Header("Authorization") String bearer,
                                          @Body RequestBody body);

    /**
     * The header is declared last here, which does not change the request, because Retrofit places
     * each value by its annotation, not by its position.
     */
    @GET
    Observable<JsonObject> getDeviceCountry(@Url String url, @Query("device_sn") String device_sn,
                                            @Query("country_code") String country_code,
                                            @Header("Authorization") String bearer);

    @GET
    Observable<JsonObject> getDeviceInfo(@Url String url, @Query("app_type") String app_type,
                                         @Query("device_sn") String device_sn,
                                         @Header("Authorization") String bearer);

    @GET
    Observable<JsonObject> getFacebookToken(@Url String url, @Header("Authorization") String bearer,
                                            @Query("facebook_token") String code);

    @GET
    Observable<JsonObject> getFacebookTarget(@Url String url, @Header("Authorization") String bearer,
                                             @Query("facebook_token") String code,
                                             @Query("target_id") String target_id, @Query("type") String type);

    @GET
    Observable<JsonObject> getFacebookInfo(@Url String url, @Header("Authorization") String bearer,
                                           @Query("facebook_token") String code);

    /**
     * Sets Content-Type as an explicit header on a GET that has no body. Passing null leaves the
     * header out.
     */
    @GET
    Observable<JsonObject> getFacebookPlatformLink(@Url String url,
                                                   @Header("Content-Type") String Content_Type,
                                                   @Header("Authorization") String bearer,
                                                   @Query("platform") String platform,
                                                   @Query("facebook_token") String code);

    @POST
    Observable<JsonObject> postDeviceData(@Url String url, @Header("Authorization") String bearer,
                                          @Body RequestBody body);

    @PUT
    Observable<JsonObject> putAuthorizedUpdate(@Url String url, @Header("Authorization") String bearer,
                                               @Body RequestBody body);

    @POST
    Observable<JsonObject> postVerifyJson(@Url String url, @Header("Authorization") String bearer, @Body RequestBody body);

    @POST
    Observable<JsonObject> postHelperJson(@Url String url, @Body RequestBody body);

    /**
     * Deletes by union_id in the query string; deletePlatformLink and deleteById differ only in
     * the query name.
     */
    @DELETE
    Observable<JsonObject> deleteUnionBinding(@Url String url, @Header("Authorization") String bearer,
                                              @Query("union_id") String id);

    @DELETE
    Observable<JsonObject> deletePlatformLink(@Url String url, @Header("Authorization") String bearer,
                                              @Query("platform") String id);

    @DELETE
    Observable<JsonObject> deleteById(@Url String url, @Header("Authorization") String bearer,
                                      @Query("id") String id);

    /**
     * Sends the same request as getUserJson: only the URL and the Authorization header.
     */
    @GET
    Observable<JsonObject> getAccountInfo(@Url String url, @Header("Authorization") String bearer);

    @GET
    Observable<JsonObject> getUserJson(@Url String url, @Header("Authorization") String bearer);

    /**
     * The body is declared before the header, but the request is built exactly as it is for
     * postDataJson.
     */
    @POST
    Observable<JsonObject> postBodyThenAuth(@Url String url, @Body RequestBody body,
                                            @Header("Authorization") String bearer);

    @POST
    Observable<JsonObject> postDataJson(@Url String url, @Header("Authorization") String bearer,
                                        @Body RequestBody body);

    @POST
    Observable<JsonObject> postSignedData(@Url String url, @Header("Authorization") String bearer,
                                          @Body RequestBody body);

    /**
     * Sends no Authorization header, query or body, so the whole request is the URL.
     */
    @GET
    Observable<CameraRobStatus> getCameraRobStatus(@Url String url1);

    @POST
    Observable<JsonObject> postTokenJson(@Url String url, @Header("Authorization") String bearer,
                                         @Body RequestBody body);

    @POST
    Observable<JsonObject> postSimpleBody(@Url String url, @Body RequestBody body);

    @POST
    Observable<JsonObject> postRequestJson(@Url String url,
                                           @Header("Authorization") String bearer,
                                           @Body RequestBody body);

    @POST
    Observable<JsonObject> postAuthorizedAction(@Url String url, @Header("Authorization") String bearer,
                                                @Body RequestBody body);

    @POST
    Observable<JsonObject> postAuthorizedRequest(@Url String url, @Header("Authorization") String bearer,
                                                 @Body RequestBody body);

    @POST
    Observable<JsonObject> postAuthorizedCommand(@Url String url, @Header("Authorization") String bearer,
                                                 @Body RequestBody body);

    @GET
    Observable<JsonObject> getQueryMapJson(@Url String url, @Header("Authorization") String bearer,
                                           @QueryMap Map<String, String> map);

    /**
     * Follows the same map rules as getQueryMapJson, without the Authorization header.
     */
    @GET
    Observable<JsonObject> getQueryParamsJson(@Url String url, @QueryMap Map<String, String> map);

    /**
     * Returns a typed LiveMultiPlatformResponse. The body parameter is named config, but it
     * accepts any RequestBody.
     */
    @POST
    Observable<LiveMultiPlatformResponse> postLiveStart(@Url String url, @Header("Authorization") String bearer,
                                                        @Body RequestBody config);

    @Headers({"Connection:close"})
    @POST
    Observable<JsonObject> postCloseConnection(@Url String url, @Header("Authorization") String bearer, @Body RequestBody body);

    @POST
    Observable<LiveMultiPlatformResponse> postLiveConfig(@Url String url, @Header("Authorization") String bearer,
                                                         @Body RequestBody config);

    @POST
    Observable<LiveMultiPlatformResponse> postMultiPlatformConfig(@Url String url, @Header("Authorization") String bearer,
                                                                  @Body RequestBody config);

    /**
     * A GET variant that puts app_type and country_code in the query string and returns the same
     * typed response as the POST live calls.
     */
    @GET
    Observable<LiveMultiPlatformResponse> getMultiPlatformLive(@Url String url,
                                                               @Query("app_type") String app_type,
                                                               @Query("country_code") String country_code,
                                                               @Header("Authorization") String bearer);

    @POST
    Observable<LiveMultiPlatformResponse> postMultiPlatformLive(@Url String url, @Header("Authorization") String bearer,
                                                                @Body RequestBody body);

    /**
     * Sends the same query and header as getMultiPlatformLive, but converts the response to
     * LivePlatformConfigResponse.
     */
    @GET
    Observable<LivePlatformConfigResponse> getLivePlatformConfig(@Url String url,
                                                                 @Query("app_type") String app_type,
                                                                 @Query("country_code") String country_code,
                                                                 @Header("Authorization") String bearer);

    /**
     * Retrofit reads the full generic type RemoBaseRespose<ConfigPresetListBean> from this
     * declared return type and hands it to the converter.
     */
    @GET
    Observable<RemoBaseRespose<ConfigPresetListBean>> getPresetList(@Url String url,
                                                                    @Header("Authorization") String bearer);


    @POST
    Observable<RemoBaseRespose<ConfigSRTBean>> postSrtConfig(@Url String url, @Header("Authorization") String bearer,
                                                             @Body RequestBody body);

    /**
     * The int id and the long timestamp are turned into strings by default conversion, so id 7
     * with timestamp 42 becomes id=7&latest_update_timestamp=42.
     */
    @DELETE
    Observable<RemoBaseRespose<ConfigSRTBean>> deleteSrtEntry(@Url String url, @Header("Authorization") String bearer,
                                                              @Query("id") int id, @Query("latest_update_timestamp") long latest_update_timestamp);

    @POST
    Observable<RemoBaseRespose<ConfigSRTBean>> postSrtUpdate(@Url String url, @Header("Authorization") String bearer,
                                                             @Body RequestBody body);

    @POST
    Observable<RemoBaseRespose<ConfigSRTBean>> postSrtQuery(@Url String url, @Header("Authorization") String bearer,
                                                            @Body RequestBody body);


    /**
     * Sends only the URL and the header, and parses the reply into the wrapped SRTQueryResponse.
     */
    @GET
    Observable<RemoBaseRespose<SRTQueryResponse>> getSrtQueryList(@Url String url, @Header("Authorization") String bearer);


    /**
     * postCommonResponse and postCommonResult have the same signature, so they send the same
     * request.
     */
    @POST
    Observable<RemoBaseRespose<ResponseCommon>> postCommonResponse(@Url String url, @Header("Authorization") String bearer,
                                                                   @Body RequestBody requestBody);


    @POST
    Observable<RemoBaseRespose<ResponseCommon>> postCommonResult(@Url String url, @Header("Authorization") String bearer,
                                                                 @Body RequestBody requestBody);

    @POST
    Observable<RemoBaseRespose<ConfigPresetBean>> postPresetConfig(@Url String url, @Header("Authorization") String bearer,
                                                                   @Body RequestBody body);


    /**
     * Sends no Authorization header; only the type query parameter goes with the URL.
     */
    @GET
    Observable<RemoBaseRespose<AuthorKeyBean>> getAuthorKey(@Url String url, @Query("type") String type);

    /**
     * index is an int query parameter, written in decimal.
     */
    @GET
    Observable<AlbumInfo> getAlbumInfo(@Url String url, @Query("type") String type, @Query("index") int index);

    /**
     * offset and count page through the groups, and path is URL-encoded as a query value.
     */
    @GET
    Observable<AlbumGroupList> getAlbumGroups(@Url String url, @Query("offset") int offset, @Query("count") int count, @Query("path") String path);

    /**
     * star goes in the query string, while the image is the raw request body whose media type the
     * caller sets.
     */
    @POST
    Observable<CollectStarResultBean> postCollectStar(@Url String url, @Query("star") int star, @Body RequestBody imageFile);

    /**
     * Has the same signature as postCollectStar and builds the same kind of request.
     */
    @POST
    Observable<CollectStarResultBean> postCollectStarAlt(@Url String url, @Query("star") int star, @Body RequestBody imageFile);

    @Multipart
    @POST
    Observable<UploadListBean> uploadAlbumParts(@Url String url, @Query("type") String type, @Query("md5_flag") String md5_flag, @Part List<MultipartBody.Part> parts);


    /**
     * Deletion is sent as a POST with a body, not as an HTTP DELETE.
     */
    @POST
    Observable<AlbumDeleteResultBean> deleteAlbumItems(@Url String url, @Body RequestBody body);


    /**
     * Pages with offset and count alongside seek and filter. A null seek or filter is left out of
     * the URL.
     */
    @GET
    Observable<AlbumRemoteData> getRemoteAlbum(@Url String url,
                                               @Query("seek") String seek,
                                               @Query("offset") int offset,
                                               @Query("count") int count,
                                               @Query("filter") String filter);

    /**
     * The upgrade check sends only a body, with no Authorization header.
     */
    @POST
    Observable<AppUpgradeBean> postUpgradeCheck(@Url String url, @Body RequestBody body);

    /**
     * Also sends no header, and parses the reply into FirmwareBean.
     */
    @POST
    Observable<FirmwareBean> postFirmwareInfo(@Url String url, @Body RequestBody body);

    /**
     * A PUT that has no Authorization header.
     */
    @PUT
    Observable<JsonObject> putPlainJson(@Url String url, @Body RequestBody body);

    /**
     * Parses the response into SecondResponseBean instead of a raw JsonObject.
     */
    @POST
    Observable<SecondResponseBean> postSecondLogin(@Url String url, @Header("Authorization") String bearer,
                                                   @Body RequestBody body);

    /**
     * lan and status are both string query parameters; either is left out when null.
     */
    @GET
    Observable<NotifyMessage> getNotifyMessage(@Url String url, @Query("lan") String lan, @Query("status") String status);

    /**
     * Sends no Authorization header and parses the reply into ErrorCodeBack.
     */
    @POST
    Observable<ErrorCodeBack> postErrorCode(@Url String url, @Body RequestBody body);

    @POST
    Observable<JsonObject> postNoticeJson(@Url String url, @Body RequestBody body);

    /**
     * Sends the same request as deletePlatformLink: a platform query plus the header.
     */
    @DELETE
    Observable<JsonObject> deletePlatformBinding(@Url String url, @Header("Authorization") String bearer,
                                                 @Query("platform") String platform);

    /**
     * Has the same shape as getAccessTokenJson and getKwaiLiveState; only the result type differs
     * from the latter.
     */
    @GET
    Observable<JsonObject> getAccessTokenInfo(@Url String url, @Header("Authorization") String bearer,
                                              @Query("app_id") String app_id,
                                              @Query("access_token") String access_token);

    /**
     * Sends the same request as getFacebookTarget.
     */
    @GET
    Observable<JsonObject> getPlatformInfo(@Url String url, @Header("Authorization") String bearer,
                                           @Query("facebook_token") String code,
                                           @Query("target_id") String target_id, @Query("type") String type);

    /**
     * Has the same shape as getYoutubeAccessToken, with app credentials and the code in the query
     * string.
     */
    @GET
    Observable<JsonObject> getPlatformList(@Url String url, @Query("app_id") String app_id,
                                           @Query("app_secret") String app_secret, @Query("code") String code,
                                           @Query("grant_type") String grant_type);

    @POST
    Observable<JsonObject> postActivateCode(@Url String url, @Header("Authorization") String bearer,
                                            @Body RequestBody body);

    @POST
    Observable<JsonObject> postDataPayload(@Url String url, @Header("Authorization") String bearer,
                                           @Body RequestBody body);

    /**
     * Returns the same wrapped ResponseCommon as postCommonResponse.
     */
    @POST
    Observable<RemoBaseRespose<ResponseCommon>> postPresetSync(@Url String url, @Header("Authorization") String bearer,
                                                               @Body RequestBody body);

    /**
     * Has the same signature as postPresetSync, so only the URL tells the two calls apart.
     */
    @POST
    Observable<RemoBaseRespose<ResponseCommon>> postSrtSync(@Url String url, @Header("Authorization") String bearer,
                                                            @Body RequestBody body);
}
