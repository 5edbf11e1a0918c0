/*
 * Bundles a channel string with two album-related lists: banner entries and the main list of
 * AlbumInfoPojo items.
 */
package com.selvevan.musicstore.support.http.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 列表
 * 
 */

public class AlbumInfoListPojo implements Serializable {

	private static final long serialVersionUID = 1L;

	public List<BannerPojo> banner;

	public String channel;

	public List<AlbumInfoPojo> main;

}
