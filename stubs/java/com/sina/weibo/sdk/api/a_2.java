package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's single-object message under the obfuscated name one caller uses:
 * a = the text object.
 */
public class a_2 {

    public TextObject a;
}
