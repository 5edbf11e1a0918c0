/*
 * Sizes a TwoWayGridView from resource-defined rows, columns and padding, and returns one inflated
 * album cell per entry of its IntStringPair list. The constructor sets the grid's row count right
 * away and defers the row height to the first global layout, when the grid's height is known.
 * getView only inflates or recycles the cell and tags it with an empty holder; it writes no list
 * value into the cell.
 */
package com.selvevan.musicstore.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;

import com.selvevan.musicstore.R;
import com.selvevan.musicstore.support.widget.twoway.TwoWayGridView;

import java.util.List;

public class HorzGridViewAdapter extends BaseAdapter {

	private final int childLayoutResourceId = R.layout.item_album_layout;
	private Context mContext;
	private List<IntStringPair> data;
	private TwoWayGridView mTwoWayGridView;
	/**
	 * rowHeight and columnWidth are computed once in the layout callback; before that they are 0.
	 */
	private int rowHeight, columnWidth, itemPadding;
	private int rows, columns;

	public HorzGridViewAdapter(Context context, TwoWayGridView twoWayGridView,
			List<IntStringPair> data) {
		super();
		this.mContext = context;
		this.data = data;
		this.mTwoWayGridView = twoWayGridView;

		Resources r = mContext.getResources();
		itemPadding = (int) r.getDimension(R.dimen.horz_item_padding);
		// Entry 0 is the row count and entry 1 the column count.
		int[] rowsColumnsArray = r.getIntArray(R.array.horz_gv_rows_columns);
		rows = rowsColumnsArray[0];
		columns = rowsColumnsArray[1];
		mTwoWayGridView.setNumRows(rows);
		mTwoWayGridView.getViewTreeObserver()
				.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// Integer division precedes the cast: a 400 px grid with 2 rows and
						// padding 5 yields 200 minus 10, so 190 px rows.
						rowHeight = (int) (((float) (mTwoWayGridView.getHeight() / rows)) - 2 * itemPadding);
						columnWidth = (int) (((float) (mTwoWayGridView
								.getWidth() / columns)) - 2 * itemPadding);
						mTwoWayGridView.setRowHeight(rowHeight);
						// Detaches itself after the first call so the size is derived from the
						// first layout only.
						mTwoWayGridView.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
					}
				});
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View mView = null;
		HorzGridItemHolder mHolder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
			mView = inflater.inflate(childLayoutResourceId, parent, false);
			mHolder = new HorzGridItemHolder();
			
			mView.setTag(mHolder);
		} else {
			mView = convertView;
			mHolder = (HorzGridItemHolder) mView.getTag();
		}
		
		return mView;
	}

	@Override
	public int getCount() {

		// The count follows the list passed in, which the adapter keeps by reference, so changes
		// to that list show after a data-set notification.
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	private class HorzGridItemHolder {

	}

}
