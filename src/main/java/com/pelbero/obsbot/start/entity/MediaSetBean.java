/*
 * Describes one row of a settings list: a label string resource, whether to draw a divider,
 * whether the row is a header, normal and disabled color resources, a background drawable, and an
 * int item type. The factory sets every field at once. There is no toString override, so logging
 * an instance shows only the default class name and hash text.
 */
package com.pelbero.obsbot.start.entity;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import java.io.Serializable;

public class MediaSetBean implements Serializable {
    private static final long serialVersionUID = -3203108606347573962L;
    @StringRes
    private int nameRes;
    private boolean showLine;
    private boolean isHead;
    @ColorRes
    private int normalColor;
    @ColorRes
    private int disableColor;
    @DrawableRes
    private int bgRes;
    private int itemType;

    /**
     * Takes seven positional arguments, several of them ints of the same resource kind, so order
     * matters; the annotations let lint catch a color passed where a drawable is expected, but not
     * the two color ids swapped.
     */
    public static MediaSetBean create(@StringRes int nameRes, boolean showLine, boolean isHead, @ColorRes int normalColor, @ColorRes int disableColor, @DrawableRes int bgRes, int itemType) {
        MediaSetBean mediaSetBean = new MediaSetBean();
        mediaSetBean.setNameRes(nameRes);
        mediaSetBean.setShowLine(showLine);
        mediaSetBean.setHead(isHead);
        mediaSetBean.setNormalColor(normalColor);
        mediaSetBean.setDisableColor(disableColor);
        mediaSetBean.setBgRes(bgRes);
        mediaSetBean.setItemType(itemType);
        return mediaSetBean;
    }

    public int getBgRes() {
        return bgRes;
    }

    public int getDisableColor() {
        return disableColor;
    }

    public int getItemType() {
        return itemType;
    }

    public int getNameRes() {
        return nameRes;
    }

    public int getNormalColor() {
        return normalColor;
    }

    public boolean isHead() {
        return isHead;
    }

    public boolean isShowLine() {
        return showLine;
    }

    public void setBgRes(int bgRes) {
        this.bgRes = bgRes;
    }

    public void setDisableColor(int disableColor) {
        this.disableColor = disableColor;
    }

    public void setHead(boolean head) {
        isHead = head;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setNameRes(int nameRes) {
        this.nameRes = nameRes;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
    }
}
