/*
 * Declares empty Presenter and View roles; the View only inherits LoadingView.
 */
package com.pelbero.obsbot.start.contract;

import com.pelbero.obsbot.mvp.view.LoadingView;

public interface IModifyConnectContract {

    interface Presenter {


    }

    interface View extends LoadingView {


    }
}
