/*
 * Describes one gesture entry: a name string resource, a second resource id passed as a string
 * resource, an integer category and a cover resource id. create fills all four fields through the
 * setters, and the class is not Serializable.
 */
package com.pelbero.obsbot.start.entity;

import androidx.annotation.StringRes;

public class GestureBean {

    private int nameRes;
    private int gestureRes;
    private int category;
    private int gestureCoverRes;


    /**
     * Only nameRes and gestureRes carry a resource annotation; category and gestureCoverRes are
     * plain ints with no lint check.
     */
    public static GestureBean create(@StringRes int nameRes, @StringRes int gestureRes, int category, int gestureCoverRes) {
        GestureBean bean = new GestureBean();
        bean.setNameRes(nameRes);
        bean.setGestureRes(gestureRes);
        bean.setCategory(category);
        bean.setGestureCoverRes(gestureCoverRes);
        return bean;
    }

    public int getCategory() {
        return category;
    }

    public int getGestureCoverRes() {
        return gestureCoverRes;
    }

    public int getGestureRes() {
        return gestureRes;
    }

    public int getNameRes() {
        return nameRes;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setGestureCoverRes(int gestureCoverRes) {
        this.gestureCoverRes = gestureCoverRes;
    }

    public void setGestureRes(int gestureRes) {
        this.gestureRes = gestureRes;
    }

    public void setNameRes(int nameRes) {
        this.nameRes = nameRes;
    }

    /**
     * gestureCoverRes is not included in this text, so two beans that differ only in cover print
     * alike.
     */
    @Override
    public String toString() {
        return "GestureBean{" +
                "nameRes=" + nameRes +
                ", gestureRes=" + gestureRes +
                ", category=" + category +
                '}';
    }
}
