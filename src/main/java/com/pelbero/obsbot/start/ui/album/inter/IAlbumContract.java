/*
 * MVP contract for the album list screen. View covers what the presenter drives on screen:
 * selection counts, the handle popup, refresh and load completion, empty state and the download
 * panel. Presenter covers list queries, selection, download, collect, delete and upload of
 * selected media, and saving or querying adapter positions.
 */
package com.pelbero.obsbot.start.ui.album.inter;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbero.obsbot.mvp.view.LoadingView;
import com.pelbero.obsbot.start.ui.album.adapter.AlbumAdapter;
import com.pelbero.obsbot.start.ui.album.entity.MediaModel;
import com.pelbero.obsbot.start.ui.album.viewmodel.AlbumBottomViewModel;

import java.util.concurrent.CopyOnWriteArrayList;

public interface IAlbumContract {
    interface View extends LoadingView {

        /**
         * Receives the current select mode together with the number of selected items.
         */
        void notifyDataSelectChange(int selectMode, int count);

        int queryCurrentCategoryType();

        void setFileDeleteStatus();

        void closeRefresh(boolean isRefresh);

        void quickSelectMode();

        void hideHandlePopLoading();

        void showHandlePopLoading();

        void modifyHandlePopContent(String contentTx);

        void loadComplete();
        void emptyData(boolean isShow);

        void showDownloadHandleView(boolean isShow);
    }

    interface Presenter {

        void startQueryAlbumList();
        void clearAllSelectData();

        void syncExitDownloadTask();

        /**
         * 处理下载
         *
         * @param isAllDownload 是否是全部下载还是选择性下载
         * @param isBack        是否退出当前界面
         */
        void handleDownload(CopyOnWriteArrayList<MediaModel> currentSelectList, boolean isAllDownload, boolean isBack);


        void handleCollectStar(CopyOnWriteArrayList<MediaModel> currentSelectList, int openType, int collectType);

        void updateAlbumSelectList(int currentPosition, AlbumBottomViewModel albumBottomViewModel);

        void deleteSelectFile(CopyOnWriteArrayList<MediaModel> currentSelectList, int deleteType);

        void handleUpload(CopyOnWriteArrayList<MediaModel> selectMediaModels);

        void saveCurrentAdapterPosition(RecyclerView recyclerView);

        int[] queryAdapterPosition(AlbumAdapter albumAdapter);

        void resetPageInfo();
    }
}
