package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's text object. One caller sets the text as `text`, another under the
 * obfuscated name `n`; WeiboShare reads whichever is set.
 */
public class TextObject {

    public String text;
    public String n;
}
