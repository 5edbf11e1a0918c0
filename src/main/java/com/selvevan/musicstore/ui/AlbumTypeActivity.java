/*
 * Loads a list of album sort categories as soon as the content is prepared and handles the reply
 * on the main thread. The request is submitted with mHanlder and MSG_GET_SORT_LIST, and the
 * handler receives that request back as msg.obj. On CODE_OK its extra is passed to
 * getSortInfoSuccess. Otherwise its resultMessage is shown as a toast. Clicking the album type
 * view closes the activity.
 */
package com.selvevan.musicstore.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.selvevan.musicstore.R;
import com.selvevan.musicstore.support.http.pojo.SortInfoListPojo;
import com.selvevan.musicstore.support.http.pojo.SortInfoPojo;
import com.selvevan.musicstore.util.AppUtils;

import java.util.List;

import app.api.SortInfoRequest;
import webapi.WebService;

public class AlbumTypeActivity extends BaseActivity {
    private final int MSG_GET_SORT_LIST = 1000;

    public Handler mHanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case MSG_GET_SORT_LIST: {
                // The message object is cast to the request itself, so its resultCode,
                // resultMessage and extra can be read here.
                SortInfoRequest request = (SortInfoRequest)msg.obj;
                if (request.resultCode == WebService.CODE_OK){
                    getSortInfoSuccess(request.extra);
                }else{
                    AppUtils.showToast(AlbumTypeActivity.this, request.resultMessage);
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
        setChildContentView(R.layout.activity_album_type);
    }

    @Override
    protected void onPrepareContentProperty() {
        getSortInfo();
    }

    public void getSortInfo() {
        new SortInfoRequest(mHanlder, MSG_GET_SORT_LIST, null).submit();
    }

    public void getSortInfoSuccess(Object obj) {
        // extra must be a non-null SortInfoListPojo, otherwise the cast or the field access below
        // throws.
        SortInfoListPojo sort = (SortInfoListPojo)obj;
        List<SortInfoPojo> sort_info = sort.sort_info;
        if (sort_info != null && sort_info.size() == 0){
        }
    }

    public void onClickAlbumType(View view) {
        finish();
    }
}
