/*
 * Describes one preset view: a CutArea, a position, a view type and a target view type, a selected
 * flag, plus further ints and a start time. The factory sets the cut area, position, view type and
 * selection. The other fields start at zero or false until they are set. Equality and hashing use
 * only position and viewType, so two beans with the same pair count as one in sets and as map keys
 * even when their cut area or selection differ.
 */
package com.pelbero.obsbot.start.entity;

import com.pelbero.obsbot.start.biz.type.PresetPositionType;
import com.pelbero.obsbot.start.ui.cutview.CutArea;

import java.io.Serializable;
import java.util.Objects;

public class PresetViewBean implements Serializable {
    private static final long serialVersionUID = -805357423949747846L;
    /**
     * Public and also settable through setViewType; it feeds equals and hashCode, so changing it
     * while the bean is in a HashSet or is a HashMap key leaves the bean under its old hash.
     */
    @PresetPositionType.PresetViewControl
    public int viewType;

    @PresetPositionType.PresetViewControl
    public int targetViewType;

    /**
     * 设置预设位置的选择位置.
     */
    public int position;
    /**
     * Has no access modifier, so classes in this package can read and write it directly as well as
     * through setSelect.
     */
    boolean isSelect;
    private CutArea cutArea;

    private boolean isClickUser;

    private int selectVid;

    private int viewVid;
    private int handPosition;
    private int facePosition;

    private long startTime;

    /**
     * A null cutArea is stored as is, and toString then prints cutArea=null.
     */
    public static PresetViewBean createPresetViewBean(CutArea cutArea, int position,
                                                      @PresetPositionType.PresetViewControl int viewType, boolean isSelect) {
        PresetViewBean presetViewBean = new PresetViewBean();
        presetViewBean.setCutArea(cutArea);
        presetViewBean.setPosition(position);
        presetViewBean.setViewType(viewType);
        presetViewBean.setSelect(isSelect);
        return presetViewBean;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares with getClass rather than instanceof, so a subclass instance never equals a
        // PresetViewBean, even with the same position and viewType.
        if (o == null || getClass() != o.getClass()) return false;
        PresetViewBean that = (PresetViewBean) o;
        return position == that.position && viewType == that.viewType;
    }

    public CutArea getCutArea() {
        return cutArea;
    }

    public int getFacePosition() {
        return facePosition;
    }

    public int getHandPosition() {
        return handPosition;
    }

    public int getPosition() {
        return position;
    }

    public int getSelectVid() {
        return selectVid;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getTargetViewType() {
        return targetViewType;
    }

    public int getViewType() {
        return viewType;
    }

    public int getViewVid() {
        return viewVid;
    }

    @Override
    public int hashCode() {
        // 与 equals 使用相同的字段
        return Objects.hash(position, viewType);
    }

    public boolean isClickUser() {
        return isClickUser;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setClickUser(boolean clickUser) {
        isClickUser = clickUser;
    }

    public void setCutArea(CutArea cutArea) {
        this.cutArea = cutArea;
    }

    public void setFacePosition(int facePosition) {
        this.facePosition = facePosition;
    }

    public void setHandPosition(int handPosition) {
        this.handPosition = handPosition;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSelectVid(int selectVid) {
        this.selectVid = selectVid;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTargetViewType(int targetViewType) {
        this.targetViewType = targetViewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setViewVid(int viewVid) {
        this.viewVid = viewVid;
    }

    /**
     * Prints only cutArea, position, viewType and isSelect; the ids, the hand and face positions,
     * the start time and the target view type are left out.
     */
    @Override
    public String toString() {
        return "PresetViewBean{" +
                "cutArea=" + cutArea +
                ", position=" + position +
                ", viewType=" + viewType +
                ", isSelect=" + isSelect +
                '}';
    }
}
