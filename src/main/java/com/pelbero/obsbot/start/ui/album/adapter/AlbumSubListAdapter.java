/*
 * Binds a row of media thumbnails. Each thumbnail's width depends on its orientation, and the
 * image is loaded with rounded corners under a cache key built from the creation date. Overlays
 * show whether the item has a picture and whether it is sub-selected. Holders built here get the
 * click contract stored in a weak reference, so setAlbumDetailSubListContract must be called
 * before the first holder is created. A tap then travels from the holder to that contract,
 * carrying the bean and position that convert stored.
 */
package com.pelbero.obsbot.start.ui.album.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.viewbinding.ViewBinding;

import com.pelbero.obsbot.base.adapter.GenericBaseAdapter;
import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.start.ui.album.entity.MediaModel;
import com.pelbero.obsbot.start.ui.album.inter.IAlbumDetailSubListContract;
import com.pelbero.obsbot.start2.databinding.AlbumDetailRcyItemHeadBinding;

import java.lang.ref.WeakReference;
import java.util.List;

import app.util2.AppConfig2;
import app.util2.AppContext;
import app.util2.DensityUtils;

import app.image.ImageLoader;

public class AlbumSubListAdapter extends GenericBaseAdapter<MediaModel, AlbumSubListHolder<MediaModel,? extends ViewBinding>> {
    /**
     * A 1dp corner radius, converted to pixels once when the adapter is built, using the
     * application context.
     */
    private final int radius = DensityUtils.dpToPx(AppContext.getContext(), 1.0f);
    public int currentIndex = 0;
    /**
     * Keeps only a weak reference to the contract; once it has been collected, get() returns null,
     * and holders built after that ignore taps.
     */
    private WeakReference<IAlbumDetailSubListContract> weakReference;

    public AlbumSubListAdapter(List<MediaModel> mData, int layout) {
        super(mData, layout);
    }

    @Override
    public DiffUtil.Callback createDiffCallBack(List<MediaModel> oldList, List<MediaModel> newList) {
        return null;
    }

    @Override
    public void convert(AlbumSubListHolder<MediaModel,? extends ViewBinding> viewHolder, MediaModel bean, int position) {
        // The bean and position are stored on the holder so that its click listener reports the
        // item bound most recently.
        viewHolder.setBean(bean);
        viewHolder.setCurrentPosition(position);
        // The binding is made again from itemView on every bind rather than kept on the holder.
        AlbumDetailRcyItemHeadBinding viewBinding = AlbumDetailRcyItemHeadBinding.bind(viewHolder.itemView);
        // The creation date is joined with AppConfig2.SD_CID and SD_SN, so the same date under a
        // different pair of those values gets its own cache entry.
        String itemKey = bean.getCreateDate() + AppConfig2.SD_CID + AppConfig2.SD_SN;
        UnitTest.logTemp(UnitTest.MULTI_STATUS_TAG, "加载的  AlbumSubListAdapter  Url=" + AppConfig2.BASE_HTTP + bean.getThumFilePath());
        /**
         * 这里需要设置宽高
         */
        ViewGroup.LayoutParams layoutParams = viewBinding.thumbIv.getLayoutParams();
        // An item taller than it is wide gets the narrow size_26 width; square and wide items get
        // size_80.
        if (bean.getHeight()>bean.getWidth()){
            layoutParams.width = DensityUtils.getDimenPx(viewBinding.thumbIv.getContext(), R.dimen.size_26);
        }else {
            layoutParams.width = DensityUtils.getDimenPx(viewBinding.thumbIv.getContext(), R.dimen.size_80);
        }
        viewBinding.thumbIv.setLayoutParams(layoutParams);
        // The thumbnail URL is AppConfig2.BASE_HTTP followed by the item's thumbnail path, the
        // same string that is logged above.
        ImageLoader.loadRoundedWithCacheKey(viewHolder.itemView.getContext(), AppConfig2.BASE_HTTP + bean.getThumFilePath(), itemKey, viewBinding.thumbIv, radius);
        if (bean.isHasPicture()) {
            viewBinding.videoBgIv.setVisibility(View.VISIBLE);
        } else {
            viewBinding.videoBgIv.setVisibility(View.GONE);
        }
        // The select icon and the cover background are always shown or hidden together.
        if (bean.isSubSelect()) {
            viewBinding.selectIv.setVisibility(View.VISIBLE);
            viewBinding.coverBg.setVisibility(View.VISIBLE);
        } else {
            viewBinding.selectIv.setVisibility(View.GONE);
            viewBinding.coverBg.setVisibility(View.GONE);
        }
    }

    @Override
    public AlbumSubListHolder<MediaModel,? extends ViewBinding> createViewHolder(ViewGroup parent, int mViewType, int mLayoutId) {
        // Inflated without attaching to the parent, because RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
        AlbumSubListHolder<MediaModel,? extends ViewBinding> albumSubListHolder = new AlbumSubListHolder<>(view,mViewType);
        // The contract is read when the holder is created, so a contract set later only reaches
        // holders created after that.
        albumSubListHolder.setAlbumDetailSubListContract(weakReference.get());
        return albumSubListHolder;
    }

    public void setAlbumDetailSubListContract(IAlbumDetailSubListContract iAlbumDetailSubListContract) {
        weakReference = new WeakReference<>(iAlbumDetailSubListContract);
    }

}
