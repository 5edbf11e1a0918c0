/*
 * Shows the user's orders of one status (0 or 1) in a horizontal grid and lets orders be deleted.
 * onPrepareContentView binds the views, then onPrepareContentProperty reads the status, sets the
 * title and empty text, and requests the list. Each request reports back to mHanlder with itself
 * as msg.obj, and the handler routes the result to onOrderListSuccess or removeOrder. The list in
 * mOrderinfos is shared with the adapter, so a deletion removes the entry there and refreshUI only
 * needs to notify the adapter. The loading dialog shown before each request is dismissed on every
 * path through the handler.
 */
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

import java.util.Iterator;
import java.util.List;

import api.DeleteOrderRequest;
import api.GetOrderListRequest;
import webapi.WebService;

/**
 * @Description 订单列表页
 */
public class OrderListActivity extends BaseActivity {
    /**
     * Only 0 and 1 set the title and empty text; any other value leaves them unchanged but still
     * requests the list. Without intent extras the field keeps whatever value it already holds.
     */
    private int mOrderStaus;

    private TextView mTitleTxt;
    private TextView mEmptyTxt;
    public TwoWayGridView mOrderHorzGridView;
    private OrderListAdapter mOrdersAdapter;
    private List<OrderInfoPojo> mOrderinfos;
    /**
     * Each request carries one of these codes as msg.what, so the handler can tell which request
     * finished.
     */
    private final int MSG_GET_ORDER_LIST = 1000;
    private final int MSG_PAY_ORDER_SUCCESS = 1001;
    private final int MSG_DEL_ORDER = 1002;

    @Override
    protected void onPrepareContentView() {
        super.onPrepareContentView();
        // The views below are looked up inside this layout, so they are only found after it has
        // been set.
        setChildContentView(R.layout.activity_album_grid_list);
        showBackHome(View.GONE);
        mTitleTxt = (TextView)findViewById(R.id.page_title);
        mOrderHorzGridView = (TwoWayGridView)findViewById(R.id.album_horz_gridview);
        mEmptyTxt = (TextView)findViewById(R.id.album_list_empty);
    }

    @Override
    protected void onPrepareContentProperty() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mOrderStaus = bundle.getInt("order_status");
        }
        // Example: an extra of 1 gives the paid title and order_list_empty as the empty text.
        switch (mOrderStaus) {
            case 0: //待付款
                mTitleTxt.setText(getString(R.string.title_pay));
                mEmptyTxt.setText(R.string.order_pay_list_empty);
                break;
            case 1: //已付款
                mTitleTxt.setText(getString(R.string.title_pay_success));
                mEmptyTxt.setText(R.string.order_list_empty);
                break;
        }
        getOrderList(mOrderStaus);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key as the intent extra, so both sources fill the field the same
        // way.
        outState.putInt("order_status", mOrderStaus);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mOrderStaus = savedInstanceState.getInt("order_status");
    }

    /** 请求订单数据列表
     * @param orderStaus
     */
    private void getOrderList(int orderStaus){
        // Reuses the existing dialog reference; the handler dismisses it when the request
        // finishes.
        mLoadingDialog = AppUtils.showLoadingDialog(this, mLoadingDialog);
        //请求订单数据列表
        UserPojo user = getCurUser();
        // The handler receives the finished request itself as msg.obj and reads resultCode, extra and
        // resultMessage from it.
        new GetOrderListRequest(user.user_id, user.authcode, orderStaus, 0, 1, mHanlder, MSG_GET_ORDER_LIST, null).submit();
    }

    /**
     * A null body or a null or empty orderinfo list shows the empty text instead of the grid. A
     * non-empty list is shown through a new adapter that holds the same list, so later removals from
     * mOrderinfos are visible to it.
     */
    public void onOrderListSuccess (Object obj) {
        OrderListPojo orderListPojo = (OrderListPojo) obj;
        if (orderListPojo != null && orderListPojo.orderinfo != null && orderListPojo.orderinfo.size() != 0) {
            mOrderHorzGridView.setVisibility(View.VISIBLE);
            mEmptyTxt.setVisibility(View.GONE);
            mOrderinfos = orderListPojo.orderinfo;
            mOrdersAdapter = new OrderListAdapter(this, mOrderStaus, mOrderHorzGridView, mOrderinfos);
            mOrderHorzGridView.setAdapter(mOrdersAdapter);
        } else {
            mOrderHorzGridView.setVisibility(View.GONE);
            mEmptyTxt.setVisibility(View.VISIBLE);
        }
    }

    public void onClickBack(View view) {
        finish();
    }

    public void delOrderCmd(OrderInfoPojo orderInfoPojo) {
        //删除订单
        mLoadingDialog = AppUtils.showLoadingDialog(this, mLoadingDialog);
        // The user comes from the app singleton rather than getCurUser, and its user_id is sent as
        // a string here.
        UserPojo user = MSApp.getInstance().getUserPojo();
        DeleteOrderRequest delOrderRequest = new DeleteOrderRequest(String.valueOf(user.user_id), user.authcode, orderInfoPojo.order_sn, mHanlder, MSG_DEL_ORDER, null);
        delOrderRequest.submit();
    }

    /**
     * A Handler built with no arguments uses the looper of the creating thread, so these callbacks
     * run on the thread that made the activity.
     */
    public Handler mHanlder = new Handler(){
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_GET_ORDER_LIST:
                    GetOrderListRequest orderListRequest = (GetOrderListRequest)msg.obj;
                    if (orderListRequest.resultCode == WebService.CODE_OK) {
                        onOrderListSuccess(orderListRequest.extra);
                    } else {
                        showToast(orderListRequest.resultMessage);
                    }
                    // Dismissed after both success and failure, so the dialog never stays up after
                    // the list request ends.
                    AppUtils.dismissLoadingDialog(mLoadingDialog);
                    break;
                case MSG_DEL_ORDER:
                    DeleteOrderRequest delOrderRequest = (DeleteOrderRequest)msg.obj;
                    if (delOrderRequest.resultCode == WebService.CODE_OK) {
                        // The order number comes back from the request, so no clicked item needs
                        // to be kept while the delete runs.
                        String order = delOrderRequest.orderSn;
                        removeOrder(order);
                    } else {
                        // Only failure dismisses the dialog here; on success removeOrder dismisses
                        // it.
                        AppUtils.dismissLoadingDialog(mLoadingDialog);
                        showToast(delOrderRequest.resultMessage);
                    }
                    break;
            }
        }
    };

    private void removeOrder(String orderSn) {
        // Dismissed before the guard, so the dialog also closes when there is nothing to remove.
        AppUtils.dismissLoadingDialog(mLoadingDialog);
        if (TextUtils.isEmpty(orderSn) || mOrderinfos == null || mOrderinfos.size() == 0) {
            return;
        }

        OrderInfoPojo infoPojo = null;
        // Stops at the first entry whose order_sn matches, so if two entries share a number only
        // the first is removed.
        for (OrderInfoPojo orderInfoPojo : mOrderinfos) {
            if (orderInfoPojo.order_sn.equals(orderSn)) {
                infoPojo = orderInfoPojo;
                break;
            }
        }
        mOrderinfos.remove(infoPojo);

        refreshUI();
    }

    /**
     * Only notifies an existing adapter; before the first list arrives there is nothing to
     * refresh. Once the last order is gone the empty text shows instead of the grid.
     */
    private void refreshUI() {
        if (mOrdersAdapter != null) {
            mOrdersAdapter.notifyDataSetChanged();
        }
        if (mOrderinfos.size() == 0) {
            mOrderHorzGridView.setVisibility(View.GONE);
            mEmptyTxt.setVisibility(View.VISIBLE);
        }
    }
}
