/*
 * Wraps one RTMP configuration entry for a list and adds a background resource, a selection flag
 * and a spacing flag. create fills all four fields through the setters. The nested configuration
 * object travels with this bean when it is serialized.
 */
package com.pelbero.obsbot.start.entity;

import java.io.Serializable;

public class BootUpLiveBean implements Serializable {

    /**
     * Fixed serialization id; changing it breaks deserialization of instances written under the
     * old id.
     */
    private static final long serialVersionUID = -5697249740846362457L;

    /**
     * Stored by reference, so later edits to the passed object show through this bean. Serializing
     * this bean succeeds only if RtmpItemConfigBean is itself Serializable; otherwise writeObject
     * throws NotSerializableException.
     */
    private RtmpItemConfigBean rtmpItemConfigBean;

    /**
     * Drawable id without a resource annotation, so any int is accepted, including 0 when never
     * set.
     */
    private int backgroundRes;

    private boolean isSelect;

    /**
     * Spacing flag, false by default; only the factory or setShowSpace changes it.
     */
    private boolean isShowSpace;

    public static BootUpLiveBean create(RtmpItemConfigBean rtmpItemConfigBean, int backgroundRes, boolean isSelect, boolean isShowSpace) {
        BootUpLiveBean model = new BootUpLiveBean();
        model.setRtmpItemConfigBean(rtmpItemConfigBean);
        model.setBackgroundRes(backgroundRes);
        model.setSelect(isSelect);
        model.setShowSpace(isShowSpace);
        return model;
    }
    public int getBackgroundRes() {
        return backgroundRes;
    }

    public RtmpItemConfigBean getRtmpItemConfigBean() {
        return rtmpItemConfigBean;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public boolean isShowSpace() {
        return isShowSpace;
    }

    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    public void setRtmpItemConfigBean(RtmpItemConfigBean rtmpItemConfigBean) {
        this.rtmpItemConfigBean = rtmpItemConfigBean;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setShowSpace(boolean showSpace) {
        isShowSpace = showSpace;
    }

    /**
     * Embeds the nested bean's own toString(), or the text null when it was never set.
     */
    @Override
    public String toString() {
        return "BootUpLiveBean{" +
                "rtmpItemConfigBean=" + rtmpItemConfigBean +
                ", backgroundRes=" + backgroundRes +
                ", isSelect=" + isSelect +
                ", isShowSpace=" + isShowSpace +
                '}';
    }
}
