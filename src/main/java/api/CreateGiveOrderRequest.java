/*
 * Posts a gift order to creategiveorder: the user id, authcode, album id and copy count go under
 * data next to trace_id, os, ch and ver. parseData maps the reply onto GiveOrderInfoPojo and
 * leaves it in extra.
 */
package api;

import android.content.Context;
import android.os.Handler;

import com.selvevan.musicstore.MSApp;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.support.http.pojo.GiveOrderInfoPojo;
import com.selvevan.musicstore.util.JsonParser;
import com.selvevan.musicstore.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

import webapi.BaseRequest;

/**
 * 创建赠送订单: num copies of an album bought as a gift (an order with is_give Y).
 */
public class CreateGiveOrderRequest extends BaseRequest {

    public final String traceId = "";
    public int userId;
    public String authCode;
    public int albumId;
    public int num;

    public CreateGiveOrderRequest(int userId, String authCode, int albumId, int num, Handler handler, int token, Object extra) {
        super("POST", handler, token, extra);
        this.userId = userId;
        this.authCode = authCode;
        this.albumId = albumId;
        this.num = num;
    }

    @Override
    protected String getUrlPath() {
        return "https://api.store.example/apporder/creategiveorder";
    }

    @Override
    protected String getBody() {
        JSONObject object = new JSONObject();
        try {
            object.put("trace_id", traceId);

            JSONObject data = new JSONObject();
            data.put("user_id", userId);
            data.put("authcode", authCode);
            data.put("album_id", albumId);
            // Both ids and num go out as JSON numbers; for albumId 12 and num 3 the data object
            // holds "album_id":12 and "num":3.
            data.put("num", num);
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
        // The parsed pojo is all this request keeps; nothing is written to local storage here.
        extra = JsonParser.getInstance().fromJson(json, GiveOrderInfoPojo.class);
    }
}
