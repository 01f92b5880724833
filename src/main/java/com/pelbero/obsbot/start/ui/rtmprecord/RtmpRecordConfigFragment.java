/*
 * Builds the panel where the user chooses local recording or one live-streaming platform, sets
 * resolution, bitrate and whether to keep a recording, and then starts the action. A tap in the
 * platform list goes through onPlatformSelected to applyLiveType, which stores liveType, toggles
 * the streaming controls, swaps the matching child fragment into content_page and highlights the
 * list item. Starting reads that platform's saved RtmpItemConfigBean from SharedPrefsHelper and
 * may ask the presenter to validate or recreate the live. It then assembles an ActionStepBean with
 * the push URL and video settings, confirms through a popup and posts the step to the shared
 * RtmpPushLiveMode. The category, resolution, bitrate and keep-record choices are saved in
 * SharedPrefsHelper, and camera status events keep the SD card controls current.
 */
package com.pelbero.obsbot.start.ui.rtmprecord;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import toast.ToastUtils;

import camera.ActionStepManager;
import camera.CameraStatusManager;

import contract.RtmpRecordConfigView;

import com.pelbero.obsbot.base.adapter.GenericBaseAdapter;
import com.pelbero.obsbot.mvp.view.BaseAppXFragment;
import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.smart.remocontract.entity.live.ActionStepBean;
import com.pelbero.obsbot.start.databinding.FragmentRtmpRecordMainBinding;
import com.pelbero.obsbot.start.entity.LivePushBean;
import com.pelbero.obsbot.start.entity.RtmpItemConfigBean;
import com.pelbero.obsbot.start.ui.CameraActivity;
import com.pelbero.obsbot.start.ui.rtmprecord.facebook.FaceBookFragment;
import com.pelbero.obsbot.start.ui.rtmprecord.kwai.KwaiFragment;
import com.pelbero.obsbot.start.ui.rtmprecord.rtmp.RtmpLiveFragment;
import com.pelbero.obsbot.start.ui.rtmprecord.twitch.TwitchFragment;
import com.pelbero.obsbot.start.ui.rtmprecord.youtube.YoutubeFragment;
import com.pelbero.obsbot.start.viewMode.RtmpPushLiveMode;
import com.pelbero.obsbot.mvp.view.widget.DefaultLoadingPopupWindow;
import com.pelbero.obsbot.mvp.view.widget.DefaultPopWindow;
import com.pelbero.obsbot.start.widget.MediaSetPowWindow;

import annotation.BindPresenter;

import presenter.RtmpRecordConfigPresenter;

import java.util.List;
import java.util.Locale;

import handler.MainThreadHandler;

import state.SdCardState;
import state.StreamState;

import utils.AppConfig;
import app.util2.TypefaceUtils;
import app.util2.DensityUtils;
import utils.TimeUtils;

import org.greenrobot.eventbus.ThreadMode;

import event.CameraBigPushEvent;

import callback.SettingCallback;

import setting.CameraSettingManager;

import subscribe.EventSubscribe;

import storage.SharedPrefsHelper;

import live.LiveConfigManager;

import logging.Logger;

import bus.EventBusHelper;

/**
 * 直播推流
 */
@BindPresenter(RtmpRecordConfigPresenter.class)
public class RtmpRecordConfigFragment extends BaseAppXFragment<RtmpRecordConfigView, RtmpRecordConfigPresenter> implements RtmpRecordConfigView {
    /**
     * Set in initViews from the inflated view, and every other method reaches its views through
     * it; the event handler returns early while it is still null.
     */
    public FragmentRtmpRecordMainBinding binding;

    /**
     * Values of resolution: 0 gives 1920x1080 output and the 1080p label, while 1 and any other
     * value give 1280x720. They are also the positions reported back by the resolution picker.
     */
    public static final int VIDEO_RES1080 = 0;
    public static final int VIDEO_RES720 = 1;
    /**
     * Selected category: 30 for local recording, 1 to 5 for the streaming platforms handled in
     * startLiveAction, and -1 until one is applied. Values of 0 or less make startLiveAction
     * return at once; the value is saved under categoryKey on pause.
     */
    public volatile int liveType = -1;

    /**
     * SharedPrefsHelper key for the last liveType. It is written in onFragmentPause and compared
     * against liveType in onFragmentResume and syncLiveType.
     */
    public final String categoryKey = "saveLastCategory";

    /**
     * Activity-scoped view model, so other fragments of the same activity that fetch
     * RtmpPushLiveMode share its start-enable flag and receive the posted action steps.
     */
    public RtmpPushLiveMode pushLiveMode;

    /**
     * Loaded from Live_Resolution in initData, then updated and saved by the resolution picker.
     */
    public int resolution;
    /**
     * Loaded from Live_Video_BitRate, with 3500 used when the stored value is 0, and copied into
     * each ActionStepBean.
     */
    public int videoBitrate;
    /**
     * Mirrors the keep-record switch, but only user presses change it; the event handler may
     * uncheck the switch while this value stays as it was.
     */
    public boolean keepRecord;
    /**
     * Cached child fragments for content_page, one per category. Each is created on first use or
     * adopted from the container when it already holds that type, so switching back reuses the
     * same instance.
     */
    public SdCategoryFragment sdFragment;
    public RtmpLiveFragment rtmpLiveFragment;
    public KwaiFragment kwaiFragment;
    public TwitchFragment twitchFragment;
    public FaceBookFragment facebookFragment;
    public YoutubeFragment youtubeFragment;

    /**
     * Created lazily by the first showLoadingPopup and reused after that.
     */
    public DefaultLoadingPopupWindow loadingPopup;


    /**
     * 在Activity中添加或显示直播配置页
     */
    public static void showFragment(CameraActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // Looks up whatever sits in the activity's rtmp_record_frl container. If it is empty, a
        // new instance is created and added; a detached fragment is added again and a hidden one
        // is shown. A visible one is left alone, so repeated calls change nothing.
        Fragment fragment = fragmentManager.findFragmentById(com.pelbero.obsbot.start.R.id.rtmp_record_frl);
        if (fragment == null) {
            RtmpRecordConfigFragment configFragment = new RtmpRecordConfigFragment();
            fragmentManager.beginTransaction().add(com.pelbero.obsbot.start.R.id.rtmp_record_frl, configFragment)
                    .commit();
        } else if (fragment.isDetached()) {
            fragmentManager.beginTransaction().add(com.pelbero.obsbot.start.R.id.rtmp_record_frl, fragment).commit();
        } else if (fragment.isAdded() && fragment.isHidden()) {
            fragmentManager.beginTransaction().show(fragment).commit();
        }
    }

    @Override
    public int getLayoutId() {
        return com.pelbero.obsbot.start.R.layout.fragment_rtmp_record_main;
    }

    @Override
    public void initData() {
        // Scoped to the activity rather than this fragment. bindListeners dereferences
        // pushLiveMode, so initData has to run before it.
        pushLiveMode = new ViewModelProvider(requireActivity()).get(RtmpPushLiveMode.class);
        // The presenter fills the platform recycler. highlightPlatform and onPlatformSelected
        // later read and change the same adapter's dataList.
        getPresenter().initPlatformList(binding.platformRcy);

        //初始化分辨率记忆
        resolution = SharedPrefsHelper.getInstance().getInt("Live_Resolution");
        // Any stored value other than 0 shows the 720p label. This matches startLiveAction, where
        // every value other than 1080 yields 1280x720.
        if (resolution == VIDEO_RES1080) {
            binding.rtmpResolutionTv.setText(com.pelbero.obsbot.start.R.string.rtmp_resolution_1080p);
        } else {
            binding.rtmpResolutionTv.setText(com.pelbero.obsbot.start.R.string.rtmp_resolution_720p);
        }
        //初始化码率记忆
        videoBitrate = SharedPrefsHelper.getInstance().getInt("Live_Video_BitRate");
        // A stored 0 is treated as unset and replaced by 3500 for display and use. It is not
        // written back until the user picks a bitrate.
        if (videoBitrate == 0) {
            videoBitrate = 3500;
        }
        updateBitrateText(videoBitrate);

        //保存录像按钮记忆
        keepRecord = SharedPrefsHelper.getInstance().getBoolean("Live_Keep_Record");
        // This setChecked call is programmatic, so the switch listener, which reacts only to
        // presses, does not save the value again.
        binding.keepRecordSth.setChecked(keepRecord);
    }

    /**
     * Passes bitrate as the only format argument of the live_video_bitrate string, using the
     * default locale.
     */
    public final void updateBitrateText(int bitrate) {
        binding.rtmpBitrateTv.setText(String.format(Locale.getDefault(), getString(com.pelbero.obsbot.start.R.string.live_video_bitrate), bitrate));
    }

    @Override
    public void initViews(View view) {

        // Must come before any other use of binding, because initData and bindListeners both rely
        // on it.
        binding = FragmentRtmpRecordMainBinding.bind(view);

        TypefaceUtils.applyMediumFont(view.getContext(), binding.startLiveTv);
        TypefaceUtils.applyRegularFont(view.getContext(), new View[]{binding.selectTv, binding.multiPlatformTv, binding.openMediaSetTv});

        LinearLayoutManager mManager = new LinearLayoutManager(requireContext());
        mManager.setOrientation(RecyclerView.HORIZONTAL);
        binding.platformRcy.setLayoutManager(mManager);
        binding.platformRcy.addItemDecoration(new RtmpRecordDecoration(requireContext()));
        // Starts with the streaming controls hidden and the media button shown, the same state as
        // local recording, until applyLiveType picks a category.
        setControlsVisibility(View.INVISIBLE);
    }

    @Override
    public void bindListeners() {
        // The media button is visible only while the streaming controls are hidden (see
        // setControlsVisibility). It opens the media settings popup over the activity's root
        // layout, and it casts the host to CameraActivity, so the fragment must live in one.
        binding.mediaCtrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //显示多媒体设置
                CameraActivity activity = (CameraActivity) requireActivity();
                MediaSetPowWindow mMediaSetPowWindow = new MediaSetPowWindow(activity);

                mMediaSetPowWindow.showPopupWindow(activity.getRootLayout(), 0);
            }
        });
        binding.keepRecordSth.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // isPressed filters out the programmatic setChecked calls from initData and
            // receiveCameraBigPushEvent. Only a real tap changes keepRecord and the saved
            // Live_Keep_Record value.
            if (buttonView.isPressed()) {
                keepRecord = isChecked;
                SharedPrefsHelper.getInstance().putBoolean("Live_Keep_Record", isChecked);
            }
        });

        binding.rtmpBitrateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is placed at the label's x position on screen, and at the label's
                // bottom plus 22 dp. getBottom is measured from the parent, not the screen. For
                // example, a bottom of 100 px at 2 px per dp gives a top of 144.
                int[] location = new int[2];
                binding.rtmpBitrateTv.getLocationOnScreen(location);
                int startLeft = location[0];
                int marginStart = DensityUtils.dpToPx(requireContext(), 22f);
                int startTop = binding.rtmpBitrateTv.getBottom() + marginStart;
                LiveVideoBitrateSelectFragment liveVideoBitrateSelectFragment = new LiveVideoBitrateSelectFragment(videoBitrate, startLeft, startTop);
                liveVideoBitrateSelectFragment.setDismissCallback(new LiveVideoBitrateSelectFragment.DismissCallback() {
                    @Override
                    public void dismiss(int bitRate) {
                        // On dismiss the chosen bitrate goes into the field that startLiveAction
                        // reads. The label is refreshed, the callback dropped, the arrow reset and
                        // the value saved under Live_Video_BitRate.
                        videoBitrate = bitRate;
                        //更新显示
                        updateBitrateText(bitRate);
                        liveVideoBitrateSelectFragment.setDismissCallback(null);
                        binding.rtmpBitrateIv.setRotation(0);
                        //记忆
                        SharedPrefsHelper.getInstance().putInt("Live_Video_BitRate", bitRate);
                    }
                });
                liveVideoBitrateSelectFragment.show(requireActivity().getSupportFragmentManager(), "video_bitrate");
                // The arrow points up while the picker is open, and the dismiss callback turns it
                // back.
                binding.rtmpBitrateIv.setRotation(180);
            }
        });

        binding.rtmpResolutionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] location = new int[2];
                binding.rtmpResolutionTv.getLocationOnScreen(location);
                int startLeft = location[0];
                // Uses the same placement rule as the bitrate picker, but converts dp with context
                // rather than requireContext.
                int startTop = binding.rtmpResolutionTv.getBottom();
                int marginStart = DensityUtils.dpToPx(context, 22f);

                LiveResolutionSelectFragment liveResolutionSelectFragment = new LiveResolutionSelectFragment(resolution, startLeft, startTop + marginStart);
                liveResolutionSelectFragment.setDismissCallback(new LiveResolutionSelectFragment.DismissCallback() {
                    @Override
                    public void dismiss(int position) {
                        // Positions other than 0 and 1 still update resolution and are saved, but
                        // leave the label text as it was.
                        resolution = position;
                        if (position == VIDEO_RES1080) {
                            binding.rtmpResolutionTv.setText(com.pelbero.obsbot.start.R.string.rtmp_resolution_1080p);
                        } else if (position == VIDEO_RES720) {
                            binding.rtmpResolutionTv.setText(com.pelbero.obsbot.start.R.string.rtmp_resolution_720p);
                        }
                        liveResolutionSelectFragment.setDismissCallback(null);
                        binding.rtmpResolutionIv.setRotation(0);
                        SharedPrefsHelper.getInstance().putInt("Live_Resolution", position);
                    }
                });
                liveResolutionSelectFragment.show(requireActivity().getSupportFragmentManager(), "live_resolution");
                binding.rtmpResolutionIv.setRotation(180);
            }
        });

        //启动直播
        pushLiveMode.observeStartEnable(requireActivity(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Drives the start button from the shared start-enable flag. True enables it with
                // white text, false disables it with 60% white text, and null leaves it unchanged.
                // The observer is registered against the activity.
                if (aBoolean != null) {
                    if (aBoolean) {
                        binding.startLiveTv.setEnabled(true);
                        binding.startLiveTv.setTextColor(ContextCompat.getColor(context, com.pelbero.obsbot.start.R.color.white));
                    } else {
                        binding.startLiveTv.setEnabled(false);
                        binding.startLiveTv.setTextColor(ContextCompat.getColor(context, com.pelbero.obsbot.start.R.color.white60));
                    }
                }
            }
        });

        // The SD icon selects local recording, category 30.
        binding.sdIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyLiveType(30);
            }
        });
        // The quick action stores the step without the confirmation popup and then hides the
        // panel. If no category is chosen, startLiveAction returns early but the panel still
        // hides.
        binding.quickIv.setOnClickListener(v -> {
            //隐藏窗口
            startLiveAction(false);
            hideSelf();
        });
        // With true, startLiveAction adds the presenter checks and the confirmation popup to the
        // quick path.
        binding.startLiveTv.setOnClickListener(v -> {
            MainThreadHandler.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    startLiveAction(true);
                }
            });

        });
    }

    /**
     * Builds an ActionStepBean for the current liveType. Category 30 sets action type 1, stores
     * the step in ActionStepManager at once, and when isFromLive is true posts startRecordAction.
     * Types 1 to 5 set action types 2 to 6, the platform name and icons, and load that platform's
     * saved config. Only when isFromLive is true may the presenter validate or recreate the live.
     * With isFromLive false the step is stored directly; with true it is stored only if the user
     * confirms the popup.
     */
    public final void startLiveAction(boolean isFromLive) {
        if (liveType <= 0) {
            return;
        }
        ActionStepBean actionStepBean = new ActionStepBean();
        if (liveType == 30) {
            actionStepBean.setActionType(1);
            actionStepBean.setRtmpBtnIcon(com.pelbero.obsbot.start.R.drawable.long_record);
            ActionStepManager.getInstance().setActionStep(actionStepBean);
            if (isFromLive) {
                MainThreadHandler.getInstance().post(() -> startRecordAction(actionStepBean));
            }
        } else {
            // Stays null when nothing is saved for the platform or the presenter returns null. In
            // that case no URL is built and no popup is shown, and the quick path stores the step
            // without a URL or title.
            RtmpItemConfigBean config = null;
            if (liveType == 1) {

                actionStepBean.setActionType(2);
                actionStepBean.setPlatform(getString(com.pelbero.obsbot.start.R.string.rtmp_platform));
                actionStepBean.setLivePushIcon(com.pelbero.obsbot.start.R.drawable.btn_rtmp_n);
                actionStepBean.setRtmpBtnIcon(com.pelbero.obsbot.start.R.drawable.long_rtmp);
                config = (RtmpItemConfigBean) SharedPrefsHelper.getInstance().getObject("Save_Rtmp_Id", RtmpItemConfigBean.class);

            } else if (liveType == 2) {
                actionStepBean.setActionType(3);
                actionStepBean.setPlatform(getString(com.pelbero.obsbot.start.R.string.youtube_platform));
                actionStepBean.setLivePushIcon(com.pelbero.obsbot.start.R.drawable.btn_youtube_n);
                actionStepBean.setRtmpBtnIcon(com.pelbero.obsbot.start.R.drawable.long_youtube);
                config = (RtmpItemConfigBean) SharedPrefsHelper.getInstance().getObject("Save_Youtube_Id", RtmpItemConfigBean.class);
                // YouTube path: with a saved config, the presenter checks whether the live is
                // still valid and creates a new one only when it is not. The loading popup wraps
                // these calls; showLoading and hideLoading only post work to the main thread.
                if (config != null && isFromLive) {
                    showLoading();
                    boolean isValid = getPresenter().isYoutubeLiveValid((AppCompatActivity) requireActivity(), config);
                    Logger.d("youtube select live  isValid " + isValid);
                    if (!isValid) {
                        config = getPresenter().createYoutubeLive((AppCompatActivity) requireActivity(), config);
                        if (config != null) {
                            Logger.d("youtube create new" + config.getAddr());
                        }
                    }
                    hideLoading();
                }
            } else if (liveType == 3) {

                actionStepBean.setActionType(4);
                actionStepBean.setPlatform(getString(com.pelbero.obsbot.start.R.string.facebook_platform));
                actionStepBean.setLivePushIcon(com.pelbero.obsbot.start.R.drawable.btn_f_n);
                actionStepBean.setRtmpBtnIcon(com.pelbero.obsbot.start.R.drawable.long_facebook);
                config = (RtmpItemConfigBean) SharedPrefsHelper.getInstance().getObject("Save_Facebook_Id", RtmpItemConfigBean.class);
                // Recreates the live whenever the saved config was created at least 20 seconds ago
                // (20 * 1000 = 20000 ms). A config created 15 s ago is reused, and one created 25
                // s ago is replaced. A null result from the presenter leaves config null.
                if (config != null && isFromLive && System.currentTimeMillis() - config.getCreateRtmpTime() >= 20 * 1000) {
                    showLoading();
                    config = getPresenter().createFacebookLive((AppCompatActivity) requireActivity(), config);
                    hideLoading();
                    if (config != null) {
                        Logger.d("facebook create new" + config.getAddr());
                    }
                }

            } else if (liveType == 4) {

                actionStepBean.setActionType(5);
                actionStepBean.setPlatform(getString(com.pelbero.obsbot.start.R.string.twitter_platform));
                actionStepBean.setLivePushIcon(com.pelbero.obsbot.start.R.drawable.btn_twitch_n);
                actionStepBean.setRtmpBtnIcon(com.pelbero.obsbot.start.R.drawable.long_twitch);
                config = (RtmpItemConfigBean) SharedPrefsHelper.getInstance().getObject("Save_Twitch_Id", RtmpItemConfigBean.class);
                // Type 4 follows the same 20-second rule as the Facebook branch, using
                // createTwitchLive.
                if (config != null && isFromLive && System.currentTimeMillis() - config.getCreateRtmpTime() >= 20 * 1000) {

                    showLoading();
                    config = getPresenter().createTwitchLive((AppCompatActivity) requireActivity(), config);
                    hideLoading();
                    if (config != null) {
                        Logger.d("Twitch create new" + config.getAddr());
                    }
                }

            } else if (liveType == 5) {
                actionStepBean.setActionType(6);
                actionStepBean.setPlatform(getString(R.string.kwai_platform));
                actionStepBean.setLivePushIcon(com.pelbero.obsbot.start.R.mipmap.btn_kuaishou_n);
                actionStepBean.setRtmpBtnIcon(com.pelbero.obsbot.start.R.drawable.long_kwai);
                config = (RtmpItemConfigBean) SharedPrefsHelper.getInstance().getObject("Save_Kwai_Id", RtmpItemConfigBean.class);
                // Kwai uses the same validate-then-create pattern as YouTube, with no age check.
                if (config != null && isFromLive) {
                    showLoading();
                    boolean isValid = getPresenter().isKwaiLiveValid((AppCompatActivity) requireActivity(), config);
                    if (!isValid) {
                        config = getPresenter().createKwaiLive((AppCompatActivity) requireActivity(), config);
                        if (config != null) {
                            Logger.d("Kwai create new" + config.getAddr());
                        }
                    }
                    hideLoading();
                }

            }

            if (config != null) {
                actionStepBean.setTitle(config.getName());
                // The chosen config becomes LiveConfigManager's current one here, even if the user
                // later cancels the confirmation.
                LiveConfigManager.getInstance().setCurrentConfig(config);
                String liveAddr = config.getAddr();
                String secretKey = config.getSecret();

                // Joins address and key with one slash between them. Address "a/" with key "/k"
                // drops the key's slash to give "a/k", and address "a" with key "k" gets a slash
                // appended to give "a/k". Other pairs, such as "a/" with "k", are joined
                // unchanged, and an empty key adds nothing.
                boolean hasValidity = isValidAddress(liveAddr);

                boolean hasStartSlash = hasLeadingSlash(secretKey);
                if (hasValidity && hasStartSlash) {
                    secretKey = secretKey.substring(1);
                } else if (!hasValidity && !hasStartSlash && !TextUtils.isEmpty(secretKey)) {
                    liveAddr = liveAddr + "/";
                }

                // Any resolution other than VIDEO_RES1080 gives 1280x720.
                if (resolution == VIDEO_RES1080) {
                    actionStepBean.setWidth(1920);
                    actionStepBean.setHeight(1080);
                } else {
                    actionStepBean.setWidth(1280);
                    actionStepBean.setHeight(720);
                }
                actionStepBean.setVideoBitrate(videoBitrate);
                // These are fixed values: minimum bitrate 500, encoder mirroring on and 24 fps.
                // Only resolution, bitrate and keepRecord come from the user.
                actionStepBean.setMinVideoBitrate(500);
                actionStepBean.setEncoderMirror(true);

                // Kwai pushes to the saved address as it is, ignoring the key and the slash
                // adjustment above.
                if (liveType == 5) {
                    actionStepBean.setLiveUrl(config.getAddr());
                } else {
                    actionStepBean.setLiveUrl(liveAddr + (TextUtils.isEmpty(secretKey) ? "" : secretKey));
                }
                actionStepBean.setKeepRecordLive(keepRecord);
                actionStepBean.setVideoFps(24);
                // Posted, so the popup is built in a later main-thread task.
                if (isFromLive) {
                    MainThreadHandler.getInstance().post(() -> {
                        postStartConfirmPopup(actionStepBean);
                    });

                }
            }

            // The quick path stores the step now; the live path leaves that to the popup's
            // confirm.
            if (!isFromLive) {
                ActionStepManager.getInstance().setActionStep(actionStepBean);
            }
        }
        Logger.d("RtmpRecordConfigFragment--" + actionStepBean);
    }

    /**
     * 开始本地录像，无SD卡时提示失败
     */
    private void startRecordAction(ActionStepBean actionStepBean) {
        // Checks the SD flag of the record state. With no card it shows a failure toast and keeps
        // the panel open; otherwise it hides the panel and posts the step to the view model.
        // ActionStepManager already holds the step from startLiveAction.
        if (!CameraStatusManager.getInstance().getRecordState().isSdCardExist()) {
            ToastUtils.show(R.string.record_start_failed_no_sd);
            return;
        }
        hideSelf();
        pushLiveMode.postActionStep(actionStepBean);
    }

    /**
     * Thin wrapper used by the task that startLiveAction posts.
     */
    private void postStartConfirmPopup(ActionStepBean actionStepBean) {
        showStartConfirmPopup(actionStepBean);
    }

    /**
     * 显示启动直播确认弹窗
     *
     * @param actionStepBean 直播配置信息
     */
    public final void showStartConfirmPopup(ActionStepBean actionStepBean) {
        // Only the first entry's remaining seconds are used. They are formatted as HH:mm:ss and
        // split into three strings; with no entries, or a null format result, all three stay "0".
        List<SdCardState.RecordTime> options = CameraStatusManager.getInstance().getSdCardState().getRecordTimes();
        String hour = "0", minue = "0", second = "0";
        String time;
        if (options != null && options.size() > 0 && (time = TimeUtils.formatTime((long) (options.get(0).getRemainSeconds()) * 1000, "HH:mm:ss")) != null) {
            String[] tArr = time.split(":");
            hour = tArr[0];
            minue = tArr[1];
            second = tArr[2];
        }

        // Picks the message from the remaining time: a non-zero hour uses the hour-and-minute tip,
        // zero hours with some minutes uses the minute tip, and otherwise the seconds tip. For
        // example, 3725 s is 01:02:05, so the hour tip gets "01" and "02". 300 s is 00:05:00, so
        // the minute tip gets "05". With no data every part is "0", so the seconds tip gets "0".
        // The two modes differ only in their hour and seconds resources.
        String content = null;
        if (CameraStatusManager.getInstance().getSdCardState().isSdCardExist()) {
            if (AppConfig.isStaMode) {
                try {
                    int ih = Integer.parseInt(hour);
                    int im = Integer.parseInt(minue);
                    int is = Integer.parseInt(second);
                    if (ih == 0) {
                        if (im > 0) {
                            content = String.format(Locale.getDefault(), getString(R.string.live_start_sta_no_hour_tip), minue, actionStepBean.getPlatform());
                        } else {
                            content = String.format(Locale.getDefault(), getString(R.string.live_start_sta_second_tip), second, actionStepBean.getPlatform());
                        }
                    } else {
                        content = String.format(Locale.getDefault(), getString(R.string.live_start_sta_tip), hour, minue, actionStepBean.getPlatform());
                    }
                } catch (Exception e) {
                    // If any part fails to parse as a number, the hour tip is used with the raw
                    // strings.
                    content = String.format(Locale.getDefault(), getString(R.string.live_start_sta_tip), hour, minue, actionStepBean.getPlatform());
                }
            } else {
                try {
                    int ih = Integer.parseInt(hour);
                    int im = Integer.parseInt(minue);
                    int is = Integer.parseInt(second);
                    if (ih == 0) {
                        if (im > 0) {
                            content = String.format(Locale.getDefault(), getString(R.string.live_start_sta_no_hour_tip), minue, actionStepBean.getPlatform());
                        } else {
                            content = String.format(Locale.getDefault(), getString(R.string.live_start_second_tip), second, actionStepBean.getPlatform());
                        }
                    } else {
                        content = String.format(Locale.getDefault(), getString(R.string.live_start_tip), hour, minue, actionStepBean.getPlatform());
                    }
                } catch (Exception e) {
                    content = String.format(Locale.getDefault(), getString(R.string.live_start_tip), hour, minue, actionStepBean.getPlatform());
                }
            }
        } else {
            // Without an SD card only the platform name is filled in, whatever the mode.
            content = String.format(Locale.getDefault(), getString(R.string.live_start_sta_no_sd_tip), actionStepBean.getPlatform());
        }

        DefaultPopWindow popWindow = new DefaultPopWindow(requireActivity());
        String finalContent = content;
        // Confirm is the point where a live step is committed: it is stored in ActionStepManager,
        // posted to the view model, and the panel is hidden. Cancel leaves the panel open with
        // nothing stored.
        popWindow.setListener(new DefaultPopWindow.ActionListener() {
            @Override
            public void confirm() {
                ActionStepManager.getInstance().setActionStep(actionStepBean);
                pushLiveMode.postActionStep(actionStepBean);
                hideSelf();
            }

            @Override
            public void cancel() {

            }
        });
        popWindow.setContentTexts(null, finalContent, getString(R.string.common_confirm),
                getString(R.string.common_cancel));
        popWindow.showCentered(binding.getRoot());
    }

    /**
     * Sets liveType and brings the panel in line with it. Category 30 hides the streaming controls
     * and enables start only when an SD card is present; otherwise it shows the no-card icon and
     * dims the label. Types 1 to 5 show the controls, highlight the item and disable start. Every
     * value then goes to showPlatformFragment and highlightPlatform. A value with no branch, such
     * as 0 or -1, only changes liveType and deselects every item whose liveType differs.
     */
    public final void applyLiveType(int type) {
        liveType = type;
        if (liveType == 30) {
            setControlsVisibility(View.INVISIBLE);
            if (!CameraStatusManager.getInstance().getSdCardState().isSdCardExist()) {
                pushLiveMode.setStartEnable(false);
                binding.sdIv.setImageResource(com.pelbero.obsbot.start.R.mipmap.icon_no_sd_n);
                binding.multiPlatformTv.setAlpha(0.4f);
                binding.sdIv.setSelected(false);
            } else {
                pushLiveMode.setStartEnable(true);
                binding.sdIv.setSelected(true);
            }
        } else {
            if (liveType == 1) {
                setControlsVisibility(View.VISIBLE);
                highlightPlatform(liveType);
                // Start stays disabled for streaming types; this file enables it only for category
                // 30.
                pushLiveMode.setStartEnable(false);
            } else if (liveType == 5) {
                setControlsVisibility(View.VISIBLE);
                highlightPlatform(liveType);
                pushLiveMode.setStartEnable(false);
            } else if (liveType == 4) {
                setControlsVisibility(View.VISIBLE);
                highlightPlatform(liveType);
                pushLiveMode.setStartEnable(false);
            } else if (liveType == 3) {
                setControlsVisibility(View.VISIBLE);
                highlightPlatform(liveType);
                pushLiveMode.setStartEnable(false);
            } else if (liveType == 2) {
                setControlsVisibility(View.VISIBLE);
                highlightPlatform(liveType);
                pushLiveMode.setStartEnable(false);
            }
        }
        showPlatformFragment(liveType);
        highlightPlatform(type);
    }

    /**
     * 平台的隐藏下的展示
     */
    public final void showPlatformFragment(int liveType) {
        // Keeps one child fragment per category in content_page. If the container already holds
        // the right type, that instance is cached, then refreshed if visible or shown if hidden.
        // If it holds another type, it is replaced by the cached or a new instance. If it is
        // empty, a new instance is added only when none is cached. Types with no branch change
        // nothing.
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment currentFragment = fragmentManager.findFragmentById(com.pelbero.obsbot.start.R.id.content_page);
        if (liveType == 1) {
            if (currentFragment != null) {
                if (currentFragment instanceof RtmpLiveFragment) {
                    if (rtmpLiveFragment == null) {
                        rtmpLiveFragment = (RtmpLiveFragment) currentFragment;
                    }
                    if (currentFragment.isVisible()) {
                        ((RtmpLiveFragment) currentFragment).refresh();
                    } else {
                        fragmentManager.beginTransaction()
                                .show(rtmpLiveFragment).commit();
                    }
                } else {
                    if (rtmpLiveFragment == null) {
                        rtmpLiveFragment = new RtmpLiveFragment();
                    }
                    fragmentManager.beginTransaction().replace(com.pelbero.obsbot.start.R.id.content_page,
                                    rtmpLiveFragment)
                            .show(rtmpLiveFragment)
                            .commit();

                }
            } else {
                if (rtmpLiveFragment == null) {
                    rtmpLiveFragment = new RtmpLiveFragment();
                    fragmentManager.beginTransaction().add(com.pelbero.obsbot.start.R.id.content_page,
                                    rtmpLiveFragment)
                            .commit();
                }
            }
        } else if (liveType == 2) {
            if (currentFragment != null) {
                if (currentFragment instanceof YoutubeFragment) {
                    if (youtubeFragment == null) {
                        youtubeFragment = (YoutubeFragment) currentFragment;
                    }
                    if (currentFragment.isVisible()) {
                        ((YoutubeFragment) currentFragment).refresh();
                    } else {
                        fragmentManager.beginTransaction()
                                .show(youtubeFragment).commit();
                    }
                } else {
                    if (youtubeFragment == null) {
                        youtubeFragment = new YoutubeFragment();
                    }
                    fragmentManager.beginTransaction().replace(com.pelbero.obsbot.start.R.id.content_page,
                                    youtubeFragment)
                            .show(youtubeFragment)
                            .commit();
                }
            } else {
                if (youtubeFragment == null) {
                    youtubeFragment = new YoutubeFragment();
                    fragmentManager.beginTransaction().add(com.pelbero.obsbot.start.R.id.content_page,
                                    youtubeFragment)
                            .commit();
                }
            }
        } else if (liveType == 4) {
            if (currentFragment != null) {
                if (currentFragment instanceof TwitchFragment) {
                    if (twitchFragment == null) {
                        twitchFragment = (TwitchFragment) currentFragment;
                    }
                    if (currentFragment.isVisible()) {
                        ((TwitchFragment) currentFragment).refresh();
                    } else {
                        fragmentManager.beginTransaction()
                                .show(twitchFragment).commit();
                    }
                } else {
                    if (twitchFragment == null) {
                        twitchFragment = new TwitchFragment();
                    }
                    fragmentManager.beginTransaction().replace(com.pelbero.obsbot.start.R.id.content_page,
                                    twitchFragment)
                            .show(twitchFragment)
                            .commit();
                }
            } else {
                if (twitchFragment == null) {
                    twitchFragment = new TwitchFragment();
                    fragmentManager.beginTransaction().add(com.pelbero.obsbot.start.R.id.content_page,
                                    twitchFragment)
                            .commit();
                }
            }
        } else if (liveType == 3) {
            if (currentFragment != null) {
                if (currentFragment instanceof FaceBookFragment) {
                    if (facebookFragment == null) {
                        facebookFragment = (FaceBookFragment) currentFragment;
                    }
                    if (currentFragment.isVisible()) {
                        ((FaceBookFragment) currentFragment).refresh();
                    } else {
                        fragmentManager.beginTransaction()
                                .show(facebookFragment).commit();
                    }
                } else {
                    if (facebookFragment == null) {
                        facebookFragment = new FaceBookFragment();
                    }
                    fragmentManager.beginTransaction().replace(com.pelbero.obsbot.start.R.id.content_page,
                                    facebookFragment)
                            .show(facebookFragment)
                            .commit();
                }
            } else {
                if (facebookFragment == null) {
                    facebookFragment = new FaceBookFragment();
                    fragmentManager.beginTransaction().add(com.pelbero.obsbot.start.R.id.content_page,
                                    facebookFragment)
                            .commit();
                }
            }
        } else if (liveType == 5) {
            if (currentFragment != null) {
                if (currentFragment instanceof KwaiFragment) {
                    if (kwaiFragment == null) {
                        kwaiFragment = (KwaiFragment) currentFragment;
                    }
                    if (currentFragment.isVisible()) {
                        ((KwaiFragment) currentFragment).refresh();
                    } else {
                        fragmentManager.beginTransaction()
                                .show(kwaiFragment).commit();
                    }
                } else {
                    if (kwaiFragment == null) {
                        kwaiFragment = new KwaiFragment();
                    }
                    fragmentManager.beginTransaction().replace(com.pelbero.obsbot.start.R.id.content_page,
                                    kwaiFragment)
                            .show(kwaiFragment)
                            .commit();
                }
            } else {
                if (kwaiFragment == null) {
                    kwaiFragment = new KwaiFragment();
                    fragmentManager.beginTransaction().add(com.pelbero.obsbot.start.R.id.content_page,
                                    kwaiFragment)
                            .commit();
                }
            }
        } else if (liveType == 30) {
            // Category 30 uses commitAllowingStateLoss, so its transactions do not throw after the
            // state is saved, unlike the plain commit calls in the streaming branches.
            if (currentFragment != null) {
                if (currentFragment instanceof SdCategoryFragment) {
                    if (sdFragment == null) {
                        sdFragment = (SdCategoryFragment) currentFragment;
                    }
                    if (currentFragment.isVisible()) {
                        ((SdCategoryFragment) currentFragment).refresh();
                    } else {
                        fragmentManager.beginTransaction()
                                .show(sdFragment).commitAllowingStateLoss();
                    }
                } else {
                    if (sdFragment == null) {
                        sdFragment = new SdCategoryFragment();
                    }
                    fragmentManager.beginTransaction().replace(com.pelbero.obsbot.start.R.id.content_page,
                                    sdFragment)
                            .show(sdFragment)
                            .commitAllowingStateLoss();
                }
            } else {
                if (sdFragment == null) {
                    sdFragment = new SdCategoryFragment();
                    fragmentManager.beginTransaction().add(com.pelbero.obsbot.start.R.id.content_page,
                                    sdFragment)
                            .commitAllowingStateLoss();
                }
            }
        }
    }


    @Override
    public void onFragmentResume() {
        // Registers for camera events while resumed, and reapplies the saved category when it
        // differs from liveType. Because liveType starts at -1, the first resume applies whatever
        // getInt returns for categoryKey.
        EventBusHelper.register(this);
        if (SharedPrefsHelper.getInstance().getInt(categoryKey) != liveType) {
            applyLiveType(SharedPrefsHelper.getInstance().getInt(categoryKey));
        }
    }

    @Override
    public void onFragmentPause() {
        EventBusHelper.unregister(this);
        // Saving here is what lets the next resume, or syncLiveType, restore the category.
        SharedPrefsHelper.getInstance().putInt(categoryKey, liveType);
    }

    /**
     * The streaming controls share one visibility, and the media button takes the opposite: GONE
     * when they are VISIBLE, VISIBLE when they are INVISIBLE or GONE.
     */
    public final void setControlsVisibility(int visibility) {
        binding.rtmpResolutionTv.setVisibility(visibility);
        binding.rtmpResolutionIv.setVisibility(visibility);
        binding.rtmpBitrateTv.setVisibility(visibility);
        binding.rtmpBitrateIv.setVisibility(visibility);
        binding.multiPlatformTv.setVisibility(visibility);
        binding.keepRecordSth.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            binding.mediaCtrl.setVisibility(View.GONE);
        } else {
            binding.mediaCtrl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDetachView() {
    }

    /**
     * Selects every list entry whose liveType matches and deselects the rest. It then notifies the
     * last previously selected row and the last matching row; when both are the same row, that row
     * is notified twice. Adapters other than GenericBaseAdapter are left alone.
     */
    public final void highlightPlatform(int liveTYpe) {
        RecyclerView.Adapter recyclerAdapter = binding.platformRcy.getAdapter();
        if (recyclerAdapter != null) {
            if (recyclerAdapter instanceof GenericBaseAdapter) {
                List<LivePushBean> list = ((GenericBaseAdapter) recyclerAdapter).dataList;
                int size = list.size();
                int tempSelectIndex = -1;
                int changedIndex = -1;
                for (int i = 0; i < size; i++) {
                    LivePushBean config = list.get(i);
                    if (config.isSelect()) {
                        tempSelectIndex = i;
                    }
                    if (config.getLiveType() == liveTYpe) {
                        config.setSelect(true);
                        changedIndex = i;
                    } else {
                        config.setSelect(false);
                    }
                }
                if (tempSelectIndex != -1) {
                    recyclerAdapter.notifyItemChanged(tempSelectIndex);
                }
                if (changedIndex != -1) {
                    recyclerAdapter.notifyItemChanged(changedIndex);
                }
            }
        }
    }


    @Override
    public void onPlatformSelected(LivePushBean livePushBean, int position) {
        // Types 1 to 29 are streams pushed by the camera. While NDI or RTSP output is on, they go
        // to a confirmation and the selection stops here. Local recording, 30, skips this check.
        if (livePushBean.getLiveType() < 30 && livePushBean.getLiveType() > 0) {//表示直播推流，且是非本地的推流
            StreamState streamState = CameraStatusManager.getInstance().getStreamState();
            if (streamState.isNdiOpen() || streamState.isRtspOpen()) {

                showCloseNdiHint(livePushBean, position);
                return;
            }
        }
        // Cleared before the adapter check, so it is cleared even when no GenericBaseAdapter is
        // set; choosing category 30 selects it again in applyLiveType.
        binding.sdIv.setSelected(false);
        RecyclerView.Adapter recyclerAdapter = binding.platformRcy.getAdapter();
        if (recyclerAdapter != null && recyclerAdapter instanceof GenericBaseAdapter) {
            List<LivePushBean> list = ((GenericBaseAdapter) recyclerAdapter).dataList;
            int size = list.size();
            int tempSelectIndex = -1;
            for (int i = 0; i < size; i++) {
                LivePushBean config = list.get(i);
                if (config.isSelect()) {
                    tempSelectIndex = i;
                }
                if (config.getLiveType() == livePushBean.getLiveType()) {
                    config.setSelect(true);
                } else {
                    config.setSelect(false);
                }
            }
            // The old row is notified only if it differs from the tapped position, which is always
            // notified.
            if (tempSelectIndex != -1 && tempSelectIndex != position) {
                recyclerAdapter.notifyItemChanged(tempSelectIndex);
            }
            recyclerAdapter.notifyItemChanged(position);
            // applyLiveType repeats the highlight and does the rest of the switch. Without a
            // GenericBaseAdapter none of this runs.
            applyLiveType(livePushBean.getLiveType());
        }
    }

    /**
     * 显示是否关闭第三方推流
     */
    public void showCloseNdiHint(LivePushBean livePushBean, int position) {
        try {
            // The message names RTSP when RTSP is open, and NDI otherwise. Confirm asks the camera
            // for stream mode 0 and, on success, re-runs onPlatformSelected, which passes the
            // check once the stream state no longer reports NDI or RTSP; a failure shows a toast.
            // Exceptions, including a failed CameraActivity cast, are only logged.
            int contentResId = R.string.action_check_ndi_hint;
            StreamState streamState = CameraStatusManager.getInstance().getStreamState();
            if (streamState.isRtspOpen()) {
                contentResId = R.string.action_check_rtsp_hint;
            }

            CameraActivity cameraActivity = (CameraActivity) requireActivity();
            DefaultPopWindow popView = new DefaultPopWindow(cameraActivity);
            popView.setListener(new DefaultPopWindow.ActionListener() {
                @Override
                public void confirm() {
                    CameraSettingManager.getInstance().getLiveSetting().setStreamMode(0, new SettingCallback() {
                        @Override
                        public void onSettingResult(boolean isSuccess) {
                            if (isSuccess) {
                                onPlatformSelected(livePushBean, position);
                            } else {
                                ToastUtils.show(R.string.setting_failed);
                            }
                        }
                    });
                }

                @Override
                public void cancel() {

                }
            });
            popView.showWithButtons(0, contentResId, R.string.common_confirm, R.string.common_cancel, null);
        } catch (Exception e) {
            Logger.d("RtmpRecordConfigFragment showCloseNdiHint e=" + e);
        }
    }

    public final void hideSelf() {
        //隐藏窗口
        FragmentManager mManager = requireActivity().getSupportFragmentManager();
        // Hides through the activity's manager and allows state loss, so it can run after the
        // state is saved; showFragment shows the panel again.
        mManager.beginTransaction().hide(this).commitAllowingStateLoss();
    }

    /**
     * 判断地址是否以"/"结尾
     */
    public final boolean isValidAddress(String addr) {
        // True only when the last "/" is the final character. "a/b/" has length 4 and its last
        // slash at 3, a difference of 1, so true. "a/b" gives 3 - 1 = 2, so false. With no slash
        // the difference is length + 1, which is never 1 for non-empty text.
        if (TextUtils.isEmpty(addr)) {
            return false;
        }
        return addr.length() - addr.lastIndexOf("/") == 1;
    }

    public final boolean hasLeadingSlash(String addr) {
        // Empty or null keys count as having no leading slash, so the URL join leaves them
        // untouched.
        if (TextUtils.isEmpty(addr)) {
            return false;
        }
        return addr.startsWith("/");
    }

    /**
     * 同步上次保存的直播类别
     */
    public void syncLiveType() {
        // Public form of the resume check: applies the saved category only when it differs from
        // liveType.
        if (SharedPrefsHelper.getInstance().getInt(categoryKey) != liveType) {
            applyLiveType(SharedPrefsHelper.getInstance().getInt(categoryKey));
        }
    }

    //region 加载框显示
    private void dismissLoadingPopup() {
        // toggle is called only while the popup is showing, so hiding never opens it.
        if (loadingPopup != null && loadingPopup.isShowing()) {
            loadingPopup.toggle();
        }
    }

    private void showLoadingPopup() {
        // The popup is created once and shown centered on the decor view on every call.
        if (loadingPopup == null) {
            loadingPopup = new DefaultLoadingPopupWindow(requireActivity());
        }
        loadingPopup.showCenter(requireActivity().getWindow().getDecorView());
    }

    @Override
    public void showLoading() {
        // Both loading calls post to the main thread rather than touching the popup directly.
        MainThreadHandler.getInstance().post(() -> showLoadingPopup());

    }

    @Override
    public void hideLoading() {
        MainThreadHandler.getInstance().post(() -> dismissLoadingPopup());
    }
    //endregion 加载框显示

    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void receiveCameraBigPushEvent(CameraBigPushEvent bigStatusEvent) {
        // Returns early until initViews has set binding.
        if (binding == null) {
            return;
        }
        boolean isExistSd = CameraStatusManager.getInstance().getSdCardState().isSdCardExist();
        // For streaming types the switch follows the card: unchecked and disabled without one,
        // restored to keepRecord and enabled with one. These setChecked calls are programmatic, so
        // keepRecord and the saved preference stay as the user left them.
        if (liveType > 0 && liveType < 30) {//表示是实时推流的情况下
            if (!isExistSd) {
                binding.keepRecordSth.setChecked(false);
            } else {
                binding.keepRecordSth.setChecked(keepRecord);
            }
            binding.keepRecordSth.setEnabled(CameraStatusManager.getInstance().getSdCardState().isSdCardExist());
        }
        // With a card, category 30 selects the SD icon again, shows or refreshes its fragment and
        // enables start. Without one, the icon is swapped, the label dimmed, the SD fragment
        // refreshed if visible, and start disabled for category 30.
        if (isExistSd) {
            binding.sdIv.setImageResource(com.pelbero.obsbot.start.R.mipmap.icon_sd_n);
            binding.multiPlatformTv.setAlpha(1.0f);
            if (liveType == 30) {
                binding.sdIv.setSelected(true);
                if (sdFragment != null) {
                    if (!sdFragment.isVisible()) {
                        getChildFragmentManager().beginTransaction().show(sdFragment).commitAllowingStateLoss();
                    } else {
                        sdFragment.refresh();
                    }
                }
                pushLiveMode.setStartEnable(true);
            }
        } else {
            binding.sdIv.setImageResource(com.pelbero.obsbot.start.R.mipmap.icon_no_sd_n);
            binding.multiPlatformTv.setAlpha(0.4f);
            binding.sdIv.setSelected(false);
            if (sdFragment != null && sdFragment.isVisible()) {
                sdFragment.refresh();
            }
            if (liveType == 30) {
                pushLiveMode.setStartEnable(false);
            }
        }
        // The SD icon can be tapped only while a card is present.
        binding.sdIv.setEnabled(isExistSd);
    }
}
