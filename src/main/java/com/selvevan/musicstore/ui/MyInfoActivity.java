/*
 * Shows the signed-in user's profile: name, monthly-ticket count, ticket badge and tip, and an
 * unread-notice marker, and routes taps to other screens. Most values come from the app-wide user
 * held by MSApp, while notice counts come from the local ShelfStore. A notice-list fetch runs when
 * content properties are prepared, and a user-info fetch runs on every resume. Both post back to
 * mHanlder under separate message codes. Logout stops push, asks the server to drop the stored
 * push id, and then clears the user in memory and in storage.
 */
package com.selvevan.musicstore.ui;

import app.user.GetInfoRequest;
import app.push.DelPushUserRequest;
import app.api.NoticeListRequest;
import localdb.ShelfStore;
import prefs.PrefsHelper;
import prefs.UserStore;
import webapi.WebService;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.selvevan.musicstore.MSApp;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.support.http.pojo.GetNoticeListPojo;
import com.selvevan.musicstore.support.http.pojo.UserPojo;
import com.selvevan.musicstore.util.AppUtils;
import com.selvevan.musicstore.util.ActivityNavigator;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的
 * 
 */
public class MyInfoActivity extends BaseActivity {

    /** 月票 */
    private TextView mTicketTxt;

    /** 姓名 */
    private TextView mNameTxt;

    /** 公告 */
    private ImageView mNoticeTagImg;

    /** 购月票 */
    private Button mBuyTicket;

    /** 月票标记 */
    private ImageView mTicketTag;

    /** 月票提示 */
    private TextView mTicketTip;

    // 获取公告列表
    private final int GET_NOTICE_LIST = 1;

    // 获取用户信息
    private final int GET_USER_INFO = 2;

    @Override
    protected void onPrepareContentView() {
        super.onPrepareContentView();
        setChildContentView(R.layout.activity_my_info);

        mTicketTxt = (TextView) findViewById(R.id.my_info_tip);
        mNameTxt = (TextView) findViewById(R.id.my_info_name);
        mNoticeTagImg = (ImageView) findViewById(R.id.my_info_notify_tag);
        mBuyTicket = (Button) findViewById(R.id.my_info_buy_ticket);
        mTicketTag = (ImageView) findViewById(R.id.my_info_ticket_tag);
        mTicketTip = (TextView) findViewById(R.id.ticket_tip);

        // Badge, tip and count are first filled from the cached user, and they change only when
        // getUserInfo's reply arrives.
        checkTicketShow();

        UserPojo userInfo = MSApp.getInstance().getUserPojo();
        // Assumes a logged-in user. getUserPojo() returning null would throw here.
        setTicket(userInfo.account);
    }

    @Override
    protected void onPrepareContentProperty() {
        // Opens the loading dialog through getNoticeList; mHanlder closes it whatever the result.
        getNoticeList();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on each return to this screen, so a name or notice count changed while another
        // screen was open shows here.
        UserPojo user = getCurUser();
        mNameTxt.setText(user.nikename);
        int count = ShelfStore.getInstance().countUnreadNotices(user.user_id);
        showNotifyTag(count);

        // 获取用户信息
        getUserInfo();
    }

    /** 显示月票、和提示标记 */
    private void checkTicketShow() {

        UserPojo userInfo = MSApp.getInstance().getUserPojo();
        // The badge shows only when sign is "Y" in any case and "click_ticket_tag" is still false;
        // onClickBuyTicket sets that preference, so after one tap the badge stays hidden.
        if ("Y".equalsIgnoreCase(userInfo.sign)
                && !PrefsHelper.getBoolean(this, "click_ticket_tag")) {
            mTicketTag.setVisibility(View.VISIBLE);
        } else {
            mTicketTag.setVisibility(View.GONE);
        }

        // 有提示
        if(!TextUtils.isEmpty(userInfo.pic_desc)){
            mTicketTip.setVisibility(View.VISIBLE);
            mTicketTip.setText("【"+userInfo.pic_desc+"】");
        }else{
            // INVISIBLE, unlike GONE, keeps the tip's space, so the layout does not shift when
            // there is no tip.
            mTicketTip.setVisibility(View.INVISIBLE);
        }
    }

    /** 设置用户月票 */
    private void setTicket(int account) {
        String ticket = getResources().getString(R.string.my_info_ticket);
        // Replaces the literal text "%1$s" instead of formatting, so an account of 12 turns "%1$s"
        // into "12" and any other placeholder is left as it is.
        ticket = ticket.replace("%1$s", String.valueOf(account));
        mTicketTxt.setText(ticket);
    }

    /** 获取公告列表 */
    private void getNoticeList() {

        mLoadingDialog = AppUtils.showLoadingDialog(MyInfoActivity.this, mLoadingDialog);
        UserPojo userInfo = MSApp.getInstance().getUserPojo();

        String lastTime = ShelfStore.getInstance().latestNoticeTime(userInfo.user_id);
        // When no notice time is stored, "0" is sent in place of the empty value.
        if (TextUtils.isEmpty(lastTime)) {
            lastTime = "0";
        }

        NoticeListRequest request = new NoticeListRequest(lastTime,0, mHanlder,
                GET_NOTICE_LIST, null);
        request.submit();
    }

    /** 获取公告列表成功 */
    @SuppressWarnings("unchecked")
    private void getNoticeListSuccess(Object object) {

        GetNoticeListPojo listPojo = (GetNoticeListPojo) object;
        // The reply's list is not read; when one is present, the unread count is read again from
        // ShelfStore.
        if (listPojo == null || listPojo.info == null) {
            // 列表为空不处理
        } else {
            UserPojo userInfo = MSApp.getInstance().getUserPojo();
            int count = ShelfStore.getInstance().countUnreadNotices(userInfo.user_id);
            showNotifyTag(count);
        }
    }

    private void getUserInfo() {
        UserPojo user = MSApp.getInstance().getUserPojo();
        GetInfoRequest request = new GetInfoRequest(user.user_id, user.authcode, mHanlder,
                GET_USER_INFO, null);
        request.submit();
    }

    private void getUserInfoSuccess(Object object) {
        UserPojo userInfo = (UserPojo) object;
        // An answer that comes after logout has no user left to show.
        if (userInfo != null && MSApp.getInstance().getUserPojo() != null) {
            // Only the ticket count comes from the reply; checkTicketShow still reads sign and
            // pic_desc from the cached MSApp user.
            setTicket(userInfo.account);
            checkTicketShow();
        }
    }

    public Handler mHanlder = new Handler() {

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_NOTICE_LIST:
                    NoticeListRequest listRequest = (NoticeListRequest) msg.obj;
                    if (listRequest.resultCode == WebService.CODE_OK) {
                        getNoticeListSuccess(listRequest.extra);
                    }
                    // Dismissed for any result code, because getNoticeList opened the dialog.
                    AppUtils.dismissLoadingDialog(mLoadingDialog);
                    break;

                case GET_USER_INFO:
                    GetInfoRequest infoRequest = (GetInfoRequest) msg.obj;
                    // A failed user-info request shows no toast and leaves the cached values on
                    // screen.
                    if (infoRequest.resultCode == WebService.CODE_OK) {
                        getUserInfoSuccess(infoRequest.extra);
                    }
                    break;
            }
        }
    };

    /** 是否显示公告 */
    private void showNotifyTag(int count) {
        mNoticeTagImg.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /** 点击待支付 */
    public void onClickPay(View view) {
        MobclickAgent.onEvent(this, "Profile_Waiting");
        ActivityNavigator.startOrderList(this, 0);
    }

    /** 点击全部专辑、已完成 */
    public void onClickMyAlbum(View view) {
        MobclickAgent.onEvent(this, "Profile_Complete");
        ActivityNavigator.startOrderList(this, 1);
    }

    /** 点击收到的礼物 */
    public void onClickGift(View view) {
        ActivityNavigator.startGiftList(this);
    }

    /** 点击购买月票 */
    public void onClickBuyTicket(View view) {
        // Hides the badge at once and saves the tap, which keeps checkTicketShow from showing it
        // again.
        mTicketTag.setVisibility(View.GONE);
        PrefsHelper.putBoolean(this, "click_ticket_tag", true);
        ActivityNavigator.startBuyTicket(this);
    }

    /** 点击收藏 */
    public void onClickCollection(View view) {
        MobclickAgent.onEvent(this, "Profile_Favorites");
        ActivityNavigator.startFavoriteList(this);
    }

    /** 点击编辑密码 */
    public void onClickEditPwd(View view) {
        MobclickAgent.onEvent(this, "Profile_Password");
        ActivityNavigator.startEditPwd(this);
    }

    /** 点击注销 */
    public void onClickLogout(View view) {
        MobclickAgent.onEvent(this, "Profile_Logout");
        showLogoutDialog();
    }

    /** 显示注销提示 */
    private void showLogoutDialog() {

        final AlertDialog dialog = new AlertDialog.Builder(MyInfoActivity.this).create();
        // The custom layout is set on the window after show(), so it replaces the dialog's own
        // layout; the buttons are then looked up in it.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.show_logout_dialog);

        Button button = (Button) window.findViewById(R.id.btn_ok);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
                // logout runs before finish, so the user is cleared before this screen goes away.
                logout();
                finish();
            }
        });

        Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    // 退出
    private void logout() {

        // 停止push服务
        if (PushManager.isPushEnabled(this)) {
            PushManager.stopWork(getApplicationContext());
        }
        
        UserPojo user = MSApp.getInstance().getUserPojo();
        if (user != null) {

            String pushUserId = PrefsHelper.getString(this, "push_id");
            if (!TextUtils.isEmpty(pushUserId)) {
                // With a null handler and code -1, no reply is handled, so a failed delete goes
                // unnoticed.
                DelPushUserRequest request = new DelPushUserRequest(user.user_id + "", user.authcode,
                        pushUserId, null, -1, null);
                request.submit();
            }

        }
        // Comes after the delete request is built, because that request needs user_id and authcode
        // from the user being cleared.
        MSApp.getInstance().clearUser();
        UserStore.clearUser(this);
        // 执行成功
        showToast(R.string.toast_logout_success);
    }

    /** 点击修改姓名 */
    public void onClickUpdateName(View view) {
        ActivityNavigator.startEditNickName(this);
    }

    /** 点击公告 */
    public void onClickNotify(View view) {
        ActivityNavigator.startNotifyList(this);
    }
}
