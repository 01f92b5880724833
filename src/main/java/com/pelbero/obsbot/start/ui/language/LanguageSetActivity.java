/*
 * Shows the list of languages to pick from and tells the rest of the app when the screen goes
 * away. contentView inflates the binding that initView, initData and eventListener all use, so it
 * must run before them. The presenter builds both the language list and its adapter, while this
 * activity supplies only a vertical list and the back icon. reStartPage rebuilds the activity, and
 * every destroy posts a language-change event on the shared event bus.
 */
package com.pelbero.obsbot.start.ui.language;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.TypefaceUtils;

import com.pelbero.obsbot.mvp.view.LanguageBaseActivity;
import com.pelbero.obsbot.start.contract.ILanguageContract;
import com.pelbero.obsbot.start.presenter.LanguageSetPresenter;
import com.pelbero.obsbot.start2.databinding.ActivityLanguagSetPageeBinding;
import com.solvevio.core.content.LiveStringBean;

import annotation.BindPresenter;

import eventbus.LiveEventBus;

@BindPresenter(LanguageSetPresenter.class)
public class LanguageSetActivity extends LanguageBaseActivity<ILanguageContract.View, LanguageSetPresenter> implements ILanguageContract.View {

    private ActivityLanguagSetPageeBinding activityLanguagSetPageeBinding;

    @Override
    public void initView() {
        TypefaceUtils.applyMediumFont(this, activityLanguagSetPageeBinding.languageTitleTv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        activityLanguagSetPageeBinding.languageRv.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void initData() {
        // The list is built with this activity as context and handed straight to the presenter's
        // adapter factory.
        activityLanguagSetPageeBinding.languageRv.setAdapter(getMvpPresenter().createAdapter(getMvpPresenter().initLanguageData(this)));
    }

    @Override
    public View contentView() {
        activityLanguagSetPageeBinding = ActivityLanguagSetPageeBinding.inflate(getLayoutInflater());
        return activityLanguagSetPageeBinding.getRoot();
    }

    @Override
    public void eventListener() {
        // Set up front: a result set once the screen is finishing is no longer delivered.
        setResult(256);
        activityLanguagSetPageeBinding.quickIv.setOnClickListener(view -> finish());
    }

    @Override
    public void reStartPage() {
        // recreate tears this instance down, so onDestroy below runs and the change event is
        // posted again.
        recreate();
    }

    @Override
    public void onDestroy() {
        // Posted on every destroy, whether or not a language was changed, so a listener can get
        // the notice when nothing changed.
        LiveStringBean liveStringBean = new LiveStringBean();
        liveStringBean.setEventKey("NOTIFY_MESSAGE_UPDATE_LANGUAGE_CHANGE");
        LiveEventBus.getInstance().getChannel("PLATFORM_LIVE_EVENT_BEAN_KEY", LiveStringBean.class).post(liveStringBean);
        super.onDestroy();
    }

}
