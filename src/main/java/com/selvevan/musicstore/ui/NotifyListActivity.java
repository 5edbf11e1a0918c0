/*
 * Lists the user's notices. The ListView is first filled from notices stored in ShelfStore, then
 * newer notices are requested from the latest stored time, and a good reply reloads the list from
 * ShelfStore. The adapter is built for the first non-null list and afterwards only receives new
 * lists. A confirm dialog deletes every stored notice for the user and empties the adapter.
 */
package com.selvevan.musicstore.ui;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.api.NoticeListRequest;
import localdb.ShelfStore;
import webapi.WebService;

import com.selvevan.musicstore.MSApp;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.support.http.pojo.GetNoticeListPojo;
import com.selvevan.musicstore.support.http.pojo.NoticePojo;
import com.selvevan.musicstore.support.http.pojo.UserPojo;
import com.selvevan.musicstore.ui.adapter.NoticeAdapter;
import com.selvevan.musicstore.util.AppUtils;

import java.util.ArrayList;

/**
 * 公告列表界面
 * 
 */
public class NotifyListActivity extends BaseActivity {

    /** 公告列表控件 */
    private ListView mNoticesLstView;

    /** 公告适配器 */
    private NoticeAdapter mNoticeAdapter;

    // 获取公告列表
    private final int GET_NOTICE_LIST = 1;

    @Override
    protected void onPrepareContentView() {

        super.onPrepareContentView();
        setChildContentView(R.layout.activity_notify_list);
        showBackHome(View.GONE);
        mNoticesLstView = (ListView) findViewById(R.id.notify_list);

    }

    /**
     * The local load comes first, so stored notices appear while the request is still pending.
     */
    @Override
    protected void onPrepareContentProperty() {

        // 加载数据库
        loadNotify();

        // 获取公告列表
        getNoticeList();

    }

    /** 加载数据库 */
    private void loadNotify() {

        UserPojo user = MSApp.getInstance().getUserPojo();
        // Needs a logged-in user; a null user from MSApp would fail on user_id.
        ArrayList<NoticePojo> list = ShelfStore.getInstance().loadNotices(user.user_id);
        loadData(list);
    }

    /** 获取公告列表 */
    private void getNoticeList() {

        mLoadingDialog = AppUtils.showLoadingDialog(NotifyListActivity.this, mLoadingDialog);
        UserPojo userInfo = MSApp.getInstance().getUserPojo();

        // An empty stored time is sent as "0".
        String lastTime = ShelfStore.getInstance().latestNoticeTime(userInfo.user_id);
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

        // Success closes the dialog here and failure closes it in mHanlder, so each reply closes
        // it once.
        AppUtils.dismissLoadingDialog(mLoadingDialog);
        GetNoticeListPojo listPojo = (GetNoticeListPojo) object;

        if (listPojo == null || listPojo.info == null) {
            // 列表为空不处理
        } else {
            UserPojo userInfo = MSApp.getInstance().getUserPojo();
            // The reply's list is not shown directly; the display is rebuilt from ShelfStore, so
            // it matches what the store holds after the request.
            ArrayList<NoticePojo> list = ShelfStore.getInstance().loadNotices(userInfo.user_id);
            loadData(list);
        }
    }

    /** 添加到适配器 */
    private void loadData(ArrayList<NoticePojo> list) {

        // A null list is skipped and leaves whatever the adapter already shows.
        if (list != null) {
            if (mNoticeAdapter != null) {
                mNoticeAdapter.setDisplayList(list);
            } else {
                // Created only once; later calls pass the list through setDisplayList, so the
                // ListView keeps the same adapter.
                mNoticeAdapter = new NoticeAdapter(this, list);
                mNoticesLstView.setAdapter(mNoticeAdapter);
            }
        }
    }

    public Handler mHanlder = new Handler() {

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_NOTICE_LIST:
                    NoticeListRequest noticeRequest = (NoticeListRequest) msg.obj;
                    if (noticeRequest.resultCode == WebService.CODE_OK) {
                        getNoticeListSuccess(noticeRequest.extra);
                    } else {
                        AppUtils.dismissLoadingDialog(mLoadingDialog);
                    }
                    break;
            }
        }
    };

    public void onClickBack(View view) {
        finish();
    }

    public void onClickDelNotify(View view) {
        showDelAllDialog();
    }

    /** 显示清空提示 */
    private void showDelAllDialog() {

        final AlertDialog dialog = new AlertDialog.Builder(NotifyListActivity.this).create();
        dialog.show();
        Window window = dialog.getWindow();
        // The custom layout is set after show(), so it replaces the dialog's own layout before the
        // title and buttons are looked up.
        window.setContentView(R.layout.show_sample_dialog);

        ((TextView) window.findViewById(R.id.dialog_title)).setText(R.string.notify_list_toast_del_all);

        Button button = (Button) window.findViewById(R.id.btn_ok);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // 删除公告
                UserPojo user = MSApp.getInstance().getUserPojo();
                // Deletes from the store first and then clears the adapter, so the screen and the
                // stored notices are both empty afterwards.
                ShelfStore.getInstance().deleteNoticesForUser(user.user_id);

                mNoticeAdapter.clearAllData();
                dialog.cancel();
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
}
