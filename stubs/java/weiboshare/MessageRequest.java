package weiboshare;

import com.sina.weibo.sdk.api.WeiboMessage;

/**
 * Stand-in for the app's Weibo wrapper request carrying a single-object message.
 */
public class MessageRequest {

    public String transaction;
    public WeiboMessage message;
}
