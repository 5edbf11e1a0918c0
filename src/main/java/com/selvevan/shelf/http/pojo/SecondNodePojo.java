/*
 * Serializable second-level music node: a title plus the MusicInfoLocal entries listed under it.
 */
package com.selvevan.shelf.http.pojo;

import com.selvevan.shelf.ui.local.MusicInfoLocal;

import java.io.Serializable;
import java.util.List;

/**
 * 音乐第二级数据信息
 * 
 *
 */
public class SecondNodePojo implements Serializable {
	private static final long serialVersionUID = 1L;
	
	//二级标题
	public String music_second_title;
	//音乐列表
	public List<MusicInfoLocal> music_list;
}
