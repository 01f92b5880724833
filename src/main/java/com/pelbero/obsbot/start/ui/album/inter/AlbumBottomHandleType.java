/*
 * Int codes for the bulk actions, grouped by the AlbumActionType @IntDef so that lint flags other
 * values passed to annotated parameters.
 */
package com.pelbero.obsbot.start.ui.album.inter;

import androidx.annotation.IntDef;

/**
 * 用于批量操作回调
 */
public class AlbumBottomHandleType {

    @IntDef({AlbumBottomHandleType.NONE, AlbumBottomHandleType.COLLECT,
            AlbumBottomHandleType.DOWNLOAD, AlbumBottomHandleType.DELETE, AlbumBottomHandleType.UPLOAD})
    public @interface AlbumActionType {
    }

    /**
     * NONE (0) stands for no pending action.
     */
    public static final int NONE = 0;
    public static final int COLLECT = 1;
    public static final int DOWNLOAD = 2;
    public static final int DELETE = 3;

    public static final int UPLOAD = 4;
}
