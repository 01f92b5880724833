/*
 * Carries a message text and a flag named isToast, both set through setters. showMessage stays
 * null and isToast stays false until those setters are called.
 */
package com.pelbero.obsbot.start.entity;

public class HandleEventBean {

    private String showMessage;

    private boolean isToast;


    public String getShowMessage() {
        return showMessage;
    }

    public boolean isToast() {
        return isToast;
    }

    public void setShowMessage(String showMessage) {
        this.showMessage = showMessage;
    }

    public void setToast(boolean toast) {
        isToast = toast;
    }

    @Override
    public String toString() {
        return "HandleEventBean{" +
                "showMessage='" + showMessage + '\'' +
                ", isToast=" + isToast +
                '}';
    }
}
