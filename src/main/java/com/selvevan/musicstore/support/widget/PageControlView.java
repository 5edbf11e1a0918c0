/*
 * Draws one ImageView dot per page in a horizontal row: initImageSourceId sets the two images,
 * setCount rebuilds the dots and marks the first, and snapCurrentIndex marks another.
 */
package com.selvevan.musicstore.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvevan.musicstore.AppRes;

/**
 * Row of page dots; the dot of the current page shows the selected image.
 */
public class PageControlView extends LinearLayout {

	private int mNormalRes;
	private int mSelectedRes;
	private int mDotSize;
	private int mMarginLeft;

	public PageControlView(Context context) {
		this(context, null);
	}

	public PageControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, AppRes.Styleable.PageControlView);
		// Without the dotsize attribute the size is WRAP_CONTENT, so each dot takes its image's
		// own size.
		mDotSize = a.getDimensionPixelSize(AppRes.Styleable.PageControlView_dotsize, LayoutParams.WRAP_CONTENT);
		mMarginLeft = a.getDimensionPixelSize(AppRes.Styleable.PageControlView_marginLeft, 0);
		a.recycle();
	}

	/**
	 * Call this before setCount, which applies these ids to the new dots straight away.
	 */
	public void initImageSourceId(int normalRes, int selectedRes) {
		mNormalRes = normalRes;
		mSelectedRes = selectedRes;
	}

	public void setCount(int count) {
		removeAllViews();
		for (int i = 0; i < count; i++) {
			LayoutParams lp = new LayoutParams(mDotSize, mDotSize);
			// Only the gaps between dots get a margin; count 3 with a 6px marginLeft gives margins
			// 0, 6 and 6.
			lp.leftMargin = i == 0 ? 0 : mMarginLeft;
			addView(new ImageView(getContext()), lp);
		}
		snapCurrentIndex(0);
	}

	public void snapCurrentIndex(int index) {
		// An index outside 0..count-1 leaves every dot showing the normal image.
		for (int i = 0; i < getChildCount(); i++) {
			((ImageView) getChildAt(i)).setImageResource(i == index ? mSelectedRes : mNormalRes);
		}
	}
}
