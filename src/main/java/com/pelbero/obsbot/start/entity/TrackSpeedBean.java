/*
 * Describes one tracking-speed option: a string resource for its label, an int type value,
 * selection and spacing flags, and a drawable resource for its background. Instances are made
 * through the static factory, which fills every field through the setters. The class is
 * Serializable, with a fixed serialVersionUID.
 */
package com.pelbero.obsbot.start.entity;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import java.io.Serializable;

/**
 * 追踪速度状态
 */
public class TrackSpeedBean implements Serializable {

    /**
     * Fixed so that serialized instances stay readable after the class is recompiled, as long as
     * the fields stay compatible.
     */
    private static final long serialVersionUID = -5100724194298505750L;
    private int nameRes;//名称
    private int typeValue;
    private boolean isSelect;//选中
    private boolean isShowSpace;//显示间隔
    private int backgroundId;//背景图片

    /**
     * Builds a fully set bean in one call. The annotations let lint check that nameRes is a string
     * resource and background is a drawable resource, while typeValue is stored as given.
     */
    public static TrackSpeedBean create(@StringRes int nameRes, int typeValue, boolean select,
                                        boolean show, @DrawableRes int background) {
        TrackSpeedBean bean = new TrackSpeedBean();
        bean.setNameRes(nameRes);
        bean.setTypeValue(typeValue);
        bean.setSelect(select);
        bean.setShowSpace(show);
        bean.setBackgroundId(background);
        return bean;
    }

    public int getBackgroundId() {
        return backgroundId;
    }

    public int getNameRes() {
        return nameRes;
    }

    public int getTypeValue() {
        return typeValue;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public boolean isShowSpace() {
        return isShowSpace;
    }

    public void setBackgroundId(int backgroundId) {
        this.backgroundId = backgroundId;
    }

    public void setNameRes(int nameRes) {
        this.nameRes = nameRes;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setShowSpace(boolean showSpace) {
        isShowSpace = showSpace;
    }

    public void setTypeValue(int typeValue) {
        this.typeValue = typeValue;
    }

    @Override
    public String toString() {
        return "TrackSpeedBean{" +
                "nameRes=" + nameRes +
                ", typeValue=" + typeValue +
                ", isSelect=" + isSelect +
                ", isShowSpace=" + isShowSpace +
                ", backgroundId=" + backgroundId +
                '}';
    }
}
