/*
 * Turns a Wi-Fi scan into grouped rows for a list screen: networks with a stored config, the
 * network the phone is on, 5 GHz networks and 2.4 GHz networks, with an "add network" row at the
 * end. Stored configs sit in a concurrent map keyed by SSID, filled through addQueryWifiConfig.
 * The map decides which SSIDs land in the saved group and which are kept out of the band groups,
 * so it should be filled before a scan is handled. scanWifiList builds every group under the
 * instance lock and publishes each group and the combined list through separate live data holders.
 * removePageDeviceConfig drops one saved row and rebuilds the combined list from the groups
 * already published, without a rescan.
 */
package com.pelbero.obsbot.start.viewMode;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.ViewModel;

import com.pelbero.obsbot.base.SimplePeekLiveData;
import com.pelbero.obsbot.smart.remocontract.entity.wifi.WiFiScanResult;
import com.pelbero.obsbot.smart.remocontract.entity.wifi.WifiBean;
import com.pelbero.obsbot.start.entity.ScanBluetoothBean;
import com.pelbero.obsbot.start2.R;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.util2.DeviceInfo;

public class WiFiViewMode extends ViewModel {

    /**
     * 所有的网络列表
     */
    private final SimplePeekLiveData<List<WifiBean>> wifiBeanMutableLiveData = new SimplePeekLiveData<>();

    //构造器
    public WiFiViewMode() {

    }

    /**
     * 已连接设备的网络列表
     */
    private final SimplePeekLiveData<List<WifiBean>> currentNetworkList = new SimplePeekLiveData<>();

    /**
     * 保存后处理的数据
     */
    private final SimplePeekLiveData<List<WifiBean>> saveNetworkList = new SimplePeekLiveData<>();
    /**
     * Holds the 5 GHz group; when it is not empty, its header row is at index 0.
     */
    private final SimplePeekLiveData<List<WifiBean>> networkList5G = new SimplePeekLiveData<>();

    /**
     * Holds the 2.4 GHz group; when it is not empty, its header row is at index 0.
     */
    private final SimplePeekLiveData<List<WifiBean>> networkList24G = new SimplePeekLiveData<>();


    /**
     * Maps an SSID to the string given to addQueryWifiConfig, which queryPassword returns;
     * membership here marks a network as saved.
     */
    private final ConcurrentHashMap<String, String> wifiConfigList = new ConcurrentHashMap<>();

    /**
     * 将扫描结果按已保存、当前连接、5G、2.4G分组生成展示数据
     *
     * @param surList           扫描后的热点数据
     * @param scanBluetoothBean 已连接的设备，可为空
     */
    private void handleScanWifi(Context context, List<WifiBean> surList, ScanBluetoothBean scanBluetoothBean) {
        // Sorts strongest signal first, so for SSIDs seen more than once, the connected, 5 GHz and
        // 2.4 GHz groups keep the strongest entry.
        surList.sort((o1, o2) -> o2.getLevel() - o1.getLevel());
        List<WifiBean> resultWifiBeanList = new ArrayList<>();
        List<WifiBean> connectWifiBeanList = new ArrayList<>();
        List<WifiBean> savedWifiBeanList = new ArrayList<>();
        List<WifiBean> itemWifiBeanList_5G = new ArrayList<>();
        List<WifiBean> itemWifiBeanList_24G = new ArrayList<>();
        // These name lists only track which SSIDs each group already holds, so each SSID appears
        // at most once per group.
        List<String> savedWifiList = new ArrayList<>();
        List<String> item5G_wifiNameList = new ArrayList<>();
        List<String> item24G_wifiNameList = new ArrayList<>();
        List<String> connectWifiNameList = new ArrayList<>();
        String deviceName = null;
        if (scanBluetoothBean != null) {
            deviceName = scanBluetoothBean.getDeviceName();
        }
        // If the phone is on the device's own network, it is not shown as a connected network.
        String activitiesWifiName = DeviceInfo.getNetworkName(context);
        if (activitiesWifiName != null && activitiesWifiName.equals(deviceName)) {
            activitiesWifiName = null;
        }
        for (WifiBean wifiBean : surList) {
            if (TextUtils.isEmpty(wifiBean.getSSID())) {
                //WiFi名字为空
                continue;
            }
            // Security modes 1 to 5 map to a label; any other value keeps the WPA2 default.
            String safeType = "WPA2";
            switch (wifiBean.getSecurityMode()) {
                case 1:
                    safeType = "OPEN";
                    break;
                case 2:
                    safeType = "WEP";
                    break;
                case 3:
                    safeType = "WPA";
                    break;
                case 4:
                    safeType = "WPA2";
                    break;
                case 5:
                    safeType = "WPA3";
            }
            // Only the SSID equal to the phone's current network becomes a connected row, and only
            // once.
            if (!TextUtils.isEmpty(activitiesWifiName) && wifiBean.getSSID().equals(activitiesWifiName) && !connectWifiNameList.contains(wifiBean.getSSID())) {
                connectWifiNameList.add(wifiBean.getSSID());
                WifiBean connectWifiBean = WifiBean.createWifibean(wifiBean.getSSID(), wifiBean.BSSID, wifiBean.getLevel(), wifiBean.getFrequency(),
                        WifiBean.is5GHz(wifiBean.getFrequency()), WifiBean.is24GHz(wifiBean.getFrequency()), 1, false, R.drawable.activity_wifi_rcy_item, safeType);
                connectWifiBeanList.add(connectWifiBean);
            }
            // SSIDs with a stored config go to the saved group instead of a band group.
            if (WifiBean.is5GHz(wifiBean.getFrequency()) && !wifiConfigList.containsKey(wifiBean.getSSID()) && !item5G_wifiNameList.contains(wifiBean.getSSID())) {
                // The continue skips the rest of this scan entry, including the 2.4 GHz and saved
                // checks, so the device's own network is never listed.
                if (wifiBean.getSSID().equals(deviceName)) continue;
                item5G_wifiNameList.add(wifiBean.getSSID());
                WifiBean itemWifiBean = WifiBean.createWifibean(wifiBean.getSSID(), wifiBean.BSSID, wifiBean.getLevel(), wifiBean.getFrequency(),
                        true, false, 5, true, R.drawable.activity_wifi_rcy_middle, safeType);
                itemWifiBeanList_5G.add(itemWifiBean);
            }
            if (WifiBean.is24GHz(wifiBean.getFrequency()) && !wifiConfigList.containsKey(wifiBean.getSSID()) && !item24G_wifiNameList.contains(wifiBean.getSSID())) {
                if (wifiBean.getSSID().equals(deviceName)) continue;
                item24G_wifiNameList.add(wifiBean.getSSID());
                WifiBean itemWifiBean = WifiBean.createWifibean(wifiBean.getSSID(), wifiBean.BSSID, wifiBean.getLevel(), wifiBean.getFrequency(),
                        false, true, 7, true, R.drawable.activity_wifi_rcy_middle, safeType);
                itemWifiBeanList_24G.add(itemWifiBean);
            }
            // A saved SSID gets one row; its later entries are merged into that row rather than
            // added.
            if (isKnownWiFiPassword(wifiBean.getSSID())) {
                if (!savedWifiList.contains(wifiBean.getSSID())) {
                    savedWifiList.add(wifiBean.getSSID());
                    WifiBean savedWifiBean = WifiBean.createWifibean(wifiBean.getSSID(), wifiBean.BSSID, wifiBean.getLevel(), wifiBean.getFrequency(),
                            false, false, 3, true, R.drawable.activity_wifi_rcy_middle, safeType);
                    savedWifiBean.setIs5GHz(WifiBean.is5GHz(savedWifiBean.getFrequency()));
                    savedWifiBeanList.add(savedWifiBean);
                } else {
                    for (WifiBean savedWifiBean : savedWifiBeanList) {
                        if (savedWifiBean.getSSID().equals(wifiBean.getSSID())) {
                            // For example, if the first entry is 2412 MHz at -40 and a later one
                            // is 5180 MHz at -60, the row takes 5180, -60 and the later BSSID,
                            // because the higher frequency wins even with a weaker signal.
                            if (savedWifiBean.getFrequency() < wifiBean.getFrequency()) {
                                //同名WiFi优先保留频率更高的
                                savedWifiBean.setFrequency(wifiBean.getFrequency());
                                savedWifiBean.setLevel(wifiBean.getLevel());
                                savedWifiBean.setBSSID(wifiBean.getBSSID());
                                savedWifiBean.setIs5GHz(WifiBean.is5GHz(savedWifiBean.getFrequency()));
                            }
                            break;
                        }
                    }
                }
            }
        }
        // savedWifiList holds only names that are keys of the map, so the sizes differ only when
        // some stored SSID was absent from the scan.
        if (savedWifiList.size() != wifiConfigList.size()) {
            // The cast makes the call resolve to the Map keySet returning a plain Set rather than
            // the ConcurrentHashMap overload.
            Set<String> keySet = ((AbstractMap<String, String>) wifiConfigList).keySet();
            for (String name : keySet) {
                if (!savedWifiList.contains(name)) {
                    // A stored SSID not seen in the scan still gets a saved row, with level and
                    // frequency of -1; its security label is WPA2 only when a stored value exists.
                    WifiBean wifiBean = WifiBean.createWifibean(name, null, -1, -1, false, false, 3,
                            true, R.drawable.activity_wifi_rcy_middle, queryPassword(name) == null ? null : "WPA2", true);
                    savedWifiBeanList.add(wifiBean);
                }
            }
        }
        // Each header is inserted at index 0 only when its group has at least one item, so no
        // header is shown for an empty group.
        if (connectWifiBeanList.size() > 0) {
            WifiBean connectWifiBean = WifiBean.createWifibean(context.getString(com.pelbero.obsbot.res.R.string.activity_wifi_connect_head_describe), null, -1, -1, false, false,
                    0, false, -1, null);
            connectWifiBeanList.add(0, connectWifiBean);
        }
        if (itemWifiBeanList_5G.size() > 0) {
            WifiBean itemWifiBean = WifiBean.createWifibean(context.getString(R.string.activity_wifi_save_head_5g_describe), null, -1, -1, false, false,
                    4, false, -1, null);
            itemWifiBeanList_5G.add(0, itemWifiBean);
            // The connected group is not restyled; its single item is already created with the
            // standalone background.
            styleGroupEnds(itemWifiBeanList_5G);
        }
        if (itemWifiBeanList_24G.size() > 0) {
            WifiBean itemWifiBean = WifiBean.createWifibean(context.getString(R.string.activity_wifi_save_head_24g_describe), null, -1, -1, false, false,
                    6, false, -1, null);
            itemWifiBeanList_24G.add(0, itemWifiBean);
            styleGroupEnds(itemWifiBeanList_24G);
        }
        if (savedWifiBeanList.size() > 0) {
            WifiBean savedWifiBean = WifiBean.createWifibean(context.getString(com.pelbero.obsbot.res.R.string.activity_wifi_save_head_describe), null, -1, -1, false, false,
                    2, false, -1, null);
            savedWifiBeanList.add(0, savedWifiBean);
            styleGroupEnds(savedWifiBeanList);
        }
        // The combined list is ordered saved, connected, 5 GHz, 2.4 GHz, then the add-network row.
        // It holds the same row objects as the group lists.
        resultWifiBeanList.addAll(savedWifiBeanList);
        resultWifiBeanList.addAll(connectWifiBeanList);
        resultWifiBeanList.addAll(itemWifiBeanList_5G);
        resultWifiBeanList.addAll(itemWifiBeanList_24G);

        WifiBean addNetWork=WifiBean.createWifibean(context.getString(com.pelbero.obsbot.res.R.string.activity_wifi_add_network), null, -1, -1, false, false, 8, false, -1, null);
        resultWifiBeanList.add(addNetWork);
        // Publishes the group lists themselves; later in-place changes by clearList and
        // removePageDeviceConfig act on these instances.
        saveNetworkList.setValue(savedWifiBeanList);
        currentNetworkList.setValue(connectWifiBeanList);
        networkList5G.setValue(itemWifiBeanList_5G);
        networkList24G.setValue(itemWifiBeanList_24G);
        wifiBeanMutableLiveData.setValue(resultWifiBeanList);
    }

    /**
     * Adds or replaces the stored config for an SSID; it takes effect at the next scan handling.
     */
    public void addQueryWifiConfig(String wifi, String json) {
        wifiConfigList.put(wifi, json);
    }

    public void clearAllWiFiConfig() {
        wifiConfigList.clear();
    }

    /**
     * Empties each published list in place, then sets the same instance again so observers are
     * told of the change.
     */
    public void clearList() {
        if (currentNetworkList.getValue() != null) {
            currentNetworkList.getValue().clear();
            currentNetworkList.setValue(currentNetworkList.getValue());
        }
        if (saveNetworkList.getValue() != null) {
            saveNetworkList.getValue().clear();
            saveNetworkList.setValue(saveNetworkList.getValue());
        }
        if (networkList5G.getValue() != null) {
            networkList5G.getValue().clear();
            networkList5G.setValue(networkList5G.getValue());
        }
        if (networkList24G.getValue() != null) {
            networkList24G.getValue().clear();
            networkList24G.setValue(networkList24G.getValue());
        }
        if (wifiBeanMutableLiveData.getValue() != null) {
            wifiBeanMutableLiveData.getValue().clear();
            wifiBeanMutableLiveData.setValue(wifiBeanMutableLiveData.getValue());
        }
    }

    public SimplePeekLiveData<List<WifiBean>> getCurrentNetworkList() {
        return currentNetworkList;
    }

    public SimplePeekLiveData<List<WifiBean>> getNetworkList24G() {
        return networkList24G;
    }

    public SimplePeekLiveData<List<WifiBean>> getNetworkList5G() {
        return networkList5G;
    }

    public SimplePeekLiveData<List<WifiBean>> getSaveNetworkList() {
        return saveNetworkList;
    }

    public SimplePeekLiveData<List<WifiBean>> getWifibeanMutableLiveData() {
        return wifiBeanMutableLiveData;
    }

    /**
     * True when at least one config is stored.
     */
    public boolean isGetWiFiConfig() {
        return wifiConfigList.size() > 0;
    }

    public boolean isKnownWiFiPassword(String wifiName) {
        return wifiConfigList.containsKey(wifiName);
    }

    /**
     * Returns null when the SSID has no stored config.
     */
    public String queryPassword(String wifiName) {
        return wifiConfigList.get(wifiName);
    }

    /**
     * Styles the rows of a group whose header is at index 0. A size of 2 means a header plus one
     * item, so that item gets the standalone background. With more items, the first gets the start
     * background and the last gets the end background with no bottom line.
     */
    private void styleGroupEnds(List<WifiBean> group) {
        // A group holding only its header, or nothing, is left unchanged.
        if (group.size() == 2) {
            group.get(1).setShowBottomLine(false);
            group.get(1).setBackgroundId(R.drawable.activity_wifi_rcy_item);
        } else if (group.size() > 2) {
            group.get(group.size() - 1).setShowBottomLine(false);
            group.get(group.size() - 1).setBackgroundId(R.drawable.activity_wifi_rcy_end);
            group.get(1).setBackgroundId(R.drawable.activity_wifi_rcy_start);
        }
    }

    /**
     * Removes the first saved row whose SSID matches, then republishes the saved group and a
     * rebuilt combined list. The config map is left as it is; removeWiFiConfig clears that entry
     * separately.
     */
    public void removePageDeviceConfig(String ssid, Context context) {
        WifiBean wifiBean = null;
        List<WifiBean> savedNetworks = saveNetworkList.getValue();
        // Without a published saved group there is nothing to remove, and the combined list is
        // left untouched.
        if (savedNetworks == null) {
            return;
        }
        for (WifiBean savedWifi : savedNetworks) {
            if (savedWifi.getSSID().equals(ssid)) {
                wifiBean = savedWifi;
                break;
            }
        }
        if (wifiBean != null) {
            savedNetworks.remove(wifiBean);
            // Size 1 means only the header is left, so the group is emptied rather than showing a
            // lone header.
            if(savedNetworks.size()==1){
                savedNetworks.clear();
            } else {
                // Restyles the ends because the removed row may have been the first or last item.
                // For example, going from three rows to two gives the remaining item the
                // standalone background.
                styleGroupEnds(savedNetworks);
            }
        }
        // Even when no row matched, the lists are still republished and the combined list is
        // rebuilt.
        saveNetworkList.setValue(savedNetworks);
        // The combined list is rebuilt in the same order as in handleScanWifi, from whatever the
        // other groups currently hold, with a new add-network row at the end.
        List<WifiBean> newList = new ArrayList<>();
        if (savedNetworks.size() > 0) {
            newList.addAll(savedNetworks);
        }
        List<WifiBean> currentNetworks = currentNetworkList.getValue();
        if (currentNetworks != null && currentNetworks.size() > 0) {
            newList.addAll(currentNetworks);
        }
        List<WifiBean> networks5G = networkList5G.getValue();
        if (networks5G != null && networks5G.size() > 0) {
            newList.addAll(networks5G);
        }
        List<WifiBean> networks24G = networkList24G.getValue();
        if (networks24G != null && networks24G.size() > 0) {
            newList.addAll(networks24G);
        }
        WifiBean addNetWork=WifiBean.createWifibean(context.getString(com.pelbero.obsbot.res.R.string.activity_wifi_add_network), null, -1, -1, false, false, 8, false, -1, null);
        newList.add(addNetWork);
        wifiBeanMutableLiveData.setValue(newList);
    }

    public void removeWiFiConfig(String wifiName) {
        wifiConfigList.remove(wifiName);
    }

    /**
     * Synchronized so scans are handled one at a time; the other public methods do not take this
     * lock.
     */
    public synchronized void scanWifiList(Context context, ScanBluetoothBean bluetoothScanResult, WiFiScanResult wiFiScanResult) {
        handleScanWifi(context, wiFiScanResult.getWifiBeanList(), bluetoothScanResult);
    }
}
