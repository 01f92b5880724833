package proxy;

import android.os.Bundle;

import annotation.BindPresenter;
import factory.PresenterFactory;
import presenter.BasePresenter;

/**
 * Owns the presenter of one screen: creates it on first use from the factory (by default the
 * class named by the screen's @BindPresenter), attaches and detaches the view, and hands it the
 * saved state.
 */
public class MvpProxy<V, P extends BasePresenter<V>> {
    private static final String PRESENTER_KEY = "presenter_state";

    private PresenterFactory<V, P> presenterFactory;
    private P presenter;
    private Bundle savedState;

    public MvpProxy(Class<?> viewClass) {
        final BindPresenter bind = viewClass.getAnnotation(BindPresenter.class);
        if (bind != null) {
            presenterFactory = () -> {
                try {
                    @SuppressWarnings("unchecked")
                    P p = (P) bind.value().getDeclaredConstructor().newInstance();
                    return p;
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("cannot create presenter " + bind.value().getName(), e);
                }
            };
        }
    }

    public PresenterFactory<V, P> getPresenterFactory() {
        return presenterFactory;
    }

    /**
     * Only takes effect while no presenter has been created.
     */
    public void setPresenterFactory(PresenterFactory<V, P> presenterFactory) {
        if (presenter == null) {
            this.presenterFactory = presenterFactory;
        }
    }

    public P getMvpPresenter() {
        if (presenter == null && presenterFactory != null) {
            presenter = presenterFactory.createPresenter();
            presenter.onCreatePresenter(savedState == null ? null : savedState.getBundle(PRESENTER_KEY));
        }
        return presenter;
    }

    public void onAttachView(V view) {
        P p = getMvpPresenter();
        if (p != null) {
            p.onAttachMvpView(view);
        }
    }

    public void onDetachView() {
        if (presenter != null) {
            presenter.onDetachMvpView();
        }
    }

    public void onPresenterSaveInstanceState(Bundle outState) {
        P p = getMvpPresenter();
        if (p != null) {
            Bundle state = new Bundle();
            p.onSaveInstanceState(state);
            outState.putBundle(PRESENTER_KEY, state);
        }
    }

    /**
     * Kept for the presenter's creation; a presenter that already exists is not re-created.
     */
    public void onPresenterRestoreInstanceState(Bundle savedInstanceState) {
        savedState = savedInstanceState;
    }
}
