/*
 * Adds app-wide language and screen-size adaptation on top of BaseAppCompatActivity.
 * attachBaseContext wraps the base context through LanguageManager, and onConfigurationChanged
 * reapplies the stored language. getResources rescales the resources against a design base of 600
 * or 375. isSaveInstanceState records whether state has been saved since the last resume, and
 * setWindowParam gets an empty default.
 */
package com.pelbero.obsbot.mvp.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.NonNull;

import language.LanguageManager;
import presenter.BasePresenter;
import app.util2.ScreenAdapter;

public abstract class LanguageBaseActivity<V extends LoadingView, P extends BasePresenter<V>> extends BaseAppCompatActivity<V, P> {

    /**
     * True from onSaveInstanceState until the next onResume, so subclasses can check it before
     * work that must not run after state is saved.
     */
    protected boolean isSaveInstanceState = false;

    /**
     * 设置Language,让设置全局语言对Activity生效
     */
    @Override
    public void attachBaseContext(Context newBase) {
        // The context is wrapped before it reaches super, so resources resolved through it use the
        // chosen language.
        super.attachBaseContext(LanguageManager.getInstance().wrapContext(newBase, false));
    }


    /**
     * 适配屏幕方向调整函数
     */
    @Override
    public Resources getResources() {
        // Runs on every getResources call. Screens at SIZE_LARGE or above use a base of 600,
        // others 375. Portrait uses adaptWidth, and any other orientation uses adaptHeight.
        Resources resources = super.getResources();
        // Compares the masked size bits, so SIZE_LARGE and SIZE_XLARGE count as large. For
        // example, a normal phone in portrait gets adaptWidth with 375, and a large tablet in
        // landscape gets adaptHeight with 600.
        boolean isLargeScreen = (resources.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        //大屏幕以 600 为基准适配，其余以 375 适配
        int designWidthInDp = isLargeScreen ? 600 : 375;
        if (resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                return ScreenAdapter.adaptHeight(resources, designWidthInDp);
            }
            return ScreenAdapter.adaptWidth(resources, designWidthInDp);
        }
        if (resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            return ScreenAdapter.adaptWidth(resources, designWidthInDp);
        }
        return ScreenAdapter.adaptHeight(resources, designWidthInDp);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reads the stored language back and applies it again, so resources follow it after the
        // configuration changes.
        LanguageManager.getInstance().setLanguage(this, LanguageManager.getInstance().getLanguage(this));

    }

    @Override
    public void onResume() {
        super.onResume();
        isSaveInstanceState = false;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        isSaveInstanceState = true;
    }


    /**
     * Empty default, so subclasses override it only when they need window settings.
     */
    @Override
    public void setWindowParam() {

    }
}
