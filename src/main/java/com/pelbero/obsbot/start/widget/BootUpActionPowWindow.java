/*
 * Drives a side panel where the user turns the camera's boot-up capture on or off and picks
 * record, live, or both, plus a live platform. All settings live in the boot-up config held by
 * LiveBootupManager.INSTANCE. Each control changes that config, posts a save request on the event
 * bus, redraws the panel with syncVideoInfo, and usually sends setBootUpWorkMode to the camera.
 * Closing through the back icon first runs checkSetStatus, which may show a confirm dialog instead
 * of closing. Picking a platform opens BootUpLivePlatformMultiWindow, and its callback packs the
 * RTMP parameters into a payload and sends it to the camera.
 */
package com.pelbero.obsbot.start.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import logging.Logger;

import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.mvp.view.widget.DefaultPopWindow;
import com.pelbero.obsbot.remocontract.entity.login.UserLoginTokenBean;
import com.pelbero.obsbot.smart.remocontract.entity.camera.BootUpWorkMode;
import com.pelbero.obsbot.smart.remocontract.packet.LinkPayload;
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.IDefaultCommandContract;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.start.account.AccountManager;
import com.pelbero.obsbot.start.ui.CameraActivity;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.LiveBootupManager;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.LiveCameraManager;
import com.pelbero.obsbot.start.utils.BackListener;
import com.pelbero.obsbot.start.viewMode.NormalSetViewModel;
import com.pelbero.obsbot.start.widget.custom.CustomPopupWindow;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.PowBootUpActionMainBinding;

import toast.ToastUtils;

import java.nio.charset.StandardCharsets;

import handler.MainThreadHandler;

import eventbus.LiveEventBus;

import app.util2.NullUtils;
import app.util2.TypefaceUtils;

public class BootUpActionPowWindow {
    private static final String TAG = "BootUpActionPowWindow";
    /**
     * Binding for the inflated panel layout, created once in createPopWindow; every view method
     * here reads through it.
     */
    private PowBootUpActionMainBinding powBootUpActionMainBinding;
    private PopupWindow popupWindow;
    /**
     * Set only when the constructor's context is a CameraActivity; showPopupWindow and onDismiss
     * use it through modifySettingRedState and modifySettingNormalState.
     */
    private NormalSetViewModel mNormalSetViewModel;
    private BackListener backListener;
    /**
     * Set to true only by the back icon. handleBackPre reads it to decide whether the back
     * listener is told to return to the normal settings page.
     */
    private boolean isClickBack;
    /**
     * Kept from the last showPopupWindow call so the platform child window opens at the same
     * horizontal position as this panel.
     */
    private int xOffset;
    private String roomTitle;


    /**
     * Starts at -1, which matches no case in syncVideoInfo's switch, so that switch leaves the
     * platform label as updatePlatformName set it. It is also passed to the platform child window.
     */
    private int currentPlatform = -1;

    /**
     * Used only by updatePlatformName to resolve the platform label text.
     */
    private Context mContext;

    /**
     * Does nothing if the popup was never built. Otherwise it redraws from the config, marks the
     * settings entry as having another page open, and shows the panel at the start edge with no
     * offset. Unlike the overload below, it does not refresh the platform name.
     */
    public void showPopupWindow(View parent) {
        if (!NullUtils.isNull(popupWindow)) {
            syncVideoInfo();
            modifySettingRedState();
            popupWindow.showAtLocation(parent, Gravity.START, 0, 0);
        }
    }

    /**
     * The offset is stored even when the popup is null, and the platform label is refreshed either
     * way.
     */
    public void showPopupWindow(View parent, int xOffset) {
        this.xOffset = xOffset;
        if (!NullUtils.isNull(popupWindow)) {
            syncVideoInfo();
            modifySettingRedState();
            popupWindow.showAtLocation(parent, Gravity.START, xOffset, 0);
        }
        updatePlatformName();
    }


    /**
     * The popup is built before mContext is stored; nothing in createPopWindow reads mContext.
     */
    public BootUpActionPowWindow(Context context) {
        createPopWindow(context);
        mContext = context;
    }

    /**
     * Validates the config before leaving. If capture is on with neither live nor record selected,
     * it asks whether to turn capture off. If it is live-only and checkLiveCount() is 0 or less,
     * it asks the same about the missing account. Example: is_on=true, live=true, record=false,
     * count=0 leads to showNoSelectLiveChannel and an early return, so the panel stays open. When
     * is_on is false, both checks are skipped.
     */
    private void checkSetStatus() {
        if (LiveBootupManager.INSTANCE.getBootUpConfig().isIs_on()) {
            if (!LiveBootupManager.INSTANCE.getBootUpConfig().isIs_on_live() && !LiveBootupManager.INSTANCE.getBootUpConfig().isIs_on_Record()) {
                //弹窗提示啥也不选中，询问用户是否关闭开启即拍；
                showNoSelectMode();
                return;
            }

            if (!LiveBootupManager.INSTANCE.getBootUpConfig().isIs_on_Record() && LiveBootupManager.INSTANCE.getBootUpConfig().isIs_on_live()) {
                if (LiveBootupManager.INSTANCE.checkLiveCount() <= 0) {
                    //弹窗提示没有账号，询问用户是否退出开机即拍；
                    showNoSelectLiveChannel();
                    return;
                }
            }
        }
        saveConfig();
        handleBackPre();
    }

    /**
     * The null check means the view, listeners and view model observer are set up only once per
     * instance.
     */
    private void createPopWindow(Context context) {
        if (popupWindow == null) {
            View popView = LayoutInflater.from(context).inflate(R.layout.pow_boot_up_action_main, null, false);
            powBootUpActionMainBinding = PowBootUpActionMainBinding.bind(popView);
            // The panel width comes from the size_310 dimension, and the height fills the parent.
            int dimension = (int) context.getResources().getDimension(com.pelbero.obsbot.res.R.dimen.size_310);
            popupWindow = new CustomPopupWindow(popView, dimension, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setAnimationStyle(R.style.normal_setting_pow);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            // The back icon goes through validation rather than dismissing directly, so an
            // incomplete config prompts the user first.
            powBootUpActionMainBinding.quickIv.setOnClickListener(v -> {
                isClickBack = true;
                checkSetStatus();
            });
            // Only a CameraActivity context gets the shared view model and its close signal. Other
            // contexts leave mNormalSetViewModel null.
            if (context instanceof CameraActivity) {
                CameraActivity activity = (CameraActivity) context;
                mNormalSetViewModel = new ViewModelProvider(activity).get(NormalSetViewModel.class);
                mNormalSetViewModel.addCloseTagObservable(activity, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean close) {
                        // A null or false close value is ignored; only true closes the panel.
                        if (close != null && close) {
                            onDismiss();
                        }
                    }
                });
            }

            handleItemClick();
            TypefaceUtils.applyMediumFont(context,powBootUpActionMainBinding.titleTv);
            TypefaceUtils.applyRegularFont(context, new View[]{
                    powBootUpActionMainBinding.bootUpTv,
                    powBootUpActionMainBinding.multiSelectTv,
                    powBootUpActionMainBinding.bootUpRecordTv,
                    powBootUpActionMainBinding.bootUpLiveTv,
                    powBootUpActionMainBinding.bootUpLiveConfigTv,
                    powBootUpActionMainBinding.bootUpLiveConfigTv,
                    powBootUpActionMainBinding.bootUpLiveRoomTv,
                    powBootUpActionMainBinding.bootUpLiveRoomValueTv,
                    powBootUpActionMainBinding.bootUpLivePlatformValueTv,
                    powBootUpActionMainBinding.bootUpLivePlatformTv});
        }
    }


    /**
     * The back listener is notified only when the close came from the back icon. A close from the
     * view model's observer or a dialog confirm without a back click just dismisses.
     */
    private void handleBackPre() {
        if (isClickBack) {
            if (backListener != null) {
                backListener.goBackNormalSettingPage();
            }
        }
        onDismiss();
    }

    private void handleItemClick() {
        // The boot-up switch writes the new on/off state, saves it, redraws, and tells the camera.
        powBootUpActionMainBinding.bootUpSwitch.setOnCheckedChangeListener((button, isOpenInstantShoot) -> {
            // syncVideoInfo calls setChecked, which also fires this listener. Checking isPressed
            // keeps those programmatic changes from writing the config and resending the command
            // in a loop.
            if (!button.isPressed()) {
                return;
            }
            LiveBootupManager.INSTANCE.getBootUpConfig().setIs_on(isOpenInstantShoot);
            saveConfig();
            syncVideoInfo();
            BootUpWorkMode bootUpWorkMode = CameraStatusManager.obtain().getBootUpWorkMode();
            //是否开机，是否直播，是否录制，动作类型
            UnitTest.logTemp(UnitTest.MULTI_TAG, "开机录制方法调用  setBootUpWorkMode 03 ");
            // The first argument is on/off from the switch. The action is copied from the camera's
            // current work mode, so toggling the switch keeps whatever action the camera already
            // had.
            SendCommandManager.obtain().getCameraSender().setBootUpWorkMode(isOpenInstantShoot ? 1 : 0, 0, 0, bootUpWorkMode.getAction(), new IDefaultCommandContract() {
                @Override
                public void commandStatus(boolean isSetOk) {
                    syncVideoInfo();
                }
            });
        });
        // Flips record and sends work mode 1,0,0 with action 1 when record is now on, or action 0
        // when it is off. The first argument is always 1 here, whatever the main switch state is.
        powBootUpActionMainBinding.booUpRecordCtl.setOnClickListener(v -> {
            LiveBootupManager.INSTANCE.getBootUpConfig().setIs_on_Record(!LiveBootupManager.INSTANCE.getBootUpConfig().isIs_on_Record());
            saveConfig();
            syncVideoInfo();
            if (LiveBootupManager.INSTANCE.getBootUpConfig().isIs_on_Record()) {
                //是否开机，是否直播，是否录制，动作类型
                UnitTest.logTemp(UnitTest.MULTI_TAG, "开机录制方法调用  setBootUpWorkMode 04 ");
                SendCommandManager.obtain().getCameraSender().setBootUpWorkMode(1, 0, 0, 1, new IDefaultCommandContract() {
                    @Override
                    public void commandStatus(boolean isSetOk) {
                        syncVideoInfo();
                    }
                });
            } else {
                //是否开机，是否直播，是否录制，动作类型
                UnitTest.logTemp(UnitTest.MULTI_TAG, "开机录制方法调用  setBootUpWorkMode 05 ");
                SendCommandManager.obtain().getCameraSender().setBootUpWorkMode(1, 0, 0, 0, new IDefaultCommandContract() {
                    @Override
                    public void commandStatus(boolean isSetOk) {
                        syncVideoInfo();
                    }
                });
            }
        });

        // Flipping live only saves and redraws. The camera learns about live settings when a
        // platform is chosen through syncLiveMultiParams2Device.
        powBootUpActionMainBinding.booUpLiveCtl.setOnClickListener(v -> {
            LiveBootupManager.INSTANCE.getBootUpConfig().setIs_on_live(!LiveBootupManager.INSTANCE.getBootUpConfig().isIs_on_live());
            saveConfig();
            syncVideoInfo();
        });

        powBootUpActionMainBinding.booUpLivePlatformCtl.setOnClickListener(v -> multiClickPlatformSet());
        // The live room row is hidden from the start and nothing here shows it again.
        powBootUpActionMainBinding.booUpLiveRoomCtl.setVisibility(View.INVISIBLE);
    }


    /**
     * INVISIBLE rather than GONE keeps the rows' layout space, so the panel does not reflow when
     * capture is toggled.
     */
    private void hideOrShowBootUpActionView(boolean enable) {
        int visible = enable ? View.VISIBLE : View.INVISIBLE;
        powBootUpActionMainBinding.multiSelectTv.setVisibility(visible);
        powBootUpActionMainBinding.booUpRecordCtl.setVisibility(visible);
        powBootUpActionMainBinding.booUpLiveCtl.setVisibility(visible);
    }

    private void hideOrShowLiveActionView(boolean enable) {
        int visible = enable ? View.VISIBLE : View.INVISIBLE;
        powBootUpActionMainBinding.bootUpLiveConfigTv.setVisibility(visible);
        powBootUpActionMainBinding.booUpLivePlatformCtl.setVisibility(visible);
    }

    /**
     * A new platform window is built on each click. It is anchored to CameraActivity's preview, so
     * this path needs the panel's context to be a CameraActivity.
     */
    private void multiClickPlatformSet() {
        BootUpLivePlatformMultiWindow bootUpLivePlatformMultiWindow = new BootUpLivePlatformMultiWindow(powBootUpActionMainBinding.getRoot().getContext());
        bootUpLivePlatformMultiWindow.setCurrentPlatform(currentPlatform);
        // Both return callbacks do the same thing: push the live parameters to the camera and
        // refresh the platform label.
        bootUpLivePlatformMultiWindow.setBackListener(new BootUpLivePlatformMultiWindow.BackListener() {
            @Override
            public void goBackNormalSettingPage(int multiPlatFormStatus) {
                syncLiveMultiParams2Device();
                updatePlatformName();
            }

            @Override
            public void goBackNormalSettingPageFromMulti(int backDateType) {
                UnitTest.logTemp(UnitTest.MULTI_TAG, "方法调用  goBackNormalSettingPageFromMulti()");
                syncLiveMultiParams2Device();
                updatePlatformName();
            }
        });
        bootUpLivePlatformMultiWindow.showPopupWindow(((CameraActivity) powBootUpActionMainBinding.getRoot().getContext()).getPreview(), xOffset);
    }


    /**
     * Nothing is written here. A string command is posted on the PLATFORM_LIVE_KEY channel for its
     * subscriber to persist the boot-up config.
     */
    private void saveConfig() {
        LiveEventBus.getInstance().getChannel("PLATFORM_LIVE_KEY", String.class).post("PLATFORM_SAVE_DEVICE_INSTANTS_SHOOT");
    }

    /**
     * Resends the work mode from the record flag alone: action 1 when record is on, otherwise 0.
     * The reply triggers a redraw.
     */
    private void setBootUpWorkMode() {
        if (LiveBootupManager.INSTANCE.getBootUpConfig().isIs_on_Record()) {
            //是否开机，是否直播，是否录制，动作类型
            UnitTest.logTemp(UnitTest.MULTI_TAG, "开机录制方法调用  setBootUpWorkMode 06 ");
            SendCommandManager.obtain().getCameraSender().setBootUpWorkMode(1, 0, 0, 1, new IDefaultCommandContract() {
                @Override
                public void commandStatus(boolean isSetOk) {
                    syncVideoInfo();
                }
            });
        } else {
            //是否开机，是否直播，是否录制，动作类型
            UnitTest.logTemp(UnitTest.MULTI_TAG, "开机录制方法调用  setBootUpWorkMode 07 ");
            SendCommandManager.obtain().getCameraSender().setBootUpWorkMode(1, 0, 0, 0, new IDefaultCommandContract() {
                @Override
                public void commandStatus(boolean isSetOk) {
                    syncVideoInfo();
                }
            });
        }
    }

    /**
     * Shown when live is the only choice but no live account exists. Confirm turns capture off,
     * saves, and closes. Cancel does nothing, so the panel stays open with the config unchanged.
     * No dialog appears if the context is not an AppCompatActivity or is finishing.
     */
    private void showNoSelectLiveChannel() {
        Context context = powBootUpActionMainBinding.getRoot().getContext();
        if (context instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
            DefaultPopWindow window = new DefaultPopWindow(activity);
            window.setListener(new DefaultPopWindow.ActionListener() {
                @Override
                public void cancel() {

                }

                @Override
                public void confirm() {
                    LiveBootupManager.INSTANCE.getBootUpConfig().setIs_on(false);
                    saveConfig();
                    handleBackPre();
                }
            });
            window.showWithButtons(0, com.pelbero.obsbot.res.R.string.boot_up_empty_live_configure, com.pelbero.obsbot.res.R.string.common_confirm, R.string.common_cancel, null);
        }
    }

    /**
     * Shown when capture is on with no mode chosen. Confirm turns capture off, saves, closes, and
     * then sends an all-zero work mode with no reply callback. Cancel leaves everything as it was.
     */
    private void showNoSelectMode() {
        Context context = powBootUpActionMainBinding.getRoot().getContext();
        if (context instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
            DefaultPopWindow window = new DefaultPopWindow(activity);
            window.setListener(new DefaultPopWindow.ActionListener() {
                @Override
                public void cancel() {
                }

                @Override
                public void confirm() {
                    LiveBootupManager.INSTANCE.getBootUpConfig().setIs_on(false);
                    saveConfig();
                    handleBackPre();
                    //是否开机，是否直播，是否录制，动作类型
                    UnitTest.logTemp(UnitTest.MULTI_TAG, "开机录制方法调用  setBootUpWorkMode 08 ");
                    SendCommandManager.obtain().getCameraSender().setBootUpWorkMode(0, 0, 0, 0, null);
                }
            });
            window.showWithButtons(0, com.pelbero.obsbot.res.R.string.boot_up_no_select_mode, com.pelbero.obsbot.res.R.string.common_confirm, R.string.common_cancel, null);
        }
    }

    /**
     * Resends the work mode first, then stops before building RTMP parameters if there is no login
     * token.
     */
    private void syncLiveMultiParams2Device() {
        setBootUpWorkMode();
        UserLoginTokenBean userLoginTokenBean = AccountManager.obtain().getUserLoginTokenBean();
        if (userLoginTokenBean == null) {
            return;
        }
        // The fields have fixed sizes: URL 512 bytes, title 128, user id 32. The arrays start
        // zero-filled, so shorter strings are padded with zero bytes.
        int URL_SIZE = 512;
        int TITILE_SIZE = 128;
        int USER_ID_SIZE = 32;
        byte[] urlPathByte = new byte[URL_SIZE];
        byte[] userNameByte = new byte[TITILE_SIZE];
        byte[] userIdByte = new byte[USER_ID_SIZE];

        LiveBootupManager.INSTANCE.getPlatForm();
        boolean is_on = LiveBootupManager.INSTANCE.getBootUpConfig().isIs_on();

        //直播地址
        String personKey = LiveBootupManager.INSTANCE.getBootUpConfig().getRtmp_Url();
        // A null or empty URL becomes "", the copy below is skipped, and the camera receives 512
        // zero bytes.
        if (TextUtils.isEmpty(personKey)) {
            personKey = "";
        }
        if (!TextUtils.isEmpty(personKey)) {
            byte[] bytes = personKey.getBytes(StandardCharsets.UTF_8);
            // Longer strings are cut to the buffer size. For example, a 600-byte UTF-8 URL sends
            // only its first 512 bytes.
            int copyLength = Math.min(bytes.length, urlPathByte.length);
            System.arraycopy(bytes, 0, urlPathByte, 0, copyLength);
        }
        //标题
        String title = LiveBootupManager.INSTANCE.getBootUpConfig().getName();
        if (TextUtils.isEmpty(title)) {
            // An empty title falls back to "push live" (9 bytes), so the title field always
            // carries text.
            title = "push live";
        }
        if (!TextUtils.isEmpty(title)) {
            Logger.d(TAG + "syncLiveParams2Device title =" + title);
            byte[] bytes = title.getBytes(StandardCharsets.UTF_8);
            int copyLength = Math.min(bytes.length, userNameByte.length);
            System.arraycopy(bytes, 0, userNameByte, 0, copyLength);
        }
        //用户ID
        String userId = userLoginTokenBean.getUser_id();
        // An empty user id leaves the 32-byte field all zeros.
        if (!TextUtils.isEmpty(userId)) {
            byte[] bytes = userId.getBytes(StandardCharsets.UTF_8);
            int copyLength = Math.min(bytes.length, userIdByte.length);
            System.arraycopy(bytes, 0, userIdByte, 0, copyLength);
        }

        // Field order in the payload is on flag, platform index, user id, title, URL. The camera
        // side reads them in this order, so reordering breaks the message.
        LinkPayload linkPayload = new LinkPayload(1400);

        int isOn = is_on ? 1 : 0;
        linkPayload.putLowInt(isOn);
        int platformIndex = LiveBootupManager.INSTANCE.getBootUpConfig().getPlatformIndex();
        linkPayload.putLowInt(platformIndex);
        linkPayload.putBytes(userIdByte);
        linkPayload.putBytes(userNameByte);
        linkPayload.putBytes(urlPathByte);
        UnitTest.logTemp(UnitTest.MULTI_TAG, "相机 设置了开机即拍参数02 isOn =" + isOn + " platform=" + platformIndex + "  userId =" + userId + "  标题 =" + title + "  livePath =" + personKey);

        // On success the parameters are queried back from the camera, then the panel redraws. On
        // failure a "setting failed" toast is shown and nothing is queried.
        SendCommandManager.obtain().getCameraSender().setBootUpRtmpParams(linkPayload.getPayloadData(), new IDefaultCommandContract() {
            @Override
            public void commandStatus(boolean isSetOk) {
                if (isSetOk) {
                    SendCommandManager.obtain().getCameraSender().queryBootUpRtmpParams(new IDefaultCommandContract() {
                        @Override
                        public void commandStatus(boolean isSetOk) {
                            syncVideoInfo();
                        }
                    });
                } else {
                    ToastUtils.show(com.pelbero.obsbot.res.R.string.setting_failed);
                }
            }
        });

        LiveCameraManager.INSTANCE.setUserId();

    }

    /**
     * Rebuilds the whole panel from the config. The switch shows is_on. The record and live rows
     * appear only while capture is on. The live platform rows appear only when capture is on and
     * live is selected. Each checkmark is GONE when its option is off.
     */
    private void syncVideoInfo() {
        powBootUpActionMainBinding.bootUpSwitch.setChecked(LiveBootupManager.INSTANCE.getBootUpConfig().isIs_on());
        hideOrShowBootUpActionView(LiveBootupManager.INSTANCE.getBootUpConfig().isIs_on());
        if (LiveBootupManager.INSTANCE.getBootUpConfig().isIs_on_Record()) {
            powBootUpActionMainBinding.bootUpRecordIv.setVisibility(View.VISIBLE);
        } else {
            powBootUpActionMainBinding.bootUpRecordIv.setVisibility(View.GONE);
        }

        if (!LiveBootupManager.INSTANCE.getBootUpConfig().isIs_on()) {
            hideOrShowLiveActionView(false);
        } else {
            hideOrShowLiveActionView(LiveBootupManager.INSTANCE.getBootUpConfig().isIs_on_live());
        }

        if (LiveBootupManager.INSTANCE.getBootUpConfig().isIs_on_live()) {
            powBootUpActionMainBinding.bootUpLiveIv.setVisibility(View.VISIBLE);
        } else {
            powBootUpActionMainBinding.bootUpLiveIv.setVisibility(View.GONE);
        }

        // Maps platform codes 1 to 5 to label strings. Any other code, including the initial -1,
        // leaves the label unchanged.
        switch (currentPlatform) {
            case 5:
                powBootUpActionMainBinding.bootUpLivePlatformValueTv.setText(com.pelbero.obsbot.res.R.string.kwai_platform);
                break;
            case 1:
                powBootUpActionMainBinding.bootUpLivePlatformValueTv.setText(R.string.rtmp_platform);
                break;
            case 2:
                powBootUpActionMainBinding.bootUpLivePlatformValueTv.setText(R.string.youtube_platform);
                break;
            case 3:
                powBootUpActionMainBinding.bootUpLivePlatformValueTv.setText(R.string.facebook_platform);
                break;
            case 4:
                powBootUpActionMainBinding.bootUpLivePlatformValueTv.setText(R.string.twitter_platform);
                break;
        }

    }

    /**
     * Overwrites the platform label with the text LiveBootupManager derives from its own stored
     * platform, whatever the switch above set.
     */
    private void updatePlatformName() {
        powBootUpActionMainBinding.bootUpLivePlatformValueTv.setText(LiveBootupManager.INSTANCE.updatePlatformName(mContext));
    }

    /**
     * Reports false when the popup was never created.
     */
    public boolean isShown() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }
        return false;
    }

    /**
     * Clears the view model's other-page flag. onDismiss calls it so the settings entry returns to
     * its normal state.
     */
    public void modifySettingNormalState() {
        mNormalSetViewModel.setOpenOtherSetPage(false);
    }

    /**
     * Sets the other-page flag while this panel is shown. It dereferences the view model, so it
     * needs a CameraActivity context.
     */
    public void modifySettingRedState() {
        mNormalSetViewModel.setOpenOtherSetPage(true);
    }

    /**
     * The flag is cleared right away, but PopupWindow must be dismissed on the UI thread. Calls
     * from other threads, such as command callbacks, are therefore posted to the main handler.
     */
    public void onDismiss() {
        modifySettingNormalState();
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
     * Stored listener called by handleBackPre after a back-icon close; it may be null, in which
     * case no navigation happens.
     */
    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }
}
