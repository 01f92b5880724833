/*
 * Shows the web page whose URL arrives in the OPEN_URL intent extra, inside an AgentWeb view
 * placed in the binding's container. initData builds the AgentWeb and loads the URL. The activity
 * forwards pause, resume, destroy and key events to AgentWeb. Each received page title is copied
 * into the toolbar text, and the toolbar's navigation button asks for confirmation before
 * finishing.
 */
package com.pelbero.obsbot.mvp.view;

import android.content.Intent;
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
import com.just.agentweb.WebViewClient;
import com.just.agentweb.WebChromeClient;
import com.pelbero.obsbot.mvp.databinding.ActivityWebPageBinding;
import com.pelbero.obsbot.mvp.view.widget.DefaultPopWindow;

import presenter.BasePresenter;
import web.WebSettings;

/**
 * 公共打开webview界面的Activity
 */
public class DefaultWebViewActivity extends LanguageBaseActivity<LoadingView, BasePresenter<LoadingView>> implements LoadingView {

    /**
     * Intent extra key read by getUrl.
     */
    public static final String OPEN_URL = "OpenUrl";
    /**
     * Created in init, which initData calls during onCreate; onPause, onResume, onDestroy and
     * onKeyDown use it without a null check.
     */
    public AgentWeb agentWeb;
    public ActivityWebPageBinding binding;

    @Override
    public View contentView() {
        binding = ActivityWebPageBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView() {
        binding.toolbar.setTitleTextColor(Color.WHITE);//设置标题颜色
        // Blanks the toolbar's own title, because the page title is shown in toolbarTitle through
        // webChromeClient.
        binding.toolbar.setTitle("");
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showClosePage();
            }
        });
    }

    @Override
    public void eventListener() {

    }

    public String getUrl() {
        Intent intent = getIntent();
        if (null != intent) {
            // Null when the extra is missing.
            return intent.getStringExtra(OPEN_URL);
        }
        return null;
    }

    public final void init() {
        // Uses the webChromeClient and webViewClient fields, which are set when the object is
        // constructed and so before onCreate calls init. The -1, -1 layout params make the web
        // view match the container in both directions.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(binding.container, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebChromeClient(webChromeClient)//设置webchrome
                .setWebViewClient(webViewClient)//设置webview client
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)//设置安全策略
                .setAgentWebWebSettings(new WebSettings(this))//设置 websettings
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//设置打开第三方应用拦截监
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(getUrl());//传入页面//加载页面
    }

    @Override
    public void initData() {
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The web cache is cleared before AgentWeb's own destroy runs.
        agentWeb.clearWebCache();
        agentWeb.getWebLifeCycle().onDestroy();

    }

    @Override
    public void onPause() {
        // AgentWeb is paused before the activity's pause handling, and in onResume it is resumed
        // before the activity's resume handling.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Keys that AgentWeb handles stop here; any other key gets default Activity handling, such
        // as back finishing the activity.
        if (agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A new intent replaces the one getUrl reads, and init loads its URL again.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (agentWeb != null) {
            // The previous AgentWeb is destroyed before init builds a new one in the same
            // container.
            agentWeb.getWebLifeCycle().onDestroy();
        }
        init();
    }


    public final WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i("Info", "BaseWebActivity onPageStarted");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Keeps the library's default decision for every URL.
            return super.shouldOverrideUrlLoading(view, request);
        }

    };

    public final WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Each received title replaces the previous toolbar text.
            binding.toolbarTitle.setText(title);
        }
    };

    /**
     * 弹窗提示，确认退出吗？
     */
    public final void showClosePage() {
        // A new popup is built on each tap; cancel leaves the page open and confirm finishes the
        // activity.
        DefaultPopWindow defaultPopWindow = new DefaultPopWindow(this);
        defaultPopWindow.setListener(new DefaultPopWindow.ActionListener() {
            @Override
            public void cancel() {

            }

            @Override
            public void confirm() {
                finish();
            }
        });
        defaultPopWindow.showWithButtons(
                0,
                com.pelbero.obsbot.res.R.string.live_twitch_page_close,
                com.pelbero.obsbot.res.R.string.account_agree,
                com.pelbero.obsbot.res.R.string.common_cancel, binding.container);
    }
}
