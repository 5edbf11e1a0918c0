/*
 * Collects a search term, submits a paged album search and passes a non-empty result on to the
 * result screen. The editor's search action hides the keyboard and calls performSearch. The reply
 * returns on mHanlder, where onSearchListSuccess either shows the empty text or starts the result
 * screen and closes this one. Touching the list area also hides the keyboard.
 */
package com.selvevan.musicstore.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvevan.musicstore.R;
import com.selvevan.musicstore.support.http.pojo.SearchAlbumPojo;
import com.selvevan.musicstore.util.ActivityNavigator;
import com.umeng.analytics.MobclickAgent;

import app.api.SearchAlbumPagedRequest;
import webapi.WebService;

public class SearchActivity extends BaseActivity {
	private final int MSG_SEARCH = 1000;
	/**
	 * Number of albums requested per page; only page 1 is requested here.
	 */
	private static final int PAGE_SIZE = 28;
	
	private EditText mSearchInputEdt;
	private TextView mEmptyTxt;
	private String mInput;
	private RelativeLayout mSearchLayout;
	
	@Override
	protected void onPrepareContentView() {
		super.onPrepareContentView();
		setChildContentView(R.layout.activity_search);
		
		mSearchInputEdt = (EditText) findViewById(R.id.search_input);
		mEmptyTxt = (TextView) findViewById(R.id.search_list_empty);
		mSearchLayout = (RelativeLayout) findViewById(R.id.search_list_layout);
	}
	
	@Override
	protected void onPrepareContentProperty() {
		mSearchInputEdt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(SearchActivity.this, "Search_Inputform");
			}
		});
		// Only IME_ACTION_SEARCH is consumed here. Returning false for any other action lets the
		// editor handle it as usual.
		mSearchInputEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {  
		    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		        if (actionId == EditorInfo.IME_ACTION_SEARCH){
		        	MobclickAgent.onEvent(SearchActivity.this, "Search_Searchbtn");
		        	hideKeyboard();
		        	performSearch();
		        	return true;
		        }
		        return false;
		    }
		});
		// Returns false so the touch is not consumed and views inside the layout still receive it.
		mSearchLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideKeyboard();
				return false;
			}
		});
	}
	
	private void performSearch() {
		// The input is trimmed, so text made only of spaces counts as empty and shows a toast
		// instead of sending a request.
		mInput = mSearchInputEdt.getText().toString().trim();
		if (TextUtils.isEmpty(mInput)) {
        	showToast(R.string.toast_please_input);
		} else {
        	new SearchAlbumPagedRequest(mInput, "search", PAGE_SIZE, 1, mHanlder, MSG_SEARCH, null).submit();
		}
	}
	
	private void onSearchListSuccess(Object o) {
		final SearchAlbumPojo result = (SearchAlbumPojo) o;
		
		// A null result, a null list or an empty list all count as no hits and keep the user on
		// this screen.
		if (result == null || result.album_info == null || result.album_info.size() == 0) {
			mEmptyTxt.setVisibility(View.VISIBLE);
		} else {
			mEmptyTxt.setVisibility(View.GONE);
			ActivityNavigator.startSearchResult(this, mInput, result);
			// Finishing removes this screen from the back stack, so going back from the results
			// skips it.
			finish();
		}
	}
	
	public Handler mHanlder = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SEARCH:
				// msg.obj is the request itself. A reply whose result code is not CODE_OK is
				// dropped without any message to the user.
				final SearchAlbumPagedRequest req = (SearchAlbumPagedRequest) msg.obj;
				if (req.resultCode == WebService.CODE_OK) {
					onSearchListSuccess(req.extra);
				}
				break;
			}
		}
	};
	
	public void hideKeyboard() {
		// Hides the soft keyboard tied to the input field's window, using no flags.
		InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		m.hideSoftInputFromWindow(mSearchInputEdt.getWindowToken(), 0);
	}
}
