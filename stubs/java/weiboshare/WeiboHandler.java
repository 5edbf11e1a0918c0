package weiboshare;

/**
 * Stand-in for the app's Weibo wrapper callback used by GiftManagerActivity: the share result.
 */
public class WeiboHandler {

    public interface Response {
        void onResponse(ShareResponse response);
    }
}
