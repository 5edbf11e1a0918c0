package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for the WeChat SDK's web page object: the link a share points to.
 */
public class WXWebpageObject {

    public String webpageUrl;
}
