/*
 * Download error for insufficient free storage, carrying only a message.
 */
package com.selvevan.shelf.download.err;

public class NoMemoryException extends DownloadException {

	private static final long serialVersionUID = 1L;
	
	public NoMemoryException(String msg) {
		super(msg);
	}

}
