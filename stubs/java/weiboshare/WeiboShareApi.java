package weiboshare;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboShare;

/**
 * Stand-in for the app's Weibo share wrapper over com.sina.weibo.sdk.api.WeiboShare. A share is
 * recorded there and its result goes straight back to the sending activity's onResponse, so no
 * result ever arrives in an intent.
 */
public class WeiboShareApi {

    WeiboShareApi() {
    }

    public void registerApp() {
    }

    public void handleResponse(Intent intent, ShareHandler.Response response) {
    }

    public void handleWeiboResponse(Intent intent, WeiboHandler.Response response) {
    }

    public boolean isWeiboInstalled() {
        return true;
    }

    public boolean isSupportApi() {
        return true;
    }

    public int getSupportedApiLevel() {
        return WeiboShare.API_LEVEL;
    }

    public int getSupportApiLevel() {
        return WeiboShare.API_LEVEL;
    }

    public void sendRequest(Activity activity, MultiMessageRequest request) {
        answer(activity, WeiboShare.send(request.multiMessage));
    }

    public void sendRequest(Activity activity, MessageRequest request) {
        answer(activity, WeiboShare.send(request.message));
    }

    public void sendRequest(Activity activity, SingleMessageRequest request) {
        answer(activity, WeiboShare.send(request.message));
    }

    private void answer(Activity activity, int code) {
        ShareResponse response = new ShareResponse(code);
        if (activity instanceof ShareHandler.Response) {
            ((ShareHandler.Response) activity).onResponse(response);
        } else if (activity instanceof WeiboHandler.Response) {
            ((WeiboHandler.Response) activity).onResponse(response);
        }
    }
}
