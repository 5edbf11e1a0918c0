package weiboshare;

/**
 * Stand-in for the app's Weibo wrapper share result: errCode 0 shared, 1 cancelled, 2 failed.
 */
public class ShareResponse {

    public int errCode;
    public String errMsg;

    ShareResponse(int errCode) {
        this.errCode = errCode;
    }
}
