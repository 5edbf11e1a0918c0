/*
 * Shows two horizontal grids of gift albums, one for gifts received and one for gifts sent, with
 * two tab buttons to switch between them. The buttons' selected flags are the only record of the
 * current tab: requestData reads them to choose which request to submit, and showResultList reads
 * them to choose which grid is visible. Replies come back through mHanlder as messages keyed by
 * the request codes. On success, a new adapter is built for that grid and visibility is refreshed.
 * Fetched data is saved to and read back from the instance-state bundle.
 */
package com.selvevan.musicstore.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.net.give.ReceiveInfoRequest;
import app.net.give.SendInfoRequest;
import webapi.WebService;

import com.selvevan.musicstore.R;
import com.selvevan.musicstore.support.http.pojo.GetReceiveInfoPojo;
import com.selvevan.musicstore.support.http.pojo.GetSendInfoPojo;
import com.selvevan.musicstore.support.http.pojo.UserPojo;
import com.selvevan.musicstore.support.widget.twoway.TwoWayGridView;
import com.selvevan.musicstore.ui.adapter.GiftGiveListAdapter;
import com.selvevan.musicstore.ui.adapter.GiftReceiveListAdapter;
import com.selvevan.musicstore.util.AppUtils;

public class GiftListActivity extends BaseActivity {

  private GetReceiveInfoPojo mGetReceiveInfos; //返回的数据
  private GetSendInfoPojo mGetSendInfos; //返回的数据
  
  /**
   * The message code handed to ReceiveInfoRequest and matched in handleMessage; it must differ
   * from MSG_GET_SEND_INFO (1001) or replies would be routed to the wrong callback.
   */
  private final int MSG_GET_RECEIVE_INFO = 1000;
  
  private Button mReceiveBtn;
  private Button mGiveBtn;
  private TextView mTitleTxt;
  
  //适配控件：
  public TwoWayGridView mReceiveHorzGridView;
  public TwoWayGridView mGiveHorzGridView;

  //适配器Adapter
  private GiftReceiveListAdapter mReceivesAdapter; 
  private GiftGiveListAdapter mGivesAdapter; 
  
  @Override
  protected void onPrepareContentView() {
    super.onPrepareContentView();

    setChildContentView(R.layout.activity_gift_album_grid_list);
    showBackHome(View.GONE);

    mTitleTxt = (TextView)findViewById(R.id.page_title);
    mTitleTxt.setText(getString(R.string.title_gift_list));
    
    mReceiveBtn = (Button) findViewById(R.id.gift_receive_btn);
    mGiveBtn = (Button) findViewById(R.id.gift_give_btn);
    mReceiveBtn.setSelected(true);
    mGiveBtn.setSelected(false);
    
    mReceiveHorzGridView = (TwoWayGridView) findViewById(R.id.receive_album_horz_gridview);
    mGiveHorzGridView = (TwoWayGridView) findViewById(R.id.give_album_horz_gridview);
  }

  @Override
  protected void onPrepareContentProperty() {
    super.onPrepareContentProperty();

    // Selecting the receive tab before requestData makes received gifts the list fetched first.
    mReceiveBtn.setSelected(true);
    mGiveBtn.setSelected(false);

    requestData();
  }
  
  @Override
  public void onSaveInstanceState(Bundle savedInstanceState) {
    super.onSaveInstanceState(savedInstanceState);
    // putSerializable needs both pojos to be Serializable; a null field is simply stored as null.
    savedInstanceState.putSerializable("receive_info", mGetReceiveInfos);
    savedInstanceState.putSerializable("send_info", mGetSendInfos);
  }

  @Override
  public void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    mGetReceiveInfos = (GetReceiveInfoPojo) savedInstanceState.getSerializable("receive_info");
    mGetSendInfos = (GetSendInfoPojo) savedInstanceState.getSerializable("send_info");
  }
  
  /**
   * Fetches only the list for the selected tab; if neither button is selected, nothing is
   * requested.
   */
  private void requestData() {
    if (mReceiveBtn.isSelected()) {
      getReceiveInfo();
    } else if (mGiveBtn.isSelected()) {
      getSendInfo();
    }
  }

  

  private void getReceiveInfo() {
    // The returned dialog is kept in mLoadingDialog so the handler can dismiss it when the reply
    // arrives.
    mLoadingDialog = AppUtils.showLoadingDialog(this, mLoadingDialog);

    UserPojo curUser = getCurUser();
    // The reply is posted to mHanlder with what set to MSG_GET_RECEIVE_INFO, which routes it to
    // onGetReceiveInfoSuccess.
    new ReceiveInfoRequest(curUser.user_id, curUser.authcode, 1, mHanlder,
        MSG_GET_RECEIVE_INFO, null).submit();

  }

  /**
   * 获取收到的礼物列表成功
   * 
   * @param object
   */
  public void onGetReceiveInfoSuccess(Object object) {
    // A null result leaves the grid and its adapter unchanged.
    mGetReceiveInfos = (GetReceiveInfoPojo) object;

    // 显示专辑列表：
    if (mGetReceiveInfos != null) {
      // 设置适配器：
      mReceivesAdapter = new GiftReceiveListAdapter(this, mReceiveHorzGridView, mGetReceiveInfos.data);
      // Each successful reply replaces the previous adapter instead of updating it.
      mReceiveHorzGridView.setAdapter(mReceivesAdapter);

      // 显示包含专辑列表的GridView控件：
      showResultList();
    }
  }

  // 获取赠送列表请求id
  private final int MSG_GET_SEND_INFO = 1001;

  private void getSendInfo() {
    mLoadingDialog = AppUtils.showLoadingDialog(this, mLoadingDialog);
    
    //获取登录信息：
    UserPojo curUser = getCurUser();
    //提交请求：
    new SendInfoRequest(curUser.user_id, curUser.authcode, 1, mHanlder, MSG_GET_SEND_INFO, null).submit();
  }

  /**
   * 赠送列表成功回调
   * 
   * @param object
   */
  private void onGetSendInfoSuccess(Object object) {
    mGetSendInfos = (GetSendInfoPojo) object;

    // 显示专辑列表：
    if (mGetSendInfos != null) {
      // 设置适配器：
      mGivesAdapter = new GiftGiveListAdapter(this, mGiveHorzGridView, mGetSendInfos.data);
      mGiveHorzGridView.setAdapter(mGivesAdapter);

      // 显示包含专辑列表的GridView控件：
      showResultList();
    }
  }

  /**
   * 显示当前选中标签对应的列表
   */
  private void showResultList() {
    // Both tabs are checked independently, so exactly one grid shows while exactly one button is
    // selected. For example, if the give tab is tapped while a receive request is pending, the
    // receive reply still fills its grid, but that grid is set to GONE.
    if (mReceiveBtn.isSelected()) {
      mReceiveHorzGridView.setVisibility(View.VISIBLE);
    } else {
      mReceiveHorzGridView.setVisibility(View.GONE);
    }
    if (mGiveBtn.isSelected()) {
      mGiveHorzGridView.setVisibility(View.VISIBLE);
    } else {
      mGiveHorzGridView.setVisibility(View.GONE);
    }
  }
  
  /**
   * 点击返回按钮
   * 
   * @param v
   */
  public void onClickBack(View v) {
    finish();
  }
  
  public void onClickReceiveTab(View v) {
    // The guard skips a refetch when the tab that is already selected is tapped again.
    if (!mReceiveBtn.isSelected()) {
      mReceiveBtn.setSelected(true);
      mGiveBtn.setSelected(false);
      requestData();
    }
  }

  public void onClickGiveTab(View v) {
    if (!mGiveBtn.isSelected()) {
      mReceiveBtn.setSelected(false);
      mGiveBtn.setSelected(true);
      requestData();
    }
  }
 
  
  /************************* 以下是处理httpRequest异步请求的Handler消息处理 ************************/

  public Handler mHanlder = new Handler() {

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      
      // msg.obj is the submitted request object, which carries resultCode, extra and
      // resultMessage.
      switch (msg.what) {
      case MSG_GET_RECEIVE_INFO: {// 收到
        ReceiveInfoRequest request = (ReceiveInfoRequest) msg.obj;
        if (request.resultCode == WebService.CODE_OK) {
          onGetReceiveInfoSuccess(request.extra);
        } else {
          // 错误处理：
          showToast(request.resultMessage);
        }

        // The dialog is dismissed on both success and error, so a failed request does not leave it
        // showing.
        AppUtils.dismissLoadingDialog(mLoadingDialog);
        break;
      }
     
      case MSG_GET_SEND_INFO: {// 赠送
        SendInfoRequest request = (SendInfoRequest) msg.obj;
        if (request.resultCode == WebService.CODE_OK) {
          onGetSendInfoSuccess(request.extra);
        } else {
          // 错误处理：
          showToast(request.resultMessage);
        }

        AppUtils.dismissLoadingDialog(mLoadingDialog);
        break;
      }
      // Messages with any other code are ignored.
      default:
        break;
      }
    }
  };
}
