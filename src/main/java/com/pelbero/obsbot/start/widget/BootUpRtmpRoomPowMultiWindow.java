/*
 * Shows a side popup listing the RTMP rooms of one boot-up live platform slot and lets the user
 * switch each room on or off for that slot. The constructor looks up the slot's settings entry by
 * index, builds the popup and registers on the event bus. Each show runs syncLiveRooms, which
 * either renders the cached list or first fetches and stores a platform token from the server. A
 * row click sends an add or delete request through LiveBootupManager and flips the row's chosen
 * flag on success. A BOOT_UP_PLATFORM_SELECT_NOTIFY event re-reads the entry and refreshes the
 * adapter, and dismissing the popup unregisters from the bus.
 */
package com.pelbero.obsbot.start.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelbero.obsbot.base.adapter.GenericBaseAdapter;
import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.remocontract.entity.login.ErrorCodeBack;
import com.pelbero.obsbot.remocontract.entity.login.UserLoginTokenBean;
import com.pelbero.obsbot.remocontract.entity.pusher.kwai.KwaiTokenBean;
import com.pelbero.obsbot.remocontract.entity.pusher.twitch.TwitchToken;
import com.pelbero.obsbot.start.account.AccountManager;
import com.pelbero.obsbot.start.entity.BootUpLiveBean;
import com.pelbero.obsbot.start.entity.PlatformToken;
import com.pelbero.obsbot.start.ui.rtmprecord.LiveConstants;
import com.pelbero.obsbot.start.ui.rtmprecord.facebook.FaceBookToken;
import com.pelbero.obsbot.start.ui.rtmprecord.facebook.FacebookConstants;
import com.pelbero.obsbot.start.ui.rtmprecord.kwai.KuaiShouConfig;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.BootUpResponseBean;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.LiveBootupManager;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.LiveCommonEvent;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.LiveDataManager;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.LiveMultiPlatformResponse;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.PlatformsBean;
import com.pelbero.obsbot.start.ui.rtmprecord.rtmp.RtmpRcyDecoration;
import com.pelbero.obsbot.start.ui.rtmprecord.token.AuthToken;
import com.pelbero.obsbot.start.ui.rtmprecord.twitch.TwitchConstants;
import com.pelbero.obsbot.start.ui.rtmprecord.youtube.YoutubeConstants;
import com.pelbero.obsbot.start.widget.custom.CustomPopupWindow;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.BootUpLiveRoomSelectBinding;
import com.solvevio.core.content.LiveStringBean;

import subscribe.EventSubscribe;
import app.login.ApiUrls;
import errors.ErrorHandler;
import eventbus.LiveEventBus;
import bus.EventBusHelper;
import logging.Logger;
import app.network.BaseCallback;
import app.remote.api.RemoteApi;
import app.config.PreferenceStore;
import handler.MainThreadHandler;
import toast.ToastUtils;
import app.util2.AppConfig2;
import app.util2.NetworkUtils;
import app.util2.NullUtils;
import app.util2.TypefaceUtils;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * One instance serves one platform slot, keyed by index; the popup and its binding are built once
 * in the constructor and reused for every show.
 */
public class BootUpRtmpRoomPowMultiWindow {
    private static final String TAG = "BootUpRtmpRoomPowWindow";
    private PopupWindow popupWindow;
    private BootUpLiveRoomSelectBinding bootUpLiveRoomSelectBinding;
    private RoomSelectAdapter adapter;
    private String currentPlatName;
    private BackListener backListener;
    /**
     * Key used both to test membership in LiveDataManager's platform list and to fetch the entry
     * from LiveBootupManager's settings map; it is read again on every refresh event.
     */
    private String index;
    /**
     * Entry whose rtmp list is displayed; it and currentPlatName stay null when index is not in
     * the live platform list, and upDateText may replace both later.
     */
    private BootUpResponseBean.RtmpInfosBean currentBean;

    /**
     * The listener is only called from the back icon, and always with a null bean.
     */
    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    /**
     * The popup already exists once the constructor returns, so the guard only matters if it was
     * never built; a null dismissListener is accepted and the wrapper then only unregisters from
     * the bus.
     */
    public void setDismissListener(PopupWindow.OnDismissListener dismissListener) {
        if (!NullUtils.isNull(popupWindow)) {
            popupWindow.setOnDismissListener(() -> {
                EventBusHelper.unregister(this);
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            });
        }
    }

    /**
     * Every show re-runs the sync, so the list reflects the current network, login and token
     * state; Gravity.START with zero offsets anchors the popup to the left edge of the window
     * holding view.
     */
    public void showPopupWindow(View view) {
        if (!NullUtils.isNull(popupWindow)) {
            syncDeviceState();
            popupWindow.showAtLocation(view, Gravity.START, 0, 0);
        }
    }

    /**
     * Same as the single-argument show, but moves the popup right by the given x offset.
     */
    public void showPopupWindow(View view, int invalidNetworkWidth) {
        if (!NullUtils.isNull(popupWindow)) {
            syncDeviceState();
            popupWindow.showAtLocation(view, Gravity.START, invalidNetworkWidth, 0);
        }
    }

    /**
     * The index must be set before createPopWindow, and the entry looked up before the first show,
     * because syncLiveRooms reads currentPlatName and currentBean.
     */
    public BootUpRtmpRoomPowMultiWindow(Context context, String index) {
        this.index = index;
        if (LiveDataManager.INSTANCE.getLivePlatformList().contains(index)) {
            currentBean = LiveBootupManager.INSTANCE.getInstantSeetingList().get(index);
            currentPlatName = currentBean.getPlatform();
        }
        createPopWindow(context);
    }

    /**
     * The null check keeps a second call from building another popup or registering on the bus
     * again; the width comes from the size_310 dimension and the height fills the parent.
     */
    private void createPopWindow(Context context) {
        if (popupWindow == null) {
            final View topView = LayoutInflater.from(context).inflate(R.layout.boot_up_live_room_select, null, false);
            bootUpLiveRoomSelectBinding = BootUpLiveRoomSelectBinding.bind(topView);
            int liveRoomSelectWidth = (int) context.getResources().getDimension(com.pelbero.obsbot.res.R.dimen.size_310);
            popupWindow = new CustomPopupWindow(topView, liveRoomSelectWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setAnimationStyle(R.style.normal_setting_pow);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayout.VERTICAL);
            bootUpLiveRoomSelectBinding.rtmpRcy.setLayoutManager(layoutManager);
            bootUpLiveRoomSelectBinding.rtmpRcy.addItemDecoration(new RtmpRcyDecoration(0));
            bootUpLiveRoomSelectBinding.rtmpRcy.setOverScrollMode(View.OVER_SCROLL_NEVER);
            syncFonts(context);
            initListener();
            // The isRegistered check avoids registering this object twice on the shared bus.
            if (!EventBusHelper.isRegistered(this)) {
                EventBusHelper.register(this);
            }
            // A PopupWindow holds a single dismiss listener. Calling setDismissListener later
            // takes the place of this one, but the listener it installs still unregisters first.
            popupWindow.setOnDismissListener(() -> {
                EventBusHelper.unregister(this);
            });
        }
    }

    /**
     * Clicks are ignored until showLiveList has created the adapter; the click itself goes
     * straight to the add/delete request.
     */
    private void handleItemClick(final PlatformsBean bean) {
        Logger.d(TAG + "-handleItemClick=" + bean);
        if (adapter != null && bean != null) {
            selectChangeApi(bean);
        }
    }

    /**
     * The list, the progress bar and the invalid-network image are shown one at a time; this state
     * shows the list.
     */
    private void hideLoading() {
        bootUpLiveRoomSelectBinding.rtmpRcy.setVisibility(View.VISIBLE);
        bootUpLiveRoomSelectBinding.loadingPbr.setVisibility(View.GONE);
        bootUpLiveRoomSelectBinding.invalidNetworkIv.setVisibility(View.GONE);
    }

    /**
     * The back icon first tells the listener to return to the normal settings page, then
     * dismisses, which also unregisters from the bus through the dismiss listener.
     */
    private void initListener() {
        bootUpLiveRoomSelectBinding.quickIv.setOnClickListener(v -> {
            if (backListener != null) {
                backListener.goBackNormalSettingPage(null);
            }
            onDismiss();
        });
    }

    /**
     * Asks the server for this user's token for the given login type; clientId is null for google
     * and facebook. On success the first record's token is stored and the cached room list is
     * shown, so the token must be saved before showLiveList runs.
     */
    private void queryLiveRooms(UserLoginTokenBean tokenBean, String loginType, String clientId) {
        Logger.d(TAG + "queryLiveRooms loginType =" + loginType);
        RemoteApi.bindPlatformToken(LiveConstants.QUERY_PLATFORM_TOKEN(), tokenBean.getToken(), loginType, clientId, new BaseCallback<JsonObject>() {
            @Override
            public void onNext(JsonObject jsonObject) {
                // A response carrying error_code is turned into an error message and shows no
                // list; a response with neither error_code nor records leaves the view unchanged.
                if (jsonObject.has("error_code")) {
                    tokenErrorDeal(jsonObject);
                } else {
                    if (jsonObject.has("records")) {
                        final JsonElement platformJson = jsonObject.get("records").getAsJsonArray();
                        final Gson gson = new Gson();
                        // Gson turns the records array into PlatformToken objects; only the first
                        // element is used, and an empty or null result is treated as an unbound
                        // account.
                        final List<PlatformToken> platformTokenList = gson.fromJson(platformJson.toString(), new TypeToken<List<PlatformToken>>() {
                        }.getType());
                        if (platformTokenList == null || platformTokenList.isEmpty()) {
                            showErrorInfo(R.string.user_not_bind_youtube_account);
                            return;
                        }
                        final PlatformToken platformToken = platformTokenList.get(0);
                        saveToken(loginType, platformToken);
                        showLiveList(currentBean);
                    }
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable error) {
                // Only this error path hides the loading state; the success path does not touch
                // it.
                BootUpRtmpRoomPowMultiWindow.this.hideLoading();
                showErrorInfo(R.string.user_not_bind_youtube_account);
            }
        }, null);
    }

    /**
     * For each of the four known login types, updates the in-memory token held by AccountManager
     * (creating it if absent) and then persists it under a key built from the user id. Any other
     * loginType is ignored.
     */
    private void saveToken(String loginType, PlatformToken platformToken) {
        if (("google").equals(loginType)) {
            AuthToken youtubeToken = AccountManager.obtain().getYoutubeToken();
            if (youtubeToken == null) {
                youtubeToken = new AuthToken();
                AccountManager.obtain().setYoutubeToken(youtubeToken);
            }
            youtubeToken.setAccess_token(platformToken.getPlatform_token());
            youtubeToken.setUnion_id(platformToken.getUnion_id());
            AuthToken finalYoutubeToken = youtubeToken;
            // The save runs through MainThreadHandler, and the user id is read when the task runs,
            // not when it is queued; the final copy is needed because the lambda may only capture
            // effectively final locals.
            MainThreadHandler.getInstance().execute(() -> {
                PreferenceStore.getInstance().putObject(YoutubeConstants.youtubeTokenSave(AccountManager.obtain().getUserLoginTokenBean().getUser_id()), finalYoutubeToken);
            });
        } else if (("facebook").equals(loginType)) {
            // Unlike the other branches, a new Facebook token is handed to AccountManager only
            // after its fields are filled, and setFaceBookToken is called even when the token
            // already existed.
            FaceBookToken faceBookToken = AccountManager.obtain().getFaceBookToken();
            if (faceBookToken == null) {
                faceBookToken = new FaceBookToken();
            }
            faceBookToken.setAccessToken(platformToken.getPlatform_token());
            faceBookToken.setUnion_id(platformToken.getUnion_id());
            AccountManager.obtain().setFaceBookToken(faceBookToken);
            Logger.d("facebook setFaceBookToken queryLiveRooms");
            FaceBookToken finalFaceBookToken = faceBookToken;
            MainThreadHandler.getInstance().execute(() -> {
                PreferenceStore.getInstance().putObject(FacebookConstants.faceBookTokenSave(AccountManager.obtain().getUserLoginTokenBean().getUser_id()), finalFaceBookToken);
            });
        } else if (("twitch").equals(loginType)) {
            TwitchToken twitchToken = AccountManager.obtain().getTwitchToken();
            if (twitchToken == null) {
                twitchToken = new TwitchToken();
                AccountManager.obtain().setTwitchToken(twitchToken);
            }
            twitchToken.setAccess_token(platformToken.getPlatform_token());
            twitchToken.setUnion_id(platformToken.getUnion_id());
            TwitchToken finalTwitchToken = twitchToken;
            MainThreadHandler.getInstance().execute(() -> {
                PreferenceStore.getInstance().putObject(TwitchConstants.twitchTokenSave(AccountManager.obtain().getUserLoginTokenBean().getUser_id()), finalTwitchToken);
            });
        } else if (("kuaishou").equals(loginType)) {
            KwaiTokenBean kwaiBean = AccountManager.obtain().getKwaiBean();
            if (kwaiBean == null) {
                kwaiBean = new KwaiTokenBean();
                AccountManager.obtain().setKwaiBean(kwaiBean);
            }
            kwaiBean.setAccess_token(platformToken.getPlatform_token());
            kwaiBean.setUnion_id(platformToken.getUnion_id());
            KwaiTokenBean finalKwaiBean = kwaiBean;
            MainThreadHandler.getInstance().execute(() -> {
                PreferenceStore.getInstance().putObject(KuaiShouConfig.kwaiTokenSaveKey(AccountManager.obtain().getUserLoginTokenBean().getUser_id()), finalKwaiBean);
            });
        }
    }

    /**
     * Sends a toggle for one room: a chosen room is sent as "delete" and an unchosen one as "add".
     * Example: rtmp_id 42 with chosen_flag true sends (currentPlatName, "42", "delete"), and on
     * success the flag becomes false. Loading is shown until the callback runs.
     */
    private void selectChangeApi(final PlatformsBean bean) {
        if (bean == null) {
            return;
        }
        showLoading();
        String actionType = bean.isChosen_flag() ? "delete" : "add";
        LiveBootupManager.INSTANCE.saveInstantShooting(currentPlatName, String.valueOf(bean.getRtmp_id()), actionType, new BaseCallback<LiveMultiPlatformResponse>() {
            @Override
            public void onNext(LiveMultiPlatformResponse response) {
                BootUpRtmpRoomPowMultiWindow.this.hideLoading();
                // Success is decided only by an empty error code in the response body.
                if (TextUtils.isEmpty(response.getError_code())) {
                    // The flag is flipped locally so the row updates at once, before
                    // queryInstantShooting refreshes the shared settings.
                    bean.setChosen_flag(!bean.isChosen_flag());
                    adapter.notifyDataSetChanged();
                    // When the response names a platform, the platform and the room id are posted
                    // on the PLATFORM_LIVE_EVENT_BEAN_KEY channel so other screens can react to
                    // the change.
                    if (!TextUtils.isEmpty(response.getPlatform())) {
                        LiveStringBean liveStringBean = new LiveStringBean();
                        liveStringBean.setEventKey("PLATFORM_LIVE_URL_DOUBLE_KEY");
                        liveStringBean.setMsg(response.getPlatform());
                        liveStringBean.setMsg1(String.valueOf(bean.getRtmp_id()));
                        LiveEventBus.getInstance().getChannel("PLATFORM_LIVE_EVENT_BEAN_KEY", LiveStringBean.class).post(liveStringBean);
                    }
                    LiveBootupManager.INSTANCE.queryInstantShooting();
                    UnitTest.logTemp(UnitTest.MULTI_TAG, "开机即拍设置成功 =" + response);
                } else {
                    // On a server error the chosen flag is left as it was, so the row keeps its
                    // old state.
                    ErrorHandler.handleErrorCode(response.getError_code());
                    UnitTest.logTemp(UnitTest.MULTI_TAG, "开机即拍设置失败 =" + response.getError_msg());
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable error) {
                // A failed request also leaves the flag untouched; only the loading state is
                // cleared.
                hideLoading();
                UnitTest.logTemp(UnitTest.MULTI_TAG, "开机即拍设置失败 =" + error.getMessage());
            }
        });
    }

    /**
     * Takes a string resource id and shows it in the empty-list text; it does not change the list,
     * loading or network views.
     */
    private void showErrorInfo(int string) {
        bootUpLiveRoomSelectBinding.emptyListTv.setText(string);
        bootUpLiveRoomSelectBinding.emptyListTv.setVisibility(View.VISIBLE);
    }

    /**
     * Used when the network check in syncLiveRooms fails, so no request is made.
     */
    private void showInvalidNetwork() {
        bootUpLiveRoomSelectBinding.rtmpRcy.setVisibility(View.GONE);
        bootUpLiveRoomSelectBinding.loadingPbr.setVisibility(View.GONE);
        bootUpLiveRoomSelectBinding.invalidNetworkIv.setVisibility(View.VISIBLE);
    }

    /**
     * A null entry, a null list or an empty list all show the login hint. Otherwise the first call
     * creates the adapter with the platform name and click handler; later calls only swap in the
     * new list, so the platform name set here is never updated.
     */
    private void showLiveList(final BootUpResponseBean.RtmpInfosBean rtmpInfosBeanList) {
        if (rtmpInfosBeanList == null || rtmpInfosBeanList.getRtmp_list() == null) {
            showErrorInfo(com.pelbero.obsbot.res.R.string.live_user_login_hint);
            return;
        }
        final List<PlatformsBean> rtmpInfoList = rtmpInfosBeanList.getRtmp_list();
        if (rtmpInfoList.isEmpty()) {
            showErrorInfo(com.pelbero.obsbot.res.R.string.live_user_login_hint);
        } else {
            // Clears any earlier error text so it does not stay over a now non-empty list.
            if (bootUpLiveRoomSelectBinding.emptyListTv.getVisibility() == View.VISIBLE) {
                bootUpLiveRoomSelectBinding.emptyListTv.setVisibility(View.GONE);
            }
            if (adapter == null) {
                adapter = new RoomSelectAdapter(rtmpInfoList, R.layout.boot_up_live_room_rcy_item);
                adapter.setPlatformName(rtmpInfosBeanList.getPlatform());
                adapter.setClickListener((item, i) -> handleItemClick(item));
                bootUpLiveRoomSelectBinding.rtmpRcy.setAdapter(adapter);
            } else {
                adapter.updateDate(rtmpInfoList);
            }
        }
    }

    /**
     * Hides the list while a toggle request is in flight, which also blocks further clicks until
     * hideLoading runs.
     */
    private void showLoading() {
        bootUpLiveRoomSelectBinding.rtmpRcy.setVisibility(View.GONE);
        bootUpLiveRoomSelectBinding.loadingPbr.setVisibility(View.VISIBLE);
        bootUpLiveRoomSelectBinding.invalidNetworkIv.setVisibility(View.GONE);
    }

    private void syncDeviceState() {
        syncLiveRooms();
    }

    /**
     * Applies the medium typeface to the title.
     */
    private void syncFonts(final Context context) {
        TypefaceUtils.applyMediumFont(context, bootUpLiveRoomSelectBinding.titleTv);
    }

    /**
     * Outside sta mode a mobile data connection is required, or the invalid-network view is shown
     * and nothing is loaded. Without a logged-in user only a toast is shown.
     */
    private void syncLiveRooms() {
        if (!AppConfig2.isStaMode && !NetworkUtils.isMobileDataConnected(bootUpLiveRoomSelectBinding.getRoot().getContext())) {
            showInvalidNetwork();
            return;
        }
        UserLoginTokenBean userLoginTokenBean = AccountManager.obtain().getUserLoginTokenBean();
        if (userLoginTokenBean == null) {
            ToastUtils.showToast(R.string.bind_platform);
        } else {
            // platform codes as returned by LiveDataManager.platNameConvert
            int type = LiveDataManager.INSTANCE.platNameConvert(currentPlatName);
            // Code 1 shows the cached list directly; codes 2 to 5 fetch a token first, and only
            // twitch and kuaishou pass a client id. Any other code does nothing.
            switch (type) {
                case 1:
                    showLiveList(currentBean);
                    break;
                case 2:
                    queryLiveRooms(userLoginTokenBean, "google", null);
                    break;
                case 3:
                    queryLiveRooms(userLoginTokenBean, "facebook", null);
                    break;
                case 4:
                    queryLiveRooms(userLoginTokenBean, "twitch", TwitchConstants.clientId);
                    break;
                case 5:
                    queryLiveRooms(userLoginTokenBean, "kuaishou", KuaiShouConfig.APP_ID);
                    break;
            }
        }
    }

    /**
     * Maps the server error code to a string resource; -1 means there is no mapping, and then, as
     * when the key is absent, the generic unbound-account message is shown.
     */
    private void tokenErrorDeal(JsonObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        final ErrorCodeBack back = new Gson().fromJson(jsonObject.toString(), ErrorCodeBack.class);
        if (jsonObject.has(ApiUrls.errorCode)) {
            final int errorCode = ErrorHandler.getErrorStringRes(back.getError_code(), true);
            if (errorCode != -1) {
                showErrorInfo(errorCode);
            } else {
                showErrorInfo(R.string.user_not_bind_youtube_account);
            }
        } else {
            showErrorInfo(R.string.user_not_bind_youtube_account);
        }
    }

    /**
     * Re-reads the entry for index from the shared settings and pushes its rtmp list into the
     * adapter. Before the first successful showLiveList there is no adapter, so nothing is
     * rendered here.
     */
    private void upDateText() {
        if (bootUpLiveRoomSelectBinding == null) {
            return;
        }
        if (LiveDataManager.INSTANCE.getLivePlatformList().contains(index)) {
            currentBean = LiveBootupManager.INSTANCE.getInstantSeetingList().get(index);
            currentPlatName = currentBean.getPlatform();
        }
        if (adapter != null && currentBean != null) {
            adapter.updateDate(currentBean.getRtmp_list());
        }
    }

    /**
     * Returns false when the popup was never built.
     */
    public boolean isShown() {
        return popupWindow != null ? popupWindow.isShowing() : false;
    }

    /**
     * Dismiss must run on the main thread, so from other threads it is posted there; either way
     * the dismiss listener then unregisters this object from the bus.
     */
    public void onDismiss() {
        if (MainThreadHandler.getInstance().isMainThread()) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        } else {
            MainThreadHandler.getInstance().post(() -> {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            });
        }
    }

    /**
     * Delivered on the main thread because upDateText touches views; the type comparison ignores
     * case, and a null type does not match.
     */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void receiveDataChange(final LiveCommonEvent event) {
        if ("BOOT_UP_PLATFORM_SELECT_NOTIFY".equalsIgnoreCase(event.getEventType())) {
            upDateText();
        }
    }

    /**
     * Called by the back icon with a null bean, meaning no room is being passed back.
     */
    public interface BackListener {
        void goBackNormalSettingPage(final BootUpLiveBean liveBean);
    }
}
