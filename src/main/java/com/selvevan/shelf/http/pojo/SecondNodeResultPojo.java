/*
 * Serializable wrapper around one SecondNodePojo, used as a first-level list element.
 */
package com.selvevan.shelf.http.pojo;

import java.io.Serializable;

/**
 * 音乐节点数列表信息
 * 
 *
 */
public class SecondNodeResultPojo implements Serializable{
	
	private static final long serialVersionUID = 1L;

	//二级节点
	public SecondNodePojo music_second_node;

}
