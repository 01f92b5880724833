/*
 * Runs a side settings panel for the camera screen as a popup window holding a RecyclerView list
 * of setting rows, plus a header that shows camera battery, connection and attached accessories.
 * showPopupWindow fills the header, marks the settings entry as active in NormalSetViewModel,
 * shows the window and sends a batch of status queries to the camera. While the panel is open, a
 * repeating CycleTask adds or removes conditional rows (SD card, remote-control function, NDI
 * state) and refreshes the header. Closing the panel stops that task and clears the active state,
 * unless another settings page is open. List edits and adapter notifications are done on the main
 * thread, and full refreshes are limited to one every two seconds through firstTime.
 */
package com.pelbero.obsbot.start.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewbinding.ViewBinding;

import app.network.BaseCallback;
import app.remote.api.RemoteApi;
import app.scheduler.CycleTask;
import app.scheduler.CycleWorker;
import app.util2.AppConfig2;
import app.util2.NullUtils;
import app.util2.TypefaceUtils;

import language.LanguageManager;

import logging.Logger;

import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.smart.remocontract.entity.RemoteStatus;
import com.pelbero.obsbot.smart.remocontract.entity.camera.BatteryStatus;
import com.pelbero.obsbot.smart.remocontract.entity.camera.DeviceConnectStatus;
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.start.account.AccountManager;
import com.pelbero.obsbot.start.biz.devicestate.DeviceStateManager;
import com.pelbero.obsbot.start.biz.normal_setting.NormalSettingAdapter;
import com.pelbero.obsbot.start.biz.normal_setting.NormalSettingItemData;
import com.pelbero.obsbot.start.biz.normal_setting.NormalSettingMultiType;
import com.pelbero.obsbot.start.biz.normal_setting.NormalSettingPreset;
import com.pelbero.obsbot.start.entity.CameraRobStatus;
import com.pelbero.obsbot.start.entity.NormalSettingBuilder;
import com.pelbero.obsbot.start.entity.ScanBluetoothBean;
import com.pelbero.obsbot.start.ui.CameraActivity;
import com.pelbero.obsbot.start.ui.CameraManager;
import com.pelbero.obsbot.start.ui.album.adapter.AlbumManager;
import com.pelbero.obsbot.start.ui.album.adapter.AutoUploadCallback;
import com.pelbero.obsbot.start.viewMode.NormalSetViewModel;
import com.pelbero.obsbot.start.widget.custom.CustomPopupWindow;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.PowNormalSettingMainBinding;
import com.pelbero.obsbot.start2.databinding.PowNormalSettingRcyItemBinding;

import toast.ToastUtils;

import java.util.List;
import java.util.Locale;

import handler.MainThreadHandler;

public class NormalSettingPopWindow {

    /**
     * Created once in createPopWindow; every later method assumes it and the binding below are
     * non-null.
     */
    private PopupWindow popupWindow;
    private PowNormalSettingMainBinding powNormalSettingMainBinding;
    /**
     * Stored by setBorder and only read back through getBorderRectF; this class does not use it
     * itself.
     */
    private RectF borderRectF;
    /**
     * Horizontal offset used for the last showAtLocation call, kept so callers can read it through
     * getXOffset.
     */
    private int xoffset;
    /**
     * Area of the settings button in raw screen coordinates, because the touch interceptor
     * compares it with getRawX and getRawY; while it is null, that check is skipped.
     */
    private RectF settingBtnRectF;
    /**
     * Null unless the context is a CameraActivity; every use is null-guarded, so the red-state and
     * other-page checks silently do nothing otherwise.
     */
    private NormalSetViewModel mNormalSetViewModel;
    /**
     * Repeating status task; non-null only while polling is running, and the identity check inside
     * its run method depends on stopCheckStatus setting it back to null.
     */
    private CycleTask checkStatus;
    /**
     * Holds the router and battery parts copied from the latest queryRouterRobStatus response; it
     * is created in the constructor, before any query can answer.
     */
    private CameraRobStatus cameraRobStatus;
    /**
     * Short-lived refresh task from startUpdateMode; null when none is pending, which lets a new
     * one be started.
     */
    private CycleTask updateMode;
    private NormalSettingPreset normalSettingPreset;

    /**
     * createPopWindow uses the parameter directly, so it does not matter that mContext is assigned
     * only after it returns.
     */
    public NormalSettingPopWindow(Context context) {
        this.createPopWindow(context);
        mContext = context;
        cameraRobStatus = new CameraRobStatus();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void createPopWindow(Context context) {
        if (popupWindow == null) {
            View popView = LayoutInflater.from(context).inflate(R.layout.pow_normal_setting_main, null, false);
            powNormalSettingMainBinding = PowNormalSettingMainBinding.bind(popView);
            int size310 = (int) context.getResources().getDimension(com.pelbero.obsbot.res.R.dimen.size_310);
            // Fixed width from the size_310 dimension and full height, so the panel fills the
            // screen height at the side it is shown on.
            popupWindow = new CustomPopupWindow(popView, size310, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setAnimationStyle(R.style.normal_setting_pow);
            popupWindow.setOutsideTouchable(true);
            // An empty ColorDrawable gives the window a transparent background for the
            // outside-touch setting above.
            popupWindow.setBackgroundDrawable(new ColorDrawable());

            // Returning true consumes the touch before the popup handles it. That covers touches
            // on the settings button area, touches outside the window (so an outside tap does not
            // close the panel), and any touch while another settings page is open.
            popupWindow.setTouchInterceptor((view, event) -> {
                //屏蔽事件的发生
                if (settingBtnRectF != null && settingBtnRectF.contains(event.getRawX(), event.getRawY())) {
                    Logger.d("NormalSettingPopWindow settingBtnRectF interceptor");
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    Logger.d("NormalSettingPopWindow settingBtnRectF ACTION_OUTSIDE");
                    return true;
                }
                if (mNormalSetViewModel != null && mNormalSetViewModel.isOpenOtherSetPage()) {
                    Logger.d("NormalSettingPopWindow settingBtnRectF isOpenOtherSetPage");
                    return true;
                }
                return false;
            });

            // Runs however the window closes. firstTime is reset so the next open passes
            // filterNotify at once, and polling is stopped. The red state is kept while another
            // settings page is open, because the settings flow is still in use.
            popupWindow.setOnDismissListener(() -> {
                firstTime = 0;
                stopCheckStatus();
                if (mNormalSetViewModel != null && mNormalSetViewModel.isOpenOtherSetPage()) {
                    return;
                }
                modifySettingNormalState();
            });

            // Scoping the ViewModel to the activity lets this window share state with the rest of
            // the camera screen.
            if (context instanceof CameraActivity) {
                CameraActivity desk = (CameraActivity) context;
                mNormalSetViewModel = new ViewModelProvider(desk).get(NormalSetViewModel.class);
            }

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            powNormalSettingMainBinding.setRcy.setLayoutManager(linearLayoutManager);
            RecyclerView.ItemAnimator itemAnimator = powNormalSettingMainBinding.setRcy.getItemAnimator();
            if (itemAnimator instanceof SimpleItemAnimator) {
                //粗暴的修改，解决某些item刷新闪烁问题
                ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            }
            // The adapter holds the preset only weakly, so the window keeps it.
            normalSettingPreset = new NormalSettingPreset(this, context);
            TypefaceUtils.applyRegularFont(context, powNormalSettingMainBinding.batteryIv, powNormalSettingMainBinding.connectTv);
            // The initial rows come from NormalSettingItemData.createListData; the same call is
            // used later to rebuild the list.
            NormalSettingAdapter normalSettingAdapter = new NormalSettingAdapter(NormalSettingItemData.createListData(context), -1, new NormalSettingMultiType());
            normalSettingAdapter.setClickListenerWeakReference(normalSettingPreset);
            powNormalSettingMainBinding.setRcy.setAdapter(normalSettingAdapter);
            // When a row holder is recycled, its switch is reset to unchecked so a reused row does
            // not show the previous row's state before it is bound again.
            powNormalSettingMainBinding.setRcy.addRecyclerListener(holder -> {
                ViewBinding viewBinding = ((NormalSettingAdapter.NormalSettingHolder) holder).getViewBinding();
                if (viewBinding instanceof PowNormalSettingRcyItemBinding) {
                    ((PowNormalSettingRcyItemBinding) viewBinding).switchBtn.setChecked(false);
                }
            });
            // The sleep icon only forwards to handleBlueSleep; whether it looks enabled is set
            // separately in queryRouterRobStatus.
            powNormalSettingMainBinding.sleepIv.setOnClickListener(v -> {
                handleBlueSleep();
            });
        }
    }

    /**
     * Sleep is refused with a toast while a PX30 is attached. Otherwise the request goes to
     * CameraActivity, which is reached through the binding root's context; any other host context
     * makes the tap do nothing.
     */
    private void handleBlueSleep() {
        DeviceConnectStatus deviceConnectStatus = CameraStatusManager.obtain().getDeviceConnectStatus();
        if (deviceConnectStatus.isPX30Attached()) {
            ToastUtils.showToast(com.pelbero.obsbot.res.R.string.device_sleep_px30_connect_tip);
            return;
        }
        if (powNormalSettingMainBinding != null) {
            Context context = powNormalSettingMainBinding.getRoot().getContext();
            if (context instanceof CameraActivity) {
                CameraActivity cameraActivity = (CameraActivity) context;
                cameraActivity.handleBlueSleep();
            }
        }
    }

    /**
     * Fetches camera SDK info over HTTP from AppConfig2.BASE_HTTP, then updates the sleep icon.
     * Errors are only logged, so the icon keeps its last state.
     */
    private void queryRouterRobStatus() {
        RemoteApi.fetchCameraSdkInfo(AppConfig2.BASE_HTTP, new BaseCallback<CameraRobStatus>() {
            @Override
            public void onNext(CameraRobStatus cameraRobStatus) {
                // The callback parameter shadows the field, so the field is reached through the
                // outer-class qualifier; only router and battery are copied over.
                NormalSettingPopWindow.this.cameraRobStatus.setRouter(cameraRobStatus.getRouter());
                NormalSettingPopWindow.this.cameraRobStatus.setBattery(cameraRobStatus.getBattery());
                // Sleep is shown as available only when the router reports zero monitors. For
                // example, monitor_cnt 0 gives btn_sleep_n and 2 gives btn_sleep_disable.
                boolean canSleep = cameraRobStatus.getRouter().getMonitor_cnt() == 0;
                if (canSleep) {
                    powNormalSettingMainBinding.sleepIv.setImageResource(R.drawable.btn_sleep_n);
                } else {
                    powNormalSettingMainBinding.sleepIv.setImageResource(R.drawable.btn_sleep_disable);
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Logger.d("popo= error =" + e);
            }
        }, null);
    }

    /**
     * Keeps the remote-control function row (category 17) in the list exactly when a remote is
     * attached. It finds the last category 16 row, and the new row goes directly after it.
     */
    private void syncCustomFuncSate(NormalSettingAdapter adapter) {
        // The scan, the list edit and the adapter notify all run on the main thread so they
        // happen together where RecyclerView reads the list.
        if (!MainThreadHandler.getInstance().isMainThread()) {
            // Calls from the CycleWorker thread are re-posted, so the method runs again later on
            // the main thread with the same adapter.
            MainThreadHandler.getInstance().post(() -> syncCustomFuncSate(adapter));
            return;
        }
        boolean val = CameraStatusManager.obtain().getDeviceConnectStatus().isRemoteAttached();
        List<NormalSettingBuilder> mDataList = adapter.mDataList;
        if (val) {
            boolean isFind = false;
            int updateId = -1;
            for (int i = 0; i < mDataList.size(); i++) {
                NormalSettingBuilder itemBean = mDataList.get(i);
                if (itemBean.getCategoryType() == 16) {
                    updateId = i;
                }
                if (itemBean.getCategoryType() == 17) {
                    isFind = true;
                }
            }
            if (!isFind) {
                // Example: if category 16 is at index 4, the row is inserted at 5; with no
                // category 16 row, updateId stays -1 and the row goes to index 0.
                int finalRomoteIndex = updateId + 1;
                Context context = powNormalSettingMainBinding.getRoot().getContext();
                mDataList.add(finalRomoteIndex, NormalSettingBuilder.Companion.builder()
                        .middleRow(context.getString(com.pelbero.obsbot.res.R.string.custom_remote_control), 17, true, false)
                        .subContent(context.getString(com.pelbero.obsbot.res.R.string.custom_remote_control_tip)).build());
                adapter.notifyItemInserted(finalRomoteIndex);
            }
        } else {
            boolean isFind = false;
            int updateId = -1;
            for (int i = 0; i < mDataList.size(); i++) {
                NormalSettingBuilder itemBean = mDataList.get(i);
                if (itemBean.getCategoryType() == 16) {
                    updateId = i;
                }
                if (itemBean.getCategoryType() == 17) {
                    isFind = true;
                }
            }
            if (isFind) {
                int finalRomoteIndex = updateId + 1;
                // Removal assumes the category 17 row sits directly after the last category 16
                // row, which is where the insert branch puts it.
                mDataList.remove(finalRomoteIndex);
                adapter.notifyItemRemoved(finalRomoteIndex);
            }
        }
    }

    /**
     * Keeps the NDI state row (category 11) in the list exactly while NDI is active, placed right
     * after the category 23 row, and refreshes that category 23 row after each change.
     */
    private void syncNdiState() {
        if (!MainThreadHandler.getInstance().isMainThread()) {
            MainThreadHandler.getInstance().post(this::syncNdiState);
            return;
        }
        NormalSettingAdapter adapter = (NormalSettingAdapter) this.powNormalSettingMainBinding.setRcy.getAdapter();
        if (adapter == null) {
            return;
        }
        List<NormalSettingBuilder> mDataList = adapter.mDataList;
        boolean isNeedNotify = CameraStatusManager.obtain().getNdiBean().isNdiActive();
        int updateIndex = -1;
        boolean isFindTemperatureItem = false;
        // The loop stops at the first category 11 row, so a category 23 row is found only if it
        // comes before it. That holds because the insert below places 11 right after 23.
        for (int i = 0; i < mDataList.size(); i++) {
            NormalSettingBuilder itemBean = mDataList.get(i);
            if (itemBean.getCategoryType() == 23) {
                updateIndex = i;
            }
            if (itemBean.getCategoryType() == 11) {
                isFindTemperatureItem = true;
                break;
            }
        }
        if (isNeedNotify) {
            if (!isFindTemperatureItem) {
                // Example: category 23 at index 7 gives the NDI row at index 8; removal later
                // takes index 8 again.
                int temperatureIndex = updateIndex + 1;
                mDataList.add(temperatureIndex, NormalSettingBuilder.Companion.builder()
                        .middleRow(this.powNormalSettingMainBinding.getRoot().getContext().getString(com.pelbero.obsbot.res.R.string.mode_ndi_state), 11, false, true)
                        .build());
                adapter.notifyItemInserted(temperatureIndex);
                notifyDirectId(23);
            }
        } else {
            if (isFindTemperatureItem) {
                int temperatureIndex = updateIndex + 1;
                mDataList.remove(temperatureIndex);
                adapter.notifyItemRemoved(temperatureIndex);
                notifyDirectId(23);
            }
        }
    }

    /**
     * Keeps the manage-SD row (category 18) in the list while an SD card is inserted, placed
     * directly before the last category 24 row.
     */
    private void syncSdState(NormalSettingAdapter adapter) {
        if (!MainThreadHandler.getInstance().isMainThread()) {
            MainThreadHandler.getInstance().post(() -> syncSdState(adapter));
            return;
        }
        boolean ispx30Attached = CameraStatusManager.obtain().getDeviceConnectStatus().isSdInsert();
        List<NormalSettingBuilder> mDataList = adapter.mDataList;
        if (ispx30Attached) {
            boolean isFind = false;
            int updateId = -1;
            for (int i = 0; i < mDataList.size(); i++) {
                NormalSettingBuilder itemBean = mDataList.get(i);
                if (itemBean.getCategoryType() == 24) {
                    updateId = i;
                }
                if (itemBean.getCategoryType() == 18) {
                    isFind = true;
                }
            }
            if (!isFind) {
                // Inserting at the category 24 row's own index pushes that row down one place. For
                // example, 24 at index 6 puts 18 at 6 and moves 24 to 7.
                final int finalSdIndex = updateId;
                NormalSettingBuilder itemBean = NormalSettingBuilder.Companion.builder()
                        .middleRow(powNormalSettingMainBinding.setRcy.getContext().getString(com.pelbero.obsbot.res.R.string.manage_sd), 18, true, false)
                        .build();
                // Skips the insert when the list already holds an item equal to the new one, as
                // decided by NormalSettingBuilder's equals.
                if (!adapter.mDataList.contains(itemBean)) {
                    adapter.mDataList.add(finalSdIndex, itemBean);
                    adapter.notifyItemInserted(finalSdIndex);
                }
            }
        } else {
            boolean isFind = false;
            int updateId = -1;
            for (int i = 0; i < mDataList.size(); i++) {
                NormalSettingBuilder itemBean = mDataList.get(i);
                if (itemBean.getCategoryType() == 24) {
                    updateId = i;
                }
                if (itemBean.getCategoryType() == 18) {
                    isFind = true;
                }
            }
            if (isFind) {
                // The SD row is taken as the entry just before category 24. Continuing the
                // example, 24 is now at 7, so index 6 is removed.
                int finalSdIndex = updateId - 1;
                mDataList.remove(finalSdIndex);
                adapter.notifyItemRemoved(finalSdIndex);
            }
        }
    }

    /**
     * Only sends the queries with null callbacks; any answers arrive through the status managers
     * that the panel reads later.
     */
    private void syncUsbWorkMode() {
        SendCommandManager.obtain().getCameraSender().queryCameraWorkMode(null);
        SendCommandManager.obtain().getCameraSender().queryBootUpRtmpParams(null);
    }

    /**
     * Time in milliseconds of the last full list refresh allowed by filterNotify; 0 means the next
     * check always passes.
     */
    long firstTime = 0;

    @SuppressLint("NotifyDataSetChanged")
    private void syncVideoInfo() {
        syncUsbWorkMode();
        queryRouterRobStatus();
        startCheckStatus();

        BatteryStatus mBatteryStatus = CameraStatusManager.obtain().getBatteryStatus();
        if (mBatteryStatus.getBatteryStatus() == 2 && mBatteryStatus.isAdapterPlugged()) {
            boolean isBatteryCharging = mBatteryStatus.isBatteryCharging();
        }
        CameraManager cameraBean = CameraManager.INSTANCE;
        int resId = cameraBean.showDeviceIcon();

        powNormalSettingMainBinding.batteryIv.setImageResource(resId);
        // Capacity is printed as an integer with a percent sign, for example 85 becomes "85%".
        powNormalSettingMainBinding.batteryTv.setText(String.format(Locale.getDefault(), "%d%s", mBatteryStatus.getBatteryCapacity(), "%"));
        // Connection text: a wired PoE connection shows the wired RTSP label; station mode shows
        // the network name, or the not-connected text when the name is empty; anything else shows
        // AP mode. With no bean, the text is left unchanged.
        ScanBluetoothBean bean = DeviceStateManager.obtain().getModifyConnectShowBean();
        if (bean != null) {
            if (bean.isPoeConnect()) {
                powNormalSettingMainBinding.connectTv.setText(com.pelbero.obsbot.res.R.string.about_device_wired_rtsp_address);
            } else if (bean.isStaMode()) {
                if (TextUtils.isEmpty(bean.getDeviceConnectNetworkName())) {
                    powNormalSettingMainBinding.connectTv.setText(com.pelbero.obsbot.res.R.string.fragment_device_not_connect);
                } else {
                    powNormalSettingMainBinding.connectTv.setText(bean.getDeviceConnectNetworkName());
                }
            } else {
                powNormalSettingMainBinding.connectTv.setText(com.pelbero.obsbot.res.R.string.fragment_device_ap_mode);
            }
        }

        // Each accessory icon below is shown or hidden from the same DeviceConnectStatus snapshot,
        // so a detached accessory disappears on the next refresh.
        DeviceConnectStatus deviceConnectStatus = CameraStatusManager.obtain().getDeviceConnectStatus();
        boolean isPOEAttached = deviceConnectStatus.isPOEAttached();
        if (isPOEAttached) {
            powNormalSettingMainBinding.poeIv.setVisibility(View.VISIBLE);
        } else {
            powNormalSettingMainBinding.poeIv.setVisibility(View.GONE);
        }
        //#################################同步POE状态 end###########################################

        //#################################同步px30 start############################################
        boolean ispx30Attached = deviceConnectStatus.isPX30Attached();
        if (ispx30Attached) {
            powNormalSettingMainBinding.px30Iv.setVisibility(View.VISIBLE);
        } else {
            powNormalSettingMainBinding.px30Iv.setVisibility(View.GONE);
        }
        //#################################同步px30 end############################################
        //#################################同步CHARGE_BASE_STATE 始############################################
        boolean isSwivelBaseAttached = deviceConnectStatus.isSwivelBaseAttached();
        if (isSwivelBaseAttached) {
            powNormalSettingMainBinding.chargeBaseIv.setVisibility(View.VISIBLE);
        } else {
            powNormalSettingMainBinding.chargeBaseIv.setVisibility(View.GONE);
        }
        //#################################同步CHARGE_BASE_STATE 终############################################
        //#################################同步遥控器状态 start############################################
        boolean remoteAttached = deviceConnectStatus.isRemoteAttached();
        if (remoteAttached) {
            powNormalSettingMainBinding.remoteIv.setVisibility(View.VISIBLE);
            powNormalSettingMainBinding.remoteBatteryTv.setVisibility(View.VISIBLE);
            int showRemoteIcon = cameraBean.showRemoteIcon();
            powNormalSettingMainBinding.remoteIv.setImageResource(showRemoteIcon);
            RemoteStatus status = CameraStatusManager.obtain().getRemoteStatus();
            // Without a RemoteStatus, the icon is still shown but the battery text keeps its
            // previous value.
            if (status != null) {
                String bettery = String.format(Locale.getDefault(), "%d%s",
                        status.getCapacity(), "%");
                powNormalSettingMainBinding.remoteBatteryTv.setText(bettery);
            }
        } else {
            powNormalSettingMainBinding.remoteIv.setVisibility(View.GONE);
            powNormalSettingMainBinding.remoteBatteryTv.setVisibility(View.GONE);
        }

        //#################################同步遥控器状态 end###############################################
        NormalSettingAdapter normalSettingAdapter = (NormalSettingAdapter) powNormalSettingMainBinding.setRcy.getAdapter();
        if (normalSettingAdapter != null) {
            SRTManager srtManager = SRTManager.INSTANCE;
            boolean isFlag = srtManager.isStationMode();
            // When SRTManager reports a mode change, the rows are rebuilt from scratch before the
            // throttled refresh below.
            if (mContext != null && srtManager.isNeedNotifyMode()) {
                normalSettingAdapter.updateDate(NormalSettingItemData.createListData(mContext));
            }
            // The status task calls this once per cycle, so the full notify is limited by
            // filterNotify instead of firing on every cycle.
            if (filterNotify()) {
                normalSettingAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Lets a refresh through only if more than 2000 ms have passed since the last one that passed,
     * and records the new time. For example, with firstTime 10000, a call at 11500 gives 1500 and
     * returns false; a call at 12100 gives 2100, returns true and stores 12100.
     */
    public boolean filterNotify() {
        long tmpTime = System.currentTimeMillis();
        long timeInterval = tmpTime - firstTime;
        if (timeInterval > 2 * 1000) {
            firstTime = tmpTime;
            return true;
        } else {
            return false;
        }
    }

    public RectF getBorderRectF() {
        return borderRectF;
    }

    public int getXOffset() {
        return xoffset;
    }

    /**
     * Reports false, not an error, when the window was never created.
     */
    public boolean isShown() {
        boolean show = false;
        if (popupWindow != null) {
            show = popupWindow.isShowing();
        }
        return show;
    }

    /**
     * Clears the active state in the ViewModel and also stops polling, so it is enough to close
     * the panel's background work.
     */
    public void modifySettingNormalState() {
        if (mNormalSetViewModel != null) {
            mNormalSetViewModel.modifySettingRedState(false);
        }
        stopCheckStatus();
    }

    public void modifySettingRedState() {
        if (mNormalSetViewModel != null) {
            mNormalSetViewModel.modifySettingRedState(true);
        }
    }

    private Context mContext;

    @SuppressLint("NotifyDataSetChanged")
    public void notifyByRecord() {
        // Full refresh with no throttle, unlike the periodic path through filterNotify.
        RecyclerView.Adapter adapter = (NormalSettingAdapter) powNormalSettingMainBinding.setRcy.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void notifyDataSetChanged() {
        RecyclerView.Adapter adapter = powNormalSettingMainBinding.setRcy.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The argument is matched against each row's category type, not used as a list position. Only
     * the first matching row is refreshed, and nothing happens if there is none.
     */
    public void notifyDirectId(int pos) {
        NormalSettingAdapter normalSettingAdapter = (NormalSettingAdapter) powNormalSettingMainBinding.setRcy.getAdapter();
        if (normalSettingAdapter != null) {
            List<NormalSettingBuilder> mDataList = normalSettingAdapter.mDataList;
            for (int i = 0; i < mDataList.size(); i++) {
                NormalSettingBuilder itemBean = mDataList.get(i);
                if (itemBean.getCategoryType() == pos) {
                    normalSettingAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * Here the argument is an adapter position, unlike notifyDirectId.
     */
    public void notifyItemChange(int pos) {
        RecyclerView.Adapter adapter = powNormalSettingMainBinding.setRcy.getAdapter();
        if (adapter != null) {
            adapter.notifyItemChanged(pos);
        }
    }

    /**
     * Public close path that can be called from any thread. The state is reset here, and the real
     * dismiss is moved to the main thread, where the dismiss listener then stops polling again.
     */
    public void onDismiss() {
        firstTime = 0;
        if (mNormalSetViewModel != null && !mNormalSetViewModel.isOpenOtherSetPage()) {
            modifySettingNormalState();
        }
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

    public void setBorder(RectF rectF) {
        borderRectF = rectF;
    }

    public void setSettingBtnRectF(RectF settingBtnRectF) {
        this.settingBtnRectF = settingBtnRectF;
    }

    /**
     * Order matters: syncVideoInfo fills the header and starts polling before the window appears,
     * and modifySettingRedState marks the settings entry as active.
     */
    public void showPopupWindow(View parent, int xoff) {
        xoffset = xoff;
        if (!NullUtils.isNull(popupWindow)) {
            syncVideoInfo();
            modifySettingRedState();
            popupWindow.showAtLocation(parent, Gravity.START, xoff, 0);
        }
        // These queries go out on every call, even when the window could not be shown; their
        // replies update camera status that the rows read.
        SendCommandManager.obtain().getAiSender().queryAllGesture(null);
        SendCommandManager.obtain().getCameraSender().queryCurrentAudioInputSource(null);
        SendCommandManager.obtain().getCameraSender().queryVolume(null);
        SendCommandManager.obtain().getCameraSender().queryAuxInputType(null);
        SendCommandManager.obtain().getCameraSender().queryVoiceMuteState(null);
        SendCommandManager.obtain().getCameraSender().queryBootUpRtmpParams(null);
        SendCommandManager.obtain().getCameraSender().getRemoteCustomKeyFunc(null);
        SendCommandManager.obtain().getCameraSender().getLedState(null);
        if (!NullUtils.isNull(popupWindow)) {
            // Runs once after the first layout, removing itself at once, and reapplies the current
            // language to the parent's context.
            popupWindow.getContentView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    popupWindow.getContentView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    String language = LanguageManager.getInstance().getLanguage(parent.getContext());
                    LanguageManager.getInstance().setLanguage(parent.getContext(), language);
                }
            });
        }
        AutoUploadCallback autoUploadCallback = state -> {
            UnitTest.logTemp(UnitTest.MULTI_TAG, "queryAutoUpload state=" + state);
        };
        // Auto-upload state is queried only for users whose role is above 1; the callback only
        // logs the result.
        if (AccountManager.obtain().getUserInfoBean() != null && AccountManager.obtain().getUserInfoBean().getRole() > 1) {
            AlbumManager.Companion.queryAutoUpload(autoUploadCallback);
        }
        // Rebuilds the rows 500 ms later, giving the queries above time to answer before the list
        // is read again.
        MainThreadHandler.getInstance().postDelayed(() -> {
            UnitTest.logTemp(UnitTest.MULTI_TAG, "延时刷新List状态 state=");
            NormalSettingAdapter normalSettingAdapter = (NormalSettingAdapter) powNormalSettingMainBinding.setRcy.getAdapter();
            if (normalSettingAdapter != null) {
                if (mContext != null) {
                    normalSettingAdapter.updateDate(NormalSettingItemData.createListData(mContext));
                }
            }
        }, 500);
    }


    /**
     * Starts a single repeating task with a 1000 ms delay; a second call while one exists does
     * nothing. Row syncing runs through main-thread posts, while the router query is started
     * directly from the task.
     */
    public void startCheckStatus() {
        if (checkStatus == null) {
            checkStatus = new CycleTask() {
                @Override
                public void run() {
                    NormalSettingAdapter normalSettingAdapter = (NormalSettingAdapter) powNormalSettingMainBinding.setRcy.getAdapter();
                    if (normalSettingAdapter != null) {
                        syncSdState(normalSettingAdapter);
                        syncCustomFuncSate(normalSettingAdapter);
                    }
                    syncNdiState();
                    queryRouterRobStatus();
                    MainThreadHandler.getInstance().post(() -> {
                        // A header refresh already posted when stopCheckStatus runs finds
                        // checkStatus no longer equal to this task and is skipped. This keeps the
                        // panel from refreshing itself, and from restarting polling through
                        // syncVideoInfo, after it is closed.
                        if (checkStatus == this) {
                            syncVideoInfo();
                        }
                    });
                }
            };
            checkStatus.setDelayTime(1000);
            checkStatus.setCycle(true);
            CycleWorker.getInstance().sendTask(checkStatus);
        }
    }

    /**
     * Refreshes the rows for categories 11, 25, 13 and 12 on the main thread, using the given
     * delay and a send count of 10. It only starts when no such task is pending.
     */
    public void startUpdateMode(int delay) {
        if (updateMode == null) {
            updateMode = new CycleTask() {
                @Override
                public void run() {
                    MainThreadHandler.getInstance().post(() -> {
                        notifyDirectId(11);
                        notifyDirectId(25);
                        notifyDirectId(13);
                        notifyDirectId(12);
                        Logger.d("openUvcTip openUvcTip==");
                    });
                }
            };
            updateMode.setDelayTime(delay);
            updateMode.setSendCount(10);
            CycleWorker.getInstance().sendTask(updateMode);
        }
    }

    /**
     * Turns off cycling before removing the task, then clears the field so a later
     * startCheckStatus builds a fresh one; update-mode refreshes are stopped with it.
     */
    public void stopCheckStatus() {
        if (checkStatus != null) {
            checkStatus.setCycle(false);
            CycleWorker.getInstance().removeTask(checkStatus);
            checkStatus = null;
        }
        stopUpdateMode();
    }

    /**
     * Does nothing when no update task is pending, so it can be called at any time, including from
     * stopCheckStatus.
     */
    public void stopUpdateMode() {
        if (updateMode != null) {
            updateMode.setCycle(false);
            CycleWorker.getInstance().removeTask(updateMode);
            updateMode = null;
        }

    }
}
