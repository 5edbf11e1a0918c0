/*
 * One icon entry with name, status, position, type and end time, all kept as strings.
 */
package com.selvevan.musicstore.support.http.pojo;

import java.io.Serializable;

/**
 * 图标信息等
 * 
 */
public class IconInfoPojo implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 名字 **/
	public String name;

	/** 添加或删除 **/
	public String status;

	/** 位置 **/
	public String position;

	/** 类型 **/
	public String type;
	
	/** 结束时间 **/
	public String endtime;

}
