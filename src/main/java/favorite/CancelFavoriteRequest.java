/*
 * Sends a POST to remove an album from the user's favorites. The body has a trace id, a data
 * object with user_id, album_id and authcode, and os, channel and version fields. parseData keeps
 * nothing from the response.
 */
package favorite;

import android.content.Context;
import android.os.Handler;

import com.selvevan.musicstore.MSApp;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

import webapi.BaseRequest;

/**
 * 取消收藏
 */
public class CancelFavoriteRequest extends BaseRequest {

    public final String traceId = "";
    /**
     * The ids are held as strings, so user_id and album_id go into the JSON as quoted string
     * values.
     */
    public String userId;
    public String albumId;
    public String authCode;

    public CancelFavoriteRequest(String userId, String albumId, String authCode, Handler handler, int token, Object extra) {
        super("POST", handler, token, extra);
        this.userId = userId;
        this.albumId = albumId;
        this.authCode = authCode;
    }

    @Override
    protected String getUrlPath() {
        return "https://api.store.example/apporder/cancelfavorite";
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
            // The version name is read through the application context, not through an activity.
            object.put("ver", AppUtils.getVersionName(ctx));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    protected void parseData(String json) {
    }
}
