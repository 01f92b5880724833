/*
 * Holds the preset list, the selected preset, the track mode and the composition-line flag as
 * SimplePeekLiveData for observers. The list is created once in the constructor. Every list method
 * changes that same instance in place and then sets it again so observers are notified. Callers
 * that keep the list from getPresetViewLiveData see those changes directly.
 */
package com.pelbero.obsbot.start.viewMode;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.pelbero.obsbot.base.SimplePeekLiveData;
import com.pelbero.obsbot.start.entity.PresetViewBean;

import java.util.ArrayList;
import java.util.List;

public class PresetControlViewModel extends ViewModel {

    private final SimplePeekLiveData<List<PresetViewBean>> presetViewLiveData = new SimplePeekLiveData<>();
    private final SimplePeekLiveData<PresetViewBean> selectPresetLiveData = new SimplePeekLiveData<>();
    private final SimplePeekLiveData<Integer> trackModeLiveData = new SimplePeekLiveData<>();

    private final SimplePeekLiveData<Boolean> compositionLineState = new SimplePeekLiveData<>();

    /**
     * Seeds an empty list with capacity 9 so the list methods find a non-null value. The capacity
     * only sizes the backing array and is not a limit on entries.
     */
    public PresetControlViewModel() {
        presetViewLiveData.setValue(new ArrayList<>(9));
    }

    /**
     * Replaces the contents in place instead of swapping in the given list, keeping the one
     * instance that observers hold.
     */
    public void addAllPresetView(List<PresetViewBean> list) {

        List<PresetViewBean> beans = this.presetViewLiveData.getValue();
        if (beans != null) {
            beans.clear();
            beans.addAll(list);
            this.presetViewLiveData.setValue(beans);
        }

    }


    public void addCompositionLineStateObservable(LifecycleOwner owner, @NonNull Observer<Boolean> observer) {
        if (owner != null) {
            compositionLineState.observe(owner, observer);
        } else {
            compositionLineState.observeForever(observer);
        }
    }

    public void addPresetView(PresetViewBean bean) {

        List<PresetViewBean> beans = presetViewLiveData.getValue();
        if (beans != null) {
            beans.add(bean);
            presetViewLiveData.setValue(beans);
        }

    }

    public void addPresetViewDataObservable(LifecycleOwner owner, @NonNull Observer<List<PresetViewBean>> observer) {
        if (owner != null) {
            presetViewLiveData.observe(owner, observer);
        } else {
            presetViewLiveData.observeForever(observer);
        }

    }


    public void addTrackModeObservable(LifecycleOwner owner, @NonNull Observer<Integer> observer) {
        if (owner != null) {
            trackModeLiveData.observe(owner, observer);
        } else {
            trackModeLiveData.observeForever(observer);
        }
    }

    public void changeSelectPresetPosition(PresetViewBean bean) {
        selectPresetLiveData.setValue(bean);
    }

    public void clearAll() {
        List<PresetViewBean> beans = this.presetViewLiveData.getValue();
        if (beans != null) {
            beans.clear();
            this.presetViewLiveData.setValue(beans);
        }
    }


    public SimplePeekLiveData<List<PresetViewBean>> getPresetViewLiveData() {
        return presetViewLiveData;
    }

    public SimplePeekLiveData<PresetViewBean> getSelectPresetLiveData() {
        return selectPresetLiveData;
    }

    public void modifyCompositionLineState(final boolean isShown) {
        compositionLineState.setValue(isShown);
    }

    /**
     * Skips setValue when the mode is unchanged. With 2 already held, calling with 2 notifies
     * nobody, while calling with 3 does. The held Integer is unboxed for the compare only after
     * the null check.
     */
    public void modifyTrackMode(final int trackMode) {
        if (trackModeLiveData.getValue() == null || trackModeLiveData.getValue() != trackMode) {
            trackModeLiveData.setValue(trackMode);
        }
    }

    /**
     * Removes and then inserts at index so the bean takes that slot: [a,b,c] with index 1 gives
     * [a,bean,c]. The index must be below the list size, since remove throws otherwise.
     */
    public void replacePresetView(PresetViewBean bean, int index) {

        List<PresetViewBean> beans = presetViewLiveData.getValue();
        if (beans != null && index >= 0) {
            beans.remove(index);
            beans.add(index, bean);
            presetViewLiveData.setValue(beans);
        }
    }


}
