/*
 * Builds and drives a side popup panel that shows details of the connected camera: name, model,
 * serial number, Wi-Fi and Bluetooth MAC addresses, RTSP stream addresses, IP settings and
 * firmware versions. Showing the panel calls syncDeviceState once to fill the views, then
 * startCheckState, which schedules a repeating CycleTask that reruns syncDeviceState on the main
 * thread until onDismiss or the window's dismiss listener calls stopCheckState. syncDeviceState
 * reads cached status from CameraStatusManager and uses AppConfig2.isStaMode to choose between a
 * station layout and an access-point layout, while queryNetworkState and queryConnectDeviceName
 * send refresh requests to the camera. syncFirmwareInfo compares firmware records stored in
 * PreferenceStore with the camera and remote versions and sets hasNewVersion and
 * hasNewRemoVersion, which the upgrade rows' click listeners check before they open an upgrade
 * page.
 */
package com.pelbero.obsbot.start.widget;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.pelbero.obsbot.smart.remocontract.entity.camera.MainWifiApStatus;
import com.pelbero.obsbot.smart.remocontract.entity.camera.MainWifiStaStatus;
import com.pelbero.obsbot.smart.remocontract.entity.camera.MainWifiStatus;
import com.pelbero.obsbot.smart.remocontract.entity.camera.PoeStatus;
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.start.biz.devicestate.DeviceStateManager;
import com.pelbero.obsbot.start.biz.firmware.FirmwareBean;
import com.pelbero.obsbot.start.entity.ScanBluetoothBean;
import com.pelbero.obsbot.start.ui.CameraActivity;
import com.pelbero.obsbot.start.utils.BackListener;
import com.pelbero.obsbot.start.widget.custom.CustomPopupWindow;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.PowAboutDeviceMainBinding;

import app.config.PreferenceStore;
import app.scheduler.CycleTask;
import app.scheduler.CycleWorker;
import app.util2.AppConfig2;
import app.util2.AppContext;
import app.util2.ByteUtils;
import app.util2.DeviceInfo;
import app.util2.NullUtils;
import app.util2.ScreenAdapter;
import app.util2.TypefaceUtils;

import logging.Logger;

import toast.ToastUtils;

import handler.MainThreadHandler;

/**
 * Holds one PopupWindow and its view binding for its whole life; the constructor builds both, so
 * every other method can use powAboutDeviceMainBinding without a null check.
 */
public class AboutDevicePowWindow {
    private PopupWindow popupWindow;
    private PowAboutDeviceMainBinding powAboutDeviceMainBinding;
    private BackListener backListener;
    /**
     * Non-null only while a polling task is scheduled; startCheckState sets it and stopCheckState
     * clears it.
     */
    private CycleTask checkSyncStateJob;
    /**
     * Horizontal offset from the last two-argument show, reused so the network IP window opens at
     * the same x position; it stays 0 if only the one-argument show is used.
     */
    private int offsetX;
    /**
     * Written by syncFirmwareInfo on every sync and read by the new-firmware row's click listener,
     * so a tap acts on the result of the latest poll.
     */
    private boolean hasNewVersion;
    /**
     * Remote counterpart of hasNewVersion, written in the same sync and read by the remote upgrade
     * row's click listener.
     */
    private boolean hasNewRemoVersion;

    /**
     * Created on the first tap of either IP protocol row and reused afterwards; each tap resets
     * its network type and back listener before showing it.
     */
    private NetworkIpModifyPowWindow mNetworkIpModifyPowWindow;

    /**
     * Anchors the panel at the start edge with no offset. syncDeviceState runs before
     * showAtLocation so the panel does not appear with blank fields, and polling starts along with
     * it. offsetX keeps its earlier value.
     */
    public void showPopupWindow(View popupRoot) {
        if (!NullUtils.isNull(popupWindow)) {

            syncDeviceState();
            startCheckState();
            popupWindow.showAtLocation(popupRoot, Gravity.START, 0, 0);
        }
    }

    /**
     * Same as the one-argument show, but stores offsetX first so later IP-window taps line up with
     * this placement; offsetX is stored even when popupWindow is null.
     */
    public void showPopupWindow(View popupRoot, int offsetX) {
        this.offsetX = offsetX;
        if (!NullUtils.isNull(popupWindow)) {
            syncDeviceState();
            startCheckState();
            popupWindow.showAtLocation(popupRoot, Gravity.START, offsetX, 0);
        }
    }

    /**
     * Builds the window right away, so the binding exists before any show, sync or listener call;
     * the context is used for inflation, sizes and fonts.
     */
    public AboutDevicePowWindow(Context context) {
        createPopWindow(context);
    }

    private void changeRightDrawable(ImageView imageView, int ids) {
        imageView.setImageResource(ids);
    }

    /**
     * Inflates the layout with no parent and wraps it in a CustomPopupWindow whose width comes
     * from the size_310 dimension and whose height matches the parent. The null check turns a
     * repeat call into a no-op.
     */
    private void createPopWindow(Context context) {
        if (popupWindow == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.pow_about_device_main, null, false);
            powAboutDeviceMainBinding = PowAboutDeviceMainBinding.bind(view);
            int poRightWidth = (int) context.getResources().getDimension(com.pelbero.obsbot.res.R.dimen.size_310);
            popupWindow = new CustomPopupWindow(view, poRightWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setAnimationStyle(R.style.normal_setting_pow);
            popupWindow.setOutsideTouchable(true);
            // The empty ColorDrawable background together with outside touchability lets a touch
            // outside the panel dismiss it, which then fires the dismiss listener that stops
            // polling.
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            syncFonts(context);
            initListener();
            // This listener is replaced when setDismissListener is called; the replacement also
            // stops polling before it runs the caller's listener.
            popupWindow.setOnDismissListener(() -> {
                stopCheckState();
            });
            // The back button first tells the owner to return to the normal settings page and then
            // dismisses this panel, which also stops polling.
            powAboutDeviceMainBinding.quickIv.setOnClickListener(v -> {
                if (backListener != null) {
                    backListener.goBackNormalSettingPage();
                }
                onDismiss();
            });
        }
    }

    /**
     * Formats the Bluetooth MAC in reverse byte order: the hex text is split on spaces and the
     * pieces are joined from last to first with colons, so pieces 01 02 03 04 05 06 become
     * 06:05:04:03:02:01. A null array leaves the old text in place.
     */
    private void handleBtMacAddress(byte[] values) {
        if (values == null) {
            return;
        }
        String macAddressClient = ByteUtils.toHexSpaced(values);
        String[] split = macAddressClient.split(" ");
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = split.length - 1; i >= 0; i--) {
            stringBuilder.append(split[i]);
            if (i != 0) {
                stringBuilder.append(":");
            }
        }
        powAboutDeviceMainBinding.btMacAddressValueTv.setText(stringBuilder.toString());
    }

    /**
     * Formats the Wi-Fi MAC in the byte order given, joining the same space-split hex pieces with
     * colons, so 01 02 03 04 05 06 becomes 01:02:03:04:05:06. Any exception during formatting is
     * printed and the view keeps its previous text.
     */
    private void handleWiFiMacAddress(byte[] values) {
        if (values == null) {
            return;
        }
        try {
            String macAddressClient = ByteUtils.toHexSpaced(values);
            String[] split = macAddressClient.split(" ");
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < split.length; i++) {
                stringBuilder.append(split[i]);
                if (i != split.length - 1) {
                    stringBuilder.append(":");
                }
            }
            powAboutDeviceMainBinding.wifiMacAddressValueTv.setText(stringBuilder.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Wires every tap and long-press handler once, at creation. Handlers read the binding and
     * fields at tap time, so they see the values set by the latest sync.
     */
    private void initListener() {
        powAboutDeviceMainBinding.deviceNameValueTv.setOnClickListener(v -> {
            // A new dialog fragment is created on each tap. The cast requires the view's context
            // to be an AppCompatActivity, otherwise the tap throws ClassCastException.
            ModifyDeviceNameFragment modifyDeviceNameFragment = new ModifyDeviceNameFragment();
            modifyDeviceNameFragment.show(((AppCompatActivity) powAboutDeviceMainBinding
                            .deviceNameValueTv
                            .getContext())
                            .getSupportFragmentManager(),
                    ModifyDeviceNameFragment.class.getSimpleName());
        });
        powAboutDeviceMainBinding.deviceNameCtl.setOnLongClickListener(v -> {
            // Long-pressing the device name row opens an IqDebugPowWindow over the activity's
            // preview. The cast means this panel must be built with a CameraActivity context.
            // Returning false leaves the long press unconsumed.
            CameraActivity root = (CameraActivity) powAboutDeviceMainBinding.deviceNameCtl.getContext();
            IqDebugPowWindow iqDebugPowWindow = new IqDebugPowWindow(root);
            iqDebugPowWindow.showPopupWindow(root.getPreview());
            return false;
        });
        powAboutDeviceMainBinding.deviceModelCtl.setOnLongClickListener(v -> {
            return false;
        });
        // The row acts only when the latest sync found newer camera firmware. It closes this panel
        // first and then asks CameraActivity to open the upgrade page; if the context is another
        // type, only the dismissal happens.
        powAboutDeviceMainBinding.newFirmwareVersionCtl.setOnClickListener(v -> {
            if (hasNewVersion) {
                onDismiss();
                Context context = powAboutDeviceMainBinding.getRoot().getContext();
                if (context instanceof CameraActivity) {
                    ((CameraActivity) context).openUpgradePage();
                }
            }
        });
        // Same flow for the remote: it is gated on hasNewRemoVersion and leads to the remote
        // upgrade page.
        powAboutDeviceMainBinding.newFirmwareRemoteVersionCtl.setOnClickListener(v -> {
            if (hasNewRemoVersion) {
                onDismiss();
                Context context = powAboutDeviceMainBinding.getRoot().getContext();
                if (context instanceof CameraActivity) {
                    ((CameraActivity) context).openRemoteUpgradePage();
                }
            }
        });
        // Copies the shown RTSP address to the clipboard as plain text, using the same text as the
        // clip label. Empty text returns early, so nothing is copied and no toast appears. The
        // clipboard comes from the application context.
        powAboutDeviceMainBinding.wirelessRtspAddressCopyTv.setOnClickListener(v -> {
            if (TextUtils.isEmpty(powAboutDeviceMainBinding.wirelessRtspAddressTv.getText())) {
                return;
            }
            ClipboardManager cm = (ClipboardManager) powAboutDeviceMainBinding.wirelessRtspAddressTv.getContext().getApplicationContext().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
            ClipData.Item item = new ClipData.Item(powAboutDeviceMainBinding.wirelessRtspAddressTv.getText());
            ClipDescription mClipDescription = new ClipDescription(powAboutDeviceMainBinding.wirelessRtspAddressTv.getText(), new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN});
            ClipData cd = new ClipData(mClipDescription, item);
            cm.setPrimaryClip(cd);
            ToastUtils.show(com.pelbero.obsbot.res.R.string.about_device_copy_success);
        });
        // Same copy flow for the wired RTSP address in station mode.
        powAboutDeviceMainBinding.wiredRtspAddressCopyTv.setOnClickListener(v -> {
            if (TextUtils.isEmpty(powAboutDeviceMainBinding.wiredRtspAddressTv.getText())) {
                return;
            }
            ClipboardManager cm = (ClipboardManager) powAboutDeviceMainBinding.wiredRtspAddressTv.getContext().getApplicationContext().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
            ClipData.Item item = new ClipData.Item(powAboutDeviceMainBinding.wiredRtspAddressTv.getText());
            ClipDescription mClipDescription = new ClipDescription(powAboutDeviceMainBinding.wiredRtspAddressTv.getText(), new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN});
            ClipData cd = new ClipData(mClipDescription, item);
            cm.setPrimaryClip(cd);
            ToastUtils.show(com.pelbero.obsbot.res.R.string.about_device_copy_success);
        });
        // Same copy flow for the access-point SSID.
        powAboutDeviceMainBinding.apSsidCopyTv.setOnClickListener(v -> {
            if (TextUtils.isEmpty(powAboutDeviceMainBinding.apSsidValueTv.getText())) {
                return;
            }
            ClipboardManager cm = (ClipboardManager) powAboutDeviceMainBinding.apSsidValueTv.getContext().getApplicationContext().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
            ClipData.Item item = new ClipData.Item(powAboutDeviceMainBinding.apSsidValueTv.getText());
            ClipDescription mClipDescription = new ClipDescription(powAboutDeviceMainBinding.apSsidValueTv.getText(), new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN});
            ClipData cd = new ClipData(mClipDescription, item);
            cm.setPrimaryClip(cd);
            ToastUtils.show(com.pelbero.obsbot.res.R.string.about_device_copy_success);
        });
        // Same copy flow for the access-point password text. The copy takes the TextView's text,
        // not its masked display.
        powAboutDeviceMainBinding.apPasswordCopyTv.setOnClickListener(v -> {
            if (TextUtils.isEmpty(powAboutDeviceMainBinding.apPasswordValueTv.getText())) {
                return;
            }
            ClipboardManager cm = (ClipboardManager) powAboutDeviceMainBinding.apPasswordValueTv.getContext().getApplicationContext().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
            ClipData.Item item = new ClipData.Item(powAboutDeviceMainBinding.apPasswordValueTv.getText());
            ClipDescription mClipDescription = new ClipDescription(powAboutDeviceMainBinding.apPasswordValueTv.getText(), new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN});
            ClipData cd = new ClipData(mClipDescription, item);
            cm.setPrimaryClip(cd);
            ToastUtils.show(com.pelbero.obsbot.res.R.string.about_device_copy_success);
        });
        // Same copy flow for the access-point RTSP address.
        powAboutDeviceMainBinding.apAddressCopyTv.setOnClickListener(v -> {
            if (TextUtils.isEmpty(powAboutDeviceMainBinding.apAddressValueTv.getText())) {
                return;
            }
            ClipboardManager cm = (ClipboardManager) powAboutDeviceMainBinding.apAddressValueTv.getContext().getApplicationContext().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
            ClipData.Item item = new ClipData.Item(powAboutDeviceMainBinding.apAddressValueTv.getText());
            ClipDescription mClipDescription = new ClipDescription(powAboutDeviceMainBinding.apAddressValueTv.getText(), new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN});
            ClipData cd = new ClipData(mClipDescription, item);
            cm.setPrimaryClip(cd);
            ToastUtils.show(com.pelbero.obsbot.res.R.string.about_device_copy_success);
        });
        // Toggles masking of the AP password. No transformation, a single-line one or a
        // hide-returns one all count as showing the text, so the tap masks it and switches to the
        // off icon. A password transformation is replaced by hide-returns, which shows the
        // characters again.
        powAboutDeviceMainBinding.passwordIv.setOnClickListener(v -> {
            if (NullUtils.isNull(powAboutDeviceMainBinding.apPasswordValueTv.getTransformationMethod()) || powAboutDeviceMainBinding.apPasswordValueTv.getTransformationMethod() instanceof SingleLineTransformationMethod || powAboutDeviceMainBinding.apPasswordValueTv.getTransformationMethod() instanceof HideReturnsTransformationMethod) {
                changeRightDrawable(powAboutDeviceMainBinding.passwordIv, R.mipmap.btn_password_off_n);
                powAboutDeviceMainBinding.apPasswordValueTv.setTransformationMethod(new PasswordTransformationMethod());
            } else {
                changeRightDrawable(powAboutDeviceMainBinding.passwordIv, R.mipmap.btn_password_on_n);
                powAboutDeviceMainBinding.apPasswordValueTv.setTransformationMethod(new HideReturnsTransformationMethod());
            }
        });
        // Same copy flow for the wired RTSP address shown in access-point mode.
        powAboutDeviceMainBinding.apWiredRtspAddressCopyTv.setOnClickListener(v -> {
            if (TextUtils.isEmpty(powAboutDeviceMainBinding.apWiredRtspAddressTv.getText())) {
                return;
            }
            ClipboardManager cm = (ClipboardManager) powAboutDeviceMainBinding.apWiredRtspAddressTv.getContext().getApplicationContext().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
            ClipData.Item item = new ClipData.Item(powAboutDeviceMainBinding.apWiredRtspAddressTv.getText());
            ClipDescription mClipDescription = new ClipDescription(powAboutDeviceMainBinding.apWiredRtspAddressTv.getText(), new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN});
            ClipData cd = new ClipData(mClipDescription, item);
            cm.setPrimaryClip(cd);
            ToastUtils.show(com.pelbero.obsbot.res.R.string.about_device_copy_success);
        });
        // Both IP protocol rows share one NetworkIpModifyPowWindow and differ only in the network
        // type set before showing. The back listener given to it dismisses this panel, and the
        // window is placed at the stored offsetX over the activity preview.
        powAboutDeviceMainBinding.wirelessIpProtoTv.setOnClickListener(v -> {
            CameraActivity root = (CameraActivity) powAboutDeviceMainBinding.wiredIpProtoTv.getContext();
            if (mNetworkIpModifyPowWindow == null) {
                mNetworkIpModifyPowWindow = new NetworkIpModifyPowWindow(root);
            }
            mNetworkIpModifyPowWindow.setBackListener(() -> onDismiss());
            mNetworkIpModifyPowWindow.setCurrentType(NetworkIpModifyPowWindow.NETWORK_TYPE_WIRELESS);
            mNetworkIpModifyPowWindow.showPopupWindow(root.getPreview(), offsetX);
        });
        // Wired counterpart: the same shared window, set to NETWORK_TYPE_WIRED.
        powAboutDeviceMainBinding.wiredIpProtoTv.setOnClickListener(v -> {
            CameraActivity root = (CameraActivity) powAboutDeviceMainBinding.wiredIpProtoTv.getContext();
            if (mNetworkIpModifyPowWindow == null) {
                mNetworkIpModifyPowWindow = new NetworkIpModifyPowWindow(root);
            }
            mNetworkIpModifyPowWindow.setBackListener(() -> onDismiss());
            mNetworkIpModifyPowWindow.setCurrentType(NetworkIpModifyPowWindow.NETWORK_TYPE_WIRED);
            mNetworkIpModifyPowWindow.showPopupWindow(root.getPreview(), offsetX);
        });
    }


    /**
     * Asks the camera for its name. On success the callback shows
     * AppConfig2.currentConnectDeviceName, so the name comes from that shared field and not from a
     * callback argument. A failed reply leaves the cached name that syncDeviceState already set.
     */
    private void queryConnectDeviceName() {
        SendCommandManager.obtain().getCameraSender().getDeviceName(success -> {
            if (success) {
                powAboutDeviceMainBinding.deviceNameValueTv.setText(AppConfig2.currentConnectDeviceName);
            }
        });
    }

    /**
     * Sends refresh requests for the USB Ethernet config and status, and in station mode for the
     * station Wi-Fi status and config, all without callbacks; this method reads none of the
     * replies.
     */
    private void queryNetworkState() {
        SendCommandManager.obtain().getCameraSender().getUsbEthernetConfig(null);
        SendCommandManager.obtain().getCameraSender().getUsbEthernetStatus(null);
        if (AppConfig2.isStaMode) {
            SendCommandManager.obtain().getCameraSender().getStaWiFiStatus(null);
            SendCommandManager.obtain().getCameraSender().getStaWiFiConfig(null);
        }

    }

    /**
     * Shows or hides the three remote firmware views together, so the header and both rows always
     * share one visibility.
     */
    private void showOrHideRemoteViews(boolean isShow) {
        int visibility = isShow ? View.VISIBLE : View.GONE;
        powAboutDeviceMainBinding.remoteFirmwareInfoTv.setVisibility(visibility);
        powAboutDeviceMainBinding.firmwareRemoteVersionCtl.setVisibility(visibility);
        powAboutDeviceMainBinding.newFirmwareRemoteVersionCtl.setVisibility(visibility);
    }

    private void startCheckState() {
        // Guarding on null keeps a second show from starting a second polling job; stopCheckState
        // clears the field so the next show starts a fresh one.
        if (checkSyncStateJob == null) {
            // Whatever thread runs the task, syncDeviceState is posted to the main thread because
            // it writes to views.
            checkSyncStateJob = new CycleTask() {
                @Override
                public void run() {
                    MainThreadHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            syncDeviceState();
                        }
                    });
                }
            };
            // A delay of 1000 with cycle on is the setting that stopCheckState later reverses by
            // sending the same task again with cycle off.
            checkSyncStateJob.setDelayTime(1000L);
            checkSyncStateJob.setCycle(true);
            CycleWorker.getInstance().sendTask(checkSyncStateJob);
        }
    }

    /**
     * Repeated calls do nothing after the first because the field is cleared. onDismiss and the
     * dismiss listener both call this method, so a dismissal through onDismiss reaches it twice.
     */
    private void stopCheckState() {
        if (null != checkSyncStateJob) {
            checkSyncStateJob.setCycle(false);
            CycleWorker.getInstance().sendTask(checkSyncStateJob);
            checkSyncStateJob = null;
        }
    }

    /**
     * Refreshes every view. It first sends camera queries, then fills name, model and serial from
     * cached state, then the MAC addresses, then the network section for station or access-point
     * mode, and finally the firmware rows. It runs on the main thread, both from show and from
     * each poll.
     */
    private void syncDeviceState() {
        queryNetworkState();
        queryConnectDeviceName();
        // Shows the cached name at once; queryConnectDeviceName may overwrite it when its reply
        // arrives.
        powAboutDeviceMainBinding.deviceNameValueTv.setText(AppConfig2.currentConnectDeviceName);
        powAboutDeviceMainBinding.deviceModelValueTv.setText(CameraStatusManager.obtain().getSystemPushStatus().getDeviceModel());
        powAboutDeviceMainBinding.serialNumberValueTv.setText(CameraStatusManager.obtain().getSystemPushStatus().getDeviceSnNoReplace());


        // The Wi-Fi MAC row shows the station MAC in station mode and the AP MAC otherwise; a null
        // array keeps the previous text.
        MainWifiStatus mainWifiStatus = CameraStatusManager.obtain().getSystemPushStatus().getMainWifiStatus();
        if (AppConfig2.isStaMode) {
            byte[] systemWifiStationMac = mainWifiStatus.getMainWifiStaStatus().getSystemWifiStationMac();
            if (systemWifiStationMac != null) {
                handleWiFiMacAddress(systemWifiStationMac);
            }
        } else {
            byte[] apMac = mainWifiStatus.getMainWifiApStatus().getApMac();
            if (apMac != null) {
                handleWiFiMacAddress(apMac);
            }
        }
        // The Bluetooth MAC goes through handleBtMacAddress, which reverses the byte order; a null
        // array keeps the previous text.
        byte[] btMac = CameraStatusManager.obtain().getSystemPushStatus().getBtStatus().getBtMac();
        if (btMac != null) {
            handleBtMacAddress(btMac);
        }

        ScanBluetoothBean scanBluetoothBean = DeviceStateManager.obtain().getModifyConnectShowBean();
        boolean handConnectStatus = false;
        if (scanBluetoothBean != null) {
            handConnectStatus = scanBluetoothBean.isPoeConnect();
        }
        // handConnectStatus, taken from isPOEAttached, decides every wired RTSP address and wired
        // row shown below in both modes.
        handConnectStatus = CameraStatusManager.obtain().getDeviceConnectStatus().isPOEAttached();
        // Station mode: AP rows are hidden and the wireless and wired address rows are shown,
        // though later steps may hide either one again.
        if (AppConfig2.isStaMode) {
            powAboutDeviceMainBinding.apSsidCtl.setVisibility(View.GONE);
            powAboutDeviceMainBinding.apPasswordCtl.setVisibility(View.GONE);
            powAboutDeviceMainBinding.apAddressCtl.setVisibility(View.GONE);
            powAboutDeviceMainBinding.wirelessAddressCtl.setVisibility(View.VISIBLE);
            powAboutDeviceMainBinding.wiredAddressCtl.setVisibility(View.VISIBLE);
            // The margin change runs only when wirelessIpCtrl switches to visible, so the layout
            // params are rewritten once per mode switch and not on every poll. The wired IP row's
            // top margin goes to 0 here, while the AP branch sets 7 dp when it hides this row.
            if (powAboutDeviceMainBinding.wirelessIpCtrl.getVisibility() != View.VISIBLE) {
                powAboutDeviceMainBinding.wirelessIpCtrl.setVisibility(View.VISIBLE);
                ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) powAboutDeviceMainBinding.wiredIpCtrl.getLayoutParams();
                constraintLayoutParams.topMargin = 0;
                powAboutDeviceMainBinding.wiredIpCtrl.setLayoutParams(constraintLayoutParams);
            }
            powAboutDeviceMainBinding.wiredIpCtrl.setBackgroundResource(R.drawable.normal_setting_end);
            MainWifiStaStatus mainWifiStaStatus = CameraStatusManager.obtain().getSystemPushStatus().getMainWifiStatus().getMainWifiStaStatus();
            String staIp = null;
            try {
                if (mainWifiStaStatus.getSystemWifiStationIp4() != null && mainWifiStaStatus.getSystemWifiStationIp4().length >= 4) {
                    staIp = (mainWifiStaStatus.getSystemWifiStationIp4()[0] & 0xff) + "." +
                            (mainWifiStaStatus.getSystemWifiStationIp4()[1] & 0xff) + "." +
                            (mainWifiStaStatus.getSystemWifiStationIp4()[2] & 0xff) + "." +
                            (mainWifiStaStatus.getSystemWifiStationIp4()[3] & 0xff);
                    String rtspUrl = "rtsp://" + staIp + "/stream1";
                    boolean isConnect = AppConfig2.isStaMode && !"0.0.0.0".equals(staIp);
                    if (isConnect) {
                        powAboutDeviceMainBinding.wirelessRtspAddressTv.setText(rtspUrl);
                        powAboutDeviceMainBinding.wirelessAddressCtl.setVisibility(View.VISIBLE);
                        powAboutDeviceMainBinding.wiredAddressCtl.setBackgroundResource(R.drawable.normal_setting_end);
                    } else {
                        powAboutDeviceMainBinding.wirelessRtspAddressTv.setText(null);
                        powAboutDeviceMainBinding.wiredAddressCtl.setBackgroundResource(R.drawable.normal_setting_complete);
                        powAboutDeviceMainBinding.wirelessAddressCtl.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                // Any exception while reading station status, such as a null status object, is
                // only logged; views set before the failure keep their values and staIp may still
                // be null.
                Logger.log("parser sta error=" + e);
            }
            PoeStatus poeStatus = CameraStatusManager.obtain().getSystemPushStatus().getPoeStatus();
            String poeIp = null;
            try {
                if (poeStatus.getEthernetIp4() != null && poeStatus.getEthernetIp4().length >= 4) {
                    poeIp = (poeStatus.getEthernetIp4()[0] & 0xff) + "." +
                            (poeStatus.getEthernetIp4()[1] & 0xff) + "." +
                            (poeStatus.getEthernetIp4()[2] & 0xff) + "." +
                            (poeStatus.getEthernetIp4()[3] & 0xff);
                    if ("0.0.0.0".equals(poeIp)) {
                        powAboutDeviceMainBinding.wiredRtspAddressTv.setText(null);
                    } else {
                        String rtspUrl = "rtsp://" + poeIp + "/stream1";
                        if (handConnectStatus) {
                            powAboutDeviceMainBinding.wiredRtspAddressTv.setText(rtspUrl);
                        } else {
                            powAboutDeviceMainBinding.wiredRtspAddressTv.setText(null);
                        }
                    }
                }
            } catch (Exception e) {
                Logger.log("parser sta error=" + e);
            }
            if (TextUtils.isEmpty(poeIp) || "0.0.0.0".equals(poeIp)) {
                powAboutDeviceMainBinding.tvConfigWired.setVisibility(View.GONE);
            } else {
                powAboutDeviceMainBinding.tvConfigWired.setVisibility(View.VISIBLE);
                powAboutDeviceMainBinding.tvConfigWired.setText(poeIp);
            }
            if (TextUtils.isEmpty(staIp) || "0.0.0.0".equals(staIp)) {
                powAboutDeviceMainBinding.tvConfigWireless.setVisibility(View.GONE);
            } else {
                powAboutDeviceMainBinding.tvConfigWireless.setVisibility(View.VISIBLE);
                powAboutDeviceMainBinding.tvConfigWireless.setText(staIp);
            }
            // Runs after the address parsing, so it has the final say on the wired address row's
            // visibility and the wireless row's background. With the wired row shown, the wireless
            // row takes the first-item background; without it, the complete background.
            if (handConnectStatus) {
                powAboutDeviceMainBinding.wirelessAddressCtl.setBackgroundResource(R.drawable.normal_setting_first);
                powAboutDeviceMainBinding.wiredAddressCtl.setVisibility(View.VISIBLE);
                powAboutDeviceMainBinding.wirelessSplitLine.setVisibility(View.VISIBLE);
            } else {
                powAboutDeviceMainBinding.wirelessAddressCtl.setBackgroundResource(R.drawable.normal_setting_complete);
                powAboutDeviceMainBinding.wiredAddressCtl.setVisibility(View.GONE);
                powAboutDeviceMainBinding.wirelessSplitLine.setVisibility(View.GONE);
            }
            // In station mode the network category header is anchored below wired__address_ctl,
            // and firmwareInfoTv below wired_ip_ctrl.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) powAboutDeviceMainBinding.networkCategoryTv.getLayoutParams();
            layoutParams.topToBottom = R.id.wired__address_ctl;
            powAboutDeviceMainBinding.networkCategoryTv.setLayoutParams(layoutParams);
            ConstraintLayout.LayoutParams firmwareLayoutParams = (ConstraintLayout.LayoutParams) powAboutDeviceMainBinding.firmwareInfoTv.getLayoutParams();
            firmwareLayoutParams.topToBottom = R.id.wired_ip_ctrl;
            powAboutDeviceMainBinding.firmwareInfoTv.setLayoutParams(firmwareLayoutParams);

            // An ipProto of 0 shows the auto IP label; any other value shows the static IP label.
            if (CameraStatusManager.obtain().getStaNetworkConfig().getIpProto() == 0) {
                powAboutDeviceMainBinding.wirelessIpProtoTv.setText(com.pelbero.obsbot.res.R.string.network_wifi_auto_ip);
            } else {
                powAboutDeviceMainBinding.wirelessIpProtoTv.setText(com.pelbero.obsbot.res.R.string.network_wifi_static_ip);
            }
            if (CameraStatusManager.obtain().getUsbEthernetBean().getIpProto() == 0) {
                powAboutDeviceMainBinding.wiredIpProtoTv.setText(com.pelbero.obsbot.res.R.string.network_wifi_auto_ip);
            } else {
                powAboutDeviceMainBinding.wiredIpProtoTv.setText(com.pelbero.obsbot.res.R.string.network_wifi_static_ip);
            }
        } else {
            // Access-point mode: the AP SSID, password and address rows are shown and the station
            // address rows hidden. The SSID shows AppConfig2.originDeviceName and the password row
            // shows a fixed text.
            powAboutDeviceMainBinding.apSsidCtl.setVisibility(View.VISIBLE);
            powAboutDeviceMainBinding.apPasswordCtl.setVisibility(View.VISIBLE);
            powAboutDeviceMainBinding.apAddressCtl.setVisibility(View.VISIBLE);
            powAboutDeviceMainBinding.wirelessAddressCtl.setVisibility(View.GONE);
            powAboutDeviceMainBinding.wiredAddressCtl.setVisibility(View.GONE);
            powAboutDeviceMainBinding.apSsidValueTv.setText(AppConfig2.originDeviceName);
            powAboutDeviceMainBinding.apPasswordValueTv.setText("12345678");
            // Mirror of the station branch: it hides the wireless IP row only on a mode switch and
            // gives the wired IP row a 7 dp top margin, converted to pixels for this screen.
            if (powAboutDeviceMainBinding.wirelessIpCtrl.getVisibility() != View.GONE) {
                powAboutDeviceMainBinding.wirelessIpCtrl.setVisibility(View.GONE);
                ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) powAboutDeviceMainBinding.wiredIpCtrl.getLayoutParams();
                constraintLayoutParams.topMargin = ScreenAdapter.dpToPx(7.0F, powAboutDeviceMainBinding.wiredIpCtrl.getContext());
                powAboutDeviceMainBinding.wiredIpCtrl.setLayoutParams(constraintLayoutParams);
            }
            powAboutDeviceMainBinding.wiredIpCtrl.setBackgroundResource(R.drawable.normal_setting_complete);
            MainWifiApStatus mainWifiApStatus = CameraStatusManager.obtain().getSystemPushStatus().getMainWifiStatus().getMainWifiApStatus();
            try {
                if (mainWifiApStatus.getApIp4() != null && mainWifiApStatus.getApIp4().length >= 4) {
                    String apIp = (mainWifiApStatus.getApIp4()[0] & 0xff) + "." +
                            (mainWifiApStatus.getApIp4()[1] & 0xff) + "." +
                            (mainWifiApStatus.getApIp4()[2] & 0xff) + "." +
                            (mainWifiApStatus.getApIp4()[3] & 0xff);
                    String rtspUrl = "rtsp://" + apIp + "/stream1";
                    if (!AppConfig2.isStaMode) {
                        powAboutDeviceMainBinding.apAddressValueTv.setText(rtspUrl);
                    } else {
                        powAboutDeviceMainBinding.apAddressValueTv.setText(null);
                    }
                }
            } catch (Exception e) {
                Logger.log("parser ap error=" + e);
            }
            // poeIp is declared outside the try so the label check below can read it even when
            // parsing failed; it stays null in that case.
            String poeIp = null;
            try {
                PoeStatus poeStatus = CameraStatusManager.obtain().getSystemPushStatus().getPoeStatus();
                if (poeStatus.getEthernetIp4() != null && poeStatus.getEthernetIp4().length >= 4) {
                    poeIp = (poeStatus.getEthernetIp4()[0] & 0xff) + "." +
                            (poeStatus.getEthernetIp4()[1] & 0xff) + "." +
                            (poeStatus.getEthernetIp4()[2] & 0xff) + "." +
                            (poeStatus.getEthernetIp4()[3] & 0xff);
                    // Without a wired IP, the AP address row becomes the last item with the end
                    // background and the wired row and split line are hidden. With an IP and POE
                    // attached, the AP row becomes a middle item above the shown wired row.
                    if ("0.0.0.0".equals(poeIp)) {
                        powAboutDeviceMainBinding.apWiredRtspAddressTv.setText(null);
                        powAboutDeviceMainBinding.apWiredAddressCtl.setVisibility(View.GONE);
                        powAboutDeviceMainBinding.apSplitLine.setVisibility(View.GONE);
                        powAboutDeviceMainBinding.apAddressCtl.setBackgroundResource(R.drawable.normal_setting_end);
                    } else {
                        String rtspUrl = "rtsp://" + poeIp + "/stream1";
                        if (handConnectStatus) {
                            powAboutDeviceMainBinding.apWiredAddressCtl.setVisibility(View.VISIBLE);
                            powAboutDeviceMainBinding.apWiredRtspAddressTv.setText(rtspUrl);
                            powAboutDeviceMainBinding.apSplitLine.setVisibility(View.VISIBLE);
                            powAboutDeviceMainBinding.apAddressCtl.setBackgroundResource(R.drawable.normal_setting_middle);
                        } else {
                            powAboutDeviceMainBinding.apWiredRtspAddressTv.setText(null);
                            powAboutDeviceMainBinding.apWiredAddressCtl.setVisibility(View.GONE);
                            powAboutDeviceMainBinding.apSplitLine.setVisibility(View.GONE);
                            powAboutDeviceMainBinding.apAddressCtl.setBackgroundResource(R.drawable.normal_setting_end);
                        }
                    }
                }
            } catch (Exception e) {
                Logger.log("parser sta error=" + e);
            }
            // In AP mode the network category header is anchored below ap_wired_address_ctl
            // instead, while firmwareInfoTv stays below wired_ip_ctrl.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) powAboutDeviceMainBinding.networkCategoryTv.getLayoutParams();
            layoutParams.topToBottom = R.id.ap_wired_address_ctl;
            powAboutDeviceMainBinding.networkCategoryTv.setLayoutParams(layoutParams);
            ConstraintLayout.LayoutParams firmwareLayoutParams = (ConstraintLayout.LayoutParams) powAboutDeviceMainBinding.firmwareInfoTv.getLayoutParams();
            firmwareLayoutParams.topToBottom = R.id.wired_ip_ctrl;
            powAboutDeviceMainBinding.firmwareInfoTv.setLayoutParams(firmwareLayoutParams);

            if (TextUtils.isEmpty(poeIp) || "0.0.0.0".equals(poeIp)) {
                powAboutDeviceMainBinding.tvConfigWired.setVisibility(View.GONE);
            } else {
                powAboutDeviceMainBinding.tvConfigWired.setVisibility(View.VISIBLE);
                powAboutDeviceMainBinding.tvConfigWired.setText(poeIp);
            }

            // Only the wired protocol label is set here, since the wireless IP row is hidden in
            // this mode.
            if (CameraStatusManager.obtain().getUsbEthernetBean().getIpProto() == 0) {
                powAboutDeviceMainBinding.wiredIpProtoTv.setText(com.pelbero.obsbot.res.R.string.network_wifi_auto_ip);
            } else {
                powAboutDeviceMainBinding.wiredIpProtoTv.setText(com.pelbero.obsbot.res.R.string.network_wifi_static_ip);
            }
        }
        // The camera package version is rendered with ByteUtils.intToIpString. The same string is
        // both shown and passed to syncFirmwareInfo as the camera version to compare against.
        int cameraVersion = CameraStatusManager.obtain().getDevVersion().getPktVersion();
        String cameraVersionString = ByteUtils.intToIpString(cameraVersion);
        powAboutDeviceMainBinding.firmwareVersionValueTv.setText(ByteUtils.intToIpString(cameraVersion));
        syncFirmwareInfo(cameraVersionString);
    }

    /**
     * Decides whether to flag newer camera and remote firmware, using records saved in
     * PreferenceStore under the keys Firmware and Remote_Firmware_Info. A missing record or empty
     * version shows no new version and clears the matching flag.
     */
    private void syncFirmwareInfo(String version) {
        FirmwareBean firmwareBean = PreferenceStore.getInstance().getObject("Firmware", FirmwareBean.class);
        if (null != firmwareBean && !TextUtils.isEmpty(firmwareBean.getVersion())) {
            String dependClientVersion = firmwareBean.getDepend_client_version();
            // dependClientResult starts at 1 and drops to 0 when compareVersion of the record's
            // required client version against this app's version name is positive. For example, a
            // result of 1 there keeps the row in its no-new-version state even if the firmware
            // comparison is also positive. A null requirement always passes.
            int dependClientResult = 1;
            if (null != dependClientVersion) {
                if (DeviceInfo.compareVersion(dependClientVersion, DeviceInfo.getVersionName(AppContext.getContext())) > 0) {
                    dependClientResult = 0;
                }
            }
            // The flag is set only when the stored version compares above the camera version
            // string and the client dependency passed.
            int firmwareComparison = DeviceInfo.compareVersion(firmwareBean.getVersion(), version);
            if (firmwareComparison > 0 && dependClientResult == 1) {
                powAboutDeviceMainBinding.newFirmwareVersionIv.setVisibility(View.VISIBLE);
                powAboutDeviceMainBinding.newFirmwareVersionValueTv.setTextColor(ContextCompat.getColor(powAboutDeviceMainBinding.getRoot().getContext(), com.pelbero.obsbot.res.R.color.activity_blue_again_scan));
                powAboutDeviceMainBinding.newFirmwareVersionValueTv.setText(com.pelbero.obsbot.res.R.string.about_device_firmware_new_version);
                hasNewVersion = true;
            } else {
                powAboutDeviceMainBinding.newFirmwareVersionIv.setVisibility(View.GONE);
                powAboutDeviceMainBinding.newFirmwareVersionValueTv.setTextColor(ContextCompat.getColor(powAboutDeviceMainBinding.getRoot().getContext(), com.pelbero.obsbot.res.R.color.boot_up_capture_state));
                powAboutDeviceMainBinding.newFirmwareVersionValueTv.setText(com.pelbero.obsbot.res.R.string.about_device_no_new_version);
                hasNewVersion = false;
            }
        } else {
            powAboutDeviceMainBinding.newFirmwareVersionIv.setVisibility(View.GONE);
            powAboutDeviceMainBinding.newFirmwareVersionValueTv.setTextColor(ContextCompat.getColor(powAboutDeviceMainBinding.getRoot().getContext(), com.pelbero.obsbot.res.R.color.boot_up_capture_state));
            powAboutDeviceMainBinding.newFirmwareVersionValueTv.setText(com.pelbero.obsbot.res.R.string.about_device_no_new_version);
            hasNewVersion = false;
        }

        // Remote views are shown only when a remote is attached and reports a soft version above
        // 0; the version text is still written while they are hidden.
        boolean remoteConnectState = CameraStatusManager.obtain().getDeviceConnectStatus().isRemoteAttached();
        int remoteSoftVersion = CameraStatusManager.obtain().getDevVersion().getRemoteSoftVersion();
        if (remoteConnectState && remoteSoftVersion > 0) {
            showOrHideRemoteViews(true);
        } else {
            showOrHideRemoteViews(false);
        }
        String remoteSubVersion = ByteUtils.intToIpString(CameraStatusManager.obtain().getDevVersion().getRemoteSubMcuVersion());
        String remoteVersion = ByteUtils.intToIpString(remoteSoftVersion);
        powAboutDeviceMainBinding.firmwareRemoteVersionValueTv.setText(remoteVersion);
        FirmwareBean firmwareRemoteBean = PreferenceStore.getInstance().getObject("Remote_Firmware_Info", FirmwareBean.class);
        if (null != firmwareRemoteBean && !TextUtils.isEmpty(firmwareRemoteBean.getVersion())) {
            // An empty device dependency passes; otherwise compareVersion of it against the camera
            // version must not be positive.
            String dependDeviceVersion = firmwareRemoteBean.getDepend_device_version();
            int dependDeviceResult = 1;
            if (!TextUtils.isEmpty(dependDeviceVersion)) {
                if (DeviceInfo.compareVersion(dependDeviceVersion, version) > 0) {
                    dependDeviceResult = 0;
                }
            }
            // If either the bluetooth version or the motion-sensing version compares above the
            // remote's current one, and the dependency passed, a new remote version is flagged.
            int inRemote = DeviceInfo.compareVersion(firmwareRemoteBean.getRemote_bluetooth_version(), remoteVersion);
            int inRemoteSub = DeviceInfo.compareVersion(firmwareRemoteBean.getRemote_motion_sensing_version(), remoteSubVersion);
            if ((inRemote > 0 || inRemoteSub > 0) && dependDeviceResult == 1) {
                powAboutDeviceMainBinding.newFirmwareRemoteVersionIv.setVisibility(View.VISIBLE);
                powAboutDeviceMainBinding.newFirmwareRemoteVersionValueTv.setTextColor(ContextCompat.getColor(powAboutDeviceMainBinding.getRoot().getContext(), com.pelbero.obsbot.res.R.color.activity_blue_again_scan));
                powAboutDeviceMainBinding.newFirmwareRemoteVersionValueTv.setText(com.pelbero.obsbot.res.R.string.about_device_firmware_new_version);
                hasNewRemoVersion = true;
            } else {
                powAboutDeviceMainBinding.newFirmwareRemoteVersionIv.setVisibility(View.GONE);
                powAboutDeviceMainBinding.newFirmwareRemoteVersionValueTv.setTextColor(ContextCompat.getColor(powAboutDeviceMainBinding.getRoot().getContext(), com.pelbero.obsbot.res.R.color.boot_up_capture_state));
                powAboutDeviceMainBinding.newFirmwareRemoteVersionValueTv.setText(com.pelbero.obsbot.res.R.string.about_device_no_new_version);
                hasNewRemoVersion = false;
            }

        } else {
            powAboutDeviceMainBinding.newFirmwareRemoteVersionIv.setVisibility(View.GONE);
            powAboutDeviceMainBinding.newFirmwareRemoteVersionValueTv.setTextColor(ContextCompat.getColor(powAboutDeviceMainBinding.getRoot().getContext(), com.pelbero.obsbot.res.R.color.boot_up_capture_state));
            powAboutDeviceMainBinding.newFirmwareRemoteVersionValueTv.setText(com.pelbero.obsbot.res.R.string.about_device_no_new_version);
            hasNewRemoVersion = false;
        }
    }

    /**
     * Applies the medium font to the title and the regular font to the labels, values and copy
     * buttons; a view missing from this call keeps its layout font.
     */
    private void syncFonts(Context context) {
        TypefaceUtils.applyMediumFont(context, powAboutDeviceMainBinding.titleTv);
        TypefaceUtils.applyRegularFont(context,
                powAboutDeviceMainBinding.deviceNameTv,
                powAboutDeviceMainBinding.deviceNameValueTv,
                powAboutDeviceMainBinding.deviceModelTv,
                powAboutDeviceMainBinding.deviceModelValueTv,
                powAboutDeviceMainBinding.serialNumberTv,
                powAboutDeviceMainBinding.serialNumberValueTv,
                powAboutDeviceMainBinding.wiredRtspAddressTv,
                powAboutDeviceMainBinding.wifiMacAddressTv,
                powAboutDeviceMainBinding.wifiMacAddressValueTv,
                powAboutDeviceMainBinding.btMacAddressTv,
                powAboutDeviceMainBinding.btMacAddressValueTv,
                powAboutDeviceMainBinding.rtspInfoTv,
                powAboutDeviceMainBinding.wirelessTv,
                powAboutDeviceMainBinding.wirelessRtspAddressTv,
                powAboutDeviceMainBinding.wiredRtspAddressCopyTv,
                powAboutDeviceMainBinding.wiredTv,
                powAboutDeviceMainBinding.wiredRtspAddressTv,
                powAboutDeviceMainBinding.wiredRtspAddressCopyTv,
                powAboutDeviceMainBinding.firmwareInfoTv,
                powAboutDeviceMainBinding.firmwareVersionTv,
                powAboutDeviceMainBinding.firmwareVersionValueTv,
                powAboutDeviceMainBinding.newFirmwareVersionTv,
                powAboutDeviceMainBinding.newFirmwareVersionValueTv,

                powAboutDeviceMainBinding.apSsidTv,
                powAboutDeviceMainBinding.apSsidValueTv,
                powAboutDeviceMainBinding.apSsidCopyTv,
                powAboutDeviceMainBinding.apPasswordTv,
                powAboutDeviceMainBinding.apPasswordValueTv,
                powAboutDeviceMainBinding.apPasswordCopyTv,
                powAboutDeviceMainBinding.apAddressTv,
                powAboutDeviceMainBinding.apAddressValueTv,
                powAboutDeviceMainBinding.apAddressCopyTv,
                powAboutDeviceMainBinding.apAddressCopyTv,
                powAboutDeviceMainBinding.apWiredRtspAddressTv,
                powAboutDeviceMainBinding.apWiredTv,

                powAboutDeviceMainBinding.networkCategoryTv,
                powAboutDeviceMainBinding.wirelessIpTv,
                powAboutDeviceMainBinding.wirelessIpProtoTv,
                powAboutDeviceMainBinding.wiredIpTv,
                powAboutDeviceMainBinding.wiredIpProtoTv,
                powAboutDeviceMainBinding.remoteFirmwareInfoTv,
                powAboutDeviceMainBinding.firmwareRemoteVersionTv,
                powAboutDeviceMainBinding.firmwareRemoteVersionValueTv,
                powAboutDeviceMainBinding.newFirmwareRemoteVersionTv,
                powAboutDeviceMainBinding.newFirmwareRemoteVersionValueTv,
                powAboutDeviceMainBinding.tvConfigWired,
                powAboutDeviceMainBinding.tvConfigWireless
        );
    }


    /**
     * Reports the PopupWindow's own showing state, or false if no window exists.
     */
    public boolean isShown() {
        if (null != popupWindow) {
            return popupWindow.isShowing();
        }
        return false;
    }

    /**
     * Stops polling first, then dismisses on the main thread, posting the dismissal when called
     * from another thread. The dismiss listener then calls stopCheckState again, which does
     * nothing the second time.
     */
    public void onDismiss() {
        stopCheckState();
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

    /**
     * The listener is used only by the back button, which calls goBackNormalSettingPage before
     * dismissing.
     */
    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    public void setDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        // PopupWindow keeps one dismiss listener, so the given one is wrapped and any dismissal
        // still stops polling before it runs.
        if (!NullUtils.isNull(popupWindow)) {
            popupWindow.setOnDismissListener(() -> {
                stopCheckState();
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            });
        }

    }
}
