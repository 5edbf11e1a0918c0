/*
 * Top level of an album's track tree. Each entry holds a title and a list of SecondNodeResultPojo.
 */
package com.selvevan.musicstore.support.http.pojo;

import java.io.Serializable;
import java.util.List;

public class FirstNodePojo implements Serializable {

	public String music_first_tiltle;

	public List<SecondNodeResultPojo> music_first_node;

	private static final long serialVersionUID = 1L;

}
