/*
 * Serializable first-level music category: a title plus its list of SecondNodeResultPojo wrappers.
 */
package com.selvevan.shelf.http.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 音乐第一级数据信息
 * 
 *
 */
public class FirstNodePojo implements Serializable {
	
	private static final long serialVersionUID = 1L;
	//分类标题
	public String music_first_tiltle;
	//分类列表
	public List<SecondNodeResultPojo> music_first_node;
}
