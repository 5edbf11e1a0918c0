/*
 * Holds one album's catalog, purchase and download state as a Serializable record and maps it to
 * and from database rows. toContentValues writes most fields under a column of the same name.
 * isPaused goes to is_paused as 1 or 0, and user_id is taken from the current user instead of the
 * field. createFromDBCursor reads every written column back, while createSimpleFromDBCursor reads
 * a smaller set and leaves the rest at defaults. The flags isShow, isShowCover, isTmp and isLast
 * and the progress field are never written to a row.
 */
package com.selvevan.shelf.http.pojo;

import android.content.ContentValues;
import android.database.Cursor;

import com.selvevan.musicstore.MSApp;

import java.io.Serializable;

/**
 * 精选集信息
 * 
 *
 */
public class AlbumInfoPojo implements Serializable {
	private static final long serialVersionUID = 1L;
	public int album_id;  //精选集ID
	public String sort_id;   // 分类ID
	public String album_name; // 精选集名称
	public String album_author;  // 精选集作者
	public String album_price;  // 精选集价格
	/**
	 * Stored and read as an int column, unlike most fields, which are text.
	 */
	public int click_count;     //点击次数， 评分数
	public String created_at; //创建时间
	public String updated_at; //修改时间
	public String deleted_at; //删除时间
	public String publish_time; //发布时间
	public String album_brief; // 精选集简要介绍
	public String album_desc; // 精选集完整介绍
	public int is_best;    //是否推荐，精彩推荐，本月最热， 本月推荐
	public String album_pic_1; // 精选集简介图片1
	public String album_pic_2; // 精选集简介图片2 
	public String album_pic_3; // 精选集简介图片3
	public String album_pic_4; // 精选集简介图片4
	public String album_pic_5; // 精选集简介图片5
	public String album_cover_pic_500;  // 500M,精选集封面图片 
	public String album_cover_pic_150;  // 150M, 精选集封面图片  
	public String album_core_pic_210; // 210M, 精选集封面图片
	public String album_cover_pic_640;  //不完全用，备用， 精选集封面图片
	/**
	 * Kept as text in both the object and the row.
	 */
	public String album_size; //精选集文件大小
	
	/*-------------如下为自定义----------*/
	public int isDownload;  //是否已经下载 0 未下载，1已经下载
	/**
	 * Stored in column is_paused as 1 or 0, and any stored value other than 1 reads back as false.
	 */
	public boolean isPaused; //是否暂停下载
	/**
	 * Held in memory only; neither toContentValues nor the cursor factories touch it.
	 */
	public long progress = 0;
	/**
	 * Both cursor factories fill it from the row, but toContentValues ignores it and writes the
	 * current user's id.
	 */
	public int user_id ; //客户ID
	
	//以上字段在服务器获取接口获取数据有效，以下字段在查询订单和下载获取有效 
	public String buy_time;     // 购买日期
	/**
	 * Written and read as an int column.
	 */
	public int buy_num;      // 购买点数
	
	//以下字段在下载获取和订单查询有效
	public String vender;        //供应商
	/**
	 * Only createFromDBCursor reads this back; the simple factory leaves it null.
	 */
	public String album_zipname; // 精选集zip名称
	
	//专辑上详细信息
	public String publisher;  //出版单位
	public String issue;    //发行
	public String copyright; //版权
	public String isrc;   //isrc
	public String producter;   //制作
	public String album_label; //标签
	public String album_author_pic;   //作者图片
	public String album_author_desc;   // 这可能是作者介绍，英文原版描述是：vendor introduction
	public String sort_name;  //分类名称
	
	//设置精选集是否显示
	public boolean isShow = true;
	//设置精选集封面是否显示
	public boolean isShowCover = true;
	
	//设置临时标志位
	public boolean isTmp;
	/**
	 * Like isTmp, only the three-argument constructor sets it, and it is never stored.
	 */
	public boolean isLast;
	
	/**
	 * Leaves isShow and isShowCover true and every other field at its default; both cursor
	 * factories start from it.
	 */
	public AlbumInfoPojo()
	{
		
	}

	/**
	 * Sets only the three flags, so isShowCover stays true and every data field stays empty.
	 */
	public AlbumInfoPojo(boolean isTmp, boolean isLast, boolean isShow) {
		this.isTmp = isTmp;
		this.isLast = isLast;
		this.isShow = isShow;
	}

	/**
	 * Column names here must match the ones the cursor factories read, or the round trip breaks.
	 * Null strings are put as they are and stored as SQL NULL.
	 */
	public ContentValues toContentValues()
	{
		
		ContentValues values = new ContentValues();
		values.put("sort_id", sort_id);
		values.put("album_name", album_name);
		values.put("album_author", album_author);
		values.put("album_price", album_price);
		values.put("click_count", click_count);
		values.put("created_at", created_at);
		values.put("updated_at", updated_at);
		values.put("deleted_at",deleted_at);
		values.put("publish_time", publish_time);
		values.put("album_brief", album_brief);
		values.put("album_desc", album_desc);
		values.put("is_best", is_best);
		values.put("album_pic_1", album_pic_1);
		values.put("album_pic_2",album_pic_2);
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
		// Maps the boolean to 1 or 0, which the factories read back with ==1.
		values.put("is_paused",isPaused?1:0);
		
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
		// Tags the row with whoever is logged in when it is saved, so a user pojo must be
		// available from MSApp.
		values.put("user_id", MSApp.getInstance().getUserPojo().user_id);
		return values;
		
	}
	
	
	/**
	 * Every column named here must be in the cursor's projection, since getColumnIndex returns -1
	 * for a missing one. user_id reads back the id that was stored at save time.
	 */
	public static AlbumInfoPojo createFromDBCursor(Cursor cursor){
		
		AlbumInfoPojo item = new AlbumInfoPojo();
		
		item.sort_id = cursor.getString(cursor.getColumnIndex("sort_id"));
		item.album_name = cursor.getString(cursor.getColumnIndex("album_name"));
		item.album_author = cursor.getString(cursor.getColumnIndex("album_author"));
		item.album_price = cursor.getString(cursor.getColumnIndex("album_price"));
		item.click_count = cursor.getInt(cursor.getColumnIndex("click_count"));
		item.created_at = cursor.getString(cursor.getColumnIndex("created_at"));
		item.updated_at = cursor.getString(cursor.getColumnIndex("updated_at"));
		item.deleted_at = cursor.getString(cursor.getColumnIndex("deleted_at"));
		item.publish_time = cursor.getString(cursor.getColumnIndex("publish_time"));
		item.album_brief = cursor.getString(cursor.getColumnIndex("album_brief"));
		item.album_desc = cursor.getString(cursor.getColumnIndex("album_desc"));
		item.is_best = cursor.getInt(cursor.getColumnIndex("is_best"));
		item.album_pic_1 = cursor.getString(cursor.getColumnIndex("album_pic_1"));
		item.album_pic_2 = cursor.getString(cursor.getColumnIndex("album_pic_2"));
		item.album_pic_3 = cursor.getString(cursor.getColumnIndex("album_pic_3"));
		item.album_pic_4 = cursor.getString(cursor.getColumnIndex("album_pic_4"));
		item.album_pic_5 = cursor.getString(cursor.getColumnIndex("album_pic_5"));
		item.album_cover_pic_500 = cursor.getString(cursor.getColumnIndex("album_cover_pic_500"));
		item.album_cover_pic_150 = cursor.getString(cursor.getColumnIndex("album_cover_pic_150"));
		item.album_core_pic_210 = cursor.getString(cursor.getColumnIndex("album_core_pic_210"));
		item.album_cover_pic_640 = cursor.getString(cursor.getColumnIndex("album_cover_pic_640"));
		item.album_size = cursor.getString(cursor.getColumnIndex("album_size"));
		item.album_id = cursor.getInt(cursor.getColumnIndex("album_id"));
		item.isDownload = cursor.getInt(cursor.getColumnIndex("isDownload"));
		item.isPaused = cursor.getInt(cursor.getColumnIndex("is_paused"))==1;
		item.user_id = cursor.getInt(cursor.getColumnIndex("user_id"));
		item.publisher = cursor.getString(cursor.getColumnIndex("publisher"));
		item.issue =  cursor.getString(cursor.getColumnIndex("issue"));
		item.copyright =  cursor.getString(cursor.getColumnIndex("copyright"));
		item.isrc =  cursor.getString(cursor.getColumnIndex("isrc"));
		item.producter =  cursor.getString(cursor.getColumnIndex("producter"));
		
		item.album_author_pic =  cursor.getString(cursor.getColumnIndex("album_author_pic"));
		item.album_author_desc =  cursor.getString(cursor.getColumnIndex("album_author_desc"));
		item.vender = cursor.getString(cursor.getColumnIndex("vender"));
		item.album_zipname = cursor.getString(cursor.getColumnIndex("album_zipname"));
		item.album_label = cursor.getString(cursor.getColumnIndex("album_label"));
		item.buy_time = cursor.getString(cursor.getColumnIndex("buy_time"));
		item.sort_name =  cursor.getString(cursor.getColumnIndex("sort_name"));
		item.buy_num = cursor.getInt(cursor.getColumnIndex("buy_num"));
		return item;
		
	}
	
	
	public static AlbumInfoPojo createSimpleFromDBCursor(Cursor cursor){
		
		AlbumInfoPojo item = new AlbumInfoPojo();
		
		item.sort_id = cursor.getString(cursor.getColumnIndex("sort_id"));
		item.album_name = cursor.getString(cursor.getColumnIndex("album_name"));
		item.album_author = cursor.getString(cursor.getColumnIndex("album_author"));
		item.album_price = cursor.getString(cursor.getColumnIndex("album_price"));
		item.click_count = cursor.getInt(cursor.getColumnIndex("click_count"));
		item.created_at = cursor.getString(cursor.getColumnIndex("created_at"));
		item.updated_at = cursor.getString(cursor.getColumnIndex("updated_at"));
		item.deleted_at = cursor.getString(cursor.getColumnIndex("deleted_at"));
		item.publish_time = cursor.getString(cursor.getColumnIndex("publish_time"));
		item.album_brief = cursor.getString(cursor.getColumnIndex("album_brief"));
		item.album_desc = cursor.getString(cursor.getColumnIndex("album_desc"));
		item.is_best = cursor.getInt(cursor.getColumnIndex("is_best"));
		item.album_size = cursor.getString(cursor.getColumnIndex("album_size"));
		item.album_id = cursor.getInt(cursor.getColumnIndex("album_id"));
		item.isDownload = cursor.getInt(cursor.getColumnIndex("isDownload"));
		item.isPaused = cursor.getInt(cursor.getColumnIndex("is_paused"))==1;
		item.user_id = cursor.getInt(cursor.getColumnIndex("user_id"));
		item.album_cover_pic_150 = cursor.getString(cursor.getColumnIndex("album_cover_pic_150"));
		item.buy_time = cursor.getString(cursor.getColumnIndex("buy_time"));
		item.sort_name =  cursor.getString(cursor.getColumnIndex("sort_name"));
		item.buy_num = cursor.getInt(cursor.getColumnIndex("buy_num"));
		return item;
		
	}
	
}
