package com.selvevan.musicstore.support.http.pojo;

import java.io.Serializable;

/**
 * 发现页banner中内容
 * 
 */
public class BannerPojo implements Serializable {

	private static final long serialVersionUID = 1L;

	/** banner的ID **/
	public int id;

	/** 图片地址 **/
	public String imgsrc;

	/** 状态 **/
	public String status;

	/** 创建时间 **/
	public String created_at;

	/** 更新时间 **/
	public String updated_at;

	/** 专辑描述 **/
	public String album_desc;

	/** 专辑ID **/
	public int album_id;

	/** 专辑名字 **/
	public String album_name;

	/** 专辑作者 **/
	public String album_author;

	/** 专辑价格 **/
	public int album_price;

	/** 类型 **/
	public String type;

}
