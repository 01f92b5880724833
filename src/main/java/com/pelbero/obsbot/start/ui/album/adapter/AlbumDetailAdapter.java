/*
 * Supplies a ViewPager2 with one detail fragment per media item and identifies each item by its
 * MediaModel hashCode. getItemId and containsItem both use that same value, which lets the pager
 * match the fragments it keeps to the items still in the list. updateList computes a diff against
 * a reused MediaModelDiff, replaces the contents of the list given to the constructor in place,
 * and then dispatches the changes. Each time the pager asks for the item count, an optional
 * listener is told whether the list is empty.
 */
package com.pelbero.obsbot.start.ui.album.adapter;

import android.annotation.SuppressLint;
import android.util.ArraySet;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.DiffUtil;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.start.ui.album.entity.MediaModel;
import com.pelbero.obsbot.start.ui.album.helper.MediaModelDiff;
import com.pelbero.obsbot.start.ui.album.inter.IAlbumDetailEmptyContract;
import com.pelbero.obsbot.start.ui.album.other.AlbumDetailFragment2;

import java.util.List;
import java.util.Set;

public class AlbumDetailAdapter extends FragmentStateAdapter {

    /**
     * Held by reference and changed in place by updateList, so whoever passed the list in sees the
     * same contents.
     */
    private final List<MediaModel> albumList;
    /**
     * Gets the hashCode of each item whose fragment is created; only its size is read, in the log
     * line of containsItem.
     */
    private final Set<Long> createId = new ArraySet<>();
    /**
     * @description 影集的展示类型
     */
    int albumType = 0;
    /**
     * Created on the first updateList call and then refilled through updateData on later calls.
     */
    private MediaModelDiff mediaModelDiff;
    private IAlbumDetailEmptyContract iAlbumDetailEmptyContract;

    public AlbumDetailAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, List<MediaModel> albumList) {
        super(fragmentManager, lifecycle);
        this.albumList = albumList;
    }

    /**
     * An id counts as present while an item in the current list has that hashCode, so an id is
     * no longer known once its item leaves the list.
     */
    @Override
    public boolean containsItem(long itemId) {
        UnitTest.logTest("虚浮窗测试 itemId = " + itemId + ",  createId.size =" + createId.size());
        if (albumList == null) {
            return false;
        }
        for (MediaModel model : albumList) {
            if (model.hashCode() == itemId) {
                return true;
            }
        }
        return false;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // When the list is null, the fragment is still obtained, but with a null model.
        MediaModel mediaModel = null;
        if (null != albumList) {
          mediaModel = albumList.get(position);
          // The int hashCode is widened to long so that it matches the id that getItemId reports
          // for the same position.
          createId.add((long) mediaModel.hashCode());
        }
        // albumType is read when the fragment is created, so setAlbumType only affects fragments
        // created after the call.
        return AlbumDetailFragment2.obtain(mediaModel, position,albumType);
    }

    @Override
    public int getItemCount() {
        int size = albumList == null ? 0 : albumList.size();
        if (iAlbumDetailEmptyContract != null) {
            // This runs on every count query, so the listener can be called many times in a row
            // with the same value.
            iAlbumDetailEmptyContract.emptyCheck(size == 0);
        }
        return size;
    }

    @Override
    public long getItemId(int position) {
        // The id must equal the value that containsItem compares against, or the pager would treat
        // a fragment as belonging to an item that is gone.
        return albumList.get(position).hashCode();
    }

    public void setAlbumType(int albumType) {
        this.albumType = albumType;
    }

    public void setIAlbumDetailEmptyContract(IAlbumDetailEmptyContract iAlbumDetailEmptyContract) {
        this.iAlbumDetailEmptyContract = iAlbumDetailEmptyContract;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void updateList(List<MediaModel> list, List<MediaModel> oldList) {
        if (mediaModelDiff == null) {
            mediaModelDiff = new MediaModelDiff(oldList,list);
        } else {
            mediaModelDiff.updateData(oldList,list);
        }
        // The diff runs with move detection on, comparing oldList and list, so oldList must match
        // what the pager currently shows.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(mediaModelDiff,true);
        // The contents are swapped before the dispatch so that count and id queries made in
        // response to the dispatched changes already see the new list.
        this.albumList.clear();
        this.albumList.addAll(list);
        diffResult.dispatchUpdatesTo(this);
    }
}
