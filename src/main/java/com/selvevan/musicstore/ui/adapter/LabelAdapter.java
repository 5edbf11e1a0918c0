/*
 * Shows one label icon per LabelInfoPojo by filling the hooks of BaseListAdapter: getItemView
 * inflates a cell, setItemViewCacheIds or getItemViewCache puts its holder in the shared mHolder
 * field, and setItemViewParams loads the icon into it. The image load reads mHolder, so it relies
 * on one of the holder hooks having just set it for the same cell.
 */
package com.selvevan.musicstore.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.selvevan.musicstore.R;
import com.selvevan.musicstore.support.http.pojo.LabelInfoPojo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LabelAdapter extends BaseListAdapter<LabelInfoPojo> {

	/**
	 * Shared across rows; it only ever holds the holder of the cell currently being bound.
	 */
	private LabelItemHolder mHolder;

	/**
	 * No placeholder images are set, so the icon view keeps whatever it last showed until the new
	 * image loads.
	 */
	DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
	.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
	.bitmapConfig(Bitmap.Config.RGB_565).build();

	public LabelAdapter(Context context, List<LabelInfoPojo> list) {
		super(context, list);
	}

	@Override
	protected void setItemViewCacheIds(View fatherView) {
		mHolder = new LabelItemHolder();
		mHolder.icon = (ImageView) fatherView.findViewById(R.id.label_icon);
		fatherView.setTag(mHolder);
	}

	@Override
	protected View getItemView(LayoutInflater inflater) {
		// Inflated with a null parent, so the layout's root layout parameters are not applied
		// against any container.
		return inflater.inflate(R.layout.item_label, null);
	}

	@Override
	protected void getItemViewCache(View convertView) {
		mHolder = (LabelItemHolder) convertView.getTag();
	}

	@Override
	protected void setItemViewParams(LabelInfoPojo labelInfo, int position) {
		// A null item leaves the cell untouched, including any icon from its previous use.
		if (labelInfo != null) {
			ImageLoader.getInstance().displayImage(labelInfo.img_src, mHolder.icon, mOptions, null,
					null);
		}
	}

	static class LabelItemHolder {
		ImageView icon;
	}

}
