/*
 * Wrapper holding a list of OrderDetailInfoPojo lines.
 */
package com.selvevan.musicstore.support.http.pojo;

import java.io.Serializable;
import java.util.List;

public class OrderDetailListInfoPojo implements Serializable {

	private static final long serialVersionUID = 1L;

	public List<OrderDetailInfoPojo> order_detail_info;
}
