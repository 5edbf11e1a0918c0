/*
 * Builds explicit intents that start or stop the music and download services and open the main,
 * album detail and video screens. Each method creates a fresh intent for one target class and
 * hands it straight to the given context. Any extra key set here must match the key the receiving
 * component reads.
 */
package com.selvevan.shelf.util;

import android.content.Context;
import android.content.Intent;

import com.selvevan.musicstore.main.ShelfMainActivity;
import com.selvevan.shelf.download.DownloadService;
import com.selvevan.shelf.service.MPMusicService;
import com.selvevan.shelf.ui.ShelfDetailAlbumActivity;
import com.selvevan.shelf.ui.VideoPlayerActivity;

public class ShelfIntents {

	public static void startMusicService(Context context){
		Intent intent = new Intent(context, MPMusicService.class);
		// If the service is already running, this delivers another start command to the same
		// instance instead of creating a second one.
		context.startService(intent);
	}

	public static void stopMusicService(Context context){
		Intent intent = new Intent(context, MPMusicService.class);
		context.stopService(intent);
	}

	/**
	 * Type 3 is the command sent on start.
	 */
	public static void startDownloadService(Context context){
		Intent intent = new Intent(context, DownloadService.class);
		intent.putExtra("type", 3);
		context.startService(intent);
	}

	public static void stopDownloadService(Context context){
		Intent intent = new Intent(context, DownloadService.class);
		context.stopService(intent);
	}

	public static void openMainActivity(Context context){
		Intent intent = new Intent(context, ShelfMainActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Sends a task to the download service. The taskId, url and type keys must match what the
	 * service reads.
	 */
	public static void startDownloadTask(Context context, String taskId, String url, int type){
		Intent intent = new Intent(context, DownloadService.class);
		intent.putExtra("type", type);
		intent.putExtra("url", url);
		intent.putExtra("taskId", taskId);
		// Each call reaches the one running DownloadService as a separate start command carrying
		// its own task extras.
		context.startService(intent);
	}

	public static void openAlbumDetail(Context context, int albumId){
		Intent intent = new Intent(context, ShelfDetailAlbumActivity.class);
		// Uses the shared extraAlbumId constant, so the detail screen can read the id back with
		// the same key.
		intent.putExtra(ShelfIntents.extraAlbumId, albumId);
		context.startActivity(intent);
	}

	public static void playVideo(Context context, String path) {
		Intent intent = new Intent(context, VideoPlayerActivity.class);
		// The key is the literal "vide_path", and the player must read this exact string.
		intent.putExtra("vide_path", path);
		context.startActivity(intent);
	}

	public static final String extraAlbumId = "extra_album_id";
}
