/*
 * Groups a list of MusicInfoPojo with a name, description, author and an array of strings. It
 * offers an empty constructor and a four-value constructor.
 */
package com.selvevan.musicstore.support.http.pojo;

import java.io.Serializable;
import java.util.List;

public class MusicCollection implements Serializable {

	private static final long serialVersionUID = 1L;

	public MusicCollection() {
	}

	/**
	 * Parameters map to differently named fields: content goes into description, first_period into
	 * firstPrc, and period into isDownload. musics, author and prcs stay null.
	 */
	public MusicCollection(String name, String content, int first_period, int period) {
		this.name = name;
		this.description = content;
		this.firstPrc = first_period;
		this.isDownload = period;
	}
	public List<MusicInfoPojo> musics;
	public int firstPrc;
	public int isDownload;
	public String name;
	public String description;
	public String author;
	public String[] prcs;
}
