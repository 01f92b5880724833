/*
 * Binds an MVP presenter to a plain Activity through an MvpProxy built from the concrete
 * subclass's class. onCreate obtains the presenter and attaches this activity as its view. It
 * restores presenter state when a saved Bundle exists, then calls the subclass hooks in a fixed
 * order: window parameters, content view, views, data, listeners. onDestroy detaches the view, and
 * onSaveInstanceState forwards state to the presenter.
 */
package com.pelbero.obsbot.mvp.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import presenter.BasePresenter;
import proxy.MvpProxy;
import proxy.MvpView;

public abstract class BaseAppActivity<V extends LoadingView, P extends BasePresenter<V>> extends Activity implements MvpView<V, P> {
    public final MvpProxy<V, P> baseProxy = new MvpProxy<>(getClass());

    public abstract View contentView();

    public abstract void setWindowParam();

    public abstract void initView();

    public abstract void initData();

    public abstract void eventListener();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseProxy.getMvpPresenter();
        // The unchecked cast relies on the concrete subclass itself implementing V.
        baseProxy.onAttachView((V) this);
        if (null != savedInstanceState) {
            baseProxy.onPresenterRestoreInstanceState(savedInstanceState);
        }
        // Window settings are applied before setContentView installs the layout.
        setWindowParam();
        setContentView(contentView());

        initView();
        initData();
        eventListener();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        baseProxy.onDetachView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        baseProxy.onPresenterSaveInstanceState(outState);
    }
}
