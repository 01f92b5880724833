/*
 * Describes one capture-angle option for a list: a string resource for its name, an integer type
 * value, selection and spacing flags and a background drawable id. create fills all five fields
 * through the setters, and each field can later be changed on its own.
 */
package com.pelbero.obsbot.start.entity;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import java.io.Serializable;

public class CaptureAngleBean implements Serializable {
    /**
     * Fixed serialization id; changing it breaks deserialization of instances written under the
     * old id.
     */
    private static final long serialVersionUID = 4846986637140741591L;

    private int nameRes;

    /**
     * Integer option code stored as given, with no range check.
     */
    private int typeValue;

    private boolean isSelect;

    private boolean isShowSpace;

    /**
     * Background drawable id; it stays 0 when never set.
     */
    private int backgroundId;

    /**
     * For example, create(nameId, 2, true, false, bgId) yields typeValue 2, selected, no spacing
     * and background bgId.
     */
    public static CaptureAngleBean create(@StringRes int nameRes, int typeValue, boolean isSelect, boolean isShowSpace, @DrawableRes int backgroundId) {
        CaptureAngleBean bean = new CaptureAngleBean();
        bean.setNameRes(nameRes);
        bean.setTypeValue(typeValue);
        bean.setSelect(isSelect);
        bean.setShowSpace(isShowSpace);
        bean.setBackgroundId(backgroundId);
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
