/*
 * Holds the log tag and whether logging is on, which follows the debug feature flag.
 */
package com.selvevan.musicstore.util;

import com.selvevan.musicstore.FeatureFlags;

public class AppConfig {

    // 日志标签
    public static final String logTag = "MusicStore";

    public static final boolean loggingEnabled = FeatureFlags.DEBUG_ENABLED;
}
