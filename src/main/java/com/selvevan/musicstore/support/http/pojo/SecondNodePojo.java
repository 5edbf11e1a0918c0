/*
 * Second level of the track tree, holding a title and its list of MusicInfoPojo tracks.
 */
package com.selvevan.musicstore.support.http.pojo;

import java.io.Serializable;
import java.util.List;

public class SecondNodePojo implements Serializable {

	public String music_second_title;

	public List<MusicInfoPojo> music_list;

	private static final long serialVersionUID = 1L;

}
