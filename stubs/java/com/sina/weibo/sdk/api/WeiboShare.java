package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

/**
 * Stand-in for the Weibo client that the share API stand-in (com.sina.weibo.sdk.api.share) hands
 * each share to.
 * No Weibo client is reached: the client counts as installed at API_LEVEL, and send() keeps what
 * the last share carried (lastText, lastImage), where a test reads it, and answers 0 (shared).
 */
public class WeiboShare {

    public static final int API_LEVEL = 10351;

    public static volatile String lastText;
    public static volatile Bitmap lastImage;

    /** message: a WeiboMessage or WeiboMultiMessage. Returns the result code, 0 = shared. */
    public static int send(Object message) {
        TextObject text = null;
        ImageObject image = null;
        if (message instanceof WeiboMultiMessage) {
            text = ((WeiboMultiMessage) message).textObject;
            image = ((WeiboMultiMessage) message).imageObject;
        } else if (message instanceof WeiboMessage) {
            text = ((WeiboMessage) message).mediaObject;
        }
        lastText = text == null ? null : text.text;
        lastImage = image == null ? null : image.bitmap;
        return 0;
    }
}
