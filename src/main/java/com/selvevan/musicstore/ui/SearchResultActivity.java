/*
 * Lays out search hits on a fixed grid, with each album placed by its "x,y" coordinates string.
 * onPrepareContentProperty reads the term and the result from the intent extras and maps each
 * album to a slot index. It then fills every slot from 0 to rows×cols−1, using placeholders for
 * empty slots. buildAlbumWallGrid sizes the GridView so that exactly rows columns of 82dp fit,
 * separated by 2dp gaps.
 */
package com.selvevan.musicstore.ui;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.selvevan.musicstore.R;
import com.selvevan.musicstore.support.http.pojo.AlbumInfoPojo;
import com.selvevan.musicstore.support.http.pojo.SearchAlbumPojo;
import com.selvevan.musicstore.ui.adapter.SearchAlbumAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchResultActivity extends BaseActivity {
	private GridView mAlbumWall;

	private String mInput;

	private SearchAlbumPojo mSearchAlbum;
	
	private TextView mSearchTitle;
	
	private float density;
	
	/**
	 * Maps each slot index, stored as a string, to the album placed there.
	 */
	private HashMap<String, AlbumInfoPojo> albumMaps = new HashMap<String, AlbumInfoPojo>();
	private List<AlbumInfoPojo> displayAlbums = new ArrayList<AlbumInfoPojo>();
	
    private final int COLUMN_SPACING = 2;
    
	@Override
	public void onClikBackHome(View v) {
		MobclickAgent.onEvent(this, "Search_BackDiscwall");
		super.onClikBackHome(v);
	}
	
	@Override
	protected void onPrepareContentView() {
		super.onPrepareContentView();
	    MobclickAgent.onEvent(this, "Search_Disc");
	    
		setChildContentView(R.layout.activity_search_result);
		mSearchTitle = (TextView) findViewById(R.id.search_result_title);
		mAlbumWall = (GridView) findViewById(R.id.search_result_albums);
	}

	@Override
	protected void onPrepareContentProperty() {
		Bundle params = getIntent().getExtras();
		if (params != null) {
			mInput = params.getString("input");
			mSearchAlbum = (SearchAlbumPojo) params.getSerializable("albums");
		}
		String searchTitleStr = getResources().getString(R.string.search_result_title).replace("%1ds", mInput);
		mSearchTitle.setText(searchTitleStr);
		for (AlbumInfoPojo album : mSearchAlbum.album_info) {
			int x = 0;
			int y = 0;
			// coordinates must be two integers separated by a comma, or parseInt throws. For
			// example, with rows = 4, "2,3" makes y = 2 and x = 2 + 2×4 = 10. A y of 0 or 1 leaves
			// x unchanged.
			String[] coords = album.coordinates.split(",");
			x = Integer.parseInt(coords[0]);
			y = Integer.parseInt(coords[1]);
			if (y > 0) {
				y--;
				x += y * mSearchAlbum.rows; // 垂直方向
			}
			// If two albums map to the same slot, the later one replaces the earlier.
			albumMaps.put(String.valueOf(x), album);
		}

		// Every slot gets an entry, so the adapter's positions match slot indices one to one.
		int size = mSearchAlbum.rows * mSearchAlbum.cols;
		for (int i = 0; i < size; i++) {
			AlbumInfoPojo album = albumMaps.get(String.valueOf(i));
			if (album != null) {
				album.isShow = true;
				displayAlbums.add(album);
			} else {
				// Placeholder built with false, keeping an empty cell at this position.
				displayAlbums.add(new AlbumInfoPojo(false));
			}
		}
		mAlbumWall.setAdapter(new SearchAlbumAdapter(this, displayAlbums));
		buildAlbumWallGrid(mSearchAlbum);
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putString("input", mInput);
		savedInstanceState.putSerializable("albums", mSearchAlbum);
	}
	
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mInput = savedInstanceState.getString("input");
		mSearchAlbum = (SearchAlbumPojo) savedInstanceState.getSerializable("albums");
	}

	private void buildAlbumWallGrid(SearchAlbumPojo searchAlbum) {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		density = metrics.density;
		ViewGroup.LayoutParams lp = mAlbumWall.getLayoutParams();
		// Sizes are given in dp and converted to pixels. For example, with density 2 and rows = 4,
		// each album is 164px wide, each gap is 4px and the wall is 4×164 + 3×4 = 668px.
		int albumWidth = (int) (82 * density);
		int columnSpacing = (int) (COLUMN_SPACING * density);
		int wallWidth = searchAlbum.rows * albumWidth + (searchAlbum.rows - 1) * columnSpacing;
		lp.width = wallWidth;

		mAlbumWall.setStretchMode(GridView.NO_STRETCH);
		// The column count comes from rows, matching the width computed above.
		mAlbumWall.setNumColumns(searchAlbum.rows);
		mAlbumWall.setHorizontalSpacing(columnSpacing);
		mAlbumWall.setVerticalSpacing(columnSpacing);
		mAlbumWall.setColumnWidth(albumWidth);
		mAlbumWall.setLayoutParams(lp);
	}
}
