/*
 * Carries one album's data between server JSON, the local database and the UI. Gson fills the
 * fields from JSON, and one of the two cursor factories fills them from a database row.
 * toContentValues writes a row back under the same column names the full factory reads. The simple
 * factory reads only a subset of those columns. progress, isComplete and the four display flags
 * are never stored, so they live only in memory.
 */
package com.selvevan.shelf.ui.pojo;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.annotations.SerializedName;
import com.selvevan.musicstore.MSApp;

import java.io.Serializable;

public class SAlbumInfoPojo implements Serializable{
	/**
	 * Kept fixed so that instances serialized before a field change still deserialize afterwards.
	 */
	private static final long serialVersionUID = 1L;
	
	public static final String CHANNEL_REG = "reg";
	
	public SAlbumInfoPojo(){
	}
	
	/**
	 * Sets only the three display flags, and every data field stays null or 0. The body runs after
	 * the field initializers, so the isShow passed here overrides its default of true.
	 */
	public SAlbumInfoPojo(boolean isTmp,boolean isLast,boolean isShow){
		this.isTmp = isTmp;
		this.isLast = isLast;
		this.isShow = isShow;
	}
	
	public String sort_id;
	public String album_name;
	public String album_author;
	public String album_price;
	public String album_label;
	public String publisher;
	public int    click_count;
	public String created_at;
    public String updated_at;
    public String deleted_at;
    public String publish_time;
    public String album_brief;
    public String album_desc;
    public int    is_best;
    public String album_pic_1;
    public String album_pic_2;
    public String album_pic_3;
    public String album_pic_4;
    public String album_pic_5;
    public String album_cover_pic_500;// 封面介绍图1
    public String album_cover_pic_150;
    public String album_core_pic_210;
    public String album_cover_pic_640;
    public String album_size;
    public int    album_id;
    public String issue;		// 期号
    public String copyright;	// 版权信息
    public String isrc;
    public String producter;	// 制作信息
    public String album_author_pic;
    public String album_author_desc;
    public String vender;		// 发售商
    public String album_zipname;
    
    public int isDownload;// 下载状态
    public boolean  isPaused;
    public int user_id;
    public long progress;// 进度
    
    public String buy_time;
    public String sort_name;
    public int buy_num;
    
	public String channel;// 频道号
	/**
	 * Maps the JSON key is_need_update onto this camel-case field. Every other field relies on its
	 * own name matching its JSON key exactly.
	 */
	@SerializedName("is_need_update")
	public int isNeedUpdate;// 是否需要更新：1是，0否
	public String album_ver;
	
    public boolean isComplete;
	
    /**
     * Neither toContentValues nor either cursor factory touches these flags. Objects read from the
     * database therefore always start with isShow and isShowCover true and isTmp and isLast false.
     */
    public boolean isShow = true;//是否展示
    public boolean isShowCover = true;//是否展示封面
    
    public boolean isTmp = false;//是否是虚拟
	public boolean isLast = false;//是否最后一个
	
	/**
	 * Builds one database row from this object, keyed by the column names createFromDBCursor reads
	 * back. progress, isComplete and the display flags are left out.
	 */
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();

		values.put("sort_id", sort_id);
		values.put("album_name", album_name);
		values.put("album_author", album_author);
		values.put("album_price", album_price);
		values.put("click_count", click_count);
		values.put("created_at", created_at);
		values.put("updated_at", updated_at);
		values.put("deleted_at", deleted_at);
		values.put("publish_time", publish_time);
		values.put("album_brief", album_brief);
		values.put("album_desc", album_desc);
		values.put("is_best", is_best);
		values.put("album_pic_1", album_pic_1);
		values.put("album_pic_2", album_pic_2);
		values.put("album_pic_3", album_pic_3);
		values.put("album_pic_4", album_pic_4);
		values.put("album_pic_5", album_pic_5);
		values.put("album_cover_pic_500", album_cover_pic_500);
		values.put("album_cover_pic_150", album_cover_pic_150);
		values.put("album_core_pic_210", album_core_pic_210);
		values.put("album_cover_pic_640", album_cover_pic_640);
		values.put("album_size", album_size);
		values.put("album_id", album_id);
		values.put("isDownload", isDownload);
		// Stored as 1 or 0. The factories turn only 1 back into true, so a round trip of true
		// gives 1 and then true again.
		values.put("is_paused", isPaused?1:0);
		values.put("publisher", publisher);
		values.put("issue", issue);
		values.put("copyright", copyright);
		values.put("isrc", isrc);
		values.put("producter", producter);
		values.put("album_author_pic", album_author_pic);
		values.put("album_author_desc", album_author_desc);
		values.put("vender", vender);
		values.put("album_zipname", album_zipname);
		values.put("album_label", album_label);
		values.put("buy_time", buy_time);
		values.put("sort_name", sort_name);
		values.put("buy_num", buy_num);
		values.put("channel", channel);
		values.put("is_need_update", isNeedUpdate);
		values.put("album_ver", album_ver);
		// The owner column comes from MSApp's current user pojo rather than this object's user_id
		// field. Saving therefore stamps the row with whichever user is current at call time,
		// whatever user_id the object was read with.
		values.put("user_id", MSApp.getInstance().getUserPojo().user_id);
		
		return values;
	}
    
    /**
     * Reads every column toContentValues writes, plus user_id, from the cursor's current row. The
     * caller must already have moved the cursor onto a row and selected all these columns, because
     * getColumnIndex returns -1 for a column missing from the result.
     */
    public static SAlbumInfoPojo createFromDBCursor(Cursor cursor){
    	SAlbumInfoPojo obj = new SAlbumInfoPojo();

    	obj.sort_id = cursor.getString(cursor.getColumnIndex("sort_id"));
    	obj.album_name = cursor.getString(cursor.getColumnIndex("album_name"));
    	obj.album_author = cursor.getString(cursor.getColumnIndex("album_author"));
    	obj.album_price = cursor.getString(cursor.getColumnIndex("album_price"));
    	obj.click_count = cursor.getInt(cursor.getColumnIndex("click_count"));
    	obj.created_at = cursor.getString(cursor.getColumnIndex("created_at"));
    	obj.updated_at = cursor.getString(cursor.getColumnIndex("updated_at"));
    	obj.deleted_at = cursor.getString(cursor.getColumnIndex("deleted_at"));
    	obj.publish_time = cursor.getString(cursor.getColumnIndex("publish_time"));
    	obj.album_brief = cursor.getString(cursor.getColumnIndex("album_brief"));
    	obj.album_desc = cursor.getString(cursor.getColumnIndex("album_desc"));
    	obj.is_best = cursor.getInt(cursor.getColumnIndex("is_best"));
    	obj.album_pic_1 = cursor.getString(cursor.getColumnIndex("album_pic_1"));
    	obj.album_pic_2 = cursor.getString(cursor.getColumnIndex("album_pic_2"));
    	obj.album_pic_3 = cursor.getString(cursor.getColumnIndex("album_pic_3"));
    	obj.album_pic_4 = cursor.getString(cursor.getColumnIndex("album_pic_4"));
    	obj.album_pic_5 = cursor.getString(cursor.getColumnIndex("album_pic_5"));
    	obj.album_cover_pic_500 = cursor.getString(cursor.getColumnIndex("album_cover_pic_500"));
    	obj.album_cover_pic_150 = cursor.getString(cursor.getColumnIndex("album_cover_pic_150"));
    	obj.album_core_pic_210 = cursor.getString(cursor.getColumnIndex("album_core_pic_210"));
    	obj.album_cover_pic_640 = cursor.getString(cursor.getColumnIndex("album_cover_pic_640"));
    	obj.album_size = cursor.getString(cursor.getColumnIndex("album_size"));
    	obj.album_id = cursor.getInt(cursor.getColumnIndex("album_id"));
    	obj.isDownload = cursor.getInt(cursor.getColumnIndex("isDownload"));
    	// Any stored value other than 1, including 0, reads back as not paused.
    	obj.isPaused = cursor.getInt(cursor.getColumnIndex("is_paused")) == 1?true:false;
    	obj.user_id = cursor.getInt(cursor.getColumnIndex("user_id"));
    	obj.publisher = cursor.getString(cursor.getColumnIndex("publisher"));
    	obj.issue = cursor.getString(cursor.getColumnIndex("issue"));
    	obj.copyright = cursor.getString(cursor.getColumnIndex("copyright"));
    	obj.isrc = cursor.getString(cursor.getColumnIndex("isrc"));
    	obj.producter = cursor.getString(cursor.getColumnIndex("producter"));
    	obj.album_author_pic = cursor.getString(cursor.getColumnIndex("album_author_pic"));
    	obj.album_author_desc = cursor.getString(cursor.getColumnIndex("album_author_desc"));
    	obj.vender = cursor.getString(cursor.getColumnIndex("vender"));
    	obj.album_zipname = cursor.getString(cursor.getColumnIndex("album_zipname"));
    	obj.album_label = cursor.getString(cursor.getColumnIndex("album_label"));
    	obj.buy_time = cursor.getString(cursor.getColumnIndex("buy_time"));
    	obj.sort_name = cursor.getString(cursor.getColumnIndex("sort_name"));
    	obj.buy_num = cursor.getInt(cursor.getColumnIndex("buy_num"));
    	obj.channel = cursor.getString(cursor.getColumnIndex("channel"));
    	obj.isNeedUpdate = cursor.getInt(cursor.getColumnIndex("is_need_update"));
    	obj.album_ver = cursor.getString(cursor.getColumnIndex("album_ver"));
    	
		return obj;
	}
    
    public static SAlbumInfoPojo createSimpleFromDBCursor(Cursor cursor){
    	SAlbumInfoPojo obj = new SAlbumInfoPojo();

    	obj.sort_id = cursor.getString(cursor.getColumnIndex("sort_id"));
    	obj.album_name = cursor.getString(cursor.getColumnIndex("album_name"));
    	obj.album_author = cursor.getString(cursor.getColumnIndex("album_author"));
    	obj.album_price = cursor.getString(cursor.getColumnIndex("album_price"));
    	obj.click_count = cursor.getInt(cursor.getColumnIndex("click_count"));
    	obj.created_at = cursor.getString(cursor.getColumnIndex("created_at"));
    	obj.updated_at = cursor.getString(cursor.getColumnIndex("updated_at"));
    	obj.deleted_at = cursor.getString(cursor.getColumnIndex("deleted_at"));
    	obj.publish_time = cursor.getString(cursor.getColumnIndex("publish_time"));
    	obj.album_brief = cursor.getString(cursor.getColumnIndex("album_brief"));
    	obj.album_desc = cursor.getString(cursor.getColumnIndex("album_desc"));
    	obj.is_best = cursor.getInt(cursor.getColumnIndex("is_best"));
    	obj.album_size = cursor.getString(cursor.getColumnIndex("album_size"));
    	obj.album_id = cursor.getInt(cursor.getColumnIndex("album_id"));
    	obj.isDownload = cursor.getInt(cursor.getColumnIndex("isDownload"));
    	obj.isPaused = cursor.getInt(cursor.getColumnIndex("is_paused")) == 1?true:false;
    	obj.user_id = cursor.getInt(cursor.getColumnIndex("user_id"));
    	obj.album_cover_pic_150 = cursor.getString(cursor.getColumnIndex("album_cover_pic_150"));
    	obj.buy_time = cursor.getString(cursor.getColumnIndex("buy_time"));
    	obj.sort_name = cursor.getString(cursor.getColumnIndex("sort_name"));
    	obj.buy_num = cursor.getInt(cursor.getColumnIndex("buy_num"));
    	obj.channel = cursor.getString(cursor.getColumnIndex("channel"));
		return obj;
	}

	/**
	 * Two albums are equal when both album_id and album_name match, and any other type falls back
	 * to Object's identity comparison. This object's album_name is dereferenced, so it must be
	 * non-null before comparing.
	 */
	@Override
	public boolean equals(Object o) {
		if(o instanceof SAlbumInfoPojo){
			SAlbumInfoPojo pojo = (SAlbumInfoPojo)o;
			return (album_id == pojo.album_id && album_name.equals(pojo.album_name));
		}
		return super.equals(o);
	}

	/**
	 * Uses album_id alone, which stays consistent with equals because equal albums always share an
	 * id. Two albums with the same id but different names land in the same hash bucket yet are not
	 * equal.
	 */
	@Override
	public int hashCode() {
		return album_id;
	}
}
