/*
 * Search result holding matched albums together with cols, rows and total. It has none of the page
 * counters used by the paged lists.
 */
package com.selvevan.musicstore.support.http.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索的结果
 * 
 */

public class SearchAlbumPojo implements Serializable {

	private static final long serialVersionUID = 1L;

	public List<AlbumInfoPojo> album_info;
	public int cols;
	public int rows;
	public int total;
	
	
}
