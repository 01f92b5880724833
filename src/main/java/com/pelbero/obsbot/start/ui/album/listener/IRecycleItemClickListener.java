/*
 * Callback contract for album list items: a click on an item or on a group head, and an empty-list
 * report.
 */
package com.pelbero.obsbot.start.ui.album.listener;

import com.pelbero.obsbot.start.ui.album.entity.MediaModel;

public interface IRecycleItemClickListener {
    void onItemClick(MediaModel childModel, int position, boolean vertical);

    void onItemHeadClick(MediaModel removeModel, int removePosition, boolean isInsert, boolean vertical);

    void emptyData(int listSize, boolean vertical);
}
