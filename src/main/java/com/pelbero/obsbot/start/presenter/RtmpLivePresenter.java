/*
 * Fetches the RTMP addresses for a platform and hands the parsed list to the RtmpLiveFragment.
 * Also builds the list adapter that matches the device direction flag, and relays that adapter's
 * clicks back to the fragment as its RtmpAdapterListener. Loading state is not set on the view
 * directly; it is posted as strings on LiveEventBus's PLATFORM_LIVE_KEY channel for whoever
 * listens there. syncUpdateRtmpTime fires a modifyRtmp request for one item id, and its result is
 * not handled in this class.
 */
package com.pelbero.obsbot.start.presenter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.remocontract.entity.login.ErrorCodeBack;
import com.pelbero.obsbot.start.contract.IRtmpLiveContract;
import com.pelbero.obsbot.start.entity.RtmpItemConfigBean;
import com.pelbero.obsbot.start.ui.rtmprecord.LiveConstants;
import com.pelbero.obsbot.start.ui.rtmprecord.rtmp.BaseRtmpFragmentAdapter;
import com.pelbero.obsbot.start.ui.rtmprecord.rtmp.RtmpAdapterListener;
import com.pelbero.obsbot.start.ui.rtmprecord.rtmp.RtmpFragmentAdapter;
import com.pelbero.obsbot.start.ui.rtmprecord.rtmp.RtmpFragmentPortAdapter;
import com.pelbero.obsbot.start.ui.rtmprecord.rtmp.RtmpLiveFragment;
import com.pelbero.obsbot.start.vertical.VerticalManager;
import com.pelbero.obsbot.start2.R;

import app.login.ApiUrls;
import app.network.BaseCallback;
import app.remote.api.RemoteApi;
import app.util2.AppConfig2;
import app.util2.NetworkUtils;

import logging.Logger;

import eventbus.LiveEventBus;

import toast.ToastUtils;

import presenter.BasePresenter;

import java.util.List;

import errors.ErrorHandler;

public class RtmpLivePresenter extends BasePresenter<IRtmpLiveContract.View> implements IRtmpLiveContract.Presenter, RtmpAdapterListener {

    private static final String TAG = "RtmpLivePresenter";
    /**
     * Holds the adapter from the last createAdapter call; each call replaces it.
     */
    BaseRtmpFragmentAdapter<? extends ViewBinding> adapter = null;

    @Override
    public void queryAllRtmpItem(AppCompatActivity appCompatActivity, String url, String platform, String token, String facebookToken, boolean showLoading) {
        // Outside STA mode the request is dropped with a toast unless mobile data is connected; in
        // STA mode no connectivity check is made.
        if (!AppConfig2.isStaMode) {
            /*如果是ap 模式的话 则是走手机流量的请求*/
            boolean mobileDataConnected = NetworkUtils.isMobileDataConnected(appCompatActivity.getApplicationContext());
            if (!mobileDataConnected) {
                ToastUtils.show(R.string.network_internet_un_valid);
                return;
            }
        }
        // Posted only after the connectivity check, so an early return never leaves a loading
        // message without its matching done message.
        showLoading();
        RemoteApi.queryRtmpItems(url, token, platform, facebookToken, new BaseCallback<JsonObject>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                ToastUtils.show(R.string.network_internet_un_valid);
            }


            @Override
            public void onNext(JsonObject jsonObject) {
                hideLoading();
                // Any response carrying rtmp_addresses counts as success, even with an empty
                // array, which reaches the fragment as an empty list.
                if (jsonObject.has("rtmp_addresses")) {
                    JsonArray asJsonArray = jsonObject.getAsJsonArray("rtmp_addresses");
                    String jsonString = asJsonArray.toString();
                    // The anonymous TypeToken carries the generic List<RtmpItemConfigBean> type to
                    // Gson, which a plain class literal cannot express.
                    List<RtmpItemConfigBean> rtmpBeans = new Gson().fromJson(jsonString, new TypeToken<List<RtmpItemConfigBean>>() {
                    }.getType());

                    //直播界面
                    if (rtmpBeans != null) {
                        RtmpLiveFragment mvpView = (RtmpLiveFragment) getMvpView();
                        if (mvpView != null) {
                            mvpView.callBackRtmpList(rtmpBeans);
                        }
                    }
                } else {
                    // Without addresses, a body with an error code goes to ErrorHandler, and any
                    // other body shows the generic server-error toast.
                    if (jsonObject.has(ApiUrls.errorCode)) {
                        ErrorCodeBack errorCodeBack = new Gson().fromJson(jsonObject.toString(), ErrorCodeBack.class);
                        ErrorHandler.handleErrorCode(errorCodeBack.getError_code());
                    } else {
                        ToastUtils.show(R.string.account_server_error);
                    }
                }
            }
        }, appCompatActivity.getLifecycle());
    }

    private void showLoading() {
        // A subscriber tells loading from done only by these exact key and value strings, so both
        // must stay in step with whoever listens.
        LiveEventBus.getInstance().getChannel("PLATFORM_LIVE_KEY", String.class).post("PLATFORM_LIVE_OPERATE_LOADING");
    }

    private void hideLoading() {
        LiveEventBus.getInstance().getChannel("PLATFORM_LIVE_KEY", String.class).post("PLATFORM_LIVE_OPERATE_LOADONE");
    }


    @Override
    public void handleItemClick(RtmpItemConfigBean bean, int position, boolean isArrowAdd) {
        // A null bean is ignored and never reaches the fragment.
        if (bean != null) {
            RtmpLiveFragment mvpView = (RtmpLiveFragment) getMvpView();
            if (mvpView != null) {
                mvpView.handleItemClick(bean, position, isArrowAdd);
            }
        }
    }

    @Override
    public void modifySelectId(String deleteRtmpItemId) {

    }

    @Override
    public void deleteChannel(RtmpItemConfigBean itemBean, int position) {
        RtmpLiveFragment mvpView = (RtmpLiveFragment) getMvpView();
        if (mvpView != null) {
            mvpView.deleteChannel(itemBean);
        }
    }

    @Override
    public BaseRtmpFragmentAdapter<? extends ViewBinding> createAdapter(List<RtmpItemConfigBean> data) {
        // The device direction flag picks both the adapter class and its item layout.
        if (VerticalManager.INSTANCE.deviceDirection()) {
            adapter = new RtmpFragmentPortAdapter(data, R.layout.rtmp_rcy_list_itemn_page_port);
        } else {
            adapter = new RtmpFragmentAdapter(data, R.layout.rtmp_rcy_list_itemn_page);
        }
        // Registering this presenter as listener routes the adapter's item, modify and delete
        // clicks through the methods above to the fragment.
        adapter.setListener(this);
        return adapter;
    }

    @Override
    public void handleModifyItemClick(RtmpItemConfigBean liveBean, int position) {
        RtmpLiveFragment mvpView = (RtmpLiveFragment) getMvpView();
        if (mvpView != null) {
            mvpView.modifyItemRtmpClick(liveBean, position);
        }
    }

    /**
     * 同步更新RTMP的时间
     */
    @Override
    public void syncUpdateRtmpTime(String id, String token) {
        //更新id 为 id的时间戳
        try {
            UnitTest.logTemp(UnitTest.PRESET_TAG, "同步更新RTMP信息  id" + id);
            // Long.parseLong throws NumberFormatException for a null or non-numeric id; that
            // exception, like any other thrown by modifyRtmp, is only logged by the catch below.
            RemoteApi.modifyRtmp(LiveConstants.RTMP_URL(), token,
                    Long.parseLong(id), null, null, null, "rtmp", null,
                    true, null, null);
        } catch (Exception e) {
            Logger.d("RtmpLivePresentersyncUpdateRtmpTime error= " + e);
        }
    }

}
