package com.selvevan.shelf.util;

import android.os.Environment;

/**
 * Fixed storage locations and keys for the shelf player broadcasts.
 */
public class ShelfPaths {

	/**
	 * The root of all application storage
	 */
	private static final String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";

	/**
	 * The root directory for this application
	 */
	public static final String appDir = storageRoot + "DiscJamStore/";

	/**
	 * The standard prefix for this sdcard
	 */
	public static final String sdcardUrlPrefix = "file:///mnt/sdcard/DiscJamStore/";
	
	/**
	 * Relative name with no storage root and no trailing slash, unlike appDir.
	 */
	public static final String cacheDirName = "DiscJamStore/Cache";
	
    /**
     * The directory that contains log files for this application
     */
    public static final String logDir = appDir + "log/";
    
	/**
	 * The directory for album
	 */
	public static final String albumDirName = "album/";
	
	public static final String playerViewerAction = "com.selvevan.shelf.PLAYER_VIEWER";

	/**
	 * Extra keys carried by intents with playerViewerAction; senders and receivers must use the
	 * same strings.
	 */
	public static final class PlayerKeys{
		public static final String statusKey = "status";
		public static final String indexKey = "index";
		public static final String timeKey = "time";
		public static final String commandKey = "command";
		public static final String durationKey = "duration";
		public static final String musicNameKey = "musicName";
	}
}
