/*
 * Builds a left-anchored popup where the user picks one of five live platforms and then goes back.
 * The constructor inflates the layout once and wires the rows, the font styling and the back icon.
 * A row tap or an outside call to setCurrentPlatform stores an index of 1 to 5 in currentPlatform
 * and shows only that row's indicator image. The back icon hands the stored index to the
 * BackListener, if one is set, and then always dismisses the popup.
 */
package com.pelbero.obsbot.start.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import logging.Logger;

import com.pelbero.obsbot.start.widget.custom.CustomPopupWindow;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.BootUpSelectLivePlatformBinding;

import java.util.ArrayList;
import java.util.List;

import app.util2.NullUtils;
import app.util2.TypefaceUtils;

import handler.MainThreadHandler;

public class LivePlatformPowWindow {
    private static final String TAG = "LivePlatformPowWindow";

    /**
     * Holds the five row indicator images so that syncSelectView can show one and hide the rest.
     */
    private List<ImageView> imageViews;
    /**
     * Starts at 0, which matches no case in syncSelectPlatform, so the indicators keep their
     * layout state until an index is set.
     */
    private int currentPlatform;//1 rtmp 2 youtube 3 facebook 4 twitch  5 kwai

    private BootUpSelectLivePlatformBinding bootUpSelectLivePlatformBinding;
    private PopupWindow popupWindow;

    private BackListener backListener;

    /**
     * Shows the popup at the left edge with no offset, and does nothing if the popup was never
     * built.
     */
    public void showPopupWindow(View parent) {
        if (!NullUtils.isNull(popupWindow)) {
            popupWindow.showAtLocation(parent, Gravity.START, 0, 0);
        }
    }

    /**
     * xOffset shifts the popup horizontally from the Gravity.START position, and the vertical
     * offset stays 0.
     */
    public void showPopupWindow(View parent, int xOffset) {
        if (!NullUtils.isNull(popupWindow)) {
            popupWindow.showAtLocation(parent, Gravity.START, xOffset, 0);
        }
    }

    public LivePlatformPowWindow(Context context) {
        createPopWindow(context);
    }

    /**
     * The null check means the view is built and bound only once. The width comes from the
     * size_310 dimension and the height fills the parent.
     */
    private void createPopWindow(Context context) {
        if (popupWindow == null) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.boot_up_select_live_platform,
                    null, false);
            bootUpSelectLivePlatformBinding = BootUpSelectLivePlatformBinding.bind(itemView);
            int width = (int) context.getResources().getDimension(com.pelbero.obsbot.res.R.dimen.size_310);
            popupWindow = new CustomPopupWindow(itemView, width, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setAnimationStyle(R.style.normal_setting_pow);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setBackgroundDrawable(new ColorDrawable());

            // Only equality is checked against these entries, so their order does not matter, but
            // every indicator must be in the list or it is never hidden.
            imageViews = new ArrayList<>();
            imageViews.add(bootUpSelectLivePlatformBinding.rtmpNarrowIv);
            imageViews.add(bootUpSelectLivePlatformBinding.youtubeNarrowIv);
            imageViews.add(bootUpSelectLivePlatformBinding.facebookNarrowIv);
            imageViews.add(bootUpSelectLivePlatformBinding.twitchNarrowIv);
            imageViews.add(bootUpSelectLivePlatformBinding.kwaiNarrowIv);
            syncFonts(context);
            initListener();

            // The listener receives the index before the popup closes. Without a listener the
            // popup still dismisses and no index is reported.
            bootUpSelectLivePlatformBinding.quickIv.setOnClickListener(v -> {
                if (backListener != null) {
                    Logger.d("LivePlatformPowWindow" + "go back setCurrentPlatform =" + currentPlatform);
                    backListener.goBackNormalSettingPage(currentPlatform);
                }
                onDismiss();
            });
        }
    }

    private void initListener() {
        // Each row maps to a fixed index that lines up with the cases in syncSelectPlatform, so a
        // tap on the facebook row stores 3.
        bootUpSelectLivePlatformBinding.rtmpCtl.setOnClickListener(v -> setCurrentPlatform(1));
        bootUpSelectLivePlatformBinding.youtubeCtl.setOnClickListener(v -> setCurrentPlatform(2));
        bootUpSelectLivePlatformBinding.facebookCtl.setOnClickListener(v -> setCurrentPlatform(3));
        bootUpSelectLivePlatformBinding.twitchCtl.setOnClickListener(v -> setCurrentPlatform(4));
        bootUpSelectLivePlatformBinding.kwaiCtl.setOnClickListener(v -> setCurrentPlatform(5));
    }

    private void syncFonts(Context context) {
        TypefaceUtils.applyMediumFont(context, bootUpSelectLivePlatformBinding.titleTv);
        TypefaceUtils.applyRegularFont(context, bootUpSelectLivePlatformBinding.rtmpTv, bootUpSelectLivePlatformBinding.youtubeTv, bootUpSelectLivePlatformBinding.facebookTv,
                bootUpSelectLivePlatformBinding.twitchTv, bootUpSelectLivePlatformBinding.kwaiTv);
    }

    private void syncSelectPlatform() {
        // An index outside 1 to 5 falls through every case and leaves all indicators unchanged.
        switch (currentPlatform) {
            case 1:
                syncSelectView(bootUpSelectLivePlatformBinding.rtmpNarrowIv);
                break;
            case 2:
                syncSelectView(bootUpSelectLivePlatformBinding.youtubeNarrowIv);
                break;
            case 3:
                syncSelectView(bootUpSelectLivePlatformBinding.facebookNarrowIv);
                break;
            case 4:
                syncSelectView(bootUpSelectLivePlatformBinding.twitchNarrowIv);
                break;
            case 5:
                syncSelectView(bootUpSelectLivePlatformBinding.kwaiNarrowIv);
                break;
        }
    }

    /**
     * With currentPlatform 4, the twitch indicator becomes VISIBLE and the other four are set to
     * GONE, so at most one indicator shows.
     */
    private void syncSelectView(ImageView iamgeView) {
        for (ImageView item : imageViews) {
            if (item.equals(iamgeView)) {
                item.setVisibility(View.VISIBLE);
            } else {
                item.setVisibility(View.GONE);
            }
        }
    }

    public boolean isShown() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }
        return false;
    }

    public void onDismiss() {
        // Dismisses at once on the main thread. From any other thread the dismiss is posted to the
        // main handler and runs later, so the popup may still show when this returns.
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
     * Callers can use this to preset the selection before showing the popup. It logs the value and
     * refreshes the indicators right away.
     */
    public void setCurrentPlatform(int currentPlatform) {
        this.currentPlatform = currentPlatform;
        Logger.d("LivePlatformPowWindow" + "setCurrentPlatform =" + currentPlatform);
        syncSelectPlatform();
    }

    /**
     * Sets the popup's dismiss listener when the popup exists, replacing any earlier one.
     */
    public void setDismissListener(PopupWindow.OnDismissListener dismissListener) {
        if (!NullUtils.isNull(popupWindow)) {
            popupWindow.setOnDismissListener(dismissListener);
        }
    }

    /**
     * Callback for the back icon, which passes the index held at the moment of the tap.
     */
    public interface BackListener {
        void goBackNormalSettingPage(int currentPlatform);
    }
}
