package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboShare;

/**
 * Stand-in for the Weibo SDK's share entry point, WeiboShareSDK.createWeiboAPI, over the stand-in
 * com.sina.weibo.sdk.api.WeiboShare. No Weibo client is reached: a share is recorded there and its
 * result goes straight back to the sending activity's onResponse, so no result ever arrives in an
 * intent.
 */
public class WeiboShareSDK {

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new ShareApi();
    }

    private static class ShareApi implements IWeiboShareAPI {

        @Override
        public void registerApp() {
        }

        @Override
        public void handleWeiboResponse(Intent intent, IWeiboHandler.Response response) {
        }

        @Override
        public boolean isWeiboAppInstalled() {
            return true;
        }

        @Override
        public boolean isWeiboAppSupportAPI() {
            return true;
        }

        @Override
        public int getWeiboAppSupportAPI() {
            return WeiboShare.API_LEVEL;
        }

        @Override
        public void sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
            answer(activity, WeiboShare.send(request.multiMessage));
        }

        @Override
        public void sendRequest(Activity activity, SendMessageToWeiboRequest request) {
            answer(activity, WeiboShare.send(request.message));
        }

        private void answer(Activity activity, int code) {
            if (activity instanceof IWeiboHandler.Response) {
                ((IWeiboHandler.Response) activity).onResponse(new BaseResponse(code));
            }
        }
    }
}
