/*
 * Download error carrying only a message, so extra stays null.
 */
package com.selvevan.shelf.download.err;

public class FileAlreadyExistException extends DownloadException {

	private static final long serialVersionUID = 1L;
	
	public FileAlreadyExistException(String msg) {
		super(msg);
	}

}
