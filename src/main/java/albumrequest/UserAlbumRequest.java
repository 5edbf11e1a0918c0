/*
 * Posts the user's credentials with buy_time, from_id and flag to the useralbum path, and stores
 * the albums that come back. getBody builds the usual envelope of trace_id, data, os, ch and ver.
 * parseData maps the reply to SAlbumInfoListPojo, saves its albums for this user in ShelfStore and
 * keeps the list in extra.
 */
package albumrequest;

import android.content.Context;
import android.os.Handler;

import com.selvevan.musicstore.MSApp;
import com.selvevan.musicstore.R;
import com.selvevan.shelf.ui.pojo.SAlbumInfoListPojo;
import com.selvevan.musicstore.util.JsonParser;
import com.selvevan.musicstore.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

import localdb.ShelfStore;
import webapi.BaseRequest;

/**
 * 藏馆专辑: the albums bought after buyTime ("0" = all) are stored in ShelfStore for the shelf to reload.
 */
public class UserAlbumRequest extends BaseRequest {

    public final String traceId = "";
    public int userId;
    public String authCode;
    public String buyTime;
    public int fromId;
    public int flag;

    public UserAlbumRequest(int userId, String authCode, String buyTime, int fromId, int flag, Handler handler, int token, Object extra) {
        super("POST", handler, token, extra);
        this.userId = userId;
        this.authCode = authCode;
        this.buyTime = buyTime;
        this.fromId = fromId;
        this.flag = flag;
    }

    @Override
    protected String getUrlPath() {
        return "https://api.store.example/apporder/useralbum";
    }

    @Override
    protected String getBody() {
        JSONObject object = new JSONObject();
        try {
            object.put("trace_id", traceId);

            JSONObject data = new JSONObject();
            data.put("user_id", userId);
            data.put("authcode", authCode);
            data.put("buy_time", buyTime);
            data.put("from_id", fromId);
            data.put("flag", flag);
            object.put("data", data);

            // The ch value is read from a string resource and ver from the installed version name,
            // both through the application context of MSApp.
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
        SAlbumInfoListPojo list = JsonParser.getInstance().fromJson(json, SAlbumInfoListPojo.class);
        // album_info is handed over as it came, keyed by the userId this request was built with
        // rather than by any id in the reply.
        ShelfStore.getInstance().saveAlbums(list.album_info, userId);
        extra = list;
    }
}
