/*
 * Holds one page of albums listed by category: the album_info list plus paging counters (current
 * and last page, page size, first and last item positions, total), all public fields with no
 * logic.
 */
package com.selvevan.musicstore.support.http.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 按分类
 * 
 */

@Deprecated
public class AlbumBySortPojo implements Serializable {

	private static final long serialVersionUID = 1L;

	public int current_page;
	public List<AlbumInfoPojo> album_info;
	public int from;
	public int last_page;
	public int per_page;
	public int to;
	public int total;
}
