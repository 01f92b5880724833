package com.pelbero.obsbot.start.ui.album.view;

/**
 * Load-more state of the album list footer. AlbumAdapter requests a page only in STATUS_DEFAULT
 * and sets STATUS_END (4) once the camera has no more files.
 */
public class LoadMoreView {
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int mLoadMoreStatus = STATUS_DEFAULT;

    public int getLoadMoreStatus() {
        return mLoadMoreStatus;
    }

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.mLoadMoreStatus = loadMoreStatus;
    }
}
