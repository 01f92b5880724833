/*
 * Decodes pages of Wi-Fi scan entries from device packets into WifiBean objects. parserPackage
 * first reads the start index and item count, then splits the rest of the packet content into
 * equal-sized records and decodes each one. Decoded beans are appended to a single list, which
 * keeps growing across calls until resetData clears it. isHasNextPage and isHideSsid answer
 * questions from the last item count and from the accumulated list.
 */
package com.pelbero.obsbot.smart.remocontract.entity.wifi;

import logging.Logger;

import com.pelbero.obsbot.smart.remocontract.packet.DefaultPacket;
import com.pelbero.obsbot.smart.remocontract.packet.LinkPayload;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.util2.ByteUtils;

public class WiFiScanResult {
    private static final String TAG = "WiFiScanResult";
    private short resultNum;
    private short scanSeq;
    private short startIndex;
    private byte itemNum;
    private short cyclePosition;
    /**
     * This list is shared by every parse call and is only emptied by resetData. Parsing a second
     * page adds to the first page's entries instead of replacing them.
     */
    private final List<WifiBean> wifiBeanList = new ArrayList<>();

    public short getCyclePosition() {
        return cyclePosition;
    }

    public byte getItemNum() {
        return itemNum;
    }

    public short getResultNum() {
        return resultNum;
    }

    public short getScanSeq() {
        return scanSeq;
    }

    public short getStartIndex() {
        return startIndex;
    }

    public List<WifiBean> getWifiBeanList() {
        return wifiBeanList;
    }

    /**
     * Only a page of exactly five items counts as having a following page. A count of 4, 0 or 6
     * returns false.
     */
    public boolean isHasNextPage() {
        return itemNum == 5;
    }

    /**
     * Returns true when no accumulated entry has this exact SSID, including when the list is empty
     * or ssid is null. The whole list is always scanned, even after a match.
     */
    public boolean isHideSsid(String ssid) {
        boolean hidden = true;
        for (WifiBean wifibean : wifiBeanList) {
            if (wifibean.getSSID().equals(ssid)) {
                hidden = false;
            }
        }
        return hidden;
    }

    public void parserPackage(DefaultPacket packet) {
        LinkPayload payload = packet.getLinkPayload();
        byte[] contentData = packet.getContentData();
        int payloadContentIndex = packet.getPayloadContentIndex();
        // Points the payload cursor at the content start, so the short and byte that follow read
        // the start index and item count.
        payload.setIndex(payloadContentIndex);
        short startIndex = payload.getShort();
        byte itemNum = payload.getByte();
        setStartIndex(startIndex);
        setItemNum(itemNum);

        Logger.d("scan list startIndex =  " + startIndex + "--itemNum=" + itemNum);
        // itemNum is a signed byte. Zero, and counts of 128 or more (which read as negative), skip
        // decoding entirely.
        if (itemNum > 0) {
            List<byte[]> temList = new ArrayList<>(itemNum);
            // The first 3 content bytes, a 2-byte start index and a 1-byte count, are skipped when
            // slicing records out of contentData.
            int offset = 3;
            int length = contentData.length - 3;

            // Integer division gives each record's size. For example, 223 content bytes with
            // itemNum 5 leave 220 bytes, so each record is 44. Any remainder bytes at the end are
            // never copied.
            int cnt = length / itemNum;
            // each item holds at least bssid, level, flag, ssid, auth mode and frequency (44 bytes)
            if (cnt < 6 + 1 + 1 + 32 + 2 + 2) {
                // Early exit: startIndex and itemNum are already stored, but no beans are added.
                return;
            }
            for (int itemIndex = 0; itemIndex < itemNum; itemIndex++) {
                byte[] data = new byte[cnt];

                if (itemIndex == 0) {
                    System.arraycopy(contentData, offset, data, 0, cnt);
                } else {
                    System.arraycopy(contentData, offset, data, 0, cnt);
                }
                temList.add(data);

                // Records are back to back, so the next one starts right after this one. Bytes
                // beyond the 44 decoded below stay unread in each record.
                offset = offset + cnt;
            }

            // item layout: bssid 6; level 1; flag 1; ssid 32; auth mode 2; frequency 2
            for (byte[] data : temList) {
                byte[] bsidByte = new byte[6];
                System.arraycopy(data, 0, bsidByte, 0, 6);
                // The 6 BSSID bytes are turned into a colon-separated hex string by
                // ByteUtils.toHexColon.
                String bsid = ByteUtils.toHexColon(bsidByte);

                // The signal level is kept as a signed byte. Widening it through setLevel keeps
                // the sign.
                byte level = data[6];

                byte flag = data[7];

                byte[] ssidByte = new byte[32];
                System.arraycopy(data, 8, ssidByte, 0, 32);
                // The 32-byte SSID field is decoded as UTF-8, then every NUL character is removed.
                // This strips the zero padding after shorter names.
                String ssid = new String(ssidByte, StandardCharsets.UTF_8).replace(new String(new byte[1], StandardCharsets.UTF_8), "");

                byte itemShort[] = new byte[2];
                System.arraycopy(data, 8 + 32, itemShort, 0, 2);
                //发送给APP时2字节，转换成1个字节 注意字节序
                byte authMode = itemShort[0];
                System.arraycopy(data, 8 + 32 + 2, itemShort, 0, 2);
                // Read as a little-endian short. For example, bytes 0x6C 0x09 give 0x096C = 2412.
                short frequency = ByteUtils.readShortLE(itemShort, 0);

                // The band flags, item type and display fields are not set here and keep their
                // defaults.
                WifiBean wifibean = new WifiBean();
                wifibean.setBSSID(bsid);
                wifibean.setSSID(ssid);
                wifibean.setSecurityMode(authMode);
                wifibean.setFrequency(frequency);
                wifibean.setLevel(level);
                wifiBeanList.add(wifibean);
            }

        }
    }

    /**
     * resultNum and scanSeq are not touched. They keep their values across a reset.
     */
    public void resetData() {
        startIndex = 0;
        itemNum = 0;
        cyclePosition = 0;
        wifiBeanList.clear();
    }

    /**
     * Adds to the current value instead of replacing it. For example, calling with 3 then 2 leaves
     * 5 until resetData sets it back to 0.
     */
    public void setCyclePosition(short cyclePosition) {
        this.cyclePosition += cyclePosition;
    }

    public void setItemNum(byte itemNum) {
        this.itemNum = itemNum;
    }

    public void setResultNum(short resultNum) {
        this.resultNum = resultNum;
    }

    public void setScanSeq(short scanSeq) {
        this.scanSeq = scanSeq;
    }

    public void setStartIndex(short startIndex) {
        this.startIndex = startIndex;
    }

    @Override
    public String toString() {
        return "WiFiScanResult{" +
                "resultNum=" + resultNum +
                ", scanSeq=" + scanSeq +
                ", startIndex=" + startIndex +
                ", itemNum=" + itemNum +
                ", wifiBeanList=" + wifiBeanList +
                '}';
    }
}
