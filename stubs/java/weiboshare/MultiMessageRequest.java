package weiboshare;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

/**
 * Stand-in for the app's Weibo wrapper request carrying a multi-object message (a
 * WeiboMultiMessage, or b_2 with text and image).
 */
public class MultiMessageRequest {

    public String transaction;
    public WeiboMultiMessage multiMessage;
}
