/*
 * Carries one album entry with its descriptive fields, images, prices and counters. It also holds
 * nested data: its category as a SortInfoPojo, its tracks in music_info, and a track tree in
 * classic. The last three booleans are client-side view flags rather than album data.
 */
package com.selvevan.musicstore.support.http.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 发现,搜索,我的音乐,相关推荐 列表的条目
 * 
 */
public class AlbumInfoPojo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The only constructor, so every instance is built with an explicit flag. Field initializers
	 * run before this body, so the argument always replaces isShow's default of true; for example,
	 * new AlbumInfoPojo(false) ends with isShow false.
	 */
	public AlbumInfoPojo(boolean flip) {
		isShow = flip;
	}

	public int id;

	public SortInfoPojo albumsort;

	public int album_id;
	public String album_author_desc;

	public String album_desc;

	public String album_zipname;

	public String sort_name;

	public String is_sell;

	public String updated_at;

	public String album_label_pic;

	public int is_best;

	/**
	 * Root of a three-level tree. Each FirstNodePojo has a title and a list of
	 * SecondNodeResultPojo. Each of those wraps one SecondNodePojo, which holds a title and its
	 * MusicInfoPojo list.
	 */
	public List<FirstNodePojo> classic;

	public int album_ticket;

	public String album_author;
	// imgsrc封面
	public String imgsrc;
	// 专辑名称
	public String album_name;

	// 购买次数
	public int buy_count;

	public String created_at;

	public String album_pic_1;
	public String album_pic_2;
	public String album_pic_3;
	public String album_pic_4;
	public String album_pic_5;

	public String album_cover_pic_150;
	public String album_cover_pic_640;
	public String album_cover_pic_500;
	public String album_core_pic_210;

	public int click_count;

	public String status;

	public String album_size;

	public String tag_name;

	public String coordinates;

	public String copyright;

	public String deleted_at;

	public String album_brief;

	public String album_label_pic_size;

	public String publisher;

	public String issue;

	public String vender;

	public String producter;

	public int album_price;

	public String isrc;

	public int sort_id;

	public String album_author_pic;

	public String is_classic;

	public int album_label_id;

	public String is_wall;

	public String album_label;

	public List<MusicInfoPojo> music_info;

	public int sale_num;

	public String isbn;

	public String publish_time;

	public String sign;

	public boolean recover;// 回收

	/**
	 * Starts false on every instance, and the constructor leaves it unchanged.
	 */
	public boolean isFliped = false;// 翻转动画

	public boolean isShow = true;

}
