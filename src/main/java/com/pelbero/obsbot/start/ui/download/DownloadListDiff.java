/*
 * Computes for DiffUtil how two snapshots of download missions differ, so a list can be updated
 * item by item. A null snapshot counts as empty, and update swaps both snapshots before a new
 * diff. Whether two positions match is decided by whether the old mission is an upload.
 */
package com.pelbero.obsbot.start.ui.download;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import zlc.season.rxdownload3.core.Mission;

public class DownloadListDiff extends DiffUtil.Callback {
    private List<Mission> oldList;
    private List<Mission> newList;

    public DownloadListDiff(List<Mission> oldList, List<Mission> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        // A null list reports size zero, so DiffUtil treats it as empty and asks no item questions
        // for it.
        if (oldList == null) {
            return 0;
        }
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        if (newList == null) {
            return 0;
        }
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Non-upload missions match only when both positions hold the very same object. Upload
        // missions use equals2 for both identity and content, so for uploads the two checks always
        // agree.
        boolean isUpload = oldList.get(oldItemPosition).isUpload();
        if (!isUpload) {
            return oldList.get(oldItemPosition) == newList.get(newItemPosition);
        } else {
            return oldList.get(oldItemPosition).equals2(newList.get(newItemPosition));
        }
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        boolean isUpload = oldList.get(oldItemPosition).isUpload();
        if (!isUpload) {
            return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
        } else {
            return oldList.get(oldItemPosition).equals2(newList.get(newItemPosition));
        }
    }

    /**
     * Replaces both snapshots so this callback can be reused for the next diff.
     */
    public void update(List<Mission> oldList, List<Mission> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }


}
