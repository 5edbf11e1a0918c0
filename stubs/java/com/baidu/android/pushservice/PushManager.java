package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import java.util.Random;

/**
 * Stand-in for the Baidu push SDK's PushManager. Nothing is pushed from outside; startWork binds at
 * once and reports the bind to the app by a broadcast, as the push service would.
 *
 * Contract for the app's push receiver (declare it in the manifest with an intent-filter for
 * ACTION_BIND):
 *   action  "com.baidu.android.pushservice.action.BIND" (ACTION_BIND), sent to the app's own package
 *   extras  "error_code" int, 0 = bound; "user_id" String; "channel_id" String (the push id)
 * The ids are generated once per process and stay the same for every bind.
 */
public class PushManager {

    public static final String ACTION_BIND = "com.baidu.android.pushservice.action.BIND";

    private static boolean enabled;
    private static String userId;
    private static String channelId;

    public static synchronized void startWork(Context context, int loginType, String apiKey) {
        enabled = true;
        if (userId == null) {
            Random random = new Random();
            userId = Long.toString(random.nextLong() & Long.MAX_VALUE);
            channelId = Long.toString(random.nextLong() & Long.MAX_VALUE);
        }
        Intent intent = new Intent(ACTION_BIND);
        intent.setPackage(context.getPackageName());
        intent.putExtra("error_code", 0);
        intent.putExtra("user_id", userId);
        intent.putExtra("channel_id", channelId);
        context.sendBroadcast(intent);
    }

    public static synchronized void stopWork(Context context) {
        enabled = false;
    }

    public static synchronized boolean isPushEnabled(Context context) {
        return enabled;
    }
}
