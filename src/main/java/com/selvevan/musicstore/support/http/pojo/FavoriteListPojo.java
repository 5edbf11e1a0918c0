/*
 * One page of favorites: the fav_info list of FavoriteInfoPojo plus the paging counters also used
 * by the album and order pages.
 */
package com.selvevan.musicstore.support.http.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 收藏列表
 */
public class FavoriteListPojo implements Serializable {

	public int current_page;
	public List<FavoriteInfoPojo> fav_info;
	public int from;
	public int last_page;
	public int per_page;
	public int to;
	public int total;

	private static final long serialVersionUID = 1L;

}
