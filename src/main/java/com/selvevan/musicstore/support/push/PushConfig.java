/*
 * Looks up one string meta-data value on the app's own manifest entry, returning null when the
 * bundle, the key or the package cannot be found.
 */
package com.selvevan.musicstore.support.push;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class PushConfig {

    /**
     * 读取 AndroidManifest.xml 中 application 的 meta-data 值，没有时返回 null
     */
    public static String getMetaValue(Context context, String key) {
        try {
            // GET_META_DATA is needed; without that flag, metaData comes back null.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
