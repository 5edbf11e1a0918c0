/*
 * Takes a video path from the intent and plays it in a VideoView with a media controller. The
 * screen closes when playback completes or fails. onPause pauses playback and onDestroy stops it;
 * without a path the screen closes before any view is set up.
 */
package com.selvevan.shelf.ui;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.selvevan.musicstore.R;
import com.umeng.analytics.MobclickAgent;

/**
 * Plays a track's video file full screen and closes when it ends; the shelf resumes the music when
 * it comes back.
 */
public class VideoPlayerActivity extends Activity {
	private VideoView mVideoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_video_player);

		// The key is spelled "vide_path", as ShelfIntents.playVideo puts it.
		String path = getIntent().getStringExtra("vide_path");
		// An empty or missing path finishes at once and leaves mVideoView null, and the lifecycle
		// methods check for that.
		if (TextUtils.isEmpty(path)) {
			finish();
			return;
		}

		mVideoView = (VideoView) findViewById(R.id.videoSurface);
		mVideoView.setMediaController(new MediaController(this));
		mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				finish();
			}
		});
		mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				finish();
				// Returning true marks the error as handled, so VideoView shows no error dialog of
				// its own.
				return true;
			}
		});
		mVideoView.setVideoPath(path);
		mVideoView.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		if (mVideoView != null) {
			mVideoView.pause();
		}
	}

	@Override
	protected void onDestroy() {
		if (mVideoView != null) {
			// stopPlayback ends playback and lets go of the player when the screen is destroyed.
			mVideoView.stopPlayback();
		}
		super.onDestroy();
	}
}
