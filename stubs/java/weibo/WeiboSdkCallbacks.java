package weibo;

/**
 * Stand-in for the app's Weibo wrapper callback: the share result listener.
 */
public class WeiboSdkCallbacks {

    public interface ResponseListener {
        void onResponse(ShareResponse response);
    }
}
