/*
 * Presenter for the camera screen that turns device state, saved preferences and remote calls into
 * dialogs, toasts and calls on the CameraActivity that backs its view. It owns one KcpHelper,
 * which renders the preview and is tied to the activity lifecycle. Live-stream methods share one
 * pattern: read the current ActionStepBean from LivePushStatusManager, return unless its action
 * type matches, then require a user login token from AccountManager before calling RemoteApi.
 * Upgrade results, SD card details, bury points and preset thumbnails are read from the camera,
 * PreferenceStore or the local database and pushed into app-wide holders or dialogs. Most entry
 * points read the view through getMvpView(), and most of them check it for null first.
 */
package com.pelbero.obsbot.start.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import app.remote.api.RemoteApi;

import com.google.gson.JsonObject;
import com.pelbero.obsbot.greendao.PresetPositionThumbDb;
import com.pelbero.obsbot.greendao.PresetPositionThumbDbDao;
import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.mvp.view.widget.DefaultPopWindow;
import com.pelbero.obsbot.remocontract.entity.login.UserLoginTokenBean;
import com.pelbero.obsbot.remocontract.entity.pusher.kwai.KwaiLiveStateBean;
import com.pelbero.obsbot.remocontract.entity.pusher.kwai.KwaiTokenBean;
import com.pelbero.obsbot.remocontract.entity.pusher.youtube.YoutubeLiveStatus;
import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.smart.remocontract.entity.UpgradeResultBean;
import com.pelbero.obsbot.smart.remocontract.entity.live.ActionStepBean;
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.IDefaultCommandContract;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.smart.remocontract.status.LivePushStatusManager;
import com.pelbero.obsbot.start.PresetCutEvent;
import com.pelbero.obsbot.start.account.AccountManager;
import com.pelbero.obsbot.start.biz.burypoint.ActivePointSyncWork;
import com.pelbero.obsbot.start.biz.burypoint.DeviceDauWork;
import com.pelbero.obsbot.start.biz.kcpplayer.IKcpPlayerContract;
import com.pelbero.obsbot.start.biz.kcpplayer.KcpHelper;
import com.pelbero.obsbot.start.biz.preview.GLESTextureView;
import com.pelbero.obsbot.start.biz.preview.egl.IRender;
import com.pelbero.obsbot.start.contract.ICameraContract;
import com.pelbero.obsbot.start.entity.RtmpItemConfigBean;
import com.pelbero.obsbot.start.ui.CameraActivity;
import com.pelbero.obsbot.start.ui.album.entity.AlbumInfo;
import com.pelbero.obsbot.start.ui.presetcontrol.CutOutBufferManager;
import com.pelbero.obsbot.start.ui.rtmprecord.LiveConstants;
import com.pelbero.obsbot.start.ui.rtmprecord.kwai.KuaiShouConfig;
import com.pelbero.obsbot.start.ui.rtmprecord.token.AuthToken;
import com.pelbero.obsbot.start.viewMode.ReconnectViewMode;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import database.DbManager;

import handler.MainThreadHandler;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Locale;

import logging.Logger;

import presenter.BasePresenter;

import app.network.BaseCallback;

import app.config.PreferenceStore;

import toast.ToastUtils;

import app.util2.AppConfig2;
import app.util2.ByteUtils;
import app.util2.SdObjectCounter;

/**
 * Implements three roles: the screen's presenter contract, the player callback contract handed to
 * KcpHelper, and a lifecycle observer.
 */
public class CameraPresenter extends BasePresenter<ICameraContract.View> implements ICameraContract.Presenter, IKcpPlayerContract, DefaultLifecycleObserver {

    private static final String TAG = "CameraPresenter";

    @Override
    public void checkUpgradeResult(CameraActivity cameraActivity) {
        // The flag key is the device serial number plus "Update", so each device has its own
        // pending-upgrade marker.
        String saveSn = CameraStatusManager.obtain().getSystemPushStatus().getDeviceSn() + "Update";
        Logger.d("saveSn checkUpgradeResult=" + saveSn);
        Logger.d("saveSn checkUpgradeResult isExitUpdateTag=" + PreferenceStore.getInstance().getBoolean(saveSn));
        // The flag is read right away on the calling thread. Because observeOn moves delivery to
        // the computation scheduler, accept runs off the main thread, so the dialogs below are
        // posted to a view. AutoDispose ends the subscription with the activity lifecycle.
        Observable.just(PreferenceStore.getInstance().getBoolean(saveSn)).observeOn(Schedulers.computation())
                .subscribeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(cameraActivity)))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isCache) throws Exception {
                        // A missing key or a false value does nothing. Only a stored true asks the
                        // camera for its upgrade result.
                        if (isCache != null && isCache) {
                            SendCommandManager.obtain().getCameraSender().queryUpgradeResult(new IDefaultCommandContract() {
                                @Override
                                public void commandStatus(boolean b) {
                                    UpgradeResultBean upgradeResultBean = PreferenceStore.getInstance().getObject("SAVE_UPGRADE_BEAN", UpgradeResultBean.class);
                                    if (upgradeResultBean != null) {
                                        UpgradeResultBean.UpdateModuleBen[] updateModuleBens = upgradeResultBean.getUpdateModuleBenAttays();
                                        boolean isPacket = false;
                                        if (updateModuleBens != null) {
                                            for (UpgradeResultBean.UpdateModuleBen updateModuleBen : updateModuleBens) {
                                                if (updateModuleBen != null) {
                                                    // Finding any module with id 20 or 84 selects the
                                                    // remote wording. For example, ids [5, 84] give
                                                    // isPacket true, so showUpgradeTag is 2; ids [5, 7]
                                                    // give 1.
                                                    if (updateModuleBen.getModuleId() == 20 || updateModuleBen.getModuleId() == 84) {
                                                        isPacket = true;
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                        int showUpgradeTag = isPacket ? 2 : 1;
                                        Logger.d("saveSn checkUpgradeResult=" + upgradeResultBean);
                                        Logger.d("saveSn showUpgradeTag=" + showUpgradeTag);
                                        // A bean reporting failure goes straight to the failure
                                        // dialog and never reads the module results.
                                        if (upgradeResultBean.isSuccess()) {
                                            UpgradeResultBean.UpdateModuleBen[] historyBens = upgradeResultBean.getUpdateModuleBenAttays();
                                            boolean upgradeTag = false;
                                            if (historyBens != null) {
                                                // only the result of the last module decides
                                                for (UpgradeResultBean.UpdateModuleBen updateModuleBen : historyBens) {
                                                    // The low byte of each result is compared with 0x70,
                                                    // and the & 0xFF drops any higher bits before the
                                                    // compare.
                                                    upgradeTag = (updateModuleBen.getResult() & 0xFF) == 0x70;
                                                }
                                            }
                                            Logger.d("saveSn checkUpgradeResult upgradeTag=" + upgradeTag);
                                            if (upgradeTag) {
                                                showUpgradeSuccess(cameraActivity, showUpgradeTag);
                                            } else {
                                                showUpgradeFailed(cameraActivity, showUpgradeTag);
                                            }
                                        } else {
                                            showUpgradeFailed(cameraActivity, showUpgradeTag);
                                        }
                                        // Both keys are cleared only after a dialog is queued, so
                                        // each saved result is shown once. When the bean is
                                        // missing, the flag stays set and the query runs again on
                                        // the next check.
                                        PreferenceStore.getInstance().remove(CameraStatusManager.obtain().getSystemPushStatus().getDeviceSn() + "Update");
                                        PreferenceStore.getInstance().remove("SAVE_UPGRADE_BEAN");
                                    } else {
                                        Logger.d("saveSn upgradeResultBean upgradeResultBean null  =");
                                    }
                                }
                            });
                        }
                    }
                });
    }

    /**
     * @param showUpgradeTag 是否升级的是remote = 2
     */
    private void showUpgradeFailed(CameraActivity cameraActivity, int showUpgradeTag) {
        Logger.d("ppp 升级失败");
        cameraActivity.getPreview().post(() -> {
            DefaultPopWindow warnPopWindow = new DefaultPopWindow(cameraActivity);
            if (showUpgradeTag == 2) {
                warnPopWindow.showWithButtons(0, R.string.firmware_upgrade_remote_copy_file_failed, R.string.common_confirm, R.string.common_cancel, null);
            } else {
                warnPopWindow.showWithButtons(0, R.string.firmware_upgrade_copy_file_failed, R.string.common_confirm, R.string.common_cancel, null);
            }
        });
    }

    /**
     * @param showUpgradeTag 1 是正常升级
     */
    private void showUpgradeSuccess(CameraActivity cameraActivity, int showUpgradeTag) {
        Logger.d("ppp 升级成功");
        cameraActivity.getPreview().post(() -> {
        if (showUpgradeTag == 2) {
            String remoteUpgradeVersion = ByteUtils.intToIpString(CameraStatusManager.obtain().getDevVersion().getRemoteSoftVersion());
            DefaultPopWindow warnPopWindow = new DefaultPopWindow(cameraActivity);
            warnPopWindow.setContentTexts(null, String.format(Locale.getDefault(), cameraActivity.getString(R.string.firmware_upgrade_remote_success_1), remoteUpgradeVersion), cameraActivity.getString(R.string.common_confirm), null);
            warnPopWindow.showCentered(null);
        } else {
            String fpgaUpgradeVersion = ByteUtils.intToIpString(CameraStatusManager.obtain().getDevVersion().getPktVersion());
            DefaultPopWindow warnPopWindow = new DefaultPopWindow(cameraActivity);
            warnPopWindow.setContentTexts(null, String.format(Locale.getDefault(), cameraActivity.getString(R.string.firmware_upgrade_success_1), fpgaUpgradeVersion), cameraActivity.getString(R.string.common_confirm), null);
            warnPopWindow.showCentered(null);
        }
        });
    }

    /**
     * Set only by initKcpHelper. It is null before that call, and the methods that use it are
     * guarded differently, so the order of calls matters.
     */
    private KcpHelper kcpHelper;

    /**
     * Returns null when no view is attached. Otherwise ViewModelProvider hands back the
     * ReconnectViewMode scoped to the activity, the same instance on each call, so the show and
     * hide calls change the state the activity observes.
     */
    private ReconnectViewMode getReconnectViewMode() {
        if (getMvpView() != null) {
            CameraActivity cameraActivity = (CameraActivity) getMvpView();
            return new ViewModelProvider(cameraActivity).get(ReconnectViewMode.class);

        } else {
            return null;
        }
    }


    @Override
    public void showPlayDisConnect() {
        if (getMvpView() == null) {
            return;
        }
        ReconnectViewMode reconnectViewMode = getReconnectViewMode();
        if (reconnectViewMode != null) {
            reconnectViewMode.modifyShowReConnectState(true);
        }
    }

    @Override
    public void hidePlayDisConnect() {
        if (getMvpView() == null) {
            return;
        }
        ReconnectViewMode reconnectViewMode = getReconnectViewMode();
        if (reconnectViewMode != null) {
            reconnectViewMode.modifyShowReConnectState(false);
        }
    }


    @Override
    public IRender createRender() {
        return kcpHelper;
    }

    @Override
    public void initKcpHelper(GLESTextureView textureView) {
        kcpHelper = new KcpHelper(textureView, this);
        ((CameraActivity) getMvpView()).getLifecycle().addObserver(kcpHelper);
    }

    @Override
    public void handleCutEvent(PresetCutEvent event) {
        if (kcpHelper != null) {
            kcpHelper.handleCutEvent(event);
        }
    }

    @Override
    public void changePreviewParams(int width, int height) {
        if (getMvpView() != null) {
            getMvpView().changePreviewParams(width, height);
        }
    }

    @Override
    public void removeKcpObserver() {
        CameraActivity cameraActivity = (CameraActivity) getMvpView();
        if (cameraActivity != null) {
            cameraActivity.getLifecycle().removeObserver(kcpHelper);
        } else {
            kcpHelper.releaseResource();
        }
    }

    @Override
    public void setZoomBox(int type, int targetId, float xMin, float yMin, float xMax, float yMax) {
        if (kcpHelper != null) {
            UnitTest.logTemp(UnitTest.VERTICAL_TAG_ALL_TEST,
                    "物体追踪 xMin =" + xMin + " yMin =" + yMin + " xMax =" + xMax + " yMax= " + yMax);
            kcpHelper.setZoomBox(type, targetId, xMin, yMin, xMax, yMax);
            // A target id of -1 sets the ignore flag, and a timer on the main thread clears it 200
            // ms later. Any other id clears the flag at once, even while that timer is still
            // pending.
            if (targetId == -1) {
                // briefly ignore zoom box sync, reset after 200 ms
                AppConfig2.shortIgnoreSyncZoomBox = true;
                MainThreadHandler.getInstance().postDelayed(() -> AppConfig2.shortIgnoreSyncZoomBox = false, 200L);
            } else {
                AppConfig2.shortIgnoreSyncZoomBox = false;
            }
        }
    }

    @Override
    public void notifyYoutubeLiveStatus(RtmpItemConfigBean configBeanModel) {

    }


    @Override
    public void stopFacebookLive() {
        CameraActivity cameraActivity = (CameraActivity) getMvpView();
        ActionStepBean actionStepBean = LivePushStatusManager.obtain().getActionStepBean();
        if (actionStepBean == null || actionStepBean.getActionType() != 3) {
            return;
        }
        UserLoginTokenBean loginTokenBean = AccountManager.obtain().getUserLoginTokenBean();
        if (loginTokenBean == null) {
            return;
        }
        RtmpItemConfigBean configBean = AccountManager.obtain().getRtmpItemConfigBean();
        if (configBean != null) {
            RemoteApi.stopFacebookLive(LiveConstants.FACEBOOK_STOP_LIVE(),
                    loginTokenBean.getToken(),
                    configBean.getLive_id(),
                    configBean.getFacebookToken(), new BaseCallback<JsonObject>() {
                        @Override
                        public void onNext(JsonObject jsonObject) {

                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.d("CameraPresenterstopFacebookLive error" + e);
                        }
                    }, cameraActivity == null ? null : cameraActivity.getLifecycle());
        }
    }

    @Override
    public void queryYoutubeLiveStatus(RtmpItemConfigBean rtmpItemConfigBean) {
        ActionStepBean actionStepBean = LivePushStatusManager.obtain().getActionStepBean();
        if (actionStepBean == null || actionStepBean.getActionType() != 2) {
            return;
        }
        UserLoginTokenBean loginTokenBean = AccountManager.obtain().getUserLoginTokenBean();
        if (loginTokenBean == null) {
            return;
        }
        RemoteApi.fetchYoutubeStatus(LiveConstants.YOUTUBE_QUERY_LIVE_BROADCAST_STATUS(), loginTokenBean.getToken(), rtmpItemConfigBean.getBroadcast_id(), rtmpItemConfigBean.getFacebookToken(), new BaseCallback<YoutubeLiveStatus>() {
            @Override
            public void onNext(YoutubeLiveStatus youtubeLiveStatus) {
                Logger.d("youtube queryYoutubeLiveStatus +" + youtubeLiveStatus);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Logger.d("youtube queryYoutubeLiveStatus +" + e);
                // The error is judged by its text. When it contains "HTTP 500", the broadcast is
                // taken as ended: a toast is shown, the live is stopped if the activity is still
                // attached, and the RTMP item is deleted. Other errors are only logged.
                String content = e.toString();
                if (!TextUtils.isEmpty(content)) {
                    if (content.contains("HTTP 500")) {
                        ToastUtils.show(R.string.live_start_push_end);
                        CameraActivity cameraActivity = (CameraActivity) getMvpView();
                        if (cameraActivity != null) {
                            cameraActivity.stopLive();
                        }
                        delYoutubeErrorLive(rtmpItemConfigBean);
                    }
                }
            }
        }, null);

    }


    @Override
    public void stopKwaiLive() {
        CameraActivity cameraActivity = (CameraActivity) getMvpView();
        ActionStepBean actionStepBean = LivePushStatusManager.obtain().getActionStepBean();
        if (actionStepBean == null || actionStepBean.getActionType() != 5) {
            return;
        }
        UserLoginTokenBean loginTokenBean = AccountManager.obtain().getUserLoginTokenBean();
        if (loginTokenBean == null) {
            return;
        }
        RtmpItemConfigBean configBean = AccountManager.obtain().getRtmpItemConfigBean();
        KwaiTokenBean kwaiTokenBean = AccountManager.obtain().getKwaiBean();
        if (configBean != null && kwaiTokenBean != null) {

            RemoteApi.stopKwaiLive(LiveConstants.KWAI_STOP_URL(), loginTokenBean.getToken(), configBean.getSecret(),
                    KuaiShouConfig.APP_ID, kwaiTokenBean.getAccess_token(), new BaseCallback<JsonObject>() {
                        @Override
                        public void onNext(JsonObject jsonObject) {

                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.d("CameraPresenterstopKwaiLive error" + e);
                        }
                    }, cameraActivity == null ? null : cameraActivity.getLifecycle());
        }
    }

    @Override
    public void queryKwaiLivingState(boolean ignoreResult, ActionStepBean actionStepBean) {
        //获取快手的当前直播状态，通过接口查询
        if (actionStepBean == null || actionStepBean.getActionType() != 5) {
            return;
        }
        UserLoginTokenBean loginTokenBean = AccountManager.obtain().getUserLoginTokenBean();
        if (loginTokenBean == null) {
            return;
        }
        RtmpItemConfigBean configBean = AccountManager.obtain().getRtmpItemConfigBean();
        KwaiTokenBean kwaiTokenBean = AccountManager.obtain().getKwaiBean();
        if (configBean != null && kwaiTokenBean != null) {

            // The config secret is appended to the status endpoint path. The request carries the
            // app id and the Kwai access token.
            RemoteApi.queryKwaiLiveState("https://open.kuaishou.com/openapi/kwaiUser/live/status/" + configBean.getSecret(),
                    loginTokenBean.getToken(), KuaiShouConfig.APP_ID,
                    kwaiTokenBean.getAccess_token(), new BaseCallback<KwaiLiveStateBean>() {
                        @Override
                        public void onNext(KwaiLiveStateBean kwaiLiveStateBean) {
                            Logger.d("kwai queryKwaiLivingState live =" + kwaiLiveStateBean);
                            if (kwaiLiveStateBean != null) {
                                KwaiLiveStateBean.Content content = kwaiLiveStateBean.getContent();
                                if (content != null) {
                                    // A status of "LIVE_END" stops the live on the attached
                                    // activity. For example, status "LIVE_END" with ignoreResult
                                    // false still stops the live, while any other status with
                                    // ignoreResult true calls startLiveLiving with the step passed
                                    // in. A null bean or content is ignored.
                                    if ("LIVE_END".equals(content.getStatus())) {
                                        //直播结束，要停止直播
                                        ToastUtils.show(R.string.live_start_push_end);
                                        CameraActivity cameraActivity = (CameraActivity) getMvpView();
                                        if (cameraActivity != null) {
                                            cameraActivity.stopLive();
                                        }
                                    } else {
                                        //正常中
                                        if (ignoreResult) {
                                            CameraActivity cameraActivity = (CameraActivity) getMvpView();
                                            if (cameraActivity != null) {
                                                cameraActivity.startLiveLiving(actionStepBean);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.d("queryKwaiLivingState live =" + e);
                        }
                    }, null);
        } else if (kwaiTokenBean == null) {
            ToastUtils.show(R.string.live_login_tip);
        }

    }

    @Override
    public void querySdInfo(Lifecycle lifecycle) {
        RemoteApi.fetchAlbumInfo("SD", 0, new BaseCallback<AlbumInfo>() {
            @Override
            public void onNext(AlbumInfo albumInfo) {
                // The SD serial number is copied to the camera MAC address only when it is
                // non-empty. setSdInfo and the object count below run for any non-null response,
                // even one with an empty serial number.
                if (albumInfo != null && !TextUtils.isEmpty(albumInfo.getSd_sn())) {
                    AppConfig2.setCameraMacAddress(albumInfo.getSd_sn());
                }
                if (albumInfo != null) {
                    AppConfig2.setSdInfo(albumInfo.getSd_sn(), albumInfo.getSd_cid());
                    SdObjectCounter.setSdObjectCount(albumInfo.getObj_cnt());
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }
        }, lifecycle);
    }


    /**
     * 删除youtube直播
     */
    @Override
    public void delYoutubeLive(CameraActivity cameraActivity) {
        ActionStepBean actionStepBean = LivePushStatusManager.obtain().getActionStepBean();
        if (actionStepBean == null || actionStepBean.getActionType() != 2) {
            return;
        }
        UserLoginTokenBean loginTokenBean = AccountManager.obtain().getUserLoginTokenBean();
        if (loginTokenBean == null) {
            return;
        }
        RtmpItemConfigBean configBean = AccountManager.obtain().getRtmpItemConfigBean();
        AuthToken youtubeToken = AccountManager.obtain().getYoutubeToken();
        if (configBean != null && youtubeToken != null) {
            RemoteApi.deleteYoutubeBroadcast(LiveConstants.YOUTUBE_DEL_BROADCAST(), loginTokenBean.getToken(), configBean.getBroadcast_id(),
                    youtubeToken.getAccess_token(), new BaseCallback<JsonObject>() {
                        @Override
                        public void onNext(JsonObject jsonObject) {
                            Logger.d("CameraPresenter--del youtube  +" + jsonObject);
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.d("CameraPresenter--del youtube  error +" + e);
                        }
                    }, cameraActivity.getLifecycle());
        }
    }

    /**
     * 删除youtube直播
     */
    @Override
    public void delYoutubeErrorLive(RtmpItemConfigBean configBean) {
        if (configBean == null) {
            return;
        }
        UserLoginTokenBean loginTokenBean = AccountManager.obtain().getUserLoginTokenBean();
        if (loginTokenBean == null) {
            return;
        }
        RemoteApi.deleteRtmpItem(LiveConstants.RTMP_URL(), loginTokenBean.getToken(), configBean.getId(), null, null);
        ActionStepBean actionStepBean = LivePushStatusManager.obtain().getActionStepBean();
        if (actionStepBean != null) {
            actionStepBean.setLiveUrl(null);
        }
    }

    @Override
    public void syncBuryPoints(Context context) {
        //活跃信息上报
        ActivePointSyncWork.startSyncActiveInfo(context);
        SendCommandManager.obtain().getCameraSender().queryCameraBuryPoint(isSuccess -> {
            if (isSuccess) {
                DeviceDauWork.startSyncDeviceDauInfo(context, CameraStatusManager.obtain().getBuryPointBean());
            }
        });
    }

    /**
     * Rows are queried on the main thread via post. An empty list still clears the cache, while a
     * null list leaves it untouched. Each row's position becomes the cache key.
     */
    @Override
    public void syncPresetThumb() {
        MainThreadHandler.getInstance().post(() -> {
            // Rows are filtered by the Mac column, matched against the device serial number, so
            // only this camera's thumbnails reach the cache.
            List<PresetPositionThumbDb> items = DbManager.getInstance().getDaoSession().getPresetPositionThumbDbDao().queryBuilder().where(PresetPositionThumbDbDao.Properties.Mac.eq(CameraStatusManager.obtain().getSystemPushStatus().getDeviceSn())).build().list();
            if (items != null) {
                // The cache is cleared before it is refilled, so thumbnails from an earlier device
                // or from deleted rows do not remain. Rows that share a position overwrite each
                // other, and the last one read wins.
                CutOutBufferManager.obtain().clearAllCache();
                for (PresetPositionThumbDb dbItem : items) {
                    CutOutBufferManager.obtain().putCutData(dbItem.getPosition(), dbItem.getThumbPath());
                }
            }
        });
    }

}
