/*
 * Shows a full-screen web page that keeps the screen on, loaded from the launching intent's "url"
 * extra, and closes when the surrounding layout is tapped. Links in the page stay in this WebView,
 * and isWebUrl limits them to http and https. Page script reaches the app through a JsBridge
 * registered as "jsObj". Its methods open other app screens or pass web addresses to an outside
 * browser or the in-app browser, and each address is filtered again by isWebUrl.
 */
package com.selvevan.musicstore.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.selvevan.musicstore.R;
import com.selvevan.musicstore.util.ActivityNavigator;

/**
 * 主页二级界面
 */
@SuppressLint("SetJavaScriptEnabled")
public class MainPopActivity extends Activity {

    private RelativeLayout windowLayout;
    private WebView wbView;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_main_pop);

        // getExtras() is used directly, so the launching intent must carry extras that include
        // "url".
        url = getIntent().getExtras().getString("url");
        windowLayout = (RelativeLayout) findViewById(R.id.main_pop_layout);
        wbView = (WebView) findViewById(R.id.main_pop_wbview);

        WebSettings webSettings = wbView.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        // 缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 最佳缩放方式
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 设置可以使用本地存储
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // 设置WebView支持屏幕各种分辨率
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(true);
        // 支持js
        webSettings.setJavaScriptEnabled(true);
        // 不使用缩放功能
        webSettings.setBuiltInZoomControls(false);

        // 注册js调用的java接口
        wbView.addJavascriptInterface(new JsBridge(this), "jsObj");
        // Returning true for every address means the WebView never follows a link by itself; http
        // and https links are loaded into this same view and any other scheme is dropped.
        wbView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isWebUrl(url)) {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        wbView.loadUrl(url);

        // Setting a click listener, even null, marks the WebView clickable, so taps on the page
        // are taken by it rather than by windowLayout, whose tap closes the screen.
        wbView.setOnClickListener(null);
        windowLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /** JS与Java交互的接口 */
    public class JsBridge {

        /**
         * Holds the activity passed in onCreate, so context and MainPopActivity.this are the same
         * screen; WebView calls the annotated methods on its own thread, not the main thread.
         */
        Context context;

        public JsBridge(Context context) {
            this.context = context;
        }

        /** 返回首页 */
        @JavascriptInterface
        public void openHome() {
            ActivityNavigator.startMainClearTop(context);
        }

        /**
         * 打开指定ID界面，ID为负时不处理
         */
        @JavascriptInterface
        public void openPageWithId(int specialId) {
            // Zero is accepted; only negative ids are ignored.
            if (specialId >= 0) {
                ActivityNavigator.startDetailAlbumById(MainPopActivity.this, specialId);
            }
        }

        /** 设置界面 */
        @JavascriptInterface
        public void openSettings() {
            ActivityNavigator.startMyInfo(context);
        }

        /** 月票界面 */
        @JavascriptInterface
        public void openTicket() {
            ActivityNavigator.startBuyTicket(context);
        }

        /** 公告界面 */
        @JavascriptInterface
        public void openNotify() {
            ActivityNavigator.startNotifyList(context);
        }

        /**
         * 本地浏览器打开
         */
        @JavascriptInterface
        public void openUrlInBrowser(String url) {
            // Null and non-web schemes are rejected, so a "tel:" or "file:" address opens nothing.
            if (!isWebUrl(url)) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // BROWSABLE limits the view intent to activities that accept links opened from a
            // browser.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }

        /**
         * 应用内打开
         */
        @JavascriptInterface
        public void openInAppUrl(String url) {
            if (isWebUrl(url)) {
                ActivityNavigator.startBrowser(context, url);
            }
        }
    }

    /** 是否为http/https地址 */
    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    public void onClickBack(View view) {
        finish();
    }
}
