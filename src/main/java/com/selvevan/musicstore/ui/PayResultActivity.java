/*
 * Shows the outcome of an album purchase, passed in as the intent extra "result" and a serialized
 * album, by setting the result texts, album details and which of two buttons is visible. On
 * success the play button opens the shelf's main screen. On failure the repay button first
 * requires a login, then builds a one-item order and submits a CreateOrderRequest whose reply
 * comes back through mHanlder as MSG_CREATE_ORDER. A reply with code 200 shows a toast, opens the
 * pay screen for the same album and closes this screen. The album and result are saved and
 * restored under the same keys the intent uses.
 */
package com.selvevan.musicstore.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvevan.musicstore.MSApp;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.support.http.pojo.AlbumInfoPojo;
import com.selvevan.musicstore.support.http.pojo.OrderInfoPojo;
import com.selvevan.musicstore.support.http.pojo.PayInfoPojo;
import com.selvevan.musicstore.support.http.pojo.UserPojo;
import com.selvevan.musicstore.util.AppUtils;
import com.selvevan.musicstore.util.ActivityNavigator;
import com.selvevan.shelf.util.ShelfIntents;

import java.util.ArrayList;
import java.util.List;

import api.CreateOrderRequest;

public class PayResultActivity extends BaseActivity {
	private AlbumInfoPojo mAlbumInfo;
	private ImageView mCoverImg;
	private TextView mPriceTxt;
	private TextView mResultTxt;
	private TextView mTipTxt;
	private Button mPlayBtn;
	private Button mRepayBtn;
	/**
	 * Outcome code: 0 selects the failure layout and 1 the success layout.
	 */
	private int mResult;
	private TextView mNameTxt;
	private TextView mAuthorTxt;
	
	@Override
	protected void onPrepareContentView() {
		super.onPrepareContentView();
		setChildContentView(R.layout.activity_pay_result);
		
		mCoverImg = (ImageView) findViewById(R.id.album_cover);
		mPriceTxt = (TextView) findViewById(R.id.album_price);
		mResultTxt = (TextView) findViewById(R.id.album_pay_result);
		mTipTxt = (TextView) findViewById(R.id.album_tip);
		mPlayBtn = (Button) findViewById(R.id.album_play);
		mRepayBtn = (Button) findViewById(R.id.album_repay);
		
		mNameTxt = (TextView) findViewById(R.id.album_name);
		mAuthorTxt = (TextView) findViewById(R.id.album_author);
	}
	
	@Override
	protected void onPrepareContentProperty() {
		Bundle extras = getIntent().getExtras();
		if(extras != null) {
			// getInt returns 0 when "result" is absent, so a missing key shows the failure layout.
			mResult = extras.getInt("result");
			mAlbumInfo = (AlbumInfoPojo) extras.getSerializable("album_info");
		}
		
		// Values other than 0 and 1 match no case, leaving the texts and button visibility as the
		// layout defines them.
		switch(mResult) {
		case 0:
			mResultTxt.setText(getString(R.string.buy_result_error));
			mTipTxt.setText(getString(R.string.buy_result_error_tip));
			mPlayBtn.setVisibility(View.GONE);
			mRepayBtn.setVisibility(View.VISIBLE);
			break;
		case 1:
			mResultTxt.setText(getString(R.string.buy_result_success));
			mTipTxt.setText(getString(R.string.buy_result_success_tip));
			mPlayBtn.setVisibility(View.VISIBLE);
			mRepayBtn.setVisibility(View.GONE);
			break;
		}
		
		// Without an album entry only the result is shown.
		if(mAlbumInfo != null) {
			String priceStr = getResources().getString(R.string.album_price);
			// The literal placeholder "%1ds" in the resource text is replaced by the price, so a
			// price of 10 puts "10" where the placeholder stood.
			priceStr = priceStr.replace("%1ds", String.valueOf(mAlbumInfo.album_price));
			mPriceTxt.setText(priceStr);
			
			displayImage(mAlbumInfo.album_cover_pic_500, mCoverImg, null, null, null);
			
			mNameTxt.setText(mAlbumInfo.album_name);
			mAuthorTxt.setText(mAlbumInfo.album_author);
		}
		
		mPlayBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShelfIntents.openMainActivity(PayResultActivity.this);
			}
		});
		
		mRepayBtn.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Without a login the user is sent to the login screen and no order is created.
				if(!MSApp.getInstance().isLoggedIn()) {
		    		ActivityNavigator.startLogin(PayResultActivity.this);
		    		return;
		    	}
		    	
		    	// No album is present when the extras lacked one, and then there is nothing to
		    	// reorder.
		    	if(mAlbumInfo != null) {
		    		createOrder(mAlbumInfo);
		    	}
			}
		});
		
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The keys match the intent extras read in onPrepareContentProperty.
		outState.putSerializable("album_info", mAlbumInfo);
		outState.putInt("result", mResult);
	}
	
	@Override
	public void onRestoreInstanceState(Bundle state) {
		super.onRestoreInstanceState(state);
		mAlbumInfo = (AlbumInfoPojo) state.getSerializable("album_info");
		mResult = state.getInt("result");
	}

	//****** Constants *****//
	private final String MUSIC_PLAYER_PACKAGE ="com.selvevan.musicplayer";

	private final int MSG_CREATE_ORDER = 1001;

	/***********************************************  Sub classes *************************************************/		
	/**
	 * Handler message
	 */
	public Handler mHanlder = new Handler() {
		@Override
        public void handleMessage(Message msg) {
        	super.handleMessage(msg);
        	
        	// Messages with any other what value are ignored.
        	switch(msg.what) {
        	case MSG_CREATE_ORDER:
        		CreateOrderRequest createOrder = (CreateOrderRequest) msg.obj;        		
        		// Only code 200 counts as success; any other code shows the server's resultMessage
        		// as a toast.
        		if(createOrder.resultCode == 200) {
        			AlbumInfoPojo albumInfo = (AlbumInfoPojo) createOrder.callbackData;
        			onCreateOrderSuccess(createOrder.extra, albumInfo);
        		}
        		else {
        			AppUtils.showToast(PayResultActivity.this, createOrder.resultMessage);
        		}
        		break;
        	}
        }
	};

	/**
	 * 创建订单
	 * @param albumInfo
	 */
	public void createOrder(AlbumInfoPojo albumInfo) {
		PayInfoPojo payInfo = new PayInfoPojo();
		payInfo.album_id = albumInfo.album_id;
		// The order always holds exactly one entry with quantity 1.
		payInfo.num = 1;
		List<PayInfoPojo> payInfos = new ArrayList<PayInfoPojo>();
		payInfos.add(payInfo);
		
    	UserPojo user = this.getCurUser();
		// albumInfo is passed as the callback data, so the handler gets the same album back through
		// createOrder.callbackData.
		CreateOrderRequest createOrder = new CreateOrderRequest(user.user_id, user.authcode, payInfos, mHanlder, MSG_CREATE_ORDER, albumInfo);
		createOrder.submit();
	}
	
	public void onCreateOrderSuccess(Object resObj, AlbumInfoPojo albumInfo) {
		showToast(R.string.toast_order_success);
		
    	OrderInfoPojo orderInfo = (OrderInfoPojo) resObj;
    	// Finishing after starting the pay screen means going back from it does not return to this
    	// result.
    	ActivityNavigator.startPay(this, albumInfo);
    	
    	finish();
	}

}
