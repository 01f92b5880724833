/*
 * Shows a side panel for picking one of four functions for the camera's custom key, and keeps one
 * check mark in step with the camera's reported setting. Tapping a row sends that row's function
 * code through SendCommandManager. When the reply arrives, success or not, the panel reads the
 * current code back from CameraStatusManager and shows only the matching check mark. Each show
 * call runs the same read-back first, so the panel opens on the stored state. The back arrow
 * notifies the optional BackListener and then dismisses the panel.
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

import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.IDefaultCommandContract;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.start.utils.BackListener;
import com.pelbero.obsbot.start.widget.custom.CustomPopupWindow;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.CustomKeyFuncBinding;

import toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import handler.MainThreadHandler;

import app.util2.NullUtils;
import app.util2.TypefaceUtils;

public class CustomKeyFuncPowWindow implements View.OnClickListener {

    /**
     * Set once in createPopWindow; all click, sync and font code reaches the panel's views through
     * it.
     */
    private CustomKeyFuncBinding customKeyFuncBinding;
    private PopupWindow popupWindow;
    private BackListener backListener;

    public CustomKeyFuncPowWindow(Context context) {
        createPopWindow(context);
    }

    private void createPopWindow(Context context) {
        // The constructor is the only caller, so this is true here; the guard keeps the panel, its
        // listeners and selectViews from being built a second time.
        if (popupWindow == null) {
            View photoRootView = LayoutInflater.from(context).inflate(R.layout.custom_key_func, null, false);
            customKeyFuncBinding = CustomKeyFuncBinding.bind(photoRootView);
            int width = (int) (context.getResources().getDimension(com.pelbero.obsbot.res.R.dimen.size_310));
            // The width comes from the size_310 dimension and the height fills the parent, so the
            // panel is a vertical strip that showPopupWindow pins to the start edge.
            popupWindow = new CustomPopupWindow(photoRootView, width, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setAnimationStyle(R.style.normal_setting_pow);
            popupWindow.setOutsideTouchable(true);
            // A background drawable is set together with outside-touchable so that touches outside
            // the panel dismiss it.
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            // selectViews is declared further down, but field initializers run before the
            // constructor body, so the list already exists here. The order matches the rows in
            // onClick and the codes in syncCustomKeyStatus.
            selectViews.add(customKeyFuncBinding.keyNoneSelectIv);
            selectViews.add(customKeyFuncBinding.keyMuteSelectIv);
            selectViews.add(customKeyFuncBinding.keyPanoramicSelectIv);
            selectViews.add(customKeyFuncBinding.keyLedSelectIv);
            syncFonts(context);
            initListener();
            customKeyFuncBinding.quickIv.setOnClickListener(v -> {
                if (backListener != null) {
                    backListener.goBackNormalSettingPage();
                }
                onDismiss();
            });
        }
    }


    private void initListener() {
        customKeyFuncBinding.keyNoneCtl.setOnClickListener(this);
        customKeyFuncBinding.keyMuteCtl.setOnClickListener(this);
        customKeyFuncBinding.keyPanoramicCtl.setOnClickListener(this);
        customKeyFuncBinding.keyLedCtl.setOnClickListener(this);
    }

    private void sendNewCustomKeyCommand(int funcType) {
        SendCommandManager.obtain().getCameraSender().setRemoteCustomKeyFunc(funcType, new IDefaultCommandContract() {
            @Override
            public void commandStatus(boolean success) {
                // A failure only shows a toast. The sync below runs in both cases, so the check
                // mark follows the camera's stored value rather than the row that was tapped.
                if (!success) {
                    ToastUtils.showToast(customKeyFuncBinding.getRoot().getContext().getString(com.pelbero.obsbot.res.R.string.setting_failed));
                }
                syncCustomKeyStatus();
            }
        });
    }

    private void syncCustomKeyStatus() {
        int customerKeyFunc = CameraStatusManager.obtain().getCustomerKeyFunc();
        // Codes map to the keyNone, keyMute, keyPanoramic and keyLed rows as 0, 2, 6 and 7, the
        // same values onClick sends. Any other code matches no case and leaves the check marks as
        // they were.
        switch (customerKeyFunc) {
            case 0:
                syncSelectIvState(customKeyFuncBinding.keyNoneSelectIv);
                break;
            case 2:
                syncSelectIvState(customKeyFuncBinding.keyMuteSelectIv);
                break;
            case 6:
                syncSelectIvState(customKeyFuncBinding.keyPanoramicSelectIv);
                break;
            case 7:
                syncSelectIvState(customKeyFuncBinding.keyLedSelectIv);
                break;
        }
    }


    private void syncFonts(Context context) {
        //字体使用
        TypefaceUtils.applyMediumFont(context, customKeyFuncBinding.titleTv);
        TypefaceUtils.applyRegularFont(context,
                customKeyFuncBinding.keyNoneTv,
                customKeyFuncBinding.keyMuteCaptureTv,
                customKeyFuncBinding.keyPanoramicCaptureTv,
                customKeyFuncBinding.keyLedCaptureTv
        );
    }


    public void showPopupWindow(View view) {
        if (!NullUtils.isNull(popupWindow)) {
            // Refreshing before showing makes the check mark reflect the camera's current setting,
            // not what was shown when the panel last closed.
            syncCustomKeyStatus();
            popupWindow.showAtLocation(view, Gravity.START, 0, 0);
        }
    }

    /**
     * Works like the one-argument version but shifts the panel x pixels from the start edge.
     */
    public void showPopupWindow(View view, int x) {
        if (!NullUtils.isNull(popupWindow)) {
            syncCustomKeyStatus();
            popupWindow.showAtLocation(view, Gravity.START, x, 0);
        }
    }


    /**
     * Holds the four check-mark views in the order added in createPopWindow; syncSelectIvState
     * walks them to keep one visible.
     */
    private final List<ImageView> selectViews = new ArrayList<>(4);

    /**
     * Views compare by identity, so only the passed view becomes visible and the rest turn
     * INVISIBLE while keeping their space. Passing a view that is not in the list hides all four.
     */
    private void syncSelectIvState(ImageView needSelectImageView) {
        for (ImageView imageView : selectViews) {
            if (imageView.equals(needSelectImageView)) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.INVISIBLE);
            }
        }
    }


    public boolean isShown() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }
        return false;
    }


    @Override
    public void onClick(View view) {
        // Only the four row containers are registered in initListener, so the final else stands
        // for keyLedCtl. Any other view routed here would also send 7.
        if (view.equals(customKeyFuncBinding.keyNoneCtl)) {
            sendNewCustomKeyCommand(0);
        } else if (view.equals(customKeyFuncBinding.keyMuteCtl)) {
            sendNewCustomKeyCommand(2);
        } else if (view.equals(customKeyFuncBinding.keyPanoramicCtl)) {
            sendNewCustomKeyCommand(6);
        } else {
            sendNewCustomKeyCommand(7);
        }
    }

    /**
     * PopupWindow must be dismissed on the UI thread, so a call from any other thread is posted to
     * the main handler.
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


    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }
}
