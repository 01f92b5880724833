/*
 * MVP contract for the album detail screen. View receives the results of sub-list queries, updates
 * and deletions and controls the handle popup. Presenter queries sub-lists, toggles the star and
 * downloads, deletes or uploads media.
 */
package com.pelbero.obsbot.start.ui.album.inter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.pelbero.obsbot.mvp.view.LoadingView;
import com.pelbero.obsbot.start.ui.album.entity.MediaModel;
import com.pelbero.obsbot.start.ui.album.viewmodel.AlbumDetailViewModel;

import java.util.List;

public interface IAlbumDetailContract {

    interface View extends LoadingView {

        void notifySubListResult(MediaModel mediaModel, boolean isSuccess);

        void notifyUpdateChange(MediaModel mediaModel);

        void notifyDeleteResult(MediaModel deleteMediaModel);

        void deleteMediaSubFile();

        void hideHandlePopLoading();

        void showHandlePopLoading();

        void modifyHandlePopContent(String contentTx);
    }

    interface Presenter {

        /**
         * Interface fields are implicitly public static final, so this is the constant 0,
         * available to callers of the int-typed deleteType overload.
         */
        int DELETE_TYPE_FOLD = 0;

        void querySubList(@NonNull MediaModel mediaBean, AlbumDetailViewModel albumDetailViewModel, Context context);

        void addOrCancelStar(@NonNull MediaModel mediaModel);

        void handleDownload(MediaModel currentMediaModel, List<MediaModel> listMediModelList, boolean isCurrentDownload, boolean isBack);

        void deleteSelectMediaModel(@NonNull MediaModel mediaModel, int deleteType);

        /**
         * This overload takes the whole list and flags for acting on the current item and leaving
         * the screen, instead of a delete type.
         */
        void deleteSelectMediaModel(@NonNull MediaModel mediaModel, List<MediaModel>listMediModelList, boolean isCurrentDelete, boolean isBack);

        void uploadSuccess(@NonNull MediaModel result);
    }
}
