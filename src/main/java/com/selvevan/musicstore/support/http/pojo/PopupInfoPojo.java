/*
 * Popup details made of an image address and a status string.
 */
package com.selvevan.musicstore.support.http.pojo;

import java.io.Serializable;

/**
 * 弹窗信息
 * 
 */
public class PopupInfoPojo implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 图片地址 **/
	public String url;
	/** 状态 **/
	public String status;
}
