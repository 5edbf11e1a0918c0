package weibo;

import android.content.Context;

/**
 * Stand-in for the app's Weibo share wrapper (used by ShelfMainActivity) over the Weibo SDK
 * stand-in com.sina.weibo.sdk.api.WeiboShare.
 */
public class WeiboShareFactory {

    public static WeiboShareApi create(Context context, String appKey) {
        return new WeiboShareApi();
    }
}
