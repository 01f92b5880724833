package proxy;

import factory.PresenterFactory;
import presenter.BasePresenter;

/**
 * A screen that owns a presenter through an MvpProxy.
 */
public interface MvpView<V, P extends BasePresenter<V>> {
    PresenterFactory<V, P> getPresenterFactory();

    void setPresenterFactory(PresenterFactory<V, P> presenterFactory);

    P getMvpPresenter();
}
