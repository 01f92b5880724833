package com.pelbero.obsbot.start.ui.album.inter;

/**
 * Single callback reporting whether a detail list is empty.
 */
public interface IAlbumDetailEmptyContract {

    void emptyCheck(boolean emptyList);
}
