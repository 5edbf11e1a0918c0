/*
 * Lists the user's favorite albums in a horizontally scrolling TwoWayGridView. The constructor
 * reads the row and column counts from an integer array resource, sets the row count, and
 * registers a layout listener that sizes rows from the measured grid once it has a height. Each
 * cell shows the 500 cover, with the default_cd_bg drawable while loading, for an empty address or
 * on failure, plus the price with a bought or not-bought badge, name, author and favorite time. A
 * tap logs an analytics event and opens the album detail by its id.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvevan.musicstore.R;
import com.selvevan.musicstore.support.http.pojo.AlbumInfoPojo;
import com.selvevan.musicstore.support.http.pojo.FavoriteInfoPojo;
import com.selvevan.musicstore.support.widget.RotateTextView;
import com.selvevan.musicstore.support.widget.twoway.TwoWayGridView;
import com.selvevan.musicstore.util.ActivityNavigator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class FavoriteListAdapter extends BaseAdapter {
	private Context mContext;
	private List<FavoriteInfoPojo> lists;
	private TwoWayGridView mTwoWayGridView;
	private int columnWidth;
	private int rowHeight;
	private int rows;
	private int columns;
	private int itemPadding;
	private final int childLayoutResourceId = R.layout.item_album_layout;

	private DisplayImageOptions mOptions;

	static class FavoriteListViewHolder {
		LinearLayout layout;
		ImageView cover;
		RotateTextView price;
		TextView orderSn;
		TextView name;
		TextView author;
		TextView time;
		TextView status;
	}

	public FavoriteListAdapter(Context context,
			TwoWayGridView twoWayGridView, List<FavoriteInfoPojo> data) {
		mContext = context;
		lists = data;
		mTwoWayGridView = twoWayGridView;
		Resources resources = mContext.getResources();
		// Get item padding
		itemPadding = (int) resources.getDimension(R.dimen.horz_item_padding);
		// Rows and columns of the grid
		int[] defaultItemSize = resources
				.getIntArray(R.array.horz_gv_rows_columns);
		rows = defaultItemSize[0];
		columns = defaultItemSize[1];
		mTwoWayGridView.setNumRows(rows);
		// Add global layout listener
		mTwoWayGridView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@SuppressWarnings("deprecation")
					@Override
					public void onGlobalLayout() {
						// Example: a 600 px grid with 2 rows and 8 px padding gives 600 / 2 - 16 =
						// 284 px rows; the column width is worked out the same way from the grid
						// width.
						rowHeight = mTwoWayGridView.getHeight()
								/ rows - 2 * itemPadding;
						columnWidth = mTwoWayGridView.getWidth()
								/ columns - 2 * itemPadding;
						mTwoWayGridView.setRowHeight(rowHeight);
						// Removed after the first layout so the sizes are computed once.
						mTwoWayGridView.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
					}
				});
		// Loading, empty-address and failure states all show default_cd_bg; loaded covers are
		// cached in memory and on disk and decoded as RGB_565.
		mOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_cd_bg)
		.showImageForEmptyUri(R.drawable.default_cd_bg)
		.showImageOnFail(R.drawable.default_cd_bg)
		.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// Each favorite must carry a non-null album, since its fields are read below without a
		// check.
		FavoriteInfoPojo favoriteInfo = lists.get(position);

		FavoriteListViewHolder holder;
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.item_album_layout, parent, false);
			holder = new FavoriteListViewHolder();
			holder.layout = (LinearLayout) view
					.findViewById(R.id.order_album_item_layout);
			holder.cover = (ImageView) view.findViewById(R.id.album_cover);
			holder.price = (RotateTextView) view.findViewById(R.id.album_price);
			holder.orderSn = (TextView) view.findViewById(R.id.album_ordersn);
			holder.name = (TextView) view.findViewById(R.id.album_name);
			holder.author = (TextView) view.findViewById(R.id.album_author);
			holder.time = (TextView) view.findViewById(R.id.album_time);
			holder.status = (TextView) view.findViewById(R.id.album_status);
			view.setTag(holder);
		} else {
			holder = (FavoriteListViewHolder) view.getTag();
			// Clears the previous album's cover from a recycled cell before the new one is
			// requested.
			resetViewCache(holder);
		}
		String atring = mContext.getResources().getString(R.string.album_price);
		// The literal token %1ds in the price resource is replaced by the price text, as in the
		// other adapters.
		atring = atring.replace("%1ds", String.valueOf(favoriteInfo.album.album_price));		
        holder.price.setText(atring);
        // The buy flag picks the badge drawn behind the price.
        if (favoriteInfo.buy) {
			holder.price.setBackgroundResource(R.drawable.icon_tips_ok);	
		} else {
			holder.price.setBackgroundResource(R.drawable.icon_tips);				
		}
		holder.name.setText(favoriteInfo.album.album_name);
		holder.author.setText(favoriteInfo.album.album_author);
		// The time label is followed directly by created_at as received, with no formatting.
		holder.time
				.setText(mContext.getString(R.string.favorite_list_time) + favoriteInfo.created_at);
		
		// The status view is hidden for every favorite.
		holder.status.setVisibility(View.GONE);
		holder.layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(mContext, "Profile_Favorites_Detail");
				// Reads the favorite again by position at tap time and opens the detail by
				// album_id, skipping navigation when the album is null.
				AlbumInfoPojo albumInfo = lists.get(position).album;
				if (albumInfo != null) {
					ActivityNavigator.startDetailAlbumById(mContext, albumInfo.album_id);
				}
			}
		});

		ImageLoader.getInstance().displayImage(
				favoriteInfo.album.album_cover_pic_500, 
				holder.cover,
				mOptions, null, null);
		return view;
	}

	private void resetViewCache(FavoriteListViewHolder viewHolder) {
		viewHolder.cover.setImageDrawable(null);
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
}
