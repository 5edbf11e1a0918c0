/*
 * One poster with images, a link, an album id kept as a string, a title and a view type. The TYPE_
 * constants are the single-letter codes that describe what the poster opens.
 */
package com.selvevan.musicstore.support.http.pojo;

import java.io.Serializable;

public class PosterInfoPojo implements Serializable {

	private static final long serialVersionUID = 1L;

	public int id;

	public String img_src;

	public String url;

	public String status;

	public String created_at;

	public String updated_at;

	public String view_type;

	public String album_id;

	public String img_lit_src;

	public String title;

	/** 海报内容类型：一个专辑：T，专辑列表V，内置页面I，网页连接O，无操作W **/
	public static final String TYPE_T = "T";
	public static final String TYPE_V = "V";
	public static final String TYPE_I = "I";
	public static final String TYPE_O = "O";
	public static final String TYPE_W = "W";
}
