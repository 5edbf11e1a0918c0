/*
 * Downloads one album zip in an AsyncTask and reports progress to a DownloadListener on the UI
 * thread. onPreExecute records the start time, doInBackground runs fetchFile, and onPostExecute
 * renames the partial file and calls the listener. fetchFile first asks the server for the file's
 * length and skips the transfer when the finished zip already has that length. Otherwise it
 * resumes a partial .download file with a Range request, checks free storage, and lets copyStream
 * append the body. Each write to ProgressFile is routed through publishProgress into
 * onProgressUpdate, which updates the counters the getters return.
 */
package com.selvevan.shelf.download;

import af.HttpSession;

import util.NetworkUtils;
import util.StorageUtils;

import android.accounts.NetworkErrorException;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import com.selvevan.musicstore.MSApp;
import com.selvevan.musicstore.support.http.pojo.UserPojo;
import com.selvevan.musicstore.util.AppConfig;
import com.selvevan.shelf.download.err.FileAlreadyExistException;
import com.selvevan.shelf.download.err.NoMemoryException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs a HTTP request in a background thread.
 * 
 * When download completed, result will be passed to the onPostExecute() method.
 * 
 */
public class DownloadInfo extends AsyncTask<Void, Integer, Long> {
	public static final String ZIP_SUFFIX = ".zip";
	/**
	 * Marks the partial file, which onPostExecute renames to the ZIP_SUFFIX name on success.
	 */
	private static final String DOWNLOAD_SUFFIX = ".download";
	/**
	 * Sizes both the read buffer and the BufferedInputStream, so a single write and progress
	 * report covers at most this many bytes.
	 */
	private static final int BUFFER_SIZE = 8192;
	
	public static final String LOG_TAG = "Download";

	/**
	 * How long copyStream tolerates a computed speed of zero before it gives up with a timeout.
	 */
	public static final int TIMEOUT_MS = 30000;
	
	
	public String albumId;
	public String downUrl;
	
	/**
	 * Persisted as is_paused 1 or 0 by toContentValues and read back by fromCursor; nothing in the
	 * download path reads it.
	 */
	public boolean isPaused;
	
	private File finalFile;
	private File tempFile;

	/**
	 * Taken from the first response's entity and negative when the server sends no length;
	 * onProgressUpdate sets it again from the announced value.
	 */
	private long totalSize;
	/**
	 * Counts only the bytes written in the current run; getDownloadedBytes adds resumeOffset to
	 * give the file total.
	 */
	private long downloadedBytes;
	private long progressPercent;
	/** bytes per millisecond */
	private long speed;

	/**
	 * Length of the partial file before a resumed run, which is also where the Range request
	 * starts.
	 */
	private long resumeOffset;
	private long startTime;
	private long elapsedTime;
	
	private RandomAccessFile outputFile;

	private DownloadListener listener;
	private Throwable error = null;
	/**
	 * Set on the UI thread by onCancelled and polled by the copy loop and by the completion
	 * checks.
	 */
	private boolean cancelled = false;
	private Context context;

	private HttpResponse response;
	private HttpSession httpSession;
	private HttpGet request;

	/**
	 * Only fromCursor uses this, so files, context and listener stay null.
	 */
	private DownloadInfo(){}
	
	/**
	 * DownloadInfo构造函数.
	 * 
	 * @param context
	 *            上下文
	 * @param albumId
	 *            专辑ID
	 * @param downUrl
	 *            下载标识，用作文件名和请求参数
	 * @param downFolderPath
	 *            下载到手机之后，存储的文件夹路径
	 * @param listener
	 *            监听器
	 * @throws MalformedURLException
	 */
	public DownloadInfo(Context context,String albumId, String downUrl, String downFolderPath, DownloadListener listener)
			throws MalformedURLException {
		
		this.downUrl = downUrl;
		this.albumId = albumId;
		this.listener = listener;
		finalFile = new File(downFolderPath, downUrl + DownloadInfo.ZIP_SUFFIX);
		tempFile = new File(downFolderPath, downUrl + DownloadInfo.DOWNLOAD_SUFFIX);
		this.context = context;
	}

	public String getAlbumId()
	{
		return albumId;
	}

	public String getDownUrl()
	{
		return downUrl;
	}
	
	public boolean isAborted()
	{
		return cancelled;
	}
	
	public long getProgressPercent() 
	{
		return progressPercent;
	}

	public long getDownloadedBytes() 
	{
		// Example: 3,000,000 bytes from an earlier run plus 2,000,000 written now gives 5,000,000.
		return downloadedBytes + resumeOffset;
	}

	public long getTotalSize() 
	{
		return totalSize;
	}

	public long getSpeed() 
	{
		return speed;
	}

	public long getElapsedTime() 
	{
		return elapsedTime;
	}

	public DownloadListener getListener()
	{
		return listener;
	}
	
	@Override
	protected void onPreExecute() 
	{
		// Serves as the base for elapsedTime and speed in onProgressUpdate.
		startTime = System.currentTimeMillis();
		if (listener != null) 
		{
			listener.onStart(this);
		}
	}

	/**
	 * Executed in the download thread to package the http request, gets the
	 * result, process the file, and returns the result to result handler
	 * onPostExecute().
	 */
	@Override
	protected Long doInBackground(Void... arg0) {
		// Stays -1 when fetchFile throws, which onPostExecute treats as a failure.
		Long result = -1L;
		try
		{
			result = fetchFile();
		} 
		catch (NetworkErrorException e)
		{
			error = e;
		}
		catch (FileAlreadyExistException e)
		{
			error = e;
		}
		catch (NoMemoryException e)
		{
			error = e;
		}
		catch (IOException e)
		{
			error = e;
		}
		finally
		{
			// copyStream closes the session and nulls this field when it is reached, so this close
			// covers only failures that happen before copying and a skipped download.
			if(httpSession != null)
			{
				httpSession.close();
			}
		}

		return result;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		// Only fetchFile's announcement of the length sends two values; single values are
		// cumulative byte counts from ProgressFile.write.
		if (values.length > 1) {
			totalSize = values[1];
		} else {
			elapsedTime = System.currentTimeMillis() - startTime;
			downloadedBytes = values[0];
			// Example: resumeOffset 3,000,000, 2,000,000 written and totalSize 10,000,000 give 50.
			progressPercent = (downloadedBytes + resumeOffset) * 100 / totalSize;
			// Measured in bytes per millisecond for this run only, and max(…,1) keeps the divisor
			// non-zero. Example: 2,000,000 bytes in 4,000 ms gives 500.
			speed = downloadedBytes / Math.max(elapsedTime, 1);
			if (listener != null) {
				listener.onProgress(this);
			}
		}
	}

	/**
	 * Finish processing of a completed download
	 * 
	 * @param result
	 *            number of bytes downloaded or -1 if download error
	 */
	@Override
	protected void onPostExecute(Long result) {
		// A return of 0 from the skip path also counts as success here.
		if (result != -1L && !cancelled && error == null) {
			tempFile.renameTo(finalFile);
			if (listener != null) {
				listener.onComplete(this);
			}
		} else {
			if (AppConfig.loggingEnabled && error != null) {
				Log.v(LOG_TAG, "Download failed." + error.getMessage());
			}
			if (listener != null) {
				// The stored error is passed as it is and may be null when no exception was
				// recorded.
				listener.onError(this,error);
			}
		}
	}

	/**
	 * Executed in the UI thread when the task is cancelled.
	 */
	@Override
	public void onCancelled() {
		super.onCancelled();
		// copyStream's loop and onPostExecute both read this flag.
		cancelled = true;
	}

	/**
	 * Downloads in 8K chunks and reports download progress to the UI thread.
	 * 
	 * @return number of bytes downloaded in this run
	 * @throws NetworkErrorException
	 * @throws IOException
	 * @throws NoMemoryException
	 * @throws FileAlreadyExistException
	 */
	private long fetchFile() throws NetworkErrorException, IOException,
			FileAlreadyExistException, NoMemoryException {
		
		if (AppConfig.loggingEnabled) {
			Log.v(LOG_TAG, "totalSize: " + totalSize);
		}

		// Fails before any session is opened.
		if(!NetworkUtils.isNetworkConnected(context))
		{
			throw new NetworkErrorException("Network blocked.");
		}
		
		httpSession = HttpSession.create("DownloadTask");
		//下载服务URL
		request = new HttpGet("https://api.albumstore.example/apporder/download?params="+ URLEncoder.encode(buildRequestParams(downUrl)));
		
		// Without a partial file, this response's body is the one copied; otherwise it only
		// supplies the full length.
		response = httpSession.execute(request);
		
		totalSize = response.getEntity().getContentLength();
		
		// Equal length is the only test of whether an existing zip is complete.
		if (finalFile.exists() && totalSize == finalFile.length()) {
			if (AppConfig.loggingEnabled) {
				Log.v(AppConfig.logTag,
						"Output file already exists. Skipping download.");
			}
			// The complete zip is kept and handed on as it is: nothing is fetched in this run.
			return 0;
		} else if (tempFile.exists()) {
			// A 3,000,000 byte partial file sends "bytes=3000000-"; totalSize keeps the full
			// length from the first response.
			request.addHeader("Range", "bytes=" + tempFile.length() + "-");
			resumeOffset = tempFile.length();
			// The first response is dropped, and a fresh session re-sends the same request, which
			// now carries the Range header.
			httpSession.close();
			
			httpSession = HttpSession.create("DownloadTask");
			response = httpSession.execute(request);

			if (AppConfig.loggingEnabled) {
				Log.v(LOG_TAG, "File is not complete, download now.");
				Log.v(LOG_TAG, "File length:" + tempFile.length()
						+ " totalSize:" + totalSize);
			}
		}
		
		long storage = StorageUtils.getAvailableSize();
		if(AppConfig.loggingEnabled){
			Log.i(LOG_TAG,"storage:"+storage+" totalSize:"+totalSize);
		}

		// Only the missing bytes must fit: a total of 10,000,000 with 3,000,000 already on disk
		// needs 7,000,000 free.
		if(totalSize - tempFile.length()> storage)
		{
			throw new NoMemoryException("SD card no memory.");
		}
		
		outputFile = new ProgressFile(tempFile, "rw");
		
		// Announces the length through onProgressUpdate before the first write.
		publishProgress(0, (int) totalSize);
		int downloadedBytes = copyStream(response.getEntity().getContent(),
				outputFile);
		
		// A short total is accepted only when the length is unknown or the task was cancelled.
		if (resumeOffset + downloadedBytes != totalSize && totalSize != -1
				&& !cancelled) {
			throw new IOException("Download incomplete: " + downloadedBytes
					+ " != " + totalSize);
		}
		if (AppConfig.loggingEnabled) {
			Log.v(LOG_TAG, "Download completed successfully.");
		}
		return downloadedBytes;
	}

	public int copyStream(InputStream input, RandomAccessFile fos)
			throws IOException, NetworkErrorException {
		// With -1 the length check in fetchFile fails unless the length is unknown.
		if ((input == null) || (fos == null)) {
			return -1;
		}
		byte[] buffer = new byte[BUFFER_SIZE];
		int count = 0;
		BufferedInputStream bis = new BufferedInputStream(input, BUFFER_SIZE);
		long start = -1;
		if (AppConfig.loggingEnabled) {
			Log.v(LOG_TAG, "length" + fos.length());
		}

		try {
			// Appends after any bytes left by an earlier run.
			fos.seek(fos.length());
			
			// Stops on either the local flag or AsyncTask's own cancellation state, and leaves the
			// partial file on disk for a later resume.
			while (!cancelled && !isCancelled()) {
				int readTimes = bis.read(buffer, 0, BUFFER_SIZE);
				if (readTimes == -1) {
					break;
				}
				fos.write(buffer, 0, readTimes);
				count += readTimes;
				// Runs after every chunk, so a lost connection ends the run with
				// NetworkErrorException.
				if (!NetworkUtils.isNetworkConnected(context)) {
					throw new NetworkErrorException("Network blocked.");
				}

				// time out when the speed stays at zero for too long
				if (speed == 0) {
					// speed is written by onProgressUpdate, and start marks when zero was first
					// seen, going back to -1 once speed moves. ConnectTimeoutException is an
					// IOException, so doInBackground records it as the error.
					if (start > 0) {
						if (System.currentTimeMillis() - start > TIMEOUT_MS) {
							throw new ConnectTimeoutException(
									"connection time out.");
						}
					} else {
						start = System.currentTimeMillis();
					}
				} else {
					start = -1;
				}
			}
		} finally {
		    httpSession.close();
			httpSession = null;
			fos.close();
			bis.close();
			input.close();
		}
		return count;
	}

	/**
	 * 
	 * 构建Http的参数.
	 * 
	 * @param url
	 *            下载的专辑ID
	 * @return
	 */
	private String buildRequestParams(String url) {
		// Builds {"trace_id", "data": {user_id, album_id, authcode}} from the current user;
		// fetchFile URL-encodes it into the params query value.
		JSONObject obj = new JSONObject();
		JSONObject jsonobj = null ;
		
		try {
			obj.put("trace_id", "");
			UserPojo pojo = MSApp.getInstance().getUserPojo();
			jsonobj = new JSONObject();
			jsonobj.put("user_id", pojo.user_id);
			jsonobj.put("album_id", url);
			jsonobj.put("authcode", pojo.authcode);
			obj.put("data", jsonobj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString();
	}

	/**
	 * Turns every write into a publishProgress call that carries the cumulative byte count of this
	 * run.
	 */
	private final class ProgressFile extends RandomAccessFile {

		private int bytesWritten = 0;

		public ProgressFile(File file, String mode)
				throws FileNotFoundException {
			super(file, mode);
		}

		@Override
		public void write(byte[] buffer, int offset, int count)
				throws IOException {
			super.write(buffer, offset, count);
			bytesWritten += count;
			publishProgress(bytesWritten);
		}
	}
	
	/**
	 * Reads a row written by toContentValues; is_paused 1 becomes true and any other value false.
	 */
	public static DownloadInfo fromCursor(Cursor c)
	{
		
		DownloadInfo download = new DownloadInfo();
		download.albumId = c.getString(c.getColumnIndex("album_id"));
		download.downUrl = c.getString(c.getColumnIndex("down_url"));
		download.isPaused = c.getInt(c.getColumnIndex("is_paused"))==1;
		return download;
	}
	
	
	public ContentValues toContentValues()
	{
		
		ContentValues values = new ContentValues();
		values.put("album_id", albumId);
		values.put("down_url", downUrl);
		values.put("is_paused",isPaused ?1:0);
		// Comes from the logged-in user, not from this download, and fromCursor does not read it
		// back.
		values.put("user_id", MSApp.getInstance().getUserPojo().user_id);
		return values;
		
	}
	
	
}
