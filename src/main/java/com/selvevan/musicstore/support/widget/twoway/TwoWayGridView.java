/*
 * Lays out a ListAdapter's items as a sideways-scrolling grid of vertical columns inside one
 * horizontal LinearLayout. fill() builds all of the views: it empties the row of columns and asks
 * the adapter for every item again. It runs on setAdapter, on setNumRows and on each change the
 * registered observer hears. setRowHeight is the only change applied to views already built. The
 * row count is kept at one or more because fill divides by it.
 */
package com.selvevan.musicstore.support.widget.twoway;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.selvevan.musicstore.AppRes;

/**
 * Horizontal grid: the adapter's items fill each column from top to bottom (numRows cells), and
 * the columns scroll sideways. Every item view is built again when the adapter's data changes.
 */
public class TwoWayGridView extends HorizontalScrollView {

	/**
	 * Holds only the vertical column layouts made by fill, which setRowHeight relies on when it
	 * casts each child to a ViewGroup.
	 */
	private LinearLayout mColumns;
	private ListAdapter mAdapter;
	private int mNumRows = 1;
	private int mRowHeight;

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}

		@Override
		public void onInvalidated() {
			fill();
		}
	};

	public TwoWayGridView(Context context) {
		this(context, null);
	}

	public TwoWayGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, AppRes.Styleable.TwoWayGridView);
		// Clamped to one because fill takes the item index modulo this value, and zero would
		// throw.
		mNumRows = Math.max(1, a.getInt(AppRes.Styleable.TwoWayGridView_numRows, 1));
		mRowHeight = a.getDimensionPixelSize(AppRes.Styleable.TwoWayGridView_rowHeight, 0);
		a.recycle();
		mColumns = new LinearLayout(context);
		mColumns.setOrientation(LinearLayout.HORIZONTAL);
		// Wrap-content width lets the row of columns grow wider than this view, which is what
		// makes it scroll.
		addView(mColumns, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(mObserver);
		}
		fill();
	}

	public void setNumRows(int numRows) {
		mNumRows = Math.max(1, numRows);
		fill();
	}

	public void setRowHeight(int rowHeight) {
		mRowHeight = rowHeight;
		if (rowHeight <= 0) {
			return;
		}
		for (int c = 0; c < mColumns.getChildCount(); c++) {
			ViewGroup column = (ViewGroup) mColumns.getChildAt(c);
			for (int r = 0; r < column.getChildCount(); r++) {
				column.getChildAt(r).getLayoutParams().height = rowHeight;
			}
			column.requestLayout();
		}
	}

	private void fill() {
		mColumns.removeAllViews();
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		LinearLayout column = null;
		for (int i = 0; i < count; i++) {
			// Item i goes to row i % numRows; with three rows and seven items the columns hold
			// items 0-2, 3-5 and 6.
			if (i % mNumRows == 0) {
				column = new LinearLayout(getContext());
				column.setOrientation(LinearLayout.VERTICAL);
				mColumns.addView(column, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.MATCH_PARENT));
			}
			View child = mAdapter.getView(i, null, this);
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			LinearLayout.LayoutParams p = lp instanceof MarginLayoutParams
					? new LinearLayout.LayoutParams((MarginLayoutParams) lp)
					: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			if (mRowHeight > 0) {
				p.height = mRowHeight;
			}
			column.addView(child, p);
		}
	}
}
