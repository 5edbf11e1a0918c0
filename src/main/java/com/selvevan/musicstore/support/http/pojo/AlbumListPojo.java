/*
 * Groups the album list with an optional popup and a list of icon entries, so a single response
 * can feed all three parts.
 */
package com.selvevan.musicstore.support.http.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 专辑列表，附带图标和弹窗信息
 */
public class AlbumListPojo implements Serializable {

	private static final long serialVersionUID = 1L;

	public PopupInfoPojo popup_info;

	public List<IconInfoPojo> icon_info;

	public List<AlbumInfoPojo> album_info;

}
