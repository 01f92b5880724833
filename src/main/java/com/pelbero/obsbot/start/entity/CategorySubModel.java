/*
 * Describes one sub-option in a category list: a name string resource, an integer value, a
 * selection flag and colour resources for its selected and normal looks. There are two create
 * overloads. The five-argument form sets both colours, while the four-argument form sets only
 * normalColorRes and leaves selectColorRes at 0. Callers reading getSelectColorRes() after the
 * short form therefore get 0 and must handle that value themselves.
 */
package com.pelbero.obsbot.start.entity;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import java.io.Serializable;

public class CategorySubModel implements Serializable {


    /**
     * Fixed serialization id; changing it breaks deserialization of instances written under the
     * old id.
     */
    private static final long serialVersionUID = 643713484784906037L;


    private @StringRes
    int itemNameRes;

    private int value;

    /**
     * Selection flag; choosing between selectColorRes and normalColorRes based on isSelect() is
     * left to the caller.
     */
    private boolean isSelect;

    private @ColorRes
    int selectColorRes;

    private @ColorRes
    int normalColorRes;


    /**
     * Full form that sets all five fields through the setters.
     */
    public static CategorySubModel create(@StringRes int itemNameRes, int value, boolean isSelect, @ColorRes int selectColorRes, @ColorRes int normalColorRes) {
        CategorySubModel model = new CategorySubModel();
        model.setItemNameRes(itemNameRes);
        model.setValue(value);
        model.setSelect(isSelect);
        model.setSelectColorRes(selectColorRes);
        model.setNormalColorRes(normalColorRes);
        return model;
    }

    /**
     * Short form that never touches selectColorRes, so it stays 0. For example, create(nameId, 3,
     * false, greyId) yields value 3, unselected, normalColorRes greyId and selectColorRes 0.
     */
    public static CategorySubModel create(@StringRes int itemNameRes, int value, boolean isSelect, @DrawableRes int normalColorRes) {
        CategorySubModel model = new CategorySubModel();
        model.setItemNameRes(itemNameRes);
        model.setValue(value);
        model.setSelect(isSelect);
        model.setNormalColorRes(normalColorRes);
        return model;
    }

    public int getItemNameRes() {
        return itemNameRes;
    }

    public int getNormalColorRes() {
        return normalColorRes;
    }

    public int getSelectColorRes() {
        return selectColorRes;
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

    public void setNormalColorRes(int normalColorRes) {
        this.normalColorRes = normalColorRes;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSelectColorRes(int selectColorRes) {
        this.selectColorRes = selectColorRes;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "CategorySubModel{" +
                "itemNameRes=" + itemNameRes +
                ", value=" + value +
                ", isSelect=" + isSelect +
                ", selectColorRes=" + selectColorRes +
                ", normalColorRes=" + normalColorRes +
                '}';
    }
}
