/*
 * Side panel popup that lists media settings in a RecyclerView and refreshes the list on a
 * repeating task while it is open. The constructor builds the window and its back icon.
 * showPopupWindow creates a new presenter and adapter, starts the refresh task and shows the panel
 * at the start edge with the given x offset. The task posts notifyDataSetChange to the main
 * thread. stopSyncJob cancels it and runs from the dismiss listener, which by default also tells
 * the presenter the panel closed. The presenter gets this window and can call notifyItemChange and
 * notifyDataSetChange.
 */
package com.pelbero.obsbot.start.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.pelbero.obsbot.start.biz.normal_setting.MediaSetAdapter;
import com.pelbero.obsbot.start.biz.normal_setting.MediaSetMultiType;
import com.pelbero.obsbot.start.biz.normal_setting.MediaSetPresenter;
import com.pelbero.obsbot.start.biz.normal_setting.NormalSettingItemData;
import com.pelbero.obsbot.start.utils.BackListener;
import com.pelbero.obsbot.start.widget.custom.CustomPopupWindow;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.PowNewMediaSettingBinding;

import handler.MainThreadHandler;

import logging.Logger;

import app.scheduler.CycleTask;
import app.scheduler.CycleWorker;

import app.util2.NullUtils;
import app.util2.TypefaceUtils;

public class MediaSetPowWindow {
    /**
     * Preference key shared with MediaModifyResDialogFragment, which writes its ignore toggle's
     * state under it.
     */
    public static final String IGNORE_MODIFY_HINT = "Ignore_Modify_Hint";
    private static final String TAG = "MediaSetPowWindow";
    private PopupWindow popupWindow;
    private PowNewMediaSettingBinding powNewMediaSettingBinding;
    private BackListener backListener;
    /**
     * Rebuilt by initData on each show and null until the first one, which is why the default
     * dismiss listener checks it.
     */
    private MediaSetPresenter mMediaSetPresenter;

    /**
     * Null when no refresh is scheduled; startSyncJob creates the task and stopSyncJob clears it.
     */
    private CycleTask syncStateJob;

    public MediaSetPowWindow(Context context) {
        createPopWindow(context);
    }

    private void changeFonts(Context context) {
        TypefaceUtils.applyMediumFont(context, powNewMediaSettingBinding.titleTv);
    }

    private void createPopWindow(Context context) {
        if (null == popupWindow) {
            View view = LayoutInflater.from(context).inflate(R.layout.pow_new_media_setting, null, false);
            powNewMediaSettingBinding = PowNewMediaSettingBinding.bind(view);
            // Fixed width from a dimension resource; the height fills the parent.
            int width = (int) context.getResources().getDimension(com.pelbero.obsbot.res.R.dimen.size_310);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            popupWindow = new CustomPopupWindow(view, width, height);
            popupWindow.setAnimationStyle(R.style.normal_setting_pow);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            // Default dismiss handling. setOnDismissListener replaces it with one that still stops
            // the task but no longer calls dismissPow.
            popupWindow.setOnDismissListener(() -> {
                stopSyncJob();
                if (mMediaSetPresenter != null) {
                    mMediaSetPresenter.dismissPow();

                }
            });
            changeFonts(context);
            // The back icon first tells the listener, if any, to return to the normal settings
            // page, then closes the panel.
            powNewMediaSettingBinding.quickIv.setOnClickListener(v -> {
                if (backListener != null) backListener.goBackNormalSettingPage();
                onDismiss();

            });
        }
    }

    /**
     * Runs on every show, so the adapter, its data and the presenter are rebuilt each time and the
     * field drops the previous presenter. The -1 is passed to the adapter as given.
     */
    private void initData(Context context) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        powNewMediaSettingBinding.setRcy.setLayoutManager(layoutManager);
        powNewMediaSettingBinding.setRcy.setHasFixedSize(true);
        RecyclerView.ItemAnimator animator = powNewMediaSettingBinding.setRcy.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) animator;
            // With change animations off, notifyItemChange updates a row without the default
            // cross-fade.
            simpleItemAnimator.setSupportsChangeAnimations(false);
        }
        mMediaSetPresenter = new MediaSetPresenter(this, context);
        MediaSetAdapter mediaSetAdapter = new MediaSetAdapter(NormalSettingItemData.createMediaSetData(), -1, new MediaSetMultiType());
        mediaSetAdapter.setClickListenerWeakReference(mMediaSetPresenter);
        powNewMediaSettingBinding.setRcy.setAdapter(mediaSetAdapter);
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

    @SuppressLint("NotifyDataSetChanged")
    public void notifyDataSetChange() {
        // Before the first show the RecyclerView has no adapter, so this does nothing.
        RecyclerView.Adapter adapter = powNewMediaSettingBinding.setRcy.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void notifyItemChange(int position) {
        RecyclerView.Adapter adapter = powNewMediaSettingBinding.setRcy.getAdapter();
        if (adapter != null) {
            adapter.notifyItemChanged(position);
        }
    }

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

    public void setBackListener(BackListener listener) {
        backListener = listener;
    }


    /**
     * A null argument leaves the current listener in place; otherwise the given listener replaces
     * the default one from createPopWindow.
     */
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        if (onDismissListener != null) {
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    stopSyncJob();
                    onDismissListener.onDismiss();
                }
            });
        }

    }

    public void showPopupWindow(View contentView, int x) {
        if (!NullUtils.isNull(popupWindow)) {
            // The data is built before the task starts and the window shows, so the first refresh
            // finds an adapter; x is the horizontal offset from the start edge.
            initData(contentView.getContext());
            startSyncJob();
            popupWindow.showAtLocation(contentView, Gravity.START, x, 0);
        }
    }

    public void startSyncJob() {
        // Creates a task only if none exists; otherwise it resends the existing task only when the
        // worker no longer holds it, so repeated shows queue no duplicates.
        if (syncStateJob == null) {
            syncStateJob = new CycleTask() {
                @Override
                public void run() {
                    // The post is needed because RecyclerView adapter notifications must run on
                    // the UI thread.
                    MainThreadHandler.getInstance().post(() -> {
                        notifyDataSetChange();
                    });
                }
            };
            syncStateJob.setCycle(true);
            syncStateJob.setDelayTime(1000);
            CycleWorker.getInstance().sendTask(syncStateJob);
        } else {
            if (!CycleWorker.getInstance().hasTask(syncStateJob)) {
                CycleWorker.getInstance().sendTask(syncStateJob);
            }
        }
    }

    public void stopSyncJob() {
        if (syncStateJob != null) {
            syncStateJob.setCycle(false);
            Logger.d("stopSyncJob stopSyncJob stopSyncJob");
            CycleWorker.getInstance().removeTask(syncStateJob);
            // Resetting the field makes the next startSyncJob build a fresh task instead of
            // resending this cancelled one.
            syncStateJob = null;
        }
    }

    public interface Interceptor {
        void commandResult(boolean isIgnore);
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
