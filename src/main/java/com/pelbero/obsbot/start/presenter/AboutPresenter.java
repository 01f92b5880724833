/*
 * Presents the "About" list. It builds a RecyclerView adapter with two layouts, one for normal
 * rows and one for an empty spacer row. It fills the item list and sends row clicks back to the
 * MVP view. initItemData stores the upgrade flag that convert later reads to show a red dot on the
 * software-version row. It should therefore run before the rows are bound. Each view holder keeps
 * only a weak reference to the presenter. The order in which items are added is the order of the
 * rows.
 */
package com.pelbero.obsbot.start.presenter;

import com.pelbero.obsbot.start.biz.type.AboutType;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.DeviceInfo;
import app.util2.ResourceUtils;
import app.util2.TypefaceUtils;

import com.pelbero.obsbot.base.adapter.BaseHolder;
import com.pelbero.obsbot.base.adapter.MultiType;
import com.pelbero.obsbot.base.adapter.MultiTypeAdapter;
import com.pelbero.obsbot.start.contract.IAboutCpContract;
import com.pelbero.obsbot.start.entity.AboutItemBean;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.LiveDataManager;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.ActivityAboutRecycleItemBinding;

import presenter.BasePresenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AboutPresenter extends BasePresenter<IAboutCpContract.View> implements IAboutCpContract.Presenter {

    /**
     * Written by initItemData and read in convert for every bind of the software-version row.
     */
    private boolean appUpgradeTag;

    public AboutPresenter() {
    }

    private String getString(Context context, int id) {
        return ResourceUtils.getStringResource(context, id);
    }

    @Override
    public RecyclerView.Adapter<BaseHolder<AboutItemBean>> createAdapter(List<AboutItemBean> bgBeanList) {
        // Each item's type is its recycle-item type. Only RECYCLE_EMPTY maps to the empty layout,
        // and every other value uses the normal row layout.
        MultiType<AboutItemBean> multiType = new MultiType<AboutItemBean>() {
            @Override
            public int getItemType(int position, AboutItemBean item) {
                return item.getRecycleItemType();
            }

            @Override
            public int getTypeLayoutId(int itemType) {
                if (itemType == AboutType.RECYCLE_EMPTY) {
                    return R.layout.activity_about_recycle_empty_item;
                } else {
                    return R.layout.activity_about_recycle_item;
                }
            }
        };

        // The -1 and the null diff callback are passed through to MultiTypeAdapter as they stand.
        return new MultiTypeAdapter<AboutItemBean>(bgBeanList, -1, multiType) {

            @Override
            public DiffUtil.Callback createDiffCallBack(List<AboutItemBean> oldItems, List<AboutItemBean> newItems) {
                return null;
            }

            @Override
            public BaseHolder<AboutItemBean> createViewHolder(ViewGroup parent, int viewType, int layout) {
                View aboutItemView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
                return new MyViewHolder<AboutItemBean>(aboutItemView, viewType, AboutPresenter.this);
            }

            @Override
            public void convert(BaseHolder<AboutItemBean> holder, AboutItemBean t, int viewType) {
                int viewHolderType = holder.getViewType();
                // Holders of view type 1 have no binding, so they return before it is used.
                if (viewHolderType == 1) {
                    return;
                }
                MyViewHolder myViewHolder = (MyViewHolder) holder;
                ActivityAboutRecycleItemBinding activityAboutRecycleItemBinding = myViewHolder.getActivityAboutRecycleItemBinding();
                // Text is set only when it is non-empty. An empty value leaves whatever the
                // recycled view showed before.
                if (!TextUtils.isEmpty(t.getContent())) {
                    activityAboutRecycleItemBinding.contentTv.setText(t.getContent());
                }
                if (!TextUtils.isEmpty(t.getSubContent()) && t.isShowSubContent()) {
                    activityAboutRecycleItemBinding.subContentTv.setText(t.getSubContent());
                }
                // Visibility is set on every bind, whether it is shown or not, because holders are
                // reused across rows.
                activityAboutRecycleItemBinding.subContentTv.setVisibility(t.isShowSubContent() ? View.VISIBLE : View.GONE);
                activityAboutRecycleItemBinding.narrowIv.setVisibility(t.isShowNarrow() ? View.VISIBLE : View.GONE);
                activityAboutRecycleItemBinding.decorate.setVisibility(t.isShowDecorate() ? View.VISIBLE : View.GONE);
                if (t.getBgRes() != 0) {
                    activityAboutRecycleItemBinding.rootCrtl.setBackgroundResource(t.getBgRes());
                }
                // The red dot is reset before the version check. Otherwise a recycled holder could
                // carry the dot onto another row.
                activityAboutRecycleItemBinding.appUpgradeTagIv.setVisibility(View.GONE);//默认隐藏红点
                if (t.getAboutItemType() == AboutType.SOFT_VERSION) {
                    if (appUpgradeTag) {
                        activityAboutRecycleItemBinding.appUpgradeTagIv.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
    }


    /**
     * The binding and the regular font are set up only for view type 0, so the binding getter
     * returns null for other types.
     */
    public static class MyViewHolder<T> extends BaseHolder<T> {
        private ActivityAboutRecycleItemBinding activityAboutRecycleItemBinding;

        public MyViewHolder(@NonNull View itemView, int viewType, AboutPresenter aboutPresenter) {
            super(itemView, viewType);
            if (viewType == 0) {
                activityAboutRecycleItemBinding = ActivityAboutRecycleItemBinding.bind(itemView);
                TypefaceUtils.applyRegularFont(itemView.getContext(),
                        activityAboutRecycleItemBinding.subContentTv,
                        activityAboutRecycleItemBinding.contentTv);
            }
            // A weak reference stops the click listener from keeping the presenter alive after the
            // view is gone.
            WeakReference<AboutPresenter> weakReference = new WeakReference<>(aboutPresenter);
            itemView.setOnClickListener((View view) -> {
                if (viewType == 1) //空白无效item
                    return;
                // get() is called twice. The item type and the current position come from the
                // holder at the moment of the click.
                if (null != weakReference.get()) {
                    weakReference.get().handleOnItemClick((AboutItemBean) getBean(), getCurrentPosition());
                }
            });
        }

        public ActivityAboutRecycleItemBinding getActivityAboutRecycleItemBinding() {
            return activityAboutRecycleItemBinding;
        }
    }

    public void handleOnItemClick(AboutItemBean aboutItemBean, int currentPosition) {
        getMvpView().handleOnItemClick(aboutItemBean, currentPosition);
    }

    @Override
    public void initItemData(List<AboutItemBean> onlineList, boolean appUpgradeTag) {
        this.appUpgradeTag = appUpgradeTag;
        if (null == onlineList) {
            onlineList = new ArrayList<>();
        } else {
            onlineList.clear();
        }
        // The cast requires the MVP view to be an Activity. A ClassCastException follows if it is
        // not.
        Activity context = (Activity) getMvpView();
        String versionName = DeviceInfo.getVersionName(context.getApplicationContext());
        // When the version name is null, "V1.x.x" is shown instead.
        onlineList.add(AboutItemBean.createAboutItemBean(getString(context, com.pelbero.obsbot.res.R.string.activity_main_about_soft_version),
                versionName == null ? "V1.x.x" : versionName,
                false, true,
                AboutType.RECYCLE_NORMAL, AboutType.SOFT_VERSION,
                false, R.drawable.activity_acbout_rcy_item_complete));

        onlineList.add(AboutItemBean.createAboutItemBean(null,
                null,
                false, true,
                AboutType.RECYCLE_EMPTY, -1,
                false, R.drawable.activity_acbout_rcy_item_middle));

        onlineList.add(AboutItemBean.createAboutItemBean(getString(context, com.pelbero.obsbot.res.R.string.activity_main_about_user_privacy),
                null,
                true, false,
                AboutType.RECYCLE_NORMAL, AboutType.USER_PRIVACY,
                true, R.drawable.activity_acbout_rcy_item_start));

        onlineList.add(AboutItemBean.createAboutItemBean(getString(context, com.pelbero.obsbot.res.R.string.activity_main_about_rule_privacy),
                null,
                true, false,
                AboutType.RECYCLE_NORMAL, AboutType.RULE_PRIVACY,
                true, R.drawable.activity_acbout_rcy_item_middle));

        onlineList.add(AboutItemBean.createAboutItemBean(getString(context, com.pelbero.obsbot.res.R.string.app_log_update),
                null,
                true, false,
                AboutType.RECYCLE_NORMAL, AboutType.APP_LOG_UPDATE,
                true, R.drawable.activity_acbout_rcy_item_middle));

        // The Facebook and Instagram rows are added only when the stored location is foreign.
        // Otherwise the log-update row is followed directly by the buy-product row.
        if (LiveDataManager.INSTANCE.isLocationForeign()) {
            onlineList.add(AboutItemBean.createAboutItemBean(getString(context, R.string.activity_main_about_facebook),
                    null,
                    true, false,
                    AboutType.RECYCLE_NORMAL, AboutType.FACEBOOK,
                    true, R.drawable.activity_acbout_rcy_item_middle));

            onlineList.add(AboutItemBean.createAboutItemBean(getString(context, R.string.activity_main_about_instagram),
                    null,
                    true, false,
                    AboutType.RECYCLE_NORMAL, AboutType.INSTAGRAM,
                    true, R.drawable.activity_acbout_rcy_item_middle));
        }


        onlineList.add(AboutItemBean.createAboutItemBean(getString(context, com.pelbero.obsbot.res.R.string.activity_main_about_buy_product),
                null,
                true, false,
                AboutType.RECYCLE_NORMAL, AboutType.BUY_PRODUCT,
                false, R.drawable.activity_acbout_rcy_item_end));
    }
}
