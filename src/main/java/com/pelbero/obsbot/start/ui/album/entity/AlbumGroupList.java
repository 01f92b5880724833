/*
 * Serializable wrapper around a list of AlbumGroupItem entries; grouplist is null until set and is
 * stored and returned as the same list instance.
 */
package com.pelbero.obsbot.start.ui.album.entity;

import java.io.Serializable;
import java.util.List;

public class AlbumGroupList implements Serializable {
    private static final long serialVersionUID = -1129059781215706180L;

    private List<AlbumGroupItem> grouplist;

    public List<AlbumGroupItem> getGrouplist() {
        return grouplist;
    }

    public void setGrouplist(List<AlbumGroupItem> grouplist) {
        this.grouplist = grouplist;
    }

    @Override
    public String toString() {
        return "AlbumGroupList{" +
                "grouplist=" + grouplist +
                '}';
    }
}
