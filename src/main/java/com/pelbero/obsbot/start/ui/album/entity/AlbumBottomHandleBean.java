/*
 * Serializable carrier that pairs one album bottom-bar action code with the MediaModel items
 * selected for it.
 */
package com.pelbero.obsbot.start.ui.album.entity;

import com.pelbero.obsbot.start.ui.album.inter.AlbumBottomHandleType;

import java.io.Serializable;
import java.util.concurrent.CopyOnWriteArrayList;

public class AlbumBottomHandleBean implements Serializable {
    private int actionType;
    /**
     * Public as well as reachable through the accessors; the setter keeps the caller's list
     * instance, and CopyOnWriteArrayList lets the list be iterated while other threads change it.
     */
    public CopyOnWriteArrayList<MediaModel> selectList;

    public int getActionType() {
        return actionType;
    }

    public CopyOnWriteArrayList<MediaModel> getSelectList() {
        return selectList;
    }

    /**
     * The annotation limits the allowed AlbumActionType values for lint only; at runtime any int
     * is stored.
     */
    public void setActionType(@AlbumBottomHandleType.AlbumActionType int actionType) {
        this.actionType = actionType;
    }

    public void setSelectList(CopyOnWriteArrayList<MediaModel> selectList) {
        this.selectList = selectList;
    }

    @Override
    public String toString() {
        return "BottomHandleBean{" +
                "actionType=" + actionType +
                ", selectList=" + selectList +
                '}';
    }
}
