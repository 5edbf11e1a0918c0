/*
 * Binds album covers into a horizontally scrolling TwoWayGridView fixed at three rows. The
 * constructor sets the row count and registers a layout listener that, once the grid has been
 * measured, sizes each row from the grid height and a padding dimension. getView then inflates or
 * recycles item_search_album_wall cells, loads the 150 cover and opens the album detail on tap.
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

import com.selvevan.musicstore.R;
import com.selvevan.musicstore.support.http.pojo.AlbumInfoPojo;
import com.selvevan.musicstore.support.widget.twoway.TwoWayGridView;
import com.selvevan.musicstore.util.ActivityNavigator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AlbumTypeResultNewAdapter extends BaseAdapter {

	private DisplayImageOptions options;
	private Context mContext;
	private List<AlbumInfoPojo> lists;
	private TwoWayGridView mTwoWayGridView;
	private int rowHeight;
	private int itemPadding;
	private final int childLayoutResourceId = R.layout.item_search_album_wall;

	static class AlbumTypeResultNewViewHolder {
		ImageView image;
	}

	private final int ROWS = 3;

	public AlbumTypeResultNewAdapter(Context context,
			TwoWayGridView twoWayGridView, List<AlbumInfoPojo> data) {
		mContext = context;
		lists = data;
		mTwoWayGridView = twoWayGridView;
		Resources resources = mContext.getResources();
		// getDimension returns the dimension in pixels; the cast drops any fraction.
		itemPadding = (int) resources.getDimension(R.dimen.search_horz_item_padding);
		mTwoWayGridView.setNumRows(ROWS);
		mTwoWayGridView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@SuppressWarnings("deprecation")
					@Override
					public void onGlobalLayout() {
						// Integer maths: a 600 px tall grid with 10 px padding gives 600 / 3 - 20
						// = 180 px per row.
						rowHeight = mTwoWayGridView.getHeight() / ROWS - 2 * itemPadding;
						mTwoWayGridView.setRowHeight(rowHeight);
						// Removed after its first run, so later size changes of the grid do not
						// recompute the row height.
						mTwoWayGridView.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
					}
				});
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// The item is looked up before inflation and captured as final for the click listener
		// below.
		final AlbumInfoPojo albumInfo = lists.get(position);
		AlbumTypeResultNewViewHolder holder;
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.item_search_album_wall, parent,
					false);
			holder = new AlbumTypeResultNewViewHolder();
			holder.image = (ImageView) view.findViewById(R.id.item_album_wall);
			view.setTag(holder);
		} else {
			holder = (AlbumTypeResultNewViewHolder) view.getTag();
		}
	
		// Set on every bind so a recycled cell opens the album now at its position, not the one it
		// showed before.
		holder.image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityNavigator.startDetailAlbum(mContext, albumInfo);
			}
		});
		
		ImageLoader.getInstance().displayImage(albumInfo.album_cover_pic_150,
				holder.image, options, null, null);
		return view;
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
