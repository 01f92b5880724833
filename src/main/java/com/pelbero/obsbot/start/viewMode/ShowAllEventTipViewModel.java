/*
 * Builds the list of device tips (error, warning and info entries) shown over the camera view and
 * republishes it through LiveData once per run of a cyclic task. startCheckTipJob hands a
 * CycleTask to CycleWorker; each run clears the shared list and refills it from
 * CameraStatusManager's state through addDeviceTipBean, which picks a handler by category id.
 * currentShowTip, warnRemove and delayDismissQueue carry state between runs: which categories are
 * shown, which the user dismissed, and which info tips are still in their display window. Device
 * events drained from CameraStatusManager go to a second LiveData on the main-thread handler, and
 * stopCheckTip tears the task, the queue thread and the maps down.
 */
package com.pelbero.obsbot.start.viewMode;

import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import app.scheduler.CycleTask;
import app.scheduler.CycleWorker;

import logging.Logger;

import com.pelbero.obsbot.base.SimplePeekLiveData;
import com.pelbero.obsbot.smart.remocontract.entity.AllDeviceTipState;
import com.pelbero.obsbot.smart.remocontract.entity.DeviceTipBean;
import com.pelbero.obsbot.smart.remocontract.entity.camera.BatteryStatus;
import com.pelbero.obsbot.smart.remocontract.entity.camera.StorageStatus;
import com.pelbero.obsbot.smart.remocontract.events.DeviceTipEvent;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.smart.remocontract.status.DefaultPacketManager;
import com.pelbero.obsbot.start.ui.event_tip.EventManager;
import com.pelbero.obsbot.start2.R;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.DelayQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import handler.MainThreadHandler;

import eventbus.LiveEventBus;

public class ShowAllEventTipViewModel extends ViewModel {

    /**
     * Non-null while the cyclic job is registered; startCheckTipJob checks it so a second call
     * does not register another task, and stopCheckTip resets it to null.
     */
    private volatile CycleTask checkTipJob;

    /**
     * Holds info-level tips until DeviceTipBean's delay, set through setCurrentSendTime, expires;
     * each run copies still-queued tips back into the rebuilt list, so removal from this queue is
     * what ends their display.
     */
    private final DelayQueue<DeviceTipBean> delayDismissQueue;

    /**
     * Maps a category id to itself; a non-zero value means "already shown", which relies on
     * SparseIntArray.get returning 0 for missing keys, so id 0 can never be marked.
     */
    private final SparseIntArray currentShowTip = new SparseIntArray();

    /**
     * Categories the user dismissed through addWarnRemove; warning and info handlers skip them
     * until the cycle or deleteDelayItem resets the entry.
     */
    private final SparseBooleanArray warnRemove = new SparseBooleanArray();

    /**
     * Keeps the blocking loop in runDelayQueue going; set true before that loop starts and false
     * in stopCheckTip.
     */
    private final AtomicBoolean delayQueueStateTag = new AtomicBoolean();

    /**
     * Thread running the delay-queue loop, kept so stopCheckTip can interrupt a blocked take().
     */
    private Thread currentHandleThread;

    /**
     * Holds one mutable list that every run clears and refills in place; observers only hear about
     * it when updateChange sets or posts the value.
     */
    private final SimplePeekLiveData<CopyOnWriteArrayList<DeviceTipBean>> tipLiveData = new SimplePeekLiveData<>();

    private final SimplePeekLiveData<DeviceTipEvent> eventBeanSimplePeekLiveData = new SimplePeekLiveData<>();


    public ShowAllEventTipViewModel() {
        // Seeds an empty list so addShowTipBean finds a non-null value on the first run; setValue
        // here means the ViewModel must be built on the main thread.
        tipLiveData.setValue(new CopyOnWriteArrayList<>());
        delayDismissQueue = new DelayQueue<>();
    }

    public void addTipObservable(@NonNull LifecycleOwner owner, @NonNull Observer<List<DeviceTipBean>> observer) {
        tipLiveData.observe(owner, observer);
    }

    public void removeTipObservable(@NonNull Observer<List<DeviceTipBean>> observer) {
        tipLiveData.removeObserver(observer);
    }

    public void addEventObservable(@NonNull LifecycleOwner owner, @NonNull Observer<DeviceTipEvent> observer) {
        eventBeanSimplePeekLiveData.observe(owner, observer);
    }

    public void addDeviceTipBean(int categoryId, boolean forceAdd) {
        // Dispatch by id: 13 goes to the warning path only when EventManager has SD card info it
        // has not yet recorded; 27 and up (including 900 and 901) are info, 18 to 26 warnings,
        // everything below 18 errors. For example 22 is a warning and 5 an error.
        if (categoryId == 13) {
            String sdCardInfo = EventManager.INSTANCE.getSDCardInfo();
            if (TextUtils.isEmpty(sdCardInfo)) {
                return;
            }
            if (!EventManager.INSTANCE.contains(sdCardInfo)) {
                handleWarnLevel(categoryId);
            }
        } else if (categoryId >= 27) {
            handleInfoLevel(categoryId);
        } else if (categoryId >= 18) {
            handleWarnLevel(categoryId);
        } else {
            handleErrorLevel(categoryId);
        }
    }

    /**
     * Category 18 is not kept alive by a status flag but by its own currentShowTip entry, so
     * dismissing it deletes that entry; every other category is marked as dismissed instead.
     */
    public void addWarnRemove(DeviceTipBean warnBean) {
        if (warnBean.getCategoryId() == 18) {
            currentShowTip.delete(warnBean.getCategoryId());
        } else {
            warnRemove.put(warnBean.getCategoryId(), true);
        }
    }

    /**
     * Info tips are added only once per shown period: after addDelayDismiss marks the category in
     * currentShowTip, later runs skip it and the tip survives only as a delay-queue copy.
     */
    private void handleInfoLevel(int categoryId) {
        if (currentShowTip.get(categoryId) == 0) {
            // Mic-out (28) is shown only if mic-in (27) is still marked, so it appears after an
            // unplug but not when no mic was ever attached.
            if (categoryId == 28) {
                if (currentShowTip.get(27) != 0) {
                    addDelayDismiss(categoryId);
                }
            } else if (!warnRemove.get(categoryId)) {
                addDelayDismiss(categoryId);
            }

        }
    }

    /**
     * Warnings are re-added on every run unless dismissed, so they stay visible while their
     * condition holds.
     */
    private void handleWarnLevel(int categoryId) {
        if (!warnRemove.get(categoryId)) {
            addShowTipBean(categoryId);
        }
    }

    private void handleErrorLevel(int categoryId) {
        addShowTipBean(categoryId);
    }

    /**
     * The bean is added to the visible list each time, but queued only when the queue does not
     * already hold an equal bean, so its delay is not restarted.
     */
    private void addDelayDismiss(int categoryId) {
        DeviceTipBean deviceTip = addShowTipBean(categoryId);
        if (!delayDismissQueue.contains(deviceTip)) {
            deviceTip.setCurrentSendTime(3000L);
            delayDismissQueue.add(deviceTip);
        }
    }

    /**
     * Mutates the LiveData's list directly without notifying observers; currentShowTip is marked
     * only when a bean was built and the list exists.
     */
    private DeviceTipBean addShowTipBean(int categoryId) {
        DeviceTipBean deviceTipBean = createDeviceTipBean(categoryId);
        if (deviceTipBean != null) {
            CopyOnWriteArrayList<DeviceTipBean> deviceTips = tipLiveData.getValue();
            if (deviceTips != null) {
                currentShowTip.put(categoryId, categoryId);
                deviceTips.add(deviceTipBean);
            }
        }
        return deviceTipBean;
    }

    /**
     * LiveData.setValue must run on the main thread, so calls from the cycle worker go through
     * postValue, which delivers later and keeps only the latest value.
     */
    private void updateChange(CopyOnWriteArrayList<DeviceTipBean> tipSort) {
        if (MainThreadHandler.getInstance().isMainThread()) {
            tipLiveData.setValue(tipSort);
        } else {
            tipLiveData.postValue(tipSort);
        }
    }

    public int getSize() {
        // Returns the current list size, 0 while no list is set.
        return tipLiveData.getValue() == null ? 0 : tipLiveData.getValue().size();
    }

    /**
     * Returns null when no icon is chosen, which is every id above 32 except 900 and 901; ids in
     * range without a case keep tipRes -1.
     */
    private DeviceTipBean createDeviceTipBean(int categoryId) {
        int level, drawRes, tipRes = -1;
        // Level and icon follow the category range: errors up to 17, warnings up to 26, info up to 32
        if (categoryId == 13) {
            level = 2;
            drawRes = R.mipmap.icon_tips_yellow_n;
        } else if (categoryId <= 17) {
            level = 3;
            drawRes = R.mipmap.icon_tips_red_n;
        } else if (categoryId <= 26) {
            level = 2;
            drawRes = R.mipmap.icon_tips_yellow_n;
        } else if (categoryId <= 32) {
            level = 1;
            drawRes = R.mipmap.icon_tips_white_n;
        } else {
            level = -1;
            drawRes = -1;
        }
        // The two ids past 32 set level and icon themselves, overriding the -1 values the range
        // check gave them.
        switch (categoryId) {
            case 1: {
                tipRes = com.pelbero.obsbot.res.R.string.gimbal_communicate_error;
                break;
            }
            case 2: {
                tipRes = com.pelbero.obsbot.res.R.string.ai_communicate_error;
                break;
            }
            case 3: {
                tipRes = com.pelbero.obsbot.res.R.string.battery_communicate_error;
                break;
            }
            case 4: {
                tipRes = com.pelbero.obsbot.res.R.string.lens_communicate_error;
                break;
            }
            case 5: {
                tipRes = com.pelbero.obsbot.res.R.string.sensor_error;
                break;
            }
            case 6: {
                tipRes = com.pelbero.obsbot.res.R.string.media_error;
                break;
            }
            case 7: {
                tipRes = com.pelbero.obsbot.res.R.string.tof_error;
                break;
            }
            case 8: {
                tipRes = com.pelbero.obsbot.res.R.string.bluetooth_exception;
                break;
            }
            case 9: {
                tipRes = com.pelbero.obsbot.res.R.string.device_over_tempter;
                break;
            }
            case 10: {
                tipRes = com.pelbero.obsbot.res.R.string.device_low_battery;
                break;
            }
            case 11: {
                tipRes = com.pelbero.obsbot.res.R.string.sd_card_formatting;
                break;
            }
            case 12: {
                tipRes = com.pelbero.obsbot.res.R.string.sd_card_format_type_error_click;
                break;
            }
            case 13: {
                tipRes = com.pelbero.obsbot.res.R.string.camera_sdcard_lowspeed;
                break;
            }
            case 14: {
                tipRes = com.pelbero.obsbot.res.R.string.sd_card_file_system_error_click;
                break;
            }
            case 15: {
                tipRes = com.pelbero.obsbot.res.R.string.sd_card_unpartitioned_click;
                break;
            }
            case 16: {
                // Building this bean has side effects that repeat every run while the card reports
                // status 6: a delayed post of 16 after 2500 ms on CAMERA_STATE_EVENT and removal
                // of EventManager's SD card entry.
                LiveEventBus.getInstance().getChannel("CAMERA_STATE_EVENT", Integer.class).postDelayed(16, 2500L);
                String sdCardInfo = EventManager.INSTANCE.getSDCardInfo();
                if (!TextUtils.isEmpty(sdCardInfo)) {
                    EventManager.INSTANCE.removeEvent(sdCardInfo);
                }
                tipRes = com.pelbero.obsbot.res.R.string.sd_card_init;
                break;
            }
            case 17: {
                tipRes = com.pelbero.obsbot.res.R.string.sd_card_protect;
                break;
            }
            case 18: {
                tipRes = com.pelbero.obsbot.res.R.string.sd_card_low_speed_stop_record;
                break;
            }
            case 19: {
                tipRes = com.pelbero.obsbot.res.R.string.sd_card_fix_file_failed;
                break;
            }
            case 20: {
                // Posts 20 on the camera state channel immediately, again on each run that builds
                // this tip.
                LiveEventBus.getInstance().getChannel("CAMERA_STATE_EVENT", Integer.class).post(20);
                tipRes = com.pelbero.obsbot.res.R.string.sd_card_out;
                break;
            }
            case 21: {
                tipRes = com.pelbero.obsbot.res.R.string.sd_card_full;
                break;
            }
            case 22: {
                tipRes = com.pelbero.obsbot.res.R.string.low_battery_10;
                break;
            }
            case 23: {
                tipRes = com.pelbero.obsbot.res.R.string.low_battery_5;
                break;
            }
            case 24: {
                tipRes = com.pelbero.obsbot.res.R.string.live_stream_push_error;
                break;
            }
            case 25: {
                tipRes = com.pelbero.obsbot.res.R.string.live_stream_content_error;
                break;
            }
            case 26: {
                tipRes = com.pelbero.obsbot.res.R.string.live_stream_retrieve_error;
                break;
            }
            case 27: {
                tipRes = com.pelbero.obsbot.res.R.string.mic_in;
                break;
            }
            case 28: {
                tipRes = com.pelbero.obsbot.res.R.string.mic_out;
                break;
            }
            case 29: {
                tipRes = com.pelbero.obsbot.res.R.string.rotate_base_in;
                break;
            }
            case 30: {
                tipRes = com.pelbero.obsbot.res.R.string.remote_control_in;
                break;
            }
            case 31: {
                tipRes = com.pelbero.obsbot.res.R.string.smart_monitor_in;
                break;
            }
            case 32: {
                tipRes = com.pelbero.obsbot.res.R.string.ai_target_select_lost;
                break;
            }
            case 900:
                level = 2;
                drawRes = R.mipmap.icon_tips_yellow_n;
                tipRes = com.pelbero.obsbot.res.R.string.live_device_preparing;
                break;
            case 901:
                level = 2;
                drawRes = R.mipmap.icon_tips_yellow_n;
                tipRes = com.pelbero.obsbot.res.R.string.live_device_reconnecting;
                break;
        }
        // Only a missing icon stops creation; a missing string id still yields a bean.
        if (drawRes == -1) {
            return null;
        }
        DeviceTipBean deviceTip = new DeviceTipBean();
        deviceTip.setTipLevel(level);
        deviceTip.setDrawRes(drawRes);
        deviceTip.setCategoryId(categoryId);
        deviceTip.setTipString(tipRes);
        return deviceTip;
    }

    /**
     * Posts to the main-thread handler so setValue is legal whichever thread calls this.
     */
    public void notifyEvent(final DeviceTipEvent deviceTipEvent) {
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                eventBeanSimplePeekLiveData.setValue(deviceTipEvent);
            }
        });
    }

    /**
     * Drains the delay queue: take() blocks until an element's delay has expired, then the element
     * is dropped, which is how info tips leave the next rebuilt list.
     */
    private void runDelayQueue() {
        MainThreadHandler.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Recorded so stopCheckTip can interrupt this thread.
                currentHandleThread = Thread.currentThread();
                while (delayQueueStateTag.get()) {
                    try {
                        // An interrupt from stopCheckTip makes take() throw and the loop end;
                        // clearing the flag alone only takes effect after the next take() returns.
                        delayDismissQueue.take();
                    } catch (Exception exception) {
                        break;
                    }
                }
            }
        });
    }

    /**
     * Resets a category fully: removes its shown mark and dismissal, and drops its first queued
     * bean so it is not copied back into the list.
     */
    private synchronized void deleteDelayItem(int categoryId) {
        currentShowTip.delete(categoryId);
        warnRemove.delete(categoryId);
        if (delayDismissQueue.size() > 0) {
            DeviceTipBean removeDeviceTip = null;
            // Finds the bean by category id first because queue removal matches on equality, not
            // on the id.
            Iterator<DeviceTipBean> iterator = delayDismissQueue.iterator();
            while (iterator.hasNext()) {
                DeviceTipBean deviceTip = iterator.next();
                if (deviceTip.getCategoryId() == categoryId) {
                    removeDeviceTip = deviceTip;
                    break;
                }
            }
            if (removeDeviceTip != null) {
                boolean removeResult = delayDismissQueue.remove(removeDeviceTip);
                Logger.d("deleteDelayItem removeResult=" + removeResult);
            }

        }
    }

    public void startCheckTipJob() {
        if (checkTipJob == null) {
            // Clears events left from before this start so stale ones are not forwarded on the
            // first run.
            CameraStatusManager.obtain().getDeviceTipEvents().clear();
            // Set before runDelayQueue so its loop does not exit at once.
            delayQueueStateTag.getAndSet(true);
            checkTipJob = new CycleTask() {
                @Override
                public void run() {
                    // Clearing in place keeps the same list object inside the LiveData; a new list
                    // is made only if none is set, and becomes the value at the end of the run.
                    CopyOnWriteArrayList<DeviceTipBean> deviceTips = tipLiveData.getValue();
                    if (deviceTips != null) {
                        deviceTips.clear();
                    } else {
                        deviceTips = new CopyOnWriteArrayList<>();
                    }
                    // Each offline or error flag maps to one error category (1 to 9); id 6 is
                    // never raised here.
                    final AllDeviceTipState allDeviceTipState = CameraStatusManager.obtain().getAllDeviceTipState();
                    if (!allDeviceTipState.isGimbalOnline()) {
                        addDeviceTipBean(1, false);
                    }
                    if (!allDeviceTipState.isAiOnline()) {
                        addDeviceTipBean(2, false);
                    }
                    if (!allDeviceTipState.isBatteryOnline()) {
                        addDeviceTipBean(3, false);
                    }
                    if (!allDeviceTipState.isLensOnline()) {
                        addDeviceTipBean(4, false);
                    }
                    if (allDeviceTipState.isSensorError()) {
                        addDeviceTipBean(5, false);
                    }
                    if (!allDeviceTipState.isTofOnline()) {
                        addDeviceTipBean(7, false);
                    }
                    if (!allDeviceTipState.isBlueToothOnline()) {
                        addDeviceTipBean(8, false);
                    }
                    if (CameraStatusManager.obtain().getSystemPushStatus().getTemperatureState() >= 1) {
                        addDeviceTipBean(9, false);
                    }
                    BatteryStatus batteryStatus = CameraStatusManager.obtain().getBatteryStatus();
                    int batteryCapacity = batteryStatus.getBatteryCapacity();
                    // Thresholds apply only while discharging: capacity 4 raises 23, 8 raises 22,
                    // 2 raises the error 10, since the checks run from the lowest bound upward.
                    if (!batteryStatus.isBatteryCharging()) {
                        if (batteryCapacity <= 3) {
                            addDeviceTipBean(10, false);
                        } else if (batteryCapacity <= 5) {
                            addDeviceTipBean(23, false);
                        } else if (batteryCapacity <= 10) {
                            addDeviceTipBean(22, false);
                        }
                    } else {
                        // While charging, dismissals are reset once capacity is above each
                        // threshold, so a later drop shows the warning again even if it was
                        // dismissed.
                        if (batteryCapacity > 5) {
                            warnRemove.put(23, false);
                        }
                        if (batteryCapacity > 10) {
                            warnRemove.put(22, false);
                        }
                    }
                    StorageStatus storageStatus = CameraStatusManager.obtain().getStorageStatus();
                    if (storageStatus.getCount() > 0) {
                        // Only the first card's status is read; for example status 3 raises 21 and
                        // marks the card full.
                        StorageStatus.SdCardStatus sdCardStatus = storageStatus.getSdCardStatuses().get(0);
                        if (sdCardStatus.getStatus() == 1) {
                            addDeviceTipBean(11, false);
                        } else if (sdCardStatus.getStatus() == 4) {
                            addDeviceTipBean(12, false);
                        } else if (sdCardStatus.getStatus() == 5) {
                            addDeviceTipBean(14, false);
                        } else if (sdCardStatus.getStatus() == 6) {
                            addDeviceTipBean(16, false);
                        } else if (sdCardStatus.getStatus() == 7) {
                            addDeviceTipBean(17, false);
                        } else if (sdCardStatus.getStatus() == 8) {
                            addDeviceTipBean(15, false);
                        } else if (sdCardStatus.getStatus() == 0) {
                            addDeviceTipBean(20, false);
                        } else if (sdCardStatus.getStatus() == 3) {
                            addDeviceTipBean(21, false);
                        }
                        if (sdCardStatus.getStatus() == 3) {
                            //已经满了
                            storageStatus.setFullTFCard(true);
                        } else {
                            storageStatus.setFullTFCard(false);
                        }
                        // Dismissals of full-card (21) and card-out (20) are reset once the card
                        // leaves that state, so a recurrence is shown again.
                        if (sdCardStatus.getStatus() != 3) {
                            warnRemove.put(21, false);
                        }
                        //移除
                        if (sdCardStatus.getStatus() != 0) {
                            warnRemove.put(20, false);
                        }
                        // Low speed is checked only while a card is present and goes through the
                        // EventManager check of category 13.
                        if (sdCardStatus.getSpeed() <= 2 && sdCardStatus.getStatus() != 0) {
                            addDeviceTipBean(13, false);
                        }
                    }
                    // Attaching the mic shows 27 and resets 28; unplugging shows 28 (27 is still
                    // marked from before) and then resets 27, so each side can show again on the
                    // next change.
                    if (allDeviceTipState.isIs35mmAudioAttached()) {
                        addDeviceTipBean(27, false);
                        deleteDelayItem(28);
                    }
                    if (!allDeviceTipState.isIs35mmAudioAttached()) {
                        addDeviceTipBean(28, false);
                        deleteDelayItem(27);
                    } else {
                        deleteDelayItem(28);
                    }
                    if (allDeviceTipState.isSwivelBaseAttached()) {
                        addDeviceTipBean(29, false);
                    } else {
                        deleteDelayItem(29);
                    }
                    if (allDeviceTipState.isRemoteAttached()) {
                        // While upgrading, the remote tip is held back only when module 2 is being
                        // upgraded.
                        if (CameraStatusManager.obtain().isUpgrade()) {
                            int upgradeModule = CameraStatusManager.obtain().getUpgradeModule();
                            if (upgradeModule != 2) {
                                addDeviceTipBean(30, false);
                            }
                        } else {
                            addDeviceTipBean(30, false);
                        }
                    } else {
                        deleteDelayItem(30);

                    }
                    if (allDeviceTipState.isPX30Attached()) {
                        addDeviceTipBean(31, false);
                    } else {
                        deleteDelayItem(31);
                    }
                    // Re-adds info tips whose delay has not expired; the contains check avoids a
                    // duplicate when addDelayDismiss already added the same bean this run, and
                    // dismissed ones stay out.
                    if (delayDismissQueue.size() > 0) {
                        for (DeviceTipBean deviceTip : delayDismissQueue) {
                            if (!deviceTips.contains(deviceTip)) {
                                if (!warnRemove.get(deviceTip.getCategoryId())) {
                                    deviceTips.add(deviceTip);
                                }

                            }
                        }
                    }
                    // Drains events queued by the status side since the last run.
                    ConcurrentLinkedDeque<DeviceTipEvent> deviceTipEvents = CameraStatusManager.obtain().getDeviceTipEvents();
                    while (!deviceTipEvents.isEmpty()) {
                        final DeviceTipEvent deviceTipEvent = deviceTipEvents.pollFirst();
                        if (deviceTipEvent != null) {
                            // This event adds tip 19 and pushes the list at once, before the run
                            // finishes its other events.
                            if (deviceTipEvent.getEventId() == 2 && deviceTipEvent.getCmdId() == 114) {
                                addDeviceTipBean(19, false);
                                DefaultPacketManager.INSTANCE.setNeedKeepStatus(true);
                                updateChange(deviceTips);
                            }
                            // Data 1 on this event only marks category 18 and is not forwarded;
                            // other events, including the one above, go to the event LiveData.
                            if (deviceTipEvent.getCmdId() == 113 && deviceTipEvent.getEventId() == 5) {
                                Logger.d("apple record data=" + deviceTipEvent.getData());
                                if (deviceTipEvent.getData() == 1) {
                                    //Apple存储卡速度慢,只需要显示一次
                                    if (currentShowTip.get(18) == 0) {
                                        currentShowTip.put(18, 18);
                                    }
                                    continue;
                                }
                            }

                            // Posted to the main thread because setValue is not allowed on the
                            // worker thread.
                            MainThreadHandler.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    eventBeanSimplePeekLiveData.setValue(deviceTipEvent);
                                }
                            });
                        }
                    }
                    // Once marked, 18 is re-added on every run until addWarnRemove deletes its
                    // mark or the job stops.
                    if (currentShowTip.get(18) != 0) {
                        addDeviceTipBean(18, false);
                    }
                    // Lower ids come first, so errors lead, then warnings, then info, with 900 and
                    // 901 at the end.
                    deviceTips.sort(Comparator.comparingInt(DeviceTipBean::getCategoryId));
                    updateChange(deviceTips);
                }
            };
            // The task is marked cyclic with a delay time of 1000 before CycleWorker receives it;
            // the delay-queue loop starts right after.
            checkTipJob.setCycle(true);
            checkTipJob.setDelayTime(1000L);
            CycleWorker.getInstance().sendTask(checkTipJob);
            runDelayQueue();
        }
    }

    /**
     * Order matters: the flag is cleared before the interrupt so the loop cannot resume after
     * take() throws.
     */
    public void stopCheckTip() {
        delayQueueStateTag.getAndSet(false);
        // Interrupting unblocks a take() waiting on an empty or not yet expired queue.
        if (currentHandleThread != null && !currentHandleThread.isInterrupted()) {
            currentHandleThread.interrupt();
        }
        // Turning the cycle off and removing the task stops further runs; nulling it lets
        // startCheckTipJob register a fresh task.
        if (checkTipJob != null) {
            checkTipJob.setCycle(false);
            CycleWorker.getInstance().removeTask(checkTipJob);
            checkTipJob = null;
        }
        // Clearing both maps means a later start shows every category again, including earlier
        // dismissed ones.
        warnRemove.clear();
        currentShowTip.clear();
    }
}
