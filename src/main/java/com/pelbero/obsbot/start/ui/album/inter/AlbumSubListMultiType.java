package com.pelbero.obsbot.start.ui.album.inter;

import com.pelbero.obsbot.base.adapter.MultiType;
import com.pelbero.obsbot.start.ui.album.entity.MediaModel;
import com.pelbero.obsbot.start2.R;

/**
 * Adapter type mapping for the detail sub-list: models whose isHasPicture is true use view type 1
 * with the head layout, and the rest use type 2.
 */
public class AlbumSubListMultiType implements MultiType<MediaModel> {
    @Override
    public int getItemType(int position, MediaModel bean) {
        return bean.isHasPicture() ? 1 : 2;
    }

    @Override
    public int getTypeLayoutId(int type) {
        // Any type other than 1 falls back to the normal item layout.
        if (type == 1) {
            return R.layout.album_detail_rcy_item_head;
        } else {
            return R.layout.album_detail_rcy_item_normal;
        }
    }
}
