/*
 * Runs the app's home screen. It finds cameras over Bluetooth and a local-network DNS scan, shows
 * them in fragments, and hosts a side drawer for account, language, cache, guideline and about
 * actions. Control flows like this: the Bluetooth and Wi-Fi receivers registered in onStart call
 * currentBlueState and currentWifiState, which start scans through startScanBluetooth or end them
 * through stopScan. Results reach the DeviceShareViewModel observer built in registerScanBean.
 * That observer either refreshes the auto-connect bean held by DeviceStateManager and shows
 * ChangeConnectFragment, or shows the DeviceConnectFragment list. A 15-second runnable ends each
 * scan window. The state these paths share is the DeviceStateManager bean, the FindDeviceMode
 * flags and the updateTime throttle.
 */
package com.pelbero.obsbot.start.ui;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowInsets;
import android.widget.CompoundButton;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.config.PreferenceStore;
import app.image.ImageLoader;
import app.util2.AppConfig2;
import app.util2.AppContext;
import app.util2.CacheUtils;
import app.util2.DeviceInfo;
import app.util2.NetworkUtils;
import app.util2.ScreenAdapter;
import app.util2.StringUtils;
import app.util2.TypefaceUtils;

import language.LanguageManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.mvp.view.LanguageBaseActivity;
import com.pelbero.obsbot.mvp.view.widget.DefaultPopWindow;
import com.pelbero.obsbot.remocontract.entity.login.UserInfoBean;
import com.pelbero.obsbot.remocontract.entity.login.UserLoginTokenBean;
import com.pelbero.obsbot.smart.remocontract.bluetooth.BluetoothConnectManager;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.smart.remocontract.status.LivePushStatusManager;
import com.pelbero.obsbot.start.account.AccountManager;
import com.pelbero.obsbot.start.biz.appUpgrade.AppConstants;
import com.pelbero.obsbot.start.biz.appUpgrade.AppNewVersionEvent;
import com.pelbero.obsbot.start.biz.appUpgrade.AppUpgradeBean;
import com.pelbero.obsbot.start.biz.devicestate.DeviceStateManager;
import com.pelbero.obsbot.start.biz.location.LocationWork;
import com.pelbero.obsbot.start.contract.IMainContract;
import com.pelbero.obsbot.start.datasync.SRTDataSyncManager;
import com.pelbero.obsbot.start.entity.SaveLastConnectBean;
import com.pelbero.obsbot.start.entity.ScanBluetoothBean;
import com.pelbero.obsbot.start.presenter.CameraGuidePresenter;
import com.pelbero.obsbot.start.presenter.MainPresenter;
import com.pelbero.obsbot.start.receiver.BluetoothReceiver;
import com.pelbero.obsbot.start.receiver.IBluetoothContract;
import com.pelbero.obsbot.start.receiver.IWiFiContract;
import com.pelbero.obsbot.start.receiver.WiFiStateReceiver;
import com.pelbero.obsbot.start.ui.account.AccountManagerActivity;
import com.pelbero.obsbot.start.ui.account.UserHelper;
import com.pelbero.obsbot.start.ui.album.other.PlayerStateManager;
import com.pelbero.obsbot.start.ui.deviceconnect.ChangeConnectFragment;
import com.pelbero.obsbot.start.ui.deviceconnect.DeviceConnectFragment;
import com.pelbero.obsbot.start.ui.guide.DragGuide;
import com.pelbero.obsbot.start.ui.guide.GuideWebActivity;
import com.pelbero.obsbot.start.ui.help.ConnectHelpFragment;
import com.pelbero.obsbot.start.ui.language.LanguageSetActivity;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.LiveCameraManager;
import com.pelbero.obsbot.start.utils.PingNetwork;
import com.pelbero.obsbot.start.viewMode.ChangeConnectViewModel;
import com.pelbero.obsbot.start.viewMode.DeviceShareViewModel;
import com.pelbero.obsbot.start.viewMode.FindDeviceMode;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.ActivityMainBinding;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.solvevio.core.content.LiveStringBean;

import annotation.BindPresenter;

import toast.ToastUtils;

import logging.Logger;

import web.WebUrlHelper;

import eventbus.LiveEventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

import handler.MainThreadHandler;

import subscribe.EventSubscribe;

import bus.EventBusHelper;

/**
 * The router path lets other modules open this screen by path. getMvpPresenter(), used throughout,
 * returns the MainPresenter named by the class's type parameters. The two implemented contracts
 * supply currentBlueState and currentWifiState, which the receivers call back into.
 */
@Route(path = "/APP/com.pelbero.live/main")
@BindPresenter(MainPresenter.class)
public class MainActivity extends LanguageBaseActivity<IMainContract.View, MainPresenter> implements IMainContract.View, IBluetoothContract, IWiFiContract {
    private static final String TAG = "MainActivity";
    /**
     * Filled in by contentView; every other method reads views through it, so contentView must
     * have run first.
     */
    private ActivityMainBinding activityMainBinding;
    /**
     * Registered in onStart only while null and reset to null in onDestroy. This stops a
     * stop/start cycle from registering a second receiver.
     */
    private WiFiStateReceiver mWiFiStateReceiver;
    private BluetoothReceiver mBluetoothReceiver;
    /**
     * Cached fragment references. initData and the show methods can replace them with instances
     * found in the fragment manager after the activity is recreated.
     */
    private ChangeConnectFragment changeConnectFragment;
    private DeviceConnectFragment deviceConnectFragment;
    private ConnectHelpFragment connectHelpFragment;
    /**
     * Activity-scoped flags, firstIn and createTask. They make the registerScanBean observer
     * schedule the delayed first device-list display once.
     */
    private FindDeviceMode mFindDeviceMode;
    /**
     * Registered in initData and launched by the language entry. Its callback recreates the
     * activity when the locale has changed.
     */
    private ActivityResultLauncher<Intent> activityResultLauncher;

    private DragGuide dragGuide;
    /**
     * Time in milliseconds of the last refresh of the auto-connect bean. Matching scan results
     * that arrive within 1000 ms of it are ignored. It starts at 0, so the first match is always
     * applied.
     */
    private long updateTime;
    /**
     * Obtained lazily in showChangeConnectFragment. eventListener uses its own local instance of
     * the same activity-scoped view model.
     */
    private ChangeConnectViewModel changeConnectViewModel;

    /**
     * Built on the first new-version event and reused afterwards. onDestroy dismisses it if it is
     * still showing.
     */
    private DefaultPopWindow appVersionPw;

    /**
     * Created in initView. It switches the scan-loading, scan-again and enable-Bluetooth views;
     * startScanBluetooth and stopScan use it.
     */
    private BlueViewHelper blueViewHelper;

    /**
     * True from onStop until the next onResume. While it is true, receiveAppNewVersionEvent does
     * not show the upgrade popup.
     */
    public boolean isOnStop;

    /**
     * Used by the 15-second timeout and when Bluetooth turns off. It acts only when the shared
     * device list is null or empty. In that case it shows the scan-again view and stops both
     * scans. With one or more devices found it does nothing, so running scans are left alone.
     */
    private void stopScan() {
        // ViewModelProvider keyed on this activity returns the same DeviceShareViewModel instance
        // that registerScanBean and eventListener use.
        DeviceShareViewModel deviceShareViewModel = new ViewModelProvider(MainActivity.this).get(DeviceShareViewModel.class);
        List<ScanBluetoothBean> deviceList = deviceShareViewModel.getDeviceList().getValue();
        /*
         * 如果是扫描到0个地，就进行提醒
         * */
        if (deviceList == null || deviceList.size() == 0) {
            // The hint depends on why nothing was found. With Bluetooth off it asks the user to
            // open Bluetooth; with Bluetooth on it shows the empty-result message.
            if (!BluetoothConnectManager.obtain().isOpenBluetooth(getApplicationContext())) {
                blueViewHelper.showScanAgainView(com.pelbero.obsbot.res.R.string.open_blue);
            } else {
                blueViewHelper.showScanAgainView(com.pelbero.obsbot.res.R.string.activity_main_scan_bluetooth_result_none);
            }
            stopScan(getBluetoothAdapter());
        }
    }

    /**
     * Stops the Bluetooth scan only when Bluetooth is on, and always stops the DNS scan. onDestroy
     * calls this directly so the scans end even when the list is non-empty.
     */
    private void stopScan(BluetoothAdapter adapter) {
        if (BluetoothConnectManager.obtain().isOpenBluetooth(getApplicationContext())) {
            getMvpPresenter().stopScanBluetooth(getApplicationContext(), adapter);
        }
        stopAvahiScan();
    }

    /**
     * Makes DeviceConnectFragment the visible fragment in device_fly. It returns at once while the
     * change-connect card is not hidden, so the list never appears under that card. If the
     * container is empty, a new list fragment is added only when no reference is cached. If
     * another fragment is there, it is replaced. If the list is already there, the reference is
     * re-adopted and the fragment is attached or shown as needed. commitAllowingStateLoss lets
     * this run from the delayed timer even after state has been saved.
     */
    private synchronized void addDeviceListFragment() {
        if (null != changeConnectFragment) {
            if (!changeConnectFragment.isHidden() || changeConnectFragment.isVisible()) {
                return;
            }
        }
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.device_fly);
        if (fragment == null) {
            if (deviceConnectFragment == null) {
                deviceConnectFragment = new DeviceConnectFragment();
                getSupportFragmentManager().beginTransaction().add(R.id.device_fly,
                        deviceConnectFragment).commitAllowingStateLoss();
            }
        } else if (!(fragment instanceof DeviceConnectFragment)) {
            if (deviceConnectFragment == null) {
                deviceConnectFragment = new DeviceConnectFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.device_fly, deviceConnectFragment).commitAllowingStateLoss();
            } else {
                getSupportFragmentManager().beginTransaction().replace(R.id.device_fly, deviceConnectFragment).commitAllowingStateLoss();
            }
        } else {
            deviceConnectFragment = (DeviceConnectFragment) fragment;
            if (deviceConnectFragment.isDetached()) {
                getSupportFragmentManager().beginTransaction().attach(deviceConnectFragment).commitAllowingStateLoss();
            } else if (deviceConnectFragment.isHidden()) {
                getSupportFragmentManager().beginTransaction().show(deviceConnectFragment).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Reads the upgrade info cached under "App_Version_Info" and compares its version with the
     * installed version name. A result above zero from compareVersion counts as a newer release.
     * For a forced update it posts AppNewVersionEvent, which receiveAppNewVersionEvent turns into
     * a popup, and hides the drawer tag. For an optional update it shows the tag. A missing bean,
     * a missing version or no newer version hides the tag.
     */
    private void checkAppVersion() {
        AppUpgradeBean bean = PreferenceStore.getInstance().
                getObject("App_Version_Info", AppUpgradeBean.class);
        if (null == bean) {
            activityMainBinding.appUpgradeDrawerTag.setVisibility(View.GONE);
            return;
        }

        String curVersion = DeviceInfo.getVersionName(AppContext.getContext());
        if (null == curVersion || TextUtils.isEmpty(bean.getVersion())) {
            activityMainBinding.appUpgradeDrawerTag.setVisibility(View.GONE);
            return;
        }
        // compareVersion takes the cached remote version first and the installed version second.
        // Only a positive result is treated as an upgrade.
        int cmpRet = DeviceInfo.compareVersion(bean.getVersion(), curVersion);
        if (cmpRet > 0) {
            if (bean.isUpdate_force_flag()) {
                EventBusHelper.post(new AppNewVersionEvent());
                activityMainBinding.appUpgradeDrawerTag.setVisibility(View.GONE);
            } else {
                activityMainBinding.appUpgradeDrawerTag.setVisibility(View.VISIBLE);
            }
        } else {
            activityMainBinding.appUpgradeDrawerTag.setVisibility(View.GONE);
        }
    }

    private void clearAllCache() {
        // Clears Glide's disk cache and the app cache, then measures what is left. The TextView
        // update is posted with runOnUiThread so it runs on the UI thread, whichever thread
        // execute uses.
        MainThreadHandler.getInstance().execute(() -> {
            try {
                // 清除Glide占用的缓存空间
                Glide.get(getApplicationContext()).clearDiskCache();
                CacheUtils.clearCache(getApplicationContext());
                final String cache = CacheUtils.getCacheSize(getApplicationContext());
                runOnUiThread(() -> {
                    activityMainBinding.cacheValueTv.setText(cache);
                });
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    /**
     * Hides with commitNowAllowingStateLoss so the hidden state takes effect before the method
     * returns. Later isHidden and isVisible checks then see it. A null fragment is ignored.
     */
    private void hideDeviceFragment(Fragment fragment) {
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().
                    hide(fragment).commitNowAllowingStateLoss();
        }
    }

    /**
     * Returns true when at least one radio is enabled. Scanning and result handling are skipped
     * only when both Bluetooth and Wi-Fi are off.
     */
    public boolean checkBlueAndWifi() {
        boolean isBlueEnable = BluetoothConnectManager.obtain().isOpenBluetooth(getApplicationContext());
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return isBlueEnable || wifiManager.isWifiEnabled();
    }

    /*绑定的数据信息*/
    private Observer<List<ScanBluetoothBean>> scanBeanObserver;


    /**
     * Builds the scan-result observer once and registers it with DeviceShareViewModel. onStart
     * calls this every time; the null check keeps the observer from being registered twice.
     * onDestroy removes it through unRegisterScanBean.
     */
    private void registerScanBean() {
        if (scanBeanObserver == null) {
            // Handles results in two modes. If DeviceStateManager holds an auto-connect bean, the
            // observer refreshes that bean. If not, it decides when to show the full device list.
            scanBeanObserver = scanBluetoothBeanList -> {

                /*蓝牙和WiFi都关闭时不处理*/
                if (!checkBlueAndWifi()) {
                    return;
                }

                //获取当前自动连接的设备
                ScanBluetoothBean modifyConnectBean = DeviceStateManager.obtain().getModifyConnectShowBean();
                // Auto-connect mode. The loop looks for the scanned item equal to the kept bean
                // and stops after the first match, whether or not the throttle let the refresh
                // through.
                if (null != modifyConnectBean) {/*为自动连接模式*/
                    for (ScanBluetoothBean item : scanBluetoothBeanList) {
                        if (!modifyConnectBean.equals(item)) continue;/*扫描集合找到不想等*/
                        long current = System.currentTimeMillis();
                        // Throttle example: with updateTime at 10000, a match at 10600 is skipped
                        // (600 < 1000), while one at 11000 is applied and updateTime becomes
                        // 11000.
                        if (current - updateTime >= 1000) {

                            // The reported status fields are copied onto the existing bean, so
                            // holders of that object see the new values.
                            modifyConnectBean.setAppConnectState(item.isAppConnectState());
                            modifyConnectBean.setDeviceConnectNetworkName(item.getDeviceConnectNetworkName());
                            modifyConnectBean.setDeviceIp(item.getDeviceIp());

                            modifyConnectBean.setWireWiFiIp(item.getWireWiFiIp());
                            modifyConnectBean.setInSameWiredByIp(item.isInSameWiredByIp());
                            modifyConnectBean.setInSameRouter(item.isInSameRouter());

                            modifyConnectBean.setStaMode(item.isStaMode());/*staMode 是否在一个路由器上*/
                            modifyConnectBean.setSleep(item.isSleep());
                            modifyConnectBean.setPop_up(item.isPop_up());
                            modifyConnectBean.setRemoteConnectState(item.isRemoteConnectState());
                            modifyConnectBean.setPx30ConnectState(item.isPx30ConnectState());
                            modifyConnectBean.setSwivel(item.isSwivel());

                            modifyConnectBean.setModeValue(item.getModeValue());
                            modifyConnectBean.setDeviceName(item.getDeviceName());


                            // The BluetoothDevice is copied only when the scan reported one. A
                            // result seen only over the network therefore keeps the device found
                            // earlier.
                            if (null != item.getBluetoothDevice()) {
                                modifyConnectBean.setBluetoothDevice(item.getBluetoothDevice());
                            }

                            modifyConnectBean.setWifi_mac(item.getWifi_mac());
                            modifyConnectBean.setBleMac(item.getBleMac());
                            modifyConnectBean.setAdapterPlugged(item.getAdapterPlugged());
                            modifyConnectBean.setChargeProtect(item.isChargeProtect());
                            modifyConnectBean.setBatteryElectricity(item.getBatteryElectricity());
                            modifyConnectBean.setCharging(item.isCharging());

                            modifyConnectBean.setPcConnectState(item.getPcConnectState());

                            // 如果找到了，就重新赋值更新后的对象
                            DeviceStateManager.obtain().setModifyConnectShowBean(modifyConnectBean);

                            // Rebuilds the card only while it is visible;
                            // showChangeConnectFragment then pushes the refreshed bean into
                            // ChangeConnectViewModel.
                            if (null != changeConnectFragment) { /*需要进行做返回更新*/
                                if (changeConnectFragment.isVisible()) showChangeConnectFragment();
                            }
                            updateTime = current;
                        }
                        break;
                    }
                    // The loading view is hidden for every result in this mode, even when no item
                    // matched.
                    blueViewHelper.hideBluetoothScanLoading();
                } else {
                    // Not in auto-connect mode. During the first-entry period the first result
                    // schedules one delayed pass. Clearing createTask before scheduling keeps
                    // later results from scheduling more timers.
                    if (mFindDeviceMode.isFirstIn()) {
                        if (mFindDeviceMode.isCreateTask()) {/*保证只进入一次*/
                            // The pass runs 2 seconds later on the main thread. AutoDispose
                            // disposes it at the lifecycle event matching the state at
                            // subscription time. It works on the list from the result that
                            // scheduled it.
                            mFindDeviceMode.setCreateTask(false);
                            /*2秒后强制展示一次设备列表*/
                            Observable.timer(2, TimeUnit.SECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(MainActivity.this)))
                                    .subscribe((aLong -> {
                                        // Clearing firstIn sends every later result to the plain
                                        // branch below.
                                        mFindDeviceMode.setFirstIn(false);
                                        Logger.d("AAA--------------isFirstIn =" + mFindDeviceMode.isFirstIn());
                                        // The device saved as the last connection, read from
                                        // "SaveLastDevice", is compared with each scanned item.
                                        SaveLastConnectBean saveLastConnectBean = PreferenceStore.getInstance().getObject("SaveLastDevice", SaveLastConnectBean.class);
                                        Logger.d("AAA saveLastConnectBean" + (null == saveLastConnectBean ? " null saveLastConnectBean" : saveLastConnectBean.toString()));
                                        boolean noNeedUi = false;
                                        if (null != saveLastConnectBean && scanBluetoothBeanList != null) {
                                            Logger.d("AAA saveLastConnectBean =" + saveLastConnectBean);
                                            for (ScanBluetoothBean item : scanBluetoothBeanList) {
                                                if (item == null || item.getDeviceName() == null || saveLastConnectBean.getDeviceName() == null) {
                                                    continue;
                                                }
                                                // An item matches when its non-empty BLE MAC equals
                                                // the saved one, or its non-empty Wi-Fi MAC equals
                                                // the saved one. For example, an item with an empty
                                                // BLE MAC but the saved Wi-Fi MAC still matches.
                                                boolean connectTag = (!TextUtils.isEmpty(item.getBleMac()) && item.getBleMac().equals(saveLastConnectBean.getBleMac())) ||
                                                        (!TextUtils.isEmpty(item.getWifi_mac()) && item.getWifi_mac().equals(saveLastConnectBean.getWifiMac()));
                                                if (connectTag) {
                                                    /*如果之前的当前连接的与现在的在同一个路由器上就直接提示进行连接*/
                                                    String currentIp = DeviceInfo.getWifiIpString(AppContext.getContext());
                                                    // On a match on the phone's current router, the item
                                                    // becomes the auto-connect bean and the card is
                                                    // shown instead of the list. noNeedUi then stops the
                                                    // list from being shown.
                                                    if (StringUtils.isInSameRouter(currentIp, item.getDeviceIp())) {
                                                        item.setInSameRouter(true);
                                                        DeviceStateManager.obtain().setModifyConnectShowBean(item);/*绑定到更新设备状态*/
                                                        showChangeConnectFragment();
                                                        Logger.d("AAA onChanged  item.isStaMode()");
                                                        noNeedUi = true;
                                                        break;
                                                    }
                                                }
                                            }
                                            //如果整个没有一个可以匹配的，AP模式也不存在就进行更新
                                            if (!noNeedUi && !scanBluetoothBeanList.isEmpty()) {
                                                // No same-router match was found, so the list is
                                                // shown when the result is non-empty. The return
                                                // that follows keeps the generic branch below from
                                                // running a second time.
                                                addDeviceListFragment();
                                                blueViewHelper.hideBluetoothScanLoading();
                                            }
                                            return;
                                        }

                                        // Reached only without a saved last device: the list is
                                        // shown if anything was found.
                                        if (scanBluetoothBeanList != null && !scanBluetoothBeanList.isEmpty()) {
                                            addDeviceListFragment();
                                            blueViewHelper.hideBluetoothScanLoading();
                                        }

                                    }), (error) -> {
                                        // Timer errors are only printed, so a failure here leaves
                                        // the loading view as it was.
                                        if (error != null) {
                                            error.printStackTrace();
                                        }
                                    });
                        } else if (!scanBluetoothBeanList.isEmpty()) { /*处于查找设备有序时间过程*/
                            // While waiting for the timer, non-empty results already add the list,
                            // but the loading view stays until the timer pass or a later result
                            // hides it.
                            addDeviceListFragment();
                        }
                    } else {/*过了时间机制*/
                        // After the first-entry period, each non-empty result shows the list and
                        // hides the loading view.
                        if (scanBluetoothBeanList != null && !scanBluetoothBeanList.isEmpty()) {
                            addDeviceListFragment();
                            blueViewHelper.hideBluetoothScanLoading();
                        }
                    }
                }
            };
            DeviceShareViewModel deviceShareViewModel = new ViewModelProvider(MainActivity.this).get(DeviceShareViewModel.class);
            // The same observer instance is kept in scanBeanObserver so unRegisterScanBean can
            // remove exactly this registration.
            deviceShareViewModel.registerScanBeanObserver(null, scanBeanObserver);
        }
    }


    /**
     * Removes the three connection fragments, each with an immediate commit, so none remain in the
     * manager when the method returns. References that are null are skipped.
     */
    private void removeAllFragment() {
        if (deviceConnectFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(deviceConnectFragment).commitNowAllowingStateLoss();
        }
        if (changeConnectFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(changeConnectFragment).commitNowAllowingStateLoss();
        }
        if (connectHelpFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(connectHelpFragment).commitNowAllowingStateLoss();
        }
    }

    /*进行显示自动配对模式*/
    private void showChangeConnectFragment() {
        // Shows the auto-connect card for the bean held by DeviceStateManager. With no bean it
        // only hides a visible card. Otherwise it hides the device list, makes the bean the only
        // entry in ChangeConnectViewModel, and adds, replaces, attaches or shows
        // ChangeConnectFragment in content_fly, using the same cases as addDeviceListFragment. It
        // is called from onResume, from throttled refreshes and from the first-entry timer.
        ScanBluetoothBean modifyConnectBean = DeviceStateManager.obtain().getModifyConnectShowBean();
        if (null == modifyConnectBean) {/*如果当前的 熟人模式返回的时候 会下面为空*/
            if (null != changeConnectFragment) {
                if (changeConnectFragment.isVisible()) {
                    hideDeviceFragment(changeConnectFragment);
                }
            }
            return;
        }

        if (null != deviceConnectFragment) {
            if (!deviceConnectFragment.isHidden() || deviceConnectFragment.isVisible()) {
                hideDeviceFragment(deviceConnectFragment);
            }
        }

        if (changeConnectViewModel == null) {
            changeConnectViewModel = new ViewModelProvider(MainActivity.this).get(ChangeConnectViewModel.class);
        }
        // The list is reused when present and cleared, so the view model always holds exactly one
        // device. For example, [A, B] becomes [bean].
        List<ScanBluetoothBean> deviceList = changeConnectViewModel.getDeviceList().getValue();
        if (deviceList == null) {
            deviceList = new ArrayList<>();
        } else {
            deviceList.clear();
        }
        deviceList.add(modifyConnectBean);
        changeConnectViewModel.addDevices(deviceList);

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_fly);
        if (fragment == null) {
            if (changeConnectFragment == null) {
                changeConnectFragment = new ChangeConnectFragment();
                getSupportFragmentManager().beginTransaction().add(R.id.content_fly, changeConnectFragment).commitAllowingStateLoss();
            }
        } else if (!(fragment instanceof ChangeConnectFragment)) {
            if (changeConnectFragment == null) {
                changeConnectFragment = new ChangeConnectFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.content_fly, changeConnectFragment).commitAllowingStateLoss();
            } else {
                getSupportFragmentManager().beginTransaction().replace(R.id.content_fly, changeConnectFragment).commitAllowingStateLoss();
            }
        } else {
            changeConnectFragment = (ChangeConnectFragment) fragment;
            if (changeConnectFragment.isDetached()) {
                getSupportFragmentManager().beginTransaction().attach(changeConnectFragment).commitAllowingStateLoss();
            } else if (changeConnectFragment.isHidden()) {
                getSupportFragmentManager().beginTransaction().show(changeConnectFragment).commitAllowingStateLoss();
            }
        }
    }


    /**
     * Confirming runs clearAllCache and cancelling does nothing. The cache size on screen is
     * updated only after a confirmed clear.
     */
    private void showClearCacheConfirm() {
        DefaultPopWindow popWindow = new DefaultPopWindow(this);
        popWindow.setListener(new DefaultPopWindow.ActionListener() {
            @Override
            public void cancel() {
            }

            @Override
            public void confirm() {
                clearAllCache();
            }
        });
        popWindow.showWithButtons(0, com.pelbero.obsbot.res.R.string.clear_cache_storage_hint, com.pelbero.obsbot.res.R.string.common_confirm, com.pelbero.obsbot.res.R.string.common_cancel, null);
    }

    /**
     * Confirming hands CameraGuidePresenter.clearResetGuide to MainThreadHandler to reset the
     * guide flags; cancelling does nothing.
     */
    private void showClearGuideTag() {
        DefaultPopWindow popWindow = new DefaultPopWindow(this);
        popWindow.setListener(new DefaultPopWindow.ActionListener() {
            @Override
            public void cancel() {
            }

            @Override
            public void confirm() {
                MainThreadHandler.getInstance().execute(CameraGuidePresenter::clearResetGuide);
            }
        });
        popWindow.showWithButtons(0, com.pelbero.obsbot.res.R.string.activity_main_drawer_guidelines_tips, com.pelbero.obsbot.res.R.string.common_confirm, com.pelbero.obsbot.res.R.string.common_cancel, null);
    }

    /**
     * Stops first so repeated restarts never leave two DNS scans running.
     */
    private void startAvahiScan() {
        stopAvahiScan();
        getMvpPresenter().startDnsScan(getApplicationContext());
    }

    private void startLocation() {
        LocationWork.startLocation(getApplicationContext());
    }

    private void stopAvahiScan() {
        getMvpPresenter().stopDnsScan();
    }

    /**
     * Loads the "Auto_Download_Firm" flag into the switch on the main thread. AutoDispose drops
     * the value if the lifecycle ends before it arrives.
     */
    private void syncAutoDownload() {
        Observable.just(PreferenceStore.getInstance().getBoolean("Auto_Download_Firm"))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(MainActivity.this)))
                .subscribe(aBoolean -> {
                    activityMainBinding.wifiSth.setChecked(aBoolean);
                    // 这里触发的onCheckedChanged不会存储，因为按钮不是按下状态
                });
    }


    /**
     * The locale in effect just before the language screen opens. The result callback compares
     * against it to decide whether to recreate.
     */
    private Locale cacheCurrentLocale;

    public MainActivity() {
    }

    @SuppressLint("PrivateApi")
    private void test() {
    }


    @Override
    public View contentView() {
        activityMainBinding = ActivityMainBinding.inflate(getLayoutInflater());
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        String copyRight = String.format(Locale.getDefault(),
                this.getString(com.pelbero.obsbot.res.R.string.copy_right), String.valueOf(currentYear));
        activityMainBinding.tvCopyRight.setText(copyRight);
        return activityMainBinding.getRoot();
    }

    /**
     * Called by the Bluetooth receiver. STATE_ON restarts a full scan. STATE_OFF stops the scans,
     * and only when Wi-Fi is also off it shows the enable prompt, hides and resets the list, hides
     * the card and clears the auto-connect bean. Transitional states and a null adapter do
     * nothing.
     */
    @Override
    public void currentBlueState(int state) {
        BluetoothAdapter bluetoothAdapter = getBluetoothAdapter();
        if (null != bluetoothAdapter) {
            if (state == BluetoothAdapter.STATE_ON) {
                startScanBluetooth(bluetoothAdapter);
            } else if (state == BluetoothAdapter.STATE_OFF) {
                stopScan();
                if (!checkBlueAndWifi()) {
                    blueViewHelper.showEnableBluetooth();
                    if (deviceConnectFragment != null) {/*直接隐藏*/
                        hideDeviceFragment(deviceConnectFragment);
                        deviceConnectFragment.resetRecycleView();
                    }

                    /*因为隐藏了扫描到的设备 连接模式也需要进行隐藏了*/
                    if (null != changeConnectFragment) {
                        hideDeviceFragment(changeConnectFragment);
                        DeviceStateManager.obtain().setModifyConnectShowBean(null);/*当前连接模式 也进行删除*/
                    }

                }
            }
        }
    }

    /**
     * Called by the Wi-Fi receiver. When Wi-Fi becomes enabled, a scan is started only if
     * Bluetooth is off; with Bluetooth on nothing restarts here. Any other Wi-Fi state runs the
     * same teardown as Bluetooth-off, but only when both radios are off.
     */
    @Override
    public void currentWifiState(int state) {
        if (state == WifiManager.WIFI_STATE_ENABLED) {
            if (!BluetoothConnectManager.obtain().isOpenBluetooth(getApplicationContext())) {
                startScanBluetooth(getBluetoothAdapter());
            }
        } else {
            if (!checkBlueAndWifi()) {

                stopScan();
                blueViewHelper.showEnableBluetooth();
                if (deviceConnectFragment != null) {
                    hideDeviceFragment(deviceConnectFragment);
                    deviceConnectFragment.resetRecycleView();
                }
                if (null != changeConnectFragment) {
                    hideDeviceFragment(changeConnectFragment);
                    DeviceStateManager.obtain().setModifyConnectShowBean(null);/*当前连接模式 也进行删除*/
                }
            }
        }
    }

    /**
     * Wires every click, touch and drawer listener. It also adds the view-model observers, which
     * are bound to this activity's lifecycle so they stop when it is destroyed.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void eventListener() {
        // The locale is saved before launching so the result callback registered in initData can
        // tell whether it changed.
        activityMainBinding.multiLanguageTv.setOnClickListener(v -> {
            cacheCurrentLocale = LanguageManager.getInstance().getCurrentLocale(MainActivity.this);
            Intent intent = new Intent(MainActivity.this, LanguageSetActivity.class);
            activityResultLauncher.launch(intent);
            activityMainBinding.drawerLayout.closeDrawer(Gravity.START);
        });

        activityMainBinding.wifiSth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!buttonView.isPressed()) return;
                MainThreadHandler.getInstance().execute(() -> {
                    PreferenceStore.getInstance().putBoolean("Auto_Download_Firm", isChecked);
                });
            }
        });

        // Opens the notice's landing page, stored in the view's otherMessage, in GuideWebActivity
        // with the screen size. Nothing happens when no URL is set.
        activityMainBinding.marqueeText.setOnClickListener(view -> {
            String url = activityMainBinding.marqueeText.getOtherMessage();
            if (!TextUtils.isEmpty(url)) {
                int viewHigh = DeviceInfo.getScreenHeight(MainActivity.this);
                int viewWidth = DeviceInfo.getScreenWidth(MainActivity.this);
                Bundle bundle = new Bundle();
                bundle.putString("Open_url", url);
                bundle.putInt("View_High", viewHigh);
                bundle.putInt("View_Width", viewWidth);
                jumpActivity(GuideWebActivity.class, bundle);
            }
        });

        // The close button hides the notice and saves its id so it can be recognised later. The id
        // is read from the view id, which commonBeanobserver sets to the message number. The key
        // is the user id, then the environment, then "LAST_NOTIFY_MESSAGE"; when logged out it is
        // the bare "LAST_NOTIFY_MESSAGE".
        activityMainBinding.marqueeTextClose.setOnClickListener(view -> {
            int updateId = activityMainBinding.marqueeText.getId();
            activityMainBinding.llmarqueeText.setVisibility(View.GONE);
            // 存储已关闭消息的id
            UserLoginTokenBean userLoginTokenBean = AccountManager.obtain().getUserLoginTokenBean();
            String environment = WebUrlHelper.getEnvironment(MainActivity.this);
            String key = "LAST_NOTIFY_MESSAGE";
            if (userLoginTokenBean != null) {
                String userId = userLoginTokenBean.getUser_id() == null ? "" : userLoginTokenBean.getUser_id();
                key = userId + environment + key;
            }
            UnitTest.logTemp("消息通知   key02=" + key);
            PreferenceStore.getInstance().putIntAndCommit(key, updateId);
        });

        // A long press toggles the global AppConfig2.YUV_RECORD_TAG between 0 and 1 and shows a
        // toast. Returning false leaves the long click unconsumed.
        activityMainBinding.probeIv.setOnLongClickListener(view -> {
            if (AppConfig2.YUV_RECORD_TAG == 0) {
                AppConfig2.YUV_RECORD_TAG = 1;
                ToastUtils.show("开启yuv录像");
            } else {
                AppConfig2.YUV_RECORD_TAG = 0;
                ToastUtils.show("关闭yuv录像");
            }
            return false;
        });


        // The presenter receives this activity's lifecycle events until onDestroy removes it.
        getLifecycle().addObserver(getMvpPresenter());
        DeviceShareViewModel deviceShareViewModel = new ViewModelProvider(MainActivity.this).get(DeviceShareViewModel.class);
        // A true refresh signal from either view model restarts a full scan through
        // startScanBluetooth.
        deviceShareViewModel.getRefreshDevice().observe(this, aBoolean -> {
            if (aBoolean != null && aBoolean) {
                startScanBluetooth(getBluetoothAdapter());
            }
        });


        ChangeConnectViewModel changeConnectViewModel = new ViewModelProvider(MainActivity.this).get(ChangeConnectViewModel.class);
        changeConnectViewModel.getRefreshDevice().observe(this, aBoolean -> {
            if (aBoolean != null && aBoolean) {
                startScanBluetooth(getBluetoothAdapter());
            }
        });

        // A true signal hides a visible auto-connect card and clears the bean, so
        // showChangeConnectFragment in onResume will not bring it back.
        deviceShareViewModel.addModifyChangeConnectObserver(this, aBoolean -> {
            if (aBoolean != null && aBoolean) {
                if (null != changeConnectFragment) {
                    if (changeConnectFragment.isVisible()) {
                        hideDeviceFragment(changeConnectFragment);
                        DeviceStateManager.obtain().setModifyConnectShowBean(null);/*当前连接模式 也进行删除*/
                    }
                }
            }
        });


        // probeCtl has both the DragGuide touch listener and the click listener below, which opens
        // the guide page.
        activityMainBinding.probeCtl.setOnTouchListener(dragGuide);
        activityMainBinding.drawerTv.setOnClickListener(v -> {
            activityMainBinding.drawerLayout.openDrawer(Gravity.START);
            getMvpPresenter().queryUserInfo(MainActivity.this);
        });
        // Passes whether the upgrade tag icon is showing. The drawer closes 300 ms later, after
        // the new screen has been started.
        activityMainBinding.aboutPageView.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("App_Upgrade_Tag", activityMainBinding.appUpgradeTagIv.getVisibility() == View.VISIBLE);
            jumpActivity(AboutActivity.class, bundle);
            MainThreadHandler.getInstance().postDelayed(() -> activityMainBinding.drawerLayout.closeDrawer(Gravity.START), 300);
        });

        // The community banner is hidden when "saveLoginInCN" is set. Its link opens in an
        // external viewer through ACTION_VIEW.
        activityMainBinding.facebookBannerIv.setVisibility(PreferenceStore.getInstance().getBoolean("saveLoginInCN") ? View.GONE : View.VISIBLE);
        activityMainBinding.facebookBannerIv.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/groups/example-group"));
            startActivity(intent);
        });


        activityMainBinding.probeCtl.setOnClickListener(v -> {
            showGuideFragment();
        });

        // A true result from easyCheck is treated as no network: a toast is shown and the account
        // screen is not opened.
        activityMainBinding.loginSafeModifyTv.setOnClickListener(view -> {
            PingNetwork pingNetwork = new PingNetwork();
            if (pingNetwork.easyCheck()) {
                ToastUtils.show(this.getApplicationContext().getString(com.pelbero.obsbot.res.R.string.network_anomaly));
                return;
            }
            jumpActivity(AccountManagerActivity.class, null);
            MainThreadHandler.getInstance().postDelayed(() -> activityMainBinding.drawerLayout.closeDrawer(Gravity.START), 300);
        });

        // After the same network check, the user info screen opens only when a login token exists.
        activityMainBinding.loginTv.setOnClickListener(view -> {
            PingNetwork pingNetwork = new PingNetwork();
            if (pingNetwork.easyCheck()) {
                ToastUtils.show(this.getApplicationContext().getString(com.pelbero.obsbot.res.R.string.network_anomaly));
                return;
            }
            if (AccountManager.obtain().getUserLoginTokenBean() != null) {
                jumpActivity(UserInfoActivity.class, null);
            }
        });

        // Builds a web page URL from the current login token and opens it in GuideWebActivity with
        // the screen height; vipIvTv below does the same.
        activityMainBinding.vipIv.setOnClickListener(view -> {
            UserLoginTokenBean userInfo = AccountManager.obtain().getUserLoginTokenBean();
            String token = userInfo.getToken();
            String url = WebUrlHelper.buildUrl(getApplicationContext(), 10, token);
            int viewHigh = DeviceInfo.getScreenHeight(MainActivity.this);
            Bundle bundle = new Bundle();
            bundle.putString("Open_url", url);
            bundle.putInt("View_High", viewHigh);
            jumpActivity(GuideWebActivity.class, bundle);
        });

        activityMainBinding.vipIvTv.setOnClickListener(view -> {
            UserLoginTokenBean userInfo = AccountManager.obtain().getUserLoginTokenBean();
            String token = userInfo.getToken();
            String url = WebUrlHelper.buildUrl(getApplicationContext(), 10, token);
            int viewHigh = DeviceInfo.getScreenHeight(MainActivity.this);
            Bundle bundle = new Bundle();
            bundle.putString("Open_url", url);
            bundle.putInt("View_High", viewHigh);
            jumpActivity(GuideWebActivity.class, bundle);
        });
        // Checks connectivity with NetworkUtils instead of PingNetwork, then opens user info only
        // when logged in.
        activityMainBinding.userIconIv.setOnClickListener(view -> {
            if (!NetworkUtils.hasNetworkConnection(getApplicationContext())) {
                ToastUtils.show(com.pelbero.obsbot.res.R.string.network_anomaly);
                return;
            }
            if (AccountManager.obtain().getUserLoginTokenBean() != null) {
                jumpActivity(UserInfoActivity.class, null);
            }
        });
        // Each time the drawer opens, the cache size is refreshed and the presenter updates the
        // upgrade tag icon. The other callbacks only log.
        activityMainBinding.drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                syncCacheState();
                Logger.d("MainActivityonDrawerOpened");
                getMvpPresenter().syncAppVersionState(activityMainBinding.appUpgradeTagIv);
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                Logger.d("MainActivityonDrawerClosed");
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                Logger.d("MainActivityonDrawerStateChanged =" + newState);
            }
        });

        // The cache value and the clear-cache row both open the same confirmation popup.
        activityMainBinding.cacheValueTv.setOnClickListener(view -> {
            showClearCacheConfirm();
        });

        activityMainBinding.clearCacheStoreTv.setOnClickListener(view -> {
            showClearCacheConfirm();
        });

        // 清除引导页标记
        activityMainBinding.guidelineTv.setOnClickListener(view -> {
            showClearGuideTag();
        });
    }

    /**
     * BluetoothManager.getAdapter returns null on hardware without Bluetooth, so callers check the
     * result for null.
     */
    public BluetoothAdapter getBluetoothAdapter() {
        BluetoothManager bluetoothManager = (BluetoothManager) getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
        // 获取蓝牙适配器
        return bluetoothManager.getAdapter();
    }

    /**
     * Subscribes to the event channel with observeForever; onDestroy removes it. It recovers the
     * two connection fragments the fragment manager may have restored and hides the restored card
     * until onResume decides. It then creates FindDeviceMode and DragGuide, starts the first scan,
     * registers the language result launcher and starts location and data queries.
     */
    @Override
    public void initData() {
        LiveEventBus.getInstance().getChannel("PLATFORM_LIVE_EVENT_BEAN_KEY", LiveStringBean.class).observeForever(commonBeanobserver);
        changeConnectFragment = (ChangeConnectFragment) getSupportFragmentManager().findFragmentById(R.id.content_fly);
        if (changeConnectFragment != null) {
            hideDeviceFragment(changeConnectFragment);
        }

        deviceConnectFragment = (DeviceConnectFragment) getSupportFragmentManager().findFragmentById(R.id.device_fly);
        mFindDeviceMode = new ViewModelProvider(this).get(FindDeviceMode.class);

        dragGuide = new DragGuide(this);

        BluetoothManager bluetoothManager = (BluetoothManager) getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
        // 获取蓝牙适配器
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        // Both branches pass the adapter. With no adapter the call still runs, so the DNS scan and
        // the 15-second timeout start on Wi-Fi alone.
        if (bluetoothAdapter != null) {
            if (!bluetoothManager.getAdapter().isEnabled()) {
                startScanBluetooth(bluetoothAdapter);
            } else {
                startScanBluetooth(bluetoothAdapter);
            }
        } else {
            startScanBluetooth(null);
        }

        // AndroidX requires registerForActivityResult to be called before the activity reaches
        // STARTED, which is why it is done here and not in a click handler.
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        /*直接重新强制刷新界面*/
                        if (!LanguageManager.getInstance().getCurrentLocale(MainActivity.this).equals(cacheCurrentLocale)) {
                            // Recreating reloads every string in the newly chosen language; if the
                            // locale is unchanged the screen is kept.
                            recreate();
                        }
                    }
                });
        startLocation();
        SRTDataSyncManager.INSTANCE.getSRTQueryResponse(getScope(), true);

        CameraManager.INSTANCE.queryNotifyMesage(this, getLifecycle());
        CameraManager.INSTANCE.getAuthorKey(getLifecycle());
    }

    /**
     * Creates blueViewHelper, which the scan methods need. It applies fonts and sets a 20 dp arrow
     * icon on five drawer rows, then loads the auto-download switch state.
     */
    @Override
    public void initView() {
        blueViewHelper = new BlueViewHelper(activityMainBinding, this);
        TypefaceUtils.applyLatinMedium(this, activityMainBinding.vipTv);
        TypefaceUtils.applyMediumFont(this, activityMainBinding.loginTv, activityMainBinding.logoTv);
        TypefaceUtils.applyRegularFont(this,
                activityMainBinding.openBlueTv,
                activityMainBinding.subProbeTitleTv,
                activityMainBinding.probeTitleTv,
                activityMainBinding.vipEquityTv,
                activityMainBinding.wifiDescTv,
                activityMainBinding.guidelineTv,
                activityMainBinding.multiLanguageTv,
                activityMainBinding.aboutTv, activityMainBinding.loginSafeModifyTv,
                activityMainBinding.clearCacheStoreTv, activityMainBinding.marqueeText,
                activityMainBinding.cacheValueTv);

        // The drawable's bounds must be set because setCompoundDrawables draws with the bounds it
        // is given, unlike the intrinsic-bounds variant. One instance is shared by all five rows.
        Drawable rightDrawable = ContextCompat.getDrawable(MainActivity.this, R.mipmap.icon_more_n);
        if (rightDrawable == null) {
            return;
        }

        // 设置右侧图标的大小
        rightDrawable.setBounds(0, 0, ScreenAdapter.dpToPx(20f, MainActivity.this),
                ScreenAdapter.dpToPx(20f, MainActivity.this));
        activityMainBinding.guidelineTv.setCompoundDrawables(null, null, rightDrawable, null);
        activityMainBinding.multiLanguageTv.setCompoundDrawables(null, null, rightDrawable, null);
        activityMainBinding.aboutPageView.setCompoundDrawables(null, null, rightDrawable, null);
        activityMainBinding.loginSafeModifyTv.setCompoundDrawables(null, null, rightDrawable, null);
        activityMainBinding.cacheValueTv.setCompoundDrawables(null, null, rightDrawable, null);
        syncAutoDownload();
    }


    /**
     * Bonded devices are only logged here.
     */
    @Override
    public void notifyBondedDevices(Set<BluetoothDevice> allDevice) {
        Logger.d(allDevice.toString());
    }

    /**
     * Initialises DeviceStateManager's connection state after the base onCreate.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceStateManager.obtain().initConnectDevice();
    }

    /**
     * Teardown order: remove the event observer and any pending timeout so neither runs
     * afterwards, stop the scans, unregister both receivers, detach the presenter and the scan
     * observer. It then sets SHOW_APP_VERSION_TAG back to true and dismisses a showing upgrade
     * popup before calling super.
     */
    @Override
    public void onDestroy() {
        LiveEventBus.getInstance().getChannel("PLATFORM_LIVE_EVENT_BEAN_KEY", LiveStringBean.class).removeObserver(commonBeanobserver);
        MainThreadHandler.getInstance().removeCallbacks(stopScanRunnable);

        // stopScan() stops only when nothing was found, so stopScan(adapter) follows to end both
        // scans in every case.
        stopScan();
        stopScan(getBluetoothAdapter());

        if (mBluetoothReceiver != null) {
            BluetoothReceiver.unRegisterBluetooth(this, mBluetoothReceiver);
            mBluetoothReceiver = null;
        }
        if (mWiFiStateReceiver != null) {
            WiFiStateReceiver.unRegisterWiFiStateReceiver(this, mWiFiStateReceiver);
            mWiFiStateReceiver = null;
        }
        getLifecycle().removeObserver(getMvpPresenter());
        unRegisterScanBean();

        AppConstants.SHOW_APP_VERSION_TAG = true;
        if (null != appVersionPw) {
            if (appVersionPw.isShowing()) {
                appVersionPw.dismiss();
            }
        }

        super.onDestroy();
    }

    /**
     * Each return to this screen resets state: isOnStop is cleared, playback is marked resumed,
     * push and upgrade status are reset, the auto-connect card is re-shown when a bean exists, and
     * the app version is checked again.
     */
    @Override
    public void onResume() {
        super.onResume();
        isOnStop = false;
        /*进入这个主页面就需要恢复视频相关的显示*/
        PlayerStateManager.INSTANCE.setCameraResume(true);

        showChangeConnectFragment();/*进行自动显示*/
        test();
        /*当然主页进行状态刷新*/
        LivePushStatusManager.obtain().restorePushingStatus();
        LiveCameraManager.INSTANCE.setDevicePushAvailable(false);
        /*进行刷新 多码流的信息*/
        CameraStatusManager.obtain().getLivePushBean().clearState();


        /*进行刷新 所有的升级相关的东西*/
        CameraStatusManager.obtain().getRemoteStatus().setUpgrading(false);/*设备的升级*/
        CameraStatusManager.obtain().modifyUpgradeTag(false);/*app的升级*/
        // 0 resets the firmware upgrade module that CameraStatusManager reports.
        CameraStatusManager.obtain().setUpgradeModule(0);/*固件升级的模块 依次显示升级的值*/


        checkAppVersion();

    }

    /**
     * Receivers are registered once, the scan observer is ensured, and the event bus is registered
     * until onStop. A sticky AppNewVersionEvent posted while stopped is delivered on registration.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (mBluetoothReceiver == null) {
            mBluetoothReceiver = BluetoothReceiver.registerBluetooth(MainActivity.this, MainActivity.this);
        }
        if (mWiFiStateReceiver == null) {
            mWiFiStateReceiver = WiFiStateReceiver.registerWiFiStateReceiver(MainActivity.this, this);
        }

        registerScanBean();
        EventBusHelper.register(this);

    }


    /*打开引导页面*/
    public void showGuideFragment() {
        // Opens the guide page in a window sized to the space below drawerTv. For example, a 2000
        // px screen with drawerTv at y=100 and 120 px tall gives 2000-100-120 = 1780. The current
        // locale is passed with the URL, and a custom enter animation is used.
        int[] location = new int[2];
        // 这里获取的位置点，是当前view在window中的位置
        activityMainBinding.drawerTv.getLocationInWindow(location);
        // drawerTv下方剩余的高度
        int screenHigh = DeviceInfo.getScreenHeight(MainActivity.this) - location[1] - activityMainBinding.drawerTv.getHeight();
        Bundle bundle = new Bundle();
        String url = "https://www.vendor.example/explore/mobile/device?app_lan=";
        bundle.putString("Open_url", url);
        bundle.putSerializable("Language_tag", LanguageManager.getInstance().getCurrentLocale(MainActivity.this));
        bundle.putInt("View_High", screenHigh);
        jumpActivity(GuideWebActivity.class, bundle);
        overridePendingTransition(R.anim.fragment_guide_enter, 0);
    }


    /**
     * Marks the screen stopped, which suppresses the upgrade popup, and stops event bus delivery
     * until onStart.
     */
    @Override
    public void onStop() {
        super.onStop();
        isOnStop = true;
        EventBusHelper.unregister(this);
    }

    /**
     * On Android 11 and later the window fits only the status bar insets, and the decor no longer
     * fits system windows, so content extends under the other system bars.
     */
    @Override
    public void setWindowParam() {
        super.setWindowParam();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            getWindow().getAttributes().setFitInsetsTypes(WindowInsets.Type.statusBars());
            getWindow().setDecorFitsSystemWindows(false);
        }
    }

    /**
     * Ends a scan window. startScanBluetooth posts it 15 seconds after each start, and onDestroy
     * removes it. Through stopScan it stops scanning only when nothing was found.
     */
    private Runnable stopScanRunnable = () -> {
        //超时强制取消扫描
        stopScan();
    };

    /**
     * On gaining focus, the cached "currentUserInfo" is shown first, then the presenter refreshes
     * it from the network. A missing token or empty user id logs the user out with the exit
     * animation.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {/*获得焦点时更新用户信息*/
            UserInfoBean userInfoBean = PreferenceStore.getInstance().getObject("currentUserInfo", UserInfoBean.class);
            if (userInfoBean != null) {
                updateUserInfo(userInfoBean);/*初始化更新*/
            }

            getMvpPresenter().queryUserInfo(this);/*网络刷新 更新用户信息*/

            /*检查tiken的有效性*/
            UserLoginTokenBean loginTokenBean = AccountManager.obtain().getUserLoginTokenBean();
            if (loginTokenBean == null || TextUtils.isEmpty(loginTokenBean.getUser_id())) {
                UnitTest.logTemp(UnitTest.MULTI_TAG, " tiken 失效02");
                UserHelper.INSTANCE.loginOut(this);
                overridePendingTransition(0, R.anim.login_out_exit);
            }
        }
    }

    /**
     * Handles three event keys, matched case-insensitively. An invalid token logs out. A notice
     * update shows or hides the scrolling banner. A language change reloads the notice in the new
     * language.
     */
    private Observer<LiveStringBean> commonBeanobserver = stringBean -> {
        if (stringBean == null) {
            return;
        }
        if ("LIVE_BUS_COMMON_TOKEN_INVALID".equalsIgnoreCase(stringBean.getEventKey())) {
            UnitTest.logTemp(UnitTest.MULTI_TAG, " tiken 失效");
            UserHelper.INSTANCE.loginOut(MainActivity.this);
            // 关闭页面自动动画
            overridePendingTransition(0, R.anim.login_out_exit);
        } else if ("NOTIFY_MESSAGE_UPDATE".equalsIgnoreCase(stringBean.getEventKey())) {
            // A true value shows the banner. Text, landing page and message id are set only when
            // the message is non-empty. The id stored as the view id is what the close button
            // saves.
            if (stringBean.getValue()) {/*开始加载*/
                String message = stringBean.getMsg();
                String landingPage = stringBean.getMsg1();
                int messageInt = stringBean.getMsgInt();
                activityMainBinding.llmarqueeText.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(message)) {
                    activityMainBinding.marqueeText.setText(message);
                    activityMainBinding.marqueeText.setOtherMessage(landingPage);
                    activityMainBinding.marqueeText.setId(messageInt);
                    activityMainBinding.marqueeText.startMarquee(true);
                }

            } else {
                activityMainBinding.llmarqueeText.setVisibility(View.GONE);
                activityMainBinding.marqueeText.startMarquee(false);
            }
        } else if ("NOTIFY_MESSAGE_UPDATE_LANGUAGE_CHANGE".equalsIgnoreCase(stringBean.getEventKey())) {
            CameraManager.INSTANCE.queryNotifyMesage(MainActivity.this, getLifecycle());
        }
    };

    /**
     * Starts a new scan window. The list is hidden and reset 100 ms later. When both radios are
     * off it cancels the timeout, shows the enable prompt and returns. Otherwise it stops an
     * ongoing Bluetooth scan, clears old results, shows loading, restarts the DNS scan and starts
     * Bluetooth scanning when Bluetooth is on and an adapter exists. With Wi-Fi only, just the DNS
     * scan runs.
     */
    @SuppressLint("MissingPermission")
    public void startScanBluetooth(BluetoothAdapter bluetoothAdapter) {
        if (null != deviceConnectFragment) {/*直接隐藏*/
            MainThreadHandler.getInstance().postDelayed(() -> {
                hideDeviceFragment(deviceConnectFragment);
                deviceConnectFragment.resetRecycleView();
            }, 100);

        }

        boolean isBlueOpen = BluetoothConnectManager.obtain().isOpenBluetooth(getApplicationContext());
        if (!checkBlueAndWifi()) {/*都没有*/
            MainThreadHandler.getInstance().removeCallbacks(stopScanRunnable);
            blueViewHelper.hideScanAgainView();
            blueViewHelper.showEnableBluetooth();
            return;
        }

        if (isBlueOpen && getMvpPresenter().queryBlueScanState()) {
            if (bluetoothAdapter != null) {
                getMvpPresenter().stopScanBluetooth(getApplicationContext(), bluetoothAdapter);
            }
        }
        getMvpPresenter().clearScanDevices();
        blueViewHelper.showBluetoothScanLoading();
        blueViewHelper.hideScanAgainView();
        startAvahiScan();/*进行这个局域网的扫描*/

        if (isBlueOpen) {
            if (bluetoothAdapter != null) {
                getMvpPresenter().scanBluetooth(MainActivity.this, bluetoothAdapter);
            }
        }

        MainThreadHandler.getInstance().removeCallbacks(stopScanRunnable);
        // Removing before posting makes repeated calls restart the 15000 ms window. For example,
        // calls at t=0 and t=5 s end the window at t=20 s, not t=15 s.
        MainThreadHandler.getInstance().postDelayed(stopScanRunnable, 15 * 1000);/*这里还是扫描到15秒结束*/

    }

    /**
     * Removes the observer added by registerScanBean and resets the field, so a later
     * registerScanBean builds and registers a fresh one.
     */
    public void unRegisterScanBean() {
        if (scanBeanObserver != null) {
            DeviceShareViewModel deviceShareViewModel = new ViewModelProvider(MainActivity.this).get(DeviceShareViewModel.class);
            deviceShareViewModel.unRegisterScanBeanObserver(scanBeanObserver);
            scanBeanObserver = null;
        }
    }


    /*显示设备搜索页面*/
    public void showConnectHelpFragment() {
        // Shows ConnectHelpFragment in help_fly. It uses commit and commitNow, which throw after
        // state has been saved, so it must be called while the activity is active. When another
        // fragment occupies the container and no reference is cached, a new help fragment is added
        // on top rather than replacing it.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.help_fly);
        if (fragment == null) {/*没有任何的*/
            if (connectHelpFragment == null) {
                connectHelpFragment = new ConnectHelpFragment();
                getSupportFragmentManager().beginTransaction().add(R.id.help_fly, connectHelpFragment).commit();
            }
        } else if (!(fragment instanceof ConnectHelpFragment)) { /*有其他的fragment*/
            if (connectHelpFragment == null) {
                connectHelpFragment = new ConnectHelpFragment();
                getSupportFragmentManager().beginTransaction().
                        add(R.id.help_fly, connectHelpFragment).commit();
            } else {
                getSupportFragmentManager().beginTransaction().
                        replace(R.id.help_fly, connectHelpFragment).commit();
            }
        } else {/*就是自己了*/
            connectHelpFragment = (ConnectHelpFragment) fragment;
            if (connectHelpFragment.isDetached()) {
                getSupportFragmentManager().beginTransaction().attach(connectHelpFragment).commitNow();
            } else if (connectHelpFragment.isHidden()) {
                getSupportFragmentManager().beginTransaction().show(connectHelpFragment).commit();
            }
        }

    }

    @EventSubscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveAppNewVersionEvent(AppNewVersionEvent appNewVersionEvent) {
        EventBusHelper.removeStickyEvent(appNewVersionEvent);
        // 避免页面已经关闭但是异步还要进行更新
        if (isFinishing() || isDestroyed()) {
            return;
        }

        if (!AppConstants.SHOW_APP_VERSION_TAG) {
            return;
        }

        if (isOnStop) {
            return;
        }
        MainThreadHandler.getInstance().postDelayed(() -> {
            if (null == appVersionPw) {
                appVersionPw = new DefaultPopWindow(MainActivity.this);
                appVersionPw.setListener(new DefaultPopWindow.ActionListener() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void confirm() {
                        Uri webpage = Uri.parse("https://www.vendor.example/download/app");
                        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                        startActivity(intent);
                    }
                });
            }
            appVersionPw.showWithButtons(0, com.pelbero.obsbot.res.R.string.app_new_version_hint, com.pelbero.obsbot.res.R.string.common_confirm, 0, null);
        }, 1000);
    }


    private void syncCacheState() {
        // Measures the cache size and posts the text to cacheValueTv on the UI thread. The drawer
        // calls this each time it opens.
        MainThreadHandler.getInstance().execute(() -> {
            try {
                final String cache = CacheUtils.getCacheSize(getApplicationContext());
                runOnUiThread(() -> {
                    activityMainBinding.cacheValueTv.setText(cache);
                });
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }


    /**
     * Shows the avatar with a corner radius of half the icon's width, so a 96 px icon gets 48 px.
     * It shows the nickname and a badge for roles 2, 3 and 4; any other role keeps the current
     * badge image. The badge is hidden when "saveLoginInCN" is set. Null input is ignored.
     */
    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    public void updateUserInfo(UserInfoBean userInfoBean) {
        if (userInfoBean == null) {
            return;
        }


        // 加载圆形头像
        if (!TextUtils.isEmpty(userInfoBean.getLogo())) {
            ImageLoader.loadRoundedCorners(
                    getApplicationContext(), userInfoBean.getLogo(),
                    activityMainBinding.userIconIv,
                    activityMainBinding.userIconIv.getWidth() >> 1);
        }
        // 这是用户名
        activityMainBinding.loginTv.setText(userInfoBean.getNickname());

        // 开始更新用户权限信息
        int roleValue = userInfoBean.getRole();
        switch (roleValue) {
            case 2:
                activityMainBinding.vipIv.setImageDrawable(getDrawable(R.drawable.img_vip_basic_n));
                break;
            case 3:
                activityMainBinding.vipIv.setImageDrawable(getDrawable(R.mipmap.img_vip_standard_n));
                break;
            case 4:
                activityMainBinding.vipIv.setImageDrawable(getDrawable(R.drawable.img_vip_pro_n));
                break;
        }

        if (PreferenceStore.getInstance().getBoolean("saveLoginInCN")) {
            activityMainBinding.vipIv.setVisibility(View.GONE);
        } else {
            activityMainBinding.vipIv.setVisibility(View.VISIBLE);
        }
    }
}
