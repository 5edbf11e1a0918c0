package com.selvevan.shelf.download;

/**
 * Callbacks for one DownloadInfo, on the UI thread.
 */
public interface DownloadListener {

	void onStart(DownloadInfo info);
	
	void onProgress(DownloadInfo info);
	
	void onComplete(DownloadInfo info);
	
	void onError(DownloadInfo info,Throwable throwable);
}
