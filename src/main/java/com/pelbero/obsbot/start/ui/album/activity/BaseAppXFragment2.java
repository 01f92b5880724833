/*
 * Base Fragment that routes presenter handling through an MvpProxy and turns several lifecycle
 * signals into one visibility state. The signals are the hidden flag, the user-visible hint,
 * resume and pause, and the parent fragment's state. onCreateView runs in a fixed order: build the
 * root view, attach the presenter, then initView, initData and eventListener, and finally the
 * first visibility dispatch. Every change of visibility goes through dispatchUserVisibleHint. It
 * calls onFragmentFirstVisible at most once per instance, then onFragmentResume or
 * onFragmentPaused. It passes the same change on to child fragments of this base type.
 */
package com.pelbero.obsbot.start.ui.album.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelbero.obsbot.mvp.view.LoadingView;

import factory.PresenterFactory;

import presenter.BasePresenter;

import proxy.MvpView;
import proxy.MvpProxy;

import java.util.List;

public abstract class BaseAppXFragment2<V extends LoadingView, P extends BasePresenter<V>> extends Fragment implements MvpView<V, P> {
    protected View rootView = null;
    protected Context context;
    boolean isViewCreated = false;//视图是否已经初初化
    /**
     * The last visibility value dispatched; repeated values are ignored, and child fragments read
     * it through isSupportVisible to check their parent.
     */
    boolean currentVisibleState = false;
    /**
     * Cleared either on the first visible dispatch or in onDestroyView, and never set back to
     * true, so onFragmentFirstVisible runs at most once even if the view is rebuilt.
     */
    boolean mIsFirstVisible = true;
    /**
     * One proxy per instance, built from the concrete subclass; every presenter call in this class
     * goes through it.
     */
    private final MvpProxy<V, P> baseProxy = new MvpProxy<>(getClass());

    public PresenterFactory<V, P> getPresenterFactory() {
        return baseProxy.getPresenterFactory();
    }

    public void setPresenterFactory(PresenterFactory<V, P> presenterFactory) {
        baseProxy.setPresenterFactory(presenterFactory);
    }

    public P getMvpPresenter() {
        return baseProxy.getMvpPresenter();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        baseProxy.onPresenterSaveInstanceState(outState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Presenter state is restored only when the fragment is being recreated from a saved
        // bundle.
        if (savedInstanceState != null) {
            baseProxy.onPresenterRestoreInstanceState(savedInstanceState);
        }
    }

    public abstract View createRootView(LayoutInflater inflater, @Nullable ViewGroup container);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = createRootView(inflater, container);
        // Called for its effect before onAttachView; the returned presenter is discarded.
        baseProxy.getMvpPresenter();
        // The fragment itself is passed as the view, so a subclass must implement V.
        baseProxy.onAttachView((V) this);
        initView(rootView);
        isViewCreated = true;
        initData();
        eventListener();
        // The first dispatch happens only if the fragment is shown and its hint is true; a pager
        // page with a false hint waits for a later signal.
        if (!isHidden() && getUserVisibleHint()) {
            dispatchUserVisibleHint(true);
        }
        return rootView;
    }

    public abstract void initView(View rootView);

    public abstract void initData();

    public abstract void eventListener();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view is detached in onDestroy, not onDestroyView, so the presenter keeps its view
        // while the fragment's view is rebuilt.
        baseProxy.onDetachView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;//视图被销毁了，所以为false
        // Once the view is destroyed, a rebuilt view never gets onFragmentFirstVisible, and
        // onResume is allowed to dispatch again.
        mIsFirstVisible = false;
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
        // Pauses only if the fragment is currently counted as visible, so a hidden fragment is not
        // paused twice.
        if (currentVisibleState && (getUserVisibleHint())) {
            dispatchUserVisibleHint(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // While mIsFirstVisible is still true, resume does nothing; the first visible dispatch
        // then comes only from onCreateView or onHiddenChanged.
        if (!mIsFirstVisible) {
            if (!isHidden() && !currentVisibleState && getUserVisibleHint()) {
                dispatchUserVisibleHint(true);
            }
        }
    }

    /**
     * 真正分发事件
     */
    private void dispatchUserVisibleHint(boolean visible) {
        /**===========================处理与子Fragment的关系==========================*/
        if (visible && isParentInvisible()) return;
        //此情况下的两种情况 1: Fragment 观察者与被观察者状态一致不需要处理
        if (currentVisibleState == visible) {
            return;
        }
        // Stored before the hooks and the child dispatch run. When a parent turns visible, its
        // currentVisibleState is already true by the time its children call isParentInvisible, so
        // they are not blocked.
        currentVisibleState = visible;
        if (visible) {
            // The first-visible hook runs before onFragmentResume on that same transition.
            if (mIsFirstVisible) {
                mIsFirstVisible = false;
                onFragmentFirstVisible();
            }
            onFragmentResume();
            dispatchChildVisibleState(true);
        } else {
            // On hide, the parent pauses before its children; on show, it resumes before them.
            onFragmentPaused();
            dispatchChildVisibleState(false);
        }
    }

    /**
     * 分发结果 通知子Fragment的相关状态 重点处理 ： ViewPager+Fragment 或则Fragment 嵌套Fragment
     */
    private void dispatchChildVisibleState(boolean visible) {
        FragmentManager childFragmentManager = getChildFragmentManager();
        List<Fragment> fragments = childFragmentManager.getFragments();
        // Only children of this base type that are not hidden and have a true hint get the
        // dispatch; any other child keeps its state.
        if (!fragments.isEmpty()) {
            for (Fragment child : fragments) {
                if (child instanceof BaseAppXFragment2
                        && !child.isHidden()
                        && child.getUserVisibleHint()) {
                    ((BaseAppXFragment2) child).dispatchUserVisibleHint(visible);
                }
            }
        }
    }

    /**
     * 父Fragment 是否处于可见状态
     */
    private boolean isParentInvisible() {
        Fragment mParentFragment = getParentFragment();
        // Returns false when there is no parent or the parent is another Fragment type, so such
        // fragments are never blocked.
        return mParentFragment instanceof BaseAppXFragment2 && !((BaseAppXFragment2) mParentFragment).isSupportVisible();
    }

    private boolean isSupportVisible() {
        return currentVisibleState;
    }

    /**
     * 执行逻辑 可以与 Fragment 的生命周期保持一致
     */
    public abstract void onFragmentResume();

    public abstract void onFragmentPaused();

    /**
     * 在该类内部的一些操作,需要界面视图初始化完成,操作在次方法中处理          ---- 允许数据回调
     */
    public abstract void onFragmentFirstVisible();

}
