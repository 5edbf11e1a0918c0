package com.selvevan.musicstore.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selvevan.musicstore.MSApp;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.support.http.pojo.OrderInfoPojo;
import com.selvevan.musicstore.support.http.pojo.OrderListPojo;
import com.selvevan.musicstore.support.http.pojo.UserPojo;
import com.selvevan.musicstore.support.widget.twoway.TwoWayGridView;
import com.selvevan.musicstore.ui.adapter.OrderListAdapter;
import com.selvevan.musicstore.util.AppUtils;

import java.util.List;

import api.DeleteOrderRequest;
import api.GetOrderListRequest;

public class OrderListActivity extends BaseActivity {
	private List<OrderInfoPojo> mOrderinfos;
	private TextView mTitleTxt;
	private TextView mEmptyTxt;
	private OrderListAdapter mOrdersAdapter;
	private int mOrderStaus;
	
	public TwoWayGridView mOrderHorzGridView;
	
	@Override
	protected void onPrepareContentView() {
		super.onPrepareContentView();
		setChildContentView(R.layout.activity_album_grid_list);
		
		showBackHome(View.GONE);
		
		mTitleTxt = (TextView) findViewById(R.id.page_title);
		mOrderHorzGridView = (TwoWayGridView) findViewById(R.id.album_horz_gridview);
		mEmptyTxt = (TextView) findViewById(R.id.album_list_empty);
	}
	
	@Override
	protected void onPrepareContentProperty() {
		Bundle extras = getIntent().getExtras();
		if(extras != null) {
			// Missing extras leave mOrderStaus at 0. Any value other than 0 or 1 keeps the
			// layout's default title and empty text.
			mOrderStaus = extras.getInt("order_status");			
		}
		
		switch(mOrderStaus) {
		case 0:
			mTitleTxt.setText(getString(R.string.title_pay));
			mEmptyTxt.setText(R.string.order_pay_list_empty);;
			break;
		case 1:
			mTitleTxt.setText(getString(R.string.title_pay_success));
			mEmptyTxt.setText(R.string.order_list_empty);
			break;
		}
		
		getOrderList(mOrderStaus);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Same key as the intent extra read in onPrepareContentProperty.
		outState.putInt("order_status", mOrderStaus);
	}
	
	@Override
	public void onRestoreInstanceState(Bundle state) {
		mOrderStaus = state.getInt("order_status");
	}

	/**
	 * 获取订单列表
	 * @param status
	 */
	private void getOrderList(int status) {		
		mLoadingDialog = AppUtils.showLoadingDialog(this, mLoadingDialog);
		
		UserPojo user = this.getCurUser();
		// 调用获取订单列表的接口。
		GetOrderListRequest getOrderList = new GetOrderListRequest(user.user_id, user.authcode, status, 0, 1, mHanlder, MSG_GET_ORDER_LIST, null);
		getOrderList.execute();
	}

	public void onOrderListSuccess(Object resObj) {
		OrderListPojo orderListPojo = (OrderListPojo) resObj;
		// Only a null response or a null orderinfo shows the empty text; an empty list still shows
		// the grid.
		if(orderListPojo == null || orderListPojo.orderinfo == null) {
			mOrderHorzGridView.setVisibility(View.GONE);;
			mEmptyTxt.setVisibility(View.VISIBLE);
			
			return;
		}
		
		mOrderHorzGridView.setVisibility(View.VISIBLE);
		mEmptyTxt.setVisibility(View.GONE);
		
		mOrderinfos = orderListPojo.orderinfo;

		mOrdersAdapter = new OrderListAdapter(this, mOrderStaus, mOrderHorzGridView, mOrderinfos);
		mOrderHorzGridView.setAdapter(mOrdersAdapter);		
	}

	public void onClickBack(View view) {
		finish();
	}
	
	//****** Constants *****//
	private final int MSG_GET_ORDER_LIST = 1000;
	private final int MSG_PAY_ORDER_SUCCESS = 1001;
	private final int MSG_DEL_ORDER = 1002;
	
	//******* Sub classes ********//
	public Handler mHanlder = new Handler() {
		@Override
        public void handleMessage(Message msg) {
        	super.handleMessage(msg);
        	
        	// Case labels need compile-time constants, so the MSG_ fields must stay final with
        	// literal values.
        	switch(msg.what) {
        	case MSG_GET_ORDER_LIST:
        		GetOrderListRequest getOrderList = (GetOrderListRequest) msg.obj;        		
        		if(getOrderList.statusCode == 200) {
        			onOrderListSuccess(getOrderList.result);
        		}
        		else {
        			showToast(getOrderList.message);
        		}
        		
        		// Closes the dialog from getOrderList on both success and failure.
        		AppUtils.dismissLoadingDialog(mLoadingDialog);        		
        		break;
        	case MSG_DEL_ORDER:
        		DeleteOrderRequest delOrder = (DeleteOrderRequest) msg.obj;
        		// On success the dialog is closed in removeOrder instead.
        		if(delOrder.statusCode == 200) {
        			String orderSN = delOrder.orderSn;
            		removeOrder(orderSN);        			
        		}
        		else {
        			AppUtils.dismissLoadingDialog(mLoadingDialog);
        			showToast(delOrder.message);
        		}
        		break;
        	}
        }
	};

	
	/***
	 * 命令删除订单
	 * @param orderInfo 订单信息
	 */
	public void delOrderCmd(OrderInfoPojo orderInfo) {
		mLoadingDialog = AppUtils.showLoadingDialog(this, mLoadingDialog);

		UserPojo user = MSApp.getInstance().getUser();
		DeleteOrderRequest delOrder = new DeleteOrderRequest(String.valueOf(user.user_id), user.authcode, orderInfo.order_sn, mHanlder, MSG_DEL_ORDER, null);
		delOrder.execute();
	}
	
	/***
	 * 删除订单
	 */
	private void removeOrder(String orderId) {
		// Dismissed before the early return, so the dialog opened in delOrderCmd closes after
		// every successful delete, even when no order matches.
		AppUtils.dismissLoadingDialog(mLoadingDialog);
		
		if(TextUtils.isEmpty(orderId) || mOrderinfos == null || mOrderinfos.size() == 0) {
			return;
		}
		
		OrderInfoPojo orderInfo = null;
		for(OrderInfoPojo order : mOrderinfos) {
			if(order.order_sn.equals(orderId)) {
				orderInfo = order;
				break;
			}
		}
		
		// If no order matches orderId, orderInfo stays null and remove(null) leaves the list
		// unchanged.
		mOrderinfos.remove(orderInfo);
		
		// The removal is on mOrderinfos, the list given to the adapter in onOrderListSuccess.
		// refreshUI then only asks the adapter to redraw, and does nothing before the first load.
		refreshUI();
	}
	
	private void refreshUI() {
		if(mOrdersAdapter != null) {
			mOrdersAdapter.notifyDataSetChanged();
		}
	}
}
