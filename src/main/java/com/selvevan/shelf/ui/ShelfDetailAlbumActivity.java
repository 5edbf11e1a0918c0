/*
 * Opens the album folder named by the album id extra, reads its data.json through
 * PlaybackData.loadAlbumData, and adds a 160-pixel-wide thumbnail to the menu strip for each page
 * that has a file name. Tapping a thumbnail loads that page's local file into the WebView, and the
 * first usable page is shown at once. The loading view appears on each page load and is hidden
 * when the WebView finishes, or straight away when there is nothing to show.
 */
package com.selvevan.shelf.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvevan.musicstore.MSApp;
import com.selvevan.musicstore.R;
import com.selvevan.shelf.service.PlaybackData;
import com.selvevan.shelf.ui.local.AlbumDataLocal;
import com.selvevan.shelf.ui.local.HtmlLocal;
import com.selvevan.shelf.util.ShelfIntents;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

/**
 * A downloaded album's own pages, read from its folder: the page list in data.json ("html"), each
 * page shown in a WebView and picked from a strip of its screenshots.
 */
public class ShelfDetailAlbumActivity extends Activity {
	private WebView mWebView;
	private View mLoadingView;
	private View mMenuView;
	private LinearLayout mMenuLayout;
	/**
	 * Album folder path ending in a slash; page and screenshot names from data.json are appended
	 * to it.
	 */
	private String mAlbumDir;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shelf_activity_detail_album);

		mWebView = (WebView) findViewById(R.id.browser_webview);
		mLoadingView = findViewById(R.id.detail_loading);
		mMenuView = findViewById(R.id.menu_scrollView);
		mMenuLayout = (LinearLayout) findViewById(R.id.detail_menu_layout);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// The pages are local files in the album folder.
		mWebView.getSettings().setAllowFileAccess(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				mLoadingView.setVisibility(View.GONE);
			}
		});
		// Tapping the touch strip shows or hides the page menu.
		findViewById(R.id.layout_touch).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mMenuView.setVisibility(mMenuView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			}
		});

		// A missing extra falls back to album id 0.
		int albumId = getIntent().getIntExtra(ShelfIntents.extraAlbumId, 0);
		mAlbumDir = MSApp.getInstance().getAlbumDirectory() + albumId + "/";
		AlbumDataLocal album = PlaybackData.loadAlbumData(mAlbumDir + "data.json");
		// Without album data or a page list nothing loads, so the loading view is hidden and the
		// screen stays empty.
		if (album == null || album.html == null) {
			mLoadingView.setVisibility(View.GONE);
			return;
		}
		HtmlLocal first = null;
		for (HtmlLocal[] group : album.html) {
			if (group == null) {
				continue;
			}
			for (final HtmlLocal page : group) {
				// Null groups, null pages and pages without a file name are skipped, so they get
				// neither a thumbnail nor the first-page slot.
				if (page == null || TextUtils.isEmpty(page.file)) {
					continue;
				}
				if (first == null) {
					first = page;
				}
				ImageView shot = new ImageView(this);
				shot.setLayoutParams(new LinearLayout.LayoutParams(160, ViewGroup.LayoutParams.MATCH_PARENT));
				shot.setPadding(4, 4, 4, 4);
				shot.setScaleType(ImageView.ScaleType.FIT_CENTER);
				// A page without a screenshot still gets a blank thumbnail that can be tapped.
				if (!TextUtils.isEmpty(page.screenshot)) {
					ImageLoader.getInstance().displayImage("file://" + mAlbumDir + page.screenshot, shot);
				}
				shot.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// page is final, so each listener keeps its own page.
						showPage(page);
					}
				});
				mMenuLayout.addView(shot);
			}
		}
		if (first != null) {
			showPage(first);
		} else {
			mLoadingView.setVisibility(View.GONE);
		}
	}

	private void showPage(HtmlLocal page) {
		// The loading view comes back on every page change until onPageFinished hides it.
		mLoadingView.setVisibility(View.VISIBLE);
		mWebView.loadUrl("file://" + mAlbumDir + page.file);
	}

	public void onClickBack(View view) {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
