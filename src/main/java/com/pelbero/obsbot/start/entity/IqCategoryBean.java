/*
 * Holds an int value to send, an int angle and a name string, all set together by the static
 * factory and read back through getters. The fields are plain mutable state with no checks, and
 * the class is Serializable, so its field names and types form its stored shape.
 */
package com.pelbero.obsbot.start.entity;

import java.io.Serializable;

public class IqCategoryBean implements Serializable {
    private static final long serialVersionUID = -490952688014522518L;
    private int sendValue;
    private int currentAngle;
    private String stringName;

    /**
     * Fills the new instance through the setters, so a null name is kept as is and toString then
     * prints stringName=null.
     */
    public static IqCategoryBean obtain(int sendValue, int currentAngle, String name) {
        IqCategoryBean iqCategoryBean = new IqCategoryBean();
        iqCategoryBean.setSendValue(sendValue);
        iqCategoryBean.setCurrentAngle(currentAngle);
        iqCategoryBean.setStringName(name);
        return iqCategoryBean;
    }

    public int getCurrentAngle() {
        return currentAngle;
    }

    public int getSendValue() {
        return sendValue;
    }

    public String getStringName() {
        return stringName;
    }

    public void setCurrentAngle(int currentAngle) {
        this.currentAngle = currentAngle;
    }

    public void setSendValue(int sendValue) {
        this.sendValue = sendValue;
    }

    public void setStringName(String stringName) {
        this.stringName = stringName;
    }

    @Override
    public String toString() {
        return "IqCategoryBean{" +
                "sendValue=" + sendValue +
                ", currentAngle=" + currentAngle +
                ", stringName=" + stringName +
                '}';
    }
}
