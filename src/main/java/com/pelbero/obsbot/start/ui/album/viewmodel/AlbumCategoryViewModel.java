/*
 * Holds the album's current category as an integer handle type that lifecycle-bound observers
 * follow. Reads treat an unset value as 0.
 */
package com.pelbero.obsbot.start.ui.album.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.pelbero.obsbot.base.SimplePeekLiveData;
import com.pelbero.obsbot.start.ui.album.inter.AlbumHandleType;

public class AlbumCategoryViewModel extends ViewModel {
    private final SimplePeekLiveData<Integer> categoryVdl = new SimplePeekLiveData<>();

    public AlbumCategoryViewModel() {
    }

    public void addCategoryObservable(@NonNull LifecycleOwner owner, @NonNull Observer<? super Integer> observer) {
        categoryVdl.observe(owner, observer);
    }

    public int getCurrentHandleType() {
        // Reads the value twice; a null means no type has been set yet.
        return categoryVdl.getValue() == null ? 0 : categoryVdl.getValue();
    }

    public void modifyType(@AlbumHandleType.HandleType int type) {
        // Skips unchanged types, e.g. modifyType(0) on a fresh model stores nothing and notifies
        // no one, since the unset value already reads as 0.
        if (getCurrentHandleType() != type) {
            // Unlike AlbumBottomViewModel there is no postValue branch, so callers must be on the
            // main thread.
            categoryVdl.setValue(type);
        }
    }

    public void removeCategoryObservable(@NonNull Observer<? super Integer> observer) {
        categoryVdl.removeObserver(observer);
    }


}
