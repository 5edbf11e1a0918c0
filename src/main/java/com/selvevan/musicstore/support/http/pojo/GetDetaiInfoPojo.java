/*
 * Album detail result: two per-user flags for buying and favoriting, a code series string, and the
 * album with its tracks.
 */
package com.selvevan.musicstore.support.http.pojo;

import java.io.Serializable;

/**
 * 专辑详情
 * 
 * 
 */
public class GetDetaiInfoPojo implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 是否能够购买 **/
	public boolean buy;

	/** 是否收藏 **/
	public boolean favorite;

	/** 激光码序系列号 **/
	public String c_id;

	/** 专辑下的所有歌曲信息 **/
	public AlbumInfoPojo album;

}
