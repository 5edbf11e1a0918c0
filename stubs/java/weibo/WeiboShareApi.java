package weibo;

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

    public void register() {
    }

    public void handleIntent(Intent intent, WeiboSdkCallbacks.ResponseListener listener) {
    }

    public boolean isWeiboAppInstalled() {
        return true;
    }

    public int getWeiboAppVersion() {
        return WeiboShare.API_LEVEL;
    }

    public void sendRequest(Activity activity, SendMultiMessageRequest request) {
        answer(activity, WeiboShare.send(request.multiMessage));
    }

    public void sendRequest(Activity activity, SendMessageRequest request) {
        answer(activity, WeiboShare.send(request.message));
    }

    private void answer(Activity activity, int code) {
        if (activity instanceof WeiboSdkCallbacks.ResponseListener) {
            ((WeiboSdkCallbacks.ResponseListener) activity).onResponse(new ShareResponse(code));
        }
    }
}
