/*
 * Runs one MediaPlayer over the play order held in PlaybackData. A receiver registered in onCreate
 * turns command codes into calls on the player, and every state change goes through setStatus.
 * setStatus copies the state into PlaybackData.isActive and broadcasts it. The album has to be set
 * in PlaybackData before a play command, and out-of-range indexes are ignored.
 */
package com.selvevan.shelf.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.selvevan.musicstore.R;
import com.selvevan.musicstore.util.AppUtils;
import com.selvevan.musicstore.util.DebugLog;
import com.selvevan.shelf.ui.local.MusicInfoLocal;

/**
 * Plays the current album's tracks. Takes commands from "MPMusicService.ACTION_CONTROL" broadcasts
 * (extra "command": 0 play "index", 1 pause, 2 stop, 3 continue, 4 previous, 5 next, 6 report status,
 * 7 seek to "time" ms, 8 play "index") and answers with "MPMusicService.ACTION_UPDATE" broadcasts
 * (extra "status": 0 playing, 1 paused, 2 stopped, 3 finished; with "index", "musicName", "time",
 * "duration").
 */
public class MPMusicService extends Service {
	private static final String TAG = "MPMusicService";

	public static final String ACTION_CONTROL = "MPMusicService.ACTION_CONTROL";
	public static final String ACTION_UPDATE = "MPMusicService.ACTION_UPDATE";

	private static final int STATUS_PLAYING = 0;
	private static final int STATUS_PAUSED = 1;
	private static final int STATUS_STOPPED = 2;
	private static final int STATUS_COMPLETED = 3;

	private MediaPlayer mPlayer;
	/**
	 * The service starts in the stopped state. mStatus decides which player calls are made: pause,
	 * seekTo and position queries only happen while a track is loaded.
	 */
	private int mStatus = STATUS_STOPPED;
	private int mIndex;
	private CommandReceiver mReceiver;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mPlayer = new MediaPlayer();
		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Auto-advance: with 5 tracks, finishing index 3 plays index 4, while finishing
				// index 4 reports finished.
				if (mIndex + 1 < PlaybackData.getMusicCount()) {
					play(mIndex + 1);
				} else {
					setStatus(STATUS_COMPLETED);
				}
			}
		});
		mPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
			@Override
			public void onSeekComplete(MediaPlayer mp) {
				sendStatus();
			}
		});
		mReceiver = new CommandReceiver();
		registerReceiver(mReceiver, new IntentFilter(ACTION_CONTROL));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(mReceiver);
		mPlayer.release();
		// Cleared here because setStatus is no longer called once the player is released.
		PlaybackData.isActive = false;
		super.onDestroy();
	}

	class CommandReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			int command = intent.getIntExtra("command", -1);
			switch (command) {
			case 0:
			case 8:
				// Without an index extra, the track at PlaybackData.currentIndex is played.
				play(intent.getIntExtra("index", PlaybackData.currentIndex));
				break;
			case 1:
				if (mStatus == STATUS_PLAYING) {
					mPlayer.pause();
					setStatus(STATUS_PAUSED);
				}
				break;
			case 2:
				if (mStatus == STATUS_PLAYING || mStatus == STATUS_PAUSED) {
					// stop is only called on a started or paused player, but stopped is reported
					// in every case.
					mPlayer.stop();
				}
				setStatus(STATUS_STOPPED);
				break;
			case 3:
				if (mStatus == STATUS_PAUSED) {
					mPlayer.start();
					setStatus(STATUS_PLAYING);
				} else if (mStatus != STATUS_PLAYING) {
					play(PlaybackData.currentIndex);
				}
				break;
			case 4:
				// At either end of the list a toast is shown and the current track keeps playing.
				if (mIndex <= 0) {
					AppUtils.showToast(MPMusicService.this, R.string.music_service_is_top);
				} else {
					play(mIndex - 1);
				}
				break;
			case 5:
				if (mIndex + 1 >= PlaybackData.getMusicCount()) {
					AppUtils.showToast(MPMusicService.this, R.string.music_service_is_bottom);
				} else {
					play(mIndex + 1);
				}
				break;
			case 6:
				sendStatus();
				break;
			case 7:
				if (mStatus == STATUS_PLAYING || mStatus == STATUS_PAUSED) {
					// Seeking finishes asynchronously, and the new position is broadcast by the
					// seek-complete listener.
					mPlayer.seekTo(intent.getIntExtra("time", 0));
				}
				break;
			}
		}
	}

	private void play(int index) {
		MusicInfoLocal music = PlaybackData.getMusicInfo(index);
		if (music == null) {
			return;
		}
		mIndex = index;
		PlaybackData.currentIndex = index;
		try {
			// reset returns the player to idle whatever state it was in, so a new source can be
			// set. prepare is synchronous and blocks the calling thread until the file is ready.
			mPlayer.reset();
			mPlayer.setDataSource(PlaybackData.getBasePath() + music.music_url);
			mPlayer.prepare();
			mPlayer.start();
			setStatus(STATUS_PLAYING);
		} catch (Exception e) {
			DebugLog.error(TAG, "play failed: " + e);
			mPlayer.reset();
			setStatus(STATUS_STOPPED);
		}
	}

	private void setStatus(int status) {
		mStatus = status;
		PlaybackData.isActive = status == STATUS_PLAYING || status == STATUS_PAUSED;
		sendStatus();
	}

	private void sendStatus() {
		Intent intent = new Intent(ACTION_UPDATE);
		intent.putExtra("status", mStatus);
		intent.putExtra("index", mIndex);
		MusicInfoLocal music = PlaybackData.getMusicInfo(mIndex);
		intent.putExtra("musicName", music != null ? music.music_name : "");
		// Position and duration are only queried while a track is loaded; otherwise 0 is sent for
		// both.
		boolean loaded = mStatus == STATUS_PLAYING || mStatus == STATUS_PAUSED;
		intent.putExtra("time", loaded ? mPlayer.getCurrentPosition() : 0);
		intent.putExtra("duration", loaded ? mPlayer.getDuration() : 0);
		sendBroadcast(intent);
	}
}
