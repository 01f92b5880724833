/*
 * Binds MediaModel items into a grid. Category entries are full-width date headers; the other
 * entries are thumbnail cells with marks for video, selection, star, download and upload. The
 * adapter also drives loading more data. A scroll listener calls autoLoadMore when scrolling
 * stops. autoLoadMore checks the LoadMoreView status, the listener, the grid manager and the
 * distance to the end, then asks IRequestLoadMoreListener for more items. The caller closes each
 * request with loadMoreComplete, loadMoreEnd or resetLoadMoveState. onAttachedToRecyclerView
 * captures the grid manager and installs the span lookup. Until that happens, autoLoadMore always
 * cancels.
 */
package com.pelbero.obsbot.start.ui.album.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.image.ImageLoader;
import app.util2.AppConfig2;
import app.util2.AppContext;
import app.util2.NullUtils;

import logging.Logger;

import com.pelbero.obsbot.base.adapter.GenericMultiTypeAdapter2;
import com.pelbero.obsbot.base.adapter.MultiType;
import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.start.ui.album.entity.MediaModel;
import com.pelbero.obsbot.start.ui.album.listener.IRecycleItemClickListener;
import com.pelbero.obsbot.start.ui.album.listener.IRequestLoadMoreListener;
import com.pelbero.obsbot.start.ui.album.ready.AlbumGridLayoutManager;
import com.pelbero.obsbot.start.ui.album.utils.DateUtils;
import com.pelbero.obsbot.start.ui.album.view.LoadMoreView;
import com.pelbero.obsbot.start.ui.album.viewmodel.AlbumListDataManager;
import com.pelbero.obsbot.start2.databinding.ActivityAlbumRcyHeadItemBinding;
import com.pelbero.obsbot.start2.databinding.ActivityAlbumRcyNormalItemBinding;

import java.util.List;

public class AlbumAdapter extends GenericMultiTypeAdapter2<MediaModel, AlbumBaseHolder<MediaModel, ? extends ViewBinding>> {
    private final IRecycleItemClickListener iRecycleItemClickListener;
    /**
     * Read by convert on every bind; setSelectMode changes it and rebinds all items.
     */
    private volatile boolean isSelectMode;
    /**
     * Passed to the listeners and to AlbumListDataManager queries; when it equals 2, video cells
     * hide their play icon and duration.
     */
    private int categoryType;
    /**
     * Corner radius in pixels, read once from a dimension resource.
     */
    private final int radius = (int) AppContext.getContext().getResources().getDimension(R.dimen.size_2);
    /**
     * Computed once in the constructor and never refreshed; a header whose formatted date equals
     * it shows the activity_album_today text.
     */
    private String currentDataTime = null;
    private boolean mNextLoadEnable = true;

    private boolean mLoadMoreEnable = true;
    /**
     * Prevents a second onLoadMoreRequested while one is pending; autoLoadMore sets it, and
     * loadMoreComplete, loadMoreEnd and resetLoadMoveState clear it.
     */
    private boolean mLoading = false;
    private LoadMoreView mLoadMoreView;
    private RecyclerView recyclerView;
    private IRequestLoadMoreListener mRequestLoadMoreListener;
    private GridLayoutManager mGridLayoutManager;

    public AlbumAdapter(List<MediaModel> dataSet, MultiType<MediaModel> multiType,
                        IRecycleItemClickListener iRecycleItemClickListener, int categoryType,
                        RecyclerView recyclerView) {
        super(dataSet, -1, multiType);
        this.iRecycleItemClickListener = iRecycleItemClickListener;
        this.categoryType = categoryType;
        mLoadMoreView = new LoadMoreView();
        this.recyclerView = recyclerView;
        // Uses the RecyclerView's context, so the recyclerView argument must be non-null.
        currentDataTime = DateUtils.queryDateTime(0, this.recyclerView.getContext());
        // The scroll listener is added here, in the constructor, not in onAttachedToRecyclerView.
        initLoadMore();
    }

    @Override
    public void convert(AlbumBaseHolder<MediaModel, ? extends ViewBinding> holder, MediaModel bean, int position) {
        // The holder stores the bean, select mode and position on every bind, because its click
        // handlers read them later.
        holder.setBean(bean);
        holder.setInSelectMode(isSelectMode);
        holder.setCurrentPosition(position);
        if (bean.isCategory()) {
            ActivityAlbumRcyHeadItemBinding headItemBinding = ActivityAlbumRcyHeadItemBinding.bind(holder.itemView);
            // Calls equals on the category's formatted date, so a header bean needs a non-null
            // date.
            if (bean.getFormatDate().equals(currentDataTime)) {
                headItemBinding.timeTv.setText(R.string.activity_album_today);
            } else {
                headItemBinding.timeTv.setText(bean.getFormatDate());
            }
            if (isSelectMode) {
                headItemBinding.selectAllTv.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the header's layout space the same in both
                // modes.
                headItemBinding.selectAllTv.setVisibility(View.INVISIBLE);
            }
            // The label follows the data manager's select-all state for this category;
            // AlbumBaseHolder compares this text to decide what a tap means.
            if (AlbumListDataManager.obtain().isCategorySelectAll(bean, categoryType)) {
                headItemBinding.selectAllTv.setText(R.string.activity_album_select_cancel_all);
            } else {
                headItemBinding.selectAllTv.setText(R.string.activity_album_select_all);
            }
        } else {
            ActivityAlbumRcyNormalItemBinding normalItemBinding = ActivityAlbumRcyNormalItemBinding.bind(holder.itemView);
            // The image cache key combines the create date with AppConfig2.SD_CID and SD_SN,
            // rather than using the URL.
            String cIdSign = bean.getCreateDate() + AppConfig2.SD_CID + AppConfig2.SD_SN;
            UnitTest.logTemp(UnitTest.MULTI_STATUS_TAG,"加载的 Url="+AppConfig2.BASE_HTTP + bean.getThumFilePath());
            ImageLoader.loadRoundedWithCacheKey(holder.itemView.getContext(), AppConfig2.BASE_HTTP + bean.getThumFilePath(), cIdSign, normalItemBinding.thumbIv, radius);
            if (bean.isVideo()) {
                if (categoryType == 2) {
                    normalItemBinding.videoIv.setVisibility(View.GONE);
                    normalItemBinding.durationTv.setVisibility(View.GONE);
                } else {
                    normalItemBinding.durationTv.setText(bean.getVideoDuration());
                    normalItemBinding.videoIv.setVisibility(View.VISIBLE);
                    normalItemBinding.durationTv.setVisibility(View.VISIBLE);
                }
                if (bean.isHasPicture()) {
                    normalItemBinding.videoPicIv.setVisibility(View.VISIBLE);
                } else {
                    normalItemBinding.videoPicIv.setVisibility(View.GONE);
                }
            } else {
                //照片
                normalItemBinding.videoIv.setVisibility(View.GONE);
                normalItemBinding.videoPicIv.setVisibility(View.GONE);
                normalItemBinding.durationTv.setVisibility(View.GONE);
            }
            normalItemBinding.resolutionTv.setText(bean.getSetResolutio());
            // The overlay needs both select mode and a selected bean, so leaving select mode hides
            // the marks without clearing the beans' selection flags.
            if (isSelectMode && bean.isSelect()) {
                normalItemBinding.coverBg.setVisibility(View.VISIBLE);
                normalItemBinding.selectIv.setVisibility(View.VISIBLE);
            } else {
                normalItemBinding.coverBg.setVisibility(View.GONE);
                normalItemBinding.selectIv.setVisibility(View.GONE);
            }
            if (bean.isStar()) {
                normalItemBinding.collectIv.setVisibility(View.VISIBLE);
            } else {
                normalItemBinding.collectIv.setVisibility(View.GONE);
            }
            if (bean.isHadDownloadLocal()) {
                normalItemBinding.downloadIv.setVisibility(View.VISIBLE);
            } else {
                normalItemBinding.downloadIv.setVisibility(View.GONE);
            }
            // Writes back into the model. If the manager reports the uuid once, the status becomes
            // 1 and the mark stays on later binds even after the manager stops reporting it.
            if (CameraStatusManager.obtain().getCloudUploadFilesBean().getStatus(bean.getUuid()) || bean.getUploadStatus() == 1) {
                normalItemBinding.uploadOkIv.setVisibility(View.VISIBLE);
                bean.setUploadStatus(1);
            } else {
                normalItemBinding.uploadOkIv.setVisibility(View.GONE);
                // Any other status, for example 2, is overwritten with 0 on bind.
                bean.setUploadStatus(0);
            }
        }
    }

    @Override
    public AlbumBaseHolder<MediaModel, ? extends ViewBinding> createViewHolder(ViewGroup parent, int viewType, int viewLayoutId) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewLayoutId, parent, false);
        // View type 1 becomes a header holder and every other type becomes a normal cell; both
        // share one click listener.
        switch (viewType) {
            case 1:
                AlbumBaseHolder<MediaModel, ? extends ViewBinding> viewBaseHolder = new AlbumBaseHolder<MediaModel, ActivityAlbumRcyHeadItemBinding>(view, viewType);
                viewBaseHolder.setiRecycleItemClickListener(iRecycleItemClickListener);
                return viewBaseHolder;
            default:
                AlbumBaseHolder<MediaModel, ? extends ViewBinding> baseHolder = new AlbumBaseHolder<MediaModel, ActivityAlbumRcyNormalItemBinding>(view, viewType);
                baseHolder.setiRecycleItemClickListener(iRecycleItemClickListener);
                return baseHolder;
        }
    }

    @Override
    public DiffUtil.Callback createDiffCallBack(List<MediaModel> oldDatas, List<MediaModel> newDatas) {
        return null;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelectMode(boolean isSelectMode) {
        this.isSelectMode = isSelectMode;
        // A full rebind is needed because select mode changes every header label and every cell
        // overlay.
        notifyDataSetChanged();
    }

    public void setCategoryType(int categoryType) {
        // Switching category resets the load-more status so autoLoadMore can run for the new one;
        // mLoading is not reset here.
        if (this.categoryType != categoryType) {
            mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        }
        this.categoryType = categoryType;
    }

    @Override
    public int getItemCount() {
        // The listener receives emptyData every time the count is queried, which RecyclerView and
        // autoLoadMore do often.
        int itemCount = super.getItemCount();
        if (iRecycleItemClickListener != null) {
            iRecycleItemClickListener.emptyData(categoryType, itemCount == 0);
        }
        return itemCount;
    }

    private void autoLoadMore() {
        Logger.log("Adapter测试", " autoLoadMore   categoryType = " + categoryType + "  ," + "  mLoadMoreView.getLoadMoreStatus()=" + mLoadMoreView.getLoadMoreStatus());
        // Any non-default status, whether loading or ended, cancels without requesting.
        if (mLoadMoreView.getLoadMoreStatus() != LoadMoreView.STATUS_DEFAULT) {
            cancelLoad();
            return;
        }
        int loadMoreViewCount = getLoadMoreViewCount();
        if (loadMoreViewCount == 0) {
            cancelLoad();
            return;
        }

        if (NullUtils.isNull(mGridLayoutManager)) {
            cancelLoad();
            return;
        }
        // Example with span count 4, 40 items, 3 heads and last fully visible position 33: 40-3=37
        // <= 33+4=37, so a load starts. At position 32, 37 <= 36 is false and the load is
        // cancelled.
        int lastPosition = mGridLayoutManager.findLastCompletelyVisibleItemPosition();
        int visibleItemCount = mGridLayoutManager.getSpanCount();
        int totalItemCount = getItemCount();
        int queryHeadSize = AlbumListDataManager.obtain().queryHeadSize(categoryType);
        if (totalItemCount - queryHeadSize <= (lastPosition + visibleItemCount)) {
            Logger.log("Adapter测试", " setLoadMoreStatus(LoadMoreView.STATUS_LOADING)  mLoading + " + mLoading);
            // The status is set to loading even when a request is pending; mLoading alone stops a
            // duplicate request.
            mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
            if (!mLoading) {
                mLoading = true;
                if (null != mRequestLoadMoreListener) {
                    Logger.log("Adapter测试", " mRequestLoadMoreListener.onLoadMoreRequested()  categoryType = " + categoryType);
                    mRequestLoadMoreListener.onLoadMoreRequested(categoryType);
                }
            }
        } else {
            cancelLoad();
        }
    }

    private void cancelLoad() {
        if (null != mRequestLoadMoreListener) {
            mRequestLoadMoreListener.onCancelLoadMore(categoryType);
        }
    }

    /**
     * 加载更多监听处理
     */
    private void initLoadMore() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loading is checked only when scrolling comes to rest; onScrolled adds nothing
                // beyond super.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    autoLoadMore();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    public int getLoadMoreViewCount() {
        // Works as a gate that returns 0 or 1: it returns 0 with no listener, with loading
        // disabled, or when the data manager reports no items for the category.
        if (mRequestLoadMoreListener == null || !mLoadMoreEnable) {
            return 0;
        }

        int size = AlbumListDataManager.obtain().queryAllAlbumWidthHeadSize(categoryType);
        if (size == 0) {
            return 0;
        }
        return 1;
    }

    public void setRequestLoadMoreListener(IRequestLoadMoreListener requestLoadMoreListener) {
        mRequestLoadMoreListener = requestLoadMoreListener;
    }

    public boolean isCategoryType(int position) {
        // Out-of-range positions count as non-category, so the span lookup gives them span 1.
        if (mDataList != null && mDataList.size() > 0&&position>=0&&position<mDataList.size()) {
            return mDataList.get(position).isCategory();
        }
        return false;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Any other layout manager leaves mGridLayoutManager null, so autoLoadMore always cancels.
        if (manager instanceof GridLayoutManager) {
            mGridLayoutManager = (GridLayoutManager) manager;
            mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Headers fill the whole row; with span count 4, a header takes 4 spans and a
                    // cell takes 1.
                    return isCategoryType(position) ? mGridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    public void loadMoreComplete() {
        // Status 4 is the value loadMoreEnd sets; a completed load cannot reopen loading after it.
        if (mLoadMoreView.getLoadMoreStatus() == 4) {
            return;
        }
        // When the gate is 0, this returns without clearing mLoading.
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        mLoading = false;
        mNextLoadEnable = true;
        Logger.log("Adapter测试", " loadMoreComplete   LoadMoreView.STATUS_DEFAULT ");
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
    }

    public void loadMoreEnd() {
        Logger.log("Adapter测试", " loadMoreEnd  ");
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        mLoading = false;
        mNextLoadEnable = true;
        // While the status is 4, autoLoadMore cancels every time until resetLoadMoveState runs or
        // the category changes.
        mLoadMoreView.setLoadMoreStatus(4);
    }

    public void resetLoadMoveState() {
        if (getLoadMoreViewCount() == 0) return;
        mLoading = false;
        mNextLoadEnable = true;
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
    }

    public void setCantScrollState(boolean canScroll) {
        //禁止滚动
        if (mGridLayoutManager != null && mGridLayoutManager instanceof AlbumGridLayoutManager) {
            ((AlbumGridLayoutManager) mGridLayoutManager).setCanScroll(canScroll);
        }
    }

}
