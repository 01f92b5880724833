/*
 * Declares a language picker. The presenter builds LanguageBean entries from a Context and an
 * adapter that binds each entry to a LanguageRcyItemBinding row. The view restarts its page.
 */
package com.pelbero.obsbot.start.contract;

import android.content.Context;

import com.pelbero.obsbot.base.adapter.GenericBaseAdapter;
import com.pelbero.obsbot.base.adapter.GenericBaseHolder;
import com.pelbero.obsbot.mvp.view.LoadingView;
import com.pelbero.obsbot.start.entity.LanguageBean;
import com.pelbero.obsbot.start2.databinding.LanguageRcyItemBinding;

import java.util.List;

public interface ILanguageContract {
    interface View extends LoadingView {

        void reStartPage();
    }

    interface Presenter {
        GenericBaseAdapter<LanguageBean, GenericBaseHolder<LanguageBean, LanguageRcyItemBinding>> createAdapter(List<LanguageBean> refreshData);

        /**
         * Returns a list of the type createAdapter accepts.
         */
        List<LanguageBean> initLanguageData(Context context);
    }
}
