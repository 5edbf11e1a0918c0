/*
 * Wrapper holding a list of InfoPojo articles.
 */
package com.selvevan.musicstore.support.http.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 热点信息和公司信息
 */
public class InfoListPojo implements Serializable {
	private static final long serialVersionUID = 1L;

	public List<InfoPojo> article;
}
