/*
 * One page of received-code records as ReceiveInfo entries, wrapped in the standard paging
 * counters.
 */
package com.selvevan.musicstore.support.http.pojo;

import java.io.Serializable;
import java.util.List;

public class GetReceiveInfoPojo implements Serializable {

	private static final long serialVersionUID = 1L;

	public int current_page;
	public List<ReceiveInfo> data;
	public int from;
	public int last_page;
	public int per_page;
	public int to;
	public int total;

}
