/*
 * Loads the current user's favorites from the server and shows them in a horizontal two-way grid.
 * onPrepareContentProperty sets the title and starts the request with a loading dialog. The reply
 * comes back on mHanlder, which hands the payload to onFavoriteListSuccess or shows the server
 * message, and dismisses the dialog in both cases. A null or empty list swaps the grid for an
 * empty-state text.
 */
package com.selvevan.musicstore.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.selvevan.musicstore.R;
import com.selvevan.musicstore.support.http.pojo.FavoriteListPojo;
import com.selvevan.musicstore.support.http.pojo.UserPojo;
import com.selvevan.musicstore.support.widget.twoway.TwoWayGridView;
import com.selvevan.musicstore.ui.adapter.FavoriteListAdapter;
import com.selvevan.musicstore.util.AppUtils;

import favorite.FavoriteListRequest;
import webapi.WebService;

public class FavoriteListActivity extends BaseActivity {
	public TwoWayGridView	mFavoriteHorzGridView;
	private TextView		mTitleTxt, mEmptyTxt;
	private FavoriteListAdapter	mFavoritesAdapter;

	public Handler			mHanlder	= new Handler() {

											@Override
											public void handleMessage(Message msg) {
												super.handleMessage(msg);
												switch (msg.what) {
												case 1:
													FavoriteListRequest favoriteListReq = (FavoriteListRequest) msg.obj;
													if (favoriteListReq.resultCode == WebService.CODE_OK) {
														onFavoriteListSuccess(favoriteListReq.extra);
													} else {
														showToast(favoriteListReq.resultMessage);
													}
													// Dismissed after either branch so the dialog never
													// outlives the request.
													AppUtils.dismissLoadingDialog(mLoadingDialog);
													break;
												default:
													break;
												}
											}
										};

	@Override
	protected void onPrepareContentView() {
		super.onPrepareContentView();
		setChildContentView(R.layout.activity_album_grid_list);
		showBackHome(View.GONE);
		mTitleTxt = (TextView) findViewById(R.id.page_title);
		mFavoriteHorzGridView = (TwoWayGridView) findViewById(R.id.album_horz_gridview);
		mEmptyTxt = (TextView) findViewById(R.id.album_list_empty);
		// The empty-state text is set up front but stays as laid out until a reply shows an empty
		// list.
		mEmptyTxt.setText(R.string.favorite_toast_no_list);
	}

	@Override
	protected void onPrepareContentProperty() {
		mTitleTxt.setText(getString(R.string.title_collection));
		getFavoriteList();
	}

	/** get favorite list */
	private void getFavoriteList() {
		mLoadingDialog = AppUtils.showLoadingDialog(FavoriteListActivity.this, mLoadingDialog);
		UserPojo user = getCurUser();
		// These two values are sent to FavoriteListRequest exactly as given here.
		int fromId = 0;
		int flag = 1;
		new FavoriteListRequest(user.user_id, user.authcode, fromId, flag, mHanlder, 1,
				null).submit();
	}

	public void onFavoriteListSuccess(Object obj) {
		FavoriteListPojo favoriteList = (FavoriteListPojo) obj;
		// A null payload, a null fav_info and an empty fav_info are all treated the same, as no
		// favorites.
		if (favoriteList == null || favoriteList.fav_info == null || favoriteList.fav_info.isEmpty()) {
			mFavoriteHorzGridView.setVisibility(View.GONE);
			mEmptyTxt.setVisibility(View.VISIBLE);
		} else {
			mFavoriteHorzGridView.setVisibility(View.VISIBLE);
			mEmptyTxt.setVisibility(View.GONE);
			// A new adapter is built from the list on each successful reply rather than updating
			// an old one.
			mFavoritesAdapter = new FavoriteListAdapter(this, mFavoriteHorzGridView, favoriteList.fav_info);
			mFavoriteHorzGridView.setAdapter(mFavoritesAdapter);
		}
	}

	public void onClickBack(View v) {
		finish();
	}

}
