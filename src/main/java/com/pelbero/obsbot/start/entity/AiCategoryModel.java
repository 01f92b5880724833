/*
 * Describes one selectable AI category option: a string resource for its name, an integer value, a
 * selection flag and three drawable resources for the selected, normal and icon images. create
 * builds an instance in one call through the setters. After that, a caller typically flips only
 * the flag with setSelect while the resources stay as created.
 */
package com.pelbero.obsbot.start.entity;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import java.io.Serializable;

public class AiCategoryModel implements Serializable {
    /**
     * Fixed serialization id; changing it breaks deserialization of instances written under the
     * old id.
     */
    private static final long serialVersionUID = 7553279136837873617L;


    private @StringRes
    int itemNameRes;

    /**
     * Integer code for the category; this class attaches no meaning or range to it.
     */
    private int value;

    /**
     * Selection flag; choosing between selectRes and normalRes based on isSelect() is left to the
     * caller.
     */
    private boolean isSelect;

    private @DrawableRes
    int selectRes;

    private @DrawableRes
    int normalRes;

    private @DrawableRes
    int iconRes;


    /**
     * The resource annotations on these parameters let lint flag a wrong resource type at the call
     * site. The plain int setters get no such check.
     */
    public static AiCategoryModel create(@StringRes int itemNameRes, int value, boolean isSelect, @DrawableRes int selectRes, @DrawableRes int normalRes, @DrawableRes int iconRes) {
        AiCategoryModel model = new AiCategoryModel();
        model.setItemNameRes(itemNameRes);
        model.setValue(value);
        model.setSelect(isSelect);
        model.setSelectRes(selectRes);
        model.setNormalRes(normalRes);
        model.setIconRes(iconRes);
        return model;
    }

    public int getIconRes() {
        return iconRes;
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

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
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
        return "AiCategoryModel{" +
                "itemNameRes=" + itemNameRes +
                ", value=" + value +
                ", isSelect=" + isSelect +
                ", selectRes=" + selectRes +
                ", normalRes=" + normalRes +
                ", iconRes=" + iconRes +
                '}';
    }
}
