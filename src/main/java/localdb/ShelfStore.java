/*
 * Caches notices, purchased albums and download records per user in the SQLite tables Notices,
 * Albums and Downloads, using the static database of a DatabaseHelper that the single instance
 * opens when getOrCreate first runs. Every query, update and delete is filtered by user_id.
 * Notices are only flagged with is_delete and never removed, while album and download rows are
 * deleted outright. Writers synchronize on one static lock, so batch saves that call insertNotice
 * or insertAlbum re-enter the same monitor, which Java allows. updateBuyNum, updateChannel and
 * saveDownload read the current user from MSApp, so they need MSApp to hold a non-null user pojo.
 */
package localdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.selvevan.musicstore.MSApp;
import com.selvevan.musicstore.support.http.pojo.NoticePojo;
import com.selvevan.musicstore.support.http.pojo.UserPojo;
import com.selvevan.shelf.download.DownloadInfo;
import com.selvevan.shelf.http.pojo.AlbumInfoPojo;
import com.selvevan.shelf.ui.pojo.SAlbumInfoPojo;

import prefs.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

public class ShelfStore {

	/**
	 * Stays null until getOrCreate runs, so getInstance returns null before that.
	 */
	private static ShelfStore instance = null;
	/**
	 * An empty array used only as a monitor. Because it is static, every caller of every
	 * synchronized block here contends on the same lock.
	 */
	private static final byte[] lock = {};

	public static ShelfStore getInstance() {
		return instance;
	}

	/**
	 * Synchronizing on the class means only one instance is built even if two threads race. Later
	 * calls ignore their context argument.
	 */
	public static synchronized ShelfStore getOrCreate(Context context) {
		if (instance == null) {
			instance = new ShelfStore(context);
		}
		return instance;
	}

	private DatabaseHelper helper;

	/**
	 * The database is opened here, so DatabaseHelper.database is usable as soon as getOrCreate
	 * returns.
	 */
	private ShelfStore(Context context) {
		this.helper = new DatabaseHelper(context);
		this.helper.open();
	}

	public void close() {
		this.helper.close();
	}

	/**
	 * 连续批量操作，加速处理多条通知记录
	 * 
	 * @param notices
	 * @return 列表非空时返回 true
	 */
	public boolean saveNotices(List<NoticePojo> notices) {
		boolean success = false;
		synchronized (lock) {
			if (notices != null && notices.size() != 0) {
				try {
					// The inserts share one transaction. endTransaction in the finally block
					// commits only if setTransactionSuccessful was reached; otherwise it rolls
					// back every insert of the batch.
					DatabaseHelper.database.beginTransaction();
					for (NoticePojo notice : notices) {
						insertNotice(DatabaseHelper.database, notice);
					}
					DatabaseHelper.database.setTransactionSuccessful();
				} catch (Exception e) {
				} finally {
					DatabaseHelper.database.endTransaction();
				}
				success = true;
			}
		}
		return success;
	}

	/**
	 * 单独插入一条新通知
	 * 
	 * @param db
	 * @param notice
	 * @return 是否成功
	 */
	public boolean insertNotice(SQLiteDatabase db,
			NoticePojo notice) {
		boolean success = false;
		synchronized (lock) {
			// A null db or notice returns false without touching the table. insert returns -1 when
			// the row could not be written.
			if (db != null && notice != null) {
				ContentValues values = notice.toContentValues();
				success = db.insert("Notices", null, values) != -1;
			}
		}
		return success;
	}

	/**
	 * 装载用户的所有缓存的通知
	 * 
	 * @param userId
	 * @return
	 */
	public ArrayList<NoticePojo> loadNotices(int userId) {
		ArrayList<NoticePojo> notices = new ArrayList<NoticePojo>();
		// Rows flagged deleted are hidden and only types 3 and 4 are kept, newest created_at
		// first.
		String selection = "user_id = ? and is_delete=0 and (type=3 or type=4)";
		String[] selectionArgs = { userId + "" };
		Cursor cursor = DatabaseHelper.database.query(
				"Notices", null, selection, selectionArgs, null,
				null, "created_at desc", null);
		// createFromDBCursor reads the current row, so each pass adds one notice.
		while (cursor.moveToNext()) {
			notices.add(NoticePojo.createFromDBCursor(cursor));
		}
		cursor.close();
		return notices;
	}

	/**
	 * 返回数据库中的最新通知时间
	 * 
	 * @return
	 */
	public String latestNoticeTime(int userId) {
		String time = null;
		synchronized (lock) {
			// Unlike loadNotices, this looks at all of the user's rows, including ones flagged
			// deleted and of any type. It returns null when the user has none.
			String sql = "select created_at from Notices where user_id=? order by created_at desc limit 1";
			Cursor cursor = DatabaseHelper.database.rawQuery(sql,
					new String[] { String.valueOf(userId) });
			if (cursor.moveToFirst()) {
				time = cursor.getString(0);
			}
			cursor.close();
		}
		return time;
	}

	/**
	 * 标记一条通知为已读
	 * 
	 * @param id
	 */
	public void markNoticeRead(int userId, int id) {
		synchronized (lock) {
			ContentValues values = new ContentValues();
			// Only is_unread changes. An id that matches no row leaves the table unchanged without
			// any signal.
			values.put("is_unread", 0);
			DatabaseHelper.database.update("Notices", values,
					"user_id = ? and id=?", new String[] { String.valueOf(userId), String.valueOf(id) });
		}
	}

	/**
	 * 数据库中未读提醒的数目
	 * 
	 * @return
	 */
	public int countUnreadNotices(int userId) {

		// This uses the same filter as loadNotices, so the count covers only the notices that list
		// shows. count(*) always yields one row, so moveToFirst always finds a value to read.
		String sql = "select count(*)  from Notices where user_id=? and is_unread=1 and is_delete=0 and (type=3 or type=4)";

		Cursor cursor = DatabaseHelper.database.rawQuery(sql,
				new String[] { String.valueOf(userId) });
		cursor.moveToFirst();
		int num = cursor.getInt(0);
		cursor.close();

		return num;
	}

	/**
	 * 清空数据库中的通知
	 */
	public void deleteNoticesForUser(int userId) {
		synchronized (lock) {
			ContentValues values = new ContentValues();
			// A soft delete: the rows stay in the table, and latestNoticeTime still sees them.
			values.put("is_delete", 1);
			DatabaseHelper.database.update("Notices", values,
					"user_id = ?", new String[] { String.valueOf(userId) });
		}
	}

	/**
	 * 删除数据库中的通知
	 */
	public void deleteNotice(int userId, int noticeId) {
		synchronized (lock) {
			ContentValues values = new ContentValues();
			values.put("is_delete", 1);
			DatabaseHelper.database.update("Notices", values,
					"user_id = ? and id=?", new String[] { String.valueOf(userId), String.valueOf(noticeId) });
		}
	}

	/**
	 * 连续批量操作，加速处理多条专辑记录
	 * 
	 * @param albums
	 * @param userId
	 * @return 列表非空且全部保存时返回 true
	 */
	public boolean saveAlbums(List<SAlbumInfoPojo> albums, int userId) {
		boolean success = false;
		synchronized (lock) {
			if (albums != null && albums.size() != 0) {
				try {
					DatabaseHelper.database.beginTransaction();
					for (SAlbumInfoPojo album : albums) {
						// albumExists matches on the userId argument, but updateBuyNum matches on
						// the MSApp user id. The two agree only when userId is the logged-in user.
						if (!albumExists(album.album_id, userId)) {
							insertAlbum(DatabaseHelper.database, album);
						} else {
							updateBuyNum(DatabaseHelper.database, album);
						}
						
					}
					// The preference write is not part of the SQLite transaction, so a rollback
					// does not restore it.
					if (!TextUtils.isEmpty(PrefsHelper.getString(
							MSApp.getInstance().getApplicationContext(),
							PrefsHelper.UPGRADE_TAG))) {
						PrefsHelper.putString(
								MSApp.getInstance().getApplicationContext(),
								PrefsHelper.UPGRADE_TAG, "");
					}
					DatabaseHelper.database.setTransactionSuccessful();
					// success is set only after setTransactionSuccessful. An exception in any
					// insert or update leaves it false, and all album writes of the batch roll
					// back.
					success = true;
				} catch (Exception e) {
				} finally {
					DatabaseHelper.database.endTransaction();
				}
			}
		}
		return success;
	}

	/**
	 * 查询该专辑是否在数据库中
	 * 
	 * @param albumId
	 * @param userId
	 */
	public boolean albumExists(int albumId, int userId) {
		// Any nonzero count means the album exists, so duplicate rows also report true.
		String sql = "select count(*)  from Albums where album_id=? and user_id = ?";
		Cursor cursor = DatabaseHelper.database.rawQuery(sql,
				new String[] { String.valueOf(albumId), String.valueOf(userId) });
		cursor.moveToFirst();
		int num = cursor.getInt(0);
		cursor.close();
		return num != 0;
	}

	/**
	 * 单独插入一条新专辑
	 * 
	 * @param db
	 * @param album
	 * @return 是否成功
	 */
	public boolean insertAlbum(SQLiteDatabase db,
			SAlbumInfoPojo album) {
		boolean success = false;
		synchronized (lock) {
			if (db != null && album != null) {
				ContentValues values = album.toContentValues();
				// Same contract as insertNotice: false on null input or when insert returns -1.
				success = db.insert("Albums", null, values) != -1;
			}
		}
		return success;
	}

	/**
	 * 装载用户的所有缓存的专辑
	 * 
	 * @param userId
	 * @return
	 */
	public ArrayList<AlbumInfoPojo> loadAlbums(int userId) {
		ArrayList<AlbumInfoPojo> albums = new ArrayList<AlbumInfoPojo>();
		// No order is requested, so rows come back in whatever order SQLite yields. This builds
		// AlbumInfoPojo, while loadSortedAlbums builds SAlbumInfoPojo.
		String selection = "user_id = ?";
		String[] selectionArgs = { userId + "" };
		Cursor cursor = DatabaseHelper.database.query("Albums",
				null, selection, selectionArgs, null, null, null, null);
		while (cursor.moveToNext()) {
			albums.add(AlbumInfoPojo.createFromDBCursor(cursor));
		}
		cursor.close();
		return albums;
	}

	/**
	 * 装载用户的所有缓存的专辑，按购买时间倒序
	 * 
	 * @param userId
	 * @return
	 */
	public ArrayList<SAlbumInfoPojo> loadSortedAlbums(int userId) {
		ArrayList<SAlbumInfoPojo> albums = new ArrayList<SAlbumInfoPojo>();
		// The order clause rides in the selection string. query places the selection after WHERE
		// and its own orderBy argument is null, so the SQL ends "WHERE user_id = ? order by
		// buy_time desc".
		String selection = "user_id = ?" + " order by buy_time desc";
		String[] selectionArgs = { userId + "" };
		Cursor cursor = DatabaseHelper.database.query("Albums",
				null, selection, selectionArgs, null, null, null, null);
		while (cursor.moveToNext()) {
			albums.add(SAlbumInfoPojo.createFromDBCursor(cursor));
		}
		cursor.close();
		return albums;
	}
	

	/**
	 * Rows are matched by the MSApp user and the album's album_id. Only buy_num, is_need_update
	 * and album_ver are written.
	 */
	public void updateBuyNum(SQLiteDatabase db, SAlbumInfoPojo album) {
		synchronized (lock) {
			UserPojo user = MSApp.getInstance().getUserPojo();
			ContentValues values = new ContentValues();
			values.put("buy_num", album.buy_num);
			values.put("is_need_update", album.isNeedUpdate);
			values.put("album_ver", album.album_ver);
			db.update("Albums", values,
					"user_id = ? and album_id = ?", new String[] { String.valueOf(user.user_id), String.valueOf(album.album_id) });
		}
	}

	/**
	 * Only the channel column is written, for the MSApp user's row of this album.
	 */
	public void updateChannel(SAlbumInfoPojo album) {
		synchronized (lock) {
			UserPojo user = MSApp.getInstance().getUserPojo();
			ContentValues values = new ContentValues();
			values.put("channel", album.channel);
			DatabaseHelper.database.update("Albums", values,
					"user_id = ? and album_id = ?", new String[] { String.valueOf(user.user_id), String.valueOf(album.album_id) });
		}
	}

	/**
	 * 更新专辑的下载标记
	 * 
	 * @param flag
	 */
	public void updateDownloadFlag(int userId, int albumId, int flag) {
		synchronized (lock) {
			ContentValues values = new ContentValues();
			// This writes isDownload in Albums, which is a different column from is_download in
			// Downloads that setDownloadFlag writes.
			values.put("isDownload", flag);
			DatabaseHelper.database.update("Albums", values,
					"user_id = ? and album_id = ?", new String[] { String.valueOf(userId), String.valueOf(albumId) });
		}
	}

	/**
	 * 更新专辑的任意字段
	 */
	public void updateAlbum(int userId, int albumId, ContentValues values) {
		synchronized (lock) {
			// The caller chooses the columns. values is passed to update as given.
			DatabaseHelper.database.update("Albums", values,
					"user_id = ? and album_id = ?", new String[] { String.valueOf(userId), String.valueOf(albumId) });
		}
	}

	/**
	 * 更新专辑的购买数量
	 * 
	 * @param num
	 */
	public void setBuyNum(int userId, int albumId, int num) {
		synchronized (lock) {
			ContentValues values = new ContentValues();
			values.put("buy_num", num);
			DatabaseHelper.database.update("Albums", values,
					"user_id = ? and album_id = ?", new String[] { String.valueOf(userId), String.valueOf(albumId) });
		}
	}

	/**
	 * 更新专辑的暂停标记
	 * 
	 * @param paused
	 */
	public void setPaused(int userId, int albumId, int paused) {
		synchronized (lock) {
			ContentValues values = new ContentValues();
			values.put("is_paused", paused);
			DatabaseHelper.database.update("Albums", values,
					"user_id = ? and album_id = ?", new String[] { String.valueOf(userId), String.valueOf(albumId) });
		}
	}

	/**
	 * 删除数据库中的一条专辑
	 */
	public void deleteAlbum(int userId, int albumId) {
		// A hard delete that runs outside the lock.
		DatabaseHelper.database.delete("Albums",
				"user_id = ? and album_id = ?",
				new String[] { String.valueOf(userId), String.valueOf(albumId) });
	}

	/**
	 * 返回数据库中的最新购买时间
	 * 
	 * @return
	 */
	public String latestBuyTime(int userId) {
		String time = null;
		synchronized (lock) {
			// Same pattern as latestNoticeTime. It returns null when the user has no albums.
			String sql = "select buy_time from Albums where user_id=? order by buy_time desc limit 1";
			Cursor cursor = DatabaseHelper.database.rawQuery(sql,
					new String[] { String.valueOf(userId) });
			if (cursor.moveToFirst()) {
				time = cursor.getString(0);
			}
			cursor.close();
		}
		return time;
	}

	/**
	 * 插入一条新下载，已存在时不插入
	 * 
	 * @param download
	 * @return 是否插入成功
	 */
	public boolean saveDownload(DownloadInfo download) {
		boolean success = false;
		synchronized (lock) {
			if (DatabaseHelper.database != null && download != null) {
				UserPojo user = MSApp.getInstance().getUserPojo();
				// The check uses the logged-in user's id. Because && short-circuits, an existing
				// record skips the insert and returns false.
				boolean noRecord = !downloadExists(user.user_id, download.albumId);
				success = noRecord && DatabaseHelper.database.insert(
						"Downloads", null, download.toContentValues()) != -1;
			}
		}
		return success;
	}

	/**
	 * 标记一条下载为完成
	 * 
	 * @param flag
	 */
	public void setDownloadFlag(int userId, int albumId, int flag) {
		synchronized (lock) {
			ContentValues values = new ContentValues();
			values.put("is_download", flag);
			DatabaseHelper.database.update("Downloads", values,
					"user_id = ? and album_id = ?", new String[] { String.valueOf(userId), String.valueOf(albumId) });
		}
	}

	/**
	 * 标记一条下载为暂停
	 * 
	 * @param paused
	 */
	public void setDownloadPaused(int userId, int albumId, int paused) {
		synchronized (lock) {
			ContentValues values = new ContentValues();
			values.put("is_paused", paused);
			DatabaseHelper.database.update("Downloads", values,
					"user_id = ? and album_id = ?", new String[] { String.valueOf(userId), String.valueOf(albumId) });
		}
	}

	/**
	 * 查找下载
	 * 
	 * @param albumId
	 * @return
	 */
	public DownloadInfo findDownload(int userId, String albumId) {
		DownloadInfo download = null;
		// "limit 1" is appended to the WHERE text, so the loop below runs at most once. download
		// stays null when nothing matches.
		String selection = "user_id = ? and album_id=? limit 1";
		String[] selectionArgs = { userId + "", albumId };
		Cursor cursor = DatabaseHelper.database.query("Downloads",
				null, selection, selectionArgs, null, null, null, null);
		while (cursor.moveToNext()) {
			download = DownloadInfo.fromCursor(cursor);
		}
		cursor.close();
		return download;
	}
	
	/**
	 * 返回所有下载
	 * 
	 * @param userId
	 * @return
	 */
	public ArrayList<DownloadInfo> loadDownloads(int userId) {
		ArrayList<DownloadInfo> downloads = new ArrayList<DownloadInfo>();
		String selection = "user_id = ?";
		String[] selectionArgs = { userId + "" };
		Cursor cursor = DatabaseHelper.database.query("Downloads",
				null, selection, selectionArgs, null, null, null, null);
		while (cursor.moveToNext()) {
			downloads.add(DownloadInfo.fromCursor(cursor));
		}
		cursor.close();
		return downloads;
	}
	
	public ArrayList<String> loadDownloadUrls(int userId) {
		ArrayList<String> urls = new ArrayList<String>();
		String selection = "user_id = ?";
		String[] selectionArgs = { userId + "" };
		Cursor cursor = DatabaseHelper.database.query("Downloads",
				null, selection, selectionArgs, null, null, null, null);
		while (cursor.moveToNext()) {
			// The column is looked up by name. This adds one URL per download row.
			urls.add(cursor.getString(cursor.getColumnIndex("down_url")));
		}
		cursor.close();
		return urls;
	}

	/**
	 * 下载是否已记录
	 * 
	 * @param albumId
	 * @return
	 */
	public boolean downloadExists(int userId, String albumId) {
		// albumId is bound as a string argument. count(*) always returns one row.
		String sql = "select count(*)  from Downloads where user_id = ? and album_id=?";
		Cursor cursor = DatabaseHelper.database.rawQuery(sql,
				new String[] { String.valueOf(userId), albumId });
		cursor.moveToFirst();
		int num = cursor.getInt(0);
		cursor.close();
		return num != 0;
	}

	/**
	 * 删除下载
	 * 
	 * @param albumId
	 */
	public void deleteDownload(int userId, String albumId) {
		// A hard delete that runs outside the lock.
		DatabaseHelper.database.delete("Downloads",
				"user_id = ? and album_id = ?",
				new String[] { String.valueOf(userId), albumId });
	}

}
