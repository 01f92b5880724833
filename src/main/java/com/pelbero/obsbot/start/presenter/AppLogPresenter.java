/*
 * Presenter for the app-log view that holds an upgrade flag and a helper reading string resources
 * by id through ResourceUtils.
 */
package com.pelbero.obsbot.start.presenter;

import android.content.Context;

import com.pelbero.obsbot.start.contract.IAppLogContract;

import presenter.BasePresenter;

import app.util2.ResourceUtils;

public class AppLogPresenter extends BasePresenter<IAppLogContract.View> {
    private boolean appUpgradeTag;

    private String getString(Context context, int resourceId) {
        return ResourceUtils.getStringResource(context, resourceId);
    }

}
