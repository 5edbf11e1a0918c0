/*
 * Shows a scrolling wall of albums for one tag or one label, chosen by the extras the screen was
 * started with. onPrepareContentProperty requests the first page, and each footer pull asks for
 * the next. Both kinds of reply go through mHanlder: their albums are appended to mList and mPage
 * is set to the page the server reports. A failed reply steps mPage back and shows the server's
 * message.
 */
package com.selvevan.musicstore.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selvevan.musicstore.R;
import com.selvevan.musicstore.support.http.pojo.AlbumByTagPojo;
import com.selvevan.musicstore.support.http.pojo.AlbumInfoPojo;
import com.selvevan.musicstore.support.widget.PullToRefreshView;
import com.selvevan.musicstore.support.widget.twoway.TwoWayGridView;
import com.selvevan.musicstore.ui.adapter.AlbumTypeResultNewAdapter;
import com.selvevan.musicstore.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import app.api.AlbumByLabelRequest;
import app.api.AlbumByTagRequest;
import webapi.WebService;

/**
 * 根据专辑ID 和专辑名称 显示专辑结果
 * 
 */
public class AlbumTypeResultNewActivity extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener {

	/**
	 * Values of the intent_what extra; the caller passes one to choose which request is sent.
	 */
	public static final int INTENT_BY_TAG = 1;

	public static final int INTENT_BY_LABEL = 2;

	private TwoWayGridView mAlbumWall;

	private String mTagName;
	private String mTagID;
	/** 传递过来的Intent 区分是Tag 还是 Label */
	private int mIntentWhat;

	/**
	 * Number of albums asked for in each request.
	 */
	private static final int PAGE_SIZE = 28;

	private int mPage;
	private TextView mTitle;
	private AlbumByTagPojo mAlbumLists;

	private AlbumTypeResultNewAdapter mAdapter;
	private List<AlbumInfoPojo> mList = new ArrayList<AlbumInfoPojo>();
	/**
	 * Message what values that route each reply to its success handler.
	 */
	private final int MSG_GET_LIST = 1000;

	private final int MSG_GET_LIST_BY_LABEL = 1001;

	@Override
	protected void onPrepareContentView() {
		super.onPrepareContentView();
		setChildContentView(R.layout.activity_type_result_new);
		// showBackHome works only after setChildContentView has found the button; the back-home
		// button is hidden here and onClickBack closes the screen instead.
		showBackHome(View.GONE);
		mTitle = (TextView) findViewById(R.id.type_result_title);
		mAlbumWall = (TwoWayGridView) findViewById(R.id.type_result_albums);
		((PullToRefreshView) findViewById(R.id.type_result_refresh_view)).setOnFooterRefreshListener(this);
		mPage = 1;
		mAdapter = new AlbumTypeResultNewAdapter(this, mAlbumWall, mList);
		mAlbumWall.setAdapter(mAdapter);
	}

	@Override
	protected void onPrepareContentProperty() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mTagName = bundle.getString("tag_name");
			mTagID = bundle.getString("tag_id");
			mIntentWhat = bundle.getInt("intent_what");
		}
		// Without a tag name nothing is requested and the wall stays empty; an intent_what that
		// matches neither constant also sends nothing.
		if (!TextUtils.isEmpty(mTagName)) {
			mTitle.setText(mTagName);
			switch (mIntentWhat) {
				case INTENT_BY_TAG:
					getListCmd();
					break;
				case INTENT_BY_LABEL:
					getListByLabel();
					break;
			}
		}
	}

	/**
	 * Only the name and the page are saved; the tag id and the request kind are read again from
	 * the intent when the activity is recreated.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("tag_name", mTagName);
		outState.putInt("page", mPage);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		// Android calls this after onCreate, so the first request has already gone out with page 1
		// before the saved page is applied.
		mTagName = savedInstanceState.getString("tag_name");
		mPage = savedInstanceState.getInt("page");
	}

	/**
	 * 根据 Tag（类别） 请求
	 */
	private synchronized void getListCmd() {
		AlbumByTagRequest request = new AlbumByTagRequest(mTagID, PAGE_SIZE, mPage, mHanlder, MSG_GET_LIST, null);
		request.submit();
	}

	private void onGetListSuccess(Object data) {
		mAlbumLists = (AlbumByTagPojo) data;
		if (mAlbumLists == null || mAlbumLists.album_info == null) {
			return;
		}
		// The server's current_page replaces the local count, so the next pull asks for the page
		// after the one just received.
		mPage = mAlbumLists.current_page;
		mList.addAll(mAlbumLists.album_info);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 根据 Labels（标签） 请求
	 */
	private synchronized void getListByLabel() {
		// Only label requests show the loading dialog; it is dismissed on success in
		// onGetListByLabelSuccess and on failure in mHanlder.
		mLoadingDialog = AppUtils.showLoadingDialog(this, mLoadingDialog, getString(R.string.dialog_loading));
		AlbumByLabelRequest request = new AlbumByLabelRequest(mTagID, PAGE_SIZE, mPage, mHanlder, MSG_GET_LIST_BY_LABEL, null);
		request.submit();
	}

	private void onGetListByLabelSuccess(Object data) {
		AppUtils.dismissLoadingDialog(mLoadingDialog);
		AlbumByTagPojo albumLists = (AlbumByTagPojo) data;
		if (albumLists == null || albumLists.album_info == null) {
			return;
		}
		mPage = albumLists.current_page;
		mList.addAll(albumLists.album_info);
		mAdapter.notifyDataSetChanged();
	}

	public void onClickBack(View v) {
		finish();
	}

	private synchronized void loadMoreData() {
		// The page goes up before the request is sent; a failed request takes it back, so the next
		// pull asks for that page again.
		mPage++;
		switch (mIntentWhat) {
			case INTENT_BY_TAG:
				getListCmd();
				break;
			case INTENT_BY_LABEL:
				getListByLabel();
				break;
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		loadMoreData();
	}

	public Handler mHanlder = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case MSG_GET_LIST:
					AlbumByTagRequest tagRequest = (AlbumByTagRequest) msg.obj;
					if (tagRequest.resultCode == WebService.CODE_OK) {
						onGetListSuccess(tagRequest.extra);
					} else {
						// If the first request fails, mPage drops from 1 to 0 and the next pull
						// raises it back to 1.
						mPage--;
						AppUtils.dismissLoadingDialog(mLoadingDialog);
						AppUtils.showToast(AlbumTypeResultNewActivity.this, tagRequest.resultMessage);
					}
					break;
				case MSG_GET_LIST_BY_LABEL:
					AlbumByLabelRequest labelRequest = (AlbumByLabelRequest) msg.obj;
					if (labelRequest.resultCode == WebService.CODE_OK) {
						onGetListByLabelSuccess(labelRequest.extra);
					} else {
						mPage--;
						AppUtils.dismissLoadingDialog(mLoadingDialog);
						AppUtils.showToast(AlbumTypeResultNewActivity.this, labelRequest.resultMessage);
					}
					break;
			}
		}
	};
}
