/*
 * Wires an MVP presenter to a BaseActivity the same way the plain activity base does, with extra
 * hooks around creation. onCreateBefore runs before super.onCreate. If a subclass sets onCreateNew
 * to true, onCreate stops right after super and skips the presenter attach and every setup hook.
 * isActive tracks the span between onResume and onPause, and the class also exposes the presenter,
 * its factory and a helper that starts another activity.
 */
package com.pelbero.obsbot.mvp.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelbero.obsbot.log.UnitTest;
import com.solvevio.core.base.BaseActivity;

import factory.PresenterFactory;

import presenter.BasePresenter;
import proxy.MvpProxy;
import proxy.MvpView;

public abstract class BaseAppCompatActivity<V extends LoadingView, P extends BasePresenter<V>>
        extends BaseActivity implements MvpView<V, P> {

    /**
     * True between onResume and onPause, and false before the first resume.
     */
    protected boolean isActive;

    private final MvpProxy<V, P> baseProxy = new MvpProxy<>(getClass());

    /**
     * Read right after super.onCreate, so it must be set in onCreateBefore or earlier to take
     * effect.
     */
    protected boolean onCreateNew = false;
    protected boolean isVertical;

    public abstract View contentView();

    public abstract void setWindowParam();

    public abstract void initView();

    public abstract void initData();

    public abstract void eventListener();

    /**
     * Empty hook that runs before super.onCreate, giving subclasses a place to set fields such as
     * onCreateNew before the base setup.
     */
    public void onCreateBefore(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        onCreateBefore(savedInstanceState);
        super.onCreate(savedInstanceState);
        // When true, onCreate neither obtains nor attaches the presenter and runs no layout or
        // setup hooks, but onDestroy still calls onDetachView.
        if (onCreateNew) {
            UnitTest.logTemp(UnitTest.VERTICAL_TAG, "   onCreate   返回");
            return;
        }
        baseProxy.getMvpPresenter();
        baseProxy.onAttachView((V) this);

        if (null != savedInstanceState) {
            baseProxy.onPresenterRestoreInstanceState(savedInstanceState);
        }
        setWindowParam();
        setContentView(contentView());

        initView();
        initData();
        eventListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        isActive = false;
    }


    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        baseProxy.onDetachView();
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Goes through an overridable method so subclasses can change what the presenter saves.
        onPresenterSaveInstanceState(outState);
    }

    public void onPresenterSaveInstanceState(Bundle outState) {
        baseProxy.onPresenterSaveInstanceState(outState);
    }


    public PresenterFactory<V, P> getPresenterFactory() {
        return baseProxy.getPresenterFactory();
    }


    public void setPresenterFactory(PresenterFactory<V, P> presenterFactory) {
        baseProxy.setPresenterFactory(presenterFactory);
    }

    public P getMvpPresenter() {
        return baseProxy.getMvpPresenter();
    }

    /**
     * The bundle is optional, and a null bundle leaves the intent without extras.
     */
    public void jumpActivity(Class<?> pClass, Bundle bundle) {
        Intent intent = new Intent(BaseAppCompatActivity.this, pClass);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
