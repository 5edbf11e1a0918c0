/*
 * Feeds album cover cells to an AdapterView from a list of AlbumInfoPojo, loading each cover with
 * Universal Image Loader and opening the album detail screen when a cover is tapped. When footer
 * mode is on, the last list position is drawn as one lazily created AlbumFooterView instead of a
 * cover, so that final entry is not shown as an album. Footer clicks are forwarded to the listener
 * set through setOnFooterViewClickListener, and setDisplayList swaps the backing list and
 * refreshes.
 */
package com.selvevan.musicstore.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selvevan.musicstore.R;
import com.selvevan.musicstore.support.http.pojo.AlbumInfoPojo;
import com.selvevan.musicstore.util.AlbumFooterView;
import com.selvevan.musicstore.util.ActivityNavigator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AlbumTypeResultAdapter extends BaseAdapter {

	DisplayImageOptions options;
	private Context mContext;
	private LayoutInflater mInflater;
	private List<AlbumInfoPojo> mDatas;
	private boolean mFooterViewEnable = false;

	private AlbumFooterView mFooterView;
	private View.OnClickListener mClickListener;

	static class AlbumTypeResultViewHolder {
		ImageView image;
	}

	public AlbumTypeResultAdapter(final Context context,
			List<AlbumInfoPojo> datas) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mDatas = datas;
		// Covers are cached in memory and on disk, rotated by their EXIF data and decoded as
		// RGB_565, which uses two bytes per pixel instead of four.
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		AlbumTypeResultViewHolder holder;
		// With ten items and footer mode on, position 9 returns the footer and positions 0 to 8
		// return covers.
		if (mFooterViewEnable && (position == mDatas.size() - 1)) {
			if (mFooterView == null) {
				mFooterView = new AlbumFooterView(parent.getContext());
				// The context passed to the constructor must be an Activity here, or this cast
				// throws ClassCastException.
				Activity acitvity = (Activity) mContext;
				// The footer is sized to the full display width and to its own content height.
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(
						getDisplayWidth(acitvity),
						ViewGroup.LayoutParams.WRAP_CONTENT);
				mFooterView.setLayoutParams(params);
				mFooterView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mClickListener != null) {
							mClickListener.onClick(v);
						}
					}
				});
			}
			// Status 1 is reapplied every time the footer is handed out, not only when it is
			// created.
			setFooterViewStatus(1);
			return mFooterView;
		} else {
			// A recycled footer has no view holder tag, so it is not reused as a cover cell; a
			// fresh item_album_wall view is inflated instead.
			if (view != null
					&& (view == null || !(view == mFooterView))) {
				holder = (AlbumTypeResultViewHolder) view.getTag();
			} else {
				view = mInflater
						.inflate(R.layout.item_album_wall, parent, false);
				holder = new AlbumTypeResultViewHolder();
				holder.image = (ImageView) view
						.findViewById(R.id.item_album_wall);
				view.setTag(holder);
			}
		}
		final AlbumInfoPojo albumInfo = getItem(position);
		// A null entry skips binding, so the cell keeps the image and click listener it had
		// before.
		if (albumInfo != null) {
			holder.image.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(
					albumInfo.album_cover_pic_150, holder.image, options, null,
					null);
			
			holder.image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ActivityNavigator.startDetailAlbum(mContext, albumInfo);
				}
			});
		}
		return view;

	}

	public boolean isFooterViewEnable() {
		return mFooterViewEnable;
	}

	/**
	 * Only changes the flag; the footer appears or disappears on the next getView pass.
	 */
	public void setFootreViewEnable(boolean enable) {
		mFooterViewEnable = enable;
	}

	/**
	 * Listener for the FooterView
	 * 
	 * @param listener
	 */
	public void setOnFooterViewClickListener(View.OnClickListener listener) {
		mClickListener = listener;
	}

	@SuppressWarnings("deprecation")
	private int getDisplayWidth(Activity activity) {
		Display display = activity.getWindowManager().getDefaultDisplay();
		return display.getWidth(); // deprecated
	}

	public AlbumFooterView getFooterView() {
		return mFooterView;
	}

	/**
	 * Does nothing until the footer exists, which happens only after the last position has been
	 * bound with footer mode on.
	 */
	public void setFooterViewStatus(int status) {
		if (mFooterView != null) {
			mFooterView.setStatus(status);
		}
	}

	/**
	 * The given list is stored by reference, so later changes to it show up on the next refresh.
	 */
	public void setDisplayList(final List<AlbumInfoPojo> list) {
		mDatas = list;
		notifyDataSetChanged();
	}
}
