/*
 * Shows one received gift from the serialized ReceiveInfo in the "receive_info" extra: the album's
 * cover, price, name and author, a title with the sender's nickname, and the optional message.
 */
package com.selvevan.musicstore.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvevan.musicstore.R;
import com.selvevan.musicstore.support.http.pojo.AlbumInfoPojo;
import com.selvevan.musicstore.support.http.pojo.ReceiveInfo;

/**
 * A received gift: the album, who sent it and the message sent with it.
 */
public class DetailGiftActivity extends BaseActivity {
	private ReceiveInfo mReceiveInfo;

	private ImageView mCoverImg;
	private TextView mPriceTxt;
	private TextView mNameTxt;
	private TextView mAuthorTxt;
	private TextView mTitleTxt;
	private TextView mOtherTxt;

	@Override
	protected void onPrepareContentView() {
		super.onPrepareContentView();
		setChildContentView(R.layout.activity_detail_gift);
		showBackHome(View.GONE);

		mCoverImg = (ImageView) findViewById(R.id.album_cover);
		mPriceTxt = (TextView) findViewById(R.id.album_price);
		mNameTxt = (TextView) findViewById(R.id.album_name);
		mAuthorTxt = (TextView) findViewById(R.id.album_author);
		mTitleTxt = (TextView) findViewById(R.id.detail_gift_title);
		mOtherTxt = (TextView) findViewById(R.id.detail_gift_other);
	}

	@Override
	protected void onPrepareContentProperty() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mReceiveInfo = (ReceiveInfo) bundle.getSerializable("receive_info");
		}
		// Without the extra, the views keep whatever the layout gives them.
		if (mReceiveInfo == null) {
			return;
		}

		AlbumInfoPojo album = mReceiveInfo.album_info;
		if (album != null) {
			displayImage(album.album_cover_pic_500, mCoverImg, null, null, null);
			// The price goes in by plain text replacement of the "%1ds" marker, not by formatting;
			// a price of 6 turns that marker into "6".
			mPriceTxt.setText(getString(R.string.album_price).replace("%1ds", String.valueOf(album.album_price)));
			mNameTxt.setText(album.album_name);
			mAuthorTxt.setText(album.album_author);
		}

		String title = getString(R.string.detail_gift_title);
		// The nickname is added after a space only when it is not empty, so a missing sender
		// leaves the bare title.
		if (!TextUtils.isEmpty(mReceiveInfo.nikename)) {
			title = title + " " + mReceiveInfo.nikename;
		}
		mTitleTxt.setText(title);

		// An empty or null message hides the view so that it takes no space.
		if (TextUtils.isEmpty(mReceiveInfo.other)) {
			mOtherTxt.setVisibility(View.GONE);
		} else {
			mOtherTxt.setVisibility(View.VISIBLE);
			mOtherTxt.setText(mReceiveInfo.other);
		}
	}

	public void onClickBack(View view) {
		finish();
	}
}
