/*
 * One label: id, name, image path, a status kept as a string, and create, update and delete
 * timestamps.
 */
package com.selvevan.musicstore.support.http.pojo;

import java.io.Serializable;

/**
 * 一个标签的详细信息
 * 
 * 
 */
public class LabelInfoPojo implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 标签id **/
	public int id;

	/** 标签名字 **/
	public String label_name;

	/** 音图片地址 **/
	public String img_src;

	/** 0,1 ：可用，不可用 **/
	public String status;

	public String created_at;

	public String updated_at;

	public String deleted_at;
	
	
}
