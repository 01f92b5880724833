package presenter;

import android.os.Bundle;

/**
 * Base of every presenter. The MVP base screens create it from their @BindPresenter annotation and
 * attach themselves as its view; getMvpView is null before attach and after detach.
 */
public class BasePresenter<V> {
    private V mvpView;

    /**
     * Called once, right after the presenter is created; savedState is the state saved by a former
     * instance of the screen, or null.
     */
    public void onCreatePresenter(Bundle savedState) {
    }

    public void onAttachMvpView(V mvpView) {
        this.mvpView = mvpView;
    }

    public void onDetachMvpView() {
        this.mvpView = null;
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public V getMvpView() {
        return mvpView;
    }
}
