/*
 * Shows the current album's title and its playlist, all read from the shared PlaybackData state.
 * Each new view gets its subviews looked up and is then filled by loadLocalData, which hides
 * everything when there is no current album. dataChaned reloads album, list and classic mode,
 * while refresh only redraws the existing rows, so song highlights follow a changed playback
 * index.
 */
package com.selvevan.shelf.ui.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.selvevan.musicstore.R;
import com.selvevan.shelf.service.PlaybackData;
import com.selvevan.shelf.ui.adapter.PlayListAdapter;
import com.selvevan.shelf.ui.local.AlbumDataLocal;
import com.selvevan.shelf.ui.local.MusicInfoLocal;

import java.util.List;

public class PlayListFragment extends Fragment {

    private TextView mTitleView;
    private Button mDetailBtn;
    private ListView mPlayList;
    private PlayListAdapter mPlayListAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.shelf_fragment_play_list, null);
        // A new view needs its own adapter: the one of an earlier view is not set on this list.
        mPlayListAdapter = null;
        onPrepareContentView(fragmentView);
        onPrepareContentProperty();
        return fragmentView;
    }

    private void onPrepareContentView(View view) {
        mTitleView = (TextView) view.findViewById(R.id.play_list_album_title);
        mDetailBtn = (Button) view.findViewById(R.id.play_list_detail_album);
        mPlayList = (ListView) view.findViewById(R.id.play_list);
    }

    private void onPrepareContentProperty() {
        loadLocalData(PlaybackData.getCurrentAlbum());
    }

    private void loadLocalData(AlbumDataLocal albumDataLocal) {
        // With no album the title, button and list are hidden and the adapter is dropped, so the
        // next load creates a new one.
        if (albumDataLocal == null) {
            mTitleView.setVisibility(View.GONE);
            mDetailBtn.setVisibility(View.GONE);
            mPlayList.setVisibility(View.GONE);
            mPlayListAdapter = null;
            mPlayList.setAdapter(mPlayListAdapter);
        } else {
            mTitleView.setVisibility(View.VISIBLE);
            mDetailBtn.setVisibility(View.VISIBLE);
            mPlayList.setVisibility(View.VISIBLE);
            // A non-null album data object must carry a non-null album record, whose name becomes
            // the title.
            mTitleView.setText(albumDataLocal.album.album_name);

            // True only when is_classic equals "Y" ignoring case; null, empty or any other value
            // gives false.
            final boolean isClassic = TextUtils.isEmpty(albumDataLocal.album.is_classic)
                    || !albumDataLocal.album.is_classic.equalsIgnoreCase("Y") ? false : true;

            List<MusicInfoLocal> list;
            // The grouped list takes precedence when present; the adapter makes the same check to
            // choose how rows match the playback index.
            if (PlaybackData.getGroupedMusicList() != null) {
                list = PlaybackData.getGroupedMusicList();
            } else {
                list = PlaybackData.getMusicList();
            }

            // The first load for a view creates and sets the adapter, and later loads swap its
            // data in place; the host activity must be a ShelfMainActivity, which the adapter
            // casts it to.
            if (mPlayListAdapter == null) {
                mPlayListAdapter = new PlayListAdapter(getActivity(), list, isClassic);
                mPlayList.setAdapter(mPlayListAdapter);
            } else {
                mPlayListAdapter.changeData(list, isClassic);
            }
        }
    }

    public void dataChaned() {
        loadLocalData(PlaybackData.getCurrentAlbum());
    }

    public void refresh() {
        if (mPlayListAdapter != null)
            mPlayListAdapter.notifyDataSetChanged();
    }
}
