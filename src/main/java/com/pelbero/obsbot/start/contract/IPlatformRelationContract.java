/*
 * Declares binding and unbinding of third-party platform accounts. Unbinding takes only a platform
 * name, binding takes a whole PlatformRelation, and the View adds nothing to LoadingView.
 */
package com.pelbero.obsbot.start.contract;

import android.content.Context;

import com.pelbero.obsbot.mvp.view.LoadingView;
import com.pelbero.obsbot.remocontract.entity.login.PlatformRelation;

public interface IPlatformRelationContract {

    interface Presenter {

        void thirdPlatformsUnBind(Context context,String platformName);

        void thirdPlatformsBind(Context context, PlatformRelation relation);
    }

    interface View extends LoadingView {


    }
}
