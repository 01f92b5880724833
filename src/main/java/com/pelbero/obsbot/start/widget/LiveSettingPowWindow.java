/*
 * Builds a left-anchored popup that sets, for each live platform, a chosen flag of 1, 0 or 2
 * through a pair of radio buttons. At construction it reads each flag from the platform map in
 * LiveNetDataManager into an int field and checks the matching radio button. Later radio changes
 * update only those fields. Save writes the fields back into the same map entries, calls
 * LiveBootupManager and dismisses. Any dismiss not caused by the back icon clears the red state on
 * the activity's NormalSetViewModel.
 */
package com.pelbero.obsbot.start.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.lifecycle.ViewModelProvider;

import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.mvp.view.widget.DefaultPopWindow;
import com.pelbero.obsbot.start.ui.CameraActivity;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.LiveBootupManager;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.LiveDataManager;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.LiveNetDataManager;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.SavePushMethodRequest;
import com.pelbero.obsbot.start.utils.BackListener;
import com.pelbero.obsbot.start.viewMode.NormalSetViewModel;
import com.pelbero.obsbot.start.widget.custom.CustomPopupWindow;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.PowLiveSettingMainBinding;

import java.util.HashMap;
import java.util.Objects;

import app.util2.NullUtils;
import app.util2.TypefaceUtils;

import handler.MainThreadHandler;

public class LiveSettingPowWindow {


    private BackListener backListener;
    /**
     * Read only by the touch interceptor. While it is true, outside touches are consumed before
     * the popup handles them.
     */
    private boolean isShowBootUpAction;

    private int xOffset;
    private View parentView;
    private DefaultPopWindow closeLedConfirmPow;
    private DefaultPopWindow closeWarnTonePow;

    private Context context;
    private PowLiveSettingMainBinding powTailAirSettingMainBinding;
    private PopupWindow popupWindow;

    /**
     * Set only when the context is a CameraActivity. Otherwise it stays null and
     * modifySettingNormalState does nothing.
     */
    private NormalSetViewModel mNormalSetViewModel;
    //是否是点击返回按钮
    private boolean isClickBackTag;

    /**
     * Each field is 1 when the platform's specific button is checked, 0 when its auto button is
     * checked, and 2 otherwise. The initial 2 is overwritten by notifyUI during construction.
     */
    int youtubeSelect = 2;
    int facebookSelect = 2;
    int twitchSelect = 2;
    int kwaiSelect = 2;

    public LiveSettingPowWindow(Context context) {
        this.context = context;
        createPopWindow(context);
    }

    private void createPopWindow(Context context) {
        if (popupWindow == null) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.pow_live_setting_main,
                    null, false);
            powTailAirSettingMainBinding = PowLiveSettingMainBinding.bind(itemView);
            int width = (int) context.getResources().getDimension(com.pelbero.obsbot.res.R.dimen.size_310);
            popupWindow = new CustomPopupWindow(itemView, width, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setAnimationStyle(R.style.normal_setting_pow);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            if (context instanceof CameraActivity) {
                CameraActivity cameraActivity = (CameraActivity) context;
                // Scoping the provider to the activity returns the same NormalSetViewModel
                // instance that other users scoped to that activity get.
                mNormalSetViewModel = new ViewModelProvider(cameraActivity).get(NormalSetViewModel.class);
            }
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true consumes the event, so an outside tap cannot dismiss the
                    // popup while isShowBootUpAction is true. A false return leaves the default
                    // outside-touch handling in place.
                    return event.getAction() == MotionEvent.ACTION_OUTSIDE && isShowBootUpAction;
                }
            });

            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // The back icon sets the tag before it dismisses, so a back-driven dismiss
                    // skips the red-state reset. Resetting the tag here means the next outside or
                    // save dismiss clears the red state again.
                    if (!isClickBackTag) {
                        modifySettingNormalState();
                    }
                    isClickBackTag = false;

                }
            });
            // initListener runs before notifyUI, so the radio listeners are attached when notifyUI
            // checks buttons. Each setChecked then fires its listener, which computes the same
            // value again, for example a flag of 0 checks rbYoutubeAuto and the listener sets
            // youtubeSelect to 0.
            syncFonts(context);
            initListener();
            notifyUI();


            // Marks the dismiss as back-driven before onDismiss, because the dismiss listener
            // reads isClickBackTag to decide whether to reset the red state.
            powTailAirSettingMainBinding.quickIv.setOnClickListener(view -> {
                if (backListener != null) {
                    isClickBackTag = true;
                    backListener.goBackNormalSettingPage();
                }
                onDismiss();
            });
        }
    }

    private void initListener() {
        // In the foreign region the popup shows the YouTube, Facebook and Twitch rows and hides
        // Kwai, and elsewhere it shows only Kwai. saveData still writes all four fields, including
        // those of the hidden rows.
        if (LiveDataManager.INSTANCE.isLocationForeign()) {
            powTailAirSettingMainBinding.clYoutube.setVisibility(View.VISIBLE);
            powTailAirSettingMainBinding.clFacebook.setVisibility(View.VISIBLE);
            powTailAirSettingMainBinding.clTwitch.setVisibility(View.VISIBLE);
            powTailAirSettingMainBinding.clKwai.setVisibility(View.GONE);
        } else {
            powTailAirSettingMainBinding.clYoutube.setVisibility(View.GONE);
            powTailAirSettingMainBinding.clFacebook.setVisibility(View.GONE);
            powTailAirSettingMainBinding.clTwitch.setVisibility(View.GONE);
            powTailAirSettingMainBinding.clKwai.setVisibility(View.VISIBLE);
        }

        powTailAirSettingMainBinding.rgYoutube.setOnCheckedChangeListener((radioGroup, id) -> {
            // Maps the checked id to a flag. rbYoutube gives 1, rbYoutubeAuto gives 0, and any
            // other id, such as the one reported when the group is cleared, gives 2.
            youtubeSelect = id == R.id.rbYoutube ? 1 : id == R.id.rbYoutubeAuto ? 0 : 2;
        });
        powTailAirSettingMainBinding.rgFacebook.setOnCheckedChangeListener((radioGroup, id) -> {
            facebookSelect = id == R.id.rbFacebook ? 1 : id == R.id.rbFacebookAuto ? 0 : 2;
        });
        powTailAirSettingMainBinding.rgTwitch.setOnCheckedChangeListener((radioGroup, id) -> {
            twitchSelect = id == R.id.rbTwitch ? 1 : id == R.id.rbTwitchAuto ? 0 : 2;
        });
        powTailAirSettingMainBinding.rgKwai.setOnCheckedChangeListener((radioGroup, id) -> {
            kwaiSelect = id == R.id.rbKwai ? 1 : id == R.id.rbKwaiAuto ? 0 : 2;
        });

        powTailAirSettingMainBinding.tvSave.setOnClickListener(v -> {
            saveData();
        });
        powTailAirSettingMainBinding.quickIv.setOnClickListener(view -> {
            if (backListener != null) {
                isClickBackTag = true;
                backListener.goBackNormalSettingPage();
            }
            onDismiss();
        });

    }

    private void notifyUI() {
        // Looks up the keys "youtube", "facebook", "twitch" and "kuaishou". If any key is missing,
        // requireNonNull throws a NullPointerException, which makes the constructor fail.
        HashMap<String, SavePushMethodRequest.PushMethodsBean> platformList = LiveNetDataManager.INSTANCE.getPlatformList();

        SavePushMethodRequest.PushMethodsBean youtubePBean = platformList.get("youtube");
        youtubeSelect = Objects.requireNonNull(youtubePBean).getChosen_flag();

        SavePushMethodRequest.PushMethodsBean facebookPBean = platformList.get("facebook");
        facebookSelect = Objects.requireNonNull(facebookPBean).getChosen_flag();

        SavePushMethodRequest.PushMethodsBean twitchPBean = platformList.get("twitch");
        twitchSelect = Objects.requireNonNull(twitchPBean).getChosen_flag();

        SavePushMethodRequest.PushMethodsBean kuaishouPBean = platformList.get("kuaishou");
        kwaiSelect = Objects.requireNonNull(kuaishouPBean).getChosen_flag();

        // Only 1 or 0 checks a button. Any other flag leaves the group as it was, and the field
        // keeps that raw value until a radio change.
        if (youtubeSelect == 1) {
            powTailAirSettingMainBinding.rbYoutube.setChecked(true);
        } else if (youtubeSelect == 0) {
            powTailAirSettingMainBinding.rbYoutubeAuto.setChecked(true);
        }

        if (facebookSelect == 1) {
            powTailAirSettingMainBinding.rbFacebook.setChecked(true);
        } else if (facebookSelect == 0) {
            powTailAirSettingMainBinding.rbFacebookAuto.setChecked(true);
        }

        if (twitchSelect == 1) {
            powTailAirSettingMainBinding.rbTwitch.setChecked(true);
        } else if (twitchSelect == 0) {
            powTailAirSettingMainBinding.rbTwitchAuto.setChecked(true);
        }

        if (kwaiSelect == 1) {
            powTailAirSettingMainBinding.rbKwai.setChecked(true);
        } else if (kwaiSelect == 0) {
            powTailAirSettingMainBinding.rbKwaiAuto.setChecked(true);
        }
    }

    private void saveData() {
        // Updates the existing beans in the shared map in place rather than building new ones, so
        // the new flags are visible to other readers of that map.
        HashMap<String, SavePushMethodRequest.PushMethodsBean> platformList = LiveNetDataManager.INSTANCE.getPlatformList();
        SavePushMethodRequest.PushMethodsBean youtubePBean = platformList.get("youtube");
        Objects.requireNonNull(youtubePBean).setChosen_flag(youtubeSelect);

        SavePushMethodRequest.PushMethodsBean facebookPBean = platformList.get("facebook");
        Objects.requireNonNull(facebookPBean).setChosen_flag(facebookSelect);

        SavePushMethodRequest.PushMethodsBean twitchPBean = platformList.get("twitch");
        Objects.requireNonNull(twitchPBean).setChosen_flag(twitchSelect);

        SavePushMethodRequest.PushMethodsBean kwaiPBean = platformList.get("kuaishou");
        Objects.requireNonNull(kwaiPBean).setChosen_flag(kwaiSelect);

        // Runs after all four flags are written, so this call sees the new values.
        LiveBootupManager.INSTANCE.savePlatformsRepeatForSetting(true);

        UnitTest.logTemp(UnitTest.MULTI_TAG, "保存参数 " + youtubeSelect + "  " + facebookSelect + "  " + twitchSelect + "   " + kwaiSelect);
        // isClickBackTag is false on this path, so the dismiss listener also clears the settings
        // red state.
        onDismiss();
    }

    private void syncFonts(Context context) {
        TypefaceUtils.applyMediumFont(context, powTailAirSettingMainBinding.titleTv);
        TypefaceUtils.applyRegularFont(context, powTailAirSettingMainBinding.tvLiveNote, powTailAirSettingMainBinding.tvSave, powTailAirSettingMainBinding.tvLiveWay);
    }

    public void initData(Context context) {
    }

    public boolean isShown() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }
        return false;
    }

    /**
     * Passes false to modifySettingRedState when the view model exists. It is also called from the
     * dismiss listener.
     */
    public void modifySettingNormalState() {
        if (mNormalSetViewModel != null) {
            mNormalSetViewModel.modifySettingRedState(false);
        }
    }

    /**
     * 强制关闭弹窗
     */
    public void onDismiss() {
        // On the main thread the popup dismisses at once. From any other thread the dismiss is
        // posted and happens later, and the dismiss listener runs only then.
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

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }


    /**
     * Calls initData and then shows the popup at the left edge, shifted by xOffset. The radio
     * state is not reloaded here, so it reflects construction or the user's last changes.
     */
    public void showPopupWindow(View parent, int xOffset) {
        if (!NullUtils.isNull(popupWindow)) {
            initData(parent.getContext());
            popupWindow.showAtLocation(parent, Gravity.START, xOffset, 0);
        }
    }


}
