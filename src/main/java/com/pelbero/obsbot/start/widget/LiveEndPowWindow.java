/*
 * Shows a centered, fixed-size popup summarizing a finished live stream. It gives the duration as
 * HH:mm:ss and either the room name or, for multi-platform streams, the platform names. The
 * constructor builds the view once and fills it through updateNewLiveParams, which can be called
 * again to refresh the text. The confirm button and onDismiss close it, and onDismiss moves the
 * dismissal to the main thread when needed.
 */
package com.pelbero.obsbot.start.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.LiveApiManager;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.LiveDataManager;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.LiveNetDataManager;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.PowLivePushEndBinding;
import com.solvevio.core.base.AppContext;

import handler.MainThreadHandler;

import app.util2.DateUtils2;
import app.util2.DensityUtils;
import app.util2.NullUtils;
import app.util2.TypefaceUtils;

public class LiveEndPowWindow {
    private PopupWindow popupWindow;
    private PowLivePushEndBinding powLivePushEndBinding;
    private final Context mContext;

    public LiveEndPowWindow(Context context, String roomName, long duration) {
        // Runs before mContext is assigned, so createPopWindow works only from its context
        // parameter.
        createPopWindow(context, roomName, duration);
        this.mContext = context;
    }

    private void createPopWindow(Context context, String roomName, long duration) {
        if (popupWindow == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.pow_live_push_end, null, false);
            powLivePushEndBinding = PowLivePushEndBinding.bind(view);
            int width = (int) context.getResources().getDimension(com.pelbero.obsbot.res.R.dimen.size_310);
            int height = DensityUtils.getDimenPx(context, com.pelbero.obsbot.res.R.dimen.size_200);
            popupWindow = new PopupWindow(view, width, height);
            // Touches outside the popup don't dismiss it; the confirm button below closes it
            // through onDismiss.
            popupWindow.setOutsideTouchable(false);
            popupWindow.setAnimationStyle(R.style.album_detail_info);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            TypefaceUtils.applyMediumFont(context, powLivePushEndBinding.liveEndConfirmTv);
            TypefaceUtils.applyRegularFont(context, powLivePushEndBinding.liveDurationTv, powLivePushEndBinding.liveStateTv,
                    powLivePushEndBinding.liveTimeTv, powLivePushEndBinding.liveRoomNameTv);
            powLivePushEndBinding.liveEndConfirmTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDismiss();
                }
            });
        }
        // Runs on every call, whether or not the popup already existed.
        updateNewLiveParams(roomName, duration);
    }

    public boolean isShown() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }
        return false;
    }

    public void onDismiss() {
        MainThreadHandler handler = MainThreadHandler.getInstance();
        if (handler.isMainThread()) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        } else {
            // Posted to the main thread when called from elsewhere, with the null check repeated
            // inside the task.
            handler.post(() -> {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            });
        }

    }

    public void setDismissListener(PopupWindow.OnDismissListener dismissListener) {
        if (!NullUtils.isNull(popupWindow)) {
            popupWindow.setOnDismissListener(dismissListener);
        }
    }

    public void showPopupWindow(View view) {
        if (!NullUtils.isNull(popupWindow)) {
            popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }


    public void updateNewLiveParams(String roomName, long duration) {
        if (powLivePushEndBinding != null) {
            UnitTest.logTemp(UnitTest.PRESET_TAG, "弹框测试  null != powLivePushEndBinding");
            // Formatting in GMT turns the millisecond count into a clock reading with no time zone
            // shift, so 3,725,000 ms becomes 01:02:05.
            String currentTimerTxt = DateUtils2.formatMillisGmt(duration, "HH:mm:ss");
            powLivePushEndBinding.liveDurationTv.setText(currentTimerTxt);
            // Multi-platform streams ignore roomName. In station mode the label comes from
            // LiveApiManager; otherwise LiveNetDataManager builds it from the current platform
            // list.
            if(LiveDataManager.INSTANCE.isMultiLive()){
                String platformName = "";
                if(SRTManager.INSTANCE.isStationMode()){
                    platformName = LiveApiManager.INSTANCE.getLiveplatformName();
                }else {
                    platformName = LiveNetDataManager.INSTANCE.getCurrentPlatformNames(AppContext.getContext(),LiveNetDataManager.INSTANCE.getCurrentPlatformList());
                }
                // In either branch, an empty name leaves the label's previous text in place.
                if(!TextUtils.isEmpty(platformName)){
                    powLivePushEndBinding.liveRoomNameTv.setText(platformName);
                }
            } else{
                if(!TextUtils.isEmpty(roomName)){
                    powLivePushEndBinding.liveRoomNameTv.setText(roomName);
                }
            }

        }
    }
}
