/*
 * Holds one discovered device: its BluetoothDevice handle, identifiers (Wi-Fi MAC, BLE MAC, name),
 * network details and a set of state flags and bytes, all filled through plain setters. Instances
 * cross component boundaries as a Parcelable, and the Parcel constructor must read fields in
 * exactly the order writeToParcel writes them. equals treats two beans as the same device by
 * comparing identifiers in a fixed order of precedence rather than all fields, which is why
 * hashCode is constant. The app connection flag can be pinned for a short window through the
 * two-argument setter, so that ordinary updates arriving right after it are dropped.
 */
package com.pelbero.obsbot.start.entity;

import android.bluetooth.BluetoothDevice;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.util2.AppConfig2;
import logging.Logger;

import java.util.Objects;

public class ScanBluetoothBean implements Parcelable, Cloneable {

    private BluetoothDevice bluetoothDevice;
    private boolean isInSameRouter;
    private boolean modifyConnect;
    private byte deviceType;
    private byte batteryElectricity;
    private boolean isSleep;
    private boolean isCompleteSsid;
    private String deviceIp;
    private String deviceConnectNetworkName;
    private String targetSsid;
    private boolean isStaMode;
    private int modeValue;
    private int deviceConnectType;
    /**
     * Not written to the Parcel, so a bean rebuilt from one has null here; the same holds for
     * isSyncTag, which comes back false, and ignoreTime, which comes back 0.
     */
    private String apPassword;
    private boolean pushLiveState;
    private boolean appConnectState;
    private boolean remoteConnectState;
    private boolean px30ConnectState;
    private byte produceType;
    private String wireWiFiIp;
    private boolean isSyncTag;
    private boolean swivel;
    private boolean pop_up;
    private boolean charging;
    private String wifi_mac;
    private boolean isInSameWiredIp;
    private String bleMac;
    /**
     * Millisecond timestamp set by the two-argument setAppConnectState; while non-zero, the
     * one-argument setter ignores changes until 2500 ms have passed since it.
     */
    private long ignoreTime;
    private boolean isChargeProtect;
    private boolean isOldDevice;
    private String deviceName;
    private byte adapterPlugged;
    private byte pcConnectState;

    public ScanBluetoothBean() {
    }

    /**
     * Applies the new value unless a suppression window is open. With ignoreTime 10000 and the
     * clock at 11000, 1000 ms have elapsed, which is under 2500, so the call is dropped. At 12600,
     * 2600 ms have elapsed, so ignoreTime resets to 0 and the value is stored, and later calls
     * then apply directly.
     */
    public void setAppConnectState(boolean appConnectState) {
        if (ignoreTime > 0) {
            boolean canUpdate = (System.currentTimeMillis() - ignoreTime) >= 2500;
            if (canUpdate) {
                ignoreTime = 0;
                this.appConnectState = appConnectState;
            }
        } else {
            this.appConnectState = appConnectState;
        }
    }

    /**
     * Stores the value without any check and opens a suppression window that starts at ignoreTime.
     * That value must be on the System.currentTimeMillis scale for the 2500 ms check to hold;
     * passing 0 closes any window.
     */
    public void setAppConnectState(boolean appConnectState, long ignoreTime) {
        this.ignoreTime = ignoreTime;
        this.appConnectState = appConnectState;
    }

    /**
     * Rebuilds a bean written by writeToParcel; every read must match the write order and type
     * exactly, or all later fields come back shifted. Booleans travel as one byte, and any
     * non-zero byte means true.
     */
    public ScanBluetoothBean(Parcel in) {
        // Android 13 and later offers the type-checked readParcelable overload; older releases
        // only have the untyped one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bluetoothDevice = in.readParcelable(BluetoothDevice.class.getClassLoader(), BluetoothDevice.class);
        } else {
            bluetoothDevice = in.readParcelable(BluetoothDevice.class.getClassLoader());
        }
        isInSameRouter = in.readByte() != 0;
        modifyConnect = in.readByte() != 0;
        // deviceName sits third in the stream, right after the two flags, not in field declaration
        // order.
        deviceName = in.readString();
        deviceType = in.readByte();
        batteryElectricity = in.readByte();
        isSleep = in.readByte() != 0;
        isCompleteSsid = in.readByte() != 0;
        deviceIp = in.readString();
        deviceConnectNetworkName = in.readString();
        targetSsid = in.readString();
        isStaMode = in.readByte() != 0;
        deviceConnectType = in.readInt();
        modeValue = in.readInt();
        pushLiveState = in.readByte() != 0;
        appConnectState = in.readByte() != 0;
        remoteConnectState = in.readByte() != 0;
        px30ConnectState = in.readByte() != 0;
        produceType = in.readByte();
        wireWiFiIp = in.readString();
        swivel = in.readByte() != 0;
        pop_up = in.readByte() != 0;
        charging = in.readByte() != 0;
        wifi_mac = in.readString();
        isInSameWiredIp = in.readByte() != 0;
        bleMac = in.readString();
        isChargeProtect = in.readByte() != 0;
        isOldDevice = in.readByte() != 0;
        adapterPlugged = in.readByte();
        pcConnectState = in.readByte();
    }

    /**
     * Required by the Parcelable contract so the framework can rebuild single beans and arrays of
     * them from a Parcel.
     */
    public static final Creator<ScanBluetoothBean> CREATOR = new Creator<ScanBluetoothBean>() {
        @Override
        public ScanBluetoothBean createFromParcel(Parcel in) {
            return new ScanBluetoothBean(in);
        }

        @Override
        public ScanBluetoothBean[] newArray(int size) {
            return new ScanBluetoothBean[size];
        }
    };

    /**
     * Shallow copy from Object.clone: primitives are copied, while the BluetoothDevice reference
     * is shared with the original; String fields are immutable, so sharing them has no effect.
     */
    @NonNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Every bean hashes alike, so in hash-based sets and maps each lookup falls through to equals.
     */
    @Override
    public int hashCode() {
        // equals may match on wifi_mac, bleMac or deviceName, so no single field can key the hash.
        return 0;
    }

    /**
     * Compares by the first identifier both beans have: Wi-Fi MACs if both are non-empty, else BLE
     * MACs if both are non-empty, else names when either bean is an old device. For example, a
     * bean with wifi_mac set and bleMac "X" matches another with only bleMac "X", through the BLE
     * MAC branch. With none of these, two distinct beans are never equal, though the same instance
     * still equals itself.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        ScanBluetoothBean that = (ScanBluetoothBean) obj;
        if (!TextUtils.isEmpty(this.wifi_mac) && !TextUtils.isEmpty(that.wifi_mac)) {
            return Objects.equals(wifi_mac, that.wifi_mac);
        } else if (!TextUtils.isEmpty(this.bleMac) && !TextUtils.isEmpty(that.bleMac)) {
            return Objects.equals(bleMac, that.bleMac);
        } else if (this.isOldDevice || that.isOldDevice) {
            // Objects.equals treats two null names as equal here.
            return Objects.equals(deviceName, that.deviceName);
        } else {
            return false;
        }
    }

    /**
     * Lists every field except adapterPlugged, including the ones left out of the Parcel.
     */
    @Override
    public String toString() {
        return "ScanBluetoothBean{" +
                "bluetoothDevice=" + bluetoothDevice +
                ", isInSameRouter=" + isInSameRouter +
                ", modifyConnect=" + modifyConnect +
                ", deviceType=" + deviceType +
                ", batteryElectricity=" + batteryElectricity +
                ", isSleep=" + isSleep +
                ", isCompleteSsid=" + isCompleteSsid +
                ", deviceIp='" + deviceIp + '\'' +
                ", deviceConnectNetworkName='" + deviceConnectNetworkName + '\'' +
                ", targetSsid='" + targetSsid + '\'' +
                ", isStaMode=" + isStaMode +
                ", modeValue=" + modeValue +
                ", deviceConnectType=" + deviceConnectType +
                ", apPassword='" + apPassword + '\'' +
                ", pushLiveState=" + pushLiveState +
                ", appConnectState=" + appConnectState +
                ", remoteConnectState=" + remoteConnectState +
                ", px30ConnectState=" + px30ConnectState +
                ", produceType=" + produceType +
                ", wireWiFiIp='" + wireWiFiIp + '\'' +
                ", isSyncTag=" + isSyncTag +
                ", swivel=" + swivel +
                ", pop_up=" + pop_up +
                ", charging=" + charging +
                ", wifi_mac='" + wifi_mac + '\'' +
                ", isInSameWiredIp=" + isInSameWiredIp +
                ", bleMac='" + bleMac + '\'' +
                ", ignoreTime=" + ignoreTime +
                ", isChargeProtect=" + isChargeProtect +
                ", isOldDevice=" + isOldDevice +
                ", deviceName='" + deviceName + '\'' +
                ", pcConnectState='" + pcConnectState + '\'' +
                '}';
    }

    public byte getAdapterPlugged() {
        return adapterPlugged;
    }

    public String getApPassword() {
        return apPassword;
    }

    public byte getBatteryElectricity() {
        return batteryElectricity;
    }

    public String getBleMac() {
        return bleMac;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    /**
     * Returns the same value as isCompleteSsid().
     */
    public boolean getCompleteSsid() {
        return isCompleteSsid;
    }

    public String getDeviceConnectNetworkName() {
        return deviceConnectNetworkName;
    }

    public int getDeviceConnectType() {
        return deviceConnectType;
    }

    public String getDeviceIp() {
        return deviceIp;
    }

    public String getDeviceName() {
        return deviceName;
    }

    /**
     * Derives a name from the second half of the BLE MAC with colons removed. For example,
     * "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF", length 12, and the substring from 6 gives
     * "DDEEFF", returned after AP_DEVICE_NAME_PREFIX. Without a BLE MAC, the stored name is
     * returned only if it starts with AP_OLD_DEVICE_NAME_PREFIX. Otherwise, or if the derivation
     * throws, the result is null.
     */
    public String getDeviceOriginName() {
        if (!TextUtils.isEmpty(getBleMac())) {

            try {
                String tagetString = getBleMac().replaceAll(":", "");
                // For an odd length the integer division rounds down, so the tail gets the extra
                // character: 11 characters yield the last 6.
                String endNames = tagetString.substring(tagetString.length() / 2);

                return AppConfig2.AP_DEVICE_NAME_PREFIX + endNames;

            } catch (Exception exception) {
                // The exception is only logged; control falls through to the final return of null.
                Logger.d(" ScanBluetoothBean queryDeviceName error=" + exception);
            }
        } else if (!TextUtils.isEmpty(getDeviceName())
                && getDeviceName().startsWith(AppConfig2.AP_OLD_DEVICE_NAME_PREFIX)) {
            return getDeviceName();
        }
        return null;
    }

    public byte getDeviceType() {
        return deviceType;
    }

    public int getModeValue() {
        return modeValue;
    }

    public byte getPcConnectState() {
        return pcConnectState;
    }

    public byte getProduceType() {
        return produceType;
    }

    public String getTargetSsid() {
        return targetSsid;
    }

    public String getWifi_mac() {
        return wifi_mac;
    }

    public String getWireWiFiIp() {
        return wireWiFiIp;
    }

    public boolean isAppConnectState() {
        return appConnectState;
    }

    public boolean isChargeProtect() {
        return isChargeProtect;
    }

    public boolean isCharging() {
        return charging;
    }

    public boolean isCompleteSsid() {
        return isCompleteSsid;
    }

    public boolean isInSameRouter() {
        return isInSameRouter;
    }

    public boolean isInSameWiredByIp() {
        return isInSameWiredIp;
    }

    public boolean isModifyConnect() {
        return modifyConnect;
    }

    public boolean isOldDevice() {
        return isOldDevice;
    }

    /**
     * True only when a wired IP is known and the same-wired-network flag is set; either one alone
     * is not enough.
     */
    public boolean isPoeConnect() {
        return !TextUtils.isEmpty(wireWiFiIp) && isInSameWiredIp;
    }

    public boolean isPop_up() {
        return pop_up;
    }

    public boolean isPushLiveState() {
        return pushLiveState;
    }

    public boolean isPx30ConnectState() {
        return px30ConnectState;
    }

    public boolean isRemoteConnectState() {
        return remoteConnectState;
    }

    public boolean isSleep() {
        return isSleep;
    }

    public boolean isStaMode() {
        return isStaMode;
    }

    public boolean isSwivel() {
        return swivel;
    }

    public boolean isSyncTag() {
        return isSyncTag;
    }

    public void setAdapterPlugged(byte adapterPlugged) {
        this.adapterPlugged = adapterPlugged;
    }

    public void setApPassword(String apPassword) {
        this.apPassword = apPassword;
    }

    public void setBatteryElectricity(byte batteryElectricity) {
        this.batteryElectricity = batteryElectricity;
    }

    public void setBleMac(String bleMac) {
        this.bleMac = bleMac;
    }

    /**
     * A null device is still stored; the log line only records that it happened.
     */
    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
        if (null == bluetoothDevice) {
            Logger.d("null == setBluetoothDevice");
        }
    }

    public void setChargeProtect(boolean chargeProtect) {
        isChargeProtect = chargeProtect;
    }

    public void setCharging(boolean charging) {
        this.charging = charging;
    }

    public void setCompleteSsid(boolean completeSsid) {
        isCompleteSsid = completeSsid;
    }

    public void setDeviceConnectNetworkName(String deviceConnectNetworkName) {
        this.deviceConnectNetworkName = deviceConnectNetworkName;
    }

    public void setDeviceConnectType(int deviceConnectType) {
        this.deviceConnectType = deviceConnectType;
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    public void setDeviceName(String name) {
        this.deviceName = name;
    }

    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }

    public void setInSameRouter(boolean inSameRouter) {
        isInSameRouter = inSameRouter;
    }

    public void setInSameWiredByIp(boolean inSameWiredByIp) {
        isInSameWiredIp = inSameWiredByIp;
    }

    public void setModeValue(int modeValue) {
        this.modeValue = modeValue;
    }

    public void setModifyConnect(boolean modifyConnect) {
        this.modifyConnect = modifyConnect;
    }

    public void setOldDevice(boolean oldDevice) {
        isOldDevice = oldDevice;
    }

    public void setPcConnectState(byte pcConnectState) {
        this.pcConnectState = pcConnectState;
    }

    public void setPop_up(boolean pop_up) {
        this.pop_up = pop_up;
    }

    public void setProduceType(byte produceType) {
        this.produceType = produceType;
    }

    public void setPushLiveState(boolean pushLiveState) {
        this.pushLiveState = pushLiveState;
    }

    public void setPx30ConnectState(boolean px30ConnectState) {
        this.px30ConnectState = px30ConnectState;
    }

    public void setRemoteConnectState(boolean remoteConnectState) {
        this.remoteConnectState = remoteConnectState;
    }

    public void setSleep(boolean sleep) {
        isSleep = sleep;
    }

    public void setStaMode(boolean staMode) {
        isStaMode = staMode;
    }

    public void setSwivel(boolean swivel) {
        this.swivel = swivel;
    }

    public void setSyncTag(boolean syncTag) {
        isSyncTag = syncTag;
    }

    public void setTargetSsid(String targetSsid) {
        this.targetSsid = targetSsid;
    }

    public void setWifi_mac(String wifi_mac) {
        this.wifi_mac = wifi_mac;
    }

    public void setWireWiFiIp(String wireWiFiIp) {
        this.wireWiFiIp = wireWiFiIp;
    }

    /**
     * Zero means the parceled data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(bluetoothDevice, flags);
        // Booleans are packed as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (isInSameRouter ? 1 : 0));
        dest.writeByte((byte) (modifyConnect ? 1 : 0));
        dest.writeString(deviceName);
        dest.writeByte(deviceType);
        dest.writeByte(batteryElectricity);
        dest.writeByte((byte) (isSleep ? 1 : 0));
        dest.writeByte((byte) (isCompleteSsid ? 1 : 0));
        dest.writeString(deviceIp);
        dest.writeString(deviceConnectNetworkName);
        dest.writeString(targetSsid);
        dest.writeByte((byte) (isStaMode ? 1 : 0));
        dest.writeInt(deviceConnectType);
        dest.writeInt(modeValue);
        dest.writeByte((byte) (pushLiveState ? 1 : 0));
        dest.writeByte((byte) (appConnectState ? 1 : 0));
        dest.writeByte((byte) (remoteConnectState ? 1 : 0));
        dest.writeByte((byte) (px30ConnectState ? 1 : 0));
        dest.writeByte(produceType);
        dest.writeString(wireWiFiIp);
        dest.writeByte((byte) (swivel ? 1 : 0));
        dest.writeByte((byte) (pop_up ? 1 : 0));
        dest.writeByte((byte) (charging ? 1 : 0));
        dest.writeString(wifi_mac);
        dest.writeByte((byte) (isInSameWiredIp ? 1 : 0));
        dest.writeString(bleMac);
        dest.writeByte((byte) (isChargeProtect ? 1 : 0));
        dest.writeByte((byte) (isOldDevice ? 1 : 0));
        dest.writeByte(adapterPlugged);
        dest.writeByte(pcConnectState);

    }
}
