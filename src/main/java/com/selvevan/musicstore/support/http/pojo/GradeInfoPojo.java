/*
 * Update check result with version, link, text and a status flag. status is compared against
 * STATUS_Y or STATUS_N.
 */
package com.selvevan.musicstore.support.http.pojo;

import java.io.Serializable;

public class GradeInfoPojo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String sign;
	/** 版本号 **/
	public String version;
	/** 下载链接 **/
	public String url;
	/** 描述文本 **/
	public String text;
	/** 标题 **/
	public String content;
	/** 是否检查到更新 Y是 N否 **/
	public String status;

	/**
	 * Expected status values. Compare with STATUS_Y.equals(status) so that a null status simply
	 * counts as not matching.
	 */
	public static final String STATUS_Y = "Y";
	public static final String STATUS_N = "N";
}
