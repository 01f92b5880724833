/*
 * MVP base fragment that works out its own visible and invisible callbacks from hidden state, the
 * user-visible hint, resume and pause, and the parent's visibility. onCreateView inflates the
 * layout, attaches the presenter, runs the setup hooks and then reports visible if the fragment is
 * shown. dispatchUserVisibleHint is the one place that flips currentVisibleState. It fires
 * onFragmentFirstVisible once, then onFragmentResume or onFragmentPaused, and pushes the same
 * state down to child BaseAppXFragments. A child cannot turn visible while its BaseAppXFragment
 * parent is invisible.
 */
package com.pelbero.obsbot.mvp.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import factory.PresenterFactory;

import presenter.BasePresenter;
import proxy.MvpProxy;
import proxy.MvpView;

public abstract class BaseAppXFragment<V extends LoadingView, P extends BasePresenter<V>> extends Fragment implements MvpView<V, P> {
    /**
     * Assigned in onCreateView and null before that.
     */
    protected View rootView = null;

    private final MvpProxy<V, P> baseProxy = new MvpProxy<>(getClass());

    public abstract int contentLayoutId();

    public abstract void initView(View view);

    public abstract void initData();

    public abstract void eventListener();

    /**
     * Held from onAttach onward.
     */
    protected Context context;

    /**
     * Becomes true once onCreateView has run initView, and false again in onDestroyView.
     */
    boolean isViewCreated = false;
    /**
     * The last state reported through the callbacks, used to suppress repeats of the same state.
     */
    boolean currentVisibleState = false;

    private boolean isSupportVisible() {
        return currentVisibleState;
    }

    public abstract void onFragmentFirstVisible();//第一次可见

    public abstract void onFragmentResume();//可见

    public abstract void onFragmentPaused();//不可见

    /**
     * Cleared the first time the fragment turns visible and also in onDestroyView, so a recreated
     * view does not fire onFragmentFirstVisible again.
     */
    boolean mIsFirstVisible = true;


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != savedInstanceState) {
            baseProxy.onPresenterRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            dispatchUserVisibleHint(false);
        } else {
            dispatchUserVisibleHint(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaves the visible state only if it was visible and the hint allows it.
        if (currentVisibleState && getUserVisibleHint()) {
            dispatchUserVisibleHint(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first visible event comes from onCreateView, so onResume only re-reports visibility
        // after that. For example, a shown fragment gets covered and resumed: onPause set
        // currentVisibleState to false, and here it becomes true, calling onFragmentResume but not
        // onFragmentFirstVisible.
        if (!mIsFirstVisible) {
            if (!isHidden() && !currentVisibleState && getUserVisibleHint()) {
                dispatchUserVisibleHint(true);
            }
        }
    }

    private void dispatchChildVisibleState(boolean visible) {
        FragmentManager childFragmentManager = getChildFragmentManager();
        List<Fragment> childFragments = childFragmentManager.getFragments();
        // Children that are hidden or whose hint is false are skipped and keep their own state.
        if (!childFragments.isEmpty()) {
            for (Fragment child : childFragments) {
                if (child instanceof BaseAppXFragment) {
                    if (!child.isHidden() && child.getUserVisibleHint()) {
                        ((BaseAppXFragment) child).dispatchUserVisibleHint(visible);
                    }
                }
            }
        }
    }

    private void dispatchUserVisibleHint(boolean visible) {
        // The parent check applies only to becoming visible; turning invisible is not blocked by
        // it.
        if (visible && isParentInvisible()) {
            return;
        }
        // Repeated calls with the same value return here, so callbacks fire only on a change.
        if (this.currentVisibleState == visible) {
            return;
        }
        this.currentVisibleState = visible;
        if (visible) {
            if (mIsFirstVisible) {
                mIsFirstVisible = false;
                onFragmentFirstVisible();
            }
            onFragmentResume();
            // Children are told after currentVisibleState is updated, so their isParentInvisible
            // check sees this fragment as visible.
            dispatchChildVisibleState(true);
        } else {
            onFragmentPaused();
            dispatchChildVisibleState(false);
        }

    }

    private boolean isParentInvisible() {
        Fragment parent = getParentFragment();
        if (parent instanceof BaseAppXFragment) {
            BaseAppXFragment supportParentFragment = (BaseAppXFragment) parent;
            // A parent of any other type, or no parent at all, counts as visible.
            return !supportParentFragment.isSupportVisible();
        }
        return false;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A layout id of 0 falls back to Fragment's default view.
        if (contentLayoutId() == 0) {
            rootView = super.onCreateView(inflater, container, savedInstanceState);
        } else {
            rootView = inflater.inflate(contentLayoutId(), container, false);
        }
        baseProxy.getMvpPresenter();
        baseProxy.onAttachView((V) this);

        initView(rootView);
        // initView runs before isViewCreated becomes true, and all setup hooks run before any
        // visibility callback.
        isViewCreated = true;
        initData();

        eventListener();
        if(!isHidden() && getUserVisibleHint()){
            dispatchUserVisibleHint(true);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        mIsFirstVisible = false;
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

    public PresenterFactory<V, P> getPresenterFactory() {
        return baseProxy.getPresenterFactory();
    }


    public void setPresenterFactory(PresenterFactory<V, P> presenterFactory) {
        baseProxy.setPresenterFactory(presenterFactory);
    }

    public P getMvpPresenter() {
        return baseProxy.getMvpPresenter();
    }

}
