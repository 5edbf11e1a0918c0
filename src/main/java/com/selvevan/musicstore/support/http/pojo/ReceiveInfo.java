/*
 * One received-code record. give_id links it to a gift, and it carries the sender label, nickname,
 * order number and nested album.
 */
package com.selvevan.musicstore.support.http.pojo;

import java.io.Serializable;

/**
 * 激光码接收条目
 * 
 */
public class ReceiveInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public int id;

	public int user_id;
	public int album_id;

	public int give_id;

	public String other;

	public String nikename;

	public String order_sn;

	public String created_at;

	public String updated_at;

	public AlbumInfoPojo album_info;

}
