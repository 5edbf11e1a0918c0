/*
 * Appends a JPEG file name to ShelfPaths.appDir, so appDir has to end with a separator.
 */
package com.selvevan.musicstore.util;

import com.selvevan.shelf.util.ShelfPaths;

public class StoragePaths {

    // 专辑墙模糊背景图
    public static final String BACKGROUND_PATH = ShelfPaths.appDir + "album_wall_bg.jpg";
}
