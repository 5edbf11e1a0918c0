/*
 * Sells copies of one album, paid through a provider or from the user's ticket balance. It opens
 * from album_info for a new order or from album_order for an unpaid one, and closes without an
 * album. The first payment creates an order with CreateOrderRequest, and every path then meets in
 * payOrder, which either asks the server to settle the order from the balance or runs the
 * provider's blocking call on a worker thread. Each reply comes back to mHandler, and every
 * finished payment ends in showPayResult, which opens the result screen and closes this one.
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
import com.selvevan.musicstore.support.http.pojo.OrderDetailInfoPojo;
import com.selvevan.musicstore.support.http.pojo.OrderInfoPojo;
import com.selvevan.musicstore.support.http.pojo.PayInfoPojo;
import com.selvevan.musicstore.support.http.pojo.UserPojo;
import com.selvevan.musicstore.util.ActivityNavigator;
import com.selvevan.musicstore.util.AppUtils;
import com.selvevan.musicstore.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import api.CreateOrderRequest;
import api.ticket.PaymentReturnRequest;
import app.user.GetInfoRequest;
import billing.PayProvider;

/**
 * Buying an album: the number of copies, an order on the server, then payment through the chosen
 * provider or from the ticket balance. Opened with album_info (a new order is made here) or with
 * album_order (an unpaid order from the order list, paid as it is).
 */
public class PayActivity extends BaseActivity {
	/** Marks the ticket balance where a provider name is expected. */
	private static final String PAY_BY_TICKET = "ticket";

	private AlbumInfoPojo mAlbumInfo;
	/** The order being paid: given by album_order, or made by this screen on the first pay. */
	private String mOrderSn;
	private String mAmount;
	/**
	 * Number of copies; onClickMinus keeps it at one or more.
	 */
	private int mNum = 1;

	private ImageView mCoverImg;
	private TextView mPriceTxt;
	private TextView mNameTxt;
	private TextView mAuthorTxt;
	private View mNumLayout;
	private Button mMinusBtn;
	private TextView mNumTxt;
	private TextView mResultTxt;

	private final int MSG_CREATE_ORDER = 1001;
	private final int MSG_PAY_RESULT = 1002;
	private final int MSG_GET_USER_INFO = 1003;
	private final int MSG_TICKET_PAY = 1004;

	@Override
	protected void onPrepareContentView() {
		super.onPrepareContentView();
		setChildContentView(R.layout.activity_pay);
		showBackHome(View.GONE);

		mCoverImg = (ImageView) findViewById(R.id.album_cover);
		mPriceTxt = (TextView) findViewById(R.id.album_price);
		mNameTxt = (TextView) findViewById(R.id.album_name);
		mAuthorTxt = (TextView) findViewById(R.id.album_author);
		mNumLayout = findViewById(R.id.buy_num_layout);
		mMinusBtn = (Button) findViewById(R.id.pay_minus_btn);
		mNumTxt = (TextView) findViewById(R.id.pay_num_txt);
		mResultTxt = (TextView) findViewById(R.id.pay_result_txt);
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
	 * The count can change only until the order exists; it never goes below one copy.
	 */
	private void refreshNum() {
		// Once an order exists, the count controls are hidden, so the count stays as the order has
		// it.
		mNumLayout.setVisibility(mOrderSn == null ? View.VISIBLE : View.GONE);
		mNumTxt.setText(String.valueOf(mNum));
		mMinusBtn.setEnabled(mNum > 1);
		mMinusBtn.setBackgroundResource(mNum > 1 ? R.drawable.jianyouxiao : R.drawable.jianwuxiao);
		// For example, 2 copies at 15 give "30"; for an album_order this product is what gets
		// charged, since no server amount is read on that path.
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
		mNum++;
		refreshNum();
	}

	public void onClickAlipay(View view) {
		pay(PayProvider.ALIPAY);
	}

	public void onClickWxpay(View view) {
		pay(PayProvider.WXPAY);
	}

	/**
	 * The balance is read from the server first; when it is short the recharge dialog opens instead.
	 */
	public void onClickTicketPay(View view) {
		// The loading dialog stays up through the balance check, the order creation and the
		// payment, and is dismissed on each failure and in showPayResult.
		mLoadingDialog = AppUtils.showLoadingDialog(this, mLoadingDialog);
		UserPojo user = getCurUser();
		new GetInfoRequest(user.user_id, user.authcode, mHandler, MSG_GET_USER_INFO, null).submit();
	}

	public void onClickBack(View view) {
		finish();
	}

	private void pay(String provider) {
		mLoadingDialog = AppUtils.showLoadingDialog(this, mLoadingDialog);
		if (mOrderSn == null) {
			createOrder(provider);
		} else {
			payOrder(provider);
		}
	}

	private void createOrder(String provider) {
		// The order holds a single entry for this album and count.
		PayInfoPojo payInfo = new PayInfoPojo();
		payInfo.album_id = mAlbumInfo.album_id;
		payInfo.num = mNum;
		List<PayInfoPojo> payInfos = new ArrayList<PayInfoPojo>();
		payInfos.add(payInfo);

		UserPojo user = getCurUser();
		new CreateOrderRequest(user.user_id, user.authcode, payInfos, mHandler, MSG_CREATE_ORDER, provider).submit();
	}

	/**
	 * The ticket balance is settled by the server (pay/returnURL, channel "ticket"); a provider is
	 * asked off the UI thread, as its call blocks.
	 */
	private void payOrder(final String provider) {
		// Ticket payment needs no worker thread, because the server request alone settles the
		// order.
		if (PAY_BY_TICKET.equals(provider)) {
			UserPojo user = getCurUser();
			new PaymentReturnRequest(user.user_id, user.authcode, mOrderSn, mHandler, MSG_TICKET_PAY, null).submit();
			return;
		}
		// Copied to locals before the thread starts, so the worker reads the values of this
		// moment.
		final String orderSn = mOrderSn;
		final String amount = mAmount;
		new Thread() {
			@Override
			public void run() {
				boolean paid = PayProvider.pay(provider, orderSn, amount);
				mHandler.obtainMessage(MSG_PAY_RESULT, paid ? 1 : 0, 0).sendToTarget();
			}
		}.start();
	}

	private void showPayResult(int result) {
		AppUtils.dismissLoadingDialog(mLoadingDialog);
		// result is 1 for paid and 0 otherwise, as both payment paths send it.
		ActivityNavigator.startPayResult(this, result, mAlbumInfo);
		finish();
	}

	private void showLackTicket() {
		final DialogUtils.LackTicketDialog dialog = new DialogUtils.LackTicketDialog(this);
		dialog.setBuyClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The dialog only opens the ticket screen; this screen stays, and the balance is
				// read again on the next ticket tap.
				ActivityNavigator.startBuyTicket(PayActivity.this);
			}
		});
		dialog.setCancelClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_CREATE_ORDER:
				CreateOrderRequest createOrder = (CreateOrderRequest) msg.obj;
				if (createOrder.resultCode == 200 && createOrder.extra != null) {
					OrderInfoPojo orderInfo = (OrderInfoPojo) createOrder.extra;
					mOrderSn = orderInfo.order_sn;
					// refreshNum runs before mAmount takes the server's amount, so the count
					// controls hide and the provider is charged what the server returned.
					refreshNum();
					mAmount = orderInfo.amount;
					// callbackData is the provider given to the request, "ticket" included, so a
					// balance payment whose order is made here continues to the server settlement.
					payOrder((String) createOrder.callbackData);
				} else {
					AppUtils.dismissLoadingDialog(mLoadingDialog);
					showToast(createOrder.resultMessage);
				}
				break;
			case MSG_PAY_RESULT:
				showPayResult(msg.arg1);
				break;
			case MSG_GET_USER_INFO:
				GetInfoRequest infoRequest = (GetInfoRequest) msg.obj;
				if (infoRequest.resultCode != 200 || infoRequest.extra == null) {
					AppUtils.dismissLoadingDialog(mLoadingDialog);
					showToast(infoRequest.resultMessage);
				} else if (((UserPojo) infoRequest.extra).account < mNum * mAlbumInfo.album_ticket) {
					AppUtils.dismissLoadingDialog(mLoadingDialog);
					showLackTicket();
				} else if (mOrderSn == null) {
					createOrder(PAY_BY_TICKET);
				} else {
					payOrder(PAY_BY_TICKET);
				}
				break;
			case MSG_TICKET_PAY:
				PaymentReturnRequest payReturn = (PaymentReturnRequest) msg.obj;
				// A failed settlement shows the server's message and still opens the result
				// screen, with result 0.
				if (payReturn.resultCode != 200) {
					showToast(payReturn.resultMessage);
				}
				showPayResult(payReturn.resultCode == 200 ? 1 : 0);
				break;
			}
		}
	};
}
