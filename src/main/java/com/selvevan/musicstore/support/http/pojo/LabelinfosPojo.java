/*
 * Wrapper holding the label list as LabelInfoPojo entries.
 */
package com.selvevan.musicstore.support.http.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 标签列表
 * 
 * 
 */
public class LabelinfosPojo implements Serializable {

	private static final long serialVersionUID = 1L;
	public List<LabelInfoPojo> label_info;
}
