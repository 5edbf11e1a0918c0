/*
 * One tag with its id, name, timestamps and an integer count.
 */
package com.selvevan.musicstore.support.http.pojo;

import java.io.Serializable;

public class TagInfoPojo implements Serializable {

	private static final long serialVersionUID = 1L;

	public int tag_id;

	public String tagname;

	public String created_at;

	public String updated_at;

	public int num;


}
