/*
 * Declares an about screen. The presenter fills a list of AboutItemBean rows, taking a Bluetooth
 * connection flag, and builds their adapter, while the view handles row clicks.
 */
package com.pelbero.obsbot.start.contract;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbero.obsbot.base.adapter.BaseHolder;
import com.pelbero.obsbot.mvp.view.LoadingView;
import com.pelbero.obsbot.start.entity.AboutItemBean;

import java.util.List;

public interface IAboutCpContract {

    interface View extends LoadingView {

        /**
         * Receives the clicked bean together with its position in the list.
         */
        void handleOnItemClick(AboutItemBean bean, int position);
    }

    interface Presenter {

        void initItemData(List<AboutItemBean> mRefreshData, boolean blueToothConnect);

        RecyclerView.Adapter<BaseHolder<AboutItemBean>> createAdapter(List<AboutItemBean> mRefreshData);
    }
}
