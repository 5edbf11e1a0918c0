package weiboshare;

import android.content.Context;

/**
 * Stand-in for the app's Weibo share wrapper (used by DetailAlbumActivity and GiftManagerActivity)
 * over the Weibo SDK stand-in com.sina.weibo.sdk.api.WeiboShare.
 */
public class WeiboShareFactory {

    public static WeiboShareApi createShareApi(Context context, String appKey) {
        return new WeiboShareApi();
    }

    public static WeiboShareApi createWeiboAPI(Context context, String appKey) {
        return new WeiboShareApi();
    }
}
