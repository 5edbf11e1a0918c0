package com.selvevan.musicstore.util;

import com.selvevan.musicstore.FeatureFlags;

public class AppConfig {

    // 日志标签
    public static final String logFileName = "MusicStore";

    public static final boolean loggingEnabled = FeatureFlags.DEBUG_ENABLED;

    // 专辑墙模糊背景图，与 StoragePaths.BACKGROUND_PATH 为同一文件
    public static final String wallpaperPath = StoragePaths.BACKGROUND_PATH;
}
