/*
 * One favorite record linking a user and an album. It holds a purchasable flag, timestamps and the
 * nested album's full AlbumInfoPojo.
 */
package com.selvevan.musicstore.support.http.pojo;

import java.io.Serializable;

/**
 * 收藏条目
 * 
 */
public class FavoriteInfoPojo implements Serializable {

	private static final long serialVersionUID = 1L;

	public int user_id;
	public int c_id;
	public int album_id;
	/** 是否能够购买 **/
	public boolean buy;

	public String created_at;

	public String updated_at;

	public AlbumInfoPojo album;

}
