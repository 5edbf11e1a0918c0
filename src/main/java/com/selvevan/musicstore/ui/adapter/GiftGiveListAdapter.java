/*
 * Feeds a TwoWayGridView with one cell per gift the user has given, showing each album's cover,
 * total price, name, author and send time. The constructor reads the row and column counts and
 * padding from resources, fixes the grid's row count, and waits for the first layout pass to size
 * the rows from the grid's measured height. getView recycles cells through a tagged holder, so the
 * lookups by id happen once per inflated view. Tapping a cell opens the gift manager screen in
 * view mode for that gift.
 */
package com.selvevan.musicstore.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvevan.musicstore.R;
import com.selvevan.musicstore.support.http.pojo.GiveInfoPojo;
import com.selvevan.musicstore.support.widget.RotateTextView;
import com.selvevan.musicstore.support.widget.twoway.TwoWayGridView;
import com.selvevan.musicstore.ui.GiftManagerActivity;
import com.selvevan.musicstore.util.ActivityNavigator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GiftGiveListAdapter extends BaseAdapter {

	/**
	 * Every cell is inflated from this one layout, so the holder lookups in getView must match ids
	 * present in it.
	 */
	private final int childLayoutResourceId = R.layout.item_gift_give_album_layout;
	private Context mContext;
	private List<GiveInfoPojo> lists;
	private TwoWayGridView mTwoWayGridView;
	private DisplayImageOptions mOptions;
	/**
	 * rowHeight and columnWidth stay 0 until the grid's first global layout, because they depend
	 * on its measured size.
	 */
	private int rowHeight, columnWidth, itemPadding;
	private int rows, columns;

	public GiftGiveListAdapter(Context context, TwoWayGridView twoWayGridView,
			List<GiveInfoPojo> lists) {
		super();
		this.mContext = context;
		this.lists = lists;
		this.mTwoWayGridView = twoWayGridView;

		Resources r = mContext.getResources();
		itemPadding = (int) r.getDimension(R.dimen.horz_item_padding);
		// The array holds rows at index 0 and columns at index 1, so it needs at least two entries
		// or the reads below throw.
		int[] rowsColumnsArray = r.getIntArray(R.array.horz_gv_rows_columns);
		rows = rowsColumnsArray[0];
		columns = rowsColumnsArray[1];
		mTwoWayGridView.setNumRows(rows);
		mTwoWayGridView.getViewTreeObserver()
				.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// The division is on ints before the float cast: a 600 px grid with 2 rows
						// and padding 10 gives 600/2 = 300, minus 20, so 280.
						rowHeight = (int) (((float) (mTwoWayGridView.getHeight() / rows)) - 2 * itemPadding);
						columnWidth = (int) (((float) (mTwoWayGridView
								.getWidth() / columns)) - 2 * itemPadding);
						mTwoWayGridView.setRowHeight(rowHeight);
						// The listener removes itself so the row height is computed once, from the
						// first layout, and not again on each later layout pass.
						mTwoWayGridView.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
					}
				});
		// Loading, empty-URI and failed loads all show the same default cover, and RGB_565 stores
		// each bitmap at two bytes per pixel.
		mOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_cd_bg)
				.showImageForEmptyUri(R.drawable.default_cd_bg)
				.showImageOnFail(R.drawable.default_cd_bg).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View mView = null;
		final GiveInfoPojo giveInfo = lists.get(position);
		GiftGiveItemHolder mHolder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
			mView = inflater.inflate(childLayoutResourceId, parent, false);
			mHolder = new GiftGiveItemHolder();
			mHolder.layout = (LinearLayout) mView.findViewById(R.id.order_album_item_layout);
			mHolder.cover = (ImageView) mView.findViewById(R.id.album_cover);
			mHolder.price = (RotateTextView) mView
					.findViewById(R.id.album_price);
			mHolder.name = (TextView) mView.findViewById(R.id.album_name);
			mHolder.author = (TextView) mView.findViewById(R.id.album_author);
			mHolder.time = (TextView) mView.findViewById(R.id.album_time);
			mHolder.delete = (ImageButton) mView.findViewById(R.id.album_del);

			// The holder is stored on the view so a later getView with this convertView can skip
			// the findViewById calls.
			mView.setTag(mHolder);
		} else {
			mView = convertView;
			mHolder = (GiftGiveItemHolder) mView.getTag();
		}
		String priceStr = mContext.getResources().getString(R.string.album_price);
		// The shown price is the count times the unit price, substituted for the literal token
		// "%1ds" in the resource string; 3 copies at 10 give 30.
		priceStr = priceStr.replace("%1ds", String.valueOf(giveInfo.num*giveInfo.album_info.album_price));
		mHolder.price.setText(priceStr);
		mHolder.name.setText(giveInfo.album_info.album_name);
		mHolder.author.setText(giveInfo.album_info.album_author);
		// A fixed label is prefixed to the creation time exactly as the server value was received,
		// with no date formatting.
		mHolder.time.setText("送出时间:" + giveInfo.created_at);
		mHolder.layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The listener captures this position's giveInfo, so it is rebuilt on each bind to
				// keep a recycled cell pointing at its current gift.
				ActivityNavigator.startGiftManager(mContext, giveInfo.ucocde, giveInfo.album_info, GiftManagerActivity.ACTION_BY_VIEW);
			}
		});
		// The cover is loaded asynchronously into the cell; with no listener passed, only the
		// options above control what shows meanwhile.
		ImageLoader.getInstance().displayImage(
				giveInfo.album_info.album_cover_pic_500, mHolder.cover,
				mOptions, null, null);

		return mView;
	}

	@Override
	public int getCount() {

		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	/**
	 * Plain view cache kept in the cell's tag; static so it holds no reference to the adapter.
	 */
	static class GiftGiveItemHolder {
		LinearLayout layout;
		RotateTextView price;
		ImageView cover;
		TextView name;
		TextView author;
		TextView time;
		ImageButton delete;
	}

}
