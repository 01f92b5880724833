/*
 * Shows download missions as list rows and keeps each row tied to its live download status.
 * createHolder inflates a row and gives the new holder the adapter's listener and shared
 * disposable container. bindItem stores the mission and position in the holder and loads its
 * thumbnail. The attach and detach callbacks start and release each holder's status subscription.
 * One diff callback is reused for every list update, and getItemCount also tells the listener
 * whether the list is empty.
 */
package com.pelbero.obsbot.start.ui.download;

import app.image.ImageLoader;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.pelbero.obsbot.base.adapter.GenericBaseAdapter;
import com.pelbero.obsbot.start2.databinding.ActivityDownloadListRcyItemBinding;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.ref.WeakReference;
import java.util.List;

import common.Constants;

import listener.DownloadStateListener;

import zlc.season.rxdownload3.core.Mission;

public class DownloadListAdapter extends GenericBaseAdapter<Mission, DownloadListHolder> {
    @Override
    public DiffUtil.Callback createDiffCallBack(List<Mission> oldList, List<Mission> newList) {
        // The callback is built on the first update; later updates only swap its lists, so the
        // same instance serves every diff.
        if (diffCallback == null) {
            diffCallback = new DownloadListDiff(newList, oldList);
        } else {
            diffCallback.updateLists(newList, oldList);
        }
        return diffCallback;
    }

    public DownloadListDiff diffCallback;
    public int placeholderResId;

    @Override
    public void bindItem(DownloadListHolder viewBindingHolder, Mission item, int position) {

        ActivityDownloadListRcyItemBinding viewBinding = viewBindingHolder.getViewBinding();
        viewBindingHolder.setData(item);
        viewBindingHolder.setBindPosition(position);
        // Both constants are concatenated and passed to ImageLoader as an extra key next to the
        // thumbnail URL, which is BASE_HTTP followed by the mission's thumb path.
        String sdId = Constants.SD_CID + Constants.SD_SN;
        ImageLoader.load(viewBindingHolder.itemView.getContext(), Constants.BASE_HTTP + item.getThumpath(), sdId,
                viewBinding.thumbIv, placeholderResId);

    }


    @Override
    public DownloadListHolder createHolder(ViewGroup parent, int viewType, int layoutId) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        DownloadListHolder downloadListHolder = new DownloadListHolder(view);
        // The listener is held weakly, so a holder created after it has been collected gets none
        // and its clicks notify nobody.
        if (listenerRef != null) {
            DownloadStateListener listener = listenerRef.get();
            if (listener != null) {
                downloadListHolder.setStateListener(listener);
            }
        }
        // Every holder adds its status subscriptions to this one container.
        if (disposables != null) {
            downloadListHolder.setDisposables(disposables);
        }
        return downloadListHolder;
    }


    @Override
    public int getItemCount() {
        int size = super.getItemCount();
        if (listenerRef != null) {
            DownloadStateListener listener = listenerRef.get();
            if (listener != null) {
                // RecyclerView queries the count often, so the listener can receive the same empty
                // flag many times.
                listener.onListEmptyChanged(size == 0);
            }
        }
        return size;
    }

    public WeakReference<DownloadStateListener> listenerRef;
    public CompositeDisposable disposables;

    protected DownloadListAdapter() {
        super(null, 0);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull DownloadListHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Attaching subscribes the row to its mission's status, so only visible rows track
        // progress.
        holder.loadStatus();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull DownloadListHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Detaching disposes that subscription so off-screen or recycled rows stop receiving
        // updates.
        holder.releaseSubscription();
    }
}
