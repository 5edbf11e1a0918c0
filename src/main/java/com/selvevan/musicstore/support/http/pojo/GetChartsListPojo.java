/*
 * Chart list holding only a list of AlbumInfoPojo, in whatever order it was filled.
 */
package com.selvevan.musicstore.support.http.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 排行榜
 */
public class GetChartsListPojo implements Serializable {

	private static final long serialVersionUID = 1L;

	public List<AlbumInfoPojo> album_info;
}
