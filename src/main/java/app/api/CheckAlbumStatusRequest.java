/*
 * Asks the apporder album status endpoint about one user and album, sending the user id, album id
 * and auth code. Unlike most requests here, it does not fill extra. parseData reads the reply into
 * the public buy, favorite and contentId fields, so callers read the outcome from the request
 * object itself.
 */
package app.api;

import android.content.Context;
import android.os.Handler;

import com.selvevan.musicstore.MSApp;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

import webapi.BaseRequest;

public class CheckAlbumStatusRequest extends BaseRequest {
    public final String traceId = "" ;
    public String userId ;
    public String albumId ;
    public String authCode ;

    /**
     * These result fields are filled by parseData. Until a reply is parsed, both flags are false
     * and contentId is null.
     */
    public boolean buy;
    public boolean favorite;
    public String contentId;

    public CheckAlbumStatusRequest(String userId, String albumId, String authCode, Handler handler, int token, Object extra) {
        super("POST", handler, token, extra);
        this.userId = userId ;
        this.albumId = albumId ;
        this.authCode = authCode ;
    }

    @Override
    protected String getUrlPath() {
        return "https://api.store.example/apporder/checkalbumstatus";  //专辑状态
    }

    @Override
    protected String getBody() {
        JSONObject object = new JSONObject();
        try {
            object.put("trace_id", traceId);

            JSONObject data = new JSONObject();
            data.put("user_id", userId);
            data.put("album_id", albumId);
            data.put("authcode", authCode);

            object.put("data", data);

            Context ctx = MSApp.getInstance().getApplicationContext();
            object.put("os", "android");
            object.put("ch", ctx.getResources().getString(R.string.umeng_channel));
            object.put("ver", AppUtils.getVersionName(ctx));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    protected void parseData(String json) {
        try {
            // Malformed JSON throws here and is only printed, leaving all three result fields
            // unchanged.
            JSONObject object = new JSONObject(json);
            // optBoolean yields false when the key is missing or is not a boolean, so an absent
            // flag reads the same as false.
            buy = object.optBoolean("buy");
            favorite = object.optBoolean("favorite");
            // optString gives "" when c_id is absent, which differs from the null left behind by a
            // parse failure.
            contentId = object.optString("c_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
