/*
 * One gift record. It holds the giver, the album, a recipient label and nickname, counts, the code
 * and order number, and the nested album.
 */
package com.selvevan.musicstore.support.http.pojo;

import java.io.Serializable;

/**
 * 激光码赠送条目
 * 
 */
public class GiveInfoPojo implements Serializable {

	private static final long serialVersionUID = 1L;

	public int id;

	public int user_id;

	public int album_id;

	public String other;

	public String nikename;

	public int sends;

	public String ucocde;

	public String order_sn;

	public String created_at;

	public int num;

	public String updated_at;

	public AlbumInfoPojo album_info;

}
