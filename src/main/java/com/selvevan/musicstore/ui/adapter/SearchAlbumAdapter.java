/*
 * Shows search-result albums as a list of cover images, each opening the album's detail screen
 * when tapped. getView inflates the wall item only for new views, caches its image view in a
 * holder and loads the 150-sized cover through the shared image loader. Entries whose isShow flag
 * is false keep their slot but render invisible.
 */
package com.selvevan.musicstore.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selvevan.musicstore.R;
import com.selvevan.musicstore.support.http.pojo.AlbumInfoPojo;
import com.selvevan.musicstore.util.ActivityNavigator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SearchAlbumAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<AlbumInfoPojo> mDatas;

	/**
	 * No loading, empty-URI or failure images are set, only memory and disk caching with RGB_565
	 * bitmaps.
	 */
	DisplayImageOptions options;

	public SearchAlbumAdapter(Context context, List<AlbumInfoPojo> datas) {
		this.mContext = context;
		mInflater = LayoutInflater.from(this.mContext);
		this.mDatas = datas;

		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public AlbumInfoPojo getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change when the list shifts.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchAlbumViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_album_wall, parent,
					false);
			viewHolder = new SearchAlbumViewHolder();
			viewHolder.coverView = (ImageView) convertView
					.findViewById(R.id.item_album_wall);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SearchAlbumViewHolder) convertView.getTag();
		}

		final AlbumInfoPojo albumInfo = getItem(position);
		// A null entry leaves the recycled view exactly as it was last bound.
		if (albumInfo != null) {
			if (albumInfo.isShow) {
				viewHolder.coverView.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(
						albumInfo.album_cover_pic_150, viewHolder.coverView,
						options, null, null);

				// Replaced on each bind so a recycled view opens the album now at this position.
				viewHolder.coverView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ActivityNavigator.startDetailAlbum(mContext, albumInfo);
					}
				});
			} else {
				// INVISIBLE rather than GONE keeps the cell's space in the layout.
				viewHolder.coverView.setVisibility(View.INVISIBLE);
			}
		}

		return convertView;
	}

	static class SearchAlbumViewHolder {
		ImageView coverView;
	}

}
