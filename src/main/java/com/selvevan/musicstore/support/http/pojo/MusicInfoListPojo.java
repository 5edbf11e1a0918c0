/*
 * Wrapper holding a flat list of MusicInfoPojo tracks.
 */
package com.selvevan.musicstore.support.http.pojo;

import java.io.Serializable;
import java.util.List;

public class MusicInfoListPojo implements Serializable {

	private static final long serialVersionUID = 1L;

	public List<MusicInfoPojo> music_info;
	
	
}
