/*
 * Describes one live streaming target: an int type, background and icon ids, a platform name, a
 * selected flag, and a flag for whether a channel has been chosen. The factory sets every field
 * except hasSelectedChannel, which starts false and must be set on its own.
 */
package com.pelbero.obsbot.start.entity;

import java.io.Serializable;

public class LivePushBean implements Serializable {
    private static final long serialVersionUID = 3284256324200618374L;

    private int liveType;
    private int bgRes;
    private boolean isSelect;
    private int iconRes;
    private boolean hasSelectedChannel;
    private String platformName;

    /**
     * Arguments go straight to the setters in order, so swapping bgRes and iconRes, both plain
     * ints, still compiles and only shows up as the wrong images.
     */
    public static LivePushBean create(int liveType, int bgRes, boolean select, int iconRes, String platformName) {
        LivePushBean livePushBean = new LivePushBean();
        livePushBean.setLiveType(liveType);
        livePushBean.setBgRes(bgRes);
        livePushBean.setSelect(select);
        livePushBean.setIconRes(iconRes);
        livePushBean.setPlatformName(platformName);
        return livePushBean;
    }

    public int getBgRes() {
        return bgRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getLiveType() {
        return liveType;
    }

    public String getPlatformName() {
        return platformName;
    }

    public boolean isHasSelectedChannel() {
        return hasSelectedChannel;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setBgRes(int bgRes) {
        this.bgRes = bgRes;
    }

    public void setHasSelectedChannel(boolean hasSelectedChannel) {
        this.hasSelectedChannel = hasSelectedChannel;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * The text lists liveType, bgRes, isSelect and iconRes only; platformName and
     * hasSelectedChannel are not printed, so log lines do not show them.
     */
    @Override
    public String toString() {
        return "LiveBushBean{" +
                "liveType=" + liveType +
                ", bgRes=" + bgRes +
                ", isSelect=" + isSelect +
                ", iconRes=" + iconRes +
                '}';
    }
}
