/*
 * A list footer that shows one of four states: a load-more hint, a spinner with loading text, a
 * network error message with a retry button, or nothing. The owner calls setStatus as loading
 * starts and ends, and registers one click listener that fires both for taps on the footer and for
 * the retry button.
 */
package com.selvevan.musicstore.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvevan.musicstore.R;

public class AlbumFooterView extends LinearLayout {

	public static final int HIDE				= 0x00;
	public static final int MORE 				= 0x01;
	public static final int LOADING 			= 0x02;
	public static final int BADNETWORK			= 0x03;
	
	private int 				mCurStatus;

	private TextView 			mTextView;
	private Button 				mBtn;
	private ProgressBar 		mProgressBar;
	private OnClickListener 	mClickListener;
	private Context 			mContext;
	
	public AlbumFooterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}
	
	public AlbumFooterView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	private void init() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		inflater.inflate(R.layout.view_list_no_connect, this, true);

		mProgressBar = (ProgressBar) findViewById(R.id.footer_loading);
		mTextView = (TextView) findViewById(R.id.footview_text);
		mBtn = (Button) findViewById(R.id.footview_button);
		// The wrapper reads mClickListener at click time, so a listener set after construction
		// still applies; with none set, the tap is ignored.
		mBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mClickListener != null) {
					mClickListener.onClick(v);
				}
			}
		});
		
		setStatus(MORE);
	}

	@Override
	public void setOnClickListener(OnClickListener listener) {
		mClickListener = listener;
		// Also set on the footer itself, so a tap anywhere on it and a tap on the retry button
		// reach the same listener.
		super.setOnClickListener(mClickListener);
	}

	public void setStatus(int status) {
		mCurStatus = status;
		switch (status) {
		case MORE:
			mProgressBar.setVisibility(View.GONE);
			mBtn.setVisibility(View.GONE);
			mTextView.setVisibility(View.VISIBLE);
			mTextView.setText(R.string.album_result_load_more);
			setVisibility(View.VISIBLE);
			break;
		case LOADING:
			mProgressBar.setVisibility(View.VISIBLE);
			mBtn.setVisibility(View.GONE);
			mTextView.setVisibility(View.VISIBLE);
			mTextView.setText(R.string.album_result_loading);
			setVisibility(View.VISIBLE);
			break;
		case BADNETWORK:
			mProgressBar.setVisibility(View.GONE);
			mBtn.setVisibility(View.VISIBLE);
			mTextView.setVisibility(View.VISIBLE);
			mTextView.setText(R.string.album_result_network_err);
			setVisibility(View.VISIBLE);
			break;
		// Only the footer is hidden; the children keep their last state, and the next visible
		// state sets them again.
		case HIDE:
			setVisibility(View.GONE);
			break;
		// An unknown value is still stored in mCurStatus, but the views stay as they were.
		default:
			break;
		}
	}

	public int getStatus() {
		return mCurStatus;
	}
}
