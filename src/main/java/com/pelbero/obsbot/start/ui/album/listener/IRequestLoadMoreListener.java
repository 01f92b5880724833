/*
 * Callback contract for asking a list to load more items, or to cancel loading, by type.
 */
package com.pelbero.obsbot.start.ui.album.listener;

public interface IRequestLoadMoreListener {
    void onLoadMoreRequested(int loadType);

    void onCancelLoadMore(int loadType);
}
