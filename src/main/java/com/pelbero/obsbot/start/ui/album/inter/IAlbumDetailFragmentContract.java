package com.pelbero.obsbot.start.ui.album.inter;

import androidx.annotation.NonNull;

import com.pelbero.obsbot.mvp.view.LoadingView;
import com.pelbero.obsbot.start.ui.album.entity.MediaModel;
import com.pelbero.obsbot.start.ui.album.viewmodel.AlbumDetailViewModel;

import java.util.List;

/**
 * Plain class used only to group View and Presenter, which is why both nested interfaces must be
 * declared public. The presenter queries sub-lists, toggles the star, downloads and deletes either
 * one model or a selected list.
 */
public class IAlbumDetailFragmentContract {

    public interface View extends LoadingView {


        void hideHandlePopLoading();

        void showHandlePopLoading();

        void modifyHandlePopContent(String contentTx);
    }

    public interface Presenter {


        void querySubList(@NonNull MediaModel mediaBean, AlbumDetailViewModel albumDetailViewModel);

        void addOrCancelStar(@NonNull MediaModel mediaBean);

        void handleDownload(MediaModel mediaBean, boolean isPassword);

        void deleteSelectMediaModel(@NonNull MediaModel mediaModel);

        /**
         * Bulk overload of the single-model delete above, taking the selected models as a non-null
         * list.
         */
        void deleteSelectMediaModel(@NonNull List<MediaModel> selectMediaModels);

    }
}
