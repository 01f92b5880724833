/*
 * Extends the download library's Mission with extra state kept for each download: an image link
 * for database storage, main and sub file sizes for burst or snap groups, and the MediaModel
 * currently being fetched. The added fields are plain mutable state read and written through
 * getters and setters. The sizes stay 0 and the model stays null until they are set.
 */
package com.pelbero.obsbot.start.biz.albumdownload;

import androidx.annotation.NonNull;

import com.pelbero.obsbot.start.ui.album.entity.MediaModel;

import org.jetbrains.annotations.NotNull;

import zlc.season.rxdownload3.core.Mission;

public class CustomMission extends Mission {
    /**
     * 图片链接，用于数据库存储图片连接
     */
    private String img;

    /**
     * 主文件大小
     */
    private long burstOrSnapGroupMainSize;

    /**
     * 子文件大小
     */
    private long burstOrSnapGroupSubSize;


    /**
     * 当前下载的文件主文件
     */
    private MediaModel currentDownLoadMediaModel;

    /**
     * Copies an existing Mission through the superclass constructor and attaches img; the other
     * added fields start at their defaults.
     */
    public CustomMission(@NotNull Mission mission, String img) {
        super(mission);
        this.img = img;
    }

    public CustomMission(@NotNull String url, String img, String saveName, int rangeFlag) {
        super(url, saveName, rangeFlag);
        this.img = img;
    }

    public long getBurstOrSnapGroupMainSize() {
        return burstOrSnapGroupMainSize;
    }

    public long getBurstOrSnapGroupSubSize() {
        return burstOrSnapGroupSubSize;
    }

    public MediaModel getCurrentDownLoadMediaModel() {
        return currentDownLoadMediaModel;
    }

    public String getImg() {
        return img;
    }

    public void setBurstOrSnapGroupMainSize(long burstOrSnapGroupMainSize) {
        this.burstOrSnapGroupMainSize = burstOrSnapGroupMainSize;
    }

    public void setBurstOrSnapGroupSubSize(long burstOrSnapGroupSubSize) {
        this.burstOrSnapGroupSubSize = burstOrSnapGroupSubSize;
    }

    public void setCurrentDownLoadMediaModel(@NonNull MediaModel currentDownLoadMediaModel) {
        this.currentDownLoadMediaModel = currentDownLoadMediaModel;
    }

    public void setImg(String img) {
        this.img = img;
    }

    @Override
    public String toString() {
        // Only img is printed; the inherited url and name and the added sizes and model are left
        // out of this text.
        return "CustomMission{" +
                "img='" + img + '\'' +
                '}';
    }
}
