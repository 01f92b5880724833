/*
 * Shows device tips as a list laid over the camera screen and opens the pop-ups that some device
 * events call for. Each tip batch from ShowAllEventTipViewModel is appended to deviceTipBeanList
 * and then drawView runs. The first drawView creates and attaches the RecyclerView; later calls
 * only move it and refresh the adapter from the same list. The recording flag comes from the
 * status managers and from OperateViewModel start/stop values, and it sets the list's top margin.
 * Tapping a row's remove icon reports level 1 and 2 warnings back to the view model and drops the
 * bean from the adapter.
 */
package com.pelbero.obsbot.start.ui.event_tip;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.AppContext;
import app.util2.DeviceInfo;
import app.util2.ScreenAdapter;
import app.util2.TypefaceUtils;

import com.pelbero.obsbot.base.adapter.BaseAdapter;
import com.pelbero.obsbot.base.adapter.BaseHolder;
import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.mvp.view.widget.DefaultPopWindow;
import com.pelbero.obsbot.smart.remocontract.entity.DeviceTipBean;
import com.pelbero.obsbot.smart.remocontract.events.DeviceTipEvent;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.smart.remocontract.status.DefaultPacketManager;
import com.pelbero.obsbot.smart.remocontract.status.LivePushStatusManager;
import com.pelbero.obsbot.start.presenter.BlueSleepPresenter;
import com.pelbero.obsbot.start.ui.CameraActivity;
import com.pelbero.obsbot.start.vertical.VerticalManager;
import com.pelbero.obsbot.start.viewMode.OperateViewModel;
import com.pelbero.obsbot.start.viewMode.ShowAllEventTipViewModel;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.ActivityCameraMainBinding;

import eventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import handler.MainThreadHandler;

public class EventTipHelper {

    /**
     * Supplies tip batches and device events, and receives warning removals and the stop-check
     * call.
     */
    private final ShowAllEventTipViewModel showAllEventTipViewModel;

    private final CameraActivity cameraActivity;

    private final ActivityCameraMainBinding activityCameraMainBinding;

    private final OperateViewModel operateViewModel;

    /**
     * True while capture or a live push is running; drawView uses it to choose the list's top
     * margin.
     */
    private boolean isRecording;

    private DefaultPopWindow poeWindow;

    private DefaultPopWindow upgradeTipWindow;

    /**
     * Set from outside through setBlueSleepPresenter; while it is null, sleep events are ignored.
     */
    private BlueSleepPresenter blueSleepPresenter;

    // recording/live state seen by the last drawView call
    private boolean cacheRecordOrLivingState;
    /**
     * True for 1200 ms after drawView sees recording or live streaming end.
     */
    private boolean delayModify;

    public EventTipHelper(ActivityCameraMainBinding activityCameraMainBinding, CameraActivity cameraActivity) {
        this.activityCameraMainBinding = activityCameraMainBinding;
        this.cameraActivity = cameraActivity;
        showAllEventTipViewModel = new ViewModelProvider(cameraActivity).get(ShowAllEventTipViewModel.class);
        operateViewModel = new ViewModelProvider(cameraActivity).get(OperateViewModel.class);
        // Taken once here so the first drawView already has the right margin, before any
        // start/stop value arrives.
        isRecording = CameraStatusManager.obtain().getRecordRuntimeStatus().isB_capturing() || LivePushStatusManager.obtain().isExistPushing();
        showAllEventTipViewModel.addTipObservable(cameraActivity, deviceTipBeans -> {
            if (deviceTipBeans != null && !deviceTipBeans.isEmpty()) {
                for (DeviceTipBean bean : deviceTipBeans) {
                    if (bean.getCategoryId() == 19) {
                        UnitTest.logTemp("警告事件  onChanged 74  =" + deviceTipBeans);
                    }
                }
            }
            // Read again on every batch because recording or streaming may have changed since the
            // last start/stop value.
            isRecording = CameraStatusManager.obtain().getRecordRuntimeStatus().isB_capturing() || LivePushStatusManager.obtain().isExistPushing();
            // The packet manager gets the current list before the new beans are appended to it.
            DefaultPacketManager.INSTANCE.dealNewTipBeanList(deviceTipBeanList);
            deviceTipBeanList.addAll(deviceTipBeans);
            drawView();
        });

        // Only OPERATE_CAMERA_RECORD_START and OPERATE_CAMERA_RECORD_STOP change the recording
        // flag; any other value is ignored. Redraw only when there is a list to move.
        operateViewModel.getCaptureVisibility().observe(cameraActivity, integer -> {
            if (OperateViewModel.OPERATE_CAMERA_RECORD_START == integer) {
                isRecording = true;
                if (!deviceTipBeanList.isEmpty()) {
                    drawView();
                }
            } else if (OperateViewModel.OPERATE_CAMERA_RECORD_STOP == integer) {
                isRecording = false;
                if (!deviceTipBeanList.isEmpty()) {
                    drawView();
                }
            }
        });
        showAllEventTipViewModel.addEventObservable(cameraActivity, this::handleEvent);
    }

    /**
     * Shared tip list: the adapter is built with it, and updateDate gets it on later redraws.
     */
    private final ArrayList<DeviceTipBean> deviceTipBeanList = new ArrayList<>();

    /**
     * Builds the tip list on first use, or else updates its top margin and its data.
     */
    private void drawView() {
        // Whether a view with this id exists is the only test for building the list versus
        // updating it.
        View tipList = activityCameraMainBinding.viewRoot.findViewById(R.id.tip_list_rcy);
        if (tipList == null) {
            RecyclerView tipRecyclerView = new RecyclerView(cameraActivity.getBaseContext());
            tipRecyclerView.setId(R.id.tip_list_rcy);
            tipRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            Context context = tipRecyclerView.getContext();
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(cameraActivity.getBaseContext());
            ((LinearLayoutManager) layoutManager).setOrientation(RecyclerView.VERTICAL);
            tipRecyclerView.setLayoutManager(layoutManager);
            tipRecyclerView.addItemDecoration(new EventTipRcyDecoration(cameraActivity.getBaseContext()));
            // The list is always 240dp wide and wraps its height.
            int dpToPx240 = ScreenAdapter.dpToPx(240f, context);
            final ConstraintLayout.LayoutParams layoutParam = new ConstraintLayout.LayoutParams(dpToPx240, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParam.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParam.setMarginStart(ScreenAdapter.dpToPx(12f, context));
            // When deviceDirection is true, the list sits below bottom_operate_ctl, aligned to the
            // preview's end. Otherwise its start goes after quick_camera_page_iv on narrow
            // screens, or lines up with the preview start.
            if (VerticalManager.INSTANCE.deviceDirection()) {
                layoutParam.topToTop = R.id.bottom_operate_ctl;
                layoutParam.endToEnd = R.id.preview_rtl;
                layoutParam.setMarginEnd(ScreenAdapter.dpToPx(6f, context));
            } else {
                if (DeviceInfo.isNarrowAspect(activityCameraMainBinding.quickCameraPageIv.getContext())) {
                    layoutParam.startToEnd = R.id.quick_camera_page_iv;
                } else {
                    layoutParam.startToStart = R.id.preview_view;
                }
            }
            if (VerticalManager.INSTANCE.deviceDirection()) {
                layoutParam.topMargin = ScreenAdapter.dpToPx(5f, context);
            } else {
                // The first top margin is 5dp when deviceDirection is true; otherwise 65dp if the
                // operate view is shown, else 56dp while recording or 16dp when idle.
                if (operateViewModel.getOperateViewVisibilityValue()) {
                    layoutParam.topMargin = ScreenAdapter.dpToPx(65f, context);
                } else {
                    layoutParam.topMargin = ScreenAdapter.dpToPx(isRecording ? 56f : 16f, context);
                }
            }
            layoutParam.setMarginStart(ScreenAdapter.dpToPx(15f, tipRecyclerView.getContext()));
            // Inserting at the preview's index puts the list just before previewRtl in the
            // parent's child order.
            int anchor = activityCameraMainBinding.viewRoot.indexOfChild(activityCameraMainBinding.previewRtl);
            activityCameraMainBinding.viewRoot.addView(tipRecyclerView, anchor, layoutParam);
            final BaseAdapter baseAdapter = new BaseAdapter<DeviceTipBean>(deviceTipBeanList, R.layout.event_rcy_item) {

                @Override
                public void convert(BaseHolder<DeviceTipBean> holder, DeviceTipBean bean, int position) {
                    holder.setBean(bean);
                    holder.setCurrentPosition(position);
                    TextView tipTv = holder.itemView.findViewById(R.id.tip_tv) ;
                    // category 19 formats its tip with the default packet name
                    if(bean.getCategoryId() == 19){
                        // For category 19, the tip string resource is a format string, and the
                        // default packet name fills it in.
                        tipTv.setText(String.format(Locale.getDefault(), AppContext.getContext().getString(bean.getTipString()), DefaultPacketManager.INSTANCE.getDefaultName())) ;
                    }else {
                        tipTv.setText(bean.getTipString());
                    }
                    ((ImageView) holder.itemView.findViewById(R.id.tip_level_iv)).setImageResource(bean.getDrawRes());
                    View removeView = holder.itemView.findViewById(R.id.remove_iv);
                    // Level 3 tips and categories 900 and 901 cannot be dismissed, so their remove
                    // icon is hidden.
                    if (bean.getTipLevel() == 3) {
                        removeView.setVisibility(View.GONE);
                    } else {
                        if (bean.getCategoryId() == 900 || bean.getCategoryId() == 901) {
                            removeView.setVisibility(View.GONE);
                        } else {
                            removeView.setVisibility(View.VISIBLE);
                        }
                    }
                    // Only categories 12, 14 and 15 react to a tap: they post their category id on
                    // the CAMERA_STATE_EVENT channel.
                    tipTv.setOnClickListener(v -> {
                                if(15 == bean.getCategoryId() || 12 == bean.getCategoryId() || 14 == bean.getCategoryId())
                                    LiveEventBus.getInstance().getChannel("CAMERA_STATE_EVENT", Integer.class).post(bean.getCategoryId());
                            }
                    );
                }

                @Override
                public int getItemCount() {
                    // Shows at most five rows; for example, with eight beans only positions 0 to 4
                    // are bound.
                    if (super.getItemCount() > 5) {
                        return 5;
                    }
                    return super.getItemCount();
                }

                @Override
                public DiffUtil.Callback createDiffCallBack(List<DeviceTipBean> newList, List<DeviceTipBean> oldList) {
                    return null;
                }

                @Override
                public BaseHolder<DeviceTipBean> createViewHolder(ViewGroup parent, int viewType, int layoutId) {
                    final View itemInflate = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
                    final BaseHolder<DeviceTipBean> baseHolder = new BaseHolder<>(itemInflate);
                    TypefaceUtils.applyRegularFont(parent.getContext(), itemInflate.findViewById(R.id.tip_tv));
                    // Set once per holder. It reads the holder's current bean when clicked, so
                    // recycled rows act on the bean they show at that moment.
                    itemInflate.findViewById(R.id.remove_iv).setOnClickListener(v -> {
                                if (baseHolder.getBean().getTipLevel() == 3)
                                    return;
                                deleteItem(baseHolder.getBean(), baseHolder.getCurrentPosition());
                            }
                    );
                    return baseHolder;
                }
            };
            tipRecyclerView.setAdapter(baseAdapter);
        } else {
            // A change from recording to not recording sets delayModify, and a posted task clears
            // it 1200 ms later.
            if (cacheRecordOrLivingState != isRecording) {
                if (cacheRecordOrLivingState) {
                    delayModify = true;
                    MainThreadHandler.getInstance().postDelayed(() -> delayModify = false, 1200);
                }
            }
            // Margins in dp: when deviceDirection is true, 106 if the operate view is shown while
            // recording, 58 if only shown, 48 if only recording, 5 otherwise; in the other case,
            // 56 when recording and 16 when not. For example, operate view shown and no recording
            // gives 58dp.
            int topMargin = 0;
            if (VerticalManager.INSTANCE.deviceDirection()) {
                final boolean operateViewVisibilityValue = operateViewModel.getOperateViewVisibilityValue();
                if (operateViewVisibilityValue && isRecording) {
                    topMargin = 106;
                } else if (operateViewVisibilityValue) {
                    topMargin = 58;
                } else {
                    topMargin = isRecording ? 48 : 5;
                }
            } else {
                topMargin = isRecording ? 56 : 16;
            }
            topMargin = ScreenAdapter.dpToPx(topMargin, tipList.getContext());
            // The tag caches the last applied margin in pixels, so layout params are reset only
            // when the value changes; a view with no Integer tag always gets the margin applied
            // once.
            Object tag = tipList.getTag();
            // the tag holds the last applied top margin
            if (tag instanceof Integer) {
                if (topMargin != (int) tag) {
                    ConstraintLayout.LayoutParams layoutParam = (ConstraintLayout.LayoutParams) tipList.getLayoutParams();
                    layoutParam.topMargin = topMargin;
                    tipList.setLayoutParams(layoutParam);
                    tipList.setTag(topMargin);
                }
            } else {
                ConstraintLayout.LayoutParams layoutParam = (ConstraintLayout.LayoutParams) tipList.getLayoutParams();
                layoutParam.topMargin = topMargin;
                tipList.setLayoutParams(layoutParam);
                tipList.setTag(topMargin);
            }
            // The adapter gets the whole shared list again, including the beans just appended.
            if (tipList instanceof RecyclerView) {
                BaseAdapter oldAdapter = (BaseAdapter) (((RecyclerView) tipList).getAdapter());
                if (oldAdapter != null) {
                    oldAdapter.updateDate(deviceTipBeanList);
                }
            }
        }
        // Remembered so the next call can spot a change from recording to not recording.
        cacheRecordOrLivingState = isRecording;
    }

    /**
     * Reports level 1 and 2 tips to the view model before removing them. Category 13 first re-adds
     * the SD card info as an event, and category 19 clears the keep status. Any other level skips
     * the report, but the bean is still taken out of the adapter's list below.
     */
    private void deleteItem(DeviceTipBean bean, int position) {
        if (bean.getTipLevel() == 2 ||
                bean.getTipLevel() == 1) {
            if (bean.getCategoryId() == 13) {
                final String sdCardInfo = EventManager.INSTANCE.getSDCardInfo();
                if (!TextUtils.isEmpty(sdCardInfo)) {
                    EventManager.INSTANCE.addEvent(sdCardInfo);
                }
            }
            if(bean.getCategoryId() == 19)
            {
                DefaultPacketManager.INSTANCE.setNeedKeepStatus(false);
            }
            showAllEventTipViewModel.addWarnRemove(bean);
        }
        View tipList = activityCameraMainBinding.viewRoot.findViewById(R.id.tip_list_rcy);
        if (tipList != null) {
            if (tipList instanceof RecyclerView) {
                RecyclerView.Adapter baseAdapter = ((RecyclerView) tipList).getAdapter();
                if (baseAdapter != null) {
                    ((BaseAdapter) baseAdapter).getmDataList().remove(bean);
                    // Rebinds every row so positions and the capped count stay consistent.
                    baseAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Handles only command 113: event 17 with data 2 opens the PoE prompt (data 0 and 1 show
     * nothing), event 16 shows the sleep tip if a presenter is set, and event 21 opens the upgrade
     * prompt.
     */
    private void handleEvent(DeviceTipEvent event) {
        if (event == null) {
            return;
        }
        final int cmdId = event.getCmdId();
        switch (cmdId) {
            case 113:
                if (event.getEventId() == 17) {
                    if (event.getData() == 0 || event.getData() == 1) {
                        // no prompt for these states
                    } else if (event.getData() == 2) {
                        showPoeInConfirm();
                    }
                } else if (event.getEventId() == 16) {
                    if (blueSleepPresenter != null) {
                        blueSleepPresenter.showEntrySleepTip();
                    }
                } else if (event.getEventId() == 21) {
                    showUpgradeTipWindow();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing once the activity is finishing or destroyed. The window is built on first use
     * and then reused, so the listener is set only once; confirm closes the activity and cancel
     * does nothing.
     */
    private void showPoeInConfirm() {
        if (cameraActivity.isDestroyed() || cameraActivity.isFinishing()) return;
        if (poeWindow == null) {
            poeWindow = new DefaultPopWindow(cameraActivity);
            poeWindow.setListener(new DefaultPopWindow.ActionListener() {
                @Override
                public void confirm() {
                    cameraActivity.finish();
                }

                @Override
                public void cancel() {
                }
            });
        }
        poeWindow.showWithButtons(0, com.pelbero.obsbot.res.R.string.poe_in_tip, com.pelbero.obsbot.res.R.string.common_confirm, 0, null);
    }

    private void showUpgradeTipWindow() {
        if (cameraActivity.isDestroyed() || cameraActivity.isFinishing())
            return;
        // The firmware window is closed first so the busy prompt is not stacked on top of it.
        cameraActivity.closeFirmwareWindow();
        if (upgradeTipWindow == null) {
            upgradeTipWindow = new DefaultPopWindow(cameraActivity);
            upgradeTipWindow.setListener(new DefaultPopWindow.ActionListener() {
                @Override
                public void confirm() {
                    cameraActivity.finish();
                }

                @Override
                public void cancel() {
                }
            });
        }
        upgradeTipWindow.showWithButtons(0, com.pelbero.obsbot.res.R.string.activity_upgrade_camera_busy,
                com.pelbero.obsbot.res.R.string.common_confirm, 0, null);
    }

    /**
     * False until the PoE prompt has been created at least once.
     */
    public boolean isShowPoePow() {
        return poeWindow == null ? false : poeWindow.isShowing();
    }

    public boolean isShowUpgradeDialog() {
        return upgradeTipWindow == null ? false : upgradeTipWindow.isShowing();
    }

    public void setBlueSleepPresenter(BlueSleepPresenter blueSleepPresenter) {
        this.blueSleepPresenter = blueSleepPresenter;
    }

    /**
     * Asks the view model to stop checking for tips.
     */
    public void stopQueryJob() {
        if (showAllEventTipViewModel != null) {
            showAllEventTipViewModel.stopCheckTip();
        }
    }

}
