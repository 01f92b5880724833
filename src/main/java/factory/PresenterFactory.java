package factory;

import presenter.BasePresenter;

/**
 * Creates the presenter of a screen.
 */
public interface PresenterFactory<V, P extends BasePresenter<V>> {
    P createPresenter();
}
