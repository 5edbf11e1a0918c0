/*
 * Sells a number of copies of one album as a gift. The screen starts from album_info for a new
 * order, or from album_order for an existing one, whose number, gift code and count it takes over;
 * without an album it closes. The first payment creates a gift order through
 * CreateGiveOrderRequest, later payments reuse mOrderSn, and the provider's blocking call runs on
 * a worker thread that reports back to mHandler. On success it opens the gift manager with the
 * gift code and closes.
 */
package com.selvevan.musicstore.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvevan.musicstore.R;
import com.selvevan.musicstore.support.http.pojo.AlbumInfoPojo;
import com.selvevan.musicstore.support.http.pojo.GiveOrderInfoPojo;
import com.selvevan.musicstore.support.http.pojo.OrderDetailInfoPojo;
import com.selvevan.musicstore.support.http.pojo.UserPojo;
import com.selvevan.musicstore.util.ActivityNavigator;
import com.selvevan.musicstore.util.AppUtils;

import api.CreateGiveOrderRequest;
import billing.PayProvider;

/**
 * Buying copies of an album as a gift: the count, a gift order on the server, then the chosen
 * provider. Once paid the gift screen opens with the gift code. Opened with album_info (a new
 * order) or album_order (an unpaid gift order from the order list).
 */
public class GivePayActivity extends BaseActivity {
	private AlbumInfoPojo mAlbumInfo;
	/** The gift order being paid and its gift code, given by album_order or made here. */
	private String mOrderSn;
	private String mUcode;
	private String mAmount;
	/**
	 * Number of copies, never below one.
	 */
	private int mNum = 1;

	private ImageView mCoverImg;
	private TextView mPriceTxt;
	private TextView mNameTxt;
	private TextView mAuthorTxt;
	private Button mMinusBtn;
	private Button mPlusBtn;
	private TextView mNumTxt;
	private TextView mResultTxt;

	private final int MSG_CREATE_ORDER = 1001;
	private final int MSG_PAY_RESULT = 1002;

	@Override
	protected void onPrepareContentView() {
		super.onPrepareContentView();
		setChildContentView(R.layout.activity_give_pay);
		showBackHome(View.GONE);

		mCoverImg = (ImageView) findViewById(R.id.album_cover);
		mPriceTxt = (TextView) findViewById(R.id.album_price);
		mNameTxt = (TextView) findViewById(R.id.album_name);
		mAuthorTxt = (TextView) findViewById(R.id.album_author);
		mMinusBtn = (Button) findViewById(R.id.give_pay_minus_btn);
		mPlusBtn = (Button) findViewById(R.id.give_pay_plus_btn);
		mNumTxt = (TextView) findViewById(R.id.give_pay_num_txt);
		mResultTxt = (TextView) findViewById(R.id.give_pay_result);
	}

	@Override
	protected void onPrepareContentProperty() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			mAlbumInfo = (AlbumInfoPojo) extras.getSerializable(ActivityNavigator.ALBUM_INFO_KEY);
			OrderDetailInfoPojo order = (OrderDetailInfoPojo) extras.getSerializable(ActivityNavigator.ALBUM_ORDER_KEY);
			if (order != null) {
				mAlbumInfo = order.album;
				mOrderSn = order.order_sn;
				mUcode = order.ucocde;
				mNum = Math.max(order.num, 1);
			}
		}
		if (mAlbumInfo == null) {
			finish();
			return;
		}

		displayImage(mAlbumInfo.album_cover_pic_500, mCoverImg, null, null, null);
		mNameTxt.setText(mAlbumInfo.album_name);
		mAuthorTxt.setText(mAlbumInfo.album_author);
		mPriceTxt.setText(getString(R.string.album_price).replace("%1ds", String.valueOf(mAlbumInfo.album_price)));
		refreshNum();
	}

	/**
	 * At least one copy; the count is fixed once the order exists.
	 */
	private void refreshNum() {
		mNumTxt.setText(String.valueOf(mNum));
		// Both buttons are disabled once mOrderSn is set, so the count of an existing order cannot
		// change.
		mMinusBtn.setEnabled(mOrderSn == null && mNum > 1);
		mMinusBtn.setBackgroundResource(mMinusBtn.isEnabled() ? R.drawable.jianyouxiao : R.drawable.jianwuxiao);
		mPlusBtn.setEnabled(mOrderSn == null);
		// The shown total is count times unit price, so 3 copies at 12 give "36"; this is also the
		// amount paid for an order taken from album_order.
		mAmount = String.valueOf(mNum * mAlbumInfo.album_price);
		mResultTxt.setText(getString(R.string.album_price).replace("%1ds", mAmount));
	}

	public void onClickMinus(View view) {
		if (mNum > 1) {
			mNum--;
			refreshNum();
		}
	}

	public void onClickPlus(View view) {
		// No upper bound is applied; the button is disabled once an order exists.
		mNum++;
		refreshNum();
	}

	public void onClickAlipay(View view) {
		pay(PayProvider.ALIPAY);
	}

	public void onClickWxpay(View view) {
		pay(PayProvider.WXPAY);
	}

	public void onClickBack(View view) {
		finish();
	}

	private void pay(String provider) {
		mLoadingDialog = AppUtils.showLoadingDialog(this, mLoadingDialog);
		// A missing order number means this is the first payment, so an order is created first and
		// its reply continues to payOrder.
		if (mOrderSn == null) {
			UserPojo user = getCurUser();
			new CreateGiveOrderRequest(user.user_id, user.authcode, mAlbumInfo.album_id, mNum, mHandler, MSG_CREATE_ORDER, provider).submit();
		} else {
			payOrder(provider);
		}
	}

	/**
	 * The provider's call blocks, so it runs off the UI thread.
	 */
	private void payOrder(final String provider) {
		// Copied into locals before the thread starts, so the worker reads the values of this
		// moment.
		final String orderSn = mOrderSn;
		final String amount = mAmount;
		new Thread() {
			@Override
			public void run() {
				boolean paid = PayProvider.pay(provider, orderSn, amount);
				// arg1 carries 1 for paid and 0 otherwise.
				mHandler.obtainMessage(MSG_PAY_RESULT, paid ? 1 : 0, 0).sendToTarget();
			}
		}.start();
	}

	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_CREATE_ORDER:
				CreateGiveOrderRequest createOrder = (CreateGiveOrderRequest) msg.obj;
				if (createOrder.resultCode == 200 && createOrder.extra != null) {
					GiveOrderInfoPojo orderInfo = (GiveOrderInfoPojo) createOrder.extra;
					mOrderSn = orderInfo.order_sn;
					mUcode = orderInfo.ucocde;
					// refreshNum runs first to lock the buttons, then mAmount is overwritten with
					// the server's amount, which is what the provider is charged.
					refreshNum();
					mAmount = orderInfo.amount;
					// The provider given to the request comes back as callbackData.
					payOrder((String) createOrder.callbackData);
				} else {
					AppUtils.dismissLoadingDialog(mLoadingDialog);
					showToast(createOrder.resultMessage);
				}
				break;
			case MSG_PAY_RESULT:
				AppUtils.dismissLoadingDialog(mLoadingDialog);
				if (msg.arg1 == 1) {
					// mUcode comes from the new order or from album_order and is passed on with
					// the album and the buy action.
					ActivityNavigator.startGiftManager(GivePayActivity.this, mUcode, mAlbumInfo, GiftManagerActivity.ACTION_BY_BUY);
					finish();
				} else {
					// Unpaid: the order stays and can be paid again from here or from the order list.
					showToast(R.string.pay_error);
				}
				break;
			}
		}
	};
}
