/*
 * Lists an album's music entries with three row layouts, for album titles, group titles and songs,
 * chosen from each entry's type. getItemViewType maps the type to 0, 1 or 2, and getConvertView
 * and getViewHolder both switch on that number to build matching views and holders. An
 * adapter-wide playing flag, set through changeSongStatus, selects the audition button and
 * highlights the name in every song row that has an audition URL. changeData swaps in a new list.
 */
package com.selvevan.musicstore.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvevan.musicstore.R;
import com.selvevan.musicstore.support.http.pojo.MusicInfoPojo;

import java.util.List;

public class SongListAdapter extends BaseAdapter {
	/**
	 * ListView requires each type from getItemViewType to be below this count, so it must cover
	 * types 0, 1 and 2.
	 */
	private final int MESSAGE_LAYOUT_COUNT = 3;

	private Context mContext;

	private List<MusicInfoPojo> mList;

	private LayoutInflater mInflater;

	/**
	 * One flag for the whole list, not per song: while true, every song row with an audition URL
	 * is drawn as playing.
	 */
	private boolean isPlaying;

	public SongListAdapter(Context context, List<MusicInfoPojo> list) {
		this.mContext = context;
		this.mList = list;
		this.mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		// Starts at 2, so an entry of any other type renders with the song layout.
		int type = 2;
		MusicInfoPojo musicInfo = (MusicInfoPojo) getItem(position);

		switch (musicInfo.type) {
		case MusicInfoPojo.TYPE_ALBUM:
			type = 0;
			break;
		case MusicInfoPojo.TYPE_GROUP:
			type = 1;
			break;
		case MusicInfoPojo.TYPE_SONG:
			type = 2;
			break;
		default:
			break;
		}
		return type;
	}

	@Override
	public int getViewTypeCount() {
		return MESSAGE_LAYOUT_COUNT;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MusicInfoPojo musicInfo = (MusicInfoPojo) getItem(position);
		final int viewType = getItemViewType(position);
		SongListViewHolder viewHolder = null;
		// ListView only hands back a recycled view of the same type, so the tag is always a holder
		// built for viewType.
		if (convertView == null) {
			convertView = getConvertView(viewType);
			viewHolder = getViewHolder(viewType, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SongListViewHolder) convertView.getTag();
		}
		if (musicInfo != null) {
			switch (viewType) {
			case 0:
				viewHolder.albumTitleView.setText(musicInfo.music_tiltle);
				break;
			case 1:
				viewHolder.groupTitleView.setText(musicInfo.music_tiltle);
				break;
			case 2:
				viewHolder.musicNameView.setText(musicInfo.music_name);
				// Grey is reset on every bind, so a recycled row loses the highlight once playing
				// stops or its entry has no audition URL.
				viewHolder.musicNameView.setTextColor(Color.parseColor("#848484"));
				viewHolder.videoButton.setSelected(isPlaying);
				// Song rows without an audition URL hide the button and never get the highlight
				// colour.
				if (!TextUtils.isEmpty(musicInfo.audition_url)) {
					viewHolder.videoButton.setVisibility(View.VISIBLE);
					if (isPlaying) {
						viewHolder.musicNameView.setTextColor(Color.parseColor("#FE5A01"));
					}
				} else {
					viewHolder.videoButton.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
		}

		return convertView;
	}

	/**
	 * Inflating with a null root drops the item XML's root layout params, which the suppressed
	 * lint check warns about; a type outside 0 to 2 returns null.
	 */
	@SuppressLint("InflateParams")
	private View getConvertView(int viewType) {
		View view = null;
		switch (viewType) {
		case 0:
			view = mInflater.inflate(R.layout.item_song_album, null);
			break;
		case 1:
			view = mInflater.inflate(R.layout.item_song_group, null);
			break;
		case 2:
			view = mInflater.inflate(R.layout.item_song_list, null);
			break;
		default:
			break;
		}
		return view;
	}

	/**
	 * Fills only the fields that exist in the given layout and leaves the rest null, so a holder
	 * may only be read for its own view type.
	 */
	private SongListViewHolder getViewHolder(int viewType, View convertView) {
		SongListViewHolder viewHolder = new SongListViewHolder();
		switch (viewType) {
		case 0:
			viewHolder.albumTitleView = (TextView) convertView.findViewById(R.id.item_song_album_title);
			break;
		case 1:
			viewHolder.groupTitleView = (TextView) convertView.findViewById(R.id.item_song_group_title);
			break;
		case 2:
			viewHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.song_list_item);
			viewHolder.musicNameView = (TextView) convertView.findViewById(R.id.song_list_music);
			viewHolder.videoButton = (ImageButton) convertView.findViewById(R.id.song_list_video);
			break;
		default:
			break;
		}

		return viewHolder;
	}

	/**
	 * A null list is ignored and the old rows stay; otherwise the given list reference is kept
	 * as-is and every row redraws.
	 */
	public void changeData(List<MusicInfoPojo> list) {
		if (list == null) {
			return;
		}
		mList = list;
		notifyDataSetChanged();
	}

	static class SongListViewHolder {
		public TextView albumTitleView;
		public TextView groupTitleView;
		public RelativeLayout itemLayout;
		public TextView musicNameView;
		public TextView timeView;
		public ImageButton videoButton;
	}

	/**
	 * Turns milliseconds into zero-padded mm:ss; e.g. 185000 gives 185 seconds, so min 3 and sec 5
	 * produce "03:05". Minutes are not capped, so 6000000 gives "100:00".
	 */
	private String formatTime(int time) {
		int min = (time / 1000) / 60;
		int sec = (time / 1000) % 60;
		String minStr;
		if (min < 10) {
			minStr = "0" + min;
		} else {
			minStr = "" + min;
		}
		String secStr;
		if (sec < 10) {
			secStr = "0" + sec;
		} else {
			secStr = "" + sec;
		}
		return minStr + ":" + secStr;
	}

	/**
	 * Redraws every row so all song buttons and name colours follow the new flag.
	 */
	public void changeSongStatus(boolean isPlaying) {
		this.isPlaying = isPlaying;
		notifyDataSetChanged();
	}
}
