/*
 * Builds and drives the language picker list. initLanguageData creates a fixed list of six
 * language entries once, marks the entry matching the device's current locale as selected, and
 * sets the separator lines. createAdapter wraps a list in a RecyclerView adapter that binds each
 * entry's name, separator and check icon. A row click goes through handleItemClick, which updates
 * selection on the stored list, redraws the rows, then switches the app language. Both
 * initLanguageData and createAdapter must have run before any click, and the check mark moves only
 * if the adapter holds the same bean objects that initLanguageData built.
 */
package com.pelbero.obsbot.start.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;

import language.LanguageManager;

import com.pelbero.obsbot.base.adapter.GenericBaseAdapter;
import com.pelbero.obsbot.base.adapter.GenericBaseHolder;
import com.pelbero.obsbot.start.contract.ILanguageContract;
import com.pelbero.obsbot.start.entity.LanguageBean;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.LanguageRcyItemBinding;

import presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.util2.NullUtils;

public class LanguageSetPresenter extends BasePresenter<ILanguageContract.View> implements ILanguageContract.Presenter {
    /**
     * Set only by createAdapter; handleItemClick calls notifyDataSetChanged on it, so a click
     * before createAdapter has run would fail.
     */
    private GenericBaseAdapter<LanguageBean, GenericBaseHolder<LanguageBean, LanguageRcyItemBinding>> languageAdapter;

    /**
     * Built lazily by initLanguageData and returned as the same object on later calls, so
     * selection changes made by clicks persist across calls.
     */
    private List<LanguageBean> languageBeanList;

    @Override
    public GenericBaseAdapter<LanguageBean, GenericBaseHolder<LanguageBean, LanguageRcyItemBinding>> createAdapter(List<LanguageBean> dataList) {
        languageAdapter = new GenericBaseAdapter<LanguageBean, GenericBaseHolder<LanguageBean, LanguageRcyItemBinding>>(dataList, R.layout.language_rcy_item) {
            @Override
            public void convert(GenericBaseHolder<LanguageBean, LanguageRcyItemBinding> holder, LanguageBean languageBean, int position) {
                // The bean and position are stored on the holder because the click listener is
                // attached once in createViewHolder and must read the row's current data when a
                // recycled holder is clicked.
                holder.setBean(languageBean);
                holder.setCurrentPosition(position);

                LanguageRcyItemBinding binding = holder.getViewBinding();
                if (languageBean.isShowSpaceLine()) {
                    binding.spaceLine.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the separator's space, so every row keeps
                    // the same height whether or not its line is shown.
                    binding.spaceLine.setVisibility(View.INVISIBLE);
                }
                binding.languageNameTv.setText(languageBean.getNameRes());
                if (languageBean.isSelect()) {
                    binding.selectIv.setVisibility(View.VISIBLE);
                    // A resource id of 0 or less means no icon is given, so the image already on
                    // the view is left as it is.
                    if (languageBean.getSelectIcon() > 0) {
                        binding.selectIv.setImageResource(languageBean.getSelectIcon());
                    }
                } else {
                    binding.selectIv.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public GenericBaseHolder<LanguageBean, LanguageRcyItemBinding> createViewHolder(ViewGroup parent, int viewType, int layoutResId) {
                // attachToRoot is false because the RecyclerView attaches item views itself.
                View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
                // 创建一个新的 ItemHolder 对象并返回
                GenericBaseHolder<LanguageBean, LanguageRcyItemBinding> itemHolder = new GenericBaseHolder<>(itemView);
                LanguageRcyItemBinding binding = LanguageRcyItemBinding.bind(itemView);
                itemHolder.setViewBinding(binding);
                itemView.setOnClickListener(view -> {
                    handleItemClick(itemHolder.getBean(), itemHolder.getCurrentPosition(), view.getContext());
                });
                return itemHolder;
            }

            @Override
            public DiffUtil.Callback createDiffCallBack(List<LanguageBean> oldGenericBeanList, List<LanguageBean> newGenericBeanList) {
                return null;
            }
        };
        return languageAdapter;
    }

    @SuppressLint("NotifyDataSetChanged")
    private void handleItemClick(LanguageBean languageBean, int position, Context context) {
        // Selection is updated before the redraw, and the redraw happens before the language
        // switch, so the check mark has already moved when the new locale is applied.
        syncSelectState(languageBean);
        // A full redraw is used because two rows change on each click: the old selection loses its
        // mark and the new one gains it.
        languageAdapter.notifyDataSetChanged();
        //修改语言的操作
        LanguageManager.getInstance().switchLanguage(context, languageBean.getLocale());
    }

    private void syncSelectState(LanguageBean currentLanguageBean) {
        for (LanguageBean bean : languageBeanList) {
            // Each bean equal to the clicked one is selected and every other bean is cleared, so
            // the previous selection is always reset.
            if (bean.equals(currentLanguageBean)) {
                bean.setSelect(true);
            } else {
                bean.setSelect(false);
            }
        }
    }

    @Override
    public List<LanguageBean> initLanguageData(Context context) {
        //如果集合为空，则初始化集合
        if (NullUtils.isNull(languageBeanList)) {
            Locale currentLocale = LanguageManager.getInstance().getCurrentLocale(context);
            languageBeanList = new ArrayList<>();
            // With no current locale, all six entries are added unselected, so no row shows a
            // check mark.
            if (currentLocale != null) {
                // English, Japanese, German and Korean are matched by language code only, so en_GB
                // or en_US both select English.
                languageBeanList.add(LanguageBean.createLanguageBean(R.string.language_english, Locale.ENGLISH,
                        Locale.ENGLISH.getLanguage().equals(currentLocale.getLanguage()), R.mipmap.list_btn_selected));
                // Chinese is matched by country through judgeChinaText: zh_CN selects Simplified
                // and zh_TW selects Traditional, while zh_HK selects neither.
                languageBeanList.add(LanguageBean.createLanguageBean(R.string.language_simplified_chinese, Locale.SIMPLIFIED_CHINESE,
                        judgeChinaText(currentLocale, "CN"), R.mipmap.list_btn_selected));
                languageBeanList.add(LanguageBean.createLanguageBean(R.string.language_traditional_chinese, Locale.TRADITIONAL_CHINESE,
                        judgeChinaText(currentLocale, "TW"), R.mipmap.list_btn_selected));
                languageBeanList.add(LanguageBean.createLanguageBean(R.string.language_japanese, Locale.JAPAN,
                        Locale.JAPAN.getLanguage().equals(currentLocale.getLanguage()), R.mipmap.list_btn_selected));
                languageBeanList.add(LanguageBean.createLanguageBean(R.string.language_deutsch, Locale.GERMAN,
                        Locale.GERMAN.getLanguage().equals(currentLocale.getLanguage()), R.mipmap.list_btn_selected));
                languageBeanList.add(LanguageBean.createLanguageBean(R.string.language_korean, Locale.KOREAN,
                        Locale.KOREAN.getLanguage().equals(currentLocale.getLanguage()), R.mipmap.list_btn_selected));
            } else {
                languageBeanList.add(LanguageBean.createLanguageBean(R.string.language_english, Locale.ENGLISH, false,
                        R.mipmap.list_btn_selected));
                languageBeanList.add(LanguageBean.createLanguageBean(R.string.language_simplified_chinese, Locale.SIMPLIFIED_CHINESE, false,
                        R.mipmap.list_btn_selected));
                languageBeanList.add(LanguageBean.createLanguageBean(R.string.language_traditional_chinese, Locale.TRADITIONAL_CHINESE, false,
                        R.mipmap.list_btn_selected));
                languageBeanList.add(LanguageBean.createLanguageBean(R.string.language_japanese, Locale.JAPAN, false,
                        R.mipmap.list_btn_selected));
                languageBeanList.add(LanguageBean.createLanguageBean(R.string.language_deutsch, Locale.GERMAN, false,
                        R.mipmap.list_btn_selected));
                languageBeanList.add(LanguageBean.createLanguageBean(R.string.language_korean, Locale.KOREAN, false,
                        R.mipmap.list_btn_selected));
            }

            int size = languageBeanList.size();
            for (int i = 0; i < size; i++) {
                // Every entry except the last shows a separator; with six entries, indices 0 to 4
                // show it and index 5 does not.
                languageBeanList.get(i).setShowSpaceLine(i != size - 1);
            }
        }
        return languageBeanList;
    }

    /**
     * Returns true only when the current language equals Simplified Chinese's language code and
     * the country equals chinaText exactly; for example zh_TW with "TW" gives true, and en_TW with
     * "TW" gives false.
     */
    private boolean judgeChinaText(Locale currentLocale, String chinaText) {
        if (currentLocale != null && !TextUtils.isEmpty(chinaText)) {
            Locale locale = Locale.SIMPLIFIED_CHINESE;
            if (locale.getLanguage().equals(currentLocale.getLanguage())) {
                return chinaText.equals(currentLocale.getCountry());
            }
        }
        return false;
    }
}
