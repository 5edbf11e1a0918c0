package weiboshare;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

/**
 * Stand-in for the app's Weibo wrapper request carrying a multi-object message.
 */
public class MultiMessageRequest {

    public String transaction;
    public WeiboMultiMessage multiMessage;
}
