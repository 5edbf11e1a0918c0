/*
 * Wrapper holding the tag list as TagInfoPojo entries.
 */
package com.selvevan.musicstore.support.http.pojo;

import java.io.Serializable;
import java.util.List;

public class TagInfoListPojo implements Serializable {

	private static final long serialVersionUID = 1L;

	public List<TagInfoPojo> tag_info;

}
