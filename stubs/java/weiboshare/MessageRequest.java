package weiboshare;

import com.sina.weibo.sdk.api.a_2;

/**
 * Stand-in for the app's Weibo wrapper request carrying a single-object message (obfuscated a_2).
 */
public class MessageRequest {

    public String transaction;
    public a_2 message;
}
