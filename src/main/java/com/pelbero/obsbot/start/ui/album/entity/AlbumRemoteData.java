/*
 * Serializable wrapper holding a list of AlbumRemoteBean entries; filelist is null until set, and
 * sorting it uses AlbumRemoteBean's ctime ordering.
 */
package com.pelbero.obsbot.start.ui.album.entity;

import java.io.Serializable;
import java.util.List;

public class AlbumRemoteData implements Serializable {

    private static final long serialVersionUID = -4420316891689862246L;

    private List<AlbumRemoteBean> filelist;

    public List<AlbumRemoteBean> getFilelist() {
        return filelist;
    }

    public void setFilelist(List<AlbumRemoteBean> filelist) {
        this.filelist = filelist;
    }

    @Override
    public String toString() {
        return "AlbumRemoteData{" +
                "filelist=" + filelist +
                '}';
    }
}
