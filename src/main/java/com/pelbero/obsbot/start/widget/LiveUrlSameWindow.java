/*
 * Full-screen popup that asks the user how to handle a repeated live stream URL for one platform,
 * then records the answer. The constructor stores the platform name, the rtmp id and which flow
 * opened the popup, builds the window, and has updateContext label the platform radio button. On
 * commit, the click handler reads the two choices and writes the "ask again" preference. It then
 * sets the flag on the matching platform entry, passes the result to the live or the bootup
 * manager, and closes the window. The tip icon and the note's button switch between the main
 * content and a note panel.
 */
package com.pelbero.obsbot.start.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.LiveApiManager;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.LiveBootupManager;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.LiveNetDataManager;
import com.pelbero.obsbot.start.vertical.VerticalManager;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.LiveUrlSameBinding;

import app.config.PreferenceStore;

import java.util.Objects;

import handler.MainThreadHandler;

import app.util2.NullUtils;
import app.util2.TypefaceUtils;
import app.util2.DeviceInfo;

public class LiveUrlSameWindow {

    private PopupWindow popupWindow;
    private final Context mContext;
    /**
     * Picks which manager gets the choice on commit: true sends it to LiveApiManager, false to
     * LiveBootupManager.
     */
    boolean mIsLiveConfigShow;
    private LiveUrlSameBinding windowBinding;
    /**
     * updateContext overwrites both fields, and the commit handler reads them at click time, so it
     * uses the latest values and not the constructor's.
     */
    String mPlatformName, rtmpId;

    public LiveUrlSameWindow(Context context, String platformName, String id, boolean isShow) {
        this.rtmpId = id;
        this.mPlatformName = platformName;
        this.mIsLiveConfigShow = isShow;
        this.mContext = context;
        createPopWindow(context, platformName);
    }

    private void createPopWindow(Context context, String platformName) {
        // The guard keeps inflation and listener wiring to one pass; createPopWindow is only
        // called from the constructor, where popupWindow is still null.
        if (null == popupWindow) {
            View view = LayoutInflater.from(context).inflate(R.layout.live_url_same, null, false);
            windowBinding = LiveUrlSameBinding.bind(view);

            int width = DeviceInfo.getMetricsWidth(context);
            int height = DeviceInfo.getMetricsHeight(context);
            // When deviceDirection() returns true, the content block is narrowed to 90 percent of
            // its constraint width; otherwise the layout's own value stays.
            if(VerticalManager.INSTANCE.deviceDirection()){
                final ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) windowBinding.clContent.getLayoutParams();
                params.matchConstraintPercentWidth = 0.9f;
                windowBinding.clContent.setLayoutParams(params);
            }
            // The window is sized to the full display metrics, so it covers the screen instead of
            // wrapping its content.
            popupWindow = new PopupWindow(view, width, height);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setAnimationStyle(R.style.album_detail_info);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            TypefaceUtils.applyMediumFont(context, windowBinding.tvTitle);
            TypefaceUtils.applyRegularFont(context,windowBinding.rbYoutubeAuto, windowBinding.rbYoutube, windowBinding.rbNoRqeAgain, windowBinding.tvCommit);
            windowBinding.tvCommit.setOnClickListener(v -> {
                final boolean isNotShow = windowBinding.rbNoRqeAgain.isChecked();
                // isOn is true only when rbYoutube, the button that carries the platform label, is
                // the checked one in rgYoutube; any other state gives false, including
                // rbYoutubeAuto being checked.
                final boolean isOn = windowBinding.rgYoutube.getCheckedRadioButtonId() == windowBinding.rbYoutube.getId();
                // The stored value is inverted: checking rbNoRqeAgain writes false. The key
                // appends the name as given, so "youtube" and "YouTube" get different keys even
                // though the checks below ignore case.
                PreferenceStore.getInstance().putBoolean("DATA_STORE_IGNORE_LIVE_URL" + mPlatformName, !isNotShow);
                // Only these four names are matched, case-insensitively; for any other name no
                // flag is set, but the save call below still runs. requireNonNull throws
                // NullPointerException if the platform map has no entry under the lowercase key.
                if ("youtube".equalsIgnoreCase(mPlatformName)) {
                    Objects.requireNonNull(LiveNetDataManager.INSTANCE.getPlatformList().get("youtube")).setFlag(isOn);
                } else if ("facebook".equalsIgnoreCase(mPlatformName)) {
                    Objects.requireNonNull(LiveNetDataManager.INSTANCE.getPlatformList().get("facebook")).setFlag(isOn);
                } else if ("twitch".equalsIgnoreCase(mPlatformName)) {
                    Objects.requireNonNull(LiveNetDataManager.INSTANCE.getPlatformList().get("twitch")).setFlag(isOn);
                } else if ("kuaishou".equalsIgnoreCase(mPlatformName)) {
                    Objects.requireNonNull(LiveNetDataManager.INSTANCE.getPlatformList().get("kuaishou")).setFlag(isOn);
                }
                //如果在live配置的话，请求LiveApis
                if (mIsLiveConfigShow) {
                    LiveApiManager.INSTANCE.savePlatformsRepeatFormLive(mPlatformName, rtmpId, isOn, isNotShow);
                } else {
                    LiveBootupManager.INSTANCE.savePlatformsRepeatFormBootUp(mPlatformName, rtmpId, isOn, isNotShow);
                }
                onDismiss();
            });
            windowBinding.ivTip.setOnClickListener(v -> {
                windowBinding.clContent.setVisibility(View.GONE);
                windowBinding.clNote.setVisibility(View.VISIBLE);
            });
            windowBinding.tvCommitNote.setOnClickListener(v -> {
                windowBinding.clContent.setVisibility(View.VISIBLE);
                windowBinding.clNote.setVisibility(View.GONE);
            });
        }
        // Runs with the constructor's arguments and sets the platform label on the radio button.
        updateContext(platformName, rtmpId);
    }

    /**
     * Maps a platform name to the label shown on rbYoutube. Null or empty gives "". Matching
     * ignores case, so "TWITCH" gives "Twitch". "kuaishou" gives a localized resource string when
     * mContext is non-null, and otherwise falls through to "RTMP", as any other name such as
     * "custom" does.
     */
    private String platformNameTrans(String platformName) {
        if (TextUtils.isEmpty(platformName)) {
            return "";
        }
        if ("youtube".equalsIgnoreCase(platformName)) {
            return "Youtube";
        } else if ("facebook".equalsIgnoreCase(platformName)) {
            return "Facebook";
        } else if ("twitch".equalsIgnoreCase(platformName)) {
            return "Twitch";
        } else if ("kuaishou".equalsIgnoreCase(platformName)) {
            if (mContext != null) {
                return mContext.getString(com.pelbero.obsbot.res.R.string.kwai_platform);
            }
        }
        return "RTMP";
    }

    /**
     * 弹窗是否是可见
     */
    public boolean isShown() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }
        return false;
    }

    /**
     * Off the main thread the dismiss is posted, so the window can still be showing when this
     * returns; the null check is repeated because the posted block runs later.
     */
    public void onDismiss() {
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
     * Replaces any listener set earlier; does nothing if the window was never built.
     */
    public void setDismissListener(PopupWindow.OnDismissListener listener) {
        if (!NullUtils.isNull(popupWindow)) {
            popupWindow.setOnDismissListener(listener);
        }
    }

    public void showPopupWindow(View contentView) {
        if (!NullUtils.isNull(popupWindow)) {
            popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Does nothing while popupWindow is null; otherwise it replaces the name and id that the
     * commit handler will use and relabels the radio button through platformNameTrans.
     */
    public void updateContext(String type, String rtmp) {
        if (popupWindow != null) {
            this.rtmpId = rtmp;
            this.mPlatformName = type;
            String trans = platformNameTrans(type);
            windowBinding.rbYoutube.setText(trans);
        }

    }
}
