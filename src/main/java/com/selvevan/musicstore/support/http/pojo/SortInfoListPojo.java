/*
 * Wrapper holding the category list as SortInfoPojo entries.
 */
package com.selvevan.musicstore.support.http.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 类别列表
 */
public class SortInfoListPojo implements Serializable {

	private static final long serialVersionUID = 1L;

	public List<SortInfoPojo> sort_info;
}
