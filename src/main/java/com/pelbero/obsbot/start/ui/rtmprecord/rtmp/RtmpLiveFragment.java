/*
 * Shows the user's RTMP push channels in a RecyclerView and handles creating, editing, selecting
 * and deleting them. On each resume, syncState checks the network and, if it is up, asks the
 * presenter to reload the list. callBackRtmpList then marks each item checked from
 * LiveDataManager's selected-address list, sorts the items and hands them to the adapter.
 * Selection toggles and deletions go out through LiveApiManager and RemoteApi. The fragment also
 * listens on the PLATFORM_LIVE_KEY event channel, where a PLATFORM_CHANNEL_CHANGE_VALUE message
 * re-marks and re-sorts the list, and it posts its loading state as messages on that same channel.
 */
package com.pelbero.obsbot.start.ui.rtmprecord.rtmp;

import android.text.TextUtils;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.mvp.view.BaseAppXFragment;
import com.pelbero.obsbot.mvp.view.widget.DefaultPopWindow;
import com.pelbero.obsbot.remocontract.entity.login.ErrorCodeBack;
import com.pelbero.obsbot.remocontract.entity.login.UserLoginTokenBean;
import com.pelbero.obsbot.start.account.AccountManager;
import com.pelbero.obsbot.start.contract.IRtmpLiveContract;
import com.pelbero.obsbot.start.entity.RtmpItemConfigBean;
import com.pelbero.obsbot.start.presenter.RtmpLivePresenter;
import com.pelbero.obsbot.start.ui.rtmprecord.LiveConstants;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.LiveApiManager;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.LiveDataManager;
import com.pelbero.obsbot.start.vertical.VerticalManager;
import com.pelbero.obsbot.start.viewMode.RtmpPushLiveMode;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.FragmentRtmpPageBinding;

import annotation.BindPresenter;

import toast.ToastUtils;

import java.util.Collections;
import java.util.List;

import app.network.BaseCallback;

import eventbus.LiveEventBus;

import app.util2.AppConfig2;
import app.util2.TypefaceUtils;
import app.util2.NetworkUtils;

import app.config.PreferenceStore;
import app.remote.api.RemoteApi;
import app.login.ApiUrls;
import logging.Logger;
import errors.ErrorHandler;

@BindPresenter(RtmpLivePresenter.class)
public class RtmpLiveFragment extends BaseAppXFragment<IRtmpLiveContract.View, RtmpLivePresenter> implements IRtmpLiveContract.View {

    private static final String TAG = "RtmpLiveFragment";
    private FragmentRtmpPageBinding fragmentRtmpPageBinding;
    /**
     * The last list delivered by the presenter; it is also handed to LiveDataManager, and it is
     * the list the observer re-marks and re-sorts.
     */
    private List<RtmpItemConfigBean> mRtmpItemConfigBeans;
    /**
     * Created by the presenter on the first list callback and typed with a wildcard binding so any
     * row binding fits; set to null in onDestroyView.
     */
    private BaseRtmpFragmentAdapter<? extends ViewBinding> genericBaseAdapter;
    private String token;
    private RtmpPushLiveMode pushLiveMode;
    /**
     * Kept so that a successful delete response can dismiss the confirmation popup if it is still
     * showing.
     */
    private DefaultPopWindow defaultPopWindow = null;

    /**
     * Reacts only to PLATFORM_CHANNEL_CHANGE_VALUE. It does nothing before the first list has
     * created the adapter, or when the list is empty, because notifyIsChecked then returns false.
     */
    Observer<String> observer = new Observer<String>() {
        @Override
        public void onChanged(String keyChanged) {
            if ("PLATFORM_CHANNEL_CHANGE_VALUE".equalsIgnoreCase(keyChanged)) {
                if (genericBaseAdapter != null && notifyIsChecked(mRtmpItemConfigBeans)) {
                    rtmpItemSort(mRtmpItemConfigBeans);
                    genericBaseAdapter.updateDate(mRtmpItemConfigBeans);
                }
            }
        }
    };

    @Override
    public int contentLayoutId() {
        return R.layout.fragment_rtmp_page;
    }

    @Override
    public void initView(View contentView) {
        fragmentRtmpPageBinding = FragmentRtmpPageBinding.bind(contentView);
        TypefaceUtils.applyRegularFont(context, fragmentRtmpPageBinding.categoryTv);
        // When deviceDirection() is true the list scrolls vertically with no decoration; otherwise
        // it scrolls horizontally and RtmpRcyDecoration adds a 20 dp gap to the right of each
        // item.
        if (VerticalManager.INSTANCE.deviceDirection()) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            fragmentRtmpPageBinding.rtmpRcy.setLayoutManager(layoutManager);
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            fragmentRtmpPageBinding.rtmpRcy.setLayoutManager(layoutManager);
            fragmentRtmpPageBinding.rtmpRcy.addItemDecoration(new RtmpRcyDecoration());
        }
        fragmentRtmpPageBinding.rtmpRcy.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public void eventListener() {
        fragmentRtmpPageBinding.createRtmpIv.setOnClickListener(v -> {
            showCreateOrModifyFragment(1, token, null);
        });
    }

    @Override
    public void initData() {
        // Scoped to the activity, so this ViewModel instance is shared with anything else in the
        // same activity that asks for it.
        pushLiveMode = new ViewModelProvider(requireActivity()).get(RtmpPushLiveMode.class);
        UserLoginTokenBean bean = AccountManager.obtain().getUserLoginTokenBean();
        if (bean != null) {
            // With no login bean, the token stays null and is passed as is to every later request.
            token = bean.getToken();
        }
        // Registers the observer with this fragment as owner; deleteRtmpItem's own
        // PLATFORM_CHANNEL_CHANGE_VALUE post comes back through it.
        LiveEventBus.getInstance().getChannel("PLATFORM_LIVE_KEY", String.class).observe(this, observer);
    }

    @Override
    public void onFragmentFirstVisible() {
        Logger.d("RtmpLiveFragment-- onFragmentFirstVisible");
    }

    @Override
    public void onFragmentResume() {
        syncState();
    }

    @Override
    public void onFragmentPaused() {

    }

    public void refreshToken() {
        syncState();
    }

    /**
     * Applies a freshly loaded list. The first call builds the adapter and attaches it to the
     * RecyclerView, while later calls only refresh the existing adapter. In both paths the items
     * are re-marked checked and sorted, and the view then scrolls back to the first item.
     */
    @Override
    public void callBackRtmpList(List<RtmpItemConfigBean> mRtmpItemConfigBeans) {
        this.mRtmpItemConfigBeans = mRtmpItemConfigBeans;
        LiveDataManager.INSTANCE.setRtmpItemConfigBeans(this.mRtmpItemConfigBeans);
        if (fragmentRtmpPageBinding.rtmpRcy.getAdapter() == null) {
            if (genericBaseAdapter == null) {
                genericBaseAdapter = getMvpPresenter().createAdapter(mRtmpItemConfigBeans);
            }
            notifyIsChecked(mRtmpItemConfigBeans);
            genericBaseAdapter.updateDate(mRtmpItemConfigBeans);
            rtmpItemSort(mRtmpItemConfigBeans);
            fragmentRtmpPageBinding.rtmpRcy.setAdapter(genericBaseAdapter);
        } else {
            notifyIsChecked(mRtmpItemConfigBeans);
            rtmpItemSort(mRtmpItemConfigBeans);
            genericBaseAdapter.updateDate(mRtmpItemConfigBeans);
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) fragmentRtmpPageBinding.rtmpRcy.getLayoutManager();
        if (layoutManager != null) {
            layoutManager.scrollToPosition(0);
        }
    }

    /**
     * Sets each item's checked flag to whether its id is in LiveDataManager's selected-address
     * list and returns true; for a null or empty list it changes nothing and returns false. For
     * example, with selected ids [a] and items a and b, a becomes checked and b unchecked; with no
     * selected ids every item is unchecked.
     */
    private boolean notifyIsChecked(List<RtmpItemConfigBean> attrList) {
        if (attrList != null && attrList.size() > 0) {
            List<String> hasSelectList = LiveDataManager.INSTANCE.getRtmpAdressList();
            for (RtmpItemConfigBean config : attrList) {
                if (hasSelectList.size() > 0) {
                    config.setChecked(hasSelectList.contains(config.getId()));
                } else {
                    config.setChecked(false);
                }
            }
            return true;
        } else {
            return false;
        }
    }

    private void notifyUI(List<RtmpItemConfigBean> list) {
        if (VerticalManager.INSTANCE.deviceDirection()) {
            if (list == null || list.isEmpty()) {
                fragmentRtmpPageBinding.rtmpRcy.setVisibility(View.GONE);
            } else {
                fragmentRtmpPageBinding.rtmpRcy.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Acts only when check is true: it toggles the platform selection for the bean, saves the bean
     * under Save_Rtmp_Id and asks the presenter to update the item's time. The bean's checked flag
     * is not changed here; it is set again from the selected-address list in notifyIsChecked.
     */
    @Override
    public void handleItemClick(RtmpItemConfigBean bean, int currentPosition, boolean check) {
        if (check) {
            UnitTest.logTemp(UnitTest.PRESET_TAG, "点击选中" + bean.toString());
            boolean checkState = checkLimitState(bean);
            if (!checkState) {
                return;
            }
            PreferenceStore.getInstance().putObject("Save_Rtmp_Id", bean);
            getMvpPresenter().syncUpdateRtmpTime(bean.getId(), token);
        }
    }

    @Override
    public void modifyItemRtmpClick(RtmpItemConfigBean bean, int currentPosition) {
        showCreateOrModifyFragment(2, token, bean);
    }

    /**
     * Asks for confirmation in a popup; only the confirm button calls deleteRtmpItem, and cancel
     * does nothing.
     */
    @Override
    public void deleteChannel(RtmpItemConfigBean bean) {
        defaultPopWindow = new DefaultPopWindow(getContext());
        defaultPopWindow.setListener(new DefaultPopWindow.ActionListener() {
            @Override
            public void cancel() {
            }

            @Override
            public void confirm() {
                deleteRtmpItem(bean);
            }
        });
        defaultPopWindow.showWithButtons(0, com.pelbero.obsbot.res.R.string.LIVE_PUSH_DELETE_CONFIG_SURE, com.pelbero.obsbot.res.R.string.common_delete, com.pelbero.obsbot.res.R.string.common_cancel, null);
    }

    /**
     * Loading is not drawn here. The fragment only posts start and done messages on
     * PLATFORM_LIVE_KEY for whoever listens on that channel.
     */
    @Override
    public void showLoading() {
        LiveEventBus.getInstance().getChannel("PLATFORM_LIVE_KEY", String.class).post("PLATFORM_LIVE_OPERATE_LOADING");
    }


    @Override
    public void hideLoading() {
        LiveEventBus.getInstance().getChannel("PLATFORM_LIVE_KEY", String.class).post("PLATFORM_LIVE_OPERATE_LOADONE");
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Posts the loading-done message whenever the fragment is hidden, whether or not a request
        // is running.
        if (hidden) {
            hideLoading();
        }
    }

    /**
     * Does nothing for an empty id. Otherwise it removes the id from the selected-address list,
     * notifies push status and posts the icon and channel change messages before the server
     * request is sent, so the local selection is cleared whatever the response.
     */
    private void deleteRtmpItem(RtmpItemConfigBean rtmpItemConfigBean) {
        String deleteId = rtmpItemConfigBean.getId();
        if (TextUtils.isEmpty(deleteId)) {
            return;
        }
        LiveDataManager.INSTANCE.getRtmpAdressList().remove(deleteId);
        LiveDataManager.INSTANCE.notifyLivePushStatus();
        LiveEventBus.getInstance().getChannel("PLATFORM_LIVE_KEY", String.class).post("PLATFORM_LIVE_ICON_CHANGE_VALUE");
        LiveEventBus.getInstance().getChannel("PLATFORM_LIVE_KEY", String.class).post("PLATFORM_CHANNEL_CHANGE_VALUE");
        showLoading();
        ComponentActivity lifecycleOwner = (AppCompatActivity) requireActivity();
        RemoteApi.deleteRtmpItem(LiveConstants.RTMP_URL(), token, deleteId, new BaseCallback<JsonObject>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                // A failed request ends the loading and shows the invalid-internet toast; the item
                // stays in the list.
                hideLoading();
                ToastUtils.showToast(com.pelbero.obsbot.res.R.string.network_internet_un_valid);
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                hideLoading();
                // A response with an id key counts as success. The bean is removed from the
                // adapter's own data list, matched by equals, and the list is redrawn only if the
                // bean was found there.
                if (jsonObject.has("id")) {
                    if (defaultPopWindow != null && defaultPopWindow.isShowing()) {
                        defaultPopWindow.dismiss();
                    }
                    if (genericBaseAdapter != null) {
                        List<RtmpItemConfigBean> attrList = genericBaseAdapter.mDataList;
                        if (attrList != null && attrList.size() > 0) {
                            boolean removeTagBean = attrList.remove(rtmpItemConfigBean);
                            if (removeTagBean) {
                                genericBaseAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } else if (jsonObject.has(ApiUrls.errorCode)) {
                    // A response with the error code key is parsed as a whole into ErrorCodeBack,
                    // and its code is passed to ErrorHandler. Any other response only ends the
                    // loading.
                    String errorCode = jsonObject.toString();
                    Gson gson = new Gson();
                    ErrorCodeBack errorCodeBack = gson.fromJson(errorCode, ErrorCodeBack.class);
                    String code = errorCodeBack.getError_code();
                    ErrorHandler.handleErrorCode(code);
                }
            }
        }, lifecycleOwner.getLifecycle());
    }

    /**
     * 用于编辑和创建的
     *
     * @param handleType 1：create，2:modify
     * @param rtmpItem   用于编辑
     */
    private void showCreateOrModifyFragment(int handleType, String token, RtmpItemConfigBean rtmpItem) {
        CreateOrModifyRtmpFragment fragment = new CreateOrModifyRtmpFragment();
        // Closing the dialog always reloads the list, without the loading message, whether or not
        // anything was saved.
        fragment.setDismissListener(() -> syncRtmpList(false));
        fragment.setToken(token);
        fragment.setHandleType(handleType);
        if (rtmpItem != null) {
            fragment.setRtmpItemConfigBean(rtmpItem);
        }
        fragment.show(getChildFragmentManager(), "rtmp_create_page");
    }

    private void syncRtmpList(boolean showLoading) {
        UnitTest.logTemp(UnitTest.PRESET_TAG, "同步获取RTMP信息");
        // Requests the rtmp-type items from LiveConstants.RTMP_URL() with the current token.
        // showLoading is true on resume and false after the dialog closes.
        getMvpPresenter().queryAllRtmpItem((AppCompatActivity) requireActivity(), LiveConstants.RTMP_URL(), "rtmp", token, null, showLoading);
    }

    /**
     * Sends add when the bean is not yet checked and delete when it is, and skips the call for an
     * empty id. It returns false only for a null bean.
     */
    private boolean checkLimitState(RtmpItemConfigBean bean) {
        if (bean == null) {
            return false;
        }
        boolean currentCheck = !bean.isChecked();
        if (!TextUtils.isEmpty(bean.getId())) {
            String operate = currentCheck ? "add" : "delete";
            LiveApiManager.INSTANCE.savePlatformConfig(operate, "rtmp", bean.getId());
        }
        return true;
    }

    private void rtmpItemSort(List<RtmpItemConfigBean> mTicktoksConfigList) {
        if (mTicktoksConfigList != null && mTicktoksConfigList.size() > 0) {
            // Sorts in place by the items' natural ordering, so RtmpItemConfigBean must be
            // Comparable.
            Collections.sort(mTicktoksConfigList);
        }
    }

    /**
     * AppConfig2.isStaMode picks the check: outside STA mode only a mobile data connection counts,
     * while in STA mode any connection does. Without a connection, the list and create button are
     * hidden, the invalid-network image is shown and no reload is made.
     */
    private void syncState() {
        if (!AppConfig2.isStaMode) {
            boolean isP2P = NetworkUtils.isMobileDataConnected(requireContext());
            if (isP2P) {
                hideOrShowNetworkView(true);
            } else {
                //没有网络
                hideOrShowNetworkView(false);
                return;
            }
        } else {
            //已经切换到sta的路由了
            boolean isStaMode = NetworkUtils.hasNetworkConnection(requireContext());
            if (isStaMode) {
                hideOrShowNetworkView(true);
            } else {
                //sta机器没有网络
                hideOrShowNetworkView(false);
                return;
            }
        }
        syncRtmpList(true);
    }

    private void hideOrShowNetworkView(boolean networkExit) {
        // When networkExit is true, the create button and list are shown and the invalid-network
        // image is hidden; when false, the reverse.
        int showChildView = networkExit ? View.VISIBLE : View.GONE;
        fragmentRtmpPageBinding.createRtmpIv.setVisibility(showChildView);
        fragmentRtmpPageBinding.rtmpRcy.setVisibility(showChildView);
        int showIncalidView = networkExit ? View.GONE : View.VISIBLE;
        fragmentRtmpPageBinding.invalidNetworkIv.setVisibility(showIncalidView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both the adapter and the binding are dropped with the view. A new view gets a fresh
        // adapter on its first list callback, because genericBaseAdapter is null again.
        genericBaseAdapter = null;
        fragmentRtmpPageBinding.rtmpRcy.setAdapter(null);
        fragmentRtmpPageBinding = null;
    }
}
