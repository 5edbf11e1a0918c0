/*
 * Payment request details: an album id and a quantity.
 */
package com.selvevan.musicstore.support.http.pojo;

import java.io.Serializable;

/**
 * 支付宝，微信支付信息
 * 
 */
public class PayInfoPojo implements Serializable {

	private static final long serialVersionUID = 1L;
	public int album_id;
	public int num;
}
