/*
 * Shows search results as an album wall in a TwoWayGridView. It takes the term and the
 * SearchAlbumPojo from the launching intent's extras under "input" and "albums". The title puts
 * the term into a string resource, and the album list goes straight to SearchNewAlbumAdapter. The
 * same two keys are written to and read from the saved instance state.
 */
package com.selvevan.musicstore.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selvevan.musicstore.R;
import com.selvevan.musicstore.support.http.pojo.SearchAlbumPojo;
import com.selvevan.musicstore.support.widget.twoway.TwoWayGridView;
import com.selvevan.musicstore.ui.adapter.SearchNewAlbumAdapter;
import com.umeng.analytics.MobclickAgent;

public class SearchNewResultActivity extends BaseActivity {

	private String mInput;
	private SearchAlbumPojo mSearchAlbum;
	
	private TextView mSearchTitle;
	private TwoWayGridView mAlbumWall;

	/**
	 * Logs an analytics event, then runs the base class's back-home handling.
	 */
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
		mAlbumWall = (TwoWayGridView) findViewById(R.id.search_result_albums);
	}

	@Override
	protected void onPrepareContentProperty() {
		Bundle params = getIntent().getExtras();
		if (params != null) {
			mInput = params.getString("input");
			mSearchAlbum = (SearchAlbumPojo) params.getSerializable("albums");
		}
		// Replaces the literal "%1ds" in the resource with the term; String.format is not used.
		String searchTitleStr = getResources().getString(R.string.search_result_title).replace("%1ds", mInput);
		mSearchTitle.setText(searchTitleStr);
		// Expects the extras to have supplied mSearchAlbum with its album_info list.
		mAlbumWall.setAdapter(new SearchNewAlbumAdapter(this, mAlbumWall, mSearchAlbum.album_info));
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// Uses the same keys as the launch extras, so one set of names covers both paths.
		savedInstanceState.putString("input", mInput);
		savedInstanceState.putSerializable("albums", mSearchAlbum);
	}
	
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mInput = savedInstanceState.getString("input");
		mSearchAlbum = (SearchAlbumPojo) savedInstanceState.getSerializable("albums");
	}
}
