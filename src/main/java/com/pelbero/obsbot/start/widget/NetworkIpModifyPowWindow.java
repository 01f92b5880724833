/*
 * Shows a side panel for editing the camera's IPv4 settings (automatic, or manual IP, netmask and
 * gateway) for either the wireless station link or the wired USB Ethernet link, picked with
 * setCurrentType before showing. On each show, syncDeviceStatus copies the live config from
 * CameraStatusManager into a reused temp bean. The auto and manual rows change only that copy's
 * ipProto (0 automatic, 1 manual) and fill the three text fields. Save checks the edit against the
 * live status in checkInputContent, may show a hint, and then asks for confirmation. Confirming
 * sends the config command, restarts the link on success, dismisses the panel and finishes the
 * CameraActivity.
 */
package com.pelbero.obsbot.start.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;

import app.util2.NullUtils;
import app.util2.StringUtils;
import app.util2.TypefaceUtils;

import logging.Logger;

import com.pelbero.obsbot.mvp.view.widget.DefaultPopWindow;
import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.smart.remocontract.entity.camera.MainWifiStaStatus;
import com.pelbero.obsbot.smart.remocontract.entity.camera.PoeStatus;
import com.pelbero.obsbot.smart.remocontract.entity.camera.StaNetworkConfig;
import com.pelbero.obsbot.smart.remocontract.entity.camera.UsbEthernetBean;
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.start.biz.devicestate.DeviceStateManager;
import com.pelbero.obsbot.start.entity.ScanBluetoothBean;
import com.pelbero.obsbot.start.ui.CameraActivity;
import com.pelbero.obsbot.start.utils.BackListener;
import com.pelbero.obsbot.start.widget.custom.CustomPopupWindow;
import com.pelbero.obsbot.start2.databinding.NetworkIpModifyBinding;

import toast.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import handler.MainThreadHandler;

public class NetworkIpModifyPowWindow {
    private static final String TAG = "NetworkIpModifyPowWindow";
    public static final int NETWORK_TYPE_WIRELESS = 1;
    /**
     * Every branch in this class tests only against NETWORK_TYPE_WIRELESS, so any other
     * currentType, including the default 0 before setCurrentType is called, takes the wired path.
     */
    public static int NETWORK_TYPE_WIRED = 2;


    private PopupWindow popupWindow;
    private Context context;
    /**
     * Editable copies of the live status, filled by syncDeviceStatus; the auto and manual handlers
     * and the save listener read and write these, never the live beans, so nothing reaches the
     * device until a confirm sends it.
     */
    private StaNetworkConfig tempStaNetworkConfig;
    private UsbEthernetBean tempUsbEthernetBean;
    private NetworkIpModifyBinding networkIpModifyBinding;
    private BackListener backListener;
    /**
     * Used only as the netmask field's hint; it is never parsed or sent, so an empty netmask field
     * still fails validation.
     */
    private String defaultNetMask = "255.255.0.0";
    private int currentType;
    /**
     * Set by checkInputContent and read by the save listener straight after, to tell "nothing
     * changed" apart from "IP not in the pushed router's segment".
     */
    private boolean isSameContent = false;
    private boolean checkInputIpIsValid = true;
    /**
     * Cached from the temp bean on each save click, so the out-of-segment hint's confirm can send
     * with the proto that was current at that click.
     */
    private byte ipProto;
    /**
     * Both dialogs are created lazily and then reused for the life of this window.
     */
    private DefaultPopWindow showhint;
    private DefaultPopWindow saveConfirm;

    /**
     * The window is built here, not on show. The given context becomes the inflated root's
     * context, which later code casts to AppCompatActivity and CameraActivity, so it must be a
     * CameraActivity.
     */
    public NetworkIpModifyPowWindow(Context context) {
        this.context = context;
        createPopWindow(context);

    }

    /**
     * Syncs from the device status first so the fields show current values, then anchors the panel
     * to the start edge with no offset.
     */
    public void showPopupWindow(View parent) {
        if (!NullUtils.isNull(popupWindow)) {
            syncDeviceStatus();
            popupWindow.showAtLocation(parent, Gravity.START, 0, 0);
        }
    }

    /**
     * Same as the one-argument form, but shifted x pixels from the start edge.
     */
    public void showPopupWindow(View parent, int x) {
        if (!NullUtils.isNull(popupWindow)) {
            syncDeviceStatus();
            popupWindow.showAtLocation(parent, Gravity.START, x, 0);
        }
    }


    /**
     * The null check makes a second call a no-op. Width comes from the size_310 dimension and
     * height fills the parent. A background drawable together with outside-touchable lets a tap
     * outside the panel dismiss it, and focusable lets the EditTexts receive keyboard input.
     */
    private void createPopWindow(Context context) {
        if (popupWindow == null) {
            View normalView = LayoutInflater.from(context).inflate(com.pelbero.obsbot.start2.R.layout.network_ip_modify, null, false);
            networkIpModifyBinding = NetworkIpModifyBinding.bind(normalView);
            int width = (int) context.getResources().getDimension(R.dimen.size_310);
            popupWindow = new CustomPopupWindow(normalView, width, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setAnimationStyle(com.pelbero.obsbot.start2.R.style.normal_setting_pow);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Clearing the fields on every dismiss makes the next show start empty, so
                    // only what syncDeviceStatus fills in appears; emptying them also fires the
                    // watchers below, which put the hints back.
                    networkIpModifyBinding.ipEdt.clearFocus();
                    networkIpModifyBinding.ipEdt.setText(null);
                    networkIpModifyBinding.netmaskEdt.setText(null);
                    networkIpModifyBinding.gatewayEdt.setText(null);
                }
            });

            syncFonts(context);

            initListener();
            networkIpModifyBinding.quickIv.setOnClickListener(v -> onDismiss());
        }
    }

    private void handleSendCommand(byte iPProto) {
        String inputIp = networkIpModifyBinding.ipEdt.getText().toString();
        String inputNetmask = networkIpModifyBinding.netmaskEdt.getText().toString();
        String inputGateway = networkIpModifyBinding.gatewayEdt.getText().toString();


        byte[] auth = new byte[16];


        byte[] ip = new byte[4];
        String[] inputIpsSplit = inputIp.split("\\.");
        for (int i = 0; i < inputIpsSplit.length; i++) {
            ip[i] = (byte) Integer.parseInt(inputIpsSplit[i]);
        }

        String[] netmaskSplit = inputNetmask.split("\\.");
        byte[] netmask = new byte[4];
        for (int i = 0; i < netmaskSplit.length; i++) {
            netmask[i] = (byte) Integer.parseInt(netmaskSplit[i]);
        }


        String[] gatewaySplit = inputGateway.split("\\.");
        byte[] gateway = new byte[4];
        for (int i = 0; i < gatewaySplit.length; i++) {
            gateway[i] = (byte) Integer.parseInt(gatewaySplit[i]);
        }

        sendConfigCommand(auth, iPProto, ip, netmask, gateway, inputIp);
    }

    /**
     * Only hides the manual rows and marks the copy as automatic; the field texts stay and nothing
     * is sent until the save confirm.
     */
    private void handleSwitchAutoIp() {
        hideManualView();
        if (currentType == NETWORK_TYPE_WIRELESS) {
            tempStaNetworkConfig.setIpProto((byte) 0);
        } else {
            tempUsbEthernetBean.setIpProto((byte) 0);
        }
    }

    private void handleSwitchManualIp() {
        showManualView();
        String netmaskString;
        String gatewayString;
        byte[] netmask;
        byte[] gateway;
        if (currentType == NETWORK_TYPE_WIRELESS) {
            tempStaNetworkConfig.setIpProto((byte) 1);
            if ("0.0.0.0".equals(tempStaNetworkConfig.getIp())) {
                networkIpModifyBinding.ipEdt.setHint(tempStaNetworkConfig.getIp());
            } else {
                networkIpModifyBinding.ipEdt.setText(tempStaNetworkConfig.getIp());
                networkIpModifyBinding.ipEdt.setSelection(networkIpModifyBinding.ipEdt.length());
            }
            netmask = tempStaNetworkConfig.getNetmask();

            if (null == netmask) {
                netmask = new byte[4];
                tempStaNetworkConfig.setNetmask(netmask);
            }


            gateway = tempStaNetworkConfig.getGateway();
            if (null == gateway) {
                gateway = new byte[4];
                tempStaNetworkConfig.setGateway(gateway);
            }

        } else {
            tempUsbEthernetBean.setIpProto((byte) 1);
            if ("0.0.0.0".equals(tempUsbEthernetBean.getIp())) {
                networkIpModifyBinding.ipEdt.setHint(tempUsbEthernetBean.getIp());
            } else {
                networkIpModifyBinding.ipEdt.setText(tempUsbEthernetBean.getIp());
                networkIpModifyBinding.ipEdt.setSelection(networkIpModifyBinding.ipEdt.length());
            }
            netmask = tempUsbEthernetBean.getNetmask();
            if (null == netmask) {
                netmask = new byte[4];
                tempUsbEthernetBean.setNetmask(netmask);
            }


            gateway = tempUsbEthernetBean.getGateway();
            if (null == gateway) {
                gateway = new byte[4];
                tempUsbEthernetBean.setGateway(gateway);
            }

        }


        netmaskString = (netmask[0] & 0xff) + "." + (netmask[1] & 0xff) + "." + (netmask[2] & 0xff) + "." + (netmask[3] & 0xff);

        if ("0.0.0.0".equals(netmaskString)) {
            networkIpModifyBinding.netmaskEdt.setHint(defaultNetMask);
        } else {
            networkIpModifyBinding.netmaskEdt.setText(netmaskString);
        }

        gatewayString = (gateway[0] & 0xff) + "." + (gateway[1] & 0xff) + "." + (gateway[2] & 0xff) + "." + (gateway[3] & 0xff);

        if ("0.0.0.0".equals(gatewayString)) {
            networkIpModifyBinding.gatewayEdt.setHint(gatewayString);
        } else {
            networkIpModifyBinding.gatewayEdt.setText(gatewayString);
        }


    }

    /**
     * Marks the automatic row as selected and hides all three input rows; showManualView is its
     * exact mirror.
     */
    private void hideManualView() {
        networkIpModifyBinding.autoSelectIv.setVisibility(View.VISIBLE);
        networkIpModifyBinding.manualSelectIv.setVisibility(View.GONE);
        networkIpModifyBinding.ipCtl.setVisibility(View.GONE);
        networkIpModifyBinding.netmaskCtl.setVisibility(View.GONE);
        networkIpModifyBinding.gatewayCtl.setVisibility(View.GONE);

    }

    /**
     * Wires the mode rows, the empty-field hint watchers and the save button; it is called once,
     * from createPopWindow.
     */
    private void initListener() {

        networkIpModifyBinding.autoCtl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleSwitchAutoIp();
                // The IP field is hidden by the auto switch, so the keyboard it may have opened is
                // closed here.
                showOrHideSoftKeyboard(networkIpModifyBinding.ipEdt, false);
            }
        });

        networkIpModifyBinding.manualCtl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleSwitchManualIp();

            }
        });


        networkIpModifyBinding.ipEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    networkIpModifyBinding.ipEdt.setHint("0.0.0.0");
                }
            }
        });


        networkIpModifyBinding.netmaskEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    networkIpModifyBinding.netmaskEdt.setHint(defaultNetMask);
                }
            }
        });

        networkIpModifyBinding.gatewayEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    networkIpModifyBinding.gatewayEdt.setHint("0.0.0.0");
                }
            }
        });


        // The manual path validates the fields. If checkInputContent returns false, an unchanged
        // config just closes the panel. An out-of-segment IP gets a hint whose confirm sends
        // anyway. Format and gateway failures have already shown their own hint inside
        // checkInputContent and leave checkInputIpIsValid true, so they only return. The automatic
        // path has no fields, so it closes when the live proto already matches. Every other case
        // reaches the confirm dialog.
        networkIpModifyBinding.saveTv.setOnClickListener(v -> {
            boolean noChangeConfig;
            if (currentType == NETWORK_TYPE_WIRELESS) {
                ipProto = tempStaNetworkConfig.getIpProto();
            } else {
                ipProto = tempUsbEthernetBean.getIpProto();
            }
            if (ipProto == 1) {
                if (!checkInputContent()) {
                    // Tested before the segment flag, so an unchanged config closes quietly even
                    // if its IP is outside the pushed router's segment.
                    if (isSameContent) {
                        onDismiss();
                        return;
                    }
                    if (!checkInputIpIsValid) {
                        showHint(R.string.network_diff_segment, true);
                    }
                    return;
                }
            } else {
                if (currentType == NETWORK_TYPE_WIRELESS) {
                    noChangeConfig = CameraStatusManager.obtain().getStaNetworkConfig().getIpProto() ==
                            tempStaNetworkConfig.getIpProto();
                } else {
                    noChangeConfig = CameraStatusManager.obtain().getUsbEthernetBean().getIpProto() ==
                            tempUsbEthernetBean.getIpProto();
                }
                if (noChangeConfig) {
                    onDismiss();
                    return;
                }
            }
            showSaveConfigConfirm();
        });

    }

    /**
     * Returns true when the input should go to the confirm dialog, and refreshes isSameContent and
     * checkInputIpIsValid along the way. For manual it requires a changed config, a gateway in the
     * IP's subnet and a passing segment check; for automatic it requires only a proto change. Any
     * field failing isValidInput shows the format hint and returns false.
     */
    private boolean checkInputContent() {
        String inputIpRaw = networkIpModifyBinding.ipEdt.getText().toString();
        String inputNetmaskRaw = networkIpModifyBinding.netmaskEdt.getText().toString();
        String inputGatewayRaw = networkIpModifyBinding.gatewayEdt.getText().toString();
        boolean validInputIp = isValidInput(inputIpRaw);
        boolean validInputNetmask = isValidInput(inputNetmaskRaw);
        boolean isValidGateway = isValidInput(inputGatewayRaw);
        // Reset first so values from a previous click never leak into this result.
        isSameContent = false;
        checkInputIpIsValid = true;
        if (validInputIp && validInputNetmask && isValidGateway) {
            boolean validGateway = true;
            byte[] ip;
            byte[] netmask;
            byte[] gateway;
            byte currentProto;
            boolean currentProtoIsSame ;
            // The current IP comes from the station config bean or the USB Ethernet status, while
            // netmask, gateway and proto come from the live config beans.
            if (currentType == NETWORK_TYPE_WIRELESS) {
                StaNetworkConfig staNetworkConfig = CameraStatusManager.obtain().getStaNetworkConfig();
                ip = CameraStatusManager.obtain().getStaConfigBean().getIp();
                netmask = staNetworkConfig.getNetmask();
                gateway = staNetworkConfig.getGateway();
                currentProto = tempStaNetworkConfig.getIpProto();
                currentProtoIsSame = staNetworkConfig.getIpProto() == tempStaNetworkConfig.getIpProto();
            } else {
                UsbEthernetBean usbEthernetBean = CameraStatusManager.obtain().getUsbEthernetBean();
                ip = CameraStatusManager.obtain().getUsbEthernetStatus().getIpv4();
                netmask = usbEthernetBean.getNetmask();
                gateway = usbEthernetBean.getGateway();
                currentProto = tempUsbEthernetBean.getIpProto();
                currentProtoIsSame = usbEthernetBean.getIpProto() == tempUsbEthernetBean.getIpProto();
            }
            if (null == netmask) {
                netmask = new byte[4];
            }
            if (null == gateway) {
                gateway = new byte[4];
            }
            // A null current IP skips the whole block, leaving isSameContent false and
            // validGateway true.
            if (null != ip && null != netmask && null != gateway) {
                String currentIp = (ip[0] & 0xff) + "." + (ip[1] & 0xff) + "." + (ip[2] & 0xff) + "." + (ip[3] & 0xff);
                String currentNetmaskString = (netmask[0] & 0xff) + "." + (netmask[1] & 0xff) + "." + (netmask[2] & 0xff) + "." + (netmask[3] & 0xff);
                String currentGatewayString = (gateway[0] & 0xff) + "." + (gateway[1] & 0xff) + "." + (gateway[2] & 0xff) + "." + (gateway[3] & 0xff);
                try {
                    if (!TextUtils.isEmpty(inputIpRaw) && !TextUtils.isEmpty(inputNetmaskRaw) && !TextUtils.isEmpty(inputGatewayRaw)) {
                        String[] inputIpSplit = inputIpRaw.split("\\.");
                        byte[] userInputIp = new byte[4];
                        for (int i = 0; i < inputIpSplit.length; i++) {
                            userInputIp[i] = (byte) Integer.parseInt(inputIpSplit[i]);
                        }

                        byte[] userInputNetmask = new byte[4];
                        String[] splitNetmaskSplit = inputNetmaskRaw.split("\\.");
                        for (int i = 0; i < splitNetmaskSplit.length; i++) {
                            userInputNetmask[i] = (byte) Integer.parseInt(splitNetmaskSplit[i]);
                        }


                        byte[] userInputGateway = new byte[4];
                        String[] splitGatewaySplit = inputGatewayRaw.split("\\.");
                        for (int i = 0; i < splitGatewaySplit.length; i++) {
                            userInputGateway[i] = (byte) Integer.parseInt(splitGatewaySplit[i]);
                        }

                        validGateway = (userInputIp[0] & userInputNetmask[0]) == (userInputGateway[0] & userInputNetmask[0])
                                && (userInputIp[1] & userInputNetmask[1]) == (userInputGateway[1] & userInputNetmask[1])
                                && (userInputIp[2] & userInputNetmask[2]) == (userInputGateway[2] & userInputNetmask[2])
                                && (userInputIp[3] & userInputNetmask[3]) == (userInputGateway[3] & userInputNetmask[3]);
                        if (!validGateway) {
                            showHint(R.string.network_invalid_gateway, false);
                            return false;
                        }
                    }
                } catch (Exception e) {
                    // A parse error is only logged; validGateway keeps its true value and the
                    // method carries on.
                    Logger.d("NetworkIpModifyPowWindow--error=" + e);
                }

                //判断不是当前内容
                boolean sameIp = currentIp.equals(inputIpRaw);
                boolean sameNetmask = currentNetmaskString.equals(inputNetmaskRaw);
                boolean sameGateway = currentGatewayString.equals(inputGatewayRaw);
                isSameContent = currentProtoIsSame && sameIp && sameNetmask && sameGateway;
            }


            String mainIp = "";
            String usbIp = "";
            MainWifiStaStatus mainWifiStaStatus = CameraStatusManager.obtain().
                    getSystemPushStatus().
                    getMainWifiStatus().
                    getMainWifiStaStatus();
            try {
                if (mainWifiStaStatus.getSystemWifiStationIp4() != null && mainWifiStaStatus.getSystemWifiStationIp4().length >= 4) {
                    mainIp = (mainWifiStaStatus.getSystemWifiStationIp4()[0] & 0xff)
                            + "." + (mainWifiStaStatus.getSystemWifiStationIp4()[1] & 0xff)
                            + "." + (mainWifiStaStatus.getSystemWifiStationIp4()[2] & 0xff)
                            + "." + (mainWifiStaStatus.getSystemWifiStationIp4()[3] & 0xff);
                }
            } catch (Exception e) {
                Logger.d("parser sta error=" + e);
            }
            PoeStatus poeStatus = CameraStatusManager.obtain().getSystemPushStatus().getPoeStatus();

            try {
                if (poeStatus.getEthernetIp4() != null && poeStatus.getEthernetIp4().length >= 4) {
                    usbIp = (poeStatus.getEthernetIp4()[0] & 0xff)
                            + "." + (poeStatus.getEthernetIp4()[1] & 0xff)
                            + "." + (poeStatus.getEthernetIp4()[2] & 0xff)
                            + "." + (poeStatus.getEthernetIp4()[3] & 0xff);
                }

            } catch (Exception e) {
                Logger.d("parser sta error=" + e);
            }

            // The wireless link is checked against the pushed main Wi-Fi station address and the
            // wired link against the PoE Ethernet address, using StringUtils.isInSameRouter with
            // the typed IP.
            if (currentType == NETWORK_TYPE_WIRELESS) {
                if (!"0.0.0.0".equals(mainIp) && !TextUtils.isEmpty(mainIp)) {
                    checkInputIpIsValid = StringUtils.isInSameRouter(mainIp, inputIpRaw);
                }
            } else {
                if (!"0.0.0.0".equals(usbIp) && !TextUtils.isEmpty(usbIp)) {
                    checkInputIpIsValid = StringUtils.isInSameRouter(usbIp, inputIpRaw);
                }

            }

            // The proto read here is the edited copy's, not the live one.
            if (currentProto == 1) {
                return !isSameContent && checkInputIpIsValid && validGateway;
            } else {
                //判断 不是当前的配置
                return !currentProtoIsSame;
            }


        } else {
            showHint(R.string.network_format_error, false);
        }


        return false;
    }

    private boolean isValidInput(String address) {
        String regex = "((2(5[0-5]|[0-4]\\d))|[0-1]?\\d{1,2})(\\.((2(5[0-5]|[0-4]\\d))|[0-1]?\\d{1,2})){3}";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(address);
        return matcher.matches() && !"0.0.0.0".equals(address);
    }


    /**
     * Automatic mode sends zero-filled addresses, using one array for all three, and a null save
     * IP, so after success the connect bean's device IP is set to null.
     */
    private void sendAutoConfig() {
        //ip proto==0的情况
        byte[] auth = new byte[16];
        byte iPProto = 0;
        byte[] emptyAddress = new byte[4];
        sendConfigCommand(auth, iPProto, emptyAddress, emptyAddress, emptyAddress, null);

    }

    /**
     * Success restarts the matching link, station Wi-Fi or USB Ethernet, and then runs the
     * close-up steps. Failure only shows a "setting failed" toast and leaves the panel open with
     * its edits.
     */
    private void sendConfigCommand(byte[] auth, byte iPProto, byte[] ip, byte[] netmask, byte[] gateway, final String saveIp) {
        if (currentType == NETWORK_TYPE_WIRELESS) {
            SendCommandManager.obtain().getCameraSender().setWiFiStaConfig(auth, iPProto, ip, netmask, gateway,
                    success -> {
                        if (success) {
                            // The restart result is not examined: dismissal, the page return, the
                            // IP update and finishing the activity all happen whatever restarted
                            // is. The context cast requires the window to have been inflated from
                            // a CameraActivity.
                            SendCommandManager.obtain().getCameraSender().restartStaWiFi(restarted -> {
                                onDismiss();
                                if (backListener != null) {
                                    backListener.goBackNormalSettingPage();
                                }
                                ScanBluetoothBean modifyConnectShowBean = DeviceStateManager.obtain().getModifyConnectShowBean();
                                if (modifyConnectShowBean != null) {
                                    modifyConnectShowBean.setDeviceIp(saveIp);
                                }
                                ((CameraActivity) networkIpModifyBinding.saveTv.getContext()).finish();
                            });
                        } else {
                            ToastUtils.show(networkIpModifyBinding.getRoot().getContext().getString(R.string.setting_failed));
                        }
                    });
        } else {
            SendCommandManager.obtain().getCameraSender().setUsbEthernetConfig(auth, iPProto, ip, netmask, gateway, success -> {
                if (success) {
                    SendCommandManager.obtain().getCameraSender().restartUsbEthernet(restarted -> {
                        onDismiss();
                        if (backListener != null) {
                            backListener.goBackNormalSettingPage();
                        }
                        ScanBluetoothBean modifyConnectShowBean = DeviceStateManager.obtain().getModifyConnectShowBean();
                        if (modifyConnectShowBean != null) {
                            modifyConnectShowBean.setDeviceIp(saveIp);
                        }
                        ((CameraActivity) networkIpModifyBinding.saveTv.getContext()).finish();
                    });
                } else {
                    ToastUtils.show(networkIpModifyBinding.getRoot().getContext().getString(R.string.setting_failed));
                }
            });
        }
    }

    /**
     * The dialog is shared, so its listener is replaced on every call and no earlier confirm
     * action lingers.
     */
    private void showHint(int contentResId, boolean showCancel) {
        AppCompatActivity context = (AppCompatActivity) networkIpModifyBinding.getRoot().getContext();
        if (showhint == null) {
            showhint = new DefaultPopWindow(context);
        }

        if (showCancel) {
            showhint.setListener(new DefaultPopWindow.ActionListener() {
                @Override
                public void confirm() {
                    // Sends the manual config directly, without going through the save confirm
                    // dialog.
                    handleSendCommand(ipProto);
                }

                @Override
                public void cancel() {

                }
            });
            showhint.showWithButtons(0, contentResId, R.string.common_confirm, R.string.cancel, null);
        } else {
            // The single-button form passes 0 for the cancel label and has no listener, so
            // confirming only closes the hint.
            showhint.setListener(null);
            showhint.showWithButtons(0, contentResId, R.string.common_confirm, 0, null);

        }


    }


    private void showManualView() {

        networkIpModifyBinding.autoSelectIv.setVisibility(View.GONE);
        networkIpModifyBinding.manualSelectIv.setVisibility(View.VISIBLE);
        networkIpModifyBinding.ipCtl.setVisibility(View.VISIBLE);
        networkIpModifyBinding.netmaskCtl.setVisibility(View.VISIBLE);
        networkIpModifyBinding.gatewayCtl.setVisibility(View.VISIBLE);

    }

    /**
     * The input method service is fetched from the application context; hiding uses
     * HIDE_NOT_ALWAYS.
     */
    private void showOrHideSoftKeyboard(EditText editText, boolean isShow) {
        InputMethodManager inputMethodManager = (InputMethodManager) networkIpModifyBinding.saveTv.getContext().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isShow) {
            inputMethodManager.showSoftInput(editText, 0);
        } else {
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        }
    }


    /**
     * The listener is attached only when the dialog is first created, and it reads currentType and
     * the temp beans at confirm time, so it always acts on the latest edits.
     */
    private void showSaveConfigConfirm() {
        CameraActivity context = (CameraActivity) networkIpModifyBinding.saveTv.getContext();
        if (saveConfirm == null){
            saveConfirm = new DefaultPopWindow(context);
            saveConfirm.setListener(new DefaultPopWindow.ActionListener() {
                @Override
                public void confirm() {
                    Logger.d("NetworkIpModifyPowWindowipProto ="+ipProto);
                    if (currentType == NETWORK_TYPE_WIRELESS) {
                        // Manual sends the parsed field text through handleSendCommand; anything
                        // else sends the automatic config.
                        if (tempStaNetworkConfig.getIpProto() == 1) {
                            ipProto = tempStaNetworkConfig.getIpProto();
                            handleSendCommand(ipProto);
                        } else {
                            sendAutoConfig();
                        }
                    } else {
                        if (tempUsbEthernetBean.getIpProto() == 1) {
                            ipProto = tempUsbEthernetBean.getIpProto();
                            handleSendCommand(ipProto);
                        } else {
                            sendAutoConfig();

                        }
                    }
                }

                @Override
                public void cancel() {

                }
            });
        }
        saveConfirm.showWithButtons(0, R.string.network_save_hint, R.string.common_confirm, R.string.cancel, null);
    }

    /**
     * Copies each live field into a reused temp bean and sets the title and mode view from it.
     * Manual mode also runs handleSwitchManualIp, which fills the fields. Automatic mode leaves
     * them as the dismiss listener cleared them. The wired branch tests the live proto, which
     * equals the value just copied.
     */
    private void syncDeviceStatus() {
        Logger.d("NetworkIpModifyPowWindowsyncDeviceStatus currentType="+currentType);

        if (currentType == NETWORK_TYPE_WIRELESS) {
            networkIpModifyBinding.titleTv.setText(R.string.network_wireless_ip_conf);
            StaNetworkConfig staNetworkConfig = CameraStatusManager.obtain().getStaNetworkConfig();
            if (null == tempStaNetworkConfig) {
                tempStaNetworkConfig = new StaNetworkConfig();
            }
            tempStaNetworkConfig.setIp(staNetworkConfig.getIp());
            tempStaNetworkConfig.setNetmask(staNetworkConfig.getNetmask());
            tempStaNetworkConfig.setIpProto(staNetworkConfig.getIpProto());
            tempStaNetworkConfig.setIpv4(staNetworkConfig.getIpv4());
            tempStaNetworkConfig.setGateway(staNetworkConfig.getGateway());
            if (tempStaNetworkConfig.getIpProto() == 0) {
                hideManualView();
            } else {
                showManualView();
                handleSwitchManualIp();
            }
        } else {
            networkIpModifyBinding.titleTv.setText(R.string.network_wired_ip_conf);
            UsbEthernetBean usbEthernetBean = CameraStatusManager.obtain().getUsbEthernetBean();
            if (null == tempUsbEthernetBean) {
                tempUsbEthernetBean = new UsbEthernetBean();
            }
            tempUsbEthernetBean.setIp(usbEthernetBean.getIp());
            tempUsbEthernetBean.setNetmask(usbEthernetBean.getNetmask());

            tempUsbEthernetBean.setIpv4(usbEthernetBean.getIpv4());
            tempUsbEthernetBean.setState(usbEthernetBean.getState());
            tempUsbEthernetBean.setIfName(usbEthernetBean.getIfName());
            tempUsbEthernetBean.setIpProto(usbEthernetBean.getIpProto());
            tempUsbEthernetBean.setGateway(usbEthernetBean.getGateway());

            if (usbEthernetBean.getIpProto() == 0) {
                hideManualView();
            } else {
                showManualView();
                handleSwitchManualIp();

            }

        }


    }

    /**
     * Applies the medium font to the title and the regular font to every other label, field and
     * the save button.
     */
    private void syncFonts(Context context) {
        TypefaceUtils.applyMediumFont(context,networkIpModifyBinding.titleTv);
        TypefaceUtils.applyRegularFont(context,networkIpModifyBinding.saveTv,networkIpModifyBinding.autoTv,
                networkIpModifyBinding.manualTv,networkIpModifyBinding.ipTv,networkIpModifyBinding.netmaskTv,
                networkIpModifyBinding.ipEdt,networkIpModifyBinding.netmaskEdt,networkIpModifyBinding.gatewayTv,
                networkIpModifyBinding.gatewayEdt);
    }
    /**
     * False before a window exists, otherwise the window's own showing state.
     */
    public boolean isShown() {
        if (null == popupWindow) {
            return false;
        }
        return popupWindow.isShowing();
    }

    /**
     * Dismissing runs only on the main thread. Off that thread it is posted, so the dismissal, and
     * the field clearing in the dismiss listener, happen later rather than before this call
     * returns.
     */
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

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    /**
     * Must be called before showPopupWindow, since both syncing and saving branch on it and only
     * the matching temp bean is filled.
     */
    public void setCurrentType(int currentType) {
        this.currentType = currentType;
    }
}
