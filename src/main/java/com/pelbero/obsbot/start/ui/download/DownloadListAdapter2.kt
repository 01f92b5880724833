/*
 * Shows Mission items in a RecyclerView list, with each row handled by a DownloadListHolder2. Each
 * holder is built from layoutId and is handed the shared CompositeDisposable and, if one has been
 * set, the contract. Binding stores the mission and its position in the holder and loads a rounded
 * thumbnail. When a view attaches, the holder is started in download or upload mode according to
 * the mission's isUpload flag, and when it detaches the holder is stopped. getItemCount also tells
 * the contract whether the list is empty, and recordHandPause passes one pause flag to every
 * mission in the current list.
 */
package com.pelbero.obsbot.start.ui.download

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.image.ImageLoader
import app.util2.AppConfig2
import app.util2.AppContext
import app.util2.DensityUtils
import com.pelbero.obsbot.log.UnitTest
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import zlc.season.rxdownload3.RxDownload
import zlc.season.rxdownload3.core.Mission

open class DownloadListAdapter2(
    val layoutId: Int, private val compositeDisposable: CompositeDisposable?
) : ListAdapter<Mission, DownloadListHolder2>(DiffItemCallback()) {

    /**
     * Held weakly so the adapter does not keep the contract alive; once it is collected, get()
     * returns null and every call through it is skipped.
     */
    private var wrfIDownloadAdapterContract: WeakReference<IDownloadAdapterContract>? = null
    /**
     * Computed once per adapter: 1.5dp converted to pixels and used as the corner radius of every
     * thumbnail.
     */
    private val radius = DensityUtils.dpToPx(AppContext.getContext(), 1.5f).toFloat()


    override fun onBindViewHolder(holder: DownloadListHolder2, position: Int) {
        val item = getItem(position)
        holder.bean = item
        holder.setCurrentPosition(position)
        convert(holder, item, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DownloadListHolder2 {
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        val holder = DownloadListHolder2(view)
        // Only holders created after setDownloadAdapterContract receive the contract; holders
        // built earlier never get it.
        wrfIDownloadAdapterContract?.get()?.let {
            holder.setDownloadAdapterContract(it)
        }
        compositeDisposable?.let { holder.setCompositeDisposable(it) }
        return holder
    }

    override fun onViewAttachedToWindow(holder: DownloadListHolder2) {
        super.onViewAttachedToWindow(holder)
        UnitTest.logTest("下载测试  onAttach()  isUpload=${holder.bean.isUpload}")
        // Reads holder.bean, so it relies on onBindViewHolder having set it, which RecyclerView
        // does before attaching the view.
        if (!holder.bean.isUpload) {
            holder.onAttach()
        } else {
            holder.onAttachUpload()
        }
    }

    override fun onViewDetachedFromWindow(holder: DownloadListHolder2) {
        super.onViewDetachedFromWindow(holder)
        holder.onDetach()
    }


    /**
     * Sets bean and position again, so it can also be called on its own outside onBindViewHolder.
     */
    fun convert(holder: DownloadListHolder2, mission: Mission, position: Int) {
        val viewBinding = holder.viewBinding
        holder.bean = mission
        holder.setCurrentPosition(position)
        // The same cache key is used for every row, no matter which mission it shows.
        val key: String = AppConfig2.SD_CID + AppConfig2.SD_SN
        // Download missions load their image from thumpath and upload missions from thumbnail,
        // each prefixed with BASE_HTTP.
        if (!holder.bean.isUpload) {
            ImageLoader.loadRoundedWithCacheKey(
                holder.itemView.context,
                AppConfig2.BASE_HTTP + mission.thumpath,
                key,
                viewBinding.thumbIv,
                radius
            )
        } else {
            ImageLoader.loadRoundedWithCacheKey(
                holder.itemView.context,
                AppConfig2.BASE_HTTP + mission.thumbnail,
                key,
                viewBinding.thumbIv,
                radius
            )
        }
    }


    private var mDownloadListDiff: DownloadListDiff? = null

    fun createDiffCallBack(
        newDataList: List<Mission>?,
        mDataList: List<Mission>?
    ): DiffUtil.Callback {
        // A single DownloadListDiff is kept: the first call creates it and later calls only update
        // its lists. The old list is passed first, even though it is the second parameter here.
        if (mDownloadListDiff == null) {
            mDownloadListDiff = DownloadListDiff(mDataList, newDataList)
        } else {
            mDownloadListDiff!!.update(mDataList, newDataList)
        }
        return mDownloadListDiff!!
    }

    override fun getItemCount(): Int {
        val size = super.getItemCount()
        // RecyclerView calls this often, so emptyData may be called many times in a row with the
        // same value.
        wrfIDownloadAdapterContract?.get()?.emptyData(size == 0)
        return size
    }

    fun recordHandPause(isHandPause: Boolean) {
        val list: List<Mission?> = currentList
        val size = list.size
        for (i in 0 until size) {
            // The !! throws if the current list holds a null entry.
            list[i]!!.let {
                RxDownload.recordHandPause(it, isHandPause)
                it.recordHandPause = isHandPause
            }
        }
    }

    fun setDownloadAdapterContract(mDownloadAdapterContract: IDownloadAdapterContract) {
        wrfIDownloadAdapterContract = WeakReference(
            mDownloadAdapterContract
        )
    }

    override fun submitList(list: List<Mission>?) {
        super.submitList(list)
    }
}
