/*
 * One track or list row. The type field tells whether it is an album, group or song entry, and the
 * other fields carry track data.
 */
package com.selvevan.musicstore.support.http.pojo;

import java.io.Serializable;

/**
 * 音乐的详细信息
 * 
 */
public class MusicInfoPojo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The three row kinds are 0, 1 and 2. Any code that switches on type relies on these exact
	 * values.
	 */
	public static final int TYPE_ALBUM = 0;

	public static final int TYPE_GROUP = 1;

	public static final int TYPE_SONG = 2;

	public MusicInfoPojo() {

	}

	/**
	 * Lets a row be made with only a kind and a title, for example new MusicInfoPojo(TYPE_GROUP,
	 * "x"). All other fields stay at their defaults.
	 */
	public MusicInfoPojo(int type, String tiltle) {
		super();
		this.type = type;
		this.music_tiltle = tiltle;
	}

	/**
	 * Defaults to TYPE_SONG (2), so objects built with the no-arg constructor count as songs.
	 */
	public int type = TYPE_SONG;

	/** 音乐id **/
	public int music_id;

	/** 所属专辑ID **/
	public int album_id;

	/** 试听地址 **/
	public String audition_url;

	/** 音乐名称 **/
	public String music_name;

	/** 音乐标题 **/
	public String music_tiltle;

	/** 时长 **/
	public String duration;

	/** 视频地址 **/
	public String video_url;

	/** 描述 **/
	public String music_desc;

	/** 图片 **/
	public String music_pic;

	/** 歌词 **/
	public String music_lyric;

	/** 创建时间 **/
	public String created_at;

	/** 最后修改时间 **/
	public String updated_at;

	/** 发布时间 **/
	public String publish_time;

	/** 删除时间 **/
	public String deleted_at;

}
