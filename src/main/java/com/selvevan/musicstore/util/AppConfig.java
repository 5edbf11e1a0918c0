package com.selvevan.musicstore.util;

import com.selvevan.musicstore.FeatureFlags;

public class AppConfig {

    // 日志标签
    public static final String logFileName = "MusicStore";

    public static final boolean loggingEnabled = FeatureFlags.DEBUG_ENABLED;
}
