/*
 * Holds album detail screen state: whether a group is opened into its sub items, the sub-item
 * lists and their timestamp lists cached per group picture path, and whether the bottom action
 * view is shown. The presenter fills the caches through saveSubList and saveSubTimeStampList and
 * reads them back with the query methods, while the screen observes the LiveData fields.
 */
package com.pelbero.obsbot.start.ui.album.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.pelbero.obsbot.base.SimplePeekLiveData;
import com.pelbero.obsbot.start.entity.OpenVideoPictureBean;
import com.pelbero.obsbot.start.entity.PicVideoBean;
import com.pelbero.obsbot.start.ui.album.entity.MediaModel;

import java.util.HashMap;
import java.util.List;

import handler.MainThreadHandler;

public class AlbumDetailViewModel extends ViewModel {
    private final SimplePeekLiveData<OpenVideoPictureBean> querySubTag = new SimplePeekLiveData<>();
    private final SimplePeekLiveData<List<MediaModel>> subListLd = new SimplePeekLiveData<>();
    private final SimplePeekLiveData<Boolean> showOrHideHandleView = new SimplePeekLiveData<>();
    /**
     * Both maps are created on the first save, so queries made before that return null.
     */
    private HashMap<String, List<PicVideoBean>> subTimeStampHashMap;
    private HashMap<String, List<MediaModel>> subModelHashMap;

    /**
     * 当前是否处于展开子项状态
     */
    public boolean getCurrentSubTag() {
        // false until a bean has been set.
        return querySubTag.getValue() == null ? false : querySubTag.getValue().isOpenVideoPicture();
    }

    public void updateQueryActionTag(OpenVideoPictureBean pictureBean) {
        querySubTag.setValue(pictureBean);
    }

    /**
     * With a null owner, the observer is registered forever and stays until
     * removeQueryTagActionObserver is called.
     */
    public void addQueryTagActionObserver(LifecycleOwner owner, @NonNull Observer<OpenVideoPictureBean> observer) {
        if(owner!=null) {
            querySubTag.observe(owner, observer);
        }else{
            querySubTag.observeForever(observer);
        }
    }

    public void removeQueryTagActionObserver(@NonNull Observer<OpenVideoPictureBean> observer) {
        querySubTag.removeObserver(observer);
    }

    /**
     * Replaces any list already stored for this path.
     */
    public void saveSubList(String picFilePath, List<MediaModel> subList) {
        if (subModelHashMap == null) {
            subModelHashMap = new HashMap<>(16);
        }
        subModelHashMap.put(picFilePath, subList);
    }

    public void saveSubTimeStampList(String picFilePath, List<PicVideoBean> subList) {
        if (subTimeStampHashMap == null) {
            subTimeStampHashMap = new HashMap<>(16);
        }
        subTimeStampHashMap.put(picFilePath, subList);
    }

    public void removeSubList(String picFilePath) {
        if (subModelHashMap != null) {
            subModelHashMap.remove(picFilePath);
        }
    }

    public void removeSubTimeStampList(String picFilePath) {
        if (subTimeStampHashMap != null) {
            subTimeStampHashMap.remove(picFilePath);
        }
    }

    /**
     * 查询结束之后用保存的子集合更新该值
     */
    public void updateSubListState(String picFilePath) {
        // Publishes the cached list, which is null when nothing was saved for that path.
        List<MediaModel> subList = querySubList(picFilePath);
        subListLd.setValue(subList);
    }

    public void addSubListObserver(@NonNull LifecycleOwner owner, @NonNull Observer<List<MediaModel>> observer) {
        subListLd.observe(owner, observer);
    }

    public void removeSubListObserver(@NonNull Observer<List<MediaModel>> observer) {
        subListLd.removeObserver(observer);
    }

    public List<MediaModel> querySubList(String picPath) {
        if (subModelHashMap == null) return null;
        return subModelHashMap.get(picPath);
    }

    public List<PicVideoBean> querySubTimeStampList(String picPath) {
        if (subTimeStampHashMap == null) return null;
        return subTimeStampHashMap.get(picPath);
    }

    /**
     * 底部操作空间是否展示
     */
    public void updateHandleViewState(boolean isShow) {
        // setValue is allowed only on the main thread; from other threads, postValue queues the
        // change for the main thread.
        if (MainThreadHandler.getInstance().isMainThread()) {
            showOrHideHandleView.setValue(isShow);
        } else {
            showOrHideHandleView.postValue(isShow);
        }
    }

    public void addHandleViewObserver(@NonNull LifecycleOwner owner, @NonNull Observer<Boolean> observer) {
        showOrHideHandleView.observe(owner, observer);
    }

    public void removeHandleViewObserver(@NonNull Observer<Boolean> observer) {
        showOrHideHandleView.removeObserver(observer);
    }
}
