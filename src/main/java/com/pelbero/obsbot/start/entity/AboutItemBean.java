/*
 * Holds the data for one entry of an about-style list: main and secondary text, flags for a narrow
 * background, secondary text and a decoration, two separate integer type codes and a background
 * drawable id. An instance is built in one step through createAboutItemBean, which fills every
 * field, and is then read through getters. Setters let a caller change a single field later
 * without rebuilding the bean.
 */
package com.pelbero.obsbot.start.entity;

import androidx.annotation.DrawableRes;

import java.io.Serializable;

public class AboutItemBean implements Serializable {
    /**
     * Fixed serialization id; changing it makes instances serialized under the old id fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 8428128107163173254L;
    /**
     * 主内容显示title
     */
    private String content;
    /**
     * 副内容显示title
     */
    private String subContent;
    /**
     * 是否显示窄背景图
     */
    private boolean isShowNarrow;
    /**
     * 是否显示副内容
     */
    private boolean isShowSubContent;

    /**
     * Filled from the factory's itemType argument, so the parameter name and the field name
     * differ.
     */
    private int recycleItemType;

    /**
     * A second type code, passed to the factory separately from recycleItemType, so the two values
     * can differ for the same item.
     */
    private int aboutItemType;

    private boolean isShowDecorate;

    private int bgRes;


    /**
     * Assigns the fields directly on a new instance rather than through the setters, so argument
     * order is what maps values to fields. For example, the fifth argument becomes recycleItemType
     * and the sixth becomes aboutItemType.
     */
    public static AboutItemBean createAboutItemBean(String content, String subContent, boolean isShowNarrow, boolean isShowSubContent,
                                                    int itemType, int aboutItemType, boolean isShowDecorate, @DrawableRes int bgRes) {
        AboutItemBean bean = new AboutItemBean();
        bean.content = content;
        bean.subContent = subContent;
        bean.isShowNarrow = isShowNarrow;
        bean.isShowSubContent = isShowSubContent;
        bean.recycleItemType = itemType;
        bean.aboutItemType = aboutItemType;
        bean.isShowDecorate = isShowDecorate;
        bean.bgRes = bgRes;
        return bean;
    }

    public int getAboutItemType() {
        return aboutItemType;
    }

    public int getBgRes() {
        return bgRes;
    }

    public String getContent() {
        return content;
    }

    public int getRecycleItemType() {
        return recycleItemType;
    }

    public String getSubContent() {
        return subContent;
    }

    public boolean isShowDecorate() {
        return isShowDecorate;
    }

    public boolean isShowNarrow() {
        return isShowNarrow;
    }

    public boolean isShowSubContent() {
        return isShowSubContent;
    }

    public void setAboutItemType(int aboutItemType) {
        this.aboutItemType = aboutItemType;
    }

    public void setBgRes(int bgRes) {
        this.bgRes = bgRes;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRecycleItemType(int recycleItemType) {
        this.recycleItemType = recycleItemType;
    }

    public void setShowDecorate(boolean showDecorate) {
        isShowDecorate = showDecorate;
    }

    public void setShowNarrow(boolean showNarrow) {
        isShowNarrow = showNarrow;
    }

    public void setShowSubContent(boolean showSubContent) {
        isShowSubContent = showSubContent;
    }

    public void setSubContent(String subContent) {
        this.subContent = subContent;
    }

    /**
     * bgRes is not part of this text, so two beans that differ only in background print the same.
     */
    @Override
    public String toString() {
        return "AboutItemBean{" +
                "content='" + content + '\'' +
                ", subContent='" + subContent + '\'' +
                ", isShowNarrow=" + isShowNarrow +
                ", isShowSubContent=" + isShowSubContent +
                ", recycleItemType=" + recycleItemType +
                ", aboutItemType=" + aboutItemType +
                ", isShowDecorate=" + isShowDecorate +
                '}';
    }

}
