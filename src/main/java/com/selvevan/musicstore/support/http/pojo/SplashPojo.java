/*
 * Splash screen data: an image source and a status, which is checked against STATUS_Y or STATUS_N.
 */
package com.selvevan.musicstore.support.http.pojo;

import java.io.Serializable;

public class SplashPojo implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final String STATUS_Y = "Y";
	public static final String STATUS_N = "N";

	public String imgsrc;
	public String status;

}
