/*
 * Drives the device-card carousel for switching how the phone reaches a camera. It either joins
 * the camera's Wi-Fi directly or first wakes it and changes its mode over Bluetooth. The adapter
 * in initAdapter renders each ScanBluetoothBean as a card, and DeviceViewHolder sends taps back to
 * this presenter through IDeviceTabContract. The connect flow goes Bluetooth link, Wi-Fi mode
 * query or switch, phone joins the camera hotspot, then connectDeviceDirect opens the video
 * resource. One shared loading popup and one timeout runnable span every stage; each stage re-arms
 * the timeout with its own length, and outTimeQueryRunnable uses that length to choose the failure
 * behaviour. Sleep and wake commands use a separate listener and timeout, and the lifecycle
 * callbacks cancel pending work when the screen stops or is destroyed.
 */
package com.pelbero.obsbot.start.presenter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.DiffUtil;

import com.pelbero.obsbot.base.adapter.BaseAdapter;
import com.pelbero.obsbot.base.adapter.BaseHolder;
import com.pelbero.obsbot.mvp.view.widget.DefaultPopWindow;
import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.smart.remocontract.DeviceEventManager;
import com.pelbero.obsbot.smart.remocontract.bluetooth.BluetoothConnectManager;
import com.pelbero.obsbot.smart.remocontract.bluetooth.IModifyModeListener;
import com.pelbero.obsbot.smart.remocontract.connect.BindWiFiBandHelper;
import com.pelbero.obsbot.smart.remocontract.entity.ApNotifyEventBean;
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.IDefaultCommandContract;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.start.biz.devicestate.DeviceStateManager;
import com.pelbero.obsbot.start.biz.location.LocationWork;
import com.pelbero.obsbot.start.biz.wifi.ConnectListener;
import com.pelbero.obsbot.start.biz.wifi.WiFiConnect;
import com.pelbero.obsbot.start.biz.wifi.WiFiConnectErrorCode;
import com.pelbero.obsbot.start.contract.IDeviceConnectContract;
import com.pelbero.obsbot.start.contract.IDeviceTabContract;
import com.pelbero.obsbot.start.entity.ScanBluetoothBean;
import com.pelbero.obsbot.start.ui.deviceconnect.ChangeConnectFragment;
import com.pelbero.obsbot.start.widget.ModifyDeviceModePopupWindow;
import com.pelbero.obsbot.start2.databinding.FragmentDeviceViewpagerMainBinding;

import toast.ToastUtils;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import handler.MainThreadHandler;

import app.scheduler.CycleTask;
import app.scheduler.CycleWorker;

import app.util2.AppConfig2;
import app.util2.AppContext;
import app.util2.AsyncCountDownTimer;
import app.util2.DeviceInfo;
import app.util2.ScreenAdapter;
import app.util2.StringUtils;
import app.util2.TypefaceUtils;

import logging.Logger;

public class ChangeConnectPresenter extends BaseConnectPresenter implements IDeviceConnectContract.Presenter, IDeviceTabContract, DefaultLifecycleObserver {

    private static final String TAG = "ChangeConnectPresenter";


    /**
     * Bluetooth listener for the mode-switch flow, registered while a BLE connection is pending in
     * connectBluetoothSendCommand. It is unregistered by sendModifyApCommand once the link is up,
     * and by switchModeFailed and the user-cancel path.
     */
    private IModifyModeListener mModifyModeListener;
    /**
     * Created lazily on first use and then reused by every flow here (mode switch, Wi-Fi join,
     * video load, sleep and wake), so the step text shown is whatever the latest stage set.
     * hideShowLoading dismisses it.
     */
    private ModifyDeviceModePopupWindow modifyDeviceModePopupWindow;
    /**
     * Set to true when outTimeQueryRunnable fires and reset to false each time sendOutTimeTask
     * arms a new timeout. While true, the Wi-Fi failure callback in startPhoneConnectWifi ignores
     * late error codes.
     */
    private final AtomicBoolean isOutTime = new AtomicBoolean();
    /**
     * Timeout for the sleep and wake flows, armed by sendSleepOrWakeupOutTime. It ends the attempt
     * with a failure toast.
     */
    private final Runnable sleepOrWakeupRunnable = () -> {
        sleepOrWakeupFailed(true);
    };
    /**
     * Listener registered by wakeupDevice or executeSleepAction while waiting for the BLE link. It
     * is kept apart from mModifyModeListener so the two flows' teardowns do not remove each
     * other's listener.
     */
    private IModifyModeListener sleepOrWakeUpListener;
    /**
     * Fires 15000 ms after sendRegisterRouterOutTimeCheck unless removeRegisterRouterOutTimeCheck
     * cancels it first. It refers to outTimeQueryRunnable, which is declared further down; that
     * works because the field is read only when run executes, after construction has finished.
     */
    private final Runnable registerRouterOutCheck = new Runnable() {
        @Override
        public void run() {
            hideShowLoading();
            outTimeQueryRunnable.run();
        }
    };
    /**
     * Pending one-off check scheduled by handleConnectError after a Wi-Fi start error.
     * clearConnectErrorJob removes it from CycleWorker so at most one check is queued at a time.
     */
    private CycleTask connectErrorJob;

    /**
     * Builds the card adapter over the given list, inflating the fragment_device_viewpager_main
     * layout for each item. All per-card visual state is chosen in convert from the bean's flags
     * alone.
     */
    @Override
    public BaseAdapter<ScanBluetoothBean> initAdapter(List<ScanBluetoothBean> list) {
        BaseAdapter<ScanBluetoothBean> baseAdapter = new BaseAdapter<ScanBluetoothBean>(list, com.pelbero.obsbot.start2.R.layout.fragment_device_viewpager_main) {
            // Rebinds every view on a recycled card, so each branch must set visibility explicitly
            // rather than rely on earlier values. The order is: battery row, then sleep/wake state
            // (returns early when asleep), then app-connected versus normal layout, then the Wi-Fi
            // or phone tab styling chosen by getDeviceConnectType.
            @Override
            public void convert(BaseHolder<ScanBluetoothBean> holder, ScanBluetoothBean bean, int position) {
                DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;
                deviceViewHolder.getFragmentDeviceViewpagerMainBinding().deviceTv.setText(bean.getDeviceName());
                // Battery level is printed with a literal percent sign appended, so a level of 87
                // shows as "87%".
                deviceViewHolder.getFragmentDeviceViewpagerMainBinding().batteryTv.setText(String.format(Locale.getDefault(), "%d%s", bean.getBatteryElectricity(), "%"));
                deviceViewHolder.getFragmentDeviceViewpagerMainBinding().batteryIv.setCurrentPercent(bean.getBatteryElectricity(), bean.isCharging(),
                        bean.isChargeProtect() && bean.getAdapterPlugged() == 1);
                // The protect badge appears only when charge protection is on, getAdapterPlugged
                // is 1, the device is not charging and it is not asleep. For example, plugged and
                // protected but asleep hides it.
                if ((!bean.isCharging() && bean.isChargeProtect() && bean.getAdapterPlugged() == 1 && !bean.isSleep())) {
                    deviceViewHolder.getFragmentDeviceViewpagerMainBinding().protectIv.setVisibility(View.VISIBLE);
                } else {
                    deviceViewHolder.getFragmentDeviceViewpagerMainBinding().protectIv.setVisibility(View.GONE);
                }
                // Cards without a BluetoothDevice cannot be slept or woken, so both icons are
                // hidden for them in the else branch below.
                if (bean.getBluetoothDevice() != null) {
                    // The sleep button is offered only for devices DeviceStateManager already
                    // knows by name. It is disabled while the app or the Px30 side reports a
                    // connection, and hidden outright when the app connection flag is set.
                    if (DeviceStateManager.obtain().isContainDevice(bean.getDeviceName())) {
                        if (bean.isSleep()) {
                            deviceViewHolder.getFragmentDeviceViewpagerMainBinding().sleepIv.setVisibility(View.GONE);
                        } else {
                            if (bean.isAppConnectState() || bean.isPx30ConnectState()) {
                                deviceViewHolder.getFragmentDeviceViewpagerMainBinding().sleepIv.setEnabled(false);
                            } else {
                                deviceViewHolder.getFragmentDeviceViewpagerMainBinding().sleepIv.setEnabled(true);
                            }
                            deviceViewHolder.getFragmentDeviceViewpagerMainBinding().sleepIv.setVisibility(View.VISIBLE);
                            if (bean.isAppConnectState()) {
                                deviceViewHolder.getFragmentDeviceViewpagerMainBinding().sleepIv.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        deviceViewHolder.getFragmentDeviceViewpagerMainBinding().sleepIv.setVisibility(View.GONE);
                    }
                    // A sleeping device gets a collapsed grey card showing only the wake button.
                    // The return skips all the tab and connect-button setup below, so a sleeping
                    // card never shows connect controls.
                    if (bean.isSleep()) {
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) deviceViewHolder.getFragmentDeviceViewpagerMainBinding().changeBg.getLayoutParams();
                        layoutParams.topMargin = 0;
                        deviceViewHolder.getFragmentDeviceViewpagerMainBinding().changeBg.setLayoutParams(layoutParams);
                        // The layout params are also stored as the view's tag. Nothing in this
                        // class reads the tag back.
                        deviceViewHolder.getFragmentDeviceViewpagerMainBinding().changeBg.setTag(layoutParams);
                        deviceViewHolder.getFragmentDeviceViewpagerMainBinding().changeBg.setBackgroundResource(com.pelbero.obsbot.start2.R.drawable.fragment_select_type_normal);
                        deviceViewHolder.getFragmentDeviceViewpagerMainBinding().wakeUpIv.setVisibility(View.VISIBLE);
                        deviceViewHolder.getFragmentDeviceViewpagerMainBinding().robberTv.setVisibility(View.GONE);
                        deviceViewHolder.getFragmentDeviceViewpagerMainBinding().robberTipTv.setVisibility(View.GONE);
                        deviceViewHolder.getFragmentDeviceViewpagerMainBinding().connectStateTv.setVisibility(View.GONE);
                        deviceViewHolder.getFragmentDeviceViewpagerMainBinding().connectBtn.setVisibility(View.GONE);
                        deviceViewHolder.getFragmentDeviceViewpagerMainBinding().modifyConnectTv.setVisibility(View.GONE);
                        deviceViewHolder.getFragmentDeviceViewpagerMainBinding().wifiTab.setVisibility(View.INVISIBLE);
                        deviceViewHolder.getFragmentDeviceViewpagerMainBinding().phoneTab.setVisibility(View.INVISIBLE);
                        deviceViewHolder.getFragmentDeviceViewpagerMainBinding().wifiTv.setVisibility(View.INVISIBLE);
                        deviceViewHolder.getFragmentDeviceViewpagerMainBinding().phoneTv.setVisibility(View.INVISIBLE);
                        deviceViewHolder.getFragmentDeviceViewpagerMainBinding().batteryIv.setVisibility(View.INVISIBLE);
                        deviceViewHolder.getFragmentDeviceViewpagerMainBinding().batteryTv.setVisibility(View.INVISIBLE);
                        deviceViewHolder.getFragmentDeviceViewpagerMainBinding().tabWifiIndicator.setVisibility(View.GONE);
                        deviceViewHolder.getFragmentDeviceViewpagerMainBinding().phoneWifiIndicator.setVisibility(View.GONE);
                        deviceViewHolder.getFragmentDeviceViewpagerMainBinding().deviceIv.setImageResource(com.pelbero.obsbot.start2.R.mipmap.img_tailair_sleep_n);
                        deviceViewHolder.getFragmentDeviceViewpagerMainBinding().deviceTv.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.device_sleep));
                        return;
                    } else {
                        deviceViewHolder.getFragmentDeviceViewpagerMainBinding().wakeUpIv.setVisibility(View.GONE);
                        deviceViewHolder.getFragmentDeviceViewpagerMainBinding().deviceIv.setImageResource(com.pelbero.obsbot.start2.R.mipmap.device_icon);
                        deviceViewHolder.getFragmentDeviceViewpagerMainBinding().deviceTv.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), com.pelbero.obsbot.start.R.color.black));
                        deviceViewHolder.getFragmentDeviceViewpagerMainBinding().batteryIv.setVisibility(View.VISIBLE);
                        deviceViewHolder.getFragmentDeviceViewpagerMainBinding().batteryTv.setVisibility(View.VISIBLE);
                    }
                } else {
                    deviceViewHolder.getFragmentDeviceViewpagerMainBinding().sleepIv.setVisibility(View.GONE);
                    deviceViewHolder.getFragmentDeviceViewpagerMainBinding().wakeUpIv.setVisibility(View.GONE);
                    deviceViewHolder.getFragmentDeviceViewpagerMainBinding().deviceIv.setImageResource(com.pelbero.obsbot.start2.R.mipmap.device_icon);
                    deviceViewHolder.getFragmentDeviceViewpagerMainBinding().deviceTv.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), com.pelbero.obsbot.start.R.color.black));
                    deviceViewHolder.getFragmentDeviceViewpagerMainBinding().batteryIv.setVisibility(View.VISIBLE);
                    deviceViewHolder.getFragmentDeviceViewpagerMainBinding().batteryTv.setVisibility(View.VISIBLE);
                }


                // An app-connected card hides every connect control and tab and shows only the
                // robber texts with a flat background, whatever the connect type is.
                if (bean.isAppConnectState()) {
                    deviceViewHolder.getFragmentDeviceViewpagerMainBinding().robberTv.setVisibility(View.VISIBLE);
                    deviceViewHolder.getFragmentDeviceViewpagerMainBinding().sleepIv.setVisibility(View.GONE);
                    deviceViewHolder.getFragmentDeviceViewpagerMainBinding().robberTipTv.setVisibility(View.VISIBLE);
                    deviceViewHolder.getFragmentDeviceViewpagerMainBinding().connectStateTv.setVisibility(View.GONE);
                    deviceViewHolder.getFragmentDeviceViewpagerMainBinding().connectBtn.setVisibility(View.GONE);
                    deviceViewHolder.getFragmentDeviceViewpagerMainBinding().modifyConnectTv.setVisibility(View.GONE);
                    deviceViewHolder.getFragmentDeviceViewpagerMainBinding().wifiTab.setVisibility(View.INVISIBLE);
                    deviceViewHolder.getFragmentDeviceViewpagerMainBinding().phoneTab.setVisibility(View.INVISIBLE);
                    deviceViewHolder.getFragmentDeviceViewpagerMainBinding().wifiTv.setVisibility(View.INVISIBLE);
                    deviceViewHolder.getFragmentDeviceViewpagerMainBinding().phoneTv.setVisibility(View.INVISIBLE);
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) deviceViewHolder.getFragmentDeviceViewpagerMainBinding().changeBg.getLayoutParams();
                    layoutParams.topMargin = 0;
                    deviceViewHolder.getFragmentDeviceViewpagerMainBinding().changeBg.setLayoutParams(layoutParams);
                    deviceViewHolder.getFragmentDeviceViewpagerMainBinding().changeBg.setTag(layoutParams);
                    deviceViewHolder.getFragmentDeviceViewpagerMainBinding().changeBg.setBackgroundResource(com.pelbero.obsbot.start2.R.drawable.fragment_select_type_normal);
                } else {
                    deviceViewHolder.getFragmentDeviceViewpagerMainBinding().robberTv.setVisibility(View.GONE);
                    deviceViewHolder.getFragmentDeviceViewpagerMainBinding().robberTipTv.setVisibility(View.GONE);
                    deviceViewHolder.getFragmentDeviceViewpagerMainBinding().connectStateTv.setVisibility(View.VISIBLE);
                    deviceViewHolder.getFragmentDeviceViewpagerMainBinding().connectBtn.setVisibility(View.VISIBLE);


                    // Three layouts: same router and not in modify-connect mode, or a PoE link,
                    // collapses the tabs and sets the card's top margin to 0; otherwise both tabs
                    // are shown and the card is pushed down 50 dp to make room for them. In the
                    // first case the modify link appears only for a Bluetooth-known, non-PoE
                    // device.
                    if (bean.isInSameRouter() && !bean.isModifyConnect()) {
                        if (bean.getBluetoothDevice() != null) {
                            if (bean.isPoeConnect()) {
                                deviceViewHolder.getFragmentDeviceViewpagerMainBinding().modifyConnectTv.setVisibility(View.GONE);
                            } else {
                                deviceViewHolder.getFragmentDeviceViewpagerMainBinding().modifyConnectTv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            deviceViewHolder.getFragmentDeviceViewpagerMainBinding().modifyConnectTv.setVisibility(View.GONE);
                        }
                        deviceViewHolder.getFragmentDeviceViewpagerMainBinding().wifiTab.setVisibility(View.INVISIBLE);
                        deviceViewHolder.getFragmentDeviceViewpagerMainBinding().phoneTab.setVisibility(View.INVISIBLE);
                        deviceViewHolder.getFragmentDeviceViewpagerMainBinding().wifiTv.setVisibility(View.INVISIBLE);
                        deviceViewHolder.getFragmentDeviceViewpagerMainBinding().phoneTv.setVisibility(View.INVISIBLE);
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) deviceViewHolder.getFragmentDeviceViewpagerMainBinding().changeBg.getLayoutParams();
                        layoutParams.topMargin = 0;
                        deviceViewHolder.getFragmentDeviceViewpagerMainBinding().changeBg.setLayoutParams(layoutParams);
                    } else if (bean.isPoeConnect()) {
                        if (bean.getBluetoothDevice() != null) {
                            if (bean.isPoeConnect()) {
                                deviceViewHolder.getFragmentDeviceViewpagerMainBinding().modifyConnectTv.setVisibility(View.GONE);
                            } else {
                                deviceViewHolder.getFragmentDeviceViewpagerMainBinding().modifyConnectTv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            deviceViewHolder.getFragmentDeviceViewpagerMainBinding().modifyConnectTv.setVisibility(View.GONE);
                        }
                        deviceViewHolder.getFragmentDeviceViewpagerMainBinding().wifiTab.setVisibility(View.INVISIBLE);
                        deviceViewHolder.getFragmentDeviceViewpagerMainBinding().phoneTab.setVisibility(View.INVISIBLE);
                        deviceViewHolder.getFragmentDeviceViewpagerMainBinding().wifiTv.setVisibility(View.INVISIBLE);
                        deviceViewHolder.getFragmentDeviceViewpagerMainBinding().phoneTv.setVisibility(View.INVISIBLE);
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) deviceViewHolder.getFragmentDeviceViewpagerMainBinding().changeBg.getLayoutParams();
                        layoutParams.topMargin = 0;
                        deviceViewHolder.getFragmentDeviceViewpagerMainBinding().changeBg.setLayoutParams(layoutParams);
                    } else {
                        deviceViewHolder.getFragmentDeviceViewpagerMainBinding().modifyConnectTv.setVisibility(View.GONE);
                        deviceViewHolder.getFragmentDeviceViewpagerMainBinding().wifiTab.setVisibility(View.VISIBLE);
                        deviceViewHolder.getFragmentDeviceViewpagerMainBinding().phoneTab.setVisibility(View.VISIBLE);
                        deviceViewHolder.getFragmentDeviceViewpagerMainBinding().wifiTv.setVisibility(View.VISIBLE);
                        deviceViewHolder.getFragmentDeviceViewpagerMainBinding().phoneTv.setVisibility(View.VISIBLE);
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) deviceViewHolder.getFragmentDeviceViewpagerMainBinding().changeBg.getLayoutParams();
                        layoutParams.topMargin = ScreenAdapter.dpToPx(50f, holder.itemView.getContext());
                        deviceViewHolder.getFragmentDeviceViewpagerMainBinding().changeBg.setLayoutParams(layoutParams);
                    }

                    // Type 0 is the Wi-Fi tab and any other value is the phone tab; these match
                    // what the wifiTab and phoneTab click listeners store in the bean.
                    if (bean.getDeviceConnectType() == 0) {
                        // Resets the status icon to the Wi-Fi icon first, so branches below that
                        // need another icon (ethernet or cellular) override it afterwards.
                        changeDrawable(deviceViewHolder.getFragmentDeviceViewpagerMainBinding().connectStateTv, com.pelbero.obsbot.start2.R.mipmap.wifi_sta);
                        // Status text priority: PoE always shows the wired label; otherwise a
                        // same-router STA device shows its network name or "not connected", a
                        // same-router non-STA device shows AP mode, and any other case shows the
                        // network name or "not connected".
                        if (!bean.isModifyConnect() && bean.isInSameRouter()) {
                            if (bean.isStaMode()) {
                                if (bean.isPoeConnect()) {
                                    deviceViewHolder.getFragmentDeviceViewpagerMainBinding().connectStateTv.setText(R.string.about_device_wired_rtsp_address);
                                    changeDrawable(deviceViewHolder.getFragmentDeviceViewpagerMainBinding().connectStateTv, com.pelbero.obsbot.start2.R.mipmap.ethernet);
                                } else {
                                    if (!TextUtils.isEmpty(bean.getDeviceConnectNetworkName())) {
                                        deviceViewHolder.getFragmentDeviceViewpagerMainBinding().connectStateTv.setText(bean.getDeviceConnectNetworkName());
                                    } else {
                                        deviceViewHolder.getFragmentDeviceViewpagerMainBinding().connectStateTv.setText(R.string.fragment_device_not_connect);
                                    }
                                }
                            } else {
                                if (bean.isPoeConnect()) {
                                    deviceViewHolder.getFragmentDeviceViewpagerMainBinding().connectStateTv.setText(R.string.about_device_wired_rtsp_address);
                                    changeDrawable(deviceViewHolder.getFragmentDeviceViewpagerMainBinding().connectStateTv, com.pelbero.obsbot.start2.R.mipmap.ethernet);
                                } else {
                                    changeDrawable(deviceViewHolder.getFragmentDeviceViewpagerMainBinding().connectStateTv, com.pelbero.obsbot.start2.R.drawable.icon_cellular_n);
                                    deviceViewHolder.getFragmentDeviceViewpagerMainBinding().connectStateTv.setText(R.string.fragment_device_ap_mode);
                                }
                            }
                        } else {
                            if (bean.isPoeConnect()) {
                                deviceViewHolder.getFragmentDeviceViewpagerMainBinding().connectStateTv.setText(R.string.about_device_wired_rtsp_address);
                                changeDrawable(deviceViewHolder.getFragmentDeviceViewpagerMainBinding().connectStateTv, com.pelbero.obsbot.start2.R.mipmap.ethernet);
                            } else {
                                if (!TextUtils.isEmpty(bean.getDeviceConnectNetworkName())) {
                                    deviceViewHolder.getFragmentDeviceViewpagerMainBinding().connectStateTv.setText(bean.getDeviceConnectNetworkName());
                                } else {
                                    deviceViewHolder.getFragmentDeviceViewpagerMainBinding().connectStateTv.setText(R.string.fragment_device_not_connect);
                                }
                            }
                        }
                        deviceViewHolder.getFragmentDeviceViewpagerMainBinding().wifiTab.setBackgroundResource(com.pelbero.obsbot.start2.R.mipmap.wifi_tab);
                        deviceViewHolder.getFragmentDeviceViewpagerMainBinding().phoneTab.setBackgroundResource(com.pelbero.obsbot.start2.R.mipmap.phone_tab);
                        // This test reads modifyConnectTv visibility as set earlier in this pass,
                        // so it depends on that block running first. A collapsed card gets the
                        // flat background and a zero top margin; an expanded one gets the
                        // Wi-Fi-selected background.
                        if (deviceViewHolder.getFragmentDeviceViewpagerMainBinding().modifyConnectTv.getVisibility() == View.VISIBLE || bean.isPoeConnect() || (bean.getBluetoothDevice() == null && bean.isInSameRouter())) {
                            deviceViewHolder.getFragmentDeviceViewpagerMainBinding().changeBg.setBackgroundResource(com.pelbero.obsbot.start2.R.drawable.fragment_select_type_normal);
                            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) deviceViewHolder.getFragmentDeviceViewpagerMainBinding().changeBg.getLayoutParams();
                            // Skips setLayoutParams, and the layout request it triggers, when the
                            // margin is already 0.
                            if (layoutParams.topMargin != 0) {
                                layoutParams.topMargin = ScreenAdapter.dpToPx(0f, holder.itemView.getContext());
                                deviceViewHolder.getFragmentDeviceViewpagerMainBinding().changeBg.setLayoutParams(layoutParams);
                            }
                        } else {
                            deviceViewHolder.getFragmentDeviceViewpagerMainBinding().changeBg.setBackgroundResource(com.pelbero.obsbot.start2.R.drawable.fragment_device_vp_normal_bg);
                        }
                        // Button label: PoE, or same router without modify-connect, offers
                        // entering the camera directly. Otherwise the fragment_device_connect
                        // pattern is filled with the Wi-Fi label.
                        if (bean.isPoeConnect()) {
                            deviceViewHolder.getFragmentDeviceViewpagerMainBinding().connectBtn.setText(R.string.fragment_change_modify_enter_camera);
                        } else if (bean.isInSameRouter()) {
                            if (!bean.isModifyConnect()) {
                                deviceViewHolder.getFragmentDeviceViewpagerMainBinding().connectBtn.setText(R.string.fragment_change_modify_enter_camera);
                            } else {
                                deviceViewHolder.getFragmentDeviceViewpagerMainBinding().connectBtn.setText(String.format(Locale.getDefault(), deviceViewHolder.getString(R.string.fragment_device_connect), deviceViewHolder.getString(com.pelbero.obsbot.start2.R.string.fragment_device_wifi)));
                            }
                        } else {
                            deviceViewHolder.getFragmentDeviceViewpagerMainBinding().connectBtn.setText(String.format(Locale.getDefault(), deviceViewHolder.getString(R.string.fragment_device_connect), deviceViewHolder.getString(com.pelbero.obsbot.start2.R.string.fragment_device_wifi)));
                        }
                        deviceViewHolder.getFragmentDeviceViewpagerMainBinding().wifiTv.setTextColor(deviceViewHolder.getColor(R.color.fragment_device_select));
                        deviceViewHolder.getFragmentDeviceViewpagerMainBinding().phoneTv.setTextColor(deviceViewHolder.getColor(R.color.fragment_device_normal));

                        // The Wi-Fi tab indicator is shown only for an awake, not app-connected
                        // device with a known BluetoothDevice. The phone indicator is always
                        // hidden on this tab.
                        if (bean.isSleep() || bean.isAppConnectState() || bean.getBluetoothDevice() == null) {
                            deviceViewHolder.getFragmentDeviceViewpagerMainBinding().tabWifiIndicator.setVisibility(View.GONE);
                        } else {
                            deviceViewHolder.getFragmentDeviceViewpagerMainBinding().tabWifiIndicator.setVisibility(View.VISIBLE);
                        }
                        deviceViewHolder.getFragmentDeviceViewpagerMainBinding().phoneWifiIndicator.setVisibility(View.GONE);

                        // The selected Wi-Fi label is centred in its tab at 15 pt, while the
                        // unselected phone label sits higher (bias 0.35) at 14 pt. The phone-tab
                        // branch mirrors these values.
                        ConstraintLayout.LayoutParams tabWifiParams = (ConstraintLayout.LayoutParams) deviceViewHolder.getFragmentDeviceViewpagerMainBinding().wifiTv.getLayoutParams();
                        tabWifiParams.topToTop = com.pelbero.obsbot.start2.R.id.wifi_tab;
                        tabWifiParams.bottomToBottom = com.pelbero.obsbot.start2.R.id.wifi_tab;
                        tabWifiParams.verticalBias = 0.5f;
                        deviceViewHolder.getFragmentDeviceViewpagerMainBinding().wifiTv.setLayoutParams(tabWifiParams);
                        deviceViewHolder.getFragmentDeviceViewpagerMainBinding().wifiTv.setTextSize(TypedValue.COMPLEX_UNIT_PT, 15);
                        ConstraintLayout.LayoutParams tabPhoneParams = (ConstraintLayout.LayoutParams) deviceViewHolder.getFragmentDeviceViewpagerMainBinding().phoneTv.getLayoutParams();
                        tabPhoneParams.topToTop = com.pelbero.obsbot.start2.R.id.phone_tab;
                        tabPhoneParams.bottomToBottom = com.pelbero.obsbot.start2.R.id.phone_tab;
                        tabPhoneParams.verticalBias = 0.35f;
                        deviceViewHolder.getFragmentDeviceViewpagerMainBinding().phoneTv.setLayoutParams(tabPhoneParams);
                        deviceViewHolder.getFragmentDeviceViewpagerMainBinding().phoneTv.setTextSize(TypedValue.COMPLEX_UNIT_PT, 14);


                        // Removing both tabs and re-adding them at indexes 0 and 1 moves them
                        // behind every other child and sets their order. By default the child at
                        // index 1 is drawn after, and so over, the one at index 0.
                        ConstraintLayout rootView = (ConstraintLayout) deviceViewHolder.getFragmentDeviceViewpagerMainBinding().phoneTab.getParent();
                        rootView.removeView(deviceViewHolder.getFragmentDeviceViewpagerMainBinding().phoneTab);
                        rootView.removeView(deviceViewHolder.getFragmentDeviceViewpagerMainBinding().wifiTab);
                        rootView.addView(deviceViewHolder.getFragmentDeviceViewpagerMainBinding().wifiTab, 0);
                        rootView.addView(deviceViewHolder.getFragmentDeviceViewpagerMainBinding().phoneTab, 1);

                        // The unselected tab is taller (53 dp) and offset 9 dp downwards, and the
                        // two tabs take 50.7% and 56.6% of the parent width. The phone-tab branch
                        // below swaps these roles with its own percentages.
                        ConstraintLayout.LayoutParams phoneTableParams = (ConstraintLayout.LayoutParams) deviceViewHolder.getFragmentDeviceViewpagerMainBinding().phoneTab.getLayoutParams();
                        phoneTableParams.height = ScreenAdapter.dpToPx(53f, holder.itemView.getContext());
                        phoneTableParams.width = 0;
                        phoneTableParams.matchConstraintPercentWidth = 0.507F;
                        phoneTableParams.topMargin = ScreenAdapter.dpToPx(9f, holder.itemView.getContext());
                        deviceViewHolder.getFragmentDeviceViewpagerMainBinding().phoneTab.setLayoutParams(phoneTableParams);
                        ConstraintLayout.LayoutParams wifiTableParams = (ConstraintLayout.LayoutParams) deviceViewHolder.getFragmentDeviceViewpagerMainBinding().wifiTab.getLayoutParams();
                        wifiTableParams.height = ScreenAdapter.dpToPx(50f, holder.itemView.getContext());
                        wifiTableParams.width = 0;
                        wifiTableParams.matchConstraintPercentWidth = 0.566F;
                        wifiTableParams.topMargin = 0;
                        deviceViewHolder.getFragmentDeviceViewpagerMainBinding().wifiTab.setLayoutParams(wifiTableParams);
                    } else {
                        // Phone tab: the status line shows the wired label for PoE and AP mode
                        // otherwise, and the tab backgrounds and text colours are the reverse of
                        // the Wi-Fi case.
                        if (bean.isPoeConnect()) {
                            deviceViewHolder.getFragmentDeviceViewpagerMainBinding().connectStateTv.setText(R.string.about_device_wired_rtsp_address);
                            changeDrawable(deviceViewHolder.getFragmentDeviceViewpagerMainBinding().connectStateTv, com.pelbero.obsbot.start2.R.mipmap.ethernet);
                        } else {
                            changeDrawable(deviceViewHolder.getFragmentDeviceViewpagerMainBinding().connectStateTv, com.pelbero.obsbot.start2.R.drawable.icon_cellular_n);
                            deviceViewHolder.getFragmentDeviceViewpagerMainBinding().connectStateTv.setText(R.string.fragment_device_ap_mode);
                        }
                        deviceViewHolder.getFragmentDeviceViewpagerMainBinding().wifiTab.setBackgroundResource(com.pelbero.obsbot.start2.R.mipmap.wifi_tab_normal);
                        deviceViewHolder.getFragmentDeviceViewpagerMainBinding().phoneTab.setBackgroundResource(com.pelbero.obsbot.start2.R.mipmap.phone_tab_select);
                        deviceViewHolder.getFragmentDeviceViewpagerMainBinding().wifiTv.setTextColor(deviceViewHolder.getColor(R.color.fragment_device_normal));
                        deviceViewHolder.getFragmentDeviceViewpagerMainBinding().phoneTv.setTextColor(deviceViewHolder.getColor(R.color.fragment_device_select));

                        if (deviceViewHolder.getFragmentDeviceViewpagerMainBinding().modifyConnectTv.getVisibility() == View.VISIBLE || bean.isPoeConnect() || (bean.getBluetoothDevice() == null && bean.isInSameRouter())) {
                            deviceViewHolder.getFragmentDeviceViewpagerMainBinding().changeBg.setBackgroundResource(com.pelbero.obsbot.start2.R.drawable.fragment_select_type_normal);
                            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) deviceViewHolder.getFragmentDeviceViewpagerMainBinding().changeBg.getLayoutParams();
                            if (layoutParams.topMargin != 0) {
                                layoutParams.topMargin = ScreenAdapter.dpToPx(0f, holder.itemView.getContext());
                                deviceViewHolder.getFragmentDeviceViewpagerMainBinding().changeBg.setLayoutParams(layoutParams);
                            }
                        } else {
                            deviceViewHolder.getFragmentDeviceViewpagerMainBinding().changeBg.setBackgroundResource(com.pelbero.obsbot.start2.R.drawable.fragment_device_vp_select_bg);
                        }
                        // Unlike the Wi-Fi tab, the same-router case checks STA mode rather than
                        // modify-connect. A non-STA device offers entering the camera, and a STA
                        // device gets the connect pattern with the cellular abbreviation.
                        if (bean.isPoeConnect()) {
                            deviceViewHolder.getFragmentDeviceViewpagerMainBinding().connectBtn.setText(R.string.fragment_change_modify_enter_camera);
                        } else if (bean.isInSameRouter()) {
                            if (!bean.isStaMode()) {
                                deviceViewHolder.getFragmentDeviceViewpagerMainBinding().connectBtn.setText(R.string.fragment_change_modify_enter_camera);
                            } else {
                                deviceViewHolder.getFragmentDeviceViewpagerMainBinding().connectBtn.setText(String.format(Locale.getDefault(), deviceViewHolder.getString(R.string.fragment_device_connect), deviceViewHolder.getString(R.string.cellular_data_abbr)));
                            }
                        } else {
                            deviceViewHolder.getFragmentDeviceViewpagerMainBinding().connectBtn.setText(String.format(Locale.getDefault(), deviceViewHolder.getString(R.string.fragment_device_connect), deviceViewHolder.getString(R.string.cellular_data_abbr)));
                        }
                        deviceViewHolder.getFragmentDeviceViewpagerMainBinding().tabWifiIndicator.setVisibility(View.GONE);
                        if (bean.isSleep() || bean.isAppConnectState() || bean.getBluetoothDevice() == null) {
                            deviceViewHolder.getFragmentDeviceViewpagerMainBinding().phoneWifiIndicator.setVisibility(View.GONE);
                        } else {
                            deviceViewHolder.getFragmentDeviceViewpagerMainBinding().phoneWifiIndicator.setVisibility(View.VISIBLE);
                        }
                        ConstraintLayout.LayoutParams tabWifiParams = (ConstraintLayout.LayoutParams) deviceViewHolder.getFragmentDeviceViewpagerMainBinding().wifiTv.getLayoutParams();
                        tabWifiParams.topToTop = com.pelbero.obsbot.start2.R.id.wifi_tab;
                        tabWifiParams.bottomToBottom = com.pelbero.obsbot.start2.R.id.wifi_tab;
                        tabWifiParams.verticalBias = 0.35f;
                        deviceViewHolder.getFragmentDeviceViewpagerMainBinding().wifiTv.setLayoutParams(tabWifiParams);
                        deviceViewHolder.getFragmentDeviceViewpagerMainBinding().wifiTv.setTextSize(TypedValue.COMPLEX_UNIT_PT, 14);
                        ConstraintLayout.LayoutParams tabPhoneParams = (ConstraintLayout.LayoutParams) deviceViewHolder.getFragmentDeviceViewpagerMainBinding().phoneTv.getLayoutParams();
                        tabPhoneParams.topToTop = com.pelbero.obsbot.start2.R.id.phone_tab;
                        tabPhoneParams.bottomToBottom = com.pelbero.obsbot.start2.R.id.phone_tab;
                        tabPhoneParams.verticalBias = 0.5f;
                        deviceViewHolder.getFragmentDeviceViewpagerMainBinding().phoneTv.setLayoutParams(tabPhoneParams);
                        deviceViewHolder.getFragmentDeviceViewpagerMainBinding().phoneTv.setTextSize(TypedValue.COMPLEX_UNIT_PT, 15);


                        // Puts phoneTab at index 0 and wifiTab at index 1, the reverse of the
                        // Wi-Fi tab order, so their drawing order is swapped as well.
                        ConstraintLayout rootView = (ConstraintLayout) deviceViewHolder.getFragmentDeviceViewpagerMainBinding().phoneTab.getParent();
                        rootView.removeView(deviceViewHolder.getFragmentDeviceViewpagerMainBinding().phoneTab);
                        rootView.removeView(deviceViewHolder.getFragmentDeviceViewpagerMainBinding().wifiTab);
                        rootView.addView(deviceViewHolder.getFragmentDeviceViewpagerMainBinding().phoneTab, 0);
                        rootView.addView(deviceViewHolder.getFragmentDeviceViewpagerMainBinding().wifiTab, 1);
                        ConstraintLayout.LayoutParams phoneTableParams = (ConstraintLayout.LayoutParams) deviceViewHolder.getFragmentDeviceViewpagerMainBinding().phoneTab.getLayoutParams();
                        phoneTableParams.height = ScreenAdapter.dpToPx(50f, holder.itemView.getContext());
                        phoneTableParams.topMargin = 0;
                        phoneTableParams.width = 0;
                        phoneTableParams.matchConstraintPercentWidth = 0.561F;
                        deviceViewHolder.getFragmentDeviceViewpagerMainBinding().phoneTab.setLayoutParams(phoneTableParams);
                        ConstraintLayout.LayoutParams wifiTableParams = (ConstraintLayout.LayoutParams) deviceViewHolder.getFragmentDeviceViewpagerMainBinding().wifiTab.getLayoutParams();
                        wifiTableParams.height = ScreenAdapter.dpToPx(53f, holder.itemView.getContext());
                        wifiTableParams.topMargin = ScreenAdapter.dpToPx(9f, holder.itemView.getContext());
                        wifiTableParams.width = 0;
                        wifiTableParams.matchConstraintPercentWidth = 0.515F;
                        deviceViewHolder.getFragmentDeviceViewpagerMainBinding().wifiTab.setLayoutParams(wifiTableParams);
                    }
                }
            }

            @Override
            public DiffUtil.Callback createDiffCallBack(List<ScanBluetoothBean> oldList, List<ScanBluetoothBean> newList) {
                return null;
            }

            // Each holder gets this presenter as its IDeviceTabContract. Without it, every click
            // listener in DeviceViewHolder does nothing.
            @Override
            public BaseHolder<ScanBluetoothBean> createViewHolder(ViewGroup viewGroup, int type, int layoutId) {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
                DeviceViewHolder<ScanBluetoothBean> deviceViewHolder = new DeviceViewHolder<>(view);
                deviceViewHolder.setDeviceTabContract(ChangeConnectPresenter.this);
                return deviceViewHolder;
            }
        };
        return baseAdapter;
    }

    /**
     * Swaps the left compound drawable of a status TextView but keeps the old drawable's bounds,
     * so a new icon takes the 17 dp square set in the holder constructor. If the view has no left
     * drawable, or the resource cannot be loaded, the text view is left unchanged.
     */
    private void changeDrawable(TextView textView, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(textView.getContext(), drawableId);
        Drawable[] drawables = textView.getCompoundDrawables();
        if (drawables != null && drawables.length > 0 && drawable != null) {
            Drawable lastDrawable = drawables[0];
            if (lastDrawable != null) {
                Rect rect = lastDrawable.getBounds();
                drawable.setBounds(rect);
                textView.setCompoundDrawables(drawable, null, null, null);
            }
        }
    }

    /**
     * Only the tab id reaches the view; the bean is not used here. The holder updates the bean's
     * connect type itself after this call returns.
     */
    @Override
    public void tabChange(int checkId, ScanBluetoothBean bean) {
        getMvpView().changeTab(checkId);
    }

    /**
     * Sleeping goes through a confirmation popup first; the Bluetooth work happens in
     * executeSleepAction.
     */
    @Override
    public void sleepDevice(ScanBluetoothBean bean) {
        showSleepConfirm(bean);
    }

    /**
     * Wakes a sleeping camera over Bluetooth. With an existing link the command goes out at once;
     * otherwise the popup appears, a 50000 ms sleep/wake timeout is armed, and the command is sent
     * from registerBleNotify once the link is ready. A bean without a BluetoothDevice does
     * nothing.
     */
    @Override
    public void wakeupDevice(ScanBluetoothBean bean) {
        ChangeConnectFragment fragment = (ChangeConnectFragment) getMvpView();
        if (fragment == null) {
            showToast(R.string.fragment_connect_ap_failed);
            return;
        }
        if (!BluetoothConnectManager.obtain().isBluetoothEnable()) {
            ToastUtils.show(R.string.open_blue);
            return;
        }
        BluetoothDevice bluetoothDevice = bean.getBluetoothDevice();
        if (bluetoothDevice != null) {
            if (BluetoothConnectManager.obtain().isBlueConnect(bluetoothDevice)) {
                sendWakeUpCommand();
            } else {
                if (modifyDeviceModePopupWindow == null) {
                    modifyDeviceModePopupWindow = new ModifyDeviceModePopupWindow(fragment.requireActivity());
                }
                modifyDeviceModePopupWindow.changeShowStepContent(fragment.getString(R.string.camera_turn_on_doing));
                modifyDeviceModePopupWindow.showPopupWindow(fragment.getView());
                sendSleepOrWakeupOutTime(50000);
                // A failed connectState ends the attempt with a toast. registerBleNotify sends the
                // wake command once notifications are registered.
                sleepOrWakeUpListener = new IModifyModeListener() {
                    @Override
                    public void connectState(boolean isSuccess) {
                        if (!isSuccess) {
                            sleepOrWakeupFailed(true);
                        }
                    }

                    @Override
                    public void registerBleNotify(boolean connectSuccess) {
                        sendWakeUpCommand();
                    }
                };
                BluetoothConnectManager.obtain().addIModifyModeListener(sleepOrWakeUpListener);
                BluetoothConnectManager.obtain().connectBleDevice(bluetoothDevice);
            }
        }
    }

    /**
     * Forwards to the view. The holder has already set the bean's modify-connect flag to true
     * before calling this.
     */
    @Override
    public void modifyConnectType(ScanBluetoothBean bean) {
        getMvpView().modifyConnectType(bean);
    }

    /**
     * Holds the view binding for one card and wires its clicks to the presenter contract. It also
     * applies fonts and a 17 dp default status icon that changeDrawable later relies on for its
     * bounds.
     */
    public static class DeviceViewHolder<T extends ScanBluetoothBean> extends BaseHolder<T> {

        private final FragmentDeviceViewpagerMainBinding fragmentDeviceViewpagerMainBinding;
        private IDeviceTabContract iDeviceTabContract;

        public DeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            fragmentDeviceViewpagerMainBinding = FragmentDeviceViewpagerMainBinding.bind(itemView);
            TypefaceUtils.applyMediumFont(itemView.getContext(), fragmentDeviceViewpagerMainBinding.phoneTv,
                    fragmentDeviceViewpagerMainBinding.connectBtn, fragmentDeviceViewpagerMainBinding.modifyConnectTv);
            TypefaceUtils.applyRegularFont(itemView.getContext(), fragmentDeviceViewpagerMainBinding.connectStateTv,
                    fragmentDeviceViewpagerMainBinding.robberTv, fragmentDeviceViewpagerMainBinding.robberTipTv);
            TypefaceUtils.applyLatinMedium(itemView.getContext(), fragmentDeviceViewpagerMainBinding.wifiTv,
                    fragmentDeviceViewpagerMainBinding.batteryTv, fragmentDeviceViewpagerMainBinding.deviceTv);
            Drawable drawable = ContextCompat.getDrawable(itemView.getContext(), com.pelbero.obsbot.start2.R.drawable.icon_wifi_default);
            if (drawable == null) {
                return;
            }
            drawable.setBounds(0, 0,
                    ScreenAdapter.dpToPx(17f, itemView.getContext()),
                    ScreenAdapter.dpToPx(17f, itemView.getContext()));
            fragmentDeviceViewpagerMainBinding.connectStateTv.setCompoundDrawables(drawable, null, null, null);

            // Each listener reads the bean field inherited from BaseHolder at click time, so it
            // acts on whichever bean the recycled holder currently shows.
            fragmentDeviceViewpagerMainBinding.modifyConnectTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iDeviceTabContract != null) {
                        bean.setModifyConnect(true);
                        iDeviceTabContract.modifyConnectType(bean);
                    }
                }
            });

            // Calls tabChange before storing the new type in the bean, so the view is told of the
            // switch while the bean still holds the old type.
            fragmentDeviceViewpagerMainBinding.wifiTab.setOnClickListener(v -> {
                if (iDeviceTabContract != null) {
                    iDeviceTabContract.tabChange(0, bean);
                    bean.setDeviceConnectType(0);
                }
            });

            fragmentDeviceViewpagerMainBinding.phoneTab.setOnClickListener((v) -> {
                if (iDeviceTabContract != null) {
                    iDeviceTabContract.tabChange(1, bean);
                    bean.setDeviceConnectType(1);
                }
            });

            // Passes -1 instead of the tab type when the phone can reach the camera directly. For
            // example, same router and not in modify-connect mode gives -1, while modify-connect
            // on the phone tab gives 1.
            fragmentDeviceViewpagerMainBinding.connectBtn.setOnClickListener((v) -> {
                if (iDeviceTabContract != null) {
                    boolean isSameRouter = !bean.isModifyConnect() && bean.isInSameRouter();
                    iDeviceTabContract.connect(isSameRouter ? -1 : bean.getDeviceConnectType(), bean);
                }
            });

            // Also ignores taps while the app connection flag is set, matching the disabled state
            // chosen in convert.
            fragmentDeviceViewpagerMainBinding.sleepIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iDeviceTabContract != null && !bean.isAppConnectState()) {
                        iDeviceTabContract.sleepDevice(bean);
                    }
                }
            });

            fragmentDeviceViewpagerMainBinding.wakeUpIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iDeviceTabContract != null) {
                        iDeviceTabContract.wakeupDevice(bean);
                    }
                }
            });
            fragmentDeviceViewpagerMainBinding.batteryIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iDeviceTabContract != null) {
                        iDeviceTabContract.showBatteryProtectHint(bean);
                    }
                }
            });
            fragmentDeviceViewpagerMainBinding.protectIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iDeviceTabContract != null) {
                        iDeviceTabContract.showBatteryProtectHint(bean);
                    }
                }
            });
            // Filling and stroking the glyphs with a 0.9 px stroke makes the phone label look
            // heavier than its medium font alone.
            fragmentDeviceViewpagerMainBinding.phoneTv.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
            fragmentDeviceViewpagerMainBinding.phoneTv.getPaint().setStrokeWidth(0.9f);
        }


        public void setDeviceTabContract(IDeviceTabContract iDeviceTabContract) {
            this.iDeviceTabContract = iDeviceTabContract;
        }

        public int getColor(int id) {
            return ContextCompat.getColor(itemView.getContext(), id);
        }

        public String getString(int stringId) {
            return itemView.getContext().getResources().getString(stringId);
        }

        public FragmentDeviceViewpagerMainBinding getFragmentDeviceViewpagerMainBinding() {
            return fragmentDeviceViewpagerMainBinding;
        }
    }

    private void showToast(int resId) {
        ToastUtils.show(resId);
    }


    /**
     * 手机蓝牙链接状态 判断当前蓝牙是否链接 ，如果没有进行蓝牙链接 连接成功则进行指令发送
     */
    @Override
    public void connectBluetoothSendCommand(ScanBluetoothBean scanBluetoothBean) {
        // Starts the Bluetooth half of the connect flow and arms the 50000 ms timeout before
        // anything else. That length later tells outTimeQueryRunnable not to open the Wi-Fi
        // settings page. Location is started even when the bean has no BluetoothDevice, in which
        // case nothing else happens.
        ChangeConnectFragment fragment = (ChangeConnectFragment) getMvpView();
        if (fragment == null) {
            showToast(R.string.fragment_connect_ap_failed);
            return;
        }
        if (!BluetoothConnectManager.obtain().isBluetoothEnable()) {
            ToastUtils.show(R.string.open_blue);
            return;
        }
        LocationWork.startLocation(AppContext.getContext());
        BluetoothDevice bluetoothDevice = scanBluetoothBean.getBluetoothDevice();
        if (bluetoothDevice != null) {
            sendOutTimeTask(50000);
            if (modifyDeviceModePopupWindow == null) {
                modifyDeviceModePopupWindow = new ModifyDeviceModePopupWindow(fragment.requireActivity());
            }
            if (BluetoothConnectManager.obtain().isBlueConnect(bluetoothDevice)) {
                sendModifyApCommand(fragment);
            } else {
                if (modifyDeviceModePopupWindow == null) {
                    modifyDeviceModePopupWindow = new ModifyDeviceModePopupWindow(fragment.requireActivity());
                }
                modifyDeviceModePopupWindow.changeShowStepContent(fragment.getString(R.string.fragment_ble_connect_loading));
                modifyDeviceModePopupWindow.showPopupWindow(fragment.getView());

                // Connection failure or failed notify registration both end the flow through
                // switchModeFailed. Only successful notify registration moves on to the Wi-Fi mode
                // query.
                mModifyModeListener = new IModifyModeListener() {
                    @Override
                    public void connectState(boolean isSuccess) {
                        if (!isSuccess) {
                            switchModeFailed(true);
                            Logger.d("connectState errod");
                        }
                    }

                    @Override
                    public void registerBleNotify(boolean connectSuccess) {
                        if (connectSuccess) {
                            sendModifyApCommand(fragment);
                        } else {
                            switchModeFailed(true);
                            Logger.d("registerBleNotify errod");
                        }
                    }
                };
                BluetoothConnectManager.obtain().addIModifyModeListener(mModifyModeListener);
                BluetoothConnectManager.obtain().connectBleDevice(bluetoothDevice);
                Logger.d("device fragment Connect presenter blue connect");
            }
        }
    }

    private void sendModifyApCommand(ChangeConnectFragment fragment) {
        //链接之后就不需要进行监听
        removeModifyModeListener();
        // Queries the camera's Wi-Fi mode over Bluetooth. When getDeviceWifiMode returns 1, the
        // country code is sent and then a mode write with byte 2. For any other mode, the hotspot
        // details are read and the phone joins that hotspot.
        SendCommandManager.obtain().getCameraSender().getWiFiModeByBluetooth(isSuccess -> {
            if (isSuccess) {
                if (CameraStatusManager.obtain().getDeviceWifiMode() == 1) {
                    // Popup updates are skipped once the fragment is detached, but the command
                    // chain still runs.
                    if (fragment.isAdded()) {
                        modifyDeviceModePopupWindow.changeShowStepContent(fragment.getString(R.string.fragment_switch_ap_mode_loading));
                        modifyDeviceModePopupWindow.showPopupWindow(fragment.getView());
                    }
                    //发送country
                    String country = AppConfig2.countryCode;
                    Logger.d("localeList size system country=" + country);
                    // The country code is sent as exactly 4 bytes, truncated or zero-padded. For
                    // example, "US" becomes the bytes for U and S followed by two zero bytes.
                    byte[] data = new byte[4];
                    byte[] btsBytes = country.getBytes(StandardCharsets.UTF_8);
                    System.arraycopy(btsBytes, 0, data, 0, Math.min(btsBytes.length, 4));
                    SendCommandManager.obtain().getCameraSender().setCountryByBluetooth(data, new IDefaultCommandContract() {
                        @Override
                        public void commandStatus(boolean isSuccess) {
                            // The mode write is issued whatever the country command reported. Only
                            // a failed mode write ends the flow here. On success the popup stays
                            // up and the pending timeout keeps running until something else moves
                            // the flow on or it fires.
                            SendCommandManager.obtain().getCameraSender().setWiFiModeByBluetooth((byte) 2, isSuccess2 -> {
                                if (!isSuccess2) {
                                    switchModeFailed(true);
                                    Logger.d("setcountry error  errod");
                                }
                            });
                        }
                    });
                } else {
                    if (fragment.isAdded()) {
                        modifyDeviceModePopupWindow.changeShowStepContent(fragment.getString(R.string.fragment_connect_device_loading));
                        modifyDeviceModePopupWindow.showPopupWindow(fragment.getView());
                    }
                    //获取热点信息

                    WifiConnectCameraManager.INSTANCE.getApStateByBluetooth(isSuccess1 -> {
                        // Uses the ApNotifyEventBean cached in CameraStatusManager. If that bean
                        // is null nothing more happens, and the pending timeout eventually fails
                        // the flow.
                        if (isSuccess1) {
                            ApNotifyEventBean apNotifyEventBean = CameraStatusManager.obtain().getApNotifyEventBean();
                            if (apNotifyEventBean != null) {
                                phoneConnectWiFi(AppContext.getContext(), apNotifyEventBean.getSsidName(), apNotifyEventBean.getPassword(),
                                        apNotifyEventBean.getbSsid(), apNotifyEventBean.getDeviceIP(), true);
                            }
                        } else {
                            switchModeFailed(true);
                            Logger.d("getApStateByBluetooth error  errod");
                        }
                    });
                }
            } else {
                switchModeFailed(true);
                Logger.d("getwifimode  errod");
            }
        });
    }

    /**
     * The field keeps its value after removal, so a later call removes the same listener again.
     */
    private void removeModifyModeListener() {
        if (mModifyModeListener != null) {
            BluetoothConnectManager.obtain().removeIModifyModeListener(mModifyModeListener);
        }
    }

    @Override
    public void hideShowLoading() {
        if (modifyDeviceModePopupWindow != null && modifyDeviceModePopupWindow.isShown()) {
            modifyDeviceModePopupWindow.onDismiss();
        }
    }

    /**
     * This cached bean is what dispatchConnectState updates and passes back to the view.
     */
    @Override
    public void setConnectScanBluetoothBean(ScanBluetoothBean scanBluetoothBean) {
        this.cacheScanBluetoothBean = scanBluetoothBean;
    }

    @Override
    public void dispatchConnectState(ApNotifyEventBean apNotifyEventBean) {
        Logger.d("ChangeConnectPresenter change fragment state =" + apNotifyEventBean.getState() + "--");
        if (modifyDeviceModePopupWindow != null && modifyDeviceModePopupWindow.isShown() && cacheScanBluetoothBean != null && apNotifyEventBean.getState() == 3) {
            Context context = AppContext.getContext();
            modifyDeviceModePopupWindow.changeShowStepContent(context.getString(R.string.fragment_connect_device_loading));
            if (getMvpView() != null) {
                cacheScanBluetoothBean.setStaMode(false);
                cacheScanBluetoothBean.setDeviceConnectNetworkName(null);
                cacheScanBluetoothBean.setTargetSsid(null);
                cacheScanBluetoothBean.setDeviceIp(apNotifyEventBean.getDeviceIP());
                cacheScanBluetoothBean.setApPassword(apNotifyEventBean.getPassword());
                getMvpView().updateCardInfo(cacheScanBluetoothBean);
            }
            Logger.d(apNotifyEventBean.getSsidName() + "---");
            phoneConnectWiFi(context, apNotifyEventBean.getSsidName(), apNotifyEventBean.getPassword(), apNotifyEventBean.getbSsid(), apNotifyEventBean.getDeviceIP(), true);
        }
    }


    @Override
    public void phoneConnectWiFi(Context context, String ssid, String password, String bssid, String deviceIp, boolean isWPA) {
        Logger.d(ssid + "--" + bssid);
        removeOutTimeTask();
        realConnect(context, ssid, password, bssid, deviceIp);
    }


    /**
     * Last stage: once the phone is on the camera's network, it replaces any timeout with 35000
     * ms, shows the video-loading step and makes host the global target. It then binds the process
     * to Wi-Fi and starts the inherited resource timer with the given duration and tick interval.
     * Returns quietly if the view is gone.
     */
    public void connectDeviceDirect(String host, long time, long countDownIntervalTime) {
        ChangeConnectFragment fragment = (ChangeConnectFragment) getMvpView();
        if (fragment == null) {
            return;
        }
        removeOutTimeTask();
        sendOutTimeTask(35000);
        if (modifyDeviceModePopupWindow == null) {
            modifyDeviceModePopupWindow = new ModifyDeviceModePopupWindow(fragment.getActivity());
        }
        modifyDeviceModePopupWindow.changeShowStepContent(fragment.getString(R.string.fragment_connect_load_video));
        modifyDeviceModePopupWindow.showPopupWindow(fragment.getView());
        // Cancels any earlier resource timer so only one load attempt polls at a time.
        if (loadResourceTimer != null) {
            loadResourceTimer.cancel();
        }
        Logger.d(TAG + " ping ssid =" + DeviceInfo.getNetworkName(AppContext.getContext()) + "-device network name-");
        Logger.d(TAG + " device host  ip ||||||e=" + host);
        Logger.d(TAG + " device phone  ip ||||||e=" + DeviceInfo.getWifiIpString(AppContext.getContext()));
        Logger.d(TAG + " device phone  millisInFuture=" + time);
        Logger.d(TAG + " device phone  countDownInterval=" + countDownIntervalTime);
        AppConfig2.host = host;
        AppConfig2.updateHost(host);
        Logger.d("chanHost ChangeConnectPresenter=");
        DeviceEventManager.INSTANCE.adapterNet(ChangeConnectPresenter.class.getSimpleName() + "#BindWiFiBandHelper.bindWifi()  请求绑定绑定网络");
        BindWiFiBandHelper.bindWifi(AppContext.getContext(), null, 3000, true);
        DeviceEventManager.INSTANCE.adapterNet(ChangeConnectPresenter.class.getSimpleName() + "#createResourceTimer()  请求绑定绑定网络" +
                "  millisInFuture=" + time +
                "   countDownInterval=" + countDownIntervalTime
        );
        createResourceTimer(host, time, countDownIntervalTime);
    }


    /**
     * The 72000 ms timeout is armed before the SSID and password check, and switchModeFailed
     * cancels it again on the empty-input path. Any other outcome is left to the WiFiConnect
     * listener or that timeout.
     */
    private void realConnect(Context context, String ssid, String password, String bid, String deviceIp) {
        Logger.d("showConnectWiFiWindow changeFragment" + ssid + "--" + bid);
        sendOutTimeTask(72000);
        if (TextUtils.isEmpty(ssid) || TextUtils.isEmpty(password)) {
            switchModeFailed(true);
            Logger.d("null  ssid or null password" + ssid + "--" + bid);
            return;
        }
        startPhoneConnectWifi(context, ssid, password, bid, deviceIp);
    }

    /**
     * Configures the shared WiFiConnect instance and replaces its listener, so only the latest
     * attempt gets callbacks. On success it goes to connectDeviceDirect with 30000 and 1500.
     */
    private void startPhoneConnectWifi(Context context, String ssid, String password, String bssid, String deviceIp) {
        Logger.d("ChangeConnectPresenter wifi preset isHide =--");
        WiFiConnect wiFiConnect = WiFiConnect.obtain();
        wiFiConnect.setSsid(ssid);
        wiFiConnect.setPassword(password);
        wiFiConnect.setBssid(bssid);
        wiFiConnect.setSecurity(null);
        wiFiConnect.setHide(false);
        wiFiConnect.setInitErrorTime(35000);
        wiFiConnect.setConnectListener(new ConnectListener() {
            @Override
            public void success() {
                Logger.d("ChangeConnectPresenterconnect success");
                connectDeviceDirect(deviceIp, 30000, 1500);
            }

            @Override
            public void failed(int errorCode) {
                // Failures arriving after the timeout has fired are ignored, because
                // outTimeQueryRunnable has already torn the flow down.
                if (!isOutTime.get()) {
                    // A user cancel tears down silently, with no toast and no settings page.
                    // "Could not connect" runs the timeout handler at once; with currentOutTime at
                    // 72000, that handler opens the Wi-Fi settings page.
                    if (errorCode == WiFiConnectErrorCode.USER_CANCELLED) {
                        hideShowLoading();
                        removeModifyModeListener();
                        removeOutTimeTask();
                        BluetoothConnectManager.obtain().disConnectAllBleDevice();
                    } else if (errorCode == WiFiConnectErrorCode.COULD_NOT_CONNECT) {
                        wiFiConnect.release();
                        removeOutTimeTask();
                        outTimeQueryRunnable.run();
                    } else if (errorCode == WiFiConnectErrorCode.START_ERROR) {
                        wiFiConnect.release();
                        Logger.d("ChangeConnectPresenter WiFiConnect start error try again");
                        handleConnectError(ssid, deviceIp);
                    }
                }
            }
        });
        wiFiConnect.startConnect(AppContext.getContext());
    }

    private void handleConnectError(String ssid, String deviceIp) {
        // Drops any earlier check, then queues one with a send count of 1 and a 4000 delay on
        // CycleWorker.
        clearConnectErrorJob();
        (connectErrorJob = new CycleTask() {
            @Override
            public void run() {
                String name = DeviceInfo.getNetworkName(AppContext.getContext());
                Logger.d("ChangeConnectPresenter WiFiConnect phoneSsid=" + name);
                Logger.d("ChangeConnectPresenter WiFiConnect ssidName=" + ssid);
                // If the phone is already on the expected SSID, the device connection is started
                // on the main thread, since it shows the popup. If the SSID differs, nothing is
                // done and the remaining timeout decides the outcome.
                if (Objects.equals(ssid, name)) {
                    //链接成功了
                    MainThreadHandler.getInstance().post(() -> {
                        connectDevice(deviceIp, false, 20000, 1500);
                    });
                }
            }
        }).setSendCount(1);
        connectErrorJob.setDelayTime(4000);
        CycleWorker.getInstance().sendTask(connectErrorJob);
    }

    private void clearConnectErrorJob() {
        if (connectErrorJob != null) {
            CycleWorker.getInstance().removeTask(connectErrorJob);
            connectErrorJob = null;
        }
    }

    /**
     * True when there is no view or the view shows the BLE disconnect page. switchModeFailed uses
     * this to suppress its failure toast in those cases.
     */
    public boolean isBleRobber() {
        if (getMvpView() == null) {
            return true;
        }
        if (getMvpView().isShowBleDisPage()) {
            return true;
        }
        return false;
    }

    /**
     * Re-arms a single 15000 ms check; calling it again restarts the countdown rather than adding
     * a second one.
     */
    @Override
    public void sendRegisterRouterOutTimeCheck() {
        Logger.d(TAG + " sendRegisterRouterOutTimeCheck  = ");
        MainThreadHandler.getInstance().removeCallbacks(registerRouterOutCheck);
        MainThreadHandler.getInstance().postDelayed(registerRouterOutCheck, 15000);
    }

    @Override
    public void removeRegisterRouterOutTimeCheck() {
        Logger.d(TAG + " removeRegisterRouterOutTimeCheck  = ");
        MainThreadHandler.getInstance().removeCallbacks(registerRouterOutCheck);
    }

    /**
     * Only a non-STA device whose IP is on the phone's subnet, and whose original name
     * prefix-matches the phone's current SSID, is opened directly with 3000 and 1500. Every other
     * case, including any STA device, takes the Bluetooth mode-switch path.
     */
    @Override
    public void switch2ApMode(ScanBluetoothBean bean) {
        if (!bean.isStaMode()) {
            boolean isInSameRouter = StringUtils.isInSameRouter(bean.getDeviceIp(), DeviceInfo.getWifiIpString(AppContext.getContext()));
            boolean isPrefixMatch = StringUtils.isPrefixMatch(bean.getDeviceOriginName(), DeviceInfo.getNetworkName(AppContext.getContext()), bean.isCompleteSsid());
            Logger.d(TAG + " -phoneIP-" + DeviceInfo.getWifiIpString(AppContext.getContext()));
            Logger.d(TAG + " -getDeviceIp-" + bean.getDeviceIp());
            if (isInSameRouter && isPrefixMatch) {
                connectDevice(bean.getDeviceIp(), bean.isStaMode(), 3000, 1500);
            } else {
                connectBluetoothSendCommand(bean);
            }
        } else {
            connectBluetoothSendCommand(bean);
        }
    }

    @Override
    public void connect(int connectType, ScanBluetoothBean bean) {
        getMvpView().connect(connectType, bean);

    }

    /**
     * The isStaMode argument does not affect the result; the IP and timing go straight to
     * connectDeviceDirect.
     */
    @Override
    public void connectDevice(String ip, boolean isStaMode, long timeOut, long interval) {
        connectDeviceDirect(ip, timeOut, interval);

    }

    /**
     * Shared failure path once the armed timeout elapses. It hides the popup, stops the resource
     * timer, tears down Bluetooth without a toast and marks isOutTime. It also drops the Wi-Fi
     * listener and error job, so late callbacks are ignored.
     */
    private final Runnable outTimeQueryRunnable = () -> {
        Logger.d("outTimeQueryRunnable outTimeQueryRunnable changeFragment");
        hideShowLoading();
        AsyncCountDownTimer countDownTimer = loadResourceTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        switchModeFailed(false);
        isOutTime.getAndSet(true);
        // The settings page opens for every timeout length except 50000. A Bluetooth-stage timeout
        // from connectBluetoothSendCommand skips it, while 72000 from realConnect or 35000 from
        // connectDeviceDirect opens it.
        int currentOutTime = this.currentOutTime;
        if (getMvpView() != null && currentOutTime != 50000) {
            getMvpView().showGoWifiSettingPage();
        }
        clearWifiConnectCallBack();
        clearConnectErrorJob();
    };

    /**
     * Nulls the shared WiFiConnect listener so callbacks from an abandoned attempt no longer reach
     * this presenter.
     */
    private void clearWifiConnectCallBack() {
        WiFiConnect wiFiConnect = WiFiConnect.obtain();
        wiFiConnect.setConnectListener(null);
    }

    /**
     * Length of the most recently armed timeout, read by outTimeQueryRunnable to choose whether to
     * open the settings page.
     */
    private int currentOutTime;

    /**
     * Common teardown for the connect flow: it hides the popup, drops the mode listener, cancels
     * the timeout and disconnects every BLE device. The toast appears only when requested and
     * isBleRobber is false.
     */
    public void switchModeFailed(boolean isShowToast) {
        if (isShowToast && !isBleRobber()) {
            showToast(R.string.fragment_connect_ap_failed);
        }
        hideShowLoading();
        removeModifyModeListener();
        removeOutTimeTask();
        BluetoothConnectManager.obtain().disConnectAllBleDevice();
    }

    /**
     * Keeps a single pending timeout: posting again replaces the previous one. It also clears
     * isOutTime so the new attempt's Wi-Fi failures are handled again.
     */
    private void sendOutTimeTask(int time) {
        currentOutTime = time;
        MainThreadHandler.getInstance().removeCallbacks(outTimeQueryRunnable);
        MainThreadHandler.getInstance().postDelayed(outTimeQueryRunnable, time);
        Logger.d("ChangeConnectPresenter device fragment sendOutTimeTask =" + time);
        isOutTime.getAndSet(false);
    }

    /**
     * Removes only the connect timeout; the router check and the sleep/wake timeout have their own
     * removal methods.
     */
    @Override
    public void removeOutTimeTask() {
        MainThreadHandler.getInstance().removeCallbacks(outTimeQueryRunnable);
    }

    @Override
    public void removeListener() {
        removeOutTimeTask();
    }

    /**
     * Cancels every pending job this presenter owns, including the router check, the sleep/wake
     * timeout and the delayed SSID check, which onStop leaves running.
     */
    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        removeOutTimeTask();
        removeRegisterRouterOutTimeCheck();
        removeSleepOrWakeupOutTime();
        clearConnectErrorJob();
        clearWifiConnectCallBack();
        if (loadResourceTimer != null) {
            loadResourceTimer.cancel();
        }
        DefaultLifecycleObserver.super.onDestroy(owner);
    }

    /**
     * On stop, the connect timeout and resource timer are cancelled, the popup is hidden and the
     * Wi-Fi listener is dropped. A connect attempt therefore does not finish while the screen is
     * hidden.
     */
    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
        removeOutTimeTask();
        if (loadResourceTimer != null) {
            loadResourceTimer.cancel();
        }
        hideShowLoading();
        WiFiConnect wiFiConnect = WiFiConnect.obtain();
        wiFiConnect.setConnectListener(null);
    }

    /**
     * Does nothing when the view is gone. Cancelling the dialog has no effect, and confirming
     * starts executeSleepAction with the same bean.
     */
    private void showSleepConfirm(ScanBluetoothBean bean) {
        ChangeConnectFragment fragment = (ChangeConnectFragment) getMvpView();
        if (fragment == null) {
            return;
        }
        DefaultPopWindow defaultPopWindow = new DefaultPopWindow(fragment.requireActivity());
        defaultPopWindow.setListener(new DefaultPopWindow.ActionListener() {
            @Override
            public void cancel() {

            }

            @Override
            public void confirm() {
                executeSleepAction(bean);
            }
        });
        defaultPopWindow.showWithButtons(0, R.string.device_sleep_confirm, R.string.common_confirm, R.string.common_cancel, null);

    }

    /**
     * Mirrors wakeupDevice with the sleep command and the turning-off step text. It shares
     * sleepOrWakeUpListener and the 50000 ms sleep/wake timeout.
     */
    private void executeSleepAction(ScanBluetoothBean scanBluetoothBean) {
        ChangeConnectFragment fragment = (ChangeConnectFragment) getMvpView();
        if (fragment == null) {
            showToast(R.string.fragment_connect_ap_failed);
            return;
        }
        if (!BluetoothConnectManager.obtain().isBluetoothEnable()) {
            ToastUtils.show(R.string.open_blue);
            return;
        }
        BluetoothDevice bluetoothDevice = scanBluetoothBean.getBluetoothDevice();
        if (bluetoothDevice != null) {
            if (BluetoothConnectManager.obtain().isBlueConnect(bluetoothDevice)) {
                sendSleepCommand();
            } else {
                if (modifyDeviceModePopupWindow == null) {
                    modifyDeviceModePopupWindow = new ModifyDeviceModePopupWindow(fragment.requireActivity());
                }
                modifyDeviceModePopupWindow.changeShowStepContent(fragment.getString(R.string.camera_turn_off_doing));
                modifyDeviceModePopupWindow.showPopupWindow(fragment.getView());
                sendSleepOrWakeupOutTime(50000);
                sleepOrWakeUpListener = new IModifyModeListener() {
                    @Override
                    public void connectState(boolean isSuccess) {
                        if (!isSuccess) {
                            sleepOrWakeupFailed(true);
                        }
                    }

                    @Override
                    public void registerBleNotify(boolean connectSuccess) {
                        sendSleepCommand();
                    }
                };
                BluetoothConnectManager.obtain().addIModifyModeListener(sleepOrWakeUpListener);
                BluetoothConnectManager.obtain().connectBleDevice(bluetoothDevice);
            }
        }
    }

    private void removeSleepOrWakeupOutTime() {
        MainThreadHandler.getInstance().removeCallbacks(sleepOrWakeupRunnable);
    }

    /**
     * Keeps at most one sleep/wake timeout pending by removing the old one before posting.
     */
    private void sendSleepOrWakeupOutTime(int time) {
        MainThreadHandler.getInstance().removeCallbacks(sleepOrWakeupRunnable);
        MainThreadHandler.getInstance().postDelayed(sleepOrWakeupRunnable, time);
    }

    /**
     * Success and failure both end in sleepOrWakeupFailed; only the toast differs. For example,
     * isSuccess true passes false, so the popup closes and BLE disconnects without a message.
     */
    private void sendWakeUpCommand() {
        SendCommandManager.obtain().getCameraSender().wakeUpCameraByBlue(new IDefaultCommandContract() {
            @Override
            public void commandStatus(boolean isSuccess) {
                sleepOrWakeupFailed(!isSuccess);
            }
        });
    }

    private void sendSleepCommand() {
        SendCommandManager.obtain().getCameraSender().sleepCameraByBlue(1, new IDefaultCommandContract() {
            @Override
            public void commandStatus(boolean isSuccess) {
                sleepOrWakeupFailed(!isSuccess);
            }
        });
    }

    /**
     * Shared end of the sleep and wake flows, run on success too. It closes the popup, cancels the
     * sleep/wake timeout, unregisters the listener and disconnects every BLE device.
     */
    private void sleepOrWakeupFailed(boolean isShowToast) {
        if (isShowToast) {
            showToast(R.string.fragment_connect_ap_failed);
        }
        hideShowLoading();
        removeSleepOrWakeupOutTime();
        if (sleepOrWakeUpListener != null) {
            BluetoothConnectManager.obtain().removeIModifyModeListener(sleepOrWakeUpListener);
        }
        BluetoothConnectManager.obtain().disConnectAllBleDevice();
    }

    /**
     * Does nothing when the view is gone. Both the battery icon and the protect badge on a card
     * route here.
     */
    @Override
    public void showBatteryProtectHint(ScanBluetoothBean bean) {
        if (getMvpView() != null) {
            getMvpView().showBatteryProtectHint(bean);
        }
    }
}
