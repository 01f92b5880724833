/*
 * Shows the Twitch part of the live-streaming setup screen. On each resume it checks connectivity,
 * then asks the presenter to validate the stored Twitch token. The presenter answers through the
 * view callbacks, which switch between a login prompt and the RTMP address panel. Authorization
 * runs in AuthorizeActivity; its returned code goes back to the presenter for a token exchange.
 * The selected address lives in rtmpItemConfigBean, the LiveDataManager Twitch list and the
 * "Save_Twitch_Id" preference. Loading state is posted on the PLATFORM_LIVE_KEY bus channel, and
 * the same channel is observed to recolour the selection toggle.
 */
package com.pelbero.obsbot.start.ui.rtmprecord.twitch;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.config.PreferenceStore;
import app.image.ImageLoader;
import app.util2.AppConfig2;
import app.util2.NetworkUtils;
import app.util2.TypefaceUtils;
import logging.Logger;
import com.pelbero.obsbot.mvp.view.BaseAppXFragment;
import com.pelbero.obsbot.mvp.view.widget.DefaultPopWindow;
import com.pelbero.obsbot.remocontract.entity.login.UserLoginTokenBean;
import com.pelbero.obsbot.remocontract.entity.pusher.twitch.TwitchToken;
import com.pelbero.obsbot.remocontract.entity.pusher.twitch.TwitchUserInfoBean;
import com.pelbero.obsbot.start.account.AccountManager;
import com.pelbero.obsbot.start.contract.ITwitchContract;
import com.pelbero.obsbot.start.entity.RtmpItemConfigBean;
import com.pelbero.obsbot.start.presenter.TwitchPresenter;
import com.pelbero.obsbot.start.ui.rtmprecord.LiveConstants;
import com.pelbero.obsbot.start.ui.rtmprecord.LiveControlActivity;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.LiveApiManager;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.LiveDataManager;
import com.pelbero.obsbot.start.ui.rtmprecord.token.AuthorizeActivity;
import com.pelbero.obsbot.start.ui.rtmprecord.token.AuthorizeBean;
import com.pelbero.obsbot.start.viewMode.RtmpPushLiveMode;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.FragmentTwitchLiveBinding;

import eventbus.LiveEventBus;

import annotation.BindPresenter;

import toast.ToastUtils;

import java.util.List;
import java.util.Locale;

import handler.MainThreadHandler;

@BindPresenter(TwitchPresenter.class)
public class TwitchFragment extends BaseAppXFragment<ITwitchContract.View, TwitchPresenter> implements ITwitchContract.View {
    private static final String TAG = "twitch***";
    /**
     * Set in initView and cleared in onDestroyView; every UI method here dereferences it.
     */
    private FragmentTwitchLiveBinding fragmentTwitchLiveBinding;
    /**
     * Registered in initData and launched only from the login confirmation popup.
     */
    private ActivityResultLauncher<Intent> activityResultLauncher;
    /**
     * The first entry of the latest RTMP list from callBackRtmpList, or null when that list was
     * empty or none has arrived yet; read by the toggle, the create/modify sheet and syncUserInfo.
     */
    private RtmpItemConfigBean rtmpItemConfigBean;
    /**
     * Fetched from the activity's ViewModelProvider, so it is the instance shared by every
     * fragment in the same activity.
     */
    private RtmpPushLiveMode pushLiveMode;

    /**
     * Only PLATFORM_CHANNEL_CHANGE_VALUE is acted on; the loading values this fragment posts to
     * the same channel fall through unchanged.
     */
    Observer<String> observer = new Observer<String>() {
        @Override
        public void onChanged(String s) {
            if ("PLATFORM_CHANNEL_CHANGE_VALUE".equalsIgnoreCase(s)) {
                // An empty Twitch address list means Twitch is not among the selected platforms,
                // so the toggle gets the unchecked background; this is the same rule initView
                // applies at startup.
                if (LiveDataManager.INSTANCE.getTwitchAdressList().size() == 0) {
                    fragmentTwitchLiveBinding.rtmpCtl.setBackgroundResource(R.drawable.kwai_rtmp_item_uncheck);
                } else {
                    fragmentTwitchLiveBinding.rtmpCtl.setBackgroundResource(R.drawable.kwai_rtmp_item);
                }
            }
        }
    };

    /**
     * Offline hides every control. Online only hides the offline icon and leaves the other views
     * for showLoginView or showRtmpView to set.
     */
    private void hideOrShowNetworkView(boolean isNetwork) {
        if (!isNetwork) {
            fragmentTwitchLiveBinding.logOutTv.setVisibility(View.GONE);
            fragmentTwitchLiveBinding.rtmpCtl.setVisibility(View.GONE);
            fragmentTwitchLiveBinding.loginTipTv.setVisibility(View.GONE);
            fragmentTwitchLiveBinding.judgeLoginPageTv.setVisibility(View.GONE);
            fragmentTwitchLiveBinding.createRtmpIv.setVisibility(View.GONE);
        }
        fragmentTwitchLiveBinding.invalidNetworkIv.setVisibility(isNetwork ? View.GONE : View.VISIBLE);
    }

    /**
     * Opens the create/edit sheet with the app token, the Twitch access token if one is loaded,
     * and the current config bean if one exists.
     */
    private void judgeCreateRtmpPage(String appToken, RtmpItemConfigBean configBean) {
        TwitchHandleFragment handleFragment = new TwitchHandleFragment();
        handleFragment.setDismissListener((twitchRtmpBean, roomTitle) -> {
            // A non-empty title updates the label at once. With no bean to rename, syncState
            // reruns the whole check so the list is reloaded.
            if (!TextUtils.isEmpty(roomTitle)) {
                fragmentTwitchLiveBinding.roomTv.setText(roomTitle);
                if (configBean != null) {
                    configBean.setName(roomTitle);
                } else {
                    syncState();
                }
            }
            // The title is handled before this check, so a dismissal that returns only a title
            // still updates the screen.
            if (twitchRtmpBean == null) return;
            Logger.debug(TAG + "twitchRtmpBean=" + twitchRtmpBean);
            // The preference write is posted rather than run inline. It merges into any stored
            // entry: a fresh time and address, the title only if non-empty.
            MainThreadHandler.getInstance().post(() -> {
                RtmpItemConfigBean saveConfigBean = PreferenceStore.getInstance().getObject("Save_Twitch_Id", RtmpItemConfigBean.class);
                if (saveConfigBean == null) {
                    saveConfigBean = new RtmpItemConfigBean();
                }
                saveConfigBean.setCreateRtmpTime(System.currentTimeMillis());
                saveConfigBean.setAddr(twitchRtmpBean.getRtmp_url());
                if (!TextUtils.isEmpty(roomTitle)) {
                    saveConfigBean.setName(roomTitle);
                }
                // Clears the secret, so the saved entry keeps only time, address and name.
                saveConfigBean.setSecret(null);
                PreferenceStore.getInstance().putObject("Save_Twitch_Id", saveConfigBean);
            });
        });
        // AccountManager's Twitch token is filled in onFragmentFirstVisible; when it is null, the
        // sheet gets no Twitch token.
        TwitchToken twitchToken = AccountManager.obtain().getTwitchToken();
        if (twitchToken != null) {
            handleFragment.setTwitchToken(twitchToken.getAccess_token());
        }
        handleFragment.setToken(appToken);
        if (configBean != null) {
            handleFragment.setRtmpItemConfigBean(configBean);
        }
        handleFragment.show(getChildFragmentManager(), "twitch_create_page");
    }

    private void showLoginConfirm() {
        // Fills the Twitch title into the localized authorization message.
        String content = String.format(Locale.getDefault(), getString(com.pelbero.obsbot.res.R.string.live_login_authorized_content), getString(R.string.live_twitch_title));
        DefaultPopWindow defaultPopWindow = new DefaultPopWindow(requireActivity());
        defaultPopWindow.setListener(new DefaultPopWindow.ActionListener() {
            @Override
            public void cancel() {
            }

            @Override
            public void confirm() {
                Intent intent = new Intent(requireActivity(), AuthorizeActivity.class);
                // The authorize URL asks for a response_type=code grant with a localhost:3000
                // redirect. The token request in initData sends the same redirect URI, which OAuth
                // requires to match for the code exchange.
                intent.putExtra("OpenUrl", TwitchConstants.ID_HOST + "/oauth2/authorize?response_type=code&client_id=YOUR_TWITCH_CLIENT_ID&redirect_uri=http://localhost:3000&scope=channel:read:stream_key+channel:manage:schedule+channel:manage:broadcast");
                intent.putExtra("Connect_Mode", AppConfig2.isStaMode);
                // PlatformType 1 marks the request as Twitch; the launcher callback only acts on
                // results carrying the same type.
                intent.putExtra("PlatformType", 1);
                activityResultLauncher.launch(intent);
            }
        });
        defaultPopWindow.setContentTexts(null, content, getString(com.pelbero.obsbot.res.R.string.common_confirm), getString(R.string.common_cancel));
        defaultPopWindow.showCentered(fragmentTwitchLiveBinding.getRoot());
    }

    /**
     * Returns early with the offline view when the check fails. Outside STA mode the NetworkUtils
     * mobile-data check decides; in STA mode any connection counts.
     */
    private void syncState() {
        // Connection check depends on whether the device runs in STA mode
        if (!AppConfig2.isStaMode) {
            if (!NetworkUtils.isMobileDataConnected(requireContext())) {
                hideOrShowNetworkView(false);
                return;
            }
        } else {
            if (!NetworkUtils.hasNetworkConnection(requireContext())) {
                hideOrShowNetworkView(false);
                return;
            }
        }
        hideOrShowNetworkView(true);
        // The token check's outcome comes back through showLoginView or showRtmpView.
        getMvpPresenter().checkTokenValid((AppCompatActivity) requireActivity());
    }

    @Override
    public int contentLayoutId() {
        return R.layout.fragment_twitch_live;
    }

    @Override
    public void eventListener() {
        // Toggles whether this Twitch address is part of the selected platforms
        fragmentTwitchLiveBinding.rtmpCtl.setOnClickListener(v -> {
            // Until callBackRtmpList has stored a bean, there is nothing to add or remove.
            if (null == rtmpItemConfigBean) return;
            if (!TextUtils.isEmpty(rtmpItemConfigBean.getId())) {
                // A non-empty list means Twitch is currently selected, so a click removes it;
                // otherwise the click adds it. The background is not changed here, only by the
                // observer when the channel-change message arrives.
                if (LiveDataManager.INSTANCE.getTwitchAdressList().size() > 0) {
                    LiveApiManager.INSTANCE.savePlatformConfig("delete", "twitch", rtmpItemConfigBean.getId());
                } else {
                    LiveApiManager.INSTANCE.savePlatformConfig("add", "twitch", rtmpItemConfigBean.getId());
                }
            }
        });

        // Create and modify open the same sheet. Without a logged-in user token the click does
        // nothing. Create is visible only when the list was empty, so it normally passes a null
        // bean.
        fragmentTwitchLiveBinding.createRtmpIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserLoginTokenBean tokenBean = AccountManager.obtain().getUserLoginTokenBean();
                if (tokenBean != null) {
                    String token = tokenBean.getToken();
                    judgeCreateRtmpPage(token, rtmpItemConfigBean);
                }
            }
        });

        fragmentTwitchLiveBinding.judgeLoginPageTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoginConfirm();
            }
        });

        fragmentTwitchLiveBinding.modifyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserLoginTokenBean tokenBean = AccountManager.obtain().getUserLoginTokenBean();
                if (tokenBean != null) {
                    String token = tokenBean.getToken();
                    judgeCreateRtmpPage(token, rtmpItemConfigBean);
                }
            }
        });

        fragmentTwitchLiveBinding.logOutTv.setOnClickListener(v -> {
            // Requires the host to be LiveControlActivity; any other host makes the cast throw.
            final LiveControlActivity activity = (LiveControlActivity) requireActivity();
            final DefaultPopWindow defaultPopWindow = new DefaultPopWindow(activity);
            defaultPopWindow.setListener(new DefaultPopWindow.ActionListener() {
                @Override
                public void cancel() {
                }

                @Override
                public void confirm() {
                    // Logout goes through the presenter only after the user confirms.
                    getMvpPresenter().logOut(activity);
                }
            });
            defaultPopWindow.showWithButtons(0, com.pelbero.obsbot.res.R.string.account_log_out_tip,
                    com.pelbero.obsbot.res.R.string.common_confirm, R.string.common_cancel, null);
        });
    }

    @Override
    public void hideLoading() {
        // Loading state is not drawn here; it is posted on the shared channel, and this fragment's
        // own observer ignores it.
        LiveEventBus.getInstance().getChannel("PLATFORM_LIVE_KEY", String.class)
                .post("PLATFORM_LIVE_OPERATE_LOADONE");
    }

    @Override
    public void initData() {
        pushLiveMode = new ViewModelProvider(requireActivity()).get(RtmpPushLiveMode.class);
        // Activity-result launchers must be registered while the fragment is being created, before
        // it starts, which is why this happens in initData and not in a click handler.
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (result) -> {
            Intent data = result.getData();
            // No result intent, for example when the activity is closed without finishing, counts
            // as an error.
            if (data == null) {
                ToastUtils.show(R.string.common_error_info);
                return;
            }
            AuthorizeBean authorizeBean = data.getParcelableExtra("AuthToken");
            if (null != authorizeBean) {
                if (authorizeBean.getPlatformType() == 1) {
                    // A non-empty code is exchanged with the app's client credentials under the
                    // authorization_code grant. An empty code only shows the error toast.
                    if (!TextUtils.isEmpty(authorizeBean.getAuthorizeCode())) {
                        getMvpPresenter().accessToken((AppCompatActivity) requireActivity(), TwitchConstants.clientId,
                                TwitchConstants.clientSecret, authorizeBean.getAuthorizeCode(),
                                "authorization_code", "http://localhost:3000");
                    } else {
                        ToastUtils.show(R.string.common_error_info);
                    }
                }
            }
        });
        // Observed with the fragment as lifecycle owner, so delivery stops when the fragment is
        // destroyed rather than when its view is.
        LiveEventBus.getInstance().getChannel("PLATFORM_LIVE_KEY", String.class).observe(this, observer);
    }

    @Override
    public void initView(View view) {
        // Binding must happen here first, because eventListener and every callback reach views
        // through it.
        fragmentTwitchLiveBinding = FragmentTwitchLiveBinding.bind(view);
        TypefaceUtils.applyRegularFont(context, fragmentTwitchLiveBinding.categoryTv, fragmentTwitchLiveBinding.judgeLoginPageTv,
                fragmentTwitchLiveBinding.loginTipTv, fragmentTwitchLiveBinding.roomTv, fragmentTwitchLiveBinding.userNameTv,
                fragmentTwitchLiveBinding.modifyTv, fragmentTwitchLiveBinding.logOutTv);
        // Same selected/unselected rule as the observer, applied to the list as it stands at view
        // creation.
        if (LiveDataManager.INSTANCE.getTwitchAdressList().size() > 0) {
            fragmentTwitchLiveBinding.rtmpCtl.setBackgroundResource(R.drawable.kwai_rtmp_item);
        } else {
            fragmentTwitchLiveBinding.rtmpCtl.setBackgroundResource(R.drawable.kwai_rtmp_item_uncheck);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        fragmentTwitchLiveBinding = null;
    }

    @Override
    public void onFragmentFirstVisible() {
        // Loads the Twitch token saved under the current user's id into AccountManager. With no
        // logged-in user, nothing is loaded.
        UserLoginTokenBean tokenBean = AccountManager.obtain().getUserLoginTokenBean();
        if (tokenBean != null) {
            TwitchToken twitchToken = PreferenceStore.getInstance().getObject(
                    TwitchConstants.twitchTokenSave(tokenBean.getUser_id()),
                    TwitchToken.class);
            AccountManager.obtain().setTwitchToken(twitchToken);
        }
    }

    @Override
    public void onFragmentPaused() {
    }

    @Override
    public void onFragmentResume() {
        // Runs the full check on every resume, so returning from AuthorizeActivity or regaining
        // network refreshes the screen.
        syncState();
    }

    /**
     * Public entry for outside callers to force the same re-check as a resume.
     */
    public void refreshToken() {
        syncState();
    }

    @Override
    public void showLoading() {
        LiveEventBus.getInstance().getChannel("PLATFORM_LIVE_KEY", String.class)
                .post("PLATFORM_LIVE_OPERATE_LOADING");
    }

    @Override
    public void callBackRtmpList(List<RtmpItemConfigBean> list) {
        // Only index 0 is used. A list of three items shows and saves the first, and the other two
        // are ignored.
        if (!list.isEmpty()) {
            fragmentTwitchLiveBinding.rtmpCtl.setVisibility(View.VISIBLE);
            fragmentTwitchLiveBinding.createRtmpIv.setVisibility(View.GONE);
            rtmpItemConfigBean = list.get(0);
            LiveDataManager.INSTANCE.setTwitchItemConfigBean(rtmpItemConfigBean);
            fragmentTwitchLiveBinding.roomTv.setText(rtmpItemConfigBean.getName());
            // The posted runnable reads the field when it runs, so a later callback that replaces
            // or clears it changes what gets saved.
            MainThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    PreferenceStore.getInstance().putObject("Save_Twitch_Id", rtmpItemConfigBean);
                }
            });
        } else {
            // Clears both the local and the shared bean, so the toggle and LiveDataManager agree
            // that no address exists, and shows the create button.
            rtmpItemConfigBean = null;
            LiveDataManager.INSTANCE.setTwitchItemConfigBean(null);
            fragmentTwitchLiveBinding.rtmpCtl.setVisibility(View.GONE);
            fragmentTwitchLiveBinding.createRtmpIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoginView() {
        // Login prompt state: the address toggle, create button and logout are hidden.
        fragmentTwitchLiveBinding.loginTipTv.setVisibility(View.VISIBLE);
        fragmentTwitchLiveBinding.judgeLoginPageTv.setVisibility(View.VISIBLE);
        fragmentTwitchLiveBinding.rtmpCtl.setVisibility(View.GONE);

        fragmentTwitchLiveBinding.logOutTv.setVisibility(View.GONE);
        fragmentTwitchLiveBinding.createRtmpIv.setVisibility(View.GONE);
    }

    @Override
    public void showRtmpView() {
        fragmentTwitchLiveBinding.logOutTv.setVisibility(View.VISIBLE);
        fragmentTwitchLiveBinding.loginTipTv.setVisibility(View.GONE);
        fragmentTwitchLiveBinding.judgeLoginPageTv.setVisibility(View.GONE);
        // Marks the logged-in state, then requests this user's Twitch RTMP items; the result
        // arrives in callBackRtmpList.
        UserLoginTokenBean tokenBean = AccountManager.obtain().getUserLoginTokenBean();
        if (tokenBean != null) {
            getMvpPresenter().queryAllRtmpItem((AppCompatActivity) requireActivity(),
                    LiveConstants.RTMP_URL(), "twitch",
                    tokenBean.getToken(), null, false);
        }
    }

    @Override
    public void syncUserInfo() {
        TwitchUserInfoBean twitchUserInfoBean = AccountManager.obtain().getTwitchUserInfoBean();
        if (twitchUserInfoBean != null) {
            // A channel title takes priority for the room label. Otherwise the nickname-based
            // default name is used, but only when no RTMP config bean is loaded.
            if (!TextUtils.isEmpty(twitchUserInfoBean.getTitle())) {
                fragmentTwitchLiveBinding.roomTv.setText(twitchUserInfoBean.getTitle());
            } else {
                String name = twitchUserInfoBean.getNickname();
                if (!TextUtils.isEmpty(name)) {
                    fragmentTwitchLiveBinding.userNameTv.setText(name);
                    if (rtmpItemConfigBean == null) {
                        fragmentTwitchLiveBinding.roomTv.setText(String.format(Locale.getDefault(), getString(com.pelbero.obsbot.res.R.string.live_room_name), name));
                    }
                }
            }
            // The nickname is applied again outside the branch, so the user name is set whether or
            // not a title exists.
            String name = twitchUserInfoBean.getNickname();
            if (!TextUtils.isEmpty(name)) {
                fragmentTwitchLiveBinding.userNameTv.setText(name);
            }
            String picture = twitchUserInfoBean.getPicture();
            if (!TextUtils.isEmpty(picture)) {
                // Measuring with a zero spec, which is MeasureSpec.UNSPECIFIED, gives the icon's
                // natural width even before layout; that width is passed to the rounded-corner
                // loader.
                fragmentTwitchLiveBinding.iconIv.measure(0, 0);
                ImageLoader.loadRoundedCorners(context, picture, fragmentTwitchLiveBinding.iconIv, fragmentTwitchLiveBinding.iconIv.getMeasuredWidth());
            }
        }
    }
}
