/*
 * Reads the screen width and height in pixels from the display metrics of the given context's
 * resources.
 */
package com.selvevan.musicstore.util;

import android.content.Context;

public class PhoneInfoUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
