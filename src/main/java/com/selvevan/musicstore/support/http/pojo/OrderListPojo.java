/*
 * One page of orders in orderinfo, with the same paging counters as the other list pages.
 */
package com.selvevan.musicstore.support.http.pojo;

import java.io.Serializable;
import java.util.List;

public class OrderListPojo implements Serializable {

	private static final long serialVersionUID = 1L;
	public int current_page;
	public int from;
	public int last_page;
	public List<OrderInfoPojo> orderinfo;
	public int per_page;
	public int to;
	public int total;
}
