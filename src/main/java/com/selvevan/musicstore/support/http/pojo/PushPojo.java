/*
 * Push registration record in which every id, including user_id, is kept as a string.
 */
package com.selvevan.musicstore.support.http.pojo;

import java.io.Serializable;

public class PushPojo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;

	public String user_id;

	public String push_id;

	public String other;

	public String app_id;
}
