/*
 * Keeps this tab in step with the account and the shared multi-platform selection.
 * onFragmentFirstVisible restores the saved token and profile. Each resume or refresh runs
 * syncState: a connectivity check, then the presenter's token check. showRtmpView asks for the
 * rooms, and callBackRtmpList keeps the first one. The shared PLATFORM_LIVE_KEY channel carries
 * both the loading requests this tab posts and the selection changes that repaint its toggle.
 * fragmentKwaiLiveBinding is null after onDestroyView, and the callbacks return early then.
 */
package com.pelbero.obsbot.start.ui.rtmprecord.kwai;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import app.config.PreferenceStore;
import app.image.ImageLoader;
import app.util2.AppConfig2;
import app.util2.NetworkUtils;
import app.util2.TypefaceUtils;
import com.pelbero.obsbot.mvp.view.BaseAppXFragment;
import com.pelbero.obsbot.mvp.view.widget.DefaultPopWindow;
import com.pelbero.obsbot.remocontract.entity.login.UserLoginTokenBean;
import com.pelbero.obsbot.remocontract.entity.pusher.kwai.KwaiTokenBean;
import com.pelbero.obsbot.start.account.AccountManager;
import com.pelbero.obsbot.start.contract.IKwaiContract;
import com.pelbero.obsbot.start.entity.RtmpItemConfigBean;
import com.pelbero.obsbot.start.presenter.KwaiPresenter;
import com.pelbero.obsbot.start.ui.rtmprecord.LiveConstants;
import com.pelbero.obsbot.start.ui.rtmprecord.LiveControlActivity;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.LiveApiManager;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.LiveDataManager;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.FragmentKwaiLiveBinding;

import eventbus.LiveEventBus;

import annotation.BindPresenter;

import java.util.List;
import java.util.Locale;

import handler.MainThreadHandler;

/**
 * Kwai tab of the live console: login through the Kwai app, the account's live room (created in
 * KwaiHandleFragment) and whether it is among the selected platforms. KwaiPresenter drives it the
 * way TwitchPresenter drives TwitchFragment.
 */
@BindPresenter(KwaiPresenter.class)
public class KwaiFragment extends BaseAppXFragment<IKwaiContract.View, KwaiPresenter> implements IKwaiContract.View {
    private FragmentKwaiLiveBinding fragmentKwaiLiveBinding;
    /**
     * The account's first room, or null when it has none. The toggle needs its id, and the room
     * page edits it.
     */
    private RtmpItemConfigBean rtmpItemConfigBean;
    /**
     * Restored in onFragmentFirstVisible or replaced in showRtmpView. It supplies the nickname and
     * the fallback cover.
     */
    private KaiUserInfo kaiUserInfo;

    /**
     * Only the channel-change value repaints the toggle. The loading values this fragment posts on
     * the same channel are ignored, and the binding check skips posts made after the view is gone.
     */
    Observer<String> observer = new Observer<String>() {
        @Override
        public void onChanged(String s) {
            if ("PLATFORM_CHANNEL_CHANGE_VALUE".equalsIgnoreCase(s) && fragmentKwaiLiveBinding != null) {
                syncSelectState();
            }
        }
    };

    /**
     * Reads the shared Kwai address list, not this fragment's room. Any entry shows the checked
     * background and an empty list shows the unchecked one.
     */
    private void syncSelectState() {
        if (LiveDataManager.INSTANCE.getKuaishouAdressList().size() > 0) {
            fragmentKwaiLiveBinding.rtmpCtl.setBackgroundResource(R.drawable.kwai_rtmp_item);
        } else {
            fragmentKwaiLiveBinding.rtmpCtl.setBackgroundResource(R.drawable.kwai_rtmp_item_uncheck);
        }
    }

    /**
     * Offline hides every login and room control and shows the no-network image. Online only hides
     * that image; the other controls are left to the later showLoginView or showRtmpView call.
     */
    private void hideOrShowNetworkView(boolean isNetwork) {
        if (!isNetwork) {
            fragmentKwaiLiveBinding.logOutTv.setVisibility(View.GONE);
            fragmentKwaiLiveBinding.rtmpCtl.setVisibility(View.GONE);
            fragmentKwaiLiveBinding.loginTipTv.setVisibility(View.GONE);
            fragmentKwaiLiveBinding.judgeLoginPageTv.setVisibility(View.GONE);
            fragmentKwaiLiveBinding.createRtmpIv.setVisibility(View.GONE);
        }
        fragmentKwaiLiveBinding.invalidNetworkIv.setVisibility(isNetwork ? View.GONE : View.VISIBLE);
    }

    /**
     * Opens the room page; a created room comes back with its push address and is kept under
     * LiveConstants.SAVE_K_WAI_ID.
     */
    private void judgeCreateRtmpPage(String appToken, RtmpItemConfigBean configBean) {
        // A new dialog each time. A null room from its dismiss listener leaves the tab unchanged.
        KwaiHandleFragment handleFragment = new KwaiHandleFragment();
        handleFragment.setDismissListener((kwaiLiveBean, roomTitle, coverPath) -> {
            if (kwaiLiveBean == null) return;
            if (!TextUtils.isEmpty(roomTitle)) {
                fragmentKwaiLiveBinding.roomTv.setText(roomTitle);
            }
            // An existing room is updated in place and keeps its id; otherwise a new bean is
            // filled.
            RtmpItemConfigBean saveConfigBean = configBean != null ? configBean : new RtmpItemConfigBean();
            saveConfigBean.setCreateRtmpTime(System.currentTimeMillis());
            saveConfigBean.setAddr(kwaiLiveBean.getRtmp_url());
            saveConfigBean.setSecret(kwaiLiveBean.getLive_stream_name());
            saveConfigBean.setName(roomTitle);
            saveConfigBean.setKwaiCover(coverPath);
            // Posted to the main thread handler, so the write runs after this callback returns.
            MainThreadHandler.getInstance().post(() -> PreferenceStore.getInstance().putObject(LiveConstants.SAVE_K_WAI_ID, saveConfigBean));
            // Redraws the logged-in state with the stored profile, which also asks for the room
            // list again.
            showRtmpView(kaiUserInfo);
        });
        KwaiTokenBean kwaiTokenBean = AccountManager.obtain().getKwaiBean();
        if (kwaiTokenBean != null) {
            // The account's access token goes in only when a token was restored or obtained; the
            // app token is always passed.
            handleFragment.setAccessToken(kwaiTokenBean.getAccess_token());
        }
        handleFragment.setToken(appToken);
        // Editing prefills the room and its saved cover. A new room starts from the profile cover
        // when one is known.
        if (configBean != null) {
            handleFragment.setRtmpItemConfigBean(configBean);
            handleFragment.setPerCoverPath(configBean.getKwaiCover());
        } else if (kaiUserInfo != null) {
            handleFragment.setPerCoverPath(kaiUserInfo.getCover());
        }
        handleFragment.show(getChildFragmentManager(), "kwai_create_page");
    }

    private void showLoginConfirm() {
        DefaultPopWindow defaultPopWindow = new DefaultPopWindow(requireActivity());
        defaultPopWindow.setListener(new DefaultPopWindow.ActionListener() {
            @Override
            public void cancel() {
            }

            @Override
            public void confirm() {
                getMvpPresenter().openKwaiAuthorized((AppCompatActivity) requireActivity(), false);
            }
        });
        defaultPopWindow.setContentTexts(null, getString(com.pelbero.obsbot.res.R.string.live_login_authorized_content_kwai),
                getString(com.pelbero.obsbot.res.R.string.common_confirm), getString(R.string.common_cancel));
        defaultPopWindow.showCentered(fragmentKwaiLiveBinding.getRoot());
    }

    /**
     * Same connectivity rule as the Twitch tab, then the token check.
     */
    private void syncState() {
        // Outside station mode only mobile data counts; in station mode any connection does.
        // Example: isStaMode false with only Wi-Fi connected shows the no-network view and skips
        // the token check.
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
        // The presenter is given the current app login before the token check runs.
        getMvpPresenter().setUserLoginTokenBean(AccountManager.obtain().getUserLoginTokenBean());
        getMvpPresenter().checkTokenValid((AppCompatActivity) requireActivity());
    }

    @Override
    public int contentLayoutId() {
        return R.layout.fragment_kwai_live;
    }

    @Override
    public void eventListener() {
        // Adds or removes the room from the selected platforms, as on the Twitch tab.
        fragmentKwaiLiveBinding.rtmpCtl.setOnClickListener(v -> {
            // Ignored until a room with an id is known.
            if (null == rtmpItemConfigBean || TextUtils.isEmpty(rtmpItemConfigBean.getId())) return;
            // Any selected address removes this room from the platforms, and none adds it, so each
            // tap flips the selection.
            if (LiveDataManager.INSTANCE.getKuaishouAdressList().size() > 0) {
                LiveApiManager.INSTANCE.savePlatformConfig("delete", LiveDataManager.MULTI_PLATFORM_KWAI, rtmpItemConfigBean.getId());
            } else {
                LiveApiManager.INSTANCE.savePlatformConfig("add", LiveDataManager.MULTI_PLATFORM_KWAI, rtmpItemConfigBean.getId());
            }
        });
        // Create and modify share this handler. Without an app login nothing opens; a null room
        // opens the page for a new room.
        View.OnClickListener openRoomPage = v -> {
            UserLoginTokenBean tokenBean = AccountManager.obtain().getUserLoginTokenBean();
            if (tokenBean != null) {
                judgeCreateRtmpPage(tokenBean.getToken(), rtmpItemConfigBean);
            }
        };
        fragmentKwaiLiveBinding.createRtmpIv.setOnClickListener(openRoomPage);
        fragmentKwaiLiveBinding.modifyTv.setOnClickListener(openRoomPage);
        fragmentKwaiLiveBinding.judgeLoginPageTv.setOnClickListener(v -> showLoginConfirm());
        fragmentKwaiLiveBinding.logOutTv.setOnClickListener(v -> {
            // The cast requires the host to be LiveControlActivity; any other host throws here.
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
            defaultPopWindow.showWithButtons(0, com.pelbero.obsbot.res.R.string.account_log_out_tip,
                    com.pelbero.obsbot.res.R.string.common_confirm, R.string.common_cancel, null);
        });
    }

    @Override
    public void hideLoading() {
        // Loading is drawn by whoever listens on the shared channel, not by this fragment.
        LiveEventBus.getInstance().getChannel("PLATFORM_LIVE_KEY", String.class)
                .post("PLATFORM_LIVE_OPERATE_LOADONE");
    }

    @Override
    public void showLoading() {
        LiveEventBus.getInstance().getChannel("PLATFORM_LIVE_KEY", String.class)
                .post("PLATFORM_LIVE_OPERATE_LOADING");
    }

    @Override
    public void initData() {
        // Observed with the fragment as owner, so the observer outlives the view; it relies on the
        // binding null check.
        LiveEventBus.getInstance().getChannel("PLATFORM_LIVE_KEY", String.class).observe(this, observer);
    }

    @Override
    public void initView(View view) {
        fragmentKwaiLiveBinding = FragmentKwaiLiveBinding.bind(view);
        TypefaceUtils.applyRegularFont(context, fragmentKwaiLiveBinding.categoryTv, fragmentKwaiLiveBinding.judgeLoginPageTv,
                fragmentKwaiLiveBinding.loginTipTv, fragmentKwaiLiveBinding.roomTv, fragmentKwaiLiveBinding.userNameTv,
                fragmentKwaiLiveBinding.modifyTv, fragmentKwaiLiveBinding.logOutTv);
        // Initial toggle background, read from the shared selection before any room is loaded.
        syncSelectState();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that presenter callbacks arriving after the view is gone return early.
        fragmentKwaiLiveBinding = null;
    }

    /**
     * Restores this user's saved Kwai token and profile, keyed by the app user id.
     */
    @Override
    public void onFragmentFirstVisible() {
        // Keys are per app user: user id "42" reads "42_Kwai_Token" and "42_Kwai_UserInFo".
        // Without an app login nothing is restored, and a missing entry may set a null token bean.
        UserLoginTokenBean tokenBean = AccountManager.obtain().getUserLoginTokenBean();
        if (tokenBean != null) {
            AccountManager.obtain().setKwaiBean(PreferenceStore.getInstance().getObject(
                    KuaiShouConfig.kwaiTokenSaveKey(tokenBean.getUser_id()), KwaiTokenBean.class));
            kaiUserInfo = PreferenceStore.getInstance().getObject(
                    KuaiShouConfig.kwaiUserSaveKey(tokenBean.getUser_id()), KaiUserInfo.class);
        }
    }

    @Override
    public void onFragmentPaused() {
    }

    @Override
    public void onFragmentResume() {
        // Every resume rechecks connectivity and the token, so a login finished elsewhere shows on
        // return.
        syncState();
    }

    /**
     * Public entry that reruns the same connectivity and token check as a resume.
     */
    public void refresh() {
        syncState();
    }

    /**
     * Same path as refresh; the token check decides the view.
     */
    public void refreshToken() {
        syncState();
    }

    @Override
    public void callBackRtmpList(List<RtmpItemConfigBean> list) {
        // Returns early once the view is gone.
        if (fragmentKwaiLiveBinding == null) return;
        // Only the first room is used; none offers the create button instead of the toggle.
        if (!list.isEmpty()) {
            fragmentKwaiLiveBinding.rtmpCtl.setVisibility(View.VISIBLE);
            fragmentKwaiLiveBinding.createRtmpIv.setVisibility(View.GONE);
            rtmpItemConfigBean = list.get(0);
            // A room without its own cover borrows the profile cover.
            if (kaiUserInfo != null && TextUtils.isEmpty(rtmpItemConfigBean.getKwaiCover())) {
                rtmpItemConfigBean.setKwaiCover(kaiUserInfo.getCover());
            }
            // Shared with the rest of the live console as the Kwai room in use.
            LiveDataManager.INSTANCE.setKwaiItemConfigBean(rtmpItemConfigBean);
            fragmentKwaiLiveBinding.roomTv.setText(rtmpItemConfigBean.getName());
            // Saved under the same key and in the same posted way as a room created in
            // judgeCreateRtmpPage.
            MainThreadHandler.getInstance().post(() -> PreferenceStore.getInstance().putObject(LiveConstants.SAVE_K_WAI_ID, rtmpItemConfigBean));
        } else {
            // Cleared, so the toggle click returns early until a room exists.
            rtmpItemConfigBean = null;
            LiveDataManager.INSTANCE.setKwaiItemConfigBean(null);
            fragmentKwaiLiveBinding.rtmpCtl.setVisibility(View.GONE);
            fragmentKwaiLiveBinding.createRtmpIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoginView() {
        if (fragmentKwaiLiveBinding == null) return;
        fragmentKwaiLiveBinding.loginTipTv.setVisibility(View.VISIBLE);
        fragmentKwaiLiveBinding.judgeLoginPageTv.setVisibility(View.VISIBLE);
        fragmentKwaiLiveBinding.rtmpCtl.setVisibility(View.GONE);
        fragmentKwaiLiveBinding.logOutTv.setVisibility(View.GONE);
        fragmentKwaiLiveBinding.createRtmpIv.setVisibility(View.GONE);
    }

    /**
     * Logged-in state; kaiUserInfo is null when the profile could not be read.
     */
    @Override
    public void showRtmpView(KaiUserInfo kaiUserInfo) {
        if (fragmentKwaiLiveBinding == null) return;
        // A null profile keeps the previous name, avatar and kaiUserInfo, but still shows the
        // logged-in controls and asks for the rooms.
        if (kaiUserInfo != null) {
            this.kaiUserInfo = kaiUserInfo;
            AccountManager.obtain().setKaiUserInfo(kaiUserInfo);
            String name = kaiUserInfo.getNickname();
            if (!TextUtils.isEmpty(name)) {
                fragmentKwaiLiveBinding.userNameTv.setText(name);
                // The nickname-based default title is used only while no room is known; a known
                // room's own name stays.
                if (rtmpItemConfigBean == null) {
                    fragmentKwaiLiveBinding.roomTv.setText(String.format(Locale.getDefault(), getString(com.pelbero.obsbot.res.R.string.live_room_name), name));
                }
            }
            if (!TextUtils.isEmpty(kaiUserInfo.getPicture())) {
                // measure(0, 0) measures the view without constraints, so it has a width before
                // layout; that width is passed to the loader.
                fragmentKwaiLiveBinding.iconIv.measure(0, 0);
                ImageLoader.loadRoundedCorners(context, kaiUserInfo.getPicture(), fragmentKwaiLiveBinding.iconIv, fragmentKwaiLiveBinding.iconIv.getMeasuredWidth());
            }
        }
        fragmentKwaiLiveBinding.logOutTv.setVisibility(View.VISIBLE);
        fragmentKwaiLiveBinding.loginTipTv.setVisibility(View.GONE);
        fragmentKwaiLiveBinding.judgeLoginPageTv.setVisibility(View.GONE);
        UserLoginTokenBean tokenBean = AccountManager.obtain().getUserLoginTokenBean();
        if (tokenBean != null) {
            // Runs on every call when an app login exists, including the redraw after a room is
            // created.
            getMvpPresenter().queryAllRtmpItem((AppCompatActivity) requireActivity(),
                    LiveConstants.RTMP_URL(), LiveDataManager.MULTI_PLATFORM_KWAI,
                    tokenBean.getToken(), null, false);
        }
    }
}
