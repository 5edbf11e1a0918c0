/*
 * Wrapper holding the poster list as PosterInfoPojo entries.
 */
package com.selvevan.musicstore.support.http.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 海报列表
 * 
 */
public class PosterInfoListPojo implements Serializable {

	private static final long serialVersionUID = 1L;

	public List<PosterInfoPojo> poster_info;

	
	
}
