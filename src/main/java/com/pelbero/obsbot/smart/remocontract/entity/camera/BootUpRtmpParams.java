/*
 * Decodes boot-time streaming settings from a packet into the shared instance returned by
 * `CameraStatusManager.obtain()`, not into the object `parserData` is called on. Relative to the
 * payload content start, the layout is: an int boot flag (1 means on), an int platform, a user id
 * slot at offsets 8 to 40, a title slot at 40 to 168, and the url from 168 onward. Each string
 * ends at the first zero byte in its slot, and any exception is logged and swallowed.
 */
package com.pelbero.obsbot.smart.remocontract.entity.camera;

import logging.Logger;

import com.pelbero.obsbot.smart.remocontract.packet.DefaultPacket;
import com.pelbero.obsbot.smart.remocontract.packet.LinkPayload;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;

import java.nio.charset.StandardCharsets;

public class BootUpRtmpParams {

    /**
     * Named with an "is" prefix, while its setter is `setBootOn`.
     */
    private boolean isBootOn;

    private int platform;

    private String userId;

    private String title;

    private String url;

    public int getPlatform() {
        return platform;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isBootOn() {
        return isBootOn;
    }


    /**
     * Results go to the manager's instance, so calling this on a throwaway object still updates
     * the shared state.
     */
    public void parserData(DefaultPacket packet) {
        try {
            BootUpRtmpParams upRtmpParams = CameraStatusManager.obtain().getBootUpRtmpParams();

            LinkPayload payload = packet.getLinkPayload();
            payload.setIndex(packet.getPayloadContentIndex());

            // The two 4-byte ints occupy content offsets 0 to 8, which is why the first string
            // slot starts at offset 8. Any value other than 1 means off.
            boolean bootOn = payload.getInt() == 1;
            int platform = payload.getInt();

            String userId;
            String title;
            String url;


            // A one-character string holding only the NUL character, stripped from each decoded
            // string below.
            String special = new String(new byte[]{0}, StandardCharsets.UTF_8);

            // each string field is zero-terminated inside its fixed-size slot
            byte[] dataByte = payload.getPayloadData(packet.getPayloadContentIndex() + 8, packet.getPayloadContentIndex() + 40);
            // The string runs up to the first zero byte. Example: bytes 'a','b',0 give i = 2 and
            // "ab"; a leading zero gives an empty string. If the slot has no zero byte, the loop
            // ends without calling the setter and the old `userId` stays.
            for (int i = 0; i < dataByte.length; i++) {
                if (dataByte[i] == 0) {
                    byte[] content = new byte[i];
                    System.arraycopy(dataByte, 0, content, 0, content.length);
                    userId = new String(content, StandardCharsets.UTF_8);
                    userId = userId.replace(special, "");
                    upRtmpParams.setUserId(userId);
                    break;
                }
            }

            // The title slot is 128 bytes, from content offset 40 up to 168, and follows the same
            // first-zero rule.
            dataByte = payload.getPayloadData(packet.getPayloadContentIndex() + 40, packet.getPayloadContentIndex() + 128 + 40);
            for (int i = 0; i < dataByte.length; i++) {
                if (dataByte[i] == 0) {
                    byte[] content = new byte[i];
                    System.arraycopy(dataByte, 0, content, 0, content.length);
                    title = new String(content, StandardCharsets.UTF_8);
                    title = title.replace(special, "");
                    upRtmpParams.setTitle(title);
                    break;
                }
            }

            // Only a start offset is passed for the url, right after the 128-byte title slot; the
            // same first-zero rule applies.
            dataByte = payload.getPayloadData(packet.getPayloadContentIndex() + 128 + 40);
            for (int i = 0; i < dataByte.length; i++) {
                if (dataByte[i] == 0) {
                    byte[] content = new byte[i];
                    System.arraycopy(dataByte, 0, content, 0, content.length);
                    url = new String(content, StandardCharsets.UTF_8);
                    url = url.replace(special, "");
                    upRtmpParams.setUrl(url);
                    break;
                }
            }

            // These are applied only after all three strings, so a failure during string parsing
            // keeps the old flag and platform while strings already decoded stay updated.
            upRtmpParams.setBootOn(bootOn);
            upRtmpParams.setPlatform(platform);
            Logger.d("syncLiveParams2Device receive title =" + upRtmpParams.getTitle());
        } catch (Exception e) {
            Logger.d("BootUpRtmpParams error =" + e);
        }


    }

    public void setBootOn(boolean bootOn) {
        isBootOn = bootOn;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "BootUpRtmpParams{" +
                "isBootOn=" + isBootOn +
                ", platform=" + platform +
                ", userId='" + userId + '\'' +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
