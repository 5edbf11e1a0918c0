/*
 * One order line: album id and name, quantity, a text price, order and sub-order numbers, a code,
 * timestamps, and the nested album.
 */
package com.selvevan.musicstore.support.http.pojo;

import java.io.Serializable;

public class OrderDetailInfoPojo implements Serializable {

	private static final long serialVersionUID = 1L;

	public int id;

	public String order_sn;

	public int album_id;

	public int num;// 数量

	public String price;

	public String created_at;

	public String updated_at;

	public String deleted_at;

	public String sub_order_sn;

	public String album_name;

	public AlbumInfoPojo album;

	public String ucocde;

}
