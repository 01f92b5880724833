/*
 * Holds the album bottom bar's shared state in three observable holders: a boolean selection mode,
 * the list of selected media, and the latest bottom-bar action. Views subscribe through the add
 * methods and read current values through the getters or queryCurrentAlbumMode. Writers may run on
 * any thread: the modify and set methods write synchronously on the main thread and post the value
 * otherwise.
 */
package com.pelbero.obsbot.start.ui.album.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.pelbero.obsbot.base.SimplePeekLiveData;
import com.pelbero.obsbot.start.ui.album.entity.AlbumBottomHandleBean;
import com.pelbero.obsbot.start.ui.album.entity.MediaModel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import handler.MainThreadHandler;

public class AlbumBottomViewModel extends ViewModel {
    private final SimplePeekLiveData<Boolean> albumCurrentMode = new SimplePeekLiveData<>();
    private final SimplePeekLiveData<CopyOnWriteArrayList<MediaModel>> selectSizeViewModel = new SimplePeekLiveData<>();
    private final SimplePeekLiveData<AlbumBottomHandleBean> albumBottomHandleBeanSpd = new SimplePeekLiveData<>();

    public AlbumBottomViewModel() {
        // Seeds an empty selection so getCurrentSelectModels has a list to return; if the model is
        // built off the main thread the value is posted, and reads may see null until it is
        // delivered.
        setCurrentSelectSize(new CopyOnWriteArrayList<>());
    }

    /**
     * With a null owner the observer is registered forever, so the caller must later pass it to
     * removeAlbumActionObserver or it stays attached.
     */
    public void addAlbumActionObserver(LifecycleOwner lifecycleOwner, @NonNull Observer<? super AlbumBottomHandleBean> observer) {
        if (null != lifecycleOwner) {
            albumBottomHandleBeanSpd.observe(lifecycleOwner, observer);
        } else {
            albumBottomHandleBeanSpd.observeForever(observer);
        }
    }

    public void addModifyAlbumMode(LifecycleOwner lifecycleOwner, @NonNull Observer<? super Boolean> observer) {
        if (null != lifecycleOwner) {
            albumCurrentMode.observe(lifecycleOwner, observer);
        } else {
            albumCurrentMode.observeForever(observer);
        }
    }

    /**
     * The observer takes any List supertype, which accepts the stored CopyOnWriteArrayList.
     */
    public void addSelectSizeObserver(LifecycleOwner lifecycleOwner, @NonNull Observer<? super List<MediaModel>> observer) {
        if (null != lifecycleOwner) {
            selectSizeViewModel.observe(lifecycleOwner, observer);
        } else {
            selectSizeViewModel.observeForever(observer);
        }
    }

    public AlbumBottomHandleBean getCurrentAlbumBottomHandleBean() {
        return albumBottomHandleBeanSpd.getValue();
    }

    public CopyOnWriteArrayList<MediaModel> getCurrentSelectModels() {
        return selectSizeViewModel.getValue();
    }

    public void modifyAlbumMode(boolean selectMode) {
        if (MainThreadHandler.getInstance().isMainThread()) {
            albumCurrentMode.setValue(selectMode);
        } else {
            // A posted value lands later, so a getValue read right after an off-main-thread call
            // can still return the old mode.
            albumCurrentMode.postValue(selectMode);
        }
    }

    public void modifyNewAction(AlbumBottomHandleBean newAction) {
        if (MainThreadHandler.getInstance().isMainThread()) {
            albumBottomHandleBeanSpd.setValue(newAction);
        } else {
            albumBottomHandleBeanSpd.postValue(newAction);
        }

    }

    public boolean queryCurrentAlbumMode() {
        Boolean value = albumCurrentMode.getValue();
        // An unset mode counts as false, so before the first modifyAlbumMode call this reports not
        // in selection mode.
        return value != null && value;
    }

    public void removeAlbumActionObserver(@NonNull Observer<? super AlbumBottomHandleBean> observer) {
        albumBottomHandleBeanSpd.removeObserver(observer);
    }

    public void removeModifyAlbumMode(@NonNull Observer<? super Boolean> observer) {
        albumCurrentMode.removeObserver(observer);
    }

    public void removeSelectSizeObserver(@NonNull Observer<? super List<MediaModel>> observer) {
        selectSizeViewModel.removeObserver(observer);
    }

    public void setCurrentSelectSize(CopyOnWriteArrayList<MediaModel> sizeChangeBeans) {
        if (MainThreadHandler.getInstance().isMainThread()) {
            selectSizeViewModel.setValue(sizeChangeBeans);
        } else {
            selectSizeViewModel.postValue(sizeChangeBeans);
        }
    }

}
