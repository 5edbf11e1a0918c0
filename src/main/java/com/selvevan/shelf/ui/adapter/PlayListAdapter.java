/*
 * Binds a playback list of mixed rows (album headers, group headers and songs) to a ListView,
 * picking a layout per row from the item's type and caching its subviews in a ViewHolder kept as
 * the view tag. Song rows read the shared static PlaybackData.currentIndex on every bind to decide
 * their highlight. A row click writes that index back, redraws every row and sends a command
 * through the hosting ShelfMainActivity. changeData replaces the list and the classic flag and
 * triggers a full redraw.
 */
package com.selvevan.shelf.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvevan.musicstore.R;
import com.selvevan.musicstore.main.ShelfMainActivity;
import com.selvevan.shelf.service.PlaybackData;
import com.selvevan.shelf.ui.local.MusicInfoLocal;
import com.selvevan.shelf.util.ShelfIntents;

import java.util.List;

public class PlayListAdapter extends BaseAdapter {

    /**
     * Must match the three values getItemViewType can return (0 to 2), or the ListView's per-type
     * recycling breaks.
     */
    private final int VIEW_TYPE_COUNT = 3;

    private Context mContext;
    private List<MusicInfoLocal> mList = null;
    private LayoutInflater mInflater;
    /**
     * The constructor's context cast to ShelfMainActivity, so the adapter can only be created with
     * that activity; row and video clicks are relayed through it as commands.
     */
    private ShelfMainActivity mMainControl;
    /**
     * When true, song rows show the bare name; otherwise each name gets a one-based row number
     * prefix.
     */
    private boolean mIsClassic = false;

    public PlayListAdapter(Context context, List<MusicInfoLocal> list, boolean isClassic) {
        this.mContext = context;
        this.mList = list;
        this.mInflater = LayoutInflater.from(mContext);
        this.mMainControl = (ShelfMainActivity) context;
        this.mIsClassic = isClassic;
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
        // Maps album to 0, group to 1, and song or any unknown type to 2; these numbers pick both
        // the layout in getConvertView and the fields filled in getViewHolder.
        int type;
        MusicInfoLocal musicInfo = (MusicInfoLocal) getItem(position);
        switch (musicInfo.type) {
            case MusicInfoLocal.TYPE_ALBUM:
                type = 0;
                break;
            case MusicInfoLocal.TYPE_GROUP:
                type = 1;
                break;
            case MusicInfoLocal.TYPE_SONG:
            default:
                type = 2;
                break;
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MusicInfoLocal musicInfo = (MusicInfoLocal) getItem(position);
        int type = getItemViewType(position);
        ViewHolder holder = null;
        // A recycled view always comes from a row of the same view type, so its tag holds a
        // ViewHolder with the fields this type needs.
        if (convertView == null) {
            convertView = getConvertView(type);
            holder = getViewHolder(type, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (musicInfo != null) {
            switch (type) {
                case 0:
                    holder.albumTitle.setText(musicInfo.music_tiltle);
                    break;
                case 1:
                    holder.groupTitle.setText(musicInfo.music_tiltle);
                    break;
                case 2:
                    // grouped lists compare against the song's own index, plain lists against the row
                    if (PlaybackData.getGroupedMusicList() != null) {
                        musicInfo.isPlaying = (PlaybackData.currentIndex == musicInfo.position);
                    } else {
                        musicInfo.isPlaying = (PlaybackData.currentIndex == position);
                    }

                    // Both branches set both background and text color, because a recycled view
                    // may still carry the other state.
                    if (musicInfo.isPlaying) {
                        holder.rowLayout.setBackgroundResource(R.drawable.play_list_item_selected);
                        holder.songName.setTextColor(Color.parseColor("#000000"));
                    } else {
                        holder.songName.setTextColor(Color.parseColor("#FFBA00"));
                        holder.rowLayout.setBackgroundResource(android.R.color.transparent);
                    }
                    holder.songName.setSelected(musicInfo.isPlaying);

                    if (mIsClassic) {
                        holder.songName.setText(musicInfo.music_name);
                    } else {
                        // Non-classic example: the item at row 3 is shown as "4." followed by its
                        // name.
                        holder.songName.setText((position + 1) + "." + musicInfo.music_name);
                    }

                    // The button is hidden when the song has no video, so a recycled row never
                    // shows a leftover button.
                    if (TextUtils.isEmpty(musicInfo.video_url)) {
                        holder.videoButton.setVisibility(View.GONE);
                    } else {
                        holder.videoButton.setVisibility(View.VISIBLE);
                        holder.videoButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // the song bound to this row (row positions count header rows)
                                if (musicInfo != null && !TextUtils.isEmpty(musicInfo.video_url)) {
                                    mMainControl.sendBroadcastOnCommand(1);
                                    if (!TextUtils.isEmpty(musicInfo.video_url)) {
                                        // The shared base path with the song's relative video_url
                                        // appended gives the full video path.
                                        ShelfIntents.playVideo(mContext, PlaybackData.getBasePath() + musicInfo.video_url);
                                    }
                                }
                            }
                        });
                    }
                    // Captured for the click listener; a new row listener is set on each bind, so
                    // a recycled row never acts on the item it showed before.
                    final int index = musicInfo.position;

                    holder.rowLayout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (PlaybackData.getGroupedMusicList() != null) {
                                // Sets the index by the same rule used for highlighting, and
                                // before notifyDataSetChanged, so the redraw moves the highlight
                                // to the clicked row.
                                PlaybackData.currentIndex = index;
                            } else {
                                PlaybackData.currentIndex = position;
                            }
                            notifyDataSetChanged();
                            mMainControl.sendBroadcastOnCommand(8);
                        }
                    });
                    break;
            }
        }
        return convertView;
    }

    @SuppressLint("InflateParams")
    private View getConvertView(int type) {
        // Inflated without a parent, so the layout root's own layout parameters are not applied;
        // returns null for a type other than 0 to 2.
        View view = null;
        switch (type) {
            case 0:
                view = mInflater.inflate(R.layout.shelf_item_song_album, null);
                break;
            case 1:
                view = mInflater.inflate(R.layout.shelf_item_song_group, null);
                break;
            case 2:
                view = mInflater.inflate(R.layout.shelf_item_play_list, null);
                break;
        }
        return view;
    }

    private ViewHolder getViewHolder(int type, View convertView) {
        // The cases use the MusicInfoLocal type constants, which hold the same 0 to 2 values as
        // the view types; fields for the other types stay null.
        ViewHolder holder = new ViewHolder();
        switch (type) {
            case MusicInfoLocal.TYPE_ALBUM:
                holder.albumTitle = (TextView) convertView.findViewById(R.id.item_song_album_title);
                break;
            case MusicInfoLocal.TYPE_GROUP:
                holder.groupTitle = (TextView) convertView.findViewById(R.id.item_song_group_title);
                break;
            case MusicInfoLocal.TYPE_SONG:
                holder.rowLayout = (LinearLayout) convertView.findViewById(R.id.play_list_item);
                holder.songName = (TextView) convertView.findViewById(R.id.play_list_music);
                holder.videoButton = (Button) convertView.findViewById(R.id.play_list_video);
                break;
        }
        return holder;
    }

    public void changeData(List<MusicInfoLocal> list, boolean isClassic) {
        this.mList = list;
        this.mIsClassic = isClassic;
        notifyDataSetChanged();
    }

    /**
     * Per-row cache of subview lookups, so findViewById runs only when a view is first inflated.
     */
    static class ViewHolder {
        public TextView albumTitle;
        public TextView groupTitle;
        public LinearLayout rowLayout;
        public TextView songName;
        public Button videoButton;
    }
}
