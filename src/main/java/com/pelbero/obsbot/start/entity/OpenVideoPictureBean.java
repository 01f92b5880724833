/*
 * Pairs a MediaModel with a flag for whether picture in picture video is on, both set together by
 * the only constructor. Either can be replaced later through its setter. The MediaModel is held by
 * reference and is not copied.
 */
package com.pelbero.obsbot.start.entity;

import com.pelbero.obsbot.start.ui.album.entity.MediaModel;

import java.io.Serializable;

public class OpenVideoPictureBean implements Serializable {
    private static final long serialVersionUID = -5149940493635585174L;

    private MediaModel currentMediaModel;

    /**
     * 是否开启视频画中画
     */
    private boolean isOpenVideoPicture;

    /**
     * Declaring this constructor removes the default no-argument one, so every instance must be
     * given both values when it is created.
     */
    public OpenVideoPictureBean(MediaModel mediaModel, boolean isOpenVideoPicture) {
        this.currentMediaModel = mediaModel;
        this.isOpenVideoPicture = isOpenVideoPicture;
    }

    public MediaModel getCurrentMediaModel() {
        return currentMediaModel;
    }

    public boolean isOpenVideoPicture() {
        return isOpenVideoPicture;
    }

    public void setCurrentMediaModel(MediaModel currentMediaModel) {
        this.currentMediaModel = currentMediaModel;
    }

    public void setOpenVideoPicture(boolean openVideoPicture) {
        isOpenVideoPicture = openVideoPicture;
    }

    @Override
    public String toString() {
        return "OpenVideoPictureBean{" +
                "currentMediaModel=" + currentMediaModel +
                ", isOpenVideoPicture=" + isOpenVideoPicture +
                '}';
    }
}
