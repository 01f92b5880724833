/*
 * Describes one row of a settings list: its text, an optional second line, a category type, flags
 * that turn on a spacer, a narrow style or a switch, a background id, and two text colours. The
 * two static create methods fill every field in one call and differ only in whether subContent is
 * set. All the values pass through unchanged, so their meaning depends entirely on the code that
 * draws the rows.
 */
package com.pelbero.obsbot.start.entity;

import java.io.Serializable;

public class NormalSettingBean implements Serializable {

    /**
     * Main label of the row; subContent is an optional second line that stays null unless the
     * longer create is used.
     */
    private String itemName;
    private String subContent;

    /**
     * Stored as given; nothing in this class limits its range.
     */
    private int categoryType;

    /**
     * The boolean fields carry an is prefix, but their setters drop it (setShowSpace,
     * setCategory), so code that finds properties by name must use the accessor names.
     */
    private boolean isShowSpace;
    private boolean isShowNarrow;
    private boolean isShowSwitch;
    private int backgroundId;
    private boolean isCategory;


    /**
     * Two colours are kept so the row can switch between an enabled and a disabled look without
     * being rebuilt.
     */
    private int normalTextColor;
    private int unableTextColor;

    /**
     * Builds a row with no second line, so subContent stays null. For example, create(true,
     * "General", 1, false, false, false, 0, 0, 0) gives a category row with every flag false.
     */
    public static NormalSettingBean create(boolean isCategory, String item, int categoryType, boolean showSpace, boolean showNarrow,
                                           boolean showSwitch, int backgroundId, int normalTextColor, int unableTextColor) {
        NormalSettingBean settingBean = new NormalSettingBean();
        settingBean.setItemName(item);
        settingBean.setCategoryType(categoryType);
        settingBean.setShowSpace(showSpace);
        settingBean.setShowNarrow(showNarrow);
        settingBean.setShowSwitch(showSwitch);
        settingBean.setBackgroundId(backgroundId);
        settingBean.setNormalTextColor(normalTextColor);
        settingBean.setUnableTextColor(unableTextColor);
        settingBean.setCategory(isCategory);
        return settingBean;
    }

    /**
     * The same as the first create, but also sets subContent; the order of the setter calls does
     * not matter, since each one writes a separate field.
     */
    public static NormalSettingBean create(boolean isCategory, String item, int categoryType, boolean showSpace, boolean showNarrow,
                                           boolean showSwitch, int backgroundId, int normalTextColor, int unableTextColor, String subContent) {
        NormalSettingBean settingBean = new NormalSettingBean();
        settingBean.setItemName(item);
        settingBean.setCategoryType(categoryType);
        settingBean.setShowSpace(showSpace);
        settingBean.setShowNarrow(showNarrow);
        settingBean.setShowSwitch(showSwitch);
        settingBean.setBackgroundId(backgroundId);
        settingBean.setNormalTextColor(normalTextColor);
        settingBean.setUnableTextColor(unableTextColor);
        settingBean.setSubContent(subContent);
        settingBean.setCategory(isCategory);
        return settingBean;
    }

    public int getBackgroundId() {
        return backgroundId;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public String getItemName() {
        return itemName;
    }

    public int getNormalTextColor() {
        return normalTextColor;
    }

    public String getSubContent() {
        return subContent;
    }

    public int getUnableTextColor() {
        return unableTextColor;
    }

    /**
     * Returns the value stored by setCategory, which both create methods always call.
     */
    public boolean isCategory() {
        return isCategory;
    }

    public boolean isShowNarrow() {
        return isShowNarrow;
    }

    public boolean isShowSpace() {
        return isShowSpace;
    }

    public boolean isShowSwitch() {
        return isShowSwitch;
    }

    public void setBackgroundId(int backgroundId) {
        this.backgroundId = backgroundId;
    }

    public void setCategory(boolean category) {
        isCategory = category;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setNormalTextColor(int normalTextColor) {
        this.normalTextColor = normalTextColor;
    }

    public void setShowNarrow(boolean showNarrow) {
        isShowNarrow = showNarrow;
    }

    public void setShowSpace(boolean showSpace) {
        isShowSpace = showSpace;
    }

    public void setShowSwitch(boolean showSwitch) {
        isShowSwitch = showSwitch;
    }

    public void setSubContent(String subContent) {
        this.subContent = subContent;
    }

    public void setUnableTextColor(int unableTextColor) {
        this.unableTextColor = unableTextColor;
    }

    @Override
    public String toString() {
        // Leaves out subContent and isCategory, so two rows that differ only in those fields print
        // the same.
        return "NormalSettingBean{" +
                "itemName='" + itemName + '\'' +
                ", categoryType=" + categoryType +
                ", isShowSpace=" + isShowSpace +
                ", isShowNarrow=" + isShowNarrow +
                ", isShowSwitch=" + isShowSwitch +
                ", backgroundId=" + backgroundId +
                ", normalTextColor=" + normalTextColor +
                ", unableTextColor=" + unableTextColor +
                '}';
    }

    /**
     * A fixed version id keeps serialized rows compatible while this set of fields is unchanged.
     */
    private static final long serialVersionUID = -3374119427607812347L;
}
