/*
 * Links a preset-position screen to its presenter, which supplies the PresetViewBean list and
 * builds a list adapter for it with an EGLContext. The View is told which bean was chosen,
 * together with its position.
 */
package com.pelbero.obsbot.start.contract;

import android.opengl.EGLContext;

import androidx.viewbinding.ViewBinding;

import com.pelbero.obsbot.base.adapter.GenericBaseAdapter;
import com.pelbero.obsbot.base.adapter.GenericBaseHolder;
import com.pelbero.obsbot.mvp.view.LoadingView;
import com.pelbero.obsbot.start.entity.PresetViewBean;

import java.util.List;

public interface IPresetPositionContract {

    interface Presenter {

        List<PresetViewBean> queryPresetData();

        GenericBaseAdapter<PresetViewBean, GenericBaseHolder<PresetViewBean, ? extends ViewBinding>> createAdapter(List<PresetViewBean> beanList, EGLContext glContext);
    }

    interface View extends LoadingView {

        void selectPresetViewBean(PresetViewBean viewBean, int position);
    }
}
