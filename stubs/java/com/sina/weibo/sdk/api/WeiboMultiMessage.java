package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's multi-object message (text and image together).
 */
public class WeiboMultiMessage {

    public TextObject textObject;
    public ImageObject imageObject;
}
