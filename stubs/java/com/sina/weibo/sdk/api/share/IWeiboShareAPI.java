package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the Weibo SDK's share API (what WeiboShareSDK.createWeiboAPI returns).
 */
public interface IWeiboShareAPI {

    void registerApp();

    void handleWeiboResponse(Intent intent, IWeiboHandler.Response response);

    boolean isWeiboAppInstalled();

    boolean isWeiboAppSupportAPI();

    int getWeiboAppSupportAPI();

    void sendRequest(Activity activity, SendMultiMessageToWeiboRequest request);

    void sendRequest(Activity activity, SendMessageToWeiboRequest request);
}
