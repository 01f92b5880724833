/*
 * Checks that BaseAppXFragment reads @BindPresenter on a subclass and handles the presenter it
 * names: the presenter is created, given the fragment as its view while the fragment lives, and
 * cleared when the host activity is destroyed. A fragment with no behaviour of its own is added to
 * a Robolectric-built activity. Its presenter is read back, and then the activity is torn down.
 */
package com.pelbero.obsbot.mvp.view;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import annotation.BindPresenter;
import presenter.BasePresenter;

/** The presenter named by @BindPresenter is created, attached and detached by the MVP base class. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class BaseAppXFragmentPresenterTest {
    /**
     * Adds nothing to LoadingView, so the presenter's generic view type has a concrete interface
     * that the fragment can implement.
     */
    public interface ProbeView extends LoadingView {
    }

    public static class ProbePresenter extends BasePresenter<ProbeView> {
    }

    @BindPresenter(ProbePresenter.class)
    public static class ProbeFragment extends BaseAppXFragment<ProbeView, ProbePresenter> implements ProbeView {
        /**
         * Every hook is empty and the layout id is 0, so the base class's own lifecycle handling
         * is the only work left to check.
         */
        @Override public int contentLayoutId() { return 0; }
        @Override public void initView(View view) { }
        @Override public void initData() { }
        @Override public void eventListener() { }
        @Override public void onFragmentFirstVisible() { }
        @Override public void onFragmentResume() { }
        @Override public void onFragmentPaused() { }
    }

    @Test
    public void boundPresenterIsCreatedAttachedAndDetached() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        ProbeFragment fragment = new ProbeFragment();
        // commitNow runs the add synchronously, so the fragment has passed its creation callbacks
        // before getMvpPresenter is read.
        controller.get().getSupportFragmentManager().beginTransaction().add(fragment, "probe").commitNow();

        ProbePresenter presenter = fragment.getMvpPresenter();
        assertTrue(presenter instanceof ProbePresenter);
        assertSame(fragment, presenter.getMvpView());

        // Destroying the activity also tears down the fragment. The presenter reference kept from
        // before must then report no view.
        controller.destroy();
        assertNull(presenter.getMvpView());
    }
}
