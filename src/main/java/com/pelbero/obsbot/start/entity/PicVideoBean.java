/*
 * Holds an int progress and a selected flag, both required by the only constructor and changeable
 * later through setters. Nothing bounds the progress, so any int, negative ones included, is kept
 * as given.
 */
package com.pelbero.obsbot.start.entity;

import java.io.Serializable;

public class PicVideoBean implements Serializable {

    private static final long serialVersionUID = 228402219951936412L;
    private int currentProgress;

    private boolean isSelect;

    /**
     * Replacing the default constructor means every instance must supply both values up front.
     */
    public PicVideoBean( int currentProgress,boolean isSelect) {
        this.currentProgress = currentProgress;
        this.isSelect = isSelect;
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public String toString() {
        return "PicVideoBean{" +
                "currentProgress=" + currentProgress +
                ", isSelect=" + isSelect +
                '}';
    }
}
