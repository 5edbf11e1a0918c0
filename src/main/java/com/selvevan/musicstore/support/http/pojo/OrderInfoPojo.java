/*
 * One order with its ids, channel, text amount, payment flag, numeric status codes, timestamps and
 * line items. Most ids are strings here, though order lines use ints.
 */
package com.selvevan.musicstore.support.http.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 订单
 * 
 */
public class OrderInfoPojo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;

	public String order_sn;

	public String user_id;

	public String channel;

	public String amount;

	/** 需要支付Y yes 不需要支付N no **/
	public String is_give;

	/** 1 未支付 2 支付成功 3 物流订单 **/
	public int order_status;

	public int pay_status;

	public int pay_id;

	public String created_at;

	public String updated_at;

	public String deleted_at;

	public List<OrderDetailInfoPojo> order_detail_info;

	/**
	 * Values for is_give. Compare using ORDER_Y.equals(is_give) so a null field counts as no
	 * match.
	 */
	public static final String ORDER_Y = "Y";// yes
	public static final String ORDER_N = "N";// no
}
