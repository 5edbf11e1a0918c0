/*
 * Fetches an article from the server and shows the first one's text. onCreate builds the view and
 * starts ArticleInfoRequest at once. The reply comes back on mHanlder with message "what" 1. When
 * the result is OK and the list is non-empty, the text view gets the first article's content. Any
 * other reply leaves the text view as the layout defines it.
 */
package com.selvevan.musicstore.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.selvevan.musicstore.R;
import com.selvevan.musicstore.support.http.pojo.InfoListPojo;

import app.net.article.ArticleInfoRequest;
import webapi.WebService;

public class GetInfoActivity extends BaseActivity {
	
	private TextView mContentTxt;

	public Handler mHanlder = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				ArticleInfoRequest artReq = (ArticleInfoRequest) msg.obj;
				if (artReq.resultCode == WebService.CODE_OK) {
					InfoListPojo content = (InfoListPojo) artReq.extra;
					// Only index 0 is shown; any further articles in the list are ignored.
					if(content.article != null && content.article.size() > 0) {
					    mContentTxt.setText(content.article.get(0).content);
					}
				}
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setChildContentView(R.layout.activity_info);
		// Looked up before getInfo runs, so the handler always has a view to write into.
		mContentTxt = (TextView) findViewById(R.id.info_content);
		showBackHome(View.GONE);
		getInfo();
	}
	/** get info article */
	private void getInfo() {
		new ArticleInfoRequest(mHanlder, 1, null).submit();
	}
	public void onBackClick(View v) {
		finish();
	}
}
