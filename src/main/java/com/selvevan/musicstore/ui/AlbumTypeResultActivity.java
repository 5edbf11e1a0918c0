/*
 * Shows the albums of one sort as a grid that grows page by page, PAGE_SIZE albums per request.
 * getListCmd sends the current mPage, and the reply comes back through mHanlder. A success takes
 * the page number from the server and appends the albums. A failure rolls mPage back and shows a
 * toast. mList is shared with the adapter and always ends with a null footer slot after the first
 * page. Further pages are requested by loadMoreData, which is reached either by scrolling the grid
 * to its end or by clicking the footer.
 */
package com.selvevan.musicstore.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

import com.selvevan.musicstore.R;
import com.selvevan.musicstore.support.http.pojo.AlbumBySortPojo;
import com.selvevan.musicstore.support.http.pojo.AlbumInfoPojo;
import com.selvevan.musicstore.ui.adapter.AlbumTypeResultAdapter;
import com.selvevan.musicstore.util.AlbumFooterView;
import com.selvevan.musicstore.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import app.api.AlbumBySortRequest;
import webapi.WebService;

public class AlbumTypeResultActivity extends BaseActivity implements View.OnClickListener {
    private static final int PAGE_SIZE = 28;
    private GridView mAlbumWall;
    private TextView mTitle;
    private AlbumBySortPojo mAlbumLists;
    /**
     * Backing list shared with the adapter; once filled, its last element is a null placeholder
     * for the footer.
     */
    private List<AlbumInfoPojo> mList = new ArrayList<AlbumInfoPojo>();
    private AlbumTypeResultAdapter mAdapter;
    /**
     * Becomes true when the reported current page reaches the last page; it blocks
     * scroll-triggered loads only, not footer clicks.
     */
    private boolean mIsLoadFinished;
    /**
     * One-based page number, set to 1 here and advanced by loadMoreData before each extra request.
     */
    private int mPage;
    private String mSortName;
    private String mSortID;
    private final int MSG_GET_LIST = 1000;

    public Handler mHanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case MSG_GET_LIST: {
                AlbumBySortRequest request = (AlbumBySortRequest)msg.obj;
                if (request.resultCode == WebService.CODE_OK) {
                    onGetListSuccess(request.extra);
                } else {
                    // the next load asks for the failed page again
                    mPage--;
                    AppUtils.dismissLoadingDialog(mLoadingDialog);
                    AppUtils.showToast(AlbumTypeResultActivity.this, request.resultMessage);
                }
            }
                break;
            default:
                break;
            }
        }
    };

    @Override
    protected void onPrepareContentView() {
        super.onPrepareContentView();
        setChildContentView(R.layout.activity_type_result);
        showBackHome(View.GONE);
        mTitle = (TextView)findViewById(R.id.type_result_title);
        mAlbumWall = (GridView)findViewById(R.id.type_result_albums);
        mPage = 1;

        mAdapter = new AlbumTypeResultAdapter(this, mList);
        mAdapter.setOnFooterViewClickListener(this);
        mAlbumWall.setAdapter(mAdapter);
        mAlbumWall.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires when scrolling stops on the final grid item, the footer. For example, 28
                // albums plus the footer give a count of 29, so the last visible position must be
                // 28.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && mAdapter != null && view.getLastVisiblePosition() == view.getCount() - 1
                        && !mIsLoadFinished) { // is at last?
                    // is load error?
                    if (mAdapter.getFooterView().getStatus() != AlbumFooterView.LOADING) {
                        loadMoreData();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
            }
        });
    }

    @Override
    protected void onPrepareContentProperty() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mSortName = extras.getString("sort_name");
            mSortID = extras.getString("sort_id");
        }
        // Without a sort name no title is set and nothing is requested; mSortID may still be null
        // when the request is sent.
        if (!TextUtils.isEmpty(mSortName)) {
            mTitle.setText(mSortName);
            getListCmd();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        bundle.putString("sort_name", mSortName);
        // The saved page is read back into mPage by onRestoreInstanceState; the sort id is not
        // stored.
        bundle.putInt("page", mPage);
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        mSortName = bundle.getString("sort_name");
        mPage = bundle.getInt("page");
    }

    private synchronized void getListCmd() {
        mLoadingDialog = AppUtils.showLoadingDialog(this, mLoadingDialog,
                getString(R.string.dialog_loading));
        // The arguments are sort id, page size and page, so page 2 asks for albums 29 to 56 of
        // this sort.
        new AlbumBySortRequest(mSortID, PAGE_SIZE, mPage, mHanlder, MSG_GET_LIST, null).submit();
    }

    private void onGetListSuccess(Object data) {
        AppUtils.dismissLoadingDialog(mLoadingDialog);
        mAlbumLists = (AlbumBySortPojo)data;
        if (mAlbumLists != null && mAlbumLists.album_info != null) {
            // The server's page number replaces the local counter incremented by loadMoreData.
            mPage = mAlbumLists.current_page;
            // For example, current_page 3 with last_page 3 marks the list finished.
            mIsLoadFinished = mPage >= mAlbumLists.last_page;
            onGetListResult(mAlbumLists.album_info);
        }
    }

    public void onGetListResult(List<AlbumInfoPojo> list) {
        if (mAdapter.isFooterViewEnable()) {
            // Drops the old trailing null so the footer slot stays at the end. For example, 28
            // albums plus null, minus null, plus 28 albums, plus null gives 57 entries.
            mList.remove(mList.get(mList.size() - 1));
        }
        mList.addAll(list);
        mList.add(null);
        // Marks the footer as present so the next result strips the null appended just above.
        mAdapter.setFootreViewEnable(true);
        mAdapter.notifyDataSetChanged();
    }

    public void onClickBack(View view) {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.foot_view_layout: {
            // The footer area loads only when it shows MORE, whereas the footer button below loads
            // regardless of status.
            if (mAdapter != null && mAdapter.getFooterView().getStatus() == AlbumFooterView.MORE) {
                loadMoreData();
            }
        }
            break;
        case R.id.footview_button: {
            loadMoreData();
        }
            break;
        }
    }

    private synchronized void loadMoreData() {
        // Advanced before the request. The failure branch of the handler decrements it again, so a
        // retry asks for the same page.
        mPage++;
        if (mAdapter != null) {
            mAdapter.setFooterViewStatus(AlbumFooterView.LOADING);
        }
        getListCmd();
    }
}
