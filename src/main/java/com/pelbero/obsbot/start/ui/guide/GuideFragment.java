/*
 * Shows the guide panel: a vertical list of guide entries from an activity-scoped GuideViewModel,
 * a pair of tabs driven by GuideTabHelper, and a close icon that hides the fragment. initView must
 * run before eventListener and initData, because both read fragmentGuideMainBinding, which only
 * initView assigns. Rows are built by GuideHolder, which binds and styles each row view once, so
 * the adapter's convert only has to write the title.
 */
package com.pelbero.obsbot.start.ui.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbero.obsbot.base.adapter.BaseHolder;
import com.pelbero.obsbot.base.adapter.GenericBaseAdapter;
import com.pelbero.obsbot.mvp.view.BaseAppXFragment;
import com.pelbero.obsbot.mvp.view.LoadingView;
import com.pelbero.obsbot.start.entity.Guidebean;
import com.pelbero.obsbot.start.viewMode.GuideViewModel;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.FragmentGuideMainBinding;
import com.pelbero.obsbot.start2.databinding.FragmentGuideRecycleItemBinding;

import java.util.List;

import app.util2.TypefaceUtils;

/**
 * A simple {@link Fragment} subclass.
 */
public class GuideFragment extends BaseAppXFragment implements LoadingView {

    /**
     * Created in initData, which needs the binding to exist already; the helper wires its own tab
     * click listeners when constructed.
     */
    private GuideTabHelper mGuideTabHelper;
    private FragmentGuideMainBinding fragmentGuideMainBinding;

    @Override
    public int contentLayoutId() {
        return R.layout.fragment_guide_main;
    }

    @Override
    public void eventListener() {
        // Hides rather than removes the fragment, so its views, list and tab state stay for the
        // next show; the custom animations play on that hide.
        fragmentGuideMainBinding.closeIv.setOnClickListener(v ->
                requireActivity().getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.fragment_guide_enter, R.anim.fragment_guide_outter)
                        .hide(this)
                        .commit());
    }

    @Override
    public void initData() {
        mGuideTabHelper = new GuideTabHelper(fragmentGuideMainBinding);
        // Starts with the quick tab in the medium font and the advance tab in the regular one, the
        // same font pair handleQuickClick sets, since the helper applies no tab when it is
        // created.
        TypefaceUtils.applyMediumFont(getContext(), fragmentGuideMainBinding.quickGuideTv);
        TypefaceUtils.applyRegularFont(getContext(), fragmentGuideMainBinding.advanceGuideTv);

    }

    @Override
    public void initView(View view) {
        fragmentGuideMainBinding = FragmentGuideMainBinding.bind(view);
        // Scoped to the host activity, so this is the same GuideViewModel instance any other
        // caller in that activity gets.
        GuideViewModel guideViewModel = new ViewModelProvider(requireActivity()).get(GuideViewModel.class);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        fragmentGuideMainBinding.contentRcy.setLayoutManager(linearLayoutManager);
        fragmentGuideMainBinding.contentRcy.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Tells RecyclerView that adapter changes do not change its own size, so item updates need
        // not relayout the list's bounds.
        fragmentGuideMainBinding.contentRcy.setHasFixedSize(true);
        // Rows come from queryQuickData once, when the view is created; GuideTabHelper never
        // touches the adapter, so switching tabs keeps the same rows.
        fragmentGuideMainBinding.contentRcy.setAdapter(new GenericBaseAdapter<Guidebean, GuideHolder<Guidebean>>(guideViewModel.queryQuickData(),
                R.layout.fragment_guide_recycle_item) {
            @Override
            public void convert(GuideHolder<Guidebean> holder, Guidebean data, int position) {
                holder.getFragmentGuideRecycleItemBinding().titleTv.setText(data.getName());
            }

            @Override
            public GuideHolder<Guidebean> createViewHolder(ViewGroup parent, int viewType, int layoutId) {
                // Inflated against the parent so the row layout's params resolve, with
                // attachToRoot false because RecyclerView adds the row itself.
                View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
                return new GuideHolder<>(itemView);
            }

            @Override
            public DiffUtil.Callback createDiffCallBack(List<Guidebean> oldData, List<Guidebean> newData) {
                return null;
            }
        });
    }

    @Override
    public void onFragmentFirstVisible() {

    }

    @Override
    public void onFragmentResume() {

    }

    @Override
    public void onFragmentPaused() {

    }

    /**
     * Caches the row binding and applies the medium font in the constructor, which runs once per
     * created view rather than on every bind.
     */
    public static class GuideHolder<T> extends BaseHolder<T> {
        private FragmentGuideRecycleItemBinding fragmentGuideRecycleItemBinding;

        public GuideHolder(@NonNull View itemView) {
            super(itemView);
            fragmentGuideRecycleItemBinding = FragmentGuideRecycleItemBinding.bind(itemView);
            TypefaceUtils.applyMediumFont(itemView.getContext(), fragmentGuideRecycleItemBinding.titleTv);
        }

        public FragmentGuideRecycleItemBinding getFragmentGuideRecycleItemBinding() {
            return fragmentGuideRecycleItemBinding;
        }
    }


}
