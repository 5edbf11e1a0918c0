/*
 * A notice that can move between network data and a local database. toContentValues writes the
 * fields to columns, adding the current user's id. createFromDBCursor reads a row back. is_delete
 * and is_unread are read from the database but not written by toContentValues, and user_id is
 * written but never read back.
 */
package com.selvevan.musicstore.support.http.pojo;

import android.content.ContentValues;
import android.database.Cursor;

import com.selvevan.musicstore.MSApp;

import java.io.Serializable;

public class NoticePojo implements Serializable {

	private static final long serialVersionUID = 1L;

	public int id;

	public int type;

	public String content;

	public String created_at;

	public String updated_at;

	public String title;

	public String img_src;

	public String album_id;

	public String url;

	public int is_delete;

	public int is_unread;

	/**
	 * Puts ten entries under column names that match the field names. Text fields that are null
	 * are stored as null. album_id goes in as a string.
	 */
	public ContentValues toContentValues() {

		ContentValues cs = new ContentValues();

		cs.put("id", this.id);
		cs.put("type", this.type);
		cs.put("content", this.content);
		cs.put("created_at", this.created_at);
		cs.put("updated_at", this.updated_at);
		cs.put("title", this.title);
		cs.put("img_src", this.img_src);
		cs.put("album_id", this.album_id);
		cs.put("url", this.url);
		// Needs a logged-in user: if getUserPojo() returns null this line throws.
		cs.put("user_id", MSApp.getInstance().getUserPojo().user_id);

		return cs;
	}

	/**
	 * Reads the row the cursor is already on and does not move it. Each of the eleven columns
	 * named here must be in the query's projection, because getColumnIndex returns -1 for a
	 * missing column. user_id is not read.
	 */
	public static NoticePojo createFromDBCursor(Cursor c) {
		NoticePojo noticePojo = new NoticePojo();

		noticePojo.id = c.getInt(c.getColumnIndex("id"));
		noticePojo.type = c.getInt(c.getColumnIndex("type"));
		noticePojo.content = c.getString(c.getColumnIndex("content"));
		noticePojo.created_at = c.getString(c.getColumnIndex("created_at"));
		noticePojo.updated_at = c.getString(c.getColumnIndex("updated_at"));
		noticePojo.title = c.getString(c.getColumnIndex("title"));
		noticePojo.img_src = c.getString(c.getColumnIndex("img_src"));
		noticePojo.album_id = c.getString(c.getColumnIndex("album_id"));
		noticePojo.url = c.getString(c.getColumnIndex("url"));
		noticePojo.is_delete = c.getInt(c.getColumnIndex("is_delete"));
		noticePojo.is_unread = c.getInt(c.getColumnIndex("is_unread"));

		return noticePojo;

	}
}
