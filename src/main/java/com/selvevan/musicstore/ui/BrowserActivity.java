package com.selvevan.musicstore.ui;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvevan.musicstore.R;

/**
 * Shows the page named by the "url" extra in a WebView.
 */
public class BrowserActivity extends BaseActivity {
	private WebView mWebView;

	@Override
	protected void onPrepareContentView() {
		super.onPrepareContentView();
		setChildContentView(R.layout.activity_browser);
		showBackHome(View.GONE);

		mWebView = (WebView) findViewById(R.id.browser_webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Links open inside this screen instead of an outside browser.
		mWebView.setWebViewClient(new WebViewClient());
	}

	@Override
	protected void onPrepareContentProperty() {
		String url = getIntent().getStringExtra("url");
		if (!TextUtils.isEmpty(url)) {
			mWebView.loadUrl(url);
		}
	}

	public void onClickBack(View view) {
		finish();
	}
}
