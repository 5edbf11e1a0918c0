/*
 * Wraps a single SecondNodePojo so that each item in FirstNodePojo's list holds one node.
 */
package com.selvevan.musicstore.support.http.pojo;

import java.io.Serializable;

public class SecondNodeResultPojo implements Serializable {
	public SecondNodePojo music_second_node;
	private static final long serialVersionUID = 1L;
}
