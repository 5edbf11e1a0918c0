/*
 * Creates the local SQLite file with three tables (Notices, Albums, Downloads) the first time the
 * helper opens it, and exposes one writable handle through a public static field. Callers
 * construct the helper, call open(), and only then read DatabaseHelper.database. Until open()
 * runs, that field is null. Every table has a composite primary key that starts with user_id, so
 * rows for several users can sit side by side in the same file.
 */
package localdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The shelf's local database: Notices, Albums and Downloads, with the columns ShelfStore and the
 * pojos read and write. open() makes the shared database handle.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "shelf.db";
	/**
	 * SQLiteOpenHelper runs onCreate only when the file has no schema yet. A higher number here
	 * would make existing installs go through onUpgrade instead.
	 */
	private static final int DB_VERSION = 1;

	/**
	 * Shared by every caller of the class and null until open() runs. Each later open() call
	 * replaces it with the helper's current writable database.
	 */
	public static SQLiteDatabase database;

	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	public void open() {
		database = getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The key (user_id, id) lets the same notice id be stored once for each user. is_unread
		// defaults to 1, so an inserted notice counts as unread unless the insert sets that
		// column.
		db.execSQL("CREATE TABLE Notices (id INTEGER, user_id INTEGER, type INTEGER, content TEXT, created_at TEXT,"
				+ " updated_at TEXT, title TEXT, img_src TEXT, album_id TEXT, url TEXT,"
				+ " is_delete INTEGER DEFAULT 0, is_unread INTEGER DEFAULT 1, PRIMARY KEY (user_id, id))");
		// Album rows are also keyed per user, by (user_id, album_id). The isDownload, is_paused
		// and is_need_update flags all start at 0 when an insert leaves them out.
		db.execSQL("CREATE TABLE Albums (user_id INTEGER, album_id INTEGER, sort_id TEXT, album_name TEXT,"
				+ " album_author TEXT, album_price TEXT, click_count INTEGER, created_at TEXT, updated_at TEXT,"
				+ " deleted_at TEXT, publish_time TEXT, album_brief TEXT, album_desc TEXT, is_best INTEGER,"
				+ " album_pic_1 TEXT, album_pic_2 TEXT, album_pic_3 TEXT, album_pic_4 TEXT, album_pic_5 TEXT,"
				+ " album_cover_pic_500 TEXT, album_cover_pic_150 TEXT, album_core_pic_210 TEXT,"
				+ " album_cover_pic_640 TEXT, album_size TEXT, isDownload INTEGER DEFAULT 0,"
				+ " is_paused INTEGER DEFAULT 0, publisher TEXT, issue TEXT, copyright TEXT, isrc TEXT,"
				+ " producter TEXT, album_author_pic TEXT, album_author_desc TEXT, vender TEXT, album_zipname TEXT,"
				+ " album_label TEXT, buy_time TEXT, sort_name TEXT, buy_num INTEGER, channel TEXT,"
				+ " is_need_update INTEGER DEFAULT 0, album_ver TEXT, PRIMARY KEY (user_id, album_id))");
		// One download row for each user and album pair. Inserting a second row for the same pair
		// fails on the primary key unless the statement replaces the row.
		db.execSQL("CREATE TABLE Downloads (user_id INTEGER, album_id TEXT, down_url TEXT,"
				+ " is_paused INTEGER DEFAULT 0, is_download INTEGER DEFAULT 0, PRIMARY KEY (user_id, album_id))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
