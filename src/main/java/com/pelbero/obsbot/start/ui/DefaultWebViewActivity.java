/*
 * Shows one web page whose address comes from the launching Intent's OpenUrl extra, inside an
 * AgentWeb view hosted in binding.container. contentView inflates the binding that every other
 * method uses, and initData calls init, which builds the AgentWeb and loads the address. The
 * chrome client copies each page title into the toolbar. The pause, resume and destroy callbacks
 * are passed on to the web view, and onNewIntent tears down the current AgentWeb and builds a new
 * one for the new address. The toolbar's back arrow asks for confirmation before the page closes,
 * and keys go to AgentWeb first.
 */
package com.pelbero.obsbot.start.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.pelbero.obsbot.mvp.view.LoadingView;
import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.start.base.LanguageBaseActivity;
import com.pelbero.obsbot.start.databinding.ActivityWebPageBinding;
import com.pelbero.obsbot.start.widget.DefaultPopWindow;

import presenter.BasePresenter;

import screen.ScreenAdapter;

import web.WebPageLayout;

public class DefaultWebViewActivity extends LanguageBaseActivity<LoadingView, BasePresenter<LoadingView>> implements LoadingView {

    /**
     * Extra key that getOpenUrl reads; callers put the address under this key when starting the
     * activity.
     */
    public static final String OPEN_URL = "OpenUrl";
    public ActivityWebPageBinding binding;

    /**
     * Set only in init; onPause, onResume, onDestroy and onKeyDown use it without a null check, so
     * init must have run before those are called.
     */
    public AgentWeb agentWeb;

    //页面加载监听
    public final WebViewClient pageClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i("Info", "BaseWebActivity onPageStarted");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }
    };

    //页面进度等加载监听
    public final WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            binding.toolbarTitle.setText(title);
        }
    };


    @Override
    public View contentView() {
        binding = ActivityWebPageBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void eventListener() {

    }

    /**
     * Passes the resources through ScreenAdapter with a base of 375, adapted by width in portrait
     * and by height in any other orientation.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if (resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            return ScreenAdapter.adaptWidth(resources, 375);
        }

        return ScreenAdapter.adaptHeight(super.getResources(), 375);
    }

    /**
     * Uses -1 for both layout params (MATCH_PARENT) so the web view fills the container. Because
     * it reads binding and the current Intent, it has to run after contentView, and after
     * setIntent when the page is reloaded.
     */
    public final void init() {
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(binding.container, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebChromeClient(chromeClient)
                .setWebViewClient(pageClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setWebLayout(new WebPageLayout(this))
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .createAgentWeb()
                .ready().go(getOpenUrl());
    }

    @Override
    public void initData() {
        init();
    }

    @Override
    public void initView() {
        binding.toolbar.setTitleTextColor(Color.WHITE);
        // The title starts empty and stays so until chromeClient receives the page title.
        binding.toolbar.setTitle("");
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The back arrow does not close the page directly; it goes through the confirmation popup.
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateBack(DefaultWebViewActivity.this);
            }
        });
    }

    /**
     * Returns null when there is no Intent or the extra is missing; no default address is used.
     */
    public String getOpenUrl() {
        Intent intent = getIntent();
        if (intent != null) {
            return intent.getStringExtra(OPEN_URL);
        }
        return null;
    }

    //返回时弹出关闭页面确认框
    public static void navigateBack(DefaultWebViewActivity activity) {
        activity.showExitDialog();
    }


    /**
     * Only confirm closes the activity; cancel does nothing, so the page stays open.
     */
    public final void showExitDialog() {
        DefaultPopWindow popWindow = new DefaultPopWindow(this);
        popWindow.setConfirmCallback(new DefaultPopWindow.ConfirmCallback() {
            @Override
            public void cancel() {

            }

            @Override
            public void confirm() {
                finish();
            }
        });
        popWindow.showWithTitleIds(0, R.string.live_twitch_page_close, R.string.account_agree, R.string.common_cancel, binding.container);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        agentWeb.clearWebCache();
        agentWeb.getWebLifeCycle().onDestroy();
    }

    @Override
    public void onPause() {
        // The web view is paused before the activity, and in onResume it is resumed before the
        // activity.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new Intent so that getOpenUrl, called from init, reads the new address rather
        // than the old one.
        setIntent(intent);
        // The null check covers a new Intent that arrives before init has run; otherwise the old
        // web view is destroyed before a new one is attached to the same container.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
        init();
    }

    /**
     * @return false  不会消费，继续默认的事件响应
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb gets the key first; only keys it does not consume go on to the default
        // handling.
        if (agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
