/*
 * Feeds a TwoWayGridView with one cell per gift the user has received, showing cover, price, album
 * name, author and receive time. Grid sizing works as in the give list: resources set the row
 * count, and a one-shot layout listener derives the row height from the grid's measured height.
 * getView reuses cells through a tagged holder and rebinds every field on each call. Tapping a
 * cell hands the whole ReceiveInfo to the gift detail screen.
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
import com.selvevan.musicstore.support.http.pojo.ReceiveInfo;
import com.selvevan.musicstore.support.widget.RotateTextView;
import com.selvevan.musicstore.support.widget.twoway.TwoWayGridView;
import com.selvevan.musicstore.util.ActivityNavigator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GiftReceiveListAdapter extends BaseAdapter {

	private final int childLayoutResourceId = R.layout.item_gift_receive_album_layout;
	private Context mContext;
	private List<ReceiveInfo> lists;
	private TwoWayGridView mTwoWayGridView;
	private DisplayImageOptions mOptions;
	/**
	 * Both sizes are only filled in by the first global layout callback and stay 0 before it.
	 */
	private int rowHeight, columnWidth, itemPadding;
	private int rows, columns;

	public GiftReceiveListAdapter(Context context, TwoWayGridView twoWayGridView,
			List<ReceiveInfo> lists) {
		super();
		this.mContext = context;
		this.lists = lists;
		this.mTwoWayGridView = twoWayGridView;

		Resources r = mContext.getResources();
		itemPadding = (int) r.getDimension(R.dimen.horz_item_padding);
		// Index 0 is the row count and index 1 the column count; fewer than two entries make these
		// reads throw.
		int[] rowsColumnsArray = r.getIntArray(R.array.horz_gv_rows_columns);
		rows = rowsColumnsArray[0];
		columns = rowsColumnsArray[1];
		mTwoWayGridView.setNumRows(rows);
		mTwoWayGridView.getViewTreeObserver()
				.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// Integer division comes before the float cast: height 500 with 3 rows and
						// padding 8 gives 166, minus 16, so 150.
						rowHeight = (int) (((float) (mTwoWayGridView.getHeight() / rows)) - 2 * itemPadding);
						columnWidth = (int) (((float) (mTwoWayGridView
								.getWidth() / columns)) - 2 * itemPadding);
						mTwoWayGridView.setRowHeight(rowHeight);
						// Removed after the first run so later layout passes do not recompute the
						// row height.
						mTwoWayGridView.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
					}
				});
		// One default cover stands in while loading, for an empty URI and on failure; images are
		// cached in memory and on disk.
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
		final ReceiveInfo receiveInfo = lists.get(position);
		GiftReceiveItemHolder mHolder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
			mView = inflater.inflate(childLayoutResourceId, parent, false);
			mHolder = new GiftReceiveItemHolder();
			mHolder.layout = (LinearLayout) mView.findViewById(R.id.order_album_item_layout);
			mHolder.cover = (ImageView) mView.findViewById(R.id.album_cover);
			mHolder.price = (RotateTextView) mView
					.findViewById(R.id.album_price);
			mHolder.name = (TextView) mView.findViewById(R.id.album_name);
			mHolder.author = (TextView) mView.findViewById(R.id.album_author);
			mHolder.time = (TextView) mView.findViewById(R.id.album_time);
			mHolder.delete = (ImageButton) mView.findViewById(R.id.album_del);

			mView.setTag(mHolder);
		} else {
			mView = convertView;
			mHolder = (GiftReceiveItemHolder) mView.getTag();
		}
		String priceStr = mContext.getResources().getString(R.string.album_price);
		// Unlike the give list, the unit album price goes in as is, with no count multiplier,
		// replacing the "%1ds" token.
		priceStr = priceStr.replace("%1ds", String.valueOf(receiveInfo.album_info.album_price));
		mHolder.price.setText(priceStr);
		mHolder.name.setText(receiveInfo.album_info.album_name);
		mHolder.author.setText(receiveInfo.album_info.album_author);
		// The label comes from a string resource and the raw created_at value is appended without
		// formatting.
		mHolder.time.setText(mContext.getResources().getString(R.string.detail_gift_receive_time) + receiveInfo.created_at);
		mHolder.layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The ReceiveInfo captured for this bind is passed on whole, so the detail screen
				// gets every received field, not just the album.
				ActivityNavigator.startDetailGift(mContext, receiveInfo);
			}
		});
		// Asynchronous cover load; a recycled cell shows the default cover until the new image
		// arrives.
		ImageLoader.getInstance().displayImage(
				receiveInfo.album_info.album_cover_pic_500, mHolder.cover,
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
	 * Caches the cell's child views in its tag so recycled cells skip the id lookups.
	 */
	static class GiftReceiveItemHolder {
		LinearLayout layout;
		RotateTextView price;
		ImageView cover;
		TextView name;
		TextView author;
		TextView time;
		ImageButton delete;
	}

}
