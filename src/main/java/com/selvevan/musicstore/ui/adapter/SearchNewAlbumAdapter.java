/*
 * Shows search album covers in a horizontal two-way grid fixed at three rows, each cover opening
 * the album's detail screen when tapped. The constructor sets the row count and registers a
 * one-shot layout listener that derives row height from the grid's measured height. getView reuses
 * item views through a holder, rebinds the click target to the current album and loads the
 * 150-sized cover.
 */
package com.selvevan.musicstore.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selvevan.musicstore.R;
import com.selvevan.musicstore.support.http.pojo.AlbumInfoPojo;
import com.selvevan.musicstore.support.widget.twoway.TwoWayGridView;
import com.selvevan.musicstore.util.ActivityNavigator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SearchNewAlbumAdapter extends BaseAdapter {

	private Context mContext;
	private List<AlbumInfoPojo> lists;

	private TwoWayGridView mTwoWayGridView;

	/**
	 * Used both as the grid's row count and as the divisor for its height, so the two always
	 * agree.
	 */
	private final int ROWS = 3;
	private final int childLayoutResourceId = R.layout.item_search_album_wall;
	private int rowHeight;
	/**
	 * Pixels subtracted twice, once per side, from each row height.
	 */
	private int itemPadding;

	private DisplayImageOptions options;

	public SearchNewAlbumAdapter(Context context, TwoWayGridView twoWayGridView,
			List<AlbumInfoPojo> list) {
		mContext = context;
		lists = list;

		mTwoWayGridView = twoWayGridView;

		itemPadding = (int) mContext.getResources().getDimension(
				R.dimen.search_horz_item_padding);

		mTwoWayGridView.setNumRows(ROWS);

		// The grid's height is 0 until layout, so row height is set on the first global layout;
		// the listener then removes itself, so later resizes keep that height.
		mTwoWayGridView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// E.g. grid height 450 and padding 5 give 450 / 3 - 10 = 140 pixels per
						// row, with integer division dropping any remainder.
						rowHeight = mTwoWayGridView.getHeight() / ROWS - itemPadding * 2;
						mTwoWayGridView.setRowHeight(rowHeight);
						mTwoWayGridView.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
					}
				});

		// No loading, empty-URI or failure images are set; covers are cached in memory and on disk
		// as RGB_565.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final AlbumInfoPojo albumInfo = lists.get(position);
		SearchNewAlbumViewHolder viewHolder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(childLayoutResourceId, parent, false);
			viewHolder = new SearchNewAlbumViewHolder();
			viewHolder.coverView = (ImageView) convertView
					.findViewById(R.id.item_album_wall);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SearchNewAlbumViewHolder) convertView.getTag();
		}

		// Replaced on every bind so a recycled view opens the album now at this position, not the
		// one it first showed.
		viewHolder.coverView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityNavigator.startDetailAlbum(mContext, albumInfo);
			}
		});

		ImageLoader.getInstance().displayImage(albumInfo.album_cover_pic_150,
				viewHolder.coverView, options, null, null);

		return convertView;

	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int index) {
		return lists.get(index);
	}

	@Override
	public long getItemId(int id) {
		// Every cell reports id 0, so ids cannot tell cells apart.
		return 0;
	}

	static class SearchNewAlbumViewHolder {
		ImageView coverView;
	}
}
