package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's multi-object message under the obfuscated name one caller uses:
 * a = the text object, b = the image object.
 */
public class b_2 extends WeiboMultiMessage {

    public TextObject a;
    public ImageObject b;
}
