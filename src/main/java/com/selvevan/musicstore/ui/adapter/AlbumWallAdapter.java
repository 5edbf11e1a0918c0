/*
 * Feeds an endlessly repeating album wall: getCount reports Integer.MAX_VALUE and getItem wraps
 * each position onto the album list, so the same covers cycle as the view scrolls. Each cell shows
 * a cover and a tip badge chosen by the album's sign, and a tap logs an analytics event before
 * opening the album detail.
 */
package com.selvevan.musicstore.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selvevan.musicstore.R;
import com.selvevan.musicstore.main.MainActivity;
import com.selvevan.musicstore.support.http.pojo.AlbumInfoPojo;
import com.selvevan.musicstore.util.ActivityNavigator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class AlbumWallAdapter extends BaseAdapter {
	
	DisplayImageOptions mOptions;
	private Context mContext;
	private LayoutInflater mInflater;
	private List<AlbumInfoPojo> mDatas;
	
	/**
	 * Set only when the context is a MainActivity; it stays null otherwise.
	 */
	private MainActivity mainActivity;
	
	static class AlbumWallViewHolder {
		ImageView cover;
		ImageView tip;
	}
	
	public AlbumWallAdapter(final Context context, 
			List<AlbumInfoPojo> datas, DisplayImageOptions options) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mDatas = datas;
		mOptions = options;
		if(mContext instanceof MainActivity){
			mainActivity = (MainActivity) mContext;
		}
	}
	
	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}
	
	@Override
	public AlbumInfoPojo getItem(int position) {
		// With five albums, position 12 maps to index 2; an empty list makes the modulo throw
		// ArithmeticException.
		return mDatas.get(position%mDatas.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		AlbumWallViewHolder holder;
		if(view==null){
			view = mInflater.inflate(R.layout.item_album_wall, parent, false);
			holder = new AlbumWallViewHolder();
			holder.cover = (ImageView) view.findViewById(R.id.item_album_wall);
			holder.tip = (ImageView) view.findViewById(R.id.item_album_tip);
			view.setTag(holder);
		}else{
			holder = (AlbumWallViewHolder) view.getTag();
		}
		final AlbumInfoPojo albumInfo = getItem(position);
		if(albumInfo!=null){
			ImageLoader.getInstance().displayImage(albumInfo.album_cover_pic_150, holder.cover,
					mOptions,null,null);
			
			//如果Sign是N，就显示标签，如果是H或W，就隐藏标签
			if(albumInfo.sign.equalsIgnoreCase("N")){
				// Any sign other than N, H or W leaves the tip as the recycled cell had it, and a
				// null sign throws.
				holder.tip.setVisibility(View.VISIBLE);
			}else if(albumInfo.sign.equalsIgnoreCase("H")){
				holder.tip.setVisibility(View.GONE);
			}else if(albumInfo.sign.equalsIgnoreCase("W")){
				holder.tip.setVisibility(View.GONE);
			}
		}
		
		// The listener is replaced on each bind so a recycled cell opens the album for its current
		// position.
		holder.cover.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(mContext, "Discwall_Disc");
				ActivityNavigator.startDetailAlbum(mContext, albumInfo);
			}
		});
		return view;

	}
}
