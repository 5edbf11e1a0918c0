/*
 * One category with id, name, description, picture, timestamps and a numeric sort_num.
 */
package com.selvevan.musicstore.support.http.pojo;

import java.io.Serializable;

/**
 * 信息列表中专辑的分类信息
 * 
 */
public class SortInfoPojo implements Serializable {

	private static final long serialVersionUID = 1L;

	public int sort_id;

	public String sort_name;

	public String sort_desc;

	public String sort_pic;

	public String updated_at;

	public String created_at;

	public String deleted_at;

	public int sort_num;

}
