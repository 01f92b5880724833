/*
 * A ViewHolder for sub-list thumbnails that forwards a tap on the whole item to an optional
 * contract, passing the bound bean and the position the adapter recorded.
 */
package com.pelbero.obsbot.start.ui.album.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelbero.obsbot.base.adapter.GenericBaseHolder;
import com.pelbero.obsbot.start.ui.album.entity.MediaModel;
import com.pelbero.obsbot.start.ui.album.inter.IAlbumDetailSubListContract;

public class AlbumSubListHolder<T extends MediaModel, B extends ViewBinding> extends GenericBaseHolder<T, B> {

    private IAlbumDetailSubListContract iAlbumDetailSubListContract;

    public AlbumSubListHolder(@NonNull View itemView) {
        // Passes -1 as the view type when none is given.
        super(itemView,-1);
    }

    public AlbumSubListHolder(@NonNull View itemView,int viewType) {
        super(itemView,viewType);
        // The bean and position are read at tap time, so the listener reports whatever was bound
        // last; while no contract is set, a tap does nothing.
        itemView.setOnClickListener(v -> {
            if (iAlbumDetailSubListContract != null) {
                iAlbumDetailSubListContract.onItemSelectClick((MediaModel) bean, getCurrentPosition());
            }
        });
    }

    public void setAlbumDetailSubListContract(IAlbumDetailSubListContract iAlbumDetailSubListContract) {
        this.iAlbumDetailSubListContract = iAlbumDetailSubListContract;
    }
}
