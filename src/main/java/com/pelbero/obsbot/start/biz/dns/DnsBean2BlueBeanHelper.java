/*
 * Turns a DnsBean discovery record into a ScanBluetoothBean and passes it to
 * BlueScanParser.addScanBean. The STA flag comes from wifi_mode equal to "station". Wireless and
 * wired IPs are each checked against the phone's Wi-Fi address to decide whether the device shares
 * the phone's router. Most other fields are copied across, with numeric values narrowed to byte.
 */
package com.pelbero.obsbot.start.biz.dns;

import com.pelbero.obsbot.remocontract.entity.scan.DnsBean;
import com.pelbero.obsbot.start.biz.bluetooth.BlueScanParser;
import com.pelbero.obsbot.start.entity.ScanBluetoothBean;
import com.pelbero.obsbot.start.viewMode.DeviceShareViewModel;

import app.util2.AppConfig2;
import app.util2.AppContext;
import app.util2.DeviceInfo;
import app.util2.StringUtils;

public class DnsBean2BlueBeanHelper {

    public static void addDevice(DnsBean dnsBean, BlueScanParser parser) {
        // If either argument is null, nothing is added.
        if (dnsBean != null && parser != null) {
            ScanBluetoothBean bean = new ScanBluetoothBean();
            bean.setStaMode("station".equals(dnsBean.getWifi_mode()));
            // The default host replaces the IP on the passed DnsBean itself, before the router
            // check and setDeviceIp read it, so both use the replacement.
            if (!bean.isStaMode() && "0.0.0.0".equals(dnsBean.getWireless_ip())) {
                dnsBean.setWireless_ip(AppConfig2.defaultHost);
            }
            String hostWifiAddress = DeviceInfo.getWifiIpString(AppContext.getContext());
            // Both checks compare against the phone's Wi-Fi address, read once.
            boolean currentWireless = StringUtils.isInSameRouter(hostWifiAddress, dnsBean.getWireless_ip());//是同一个路由器
            boolean currentWiredState = StringUtils.isInSameRouter(hostWifiAddress, dnsBean.getWired_ip());//有线IP是否在同一路由器
            bean.setDeviceName(dnsBean.getDevice_name());
            bean.setDeviceIp(dnsBean.getWireless_ip());
            bean.setWireWiFiIp(dnsBean.getWired_ip());
            // The complete-SSID flag simply mirrors the STA flag.
            bean.setCompleteSsid(bean.isStaMode());
            bean.setSleep(false);
            //移动APP的连接状态 1：已连接
            bean.setAppConnectState(dnsBean.getConn_app() == 1);
            //px30的连接状态 1:已连接
            bean.setPx30ConnectState(dnsBean.getConn_monitor() == 1);
            //连接的网络Ssid
            bean.setDeviceConnectNetworkName(dnsBean.getSsid());
            //电池电量
            bean.setBatteryElectricity((byte) dnsBean.getBattery_level());
            //是否旋转
            bean.setSwivel(dnsBean.isSwivel());
            //是否已弹出
            bean.setPop_up(dnsBean.isPop_up());
            //是否充电
            bean.setCharging(dnsBean.isCharging());
            //Wi-Fi MAC
            bean.setWifi_mac(dnsBean.getWifi_mac());

            //STA模式为1，否则为2
            bean.setModeValue(bean.isStaMode() ? 1 : 2);
            //是否是同一路由下的有线IP
            bean.setInSameWiredByIp(currentWiredState);

            // True if either address matches. For example, an unmatched wireless IP with a matched
            // wired IP gives true, and inSameWiredByIp is also true.
            bean.setInSameRouter(currentWireless || currentWiredState);
            //蓝牙的MAC地址
            bean.setBleMac(dnsBean.getBle_mac());
            //设备充电保护
            bean.setChargeProtect(dnsBean.isOvertemp());
            //产品类型
            bean.setProduceType((byte) dnsBean.getProduct_type());
            //适配器插入与断开 1：连接 0：未连接
            bean.setAdapterPlugged((byte) (dnsBean.isPower_adapter() ? 1 : 0));
            //设备类型
            bean.setDeviceType((byte) dnsBean.getDevice_type());
            // Every field is set before the bean is handed over.
            parser.addScanBean(bean);
        }
    }

    public static void removeDevice(DnsBean dnsBean, DeviceShareViewModel viewModel) {

    }

}
