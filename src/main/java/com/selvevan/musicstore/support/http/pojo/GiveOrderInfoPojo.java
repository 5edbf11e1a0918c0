/*
 * Data returned after a gift succeeds. All four values are strings, so the price in amount is text
 * and not a number.
 */
package com.selvevan.musicstore.support.http.pojo;

import java.io.Serializable;

/**
 * 赠送成功后返回信息
 * 
 */
public class GiveOrderInfoPojo implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 激光码 **/
	public String ucocde;

	/** 产品编号 **/
	public String order_sn;

	/** 时间 **/
	public String created_at;

	/** 价格 **/
	public String amount;
}
