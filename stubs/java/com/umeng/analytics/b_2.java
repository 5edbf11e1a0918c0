package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics SDK class the app calls under its obfuscated name: the two
 * debug/log switches and the start call MSApp makes. Nothing is collected or sent.
 */
public class b_2 {

    public static void e(boolean enabled) {
    }

    public static void d(boolean enabled) {
    }

    public static void d(Context context) {
    }
}
