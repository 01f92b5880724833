/*
 * Describes one selectable item: a string resource for its label, an int value, a selected flag,
 * and two drawable resources, one for the selected state and one for the normal state. The factory
 * fills all five fields at once. setSelect can flip the flag later, and the resource ids stay as
 * given unless set again. Resource ids are plain ints, so nothing checks that they exist until
 * they are resolved against the app's resources.
 */
package com.pelbero.obsbot.start.entity;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import java.io.Serializable;

public class IqCategoryModel implements Serializable {
    private static final long serialVersionUID = -8581116438718105855L;
    /**
     * 显示在界面上的文字
     */
    @StringRes
    private int itemNameRes;
    private int value;
    private boolean isSelect;
    @DrawableRes
    private int selectRes;
    @DrawableRes
    private int normalRes;

    /**
     * The resource annotations only let lint check that callers pass the right kind of id at build
     * time; at run time any int is accepted and stored.
     */
    public static IqCategoryModel create(@StringRes int itemNameRes, int value, boolean isSelect, @DrawableRes int selectRes, @DrawableRes int normalRes) {
        IqCategoryModel iqCategoryModel = new IqCategoryModel();
        iqCategoryModel.setItemNameRes(itemNameRes);
        iqCategoryModel.setValue(value);
        iqCategoryModel.setSelect(isSelect);
        iqCategoryModel.setSelectRes(selectRes);
        iqCategoryModel.setNormalRes(normalRes);
        return iqCategoryModel;
    }

    public int getItemNameRes() {
        return itemNameRes;
    }

    public int getNormalRes() {
        return normalRes;
    }

    public int getSelectRes() {
        return selectRes;
    }

    public int getValue() {
        return value;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setItemNameRes(int itemNameRes) {
        this.itemNameRes = itemNameRes;
    }

    public void setNormalRes(int normalRes) {
        this.normalRes = normalRes;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSelectRes(int selectRes) {
        this.selectRes = selectRes;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "IqCategoryModel{" +
                "itemNameRes=" + itemNameRes +
                ", value=" + value +
                ", isSelect=" + isSelect +
                ", selectRes=" + selectRes +
                ", normalRes=" + normalRes +
                '}';
    }
}
