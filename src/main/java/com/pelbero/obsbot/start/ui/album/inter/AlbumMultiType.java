package com.pelbero.obsbot.start.ui.album.inter;

import com.pelbero.obsbot.base.adapter.MultiType;
import com.pelbero.obsbot.start.ui.album.entity.MediaModel;
import com.pelbero.obsbot.start2.R;

/**
 * Adapter type mapping for the album list: view type 1 marks a category header and view type 2 a
 * normal media item.
 */
public class AlbumMultiType implements MultiType<MediaModel> {
    @Override
    public int getItemType(int position, MediaModel bean) {
        return bean.isCategory() ? 1 : 2;
    }

    @Override
    public int getTypeLayoutId(int type) {
        // Any type other than 1 falls back to the normal item layout.
        if (type == 1) {
            return R.layout.activity_album_rcy_head_item;
        } else {
            return R.layout.activity_album_rcy_normal_item;
        }
    }
}
