/*
 * Builds guide list data and publishes it through live data.
 */
package com.pelbero.obsbot.start.viewMode;

import androidx.lifecycle.ViewModel;

import com.pelbero.obsbot.base.SimplePeekLiveData;
import com.pelbero.obsbot.start.entity.Guidebean;

import java.util.ArrayList;
import java.util.List;

/**
 * <Pre>
 *     引导页面指导  快速和专家 ViewModel
 * </Pre>
 */
public class GuideViewModel extends ViewModel {

    private final SimplePeekLiveData<List<Guidebean>> quickListLiveData = new SimplePeekLiveData<>();
    private final SimplePeekLiveData<List<Guidebean>> advanceListLiveData = new SimplePeekLiveData<>();


    /**
     * Each call builds a new list of ten placeholder beans, titled with the prefix and 0 through
     * 9. It publishes the list to quickListLiveData and returns the same list.
     */
    public List<Guidebean> queryQuickData() {
        List<Guidebean> tempData = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            tempData.add(new Guidebean("标题" + i));
        }
        this.quickListLiveData.setValue(tempData);
        return tempData;

    }


}
