/*
 * A side popup that lists live-stream platforms and, for each, shows the string that
 * LiveBootupManager.judgeIsChose returns for that platform's entry in getInstantSeetingList, with
 * the label turned red when that string is non-empty. The constructor builds the popup once, wires
 * the row clicks, fills the labels and registers the object on the event bus; dismissing the popup
 * unregisters it. Tapping a row opens a BootUpRtmpRoomPowMultiWindow for that platform key at the
 * same x offset, and both that window's back callback and a BOOT_UP_PLATFORM_SELECT_NOTIFY bus
 * event re-read every label. The back icon reports currentPlatform to the BackListener before
 * dismissing.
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

import app.util2.NullUtils;
import app.util2.TypefaceUtils;

import com.pelbero.obsbot.start.entity.BootUpLiveBean;
import com.pelbero.obsbot.start.ui.CameraActivity;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.LiveBootupManager;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.LiveCommonEvent;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.LiveDataManager;
import com.pelbero.obsbot.start.widget.custom.CustomPopupWindow;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.BootUpSelectLivePlatformMultiBinding;

import org.greenrobot.eventbus.ThreadMode;

import logging.Logger;

import handler.MainThreadHandler;

import subscribe.EventSubscribe;

import bus.EventBusHelper;

public class BootUpLivePlatformMultiWindow {
    private static final String TAG = "LivePlatformPowWindow";

    private PopupWindow popupWindow;
    private BootUpSelectLivePlatformMultiBinding bootUpSelectLivePlatformBinding;
    private Context mContext;
    private BackListener backListener;
    /**
     * Defaults to 0 and changes only through setCurrentPlatform; it is handed to
     * goBackNormalSettingPageFromMulti when the back icon is tapped.
     */
    private int currentPlatform = 0;
    /**
     * Holds the last value passed to the two-argument showPopupWindow, 0 until then, and is reused
     * to place each child platform window at the same horizontal offset.
     */
    private int xOffset;

    /**
     * Anchors the popup at the start edge with no offset and leaves the stored xOffset unchanged,
     * so a child window opened later uses whatever offset was stored before.
     */
    public void showPopupWindow(View contentView) {
        if (!NullUtils.isNull(popupWindow)) {
            popupWindow.showAtLocation(contentView, Gravity.START, 0, 0);
        }
    }

    public void showPopupWindow(View contentView, int xOffset) {
        this.xOffset = xOffset;
        if (!NullUtils.isNull(popupWindow)) {
            popupWindow.showAtLocation(contentView, Gravity.START, xOffset, 0);
        }
    }

    public BootUpLivePlatformMultiWindow(Context context) {
        createPopWindow(context);
    }

    private void createPopWindow(Context context) {
        mContext = context;
        // From the constructor the field is always null here, so the popup and its binding are
        // built exactly once per instance.
        if (popupWindow == null) {

            View popView = LayoutInflater.from(context).inflate(R.layout.boot_up_select_live_platform_multi, null, false);
            bootUpSelectLivePlatformBinding = BootUpSelectLivePlatformMultiBinding.bind(popView);
            // Width comes from the size_310 dimension resource, and the height fills the parent.
            popupWindow = new CustomPopupWindow(popView, (int) context.getResources()
                    .getDimension(com.pelbero.obsbot.res.R.dimen.size_310), ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setAnimationStyle(R.style.normal_setting_pow);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            syncFonts(context);
            initListener();
            // Runs after the binding is assigned, so the null guard in upDateText passes and the
            // labels show the current selections on first display.
            upDateText();

            // The listener is told the platform before dismissing, and the dismiss then triggers
            // the event bus unregistration set in initListener.
            bootUpSelectLivePlatformBinding.quickIv.setOnClickListener(v -> {
                if (backListener != null) {
                    Logger.d(TAG + "go back setCurrentPlatform =" + currentPlatform);
                    backListener.goBackNormalSettingPageFromMulti(currentPlatform);
                }

                onDismiss();
            });
            // The check keeps a second registration of the same object from happening.
            if (!EventBusHelper.isRegistered(this)) {
                EventBusHelper.register(this);
            }
        }
    }

    private void initListener() {
        // Rows are swapped by location: the foreign case shows Twitch, YouTube and Facebook and
        // hides Kwai, and the other case does the reverse. The RTMP row's visibility is never
        // changed here.
        if (LiveDataManager.INSTANCE.isLocationForeign()) {
            bootUpSelectLivePlatformBinding.twitchCtl.setVisibility(View.VISIBLE);
            bootUpSelectLivePlatformBinding.youtubeCtl.setVisibility(View.VISIBLE);
            bootUpSelectLivePlatformBinding.facebookCtl.setVisibility(View.VISIBLE);
            bootUpSelectLivePlatformBinding.kwaiCtl.setVisibility(View.GONE);
        } else {
            bootUpSelectLivePlatformBinding.twitchCtl.setVisibility(View.GONE);
            bootUpSelectLivePlatformBinding.youtubeCtl.setVisibility(View.GONE);
            bootUpSelectLivePlatformBinding.facebookCtl.setVisibility(View.GONE);
            bootUpSelectLivePlatformBinding.kwaiCtl.setVisibility(View.VISIBLE);
        }
        // Each row passes a platform key, and upDateText uses the same keys to read the settings
        // map, so the two must stay in step.
        bootUpSelectLivePlatformBinding.rtmpCtl.setOnClickListener(v -> {
            showChannelSelect("rtmp");
        });
        bootUpSelectLivePlatformBinding.youtubeCtl.setOnClickListener(v -> {
            showChannelSelect("youtube");
        });
        bootUpSelectLivePlatformBinding.facebookCtl.setOnClickListener(v -> {
            showChannelSelect("facebook");
        });
        bootUpSelectLivePlatformBinding.twitchCtl.setOnClickListener(v -> {
            showChannelSelect("twitch");
        });
        bootUpSelectLivePlatformBinding.kwaiCtl.setOnClickListener((v) -> {
            showChannelSelect("kuaishou");
        });
        // PopupWindow holds a single dismiss listener, and this one is what unregisters the object
        // from the event bus. Calling setDismissListener later replaces it with one that still
        // unregisters on dismiss.
        popupWindow.setOnDismissListener(() -> EventBusHelper.unregister(this));

    }

    /**
     * Builds a new child window on every tap. The root view's context is cast to CameraActivity to
     * get the preview anchor, so this popup must be created with a CameraActivity context or the
     * cast throws.
     */
    private void showChannelSelect(String source) {

        BootUpRtmpRoomPowMultiWindow rtmpRoomPowWindow = new BootUpRtmpRoomPowMultiWindow(bootUpSelectLivePlatformBinding.getRoot()
                .getContext(), source);
        // The chosen item is ignored; the callback only re-reads all five labels from
        // LiveBootupManager.
        rtmpRoomPowWindow.setBackListener((BootUpLiveBean chosenItem) -> upDateText());

        rtmpRoomPowWindow.showPopupWindow(((CameraActivity) bootUpSelectLivePlatformBinding.getRoot()
                .getContext()).getPreview(), xOffset);
    }

    private void syncFonts(Context context) {
        TypefaceUtils.applyMediumFont(context, this.bootUpSelectLivePlatformBinding.titleTv);
        TypefaceUtils.applyRegularFont(context, new View[]{this.bootUpSelectLivePlatformBinding.rtmpTv, this.bootUpSelectLivePlatformBinding.youtubeTv, this.bootUpSelectLivePlatformBinding.facebookTv, this.bootUpSelectLivePlatformBinding.twitchTv, this.bootUpSelectLivePlatformBinding.kwaiTv});
    }

    /**
     * Handles five platform keys the same way: looks up the key's entry, passes it to
     * judgeIsChose, and on a non-empty result shows that text and colours the label red. On a null
     * or empty result it clears the text and colours the label white. For example, if the youtube
     * entry yields "Main", youtubeTvName shows "Main" and youtubeTv turns red.
     */
    private void upDateText() {
        // Returns early while the binding is unset, so a call made before the layout is inflated
        // does nothing.
        if (bootUpSelectLivePlatformBinding == null) {
            return;
        }
        String rtmpRoomName = LiveBootupManager.INSTANCE.judgeIsChose(LiveBootupManager.INSTANCE.getInstantSeetingList()
                .get("rtmp"));
        if (!TextUtils.isEmpty(rtmpRoomName)) {
            bootUpSelectLivePlatformBinding.rtmpTvName.setText(rtmpRoomName);
            bootUpSelectLivePlatformBinding.rtmpTv.setTextColor(mContext.getResources()
                    .getColor(R.color.remo_red));
        } else {
            bootUpSelectLivePlatformBinding.rtmpTvName.setText("");
            bootUpSelectLivePlatformBinding.rtmpTv.setTextColor(mContext.getResources()
                    .getColor(com.pelbero.obsbot.start.R.color.white));

        }
        String youtubeRoomName = LiveBootupManager.INSTANCE.judgeIsChose(LiveBootupManager.INSTANCE.getInstantSeetingList()
                .get("youtube"));
        if (!TextUtils.isEmpty(youtubeRoomName)) {
            bootUpSelectLivePlatformBinding.youtubeTvName.setText(youtubeRoomName);
            bootUpSelectLivePlatformBinding.youtubeTv.setTextColor(mContext.getResources()
                    .getColor(R.color.remo_red));
        } else {
            bootUpSelectLivePlatformBinding.youtubeTvName.setText("");
            bootUpSelectLivePlatformBinding.youtubeTv.setTextColor(mContext.getResources()
                    .getColor(com.pelbero.obsbot.start.R.color.white));

        }
        String facebookRoomName = LiveBootupManager.INSTANCE.judgeIsChose(LiveBootupManager.INSTANCE.getInstantSeetingList()
                .get("facebook"));
        if (!TextUtils.isEmpty(facebookRoomName)) {
            bootUpSelectLivePlatformBinding.facebookTvName.setText(facebookRoomName);
            bootUpSelectLivePlatformBinding.facebookTv.setTextColor(mContext.getResources()
                    .getColor(R.color.remo_red));
        } else {
            bootUpSelectLivePlatformBinding.facebookTv.setTextColor(mContext.getResources()
                    .getColor(com.pelbero.obsbot.start.R.color.white));
            bootUpSelectLivePlatformBinding.facebookTvName.setText("");
        }
        String twitchRoomName = LiveBootupManager.INSTANCE.judgeIsChose(LiveBootupManager.INSTANCE.getInstantSeetingList()
                .get("twitch"));
        if (!TextUtils.isEmpty(twitchRoomName)) {
            bootUpSelectLivePlatformBinding.twitchTvName.setText(twitchRoomName);
            bootUpSelectLivePlatformBinding.twitchTv.setTextColor(mContext.getResources()
                    .getColor(R.color.remo_red));
        } else {
            bootUpSelectLivePlatformBinding.twitchTvName.setText("");
            bootUpSelectLivePlatformBinding.twitchTv.setTextColor(mContext.getResources()
                    .getColor(com.pelbero.obsbot.start.R.color.white));
        }
        String kwaiRoomName = LiveBootupManager.INSTANCE.judgeIsChose(LiveBootupManager.INSTANCE.getInstantSeetingList()
                .get("kuaishou"));
        if (!TextUtils.isEmpty(kwaiRoomName)) {
            bootUpSelectLivePlatformBinding.kwaiTvName.setText(kwaiRoomName);
            bootUpSelectLivePlatformBinding.kwaiTv.setTextColor(mContext.getResources()
                    .getColor(R.color.remo_red));
        } else {
            bootUpSelectLivePlatformBinding.kwaiTvName.setText("");
            bootUpSelectLivePlatformBinding.kwaiTv.setTextColor(mContext.getResources()
                    .getColor(com.pelbero.obsbot.start.R.color.white));
        }
    }

    /**
     * Returns false when the popup was never created.
     */
    public boolean isShown() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }
        return false;
    }

    /**
     * Dismissal must run on the main thread, so calls from other threads are posted to it. The
     * null check is repeated inside the posted task because it runs later.
     */
    public void onDismiss() {
        if (MainThreadHandler.getInstance()
                .isMainThread()) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        } else {
            MainThreadHandler.getInstance()
                    .post(() -> {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    });
        }
    }

    /**
     * Delivered on the main thread only while the object is registered, that is, from construction
     * until the popup is dismissed. The event type is compared without regard to case, and other
     * types are ignored.
     */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void receiveDataChange(LiveCommonEvent event) {
        if ("BOOT_UP_PLATFORM_SELECT_NOTIFY".equalsIgnoreCase(event.getEventType())) {
            upDateText();
        }
    }

    /**
     * Callback for leaving this popup; only goBackNormalSettingPageFromMulti is called here, from
     * the back icon.
     */
    public interface BackListener {
        void goBackNormalSettingPage(int platform);

        void goBackNormalSettingPageFromMulti(int platform);
    }

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    /**
     * Only stores and logs the value; nothing on screen changes until it is reported when the back
     * icon is tapped.
     */
    public void setCurrentPlatform(int currentPlatform) {
        this.currentPlatform = currentPlatform;
        Logger.d(TAG + "setCurrentPlatform =" + currentPlatform);
    }

    /**
     * This replaces the listener set in initListener, keeping its event bus unregister.
     */
    public void setDismissListener(PopupWindow.OnDismissListener dismissListener) {
        // Does nothing when the popup is missing. A null dismissListener is allowed and still
        // leaves the unregistration in place.
        if (!NullUtils.isNull(popupWindow)) {
            popupWindow.setOnDismissListener(() -> {
                // Unregistration runs before the caller's listener, so that listener runs after
                // this object has stopped receiving events.
                EventBusHelper.unregister(this);
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            });
        }
    }

}
