package weiboshare;

/**
 * Stand-in for the app's Weibo wrapper callback used by DetailAlbumActivity: the share result.
 */
public class ShareHandler {

    public interface Response {
        void onResponse(ShareResponse response);
    }
}
