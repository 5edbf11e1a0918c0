/*
 * Tracks the vertical drag from the down point. onInterceptTouchEvent takes over the gesture once
 * the finger has moved up past the touch slop. onTouchEvent then slides the content up by half the
 * drag and springs it back on release, calling the footer listener when the drag was long enough.
 */
package com.selvevan.musicstore.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Holds a list or grid; an upward pull over it (further than a sixth of its height) asks the
 * footer listener for more data on release.
 */
public class PullToRefreshView extends LinearLayout {

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	private OnFooterRefreshListener mFooterListener;
	private final int mTouchSlop;
	private float mDownY;

	public PullToRefreshView(Context context) {
		this(context, null);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		mFooterListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			mDownY = e.getY();
		}
		return e.getAction() == MotionEvent.ACTION_MOVE && mDownY - e.getY() > mTouchSlop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// Upward distance from the down point, clamped at 0 so dragging down never scrolls; a
		// 120px pull up moves the content 60px.
		int pull = (int) Math.max(0, mDownY - e.getY());
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = e.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			scrollTo(0, pull / 2);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			scrollTo(0, 0);
			// A 600px-tall view needs more than 100px of pull; CANCEL only resets the scroll.
			if (e.getAction() == MotionEvent.ACTION_UP && pull > getHeight() / 6 && mFooterListener != null) {
				mFooterListener.onFooterRefresh(this);
			}
			break;
		}
		return true;
	}
}
