/*
 * Holds one observable slot for album file download progress: callers register lifecycle-bound
 * observers with addStatusObservable, push each new AlbumDownLoadProgressBean through updateState,
 * and detach with removeCategoryObservable. All three methods act on the single SimplePeekLiveData
 * field, so every observer sees every update.
 */
package com.pelbero.obsbot.start.ui.album.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.pelbero.obsbot.base.SimplePeekLiveData;
import com.pelbero.obsbot.start.ui.album.entity.AlbumDownLoadProgressBean;

/**
 * @描述: 文件下载状态的观察类
 */
public class AlbumDownLoadStateViewModel extends ViewModel {

    /**
     * 用于文件下载状态更新使用
     */
    private final  SimplePeekLiveData<AlbumDownLoadProgressBean> albumDownLoadProgressBeanSpd = new SimplePeekLiveData<>();

    public AlbumDownLoadStateViewModel() {
    }

    /**
     * @描述: 添加文件下载观察者
     */
    public void addStatusObservable(@NonNull LifecycleOwner owner, @NonNull Observer<? super AlbumDownLoadProgressBean> observer) {
        albumDownLoadProgressBeanSpd.observe(owner, observer);
    }

    /**
     * @描述: 移除文件下载观察者
     */
    public void removeCategoryObservable(@NonNull Observer<? super AlbumDownLoadProgressBean> observer) {
        // Removal needs the same observer instance passed to addStatusObservable; despite its name
        // this method acts on the download-progress observers.
        albumDownLoadProgressBeanSpd.removeObserver(observer);
    }

    public void updateState(AlbumDownLoadProgressBean bean) {
        albumDownLoadProgressBeanSpd.setValue( bean);
    }
}
