/*
 * Declares empty view and presenter interfaces, and the view only inherits LoadingView.
 */
package com.pelbero.obsbot.start.contract;

import com.pelbero.obsbot.mvp.view.LoadingView;

public interface IAppLogContract {


    interface View extends LoadingView {
    }

    interface Presenter {
    }
}
