package com.pelbero.obsbot.start.ui.album.inter;

import com.pelbero.obsbot.start.ui.album.entity.MediaModel;

/**
 * Callbacks for the detail sub-list that report a tapped item and a tapped selection control, each
 * with its model and position.
 */
public interface IAlbumDetailSubListContract {
    void onItemClick(MediaModel mediaModel, int position, boolean isSpecialMode);

    void onItemSelectClick(MediaModel mediaModel, int position);
}
