/*
 * Builds the row of preset-position buttons on the camera screen and turns taps on them into
 * preset commands. A sticky sync event triggers a rebuild from the preset list held by the AI
 * status manager. The rebuild adds up to three buttons, one for each preset id from 0 to 2,
 * followed by an add button while fewer than three exist. A tap, or a choice in the long-press
 * menu, becomes a PresetHandleBean passed to the view model. As a lifecycle observer, the helper
 * registers with the event bus on start and unregisters on destroy.
 */
package com.pelbero.obsbot.start.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.pelbero.obsbot.AppLog;
import com.pelbero.obsbot.smart.remocontract.entity.SyncPresetPositionEvent;
import com.pelbero.obsbot.smart.remocontract.entity.gimbal.AllPresetPosition;
import com.pelbero.obsbot.smart.remocontract.entity.gimbal.PresetPosition;
import com.pelbero.obsbot.smart.remocontract.status.AiStatusManager;
import com.pelbero.obsbot.start.entity.CategorySubModel;
import com.pelbero.obsbot.start.entity.PresetHandleBean;
import com.pelbero.obsbot.start.entity.ShowPresetEvent;
import com.pelbero.obsbot.start.ui.cutview.VibratorUtils;
import com.pelbero.obsbot.start.vertical.UIManager;
import com.pelbero.obsbot.start.vertical.VerticalManager;
import com.pelbero.obsbot.start.viewMode.PresetViewModel;
import com.pelbero.obsbot.start.widget.DefaultSelectDialogFragment;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.ActivityCameraMainBinding;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import app.util2.DensityUtils;
import app.util2.DeviceInfo;
import app.util2.ScreenAdapter;

import subscribe.EventSubscribe;

import bus.EventBusHelper;

public class PresetPositionSyncHelper implements View.OnClickListener, View.OnLongClickListener, DefaultLifecycleObserver {

    /**
     * Receives every handle request built here; the helper keeps no preset state of its own.
     */
    private final PresetViewModel presetViewModel;
    private final ActivityCameraMainBinding activityCameraMainBinding;

    public PresetPositionSyncHelper(ActivityCameraMainBinding activityCameraMainBinding, PresetViewModel presetViewModel) {
        this.activityCameraMainBinding = activityCameraMainBinding;
        this.presetViewModel = presetViewModel;
    }


    /**
     * A start margin is applied only when startMargin > 0 and deviceDirection() is false. Otherwise
     * the button has no margin at all.
     */
    private ImageButton createPresetPositionView(Context context, @DrawableRes int drawableRes, int startMargin) {
        ImageButton presetButton = new ImageButton(context);
        presetButton.setBackgroundResource(drawableRes);
        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (startMargin > 0) {
            if (!VerticalManager.INSTANCE.deviceDirection()) {
                layoutParams.setMarginStart(startMargin);
            }
        }

        presetButton.setLayoutParams(layoutParams);
        return presetButton;
    }

    private void showAddPresetView(Context context) {
        // The add button is passed the configured spacing as its start margin, since it follows
        // any preset buttons in the row.
        ImageButton add = createPresetPositionView(context, R.drawable.preset_position_add, ScreenAdapter.dpToPx(UIManager.INSTANCE.getPresetPositionSpace(), context));
        // This fixed id is how onClick tells the add button apart from the preset buttons.
        add.setId(R.id.preset_position_add);
        add.setOnClickListener(this);
        activityCameraMainBinding.presetPositionCtl.addView(add);

    }

    @Override
    public void onClick(View v) {
        // Handle type 1 is sent for the add button and 4 for a tap on a preset button. The
        // long-press menu sends 3 for delete and 2 for update.
        PresetHandleBean handleBean = new PresetHandleBean();
        if (v.getId() == R.id.preset_position_add) {
            handleBean.setHandleType(1);
        } else {
            // Each preset button carries its 1-based number as an Integer tag, set when the row is
            // built.
            handleBean.setPosition((Integer) v.getTag());
            handleBean.setHandleType(4);
        }
        presetViewModel.dispatchPresetHandle(handleBean);
    }

    @Override
    public boolean onLongClick(View v) {

        // The tag is read once here so that both menu callbacks refer to the same preset number.
        int positionBtnTag = (int) v.getTag();
        //进入删除弹出对话框
        DefaultSelectDialogFragment presetHandleSelect = new DefaultSelectDialogFragment();
        Context presetContext = v.getContext();
        List<CategorySubModel> subModels = new ArrayList<>();
        @DrawableRes int backgroundRes;
        // The value fields 1 and 2 are what itemClick checks to choose between delete and update.
        CategorySubModel itemModelFirst = CategorySubModel.create(com.pelbero.obsbot.res.R.string.common_delete, 1, false, R.drawable.pow_select_rcy_item_first);
        subModels.add(itemModelFirst);
        CategorySubModel itemModelEnd = CategorySubModel.create(com.pelbero.obsbot.res.R.string.update, 2, false, R.drawable.pow_select_rcy_item_end);
        subModels.add(itemModelEnd);
        int defDialogWidth = ScreenAdapter.dpToPx(134, v.getContext());
        VerticalManager verticalManager = VerticalManager.INSTANCE;
        // When deviceDirection is true, the menu widens from 134dp to 148dp, and its offsets are
        // recomputed below.
        if (verticalManager.deviceDirection()) {
            defDialogWidth = ScreenAdapter.dpToPx(148, presetContext);
        }
        int[] location = new int[2];
        v.getLocationInWindow(location);
        // Horizontal centre of the button, in window coordinates.
        int defDialogOffSetX = location[0] + v.getWidth() / 2;
        // The two metrics-height terms cancel, leaving screen height minus the button's top plus a
        // margin. For example, a 2400 px screen, a 2000 px top and a 30 px margin give 430.
        int defDialogOffSetY = (DeviceInfo.getScreenHeight(v.getContext()) - DeviceInfo.getMetricsHeight(v.getContext())) + DeviceInfo.getMetricsHeight(v.getContext()) - location[1] + DensityUtils.getDimenPx(v.getContext(), com.pelbero.obsbot.res.R.dimen.size_14_5);
        if (verticalManager.deviceDirection()) {
            presetHandleSelect.setIgnoreTrans(true);
            defDialogOffSetX = location[0] + v.getWidth() + DensityUtils.getDimenPx(presetContext, com.pelbero.obsbot.res.R.dimen.size_10);
            // In this layout, y is screen height minus the button's top minus twice its height,
            // and x sits past the button's right edge by a margin.
            defDialogOffSetY = (DeviceInfo.getScreenHeight(v.getContext()) - DeviceInfo.getMetricsHeight(v.getContext())) + DeviceInfo.getMetricsHeight(presetContext) - location[1] - v.getHeight() * 2;
        }
        presetHandleSelect.setParams(defDialogWidth, -2, defDialogOffSetX, defDialogOffSetY, 0, new DefaultSelectDialogFragment.ItemClickSelect() {
            @Override
            public void itemClick(CategorySubModel itemModel, int pos) {

                PresetHandleBean handleBean = new PresetHandleBean();
                handleBean.setPosition(positionBtnTag);
                if (itemModel.getValue() == 1) {
                    handleBean.setHandleType(3);
                } else {
                    handleBean.setHandleType(2);
                }

                presetViewModel.dispatchPresetHandle(handleBean);

                presetHandleSelect.dismissAllowingStateLoss();

            }

            @Override
            public void onDismiss() {
                // Restores the normal image that was swapped for the pressed one before the menu
                // was shown; any tag other than 1 or 2 gets image 3.
                if (positionBtnTag == 1) {
                    v.setBackgroundResource(R.drawable.preset_position_1);
                } else if (positionBtnTag == 2) {
                    v.setBackgroundResource(R.drawable.preset_position_2);
                } else {
                    v.setBackgroundResource(R.drawable.preset_position_3);
                }
            }
        }, subModels);

        if (positionBtnTag == 1) {
            backgroundRes = R.drawable.nav_btn_p1_pre;
        } else if (positionBtnTag == 2) {
            backgroundRes = R.drawable.nav_btn_p2_pre;
        } else {
            backgroundRes = R.drawable.nav_btn_p3_pre;
        }

        // The pressed image marks which button the open menu belongs to.
        v.setBackgroundResource(backgroundRes);

        // The cast requires the button's context to be a CameraActivity; the buttons are built
        // from the binding root's context.
        CameraActivity cameraActivity = (CameraActivity) v.getContext();

        // The menu and the vibration are skipped when the activity is finishing or destroyed,
        // since a fragment cannot be shown there.
        if (!cameraActivity.isFinishing() && !cameraActivity.isDestroyed()) {
            presetHandleSelect.showNow(cameraActivity.getSupportFragmentManager(), "preset Position");
            new VibratorUtils().createOneShot(100, 200, cameraActivity.getApplicationContext());
        }
        // Returning true consumes the long press, so lifting the finger does not run onClick.
        return true;
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
        // Because registration happens on start, a sticky sync event posted before the screen
        // started is still delivered then.
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
        // Unregistering only on destroy keeps the helper receiving events while the screen is
        // stopped.
        EventBusHelper.unregister(this);
    }

    //预置位
    @EventSubscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveSyncPresetPositionEvent(SyncPresetPositionEvent syncPresetPositionEvent) {
        AppLog.INSTANCE.d(PresetPositionSyncHelper.class, "GROUP_DEVICE_PRESET_POSITION", "receiveSyncPresetPositionEvent()  查询所有预置位  事件监听");
        // Removing the sticky copy keeps the same event from being replayed to later
        // registrations.
        EventBusHelper.removeStickyEvent(SyncPresetPositionEvent.class);
        //预置位
        //需要移除之前所有的，然后进行添加
        activityCameraMainBinding.presetPositionCtl.removeAllViews();
        AllPresetPosition cameraPresetList = AiStatusManager.obtain().getAllPresetPosition();
        byte presetSize = cameraPresetList.getPresetSize();
        if (presetSize > 0) {

            Context context = activityCameraMainBinding.getRoot().getContext();
            List<PresetPosition> presetPositionList = cameraPresetList.getPresetPositionList();
            // Sorting by id fixes the button order as 1, 2, 3, whatever order the list arrives in.
            presetPositionList.sort(Comparator.comparingInt(PresetPosition::getId));
            for (int i = 0; i < presetSize; i++) {
                // Ids are 0-based on the device and shown 1-based. For example, ids 0 and 2
                // produce buttons 1 and 3, followed by the add button.
                int positionCacheId = presetPositionList.get(i).getId() + 1;
                int startMargin = 0;
                // The first slot gets no spacing; each later slot is separated by the configured
                // gap.
                if (i != 0) {
                    startMargin = ScreenAdapter.dpToPx(UIManager.INSTANCE.getPresetPositionSpace(), context);
                }
                ImageButton presetButton = null;
                if (positionCacheId == 1) {
                    presetButton = createPresetPositionView(context, R.drawable.preset_position_1, startMargin);
                    presetButton.setId(R.id.preset_position_1);
                } else if (positionCacheId == 2) {
                    presetButton = createPresetPositionView(context, R.drawable.preset_position_2, startMargin);
                    presetButton.setId(R.id.preset_position_2);
                } else if (positionCacheId == 3) {
                    presetButton = createPresetPositionView(context, R.drawable.preset_position_3, startMargin);
                    presetButton.setId(R.id.preset_position_3);
                } else {
                    // Any id outside 0 to 2 gets no button.
                    continue;
                }
                presetButton.setTag(positionCacheId);
                presetButton.setOnClickListener(this);
                presetButton.setOnLongClickListener(this);
                activityCameraMainBinding.presetPositionCtl.addView(presetButton);
                // Caps the row at three preset buttons even if more presets are reported.
                if (activityCameraMainBinding.presetPositionCtl.getChildCount() >= 3) {
                    break;
                }
            }
            // The add button appears only while there is room for another preset.
            if (activityCameraMainBinding.presetPositionCtl.getChildCount() < 3) {
                showAddPresetView(context);
            }
        } else {
            //初始化的时候需要显示进去的
            Context context = activityCameraMainBinding.getRoot().getContext();
            showAddPresetView(context);
        }
        ShowPresetEvent showPresetEvent = new ShowPresetEvent();
        // Tells listeners the row has been rebuilt; it is posted in both the empty and non-empty
        // cases.
        EventBusHelper.post(showPresetEvent);
    }

}
