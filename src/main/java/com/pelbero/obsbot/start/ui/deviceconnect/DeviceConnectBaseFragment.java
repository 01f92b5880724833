/*
 * Subclasses supply only an activity-scoped device list and a way to ask for a rescan. This base
 * owns the list that the presenter's adapter renders, the page-indicator dots and the handling of
 * connect results. initData and eventListener use the binding that initView creates, so they must
 * run after it. deviceList is one list, shared with the adapter and refilled in place. Event-bus
 * events reach the fragment only between onStart and onStop. A bind answer opens the camera only
 * while allowGoCamera is true.
 */
package com.pelbero.obsbot.start.ui.deviceconnect;

import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import com.pelbero.obsbot.base.SimplePeekLiveData;
import com.pelbero.obsbot.base.adapter.BaseAdapter;
import com.pelbero.obsbot.mvp.view.BaseAppXFragment;
import com.pelbero.obsbot.mvp.view.widget.DefaultPopWindow;
import com.pelbero.obsbot.smart.remocontract.events.BindRouterEvent;
import com.pelbero.obsbot.smart.remocontract.events.WiFiApModeNotifyEvent;
import com.pelbero.obsbot.start.biz.devicestate.DeviceStateManager;
import com.pelbero.obsbot.start.contract.IDeviceConnectContract;
import com.pelbero.obsbot.start.entity.ScanBluetoothBean;
import com.pelbero.obsbot.start.presenter.BaseConnectPresenter;
import com.pelbero.obsbot.start.ui.CameraActivity;
import com.pelbero.obsbot.start.ui.WiFiActivity;
import com.pelbero.obsbot.start.vertical.VerticalManager;
import com.pelbero.obsbot.start.widget.WiFiConnectErrorPw;
import com.pelbero.obsbot.start2.databinding.FragmentDeviceMainBinding;

import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppContext;
import app.util2.DeviceInfo;
import app.util2.StringUtils;
import bus.EventBusHelper;
import logging.Logger;
import subscribe.EventSubscribe;
import toast.ToastUtils;

/**
 * Device cards of the home screen, one page each in a ViewPager2 (layout fragment_device_main).
 * The cards come from the presenter's adapter; a card's connect runs the presenter's path for its
 * tab: -1 (same router) connects to the device address directly, 0 (Wi-Fi) opens WiFiActivity to
 * put the camera on the router, 1 (phone) switches the camera to AP mode and joins its hotspot.
 * The session is up when the camera answers the router binding (BindRouterEvent); then
 * CameraActivity opens.
 */
public abstract class DeviceConnectBaseFragment<P extends BaseConnectPresenter & IDeviceConnectContract.Presenter & DefaultLifecycleObserver>
        extends BaseAppXFragment<IDeviceConnectContract.View, P> implements IDeviceConnectContract.View {

    private static final String TAG = "DeviceConnectFragment";
    protected FragmentDeviceMainBinding fragmentDeviceMainBinding;
    /**
     * The adapter was built over this exact instance, so it is cleared and refilled, never
     * reassigned; otherwise the adapter would keep drawing the old list.
     */
    private final List<ScanBluetoothBean> deviceList = new ArrayList<>();
    private BaseAdapter<ScanBluetoothBean> adapter;
    /**
     * The card whose connect is running; the BindRouterEvent of that attempt opens the camera.
     */
    private ScanBluetoothBean connectBean;
    /**
     * Set only by the presenter through allowGoCameraView. connect, a timeout, a refusal and
     * goCameraActivity clear it, so bind events outside an allowed attempt are ignored.
     */
    private boolean allowGoCamera;
    /**
     * Kept so isShowBleDisPage can report whether the refusal dialog is on screen, and reused by
     * showRefuseConnect.
     */
    private DefaultPopWindow refusePopWindow;
    /**
     * Created once; later failures only retarget its SSID.
     */
    private WiFiConnectErrorPw wiFiConnectErrorPw;

    /**
     * Copies the posted list into deviceList instead of swapping the reference, then redraws the
     * cards and rebuilds the dots; a null list leaves no cards. The adapter check covers a post
     * that arrives before initData has built it.
     */
    private final Observer<List<ScanBluetoothBean>> deviceObserver = list -> {
        deviceList.clear();
        if (list != null) {
            deviceList.addAll(list);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        syncDecorateView(deviceList);
    };

    /**
     * The activity-scoped list this fragment shows.
     */
    protected abstract SimplePeekLiveData<List<ScanBluetoothBean>> deviceListData();

    /**
     * Asks the activity to scan again.
     */
    protected abstract void requestRefresh();

    /**
     * Called when the card's page changes.
     */
    protected void onPageSelected(int position) {
    }

    @Override
    public int contentLayoutId() {
        return com.pelbero.obsbot.start2.R.layout.fragment_device_main;
    }

    @Override
    public void initView(View view) {
        fragmentDeviceMainBinding = FragmentDeviceMainBinding.bind(view);
    }

    @Override
    public void initData() {
        // Ties the presenter's lifecycle callbacks to this fragment.
        getLifecycle().addObserver(getMvpPresenter());
        // The presenter builds the adapter over deviceList, which links the two for every later
        // notifyDataSetChanged.
        adapter = getMvpPresenter().initAdapter(deviceList);
        fragmentDeviceMainBinding.deviceVp.setAdapter(adapter);
        // The activity adds this fragment once its list holds devices, so that list is shown too.
        deviceListData().observePeek(this, deviceObserver);
    }

    @Override
    public void eventListener() {
        fragmentDeviceMainBinding.refreshCtl.setOnClickListener(v -> requestRefresh());
        // Keeps the selected dot on the visible page, then passes the position to the subclass
        // hook.
        fragmentDeviceMainBinding.deviceVp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                fragmentDeviceMainBinding.deviceListVpd.setCurrentSelect(position);
                DeviceConnectBaseFragment.this.onPageSelected(position);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop; while stopped, bus events such as BindRouterEvent
        // do not reach this fragment.
        EventBusHelper.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onFragmentFirstVisible() {
    }

    @Override
    public void onFragmentResume() {
    }

    @Override
    public void onFragmentPaused() {
    }

    /**
     * Empties the cards and dots without touching the LiveData, so the next posted list fills them
     * again. Both null checks allow a call before initView or initData has run.
     */
    public void resetRecycleView() {
        deviceList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (fragmentDeviceMainBinding != null) {
            fragmentDeviceMainBinding.deviceListVpd.removeAllDecorateView();
        }
    }

    /**
     * Redraws every card from deviceList as it stands. modifyConnectType, updateCardInfo,
     * changeTab and modifyStaGoWiFiPage use it and ignore their arguments.
     */
    private void refreshCards() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void allowGoCameraView(boolean blueToothConnect) {
        // The presenter decides when a bind answer may open the camera; receiveBindRouter reads
        // this flag.
        allowGoCamera = blueToothConnect;
    }

    /**
     * Adds one normal dot per device, then marks the dot of the pager's current page. Example:
     * three devices with the pager on page 1 give three dots, the second one selected. An empty
     * list leaves no dots.
     */
    @Override
    public void syncDecorateView(List<ScanBluetoothBean> aliveBluetoothDataList) {
        if (fragmentDeviceMainBinding == null) {
            return;
        }
        fragmentDeviceMainBinding.deviceListVpd.removeAllDecorateView();
        for (int i = 0; i < aliveBluetoothDataList.size(); i++) {
            fragmentDeviceMainBinding.deviceListVpd.addDecorateView(com.pelbero.obsbot.start2.R.mipmap.vp_decorate_normal);
        }
        fragmentDeviceMainBinding.deviceListVpd.setCurrentSelect(fragmentDeviceMainBinding.deviceVp.getCurrentItem());
    }

    @Override
    public void goCameraActivity() {
        // Cleared first so that later bind answers are dropped. Then the presenter's connect and
        // router-binding timeouts are cancelled and the loading view is hidden before the camera
        // screen opens.
        allowGoCamera = false;
        getMvpPresenter().removeOutTimeTask();
        getMvpPresenter().removeRegisterRouterOutTimeCheck();
        getMvpPresenter().hideShowLoading();
        // The camera screen reads the target device from DeviceStateManager, so it is set before
        // the activity starts.
        DeviceStateManager.obtain().setTargetDeviceBean(connectBean);
        if (connectBean != null) {
            VerticalManager.INSTANCE.setcurrentDeviceBleMac(connectBean.getBleMac());
        }
        Logger.d(TAG + " goCameraActivity");
        startActivity(new Intent(requireActivity(), CameraActivity.class));
    }

    @Override
    public void connect(int vH, ScanBluetoothBean bean) {
        // Stored before any path starts, so that the later callbacks (Wi-Fi page, settings popup,
        // goCameraActivity) refer to this card.
        connectBean = bean;
        allowGoCamera = false;
        getMvpPresenter().setConnectScanBluetoothBean(bean);
        // Any value other than -1 or 0 takes the hotspot path.
        if (vH == -1) {
            // Same router: the phone reaches the camera directly. A camera seen only on its wired
            // address is reached there.
            String phoneIp = DeviceInfo.getWifiIpString(AppContext.getContext());
            String ip = bean.getDeviceIp();
            // The wired address replaces the device IP only if three things hold: the bean is
            // flagged as wired, it has a non-empty wired IP, and the phone's Wi-Fi IP and the
            // device IP are not on the same router. Otherwise the device IP is kept.
            if (bean.isInSameWiredByIp() && !TextUtils.isEmpty(bean.getWireWiFiIp())
                    && !StringUtils.isInSameRouter(phoneIp, ip)) {
                ip = bean.getWireWiFiIp();
            }
            getMvpPresenter().connectDevice(ip, bean.isStaMode(), 3 * 1000L, 1500L);
        } else if (vH == 0) {
            goWiFiPage(bean);
        } else {
            getMvpPresenter().switch2ApMode(bean);
        }
    }

    @Override
    public void modifyConnectType(ScanBluetoothBean bean) {
        refreshCards();
    }

    @Override
    public void updateCardInfo(ScanBluetoothBean bean) {
        refreshCards();
    }

    @Override
    public void goWiFiPage(ScanBluetoothBean bean) {
        Intent intent = new Intent(requireActivity(), WiFiActivity.class);
        intent.putExtra(WiFiActivity.SCALE_TARGET_BEAN, bean);
        startActivity(intent);
    }

    @Override
    public void modifyStaGoWiFiPage() {
        // Redraws the cards, then continues the running connect on the Wi-Fi page. Nothing opens
        // if no connect has started or the fragment is detached.
        refreshCards();
        if (connectBean != null && isAdded()) {
            goWiFiPage(connectBean);
        }
    }

    @Override
    public void showGoWifiSettingPage() {
        // Without a running connect there is no SSID to name, so no popup is shown.
        if (!isAdded() || connectBean == null) {
            return;
        }
        // The card's original device name is passed to the popup as the SSID to join.
        String ssid = connectBean.getDeviceOriginName();
        if (wiFiConnectErrorPw == null) {
            wiFiConnectErrorPw = new WiFiConnectErrorPw(requireActivity(), ssid);
        } else {
            wiFiConnectErrorPw.setTargetSsid(ssid);
        }
        // Set on every call, so the popup's buttons act for the latest failure.
        wiFiConnectErrorPw.setItemClickListener(new WiFiConnectErrorPw.ItemClickListener() {
            @Override
            public void goWiFiSettingPage() {
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }

            @Override
            public void cancel() {
            }
        });
        wiFiConnectErrorPw.show(getView());
    }

    @Override
    public void showBatteryProtectHint(ScanBluetoothBean scanBluetoothBean) {
        if (!isAdded()) {
            return;
        }
        // A new popup is built on each call, with one confirm button.
        DefaultPopWindow popWindow = new DefaultPopWindow(requireActivity());
        popWindow.showWithButtons(0, com.pelbero.obsbot.res.R.string.battery_charge_protect_hint,
                com.pelbero.obsbot.res.R.string.common_confirm, 0, null);
    }

    @Override
    public void changeTab(int mainTab) {
        refreshCards();
    }

    @Override
    public boolean isShowBleDisPage() {
        return refusePopWindow != null && refusePopWindow.isShowing();
    }

    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void receiveWiFiApModeNotifyEvent(WiFiApModeNotifyEvent event) {
        // AP-mode notifications go to the presenter's connect-state handling; an event without a
        // bean is dropped.
        if (event.apNotifyEventBean != null) {
            getMvpPresenter().dispatchConnectState(event.apNotifyEventBean);
        }
    }

    /**
     * The camera's answer to the router binding of this fragment's connect.
     */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void receiveBindRouter(BindRouterEvent event) {
        // Drops answers outside an allowed attempt, and any answer after the fragment has left its
        // activity, where requireActivity would throw.
        if (!allowGoCamera || !isAdded()) {
            return;
        }
        // Three outcomes. A timeout shows a toast and a refusal shows the dialog; both clear the
        // flag and hide the loading view. A successful binding leaves the flag set until
        // goCameraActivity clears it.
        if (event.isOutTime()) {
            allowGoCamera = false;
            getMvpPresenter().hideShowLoading();
            ToastUtils.showToast(com.pelbero.obsbot.res.R.string.connect_failed);
        } else if (event.isBindState()) {
            // The camera opens once VerticalManager answers, whatever status it returns.
            VerticalManager.INSTANCE.queryDirection(status -> goCameraActivity());
        } else {
            allowGoCamera = false;
            getMvpPresenter().hideShowLoading();
            showRefuseConnect();
        }
    }

    private void showRefuseConnect() {
        if (refusePopWindow == null) {
            refusePopWindow = new DefaultPopWindow(requireActivity());
        }
        refusePopWindow.showWithButtons(0, com.pelbero.obsbot.res.R.string.udp_refuse_connect,
                com.pelbero.obsbot.res.R.string.common_confirm, 0, null);
    }

    @Override
    public void onDestroyView() {
        // The observer was registered with the fragment as owner, and the fragment outlives its
        // view. It is removed here so it stops touching the adapter and the indicator once the
        // view is gone.
        deviceListData().removeObserver(deviceObserver);
        super.onDestroyView();
    }
}
