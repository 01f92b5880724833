/*
 * Decodes a Wi-Fi configuration reply into fields. parserWiFiConfigPacket reads a fixed 29-byte
 * header and hands the rest to parserBssConfig. The header holds a 16-byte name, one protocol
 * byte, then a 4-byte IP, netmask and gateway. parserBssConfig recursively cuts the rest into
 * 66-byte BssConfig entries. Fields are assigned only after the whole parse succeeds, so a failed
 * parse leaves any earlier values in place.
 */
package com.pelbero.obsbot.smart.remocontract.status;

import logging.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WiFiConfig {

    private byte[] faceName;

    private byte ipProto;

    private byte[] ip;

    private byte[] netmask;

    private byte[] gateway;

    /**
     * Package-visible, and null until a parse succeeds or setBssConfigs is called.
     */
    List<BssConfig> bssConfigs;

    /**
     * Each entry is 66 bytes: priority, SSID length, a 32-byte SSID field and a 32-byte password
     * field. With a 200-byte content array, entries start at 29 and 95. The next would start at
     * 161 and need 227 bytes, so two entries are kept.
     */
    private void parserBssConfig(byte[] byteArray, List<BssConfig> configs, int currentIndex) {
        // At most five entries are parsed; the recursion also ends when no full entry remains.
        if (configs.size() >= 5) return;
        if (currentIndex + 66 > byteArray.length) return;
        BssConfig bssConfig = new BssConfig();
        int index = currentIndex;
        byte priority = byteArray[index++];
        byte ssidLength = byteArray[index++];
        byte[] ssidName = new byte[32];
        // Only ssidLength bytes (at most 32) are copied, so the rest of the 32-byte buffer stays
        // zero. The index still moves past the full 32-byte field.
        System.arraycopy(byteArray, index, ssidName, 0, Math.min(ssidLength & 0xFF, 32));
        index += 32;
        byte[] password = new byte[32];
        // Unlike the SSID, the password field is copied whole, so its buffer holds all 32 bytes as
        // sent.
        System.arraycopy(byteArray, index, password, 0, 32);
        index += 32;
        bssConfig.setPriority(priority);
        bssConfig.setSsidLength(ssidLength);
        bssConfig.setSsidName(ssidName);
        bssConfig.setPassword(password);
        configs.add(bssConfig);
        // 递归解析下一组配置
        parserBssConfig(byteArray, configs, index);
    }


    public List<BssConfig> getBssConfigs() {
        return bssConfigs;
    }

    public byte[] getFaceName() {
        return faceName;
    }

    public byte[] getGateway() {
        return gateway;
    }

    public byte[] getIp() {
        return ip;
    }

    public byte getIpProto() {
        return ipProto;
    }

    public byte[] getNetmask() {
        return netmask;
    }

    /**
     * Offsets count from the start of contentArray. Content shorter than 29 bytes, or null, throws
     * inside the try; the exception is logged and no field changes.
     */
    public void parserWiFiConfigPacket(byte[] contentArray) {
        try {
            byte[] face = new byte[16];
            System.arraycopy(contentArray, 0, face, 0, 16);
            byte ipProto = contentArray[16];
            byte[] ip = new byte[4];
            System.arraycopy(contentArray, 17, ip, 0, 4);
            byte[] netmask = new byte[4];
            System.arraycopy(contentArray, 21, netmask, 0, 4);
            byte[] gateway = new byte[4];
            System.arraycopy(contentArray, 25, gateway, 0, 4);
            List<BssConfig> list = new ArrayList<>();
            // BSS entries follow right after the 4-byte gateway, which ends at byte 28.
            int startIndex = 29;
            parserBssConfig(contentArray, list, startIndex);
            // Setters run only after every read above has succeeded, which keeps a half-parsed
            // packet from mixing with old values.
            setFaceName(face);
            setIpProto(ipProto);
            setIp(ip);
            setNetmask(netmask);
            setGateway(gateway);
            setBssConfigs(list);
        } catch (Exception e) {
            Logger.d("parserWiFiConfigPacket error" + e);
        }
    }

    public void setBssConfigs(List<BssConfig> bssConfigs) {
        this.bssConfigs = bssConfigs;
    }

    public void setFaceName(byte[] faceName) {
        this.faceName = faceName;
    }

    public void setGateway(byte[] gateway) {
        this.gateway = gateway;
    }

    public void setIp(byte[] ip) {
        this.ip = ip;
    }

    public void setIpProto(byte ipProto) {
        this.ipProto = ipProto;
    }

    public void setNetmask(byte[] netmask) {
        this.netmask = netmask;
    }

    /**
     * Arrays print as signed byte lists via Arrays.toString, and a null list or array prints as
     * null.
     */
    @Override
    public String toString() {
        return "WiFiConfig{" +
                "faceName=" + Arrays.toString(faceName) +
                ", ipProto=" + ipProto +
                ", ip=" + Arrays.toString(ip) +
                ", netmask=" + Arrays.toString(netmask) +
                ", gateway=" + Arrays.toString(gateway) +
                ", bssConfigs=" + bssConfigs +
                '}';
    }

    /**
     * One 66-byte network entry as cut by parserBssConfig; its arrays are held by reference, not
     * copied.
     */
    public static class BssConfig {

        private byte priority;

        private byte ssidLength;

        private byte[] ssidName;

        private byte[] password;

        /**
         * Stores the given values as they are; ssidLength is not checked against the length of the
         * ssidName array.
         */
        public static BssConfig create(byte priority, byte ssidLength, byte[] ssidName, byte[] password) {
            BssConfig bssConfig = new BssConfig();
            bssConfig.setPriority(priority);
            bssConfig.setSsidLength(ssidLength);
            bssConfig.setSsidName(ssidName);
            bssConfig.setPassword(password);
            return bssConfig;
        }

        public byte[] getPassword() {
            return password;
        }

        public byte getPriority() {
            return priority;
        }

        public byte getSsidLength() {
            return ssidLength;
        }

        public byte[] getSsidName() {
            return ssidName;
        }

        public void setPassword(byte[] password) {
            this.password = password;
        }

        public void setPriority(byte priority) {
            this.priority = priority;
        }

        public void setSsidLength(byte ssidLength) {
            this.ssidLength = ssidLength;
        }

        public void setSsidName(byte[] ssidName) {
            this.ssidName = ssidName;
        }

        @Override
        public String toString() {
            return "BssConfig{" +
                    "priority=" + priority +
                    ", ssidLength=" + ssidLength +
                    ", ssidName=" + Arrays.toString(ssidName) +
                    ", password=" + Arrays.toString(password) +
                    '}';
        }
    }
}
