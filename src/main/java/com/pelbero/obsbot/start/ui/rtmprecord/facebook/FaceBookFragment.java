/*
 * This fragment shows the Facebook live targets in a RecyclerView when the account is logged in, a
 * login prompt when it is not, and a no-network placeholder when the connection check fails. On
 * each resume, syncState checks the network and asks the presenter to validate the token. Through
 * its contract, the presenter then switches between showLoginView, showRtmpView, syncFacebookInfo
 * and callBackRtmpList. An item's checked state is always derived from the shared Facebook address
 * list in LiveDataManager. Toggling an item rewrites that list, posts bus events and saves the
 * platform config. Loading and channel-change notices travel on the "PLATFORM_LIVE_KEY" bus
 * channel.
 */
package com.pelbero.obsbot.start.ui.rtmprecord.facebook;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.mvp.view.BaseAppXFragment;
import com.pelbero.obsbot.mvp.view.widget.DefaultPopWindow;
import com.pelbero.obsbot.remocontract.entity.login.UserLoginTokenBean;
import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.start.account.AccountManager;
import com.pelbero.obsbot.start.contract.IFaceBookContract;
import com.pelbero.obsbot.start.entity.RtmpItemConfigBean;
import com.pelbero.obsbot.start.presenter.FaceBookPresenter;
import com.pelbero.obsbot.start.ui.rtmprecord.LiveConstants;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.LiveApiManager;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.LiveDataManager;
import com.pelbero.obsbot.start.ui.rtmprecord.rtmp.BaseRtmpFragmentAdapter;
import com.pelbero.obsbot.start.ui.rtmprecord.rtmp.RtmpRcyDecoration;
import com.pelbero.obsbot.start.vertical.VerticalManager;
import com.pelbero.obsbot.start2.databinding.FragmentFacebookLiveBinding;
import com.solvevio.core.content.LiveStringBean;

import logging.Logger;

import app.config.PreferenceStore;

import app.network.BaseCallback;

import app.util2.AppConfig2;
import app.util2.NetworkUtils;
import app.util2.TypefaceUtils;

import eventbus.LiveEventBus;

import annotation.BindPresenter;

import toast.ToastUtils;

import java.util.List;
import java.util.Locale;

@BindPresenter(FaceBookPresenter.class)
public class FaceBookFragment extends BaseAppXFragment<IFaceBookContract.View, FaceBookPresenter> implements IFaceBookContract.View {
    private static final String TAG = "facebook";
    /**
     * This is the last list received. After a successful merge it points at the adapter's own data
     * list, so the observer re-marks the same objects the adapter shows.
     */
    private List<RtmpItemConfigBean> mRtmpItemConfigBeans;
    /**
     * Bound in initView and set to null in onDestroyView. Every method that reads it assumes the
     * view is still alive.
     */
    private FragmentFacebookLiveBinding fragmentFacebookLiveBinding;
    /**
     * Created lazily by the presenter in syncFacebookInfo. It is null before that and after
     * onDestroyView, and callers that find it null skip their work.
     */
    private BaseRtmpFragmentAdapter<? extends ViewBinding> genericBaseAdapter;

    @Override
    public int contentLayoutId() {
        return com.pelbero.obsbot.start2.R.layout.fragment_facebook_live;
    }

    @Override
    public void eventListener() {
        this.fragmentFacebookLiveBinding.judgeLoginPageTv.setOnClickListener(v -> {
            showLoginConfirm();
        });

        // The presenter's logOut runs only if the user confirms the dialog. Cancel does nothing.
        this.fragmentFacebookLiveBinding.logOutTv.setOnClickListener(v -> {
            DefaultPopWindow defaultPopWindow = new DefaultPopWindow(requireActivity());
            defaultPopWindow.setListener(new DefaultPopWindow.ActionListener() {
                @Override
                public void cancel() {
                }

                @Override
                public void confirm() {
                    getMvpPresenter().logOut((AppCompatActivity) requireActivity());
                }
            });
            defaultPopWindow.showWithButtons(0, R.string.account_log_out_tip, R.string.common_confirm, R.string.common_cancel, null);
        });
    }

    private void showLoginConfirm() {
        // Fills the authorization prompt template with the Facebook label, using the device's
        // default locale.
        String content = String.format(Locale.getDefault(), getString(R.string.live_login_authorized_content), getString(com.pelbero.obsbot.start2.R.string.live_face_book));
        DefaultPopWindow defaultPopWindow = new DefaultPopWindow(requireActivity());
        defaultPopWindow.setListener(new DefaultPopWindow.ActionListener() {
            @Override
            public void cancel() {

            }

            @Override
            public void confirm() {
                getMvpPresenter().openFacebookAuthPage((AppCompatActivity) requireActivity());
            }
        });
        defaultPopWindow.setContentTexts(null, content, getString(R.string.common_confirm), getString(R.string.common_cancel));
        // The dialog is anchored to the fragment's root view, so this needs a live binding.
        defaultPopWindow.showCentered(this.fragmentFacebookLiveBinding.getRoot());
    }

    @Override
    public void handleItemClick(RtmpItemConfigBean rtmpItemConfigBean, int position, boolean isChecked) {
        if (isChecked && genericBaseAdapter != null) {
            checkLimitState(rtmpItemConfigBean);
        }
        PreferenceStore.getInstance().putObject("Save_Facebook_Id", rtmpItemConfigBean);
    }

    @Override
    public void modifyItemRtmpClick(RtmpItemConfigBean rtmpItemConfigBean, int position) {
        // The edit dialog needs an app login token. Without one the click is silently ignored.
        UserLoginTokenBean userLoginTokenBean = AccountManager.obtain().getUserLoginTokenBean();
        if (userLoginTokenBean != null) {
            showCreateOrModifyFragment(userLoginTokenBean.getToken(), rtmpItemConfigBean, position);
        }
    }

    /**
     * This method branches on the bean's own isChecked() flag, not on the click argument. An
     * unchecked item with an id becomes the only entry in the shared address list and is saved
     * with mode "add". A checked item empties the list and is saved with mode "delete". Either
     * way, listeners are told through a PLATFORM_CHANNEL_CHANGE_NOTIFY_KEY event.
     */
    private void checkLimitState(RtmpItemConfigBean rtmpItemConfigBean) {
        if (rtmpItemConfigBean == null) {
            return;
        }
        UnitTest.logTemp(UnitTest.MULTI_TAG, " checkLimitState ");
        boolean checked = rtmpItemConfigBean.isChecked();
        String rtmpId = rtmpItemConfigBean.getId();
        if (!checked) {
            // An item with no id has no live room yet. The user sees a toast and nothing changes.
            if (TextUtils.isEmpty(rtmpId)) {
                ToastUtils.show(R.string.live_room_not_create);
                return;
            }
            // Clearing the list before adding keeps at most one Facebook target selected.
            LiveDataManager.INSTANCE.getFacebookAdressList().clear();
            LiveDataManager.INSTANCE.getFacebookAdressList().add(rtmpId);
            LiveDataManager.INSTANCE.notifyLivePushStatus();
            LiveStringBean liveStringBean = new LiveStringBean();
            liveStringBean.setEventKey("PLATFORM_CHANNEL_CHANGE_NOTIFY_KEY");
            liveStringBean.setMsg("facebook");
            // The event value is true exactly when the item's name is empty.
            liveStringBean.setValue(TextUtils.isEmpty(rtmpItemConfigBean.getName()));
            LiveEventBus.getInstance().getChannel("PLATFORM_LIVE_EVENT_BEAN_KEY", LiveStringBean.class).post(liveStringBean);
            // checked is false in this branch, so the mode is always "add".
            String mode = checked ? "delete" : "add";
            LiveApiManager.INSTANCE.savePlatformConfig(mode, "facebook", rtmpItemConfigBean.getId());
        } else {
            LiveDataManager.INSTANCE.getFacebookAdressList().clear();
            LiveDataManager.INSTANCE.notifyLivePushStatus();

            LiveStringBean liveStringBean = new LiveStringBean();
            liveStringBean.setEventKey("PLATFORM_CHANNEL_CHANGE_NOTIFY_KEY");
            liveStringBean.setMsg("facebook");
            liveStringBean.setValue(false);
            LiveEventBus.getInstance().getChannel("PLATFORM_LIVE_EVENT_BEAN_KEY", LiveStringBean.class).post(liveStringBean);
            // checked is true in this branch, so the mode is always "delete".
            String mode = checked ? "delete" : "add";
            LiveApiManager.INSTANCE.savePlatformConfig(mode, "facebook", rtmpId);
        }
    }

    /**
     * Builds the create-channel request from the bean, with status LIVE_NOW and the camera's
     * device serial. A response containing "live_id" is parsed into FbLiveBean, and its live id,
     * stream URL and rtmp id are copied back into the same bean, with the secret cleared.
     */
    private void createLiveRoom(RtmpItemConfigBean rtmpItemConfigBean) {
        FbLiveParamsBean fbLiveParamsBean = new FbLiveParamsBean();
        fbLiveParamsBean.setTarget_id(rtmpItemConfigBean.getTarget_id());
        fbLiveParamsBean.setStatus(FacebookConstants.STATE_LIVE_NOW);
        fbLiveParamsBean.setFacebook_token(rtmpItemConfigBean.getFacebookToken());
        fbLiveParamsBean.setTitle(rtmpItemConfigBean.getName());
        fbLiveParamsBean.setDescription(rtmpItemConfigBean.getDesc());
        fbLiveParamsBean.setType(rtmpItemConfigBean.getType());
        fbLiveParamsBean.setPrivacy(rtmpItemConfigBean.getPrivacy());
        fbLiveParamsBean.setDevice_sn(CameraStatusManager.obtain().getSystemPushStatus().getDeviceSn());
        UnitTest.logTemp(UnitTest.MULTI_TAG, "创建 =" + fbLiveParamsBean);
        LiveApiManager.INSTANCE.createFacebookChannel(fbLiveParamsBean, new BaseCallback<JsonObject>() {
            @Override
            public void onNext(JsonObject jsonObject) {
                if (jsonObject.has("live_id")) {
                    FbLiveBean fbLiveBean = new Gson().fromJson(jsonObject.toString(), FbLiveBean.class);
                    if (fbLiveBean != null) {
                        rtmpItemConfigBean.setLive_id(fbLiveBean.getLive_id());
                        rtmpItemConfigBean.setAddr(fbLiveBean.getSecure_stream_url());
                        // The rtmp id is stored as text because notifyIsChecked matches
                        // address-list entries against getId() with String equality.
                        String rtmpId = String.valueOf(fbLiveBean.getRtmp_id());
                        rtmpItemConfigBean.setId(rtmpId);
                        rtmpItemConfigBean.setSecret(null);
                        // This appends without clearing, unlike checkLimitState, so earlier
                        // entries stay in the list.
                        LiveDataManager.INSTANCE.getFacebookAdressList().add(rtmpId);
                        // The fragment's observer reacts to this value by re-marking the cached
                        // items and updating the adapter.
                        LiveEventBus.getInstance().getChannel("PLATFORM_LIVE_KEY", String.class)
                                .post("PLATFORM_CHANNEL_CHANGE_VALUE");
                    } else {
                        ToastUtils.show(R.string.live_start_push_end);
                    }
                } else {
                    ToastUtils.show(R.string.live_facebook_permissionError);
                }
                // OPERATE_DONE is posted after success and after both failure toasts, so listeners
                // waiting on the operation are always released.
                LiveEventBus.getInstance().getChannel("PLATFORM_LIVE_KEY", String.class)
                        .post("PLATFORM_LIVE_OPERATE_DONE");
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A network error also posts OPERATE_DONE, but shows no toast.
                LiveEventBus.getInstance().getChannel("PLATFORM_LIVE_KEY", String.class)
                        .post("PLATFORM_LIVE_OPERATE_DONE");
            }
        }, null);
    }

    @Override
    public void showRtmpView() {
        this.fragmentFacebookLiveBinding.logOutTv.setVisibility(View.VISIBLE);
        this.fragmentFacebookLiveBinding.loginTipTv.setVisibility(View.GONE);
        this.fragmentFacebookLiveBinding.judgeLoginPageTv.setVisibility(View.GONE);
        this.fragmentFacebookLiveBinding.rtmpRcy.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoginView() {
        this.fragmentFacebookLiveBinding.loginTipTv.setVisibility(View.VISIBLE);
        this.fragmentFacebookLiveBinding.judgeLoginPageTv.setVisibility(View.VISIBLE);
        this.fragmentFacebookLiveBinding.rtmpRcy.setVisibility(View.GONE);
        this.fragmentFacebookLiveBinding.logOutTv.setVisibility(View.GONE);
    }

    @Override
    public void callBackRtmpList(List<RtmpItemConfigBean> rtmpItemConfigBeans) {
        UnitTest.logTemp(UnitTest.MULTI_TAG, "查询直播间");
        this.mRtmpItemConfigBeans = rtmpItemConfigBeans;
        if (rtmpItemConfigBeans == null || rtmpItemConfigBeans.isEmpty() || genericBaseAdapter == null) {
            LiveDataManager.INSTANCE.setFacebookItemConfigBeans(null);
            return;
        }
        List<RtmpItemConfigBean> dataList = genericBaseAdapter.mDataList;
        for (RtmpItemConfigBean callBackRtmpConfig : rtmpItemConfigBeans) {
            for (RtmpItemConfigBean itemConfigBean : dataList) {
                // getTarget_id() must be non-null on every adapter item, or equals throws. If
                // several incoming entries share a target_id, the last one wins.
                if (itemConfigBean.getTarget_id().equals(callBackRtmpConfig.getTarget_id())) {
                    itemConfigBean.setName(callBackRtmpConfig.getName());
                    itemConfigBean.setDesc(callBackRtmpConfig.getDesc());
                    itemConfigBean.setPrivacy(callBackRtmpConfig.getPrivacy());
                    itemConfigBean.setAddr(callBackRtmpConfig.getAddr());
                    itemConfigBean.setSecret(callBackRtmpConfig.getSecret());
                    itemConfigBean.setId(callBackRtmpConfig.getId());
                    itemConfigBean.setLive_id(callBackRtmpConfig.getLive_id());

                    itemConfigBean.setFacebook_picture(callBackRtmpConfig.getFacebook_picture());
                }
            }
        }
        // From here on the cache is the adapter's list, not the argument.
        this.mRtmpItemConfigBeans = dataList;
        notifyIsChecked(dataList);
        genericBaseAdapter.notifyDataSetChanged();
        LiveDataManager.INSTANCE.setFacebookItemConfigBeans(mRtmpItemConfigBeans);
    }

    @Override
    public void onFragmentFirstVisible() {

    }

    @Override
    public void onFragmentResume() {
        syncState();
    }

    @Override
    public void onFragmentPaused() {
        Logger.d("facebook" + "onFragmentPaused");
    }

    @Override
    public void showLoading() {
        LiveEventBus.getInstance().getChannel("PLATFORM_LIVE_KEY", String.class)
                .post("PLATFORM_LIVE_OPERATE_DOING");
    }

    @Override
    public void hideLoading() {
        LiveEventBus.getInstance().getChannel("PLATFORM_LIVE_KEY", String.class)
                .post("PLATFORM_LIVE_OPERATE_DONE");
    }

    @Override
    public void syncFacebookInfo(List<RtmpItemConfigBean> rtmpItemConfigBeans) {
        if (this.fragmentFacebookLiveBinding.rtmpRcy.getAdapter() == null) {
            if (genericBaseAdapter == null) {
                genericBaseAdapter = getMvpPresenter().createAdapter(rtmpItemConfigBeans);
            }
            // A true result only means the list was non-empty and was marked. It does not mean any
            // item is checked.
            boolean isChecked = notifyIsChecked(rtmpItemConfigBeans);
            if (isChecked) {
                genericBaseAdapter.updateDate(rtmpItemConfigBeans);
            }
            this.fragmentFacebookLiveBinding.rtmpRcy.setAdapter(genericBaseAdapter);
        } else {
            if (genericBaseAdapter != null) {
                boolean isChecked = notifyIsChecked(rtmpItemConfigBeans);
                if (isChecked) {
                    genericBaseAdapter.updateDate(rtmpItemConfigBeans);
                }
            }
        }

        UserLoginTokenBean userLoginTokenBean = AccountManager.obtain().getUserLoginTokenBean();
        FaceBookToken faceBookToken = AccountManager.obtain().getFaceBookToken();
        if (userLoginTokenBean != null && faceBookToken != null) {
            getMvpPresenter().queryAllRtmpItem((AppCompatActivity) requireActivity(),
                    LiveConstants.RTMP_URL(), "facebook", userLoginTokenBean.getToken(), faceBookToken.getAccessToken(), false);
        }

    }

    @Override
    public void initData() {
        // Subscribes the fragment-level observer to the shared live channel, passing this fragment
        // as the lifecycle owner.
        LiveEventBus.getInstance().getChannel("PLATFORM_LIVE_KEY", String.class).observe(this, observer);
    }

    /**
     * Only PLATFORM_CHANNEL_CHANGE_VALUE is handled. Other values, such as the DOING and DONE
     * notices, are ignored, and a null value never matches.
     */
    Observer<String> observer = new Observer<String>() {
        @Override
        public void onChanged(@Nullable String value) {
            if ("PLATFORM_CHANNEL_CHANGE_VALUE".equalsIgnoreCase(value) && FaceBookFragment.this.genericBaseAdapter != null) {
                if (notifyIsChecked(mRtmpItemConfigBeans)) {
                    FaceBookFragment.this.genericBaseAdapter.updateDate(mRtmpItemConfigBeans);
                }
            }
        }
    };

    /**
     * The token and bean are set before the dialog is shown. When it is dismissed with a non-null
     * bean, that bean is stamped with the current time in milliseconds and the adapter redraws
     * every row.
     */
    private void showCreateOrModifyFragment(String token, RtmpItemConfigBean rtmpItemConfigBean, int position) {
        FbCreateHandleFragment fbCreateFragment = new FbCreateHandleFragment();
        fbCreateFragment.setDismissListener(createdBean -> {
            Logger.d(TAG + "--create success--" + createdBean);
            if (createdBean != null) {
                createdBean.setCreateRtmpTime(System.currentTimeMillis());
                if (genericBaseAdapter != null) {
                    genericBaseAdapter.notifyDataSetChanged();
                }
            }
        });
        fbCreateFragment.setToken(token);
        fbCreateFragment.setRtmpItemConfigBean(rtmpItemConfigBean);
        fbCreateFragment.show(getChildFragmentManager(), "facebook_create_page");
    }

    @Override
    public void initView(View rootView) {
        this.fragmentFacebookLiveBinding = FragmentFacebookLiveBinding.bind(rootView);
        TypefaceUtils.applyRegularFont(context,
                fragmentFacebookLiveBinding.categoryTv,
                fragmentFacebookLiveBinding.judgeLoginPageTv,
                fragmentFacebookLiveBinding.loginTipTv,
                fragmentFacebookLiveBinding.logOutTv);
        if (VerticalManager.INSTANCE.deviceDirection()) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            fragmentFacebookLiveBinding.rtmpRcy.setLayoutManager(linearLayoutManager);
        } else {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            fragmentFacebookLiveBinding.rtmpRcy.setLayoutManager(linearLayoutManager);
            fragmentFacebookLiveBinding.rtmpRcy.addItemDecoration(new RtmpRcyDecoration());
        }
        fragmentFacebookLiveBinding.rtmpRcy.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
    }

    /**
     * Sets each bean's checked flag to whether its id appears in the shared address list. For
     * example, with list ["12"] and item ids "12" and "34", the flags become true and false. An
     * empty address list unchecks every item. The method returns false only for a null or empty
     * input and true otherwise.
     */
    private boolean notifyIsChecked(List<RtmpItemConfigBean> rtmpItemConfigBeans) {
        if (rtmpItemConfigBeans == null || rtmpItemConfigBeans.isEmpty()) {
            return false;
        }
        /**
         * 和数据里面的对比
         */
        List<String> facebookAdressList = LiveDataManager.INSTANCE.getFacebookAdressList();
        for (RtmpItemConfigBean bean : rtmpItemConfigBeans) {
            if (!facebookAdressList.isEmpty()) {
                boolean contains = facebookAdressList.contains(bean.getId());
                bean.setChecked(contains);
            } else {
                bean.setChecked(false);
            }
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        genericBaseAdapter = null;
        this.fragmentFacebookLiveBinding.rtmpRcy.setAdapter(null);
        this.fragmentFacebookLiveBinding = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The presenter handles the result before the superclass does.
        getMvpPresenter().handleCallBack(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void refreshToken() {
        // Resets the presenter's log tag with false, then re-runs the same network and token check
        // used on resume.
        getMvpPresenter().resetLogTag(false);
        syncState();
    }

    /**
     * In STA mode any network connection is enough. Otherwise mobile data must be connected. If
     * the check fails, only the no-network state is shown and the token check is skipped.
     */
    private void syncState() {//判断有没有网络.
        if (!AppConfig2.isStaMode && !NetworkUtils.isMobileDataConnected(requireContext())) {
            hideOrShowNetworkView(false);
            return;
        } else if (AppConfig2.isStaMode && !NetworkUtils.hasNetworkConnection(requireContext())) {
            hideOrShowNetworkView(false);
            return;
        }
        hideOrShowNetworkView(true);
        getMvpPresenter().checkTokenValid((AppCompatActivity) requireActivity());
    }

    /**
     * false hides the list and the login and logout controls and shows the no-network icon. true
     * shows the list and hides the icon, but leaves the login controls for showLoginView and
     * showRtmpView to set.
     */
    private void hideOrShowNetworkView(boolean isShow) {
        int rtmpRcyVisible = isShow ? View.VISIBLE : View.GONE;
        if (!isShow) {
            fragmentFacebookLiveBinding.logOutTv.setVisibility(View.GONE);
            fragmentFacebookLiveBinding.loginTipTv.setVisibility(View.GONE);
            fragmentFacebookLiveBinding.judgeLoginPageTv.setVisibility(View.GONE);
        }
        this.fragmentFacebookLiveBinding.rtmpRcy.setVisibility(rtmpRcyVisible);
        this.fragmentFacebookLiveBinding.invalidNetworkIv.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }
}
