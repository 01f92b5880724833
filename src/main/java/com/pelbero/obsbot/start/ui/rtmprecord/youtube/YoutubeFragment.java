/*
 * Lists a signed-in user's YouTube RTMP push targets and lets them sign in with Google, create,
 * edit, select or delete targets, and log out, with YoutubePresenter doing the network and account
 * work. On resume, syncState checks connectivity and then asks the presenter to check the token.
 * The presenter answers through the View contract methods: showLoginView or showRtmpView,
 * updateToken, and callBackRtmpList with the fetched list. The selected target ids live in
 * LiveDataManager's YouTube address list, which other screens share. Changes are broadcast as
 * strings on the "PLATFORM_LIVE_KEY" LiveEventBus channel, which this fragment also observes to
 * re-mark and re-sort its rows.
 */
package com.pelbero.obsbot.start.ui.rtmprecord.youtube;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.mvp.view.BaseAppXFragment;
import com.pelbero.obsbot.mvp.view.widget.DefaultLoadingPopupWindow;
import com.pelbero.obsbot.mvp.view.widget.DefaultPopWindow;
import com.pelbero.obsbot.remocontract.entity.login.ErrorCodeBack;
import com.pelbero.obsbot.remocontract.entity.login.UserLoginTokenBean;
import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.start.account.AccountManager;
import com.pelbero.obsbot.start.contract.IYouTubeContract;
import com.pelbero.obsbot.start.entity.RtmpItemConfigBean;
import com.pelbero.obsbot.start.presenter.YoutubePresenter;
import com.pelbero.obsbot.start.ui.rtmprecord.LiveConstants;
import com.pelbero.obsbot.start.ui.rtmprecord.LiveControlActivity;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.LiveApiManager;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.LiveDataManager;
import com.pelbero.obsbot.start.ui.rtmprecord.rtmp.BaseRtmpFragmentAdapter;
import com.pelbero.obsbot.start.ui.rtmprecord.rtmp.RtmpRcyDecoration;
import com.pelbero.obsbot.start.ui.rtmprecord.token.AuthorizeBean;
import com.pelbero.obsbot.start.vertical.VerticalManager;
import com.pelbero.obsbot.start.viewMode.RtmpPushLiveMode;
import com.pelbero.obsbot.start2.databinding.FragmentYoutubeLiveBinding;

import annotation.BindPresenter;

import app.login.ApiUrls;

import app.config.PreferenceStore;

import errors.ErrorHandler;

import eventbus.LiveEventBus;

import logging.Logger;

import app.network.BaseCallback;

import app.remote.api.RemoteApi;

import handler.MainThreadHandler;

import toast.ToastUtils;

import app.util2.AppConfig2;
import app.util2.NetworkUtils;
import app.util2.TypefaceUtils;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

@BindPresenter(YoutubePresenter.class)
public class YoutubeFragment extends BaseAppXFragment<IYouTubeContract.View, YoutubePresenter> implements IYouTubeContract.View {
    private FragmentYoutubeLiveBinding fragmentYoutubeLiveBinding;
    private static final String TAG = "youtube";
    /**
     * Holds only the delete confirmation dialog, so a successful server delete can dismiss it; the
     * logout and login dialogs use locals of the same name instead.
     */
    private DefaultPopWindow defaultPopWindow;
    /**
     * Google auth code set by updateToken; it is handed to the create/edit sheet and stamped on a
     * row when it is selected.
     */
    private String googleToken;
    private ActivityResultLauncher<Intent> activityResultLauncher;
    private RtmpPushLiveMode pushLiveMode;
    private DefaultLoadingPopupWindow defaultLoadingPopupWindow;
    /**
     * The same list object the adapter receives, so sorting or re-marking it in place changes what
     * the adapter shows.
     */
    private List<RtmpItemConfigBean> mRtmpItemConfigBeans;
    private BaseRtmpFragmentAdapter<? extends ViewBinding> genericBaseAdapter;

    /**
     * Runs for every string posted on the shared channel, including this fragment's own posts.
     * Only the channel-change message matters here: it rebuilds the checked flags from the shared
     * selection and re-sorts. Nothing happens before the first list arrives or after onDestroyView
     * clears the adapter, because notifyIsChecked returns false for a null or empty list.
     */
    Observer<String> observer = s -> {
        if ("PLATFORM_CHANNEL_CHANGE_VALUE".equalsIgnoreCase(s)) {
            if (genericBaseAdapter != null) {
                if (notifyIsChecked(mRtmpItemConfigBeans)) {
                    rtmpItemSort(mRtmpItemConfigBeans);
                    genericBaseAdapter.updateDate(mRtmpItemConfigBeans);
                }
            }
        }
    };


    @Override
    public int contentLayoutId() {
        return com.pelbero.obsbot.start2.R.layout.fragment_youtube_live;
    }

    @Override
    public void initData() {
        // Scoped to the activity, so every fragment in the same activity shares one
        // RtmpPushLiveMode instance.
        pushLiveMode = new ViewModelProvider(requireActivity()).get(RtmpPushLiveMode.class);
        // registerForActivityResult must be called before the fragment is started, so the launcher
        // is created here and only later passed to the presenter's loginGoogle.
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            Intent data = result.getData();
            if (data == null) {
                ToastUtils.showToast(R.string.error_please_retry);
                return;
            }
            //地址回调
            AuthorizeBean authorizeBean = data.getParcelableExtra("AuthToken");
            if (authorizeBean != null) {
                // Only platform type 2 results are exchanged for a token; a result for any other
                // type, or with no AuthorizeBean, is ignored without a toast.
                if (authorizeBean.getPlatformType() == 2) {
                    String code = authorizeBean.getAuthorizeCode();
                    if (!TextUtils.isEmpty(code)) {
                        getMvpPresenter().accessToken((AppCompatActivity) requireActivity(), code);
                    } else {
                        ToastUtils.showToast(R.string.error_please_retry);
                    }
                }
            }
        });
        // Observing with this fragment as lifecycle owner makes the bus stop delivering once the
        // fragment is destroyed.
        LiveEventBus.getInstance()
                .with("PLATFORM_LIVE_KEY", String.class).observe(this, observer);
    }


    @Override
    public void initView(View view) {
        fragmentYoutubeLiveBinding = FragmentYoutubeLiveBinding.bind(view);
        TypefaceUtils.applyRegularFont(context, fragmentYoutubeLiveBinding.categoryTv, fragmentYoutubeLiveBinding.logOutTv);
        // deviceDirection() true gives a vertical list; otherwise the list scrolls horizontally
        // and only then gets the RtmpRcyDecoration spacing.
        if (VerticalManager.INSTANCE.deviceDirection()) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            fragmentYoutubeLiveBinding.rtmpRcy.setLayoutManager(linearLayoutManager);
        } else {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            fragmentYoutubeLiveBinding.rtmpRcy.setLayoutManager(linearLayoutManager);
            fragmentYoutubeLiveBinding.rtmpRcy.addItemDecoration(new RtmpRcyDecoration());
        }
        fragmentYoutubeLiveBinding.rtmpRcy.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public void eventListener() {
        fragmentYoutubeLiveBinding.judgeLoginPageIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoginConfirm();
            }
        });
        fragmentYoutubeLiveBinding.createRtmpIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a stored login token nothing opens; passing a null config makes the
                // sheet a create rather than an edit.
                UserLoginTokenBean userLoginTokenBean = AccountManager.obtain().getUserLoginTokenBean();
                if (userLoginTokenBean != null) {
                    showCreateOrModifyFragment(userLoginTokenBean.getToken(), null, 0);
                }
            }
        });
        fragmentYoutubeLiveBinding.logOutTv.setOnClickListener(v -> {
            // The cast assumes the host is LiveControlActivity and would throw under any other
            // activity.
            final LiveControlActivity activity = (LiveControlActivity) requireActivity();
            DefaultPopWindow defaultPopWindow = new DefaultPopWindow(activity);
            defaultPopWindow.setListener(new DefaultPopWindow.ActionListener() {
                @Override
                public void cancel() {

                }

                @Override
                public void confirm() {
                    getMvpPresenter().logOut(activity);
                }
            });
            defaultPopWindow.showWithButtons(0, R.string.account_log_out_tip, R.string.common_confirm, R.string.common_cancel, null);
        });
    }


    /**
     * Opens YoutubeCreateFragment for create (itemConfigBean null) or edit. When it is dismissed
     * with a result, the whole YouTube list is re-queried, so new or changed rows come back
     * through callBackRtmpList rather than being patched locally.
     */
    private void showCreateOrModifyFragment(String token, RtmpItemConfigBean itemConfigBean, int viewId) {
        YoutubeCreateFragment youtubeCreateFragment = new YoutubeCreateFragment();
        youtubeCreateFragment.setDismissListener(rtmpItemConfigBean -> {
            Logger.d(TAG + "--create success--" + rtmpItemConfigBean);
            UserLoginTokenBean userLoginTokenBean = AccountManager.obtain().getUserLoginTokenBean();
            if (userLoginTokenBean != null) {
                getMvpPresenter().queryAllRtmpItem((AppCompatActivity) requireActivity(), LiveConstants.RTMP_URL(), "youtube", userLoginTokenBean.getToken(), null, false);
            }
        });
        youtubeCreateFragment.setToken(token);
        // googleToken stays null until the presenter has called updateToken, so the sheet can get
        // a null auth code.
        youtubeCreateFragment.setAuthServiceCode(googleToken);
        youtubeCreateFragment.setYoutubeInfo(getMvpPresenter().getYoutubeInfo());
        youtubeCreateFragment.setRtmpItemConfigBean(itemConfigBean);
        youtubeCreateFragment.show(getChildFragmentManager(), "youtube_create_page");
    }

    private void showLoginConfirm() {
        // Puts the localized YouTube name into the authorization prompt template using the device
        // locale.
        String content = String.format(Locale.getDefault(), getString(R.string.live_login_authorized_content), getString(com.pelbero.obsbot.start2.R.string.live_youtube));
        DefaultPopWindow defaultPopWindow = new DefaultPopWindow(requireActivity());
        defaultPopWindow.setListener(new DefaultPopWindow.ActionListener() {
            @Override
            public void cancel() {

            }

            @Override
            public void confirm() {
                //弹出后提交授权
                getMvpPresenter().loginGoogle(activityResultLauncher, (AppCompatActivity) requireActivity());
            }
        });
        defaultPopWindow.setContentTexts(null, content, getString(R.string.common_confirm), getString(R.string.common_cancel));
        defaultPopWindow.showCentered(fragmentYoutubeLiveBinding.getRoot());
    }

    /***
     * 判断网络状态显示
     */

    private void syncState() {
        // Outside STA mode a mobile data connection is required; in STA mode any network
        // connection is enough. Failing either hides the list and shows the no-network image
        // without contacting the presenter.
        if (!AppConfig2.isStaMode && !NetworkUtils.isMobileDataConnected(requireContext())) {
            hideOrShowNetworkView(false);
            return;
        }
        if (AppConfig2.isStaMode && !NetworkUtils.hasNetworkConnection(requireContext())) {
            hideOrShowNetworkView(false);
            return;
        }
        hideOrShowNetworkView(true);
        //获取当前的账号
        //判断是否授权
        getMvpPresenter().checkTokenValid((AppCompatActivity) requireActivity());
    }

    /**
     * Showing does not bring back the logout text or the login image. Only showLoginView and
     * showRtmpView turn those on, so after the network returns they stay hidden until the token
     * check answers.
     */
    private void hideOrShowNetworkView(boolean isShow) {
        int visible = isShow ? View.VISIBLE : View.GONE;
        if (!isShow) {//网络不通隐藏的
            fragmentYoutubeLiveBinding.logOutTv.setVisibility(View.GONE);
            fragmentYoutubeLiveBinding.judgeLoginPageIv.setVisibility(View.GONE);
        }
        fragmentYoutubeLiveBinding.createRtmpIv.setVisibility(visible);
        fragmentYoutubeLiveBinding.rtmpRcy.setVisibility(visible);
        fragmentYoutubeLiveBinding.invalidNetworkIv.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    /**
     * Called when a row is tapped for selection; isChecked holds the state before this tap. An
     * unchecked row becomes the only selected YouTube id: the list is cleared, the id is added,
     * push status is refreshed, both change events are posted and the server is told "add". For a
     * row that was already checked, the mode becomes "delete" and the local selection list is left
     * as is. A null bean returns false; a bean with an empty id returns true and nothing is done.
     */
    private boolean checkLimitState(final RtmpItemConfigBean itemConfigBean, final int viewId) {
        if (itemConfigBean == null) return false;

        boolean isRemoveItem = !itemConfigBean.isChecked();
        String rtmpId = itemConfigBean.getId();
        if (!TextUtils.isEmpty(rtmpId)) {
            itemConfigBean.setFacebookToken(googleToken);
            String handleMode = "add";
            if (isRemoveItem) {//反选
                // Clearing before adding keeps at most one YouTube target selected; for example, a
                // selection of ["a"] becomes ["b"] when row b is tapped.
                LiveDataManager.INSTANCE.getYoutubeAdressList().clear();
                LiveDataManager.INSTANCE.getYoutubeAdressList().add(rtmpId);
                LiveDataManager.INSTANCE.notifyLivePushStatus();
                // The channel-change post also reaches this fragment's own observer, which
                // re-marks and re-sorts the rows from the new selection.
                LiveEventBus.getInstance()
                        .with("PLATFORM_LIVE_KEY", String.class).post("PLATFORM_CHANNEL_CHANGE_VALUE");
                LiveEventBus.getInstance()
                        .with("PLATFORM_LIVE_KEY", String.class).post("PLATFORM_LIVE_ICON_CHANGE_VALUE");
                if (!isRemoveItem) {
                    handleMode = "delete";
                }
                LiveApiManager.INSTANCE.savePlatformConfig(handleMode, "youtube", itemConfigBean.getId());
            } else {
                if (!isRemoveItem) {
                    handleMode = "delete";
                }
                LiveApiManager.INSTANCE.savePlatformConfig(handleMode, "youtube", itemConfigBean.getId());
            }

        }
        return true;
    }

    /**
     * Updates local state before the server call: the id is dropped from the shared selection and
     * both change events go out even if the delete later fails. The row leaves the adapter only
     * when the response contains "id". A response carrying an error code is decoded into
     * ErrorCodeBack and passed to ErrorHandler.
     */
    private void deleteRtmpItem(final RtmpItemConfigBean configBean) {
        UserLoginTokenBean userLoginTokenBean = AccountManager.obtain().getUserLoginTokenBean();
        if (userLoginTokenBean == null) {
            return;
        }
        String rtmpId = configBean.getId();
        if (TextUtils.isEmpty(rtmpId)) return;
        if (configBean.isChecked()) {
            LiveDataManager.INSTANCE.getYoutubeAdressList().remove(rtmpId);
        }
        String token = userLoginTokenBean.getToken();
        // List.remove of a missing element is a no-op, so removing again after the checked branch
        // is harmless.
        LiveDataManager.INSTANCE.getYoutubeAdressList().remove(rtmpId);
        LiveDataManager.INSTANCE.notifyLivePushStatus();
        LiveEventBus.getInstance()
                .with("PLATFORM_LIVE_KEY", String.class).post("PLATFORM_LIVE_ICON_CHANGE_VALUE");
        LiveEventBus.getInstance()
                .with("PLATFORM_LIVE_KEY", String.class).post("PLATFORM_CHANNEL_CHANGE_VALUE");
        showLoading();
        AppCompatActivity activity = (AppCompatActivity) requireActivity();
        // The activity's Lifecycle is handed to the call, tying the callback to the host activity
        // rather than to this fragment's view.
        RemoteApi.deleteRtmpItem(LiveConstants.RTMP_URL(), token, rtmpId, new BaseCallback<JsonObject>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                ToastUtils.showToast(R.string.result_fail);
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                hideLoading();
                if (jsonObject.has("id")) {
                    if (defaultPopWindow != null && defaultPopWindow.isShowing()) {
                        defaultPopWindow.dismiss();
                    }
                    if (genericBaseAdapter != null) {
                        // Removal relies on RtmpItemConfigBean equality against the bean the
                        // dialog captured; if nothing matches, the list is not redrawn.
                        List<RtmpItemConfigBean> mDataList = genericBaseAdapter.mDataList;
                        if (mDataList != null && mDataList.size() > 0) {
                            boolean remove = mDataList.remove(configBean);
                            if (remove) {
                                genericBaseAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } else if (jsonObject.has(ApiUrls.errorCode)) {
                    ErrorCodeBack errorBean = new Gson().fromJson(jsonObject.toString(), ErrorCodeBack.class);
                    ErrorHandler.handleErrorCode(errorBean.getError_code());
                }
            }
        }, activity.getLifecycle());
    }

    @Override
    public void onFragmentResume() {
        syncState();
    }

    /**
     * Public entry point that re-runs the same connectivity and token check as a resume.
     */
    public void refreshToken() {
        syncState();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the adapter field makes a later observer event do nothing, and unsetting the
        // RecyclerView adapter lets the view be released with the binding.
        genericBaseAdapter = null;
        fragmentYoutubeLiveBinding.rtmpRcy.setAdapter(null);
        fragmentYoutubeLiveBinding = null;
    }

    @Override
    public void onFragmentPaused() {
        // Posted to the main thread rather than run inline. It pushes a time update to the server
        // for whichever bean handleItemClick last saved under "Save_Youtube_Id", provided both
        // that bean and a login token exist.
        MainThreadHandler.getInstance().post(() -> {
            RtmpItemConfigBean rtmpItemConfigBean = PreferenceStore.getInstance().getObject("Save_Youtube_Id", RtmpItemConfigBean.class);
            if (rtmpItemConfigBean != null) {
                UserLoginTokenBean userLoginTokenBean = AccountManager.obtain().getUserLoginTokenBean();
                if (userLoginTokenBean != null) {
                    getMvpPresenter().syncUpdateRtmpTime(rtmpItemConfigBean.getId(), userLoginTokenBean.getToken());
                }
            }
        });

    }

    @Override
    public void onFragmentFirstVisible() {

    }


    @Override
    public void updateToken(String authServiceCode) {
        googleToken = authServiceCode;
    }


    @Override
    public void showLoading() {
        // No dialog is shown here; the loading state is only announced on the shared channel for
        // another listener to display.
        UnitTest.logTemp(UnitTest.MULTI_TAG, "弹框展示   显示  youtube");
        LiveEventBus.getInstance()
                .with("PLATFORM_LIVE_KEY", String.class).post("PLATFORM_LIVE_OPERATE_LOADING");
    }

    @Override
    public void hideLoading() {
        UnitTest.logTemp(UnitTest.MULTI_TAG, "弹框展示   隐藏  youtube");
        LiveEventBus.getInstance()
                .with("PLATFORM_LIVE_KEY", String.class).post("PLATFORM_LIVE_OPERATE_LOADONE");

    }

    @Override
    public void showLoginView() {
        // Login-needed state: only the sign-in image is visible. showRtmpView below is the exact
        // inverse.
        fragmentYoutubeLiveBinding.judgeLoginPageIv.setVisibility(View.VISIBLE);
        fragmentYoutubeLiveBinding.createRtmpIv.setVisibility(View.GONE);
        fragmentYoutubeLiveBinding.rtmpRcy.setVisibility(View.GONE);
        fragmentYoutubeLiveBinding.logOutTv.setVisibility(View.GONE);
    }

    @Override
    public void showRtmpView() {
        fragmentYoutubeLiveBinding.judgeLoginPageIv.setVisibility(View.GONE);
        fragmentYoutubeLiveBinding.createRtmpIv.setVisibility(View.VISIBLE);
        fragmentYoutubeLiveBinding.rtmpRcy.setVisibility(View.VISIBLE);
        fragmentYoutubeLiveBinding.logOutTv.setVisibility(View.VISIBLE);
        UserLoginTokenBean userLoginTokenBean = AccountManager.obtain().getUserLoginTokenBean();
        if (userLoginTokenBean != null) {
            // Entering the signed-in state always re-fetches the full YouTube list; the result
            // comes back through callBackRtmpList.
            getMvpPresenter().queryAllRtmpItem((AppCompatActivity) requireActivity(), LiveConstants.RTMP_URL(), "youtube", userLoginTokenBean.getToken(), null, false);
        }
    }

    @Override
    public void callBackRtmpList(List<RtmpItemConfigBean> rtmpItemConfigBeans) {
        mRtmpItemConfigBeans = rtmpItemConfigBeans;
        // Also publishes the list to LiveDataManager so other screens see the same beans,
        // including the checked flags set just below.
        LiveDataManager.INSTANCE.setYoutubeItemConfigBeans(rtmpItemConfigBeans);
        final RecyclerView.Adapter adapter1 = fragmentYoutubeLiveBinding.rtmpRcy.getAdapter();
        if (adapter1 == null) {//首次进入
            if (genericBaseAdapter == null) {
                genericBaseAdapter = getMvpPresenter().createAdapter(rtmpItemConfigBeans);
            }
            notifyIsChecked(rtmpItemConfigBeans);
            rtmpItemSort(mRtmpItemConfigBeans);
            genericBaseAdapter.updateDate(rtmpItemConfigBeans);
            fragmentYoutubeLiveBinding.rtmpRcy.setAdapter(genericBaseAdapter);
        } else {
            if (genericBaseAdapter != null) {
                notifyIsChecked(rtmpItemConfigBeans);
                rtmpItemSort(mRtmpItemConfigBeans);
                genericBaseAdapter.updateDate(rtmpItemConfigBeans);
            }
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) fragmentYoutubeLiveBinding.rtmpRcy.getLayoutManager();
        if (layoutManager != null) {
            layoutManager.scrollToPosition(0);
        }
    }

    //delete rtmp confirm dialog
    public void deleteChannel(final RtmpItemConfigBean rtmpItemConfigBean) {
        defaultPopWindow = new DefaultPopWindow(getContext());
        defaultPopWindow.setListener(new DefaultPopWindow.ActionListener() {
            @Override
            public void cancel() {

            }

            @Override
            public void confirm() {
                deleteRtmpItem(rtmpItemConfigBean);
            }
        });
        defaultPopWindow.showWithButtons(0, R.string.LIVE_PUSH_DELETE_CONFIG_SURE, R.string.common_delete, R.string.common_cancel, null);
    }

    @Override
    public void modifyItemRtmpClick(RtmpItemConfigBean itemConfigBean, int viewId) {
        UserLoginTokenBean userLoginTokenBean = AccountManager.obtain().getUserLoginTokenBean();
        if (userLoginTokenBean != null) {
            showCreateOrModifyFragment(userLoginTokenBean.getToken(), itemConfigBean, viewId);
        }
    }

    @Override
    public void handleItemClick(RtmpItemConfigBean itemConfigBean, int viewId, boolean isSel) {
        if (isSel) {
            if (genericBaseAdapter != null) {
                if (!checkLimitState(itemConfigBean, viewId)) {
                    return;
                }
            }
        }
        PreferenceStore.getInstance().putObject("Save_Youtube_Id", itemConfigBean);
    }

    /**
     * Sorts in place by RtmpItemConfigBean's own compareTo; null or empty lists are skipped.
     */
    private void rtmpItemSort(List<RtmpItemConfigBean> mRtmpItemConfigBeans) {
        if (mRtmpItemConfigBeans != null && mRtmpItemConfigBeans.size() > 0) {
            Collections.sort(mRtmpItemConfigBeans);
        }
    }

    /**
     * Sets each row's checked flag to whether its id is in the shared selection. For example, a
     * selection of ["a"] over rows a and b checks a and unchecks b, and an empty selection
     * unchecks every row. Returns false only when there are no rows, and the observer uses this to
     * skip the adapter update.
     */
    private boolean notifyIsChecked(List<RtmpItemConfigBean> mRtmpItemConfigBeans) {
        if (mRtmpItemConfigBeans != null && mRtmpItemConfigBeans.size() > 0) {
            List<String> youtubeAdressList = LiveDataManager.INSTANCE.getYoutubeAdressList();
            for (RtmpItemConfigBean configBean : mRtmpItemConfigBeans) {
                if (youtubeAdressList.size() > 0) {
                    configBean.setChecked(youtubeAdressList.contains(configBean.getId()));
                } else {
                    configBean.setChecked(false);
                }
            }
            return true;
        }
        return false;
    }
}
