package com.selvevan.shelf.download;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

import com.selvevan.musicstore.MSApp;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.util.AppUtils;
import com.selvevan.musicstore.util.DebugLog;

import java.net.MalformedURLException;
import java.util.concurrent.ConcurrentHashMap;

import localdb.ShelfStore;
import util.ZipExtractorTask;

/**
 * Downloads bought albums into the user's album folder and unpacks them. Tasks come as start
 * intents with extras "type", "taskId" and "url" (the album id): 3 resume the stored unpaused
 * downloads, 7 add and start, 4 pause, 6 continue, 5 drop. Progress goes out as broadcasts with
 * action ACTION and extras "type" (0 progress with "process_progress" in percent, 1 fetched,
 * 2 unpacked - sent by ZipExtractorTask -, 7 added, 9 failed) and "url" (the album id).
 */
public class DownloadService extends Service {
	private static final String TAG = "DownloadService";
	public static final String ACTION = "com.selvevan.shelf.download.IDownloadService";

	/** running tasks by album id */
	private static final ConcurrentHashMap<String, DownloadInfo> tasks = new ConcurrentHashMap<String, DownloadInfo>();

	public static boolean isDownloading(String albumId) {
		return tasks.containsKey(albumId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent == null) {
			return START_NOT_STICKY;
		}
		int userId = MSApp.getInstance().getUserPojo().user_id;
		String taskId = intent.getStringExtra("taskId");
		String url = intent.getStringExtra("url");
		switch (intent.getIntExtra("type", -1)) {
		case 3:
			for (DownloadInfo download : ShelfStore.getInstance().loadDownloads(userId)) {
				if (!download.isPaused) {
					start(download.albumId, download.downUrl);
				}
			}
			break;
		case 7:
			if (start(taskId, url)) {
				AppUtils.showToast(this, R.string.toast_download_start);
				sendUpdate(7, taskId);
			}
			break;
		case 4:
			cancel(taskId);
			setPaused(userId, taskId, 1);
			AppUtils.showToast(this, R.string.toast_download_pause);
			break;
		case 6:
			setPaused(userId, taskId, 0);
			start(taskId, url);
			AppUtils.showToast(this, R.string.toast_download_restart);
			break;
		case 5:
			cancel(taskId);
			break;
		}
		return START_NOT_STICKY;
	}

	/**
	 * Starts the album's download (recorded in Downloads) unless it is already running.
	 */
	private boolean start(String albumId, String url) {
		if (albumId == null || tasks.containsKey(albumId)) {
			return false;
		}
		DownloadInfo task;
		try {
			task = new DownloadInfo(this, albumId, url, MSApp.getInstance().getAlbumDirectory(), listener);
		} catch (MalformedURLException e) {
			return false;
		}
		ShelfStore.getInstance().saveDownload(task);
		tasks.put(albumId, task);
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		return true;
	}

	private void cancel(String albumId) {
		DownloadInfo task = albumId == null ? null : tasks.remove(albumId);
		if (task != null) {
			task.cancel(false);
		}
	}

	private void setPaused(int userId, String albumId, int paused) {
		ShelfStore.getInstance().setDownloadPaused(userId, Integer.parseInt(albumId), paused);
		ShelfStore.getInstance().setPaused(userId, Integer.parseInt(albumId), paused);
	}

	private void sendUpdate(int type, String albumId) {
		Intent intent = new Intent(ACTION);
		intent.putExtra("type", type);
		intent.putExtra("url", albumId);
		sendBroadcast(intent);
	}

	private final DownloadListener listener = new DownloadListener() {

		@Override
		public void onStart(DownloadInfo info) {
		}

		@Override
		public void onProgress(DownloadInfo info) {
			// A paused or dropped task's last progress would show it as downloading again.
			if (tasks.get(info.albumId) != info) {
				return;
			}
			Intent intent = new Intent(ACTION);
			intent.putExtra("type", 0);
			intent.putExtra("url", info.albumId);
			intent.putExtra("process_progress", info.getProgressPercent());
			sendBroadcast(intent);
		}

		@Override
		public void onComplete(DownloadInfo info) {
			if (!tasks.remove(info.albumId, info)) {
				return;
			}
			ShelfStore.getInstance().deleteDownload(MSApp.getInstance().getUserPojo().user_id, info.albumId);
			sendUpdate(1, info.albumId);
			String zip = MSApp.getInstance().getAlbumDirectory() + info.downUrl + DownloadInfo.ZIP_SUFFIX;
			new ZipExtractorTask(zip, info.albumId, DownloadService.this, true).execute();
		}

		@Override
		public void onError(DownloadInfo info, Throwable throwable) {
			// None counts from a task already paused or dropped.
			if (!tasks.remove(info.albumId, info)) {
				return;
			}
			DebugLog.error(TAG, "download " + info.albumId + " failed: " + throwable);
			setPaused(MSApp.getInstance().getUserPojo().user_id, info.albumId, 1);
			sendUpdate(9, info.albumId);
		}
	};
}
