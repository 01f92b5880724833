/*
 * Holds NDI and RTSP output state: active, enable, boot-up and RTSP flags, plus resolution,
 * bitrate level and encode format codes. setEnable and setRtspEnable are gated by ignoreTime and
 * refuse new values until more than 3000 ms after it. All other setters store their value at once,
 * and toString prints every field except ignoreTime.
 */
package com.pelbero.obsbot.smart.remocontract.entity.camera;

public class NdiBean {
    private boolean isNdiActive;
    private boolean isEnable;//switchNDI
    private boolean isBootUp;//ndiBootUp
    private int ndiResolutionValue;
    private int bitrateLevel;//ndi bitrate level
    private int encodeFormat;
    /**
     * Compared with System.currentTimeMillis, so it must hold epoch milliseconds; at its default
     * of 0 the difference is far above 3000 and no update is dropped.
     */
    private long ignoreTime;
    private boolean checkRemoteActive;
    private boolean isRtspEnable;

    public int getBitrateLevel() {
        return bitrateLevel;
    }

    public int getEncodeFormat() {
        return encodeFormat;
    }

    public int getNdiResolutionValue() {
        return ndiResolutionValue;
    }

    public boolean isBootUp() {
        return isBootUp;
    }

    public boolean isCheckRemoteActive() {
        return checkRemoteActive;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public boolean isNdiActive() {
        return isNdiActive;
    }

    public boolean isRtspEnable() {
        return isRtspEnable;
    }

    public void setBitrateLevel(int bitrateLevel) {
        this.bitrateLevel = bitrateLevel;
    }

    public void setBootUp(boolean bootUp) {
        isBootUp = bootUp;
    }

    public void setCheckRemoteActive(boolean checkRemoteActive) {
        this.checkRemoteActive = checkRemoteActive;
    }

    /**
     * With ignoreTime = t, a call at t + 2000 gives 2000, which is not > 3000, so it is ignored; a
     * call at exactly t + 3000 is also ignored; a call at t + 3001 is stored. A dropped call keeps
     * the old value and gives the caller no sign.
     */
    public void setEnable(boolean enable) {
        // updates within 3 s after ignoreTime are dropped
        if (System.currentTimeMillis() - ignoreTime > 3000) {
            isEnable = enable;
        }
    }

    public void setEncodeFormat(int encodeFormat) {
        this.encodeFormat = encodeFormat;
    }

    /**
     * One call opens the window for both setEnable and setRtspEnable; a time in the future keeps
     * both blocked until 3000 ms past it.
     */
    public void setIgnoreTime(long ignoreTime) {
        this.ignoreTime = ignoreTime;
    }

    public void setNdiActive(boolean ndiActive) {
        isNdiActive = ndiActive;
    }

    public void setNdiResolutionValue(int ndiResolutionValue) {
        this.ndiResolutionValue = ndiResolutionValue;
    }

    public void setRtspEnable(boolean rtspEnable) {
        // updates within 3 s after ignoreTime are dropped
        if (System.currentTimeMillis() - ignoreTime > 3000) {
            isRtspEnable = rtspEnable;
        }
    }

    @Override
    public String toString() {
        return "NdiBean{" +
                "isNdiActive=" + isNdiActive +
                ", isEnable=" + isEnable +
                ", isBootUp=" + isBootUp +
                ", ndiResolutionValue=" + ndiResolutionValue +
                ", bitrateLevel=" + bitrateLevel +
                ", encodeFormat=" + encodeFormat +
                ", checkRemoteActive=" + checkRemoteActive +
                ", isRtspEnable=" + isRtspEnable +
                '}';
    }
}
