/*
 * DiffUtil callback comparing an old and a new MediaModel list. Two positions hold the same item
 * only when they reference the same object, and equals decides whether the contents changed. A
 * null list counts as empty. updateData swaps both lists so one instance can be reused, and must
 * be called before each diff.
 */
package com.pelbero.obsbot.start.ui.album.helper;

import androidx.recyclerview.widget.DiffUtil;

import com.pelbero.obsbot.start.ui.album.entity.MediaModel;

import java.util.List;

public class MediaModelDiff extends DiffUtil.Callback {

    private List<MediaModel> oldMediaModels;
    private List<MediaModel> newMediaModels;

    public MediaModelDiff(List<MediaModel> oldModels, List<MediaModel> newModels) {
        this.oldMediaModels = oldModels;
        this.newMediaModels = newModels;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        MediaModel oldModel = oldMediaModels.get(oldItemPosition);
        MediaModel newModel = newMediaModels.get(newItemPosition);
        return oldModel.equals(newModel);
    }

    /**
     * Reference equality means an equal but newly built MediaModel counts as a removal plus an
     * insertion, not as a change.
     */
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        MediaModel oldModel = oldMediaModels.get(oldItemPosition);
        MediaModel newModel = newMediaModels.get(newItemPosition);
        return oldModel == newModel;
    }

    /**
     * A null list reports size 0, so DiffUtil never indexes into it.
     */
    @Override
    public int getNewListSize() {
        return null != newMediaModels ? newMediaModels.size() : 0;
    }

    @Override
    public int getOldListSize() {
        return null != oldMediaModels ? oldMediaModels.size() : 0;
    }

    /**
     * Replaces both lists together so the sizes and positions DiffUtil reads stay consistent for
     * the next diff.
     */
    public void updateData(List<MediaModel> oldData, List<MediaModel> newData) {
        this.oldMediaModels = oldData;
        this.newMediaModels = newData;
    }
}
