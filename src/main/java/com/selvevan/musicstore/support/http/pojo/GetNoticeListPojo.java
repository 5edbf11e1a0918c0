/*
 * Notice list response with a time value and a count limit. The info list is declared as a
 * concrete ArrayList of NoticePojo.
 */
package com.selvevan.musicstore.support.http.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class GetNoticeListPojo implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 使用此接口的最后时间 **/
	public String time;

	/** 请求条目个数 **/
	public int limit;

	/** 消息通知列表 **/
	public ArrayList<NoticePojo> info;

}
