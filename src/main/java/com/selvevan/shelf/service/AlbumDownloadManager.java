package com.selvevan.shelf.service;

import com.selvevan.shelf.ui.pojo.SAlbumInfoPojo;

import java.util.HashMap;

/**
 * Albums with a download under way on the shelf (running, paused, or fetched and not yet unpacked).
 */
public class AlbumDownloadManager {

	/** key: album id */
	public static final HashMap<Integer, SAlbumInfoPojo> downloadingAlbums = new HashMap<Integer, SAlbumInfoPojo>();
}
