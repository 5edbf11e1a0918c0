package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's single-object message (older clients).
 */
public class WeiboMessage {

    public TextObject mediaObject;
}
