/*
 * One article entry with an id, content text, a type name and two timestamps.
 */
package com.selvevan.musicstore.support.http.pojo;

import java.io.Serializable;

public class InfoPojo implements Serializable {

	private static final long serialVersionUID = 1L;

	public int id;

	public String content;

	public String updated_at;

	public String created_at;

	public String type_name;
}
