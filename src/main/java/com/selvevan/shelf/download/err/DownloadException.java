/*
 * Base checked exception for download failures, carrying a message and an optional extra string
 * that getExtra returns.
 */
package com.selvevan.shelf.download.err;

public class DownloadException extends Exception {

	private static final long serialVersionUID = 1L;

	private String extra;
	public DownloadException(String msg){
		super(msg);
	}
	
	public DownloadException(String msg, String extra)
	{
		super(msg);
		this.extra = extra;
	}
	
	public String getExtra()
	{
		return extra;
	}
	
}
