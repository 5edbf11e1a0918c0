/*
 * Lists ticket packages and buys one of them. The list comes from a TicketListRequest, and a tap
 * opens a dialog with the package's name and price and a button for each provider. The chosen
 * provider is used to create a ticket order, then the provider's payment runs on a worker thread,
 * after which the order number is sent to the server for confirmation. All replies arrive as
 * messages on mHandler, keyed by the MSG_ constants. The loading dialog stays up from order
 * creation until the server's confirmation or a failure.
 */
package com.selvevan.musicstore.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvevan.musicstore.R;
import com.selvevan.musicstore.support.http.pojo.TicketListPojo;
import com.selvevan.musicstore.support.http.pojo.TicketOrderPojo;
import com.selvevan.musicstore.support.http.pojo.TicketPojo;
import com.selvevan.musicstore.support.http.pojo.UserPojo;
import com.selvevan.musicstore.ui.adapter.TicketAdapter;
import com.selvevan.musicstore.util.AppUtils;
import com.selvevan.musicstore.util.DialogUtils;

import api.ticket.CreateTicketOrderRequest;
import api.ticket.PaymentReturnRequest;
import api.ticket.TicketListRequest;
import billing.PayProvider;

/**
 * Buying tickets (the balance albums can be paid from): the price list, then a ticket order paid
 * through the chosen provider; the server confirms the payment on pay/returnURL.
 */
public class BuyTicketActivity extends BaseActivity {
	private ListView mTicketList;
	private TextView mTipTxt;
	private TicketAdapter mAdapter;

	private final int MSG_GET_TICKET_LIST = 1001;
	private final int MSG_CREATE_ORDER = 1002;
	private final int MSG_PAY_RESULT = 1003;
	private final int MSG_PAY_RETURN = 1004;

	@Override
	protected void onPrepareContentView() {
		super.onPrepareContentView();
		setChildContentView(R.layout.activity_buy_ticket);
		showBackHome(View.GONE);

		mTipTxt = (TextView) findViewById(R.id.ticket_tip);
		mTicketList = (ListView) findViewById(R.id.ticket_list);
		mTicketList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// mAdapter is set only when the list loads, and the list has no rows to tap before
				// that.
				showPayDialog(mAdapter.getItem(position));
			}
		});
	}

	@Override
	protected void onPrepareContentProperty() {
		mLoadingDialog = AppUtils.showLoadingDialog(this, mLoadingDialog);
		new TicketListRequest(mHandler, MSG_GET_TICKET_LIST, null).submit();
	}

	public void onClickBack(View view) {
		finish();
	}

	private void showPayDialog(final TicketPojo ticket) {
		final DialogUtils.TicketPayDialog dialog = new DialogUtils.TicketPayDialog(this);
		// The package name is shown in red ahead of its discounted price.
		dialog.setTipHtml("<font color='red'>" + ticket.name + "</font> \uffe5" + ticket.disprice);
		dialog.setAlipayClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				createOrder(ticket, PayProvider.ALIPAY);
			}
		});
		dialog.setWxPayClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				createOrder(ticket, PayProvider.WXPAY);
			}
		});
		dialog.show();
	}

	private void createOrder(TicketPojo ticket, String provider) {
		mLoadingDialog = AppUtils.showLoadingDialog(this, mLoadingDialog);
		UserPojo user = getCurUser();
		// The provider is handed to the request and read back from its callbackData when the order
		// reply arrives, so payOrder knows which provider to use.
		new CreateTicketOrderRequest(user.user_id, user.authcode, ticket.pid, mHandler, MSG_CREATE_ORDER, provider).submit();
	}

	/**
	 * The provider's call blocks, so it runs off the UI thread.
	 */
	private void payOrder(final String provider, final TicketOrderPojo order) {
		new Thread() {
			@Override
			public void run() {
				// The provider's answer is not kept; only the order number is passed on, for the
				// server to confirm.
				PayProvider.pay(provider, order.order_sn, String.valueOf(order.disprice));
				mHandler.obtainMessage(MSG_PAY_RESULT, order.order_sn).sendToTarget();
			}
		}.start();
	}

	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_GET_TICKET_LIST:
				AppUtils.dismissLoadingDialog(mLoadingDialog);
				// Each reply carries its request object in msg.obj, with the parsed body in extra.
				TicketListRequest listRequest = (TicketListRequest) msg.obj;
				TicketListPojo list = (TicketListPojo) listRequest.extra;
				// Anything but a 200 with a list body shows the server's message, and the list
				// stays empty.
				if (listRequest.resultCode == 200 && list != null && list.info != null) {
					mTipTxt.setText(list.desc);
					mAdapter = new TicketAdapter(BuyTicketActivity.this, list.info);
					mTicketList.setAdapter(mAdapter);
				} else {
					showToast(listRequest.resultMessage);
				}
				break;
			case MSG_CREATE_ORDER:
				CreateTicketOrderRequest createOrder = (CreateTicketOrderRequest) msg.obj;
				if (createOrder.resultCode == 200 && createOrder.extra != null) {
					// The loading dialog is left showing here; it is dismissed when the payment
					// return reply arrives.
					payOrder((String) createOrder.callbackData, (TicketOrderPojo) createOrder.extra);
				} else {
					AppUtils.dismissLoadingDialog(mLoadingDialog);
					showToast(createOrder.resultMessage);
				}
				break;
			case MSG_PAY_RESULT:
				// Whatever the provider answered, only the server's confirmation counts.
				UserPojo user = getCurUser();
				new PaymentReturnRequest(user.user_id, user.authcode, (String) msg.obj, mHandler, MSG_PAY_RETURN, null).submit();
				break;
			case MSG_PAY_RETURN:
				AppUtils.dismissLoadingDialog(mLoadingDialog);
				PaymentReturnRequest payReturn = (PaymentReturnRequest) msg.obj;
				// Success or failure is judged only by the confirmation request's result code.
				showToast(payReturn.resultCode == 200 ? R.string.pay_success : R.string.pay_error);
				break;
			}
		}
	};
}
