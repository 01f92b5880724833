/*
 * Category codes 0 to 3 that AlbumCategoryHelper.selectCategory switches on, checked by the
 * HandleType @IntDef.
 */
package com.pelbero.obsbot.start.ui.album.inter;

import androidx.annotation.IntDef;

public class AlbumHandleType {
    @IntDef({AlbumHandleType.ALL, AlbumHandleType.VIDEO, AlbumHandleType.PHOTO, AlbumHandleType.COLLECT})
    public @interface HandleType {
    }

    public static final int ALL = 0;
    public static final int VIDEO = 1;
    public static final int PHOTO = 2;
    public static final int COLLECT = 3;

}
