/*
 * Posts a purchase order covering several albums to createorder. getBody turns each PayInfoPojo
 * into an album_id and num pair inside a pay_info array under data, next to the user id, the
 * authcode and the shared trace_id, os, ch and ver keys. parseData maps the reply to OrderInfoPojo
 * and leaves it in extra.
 */
package api;

import android.content.Context;
import android.os.Handler;

import com.selvevan.musicstore.MSApp;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.support.http.pojo.OrderInfoPojo;
import com.selvevan.musicstore.support.http.pojo.PayInfoPojo;
import com.selvevan.musicstore.util.JsonParser;
import com.selvevan.musicstore.util.AppUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import webapi.BaseRequest;

/**
 * 创建订单: one entry per album with the number of copies.
 */
public class CreateOrderRequest extends BaseRequest {

    public final String traceId = "";
    public int userId;
    public String authCode;
    public List<PayInfoPojo> payInfos;

    public CreateOrderRequest(int userId, String authCode, List<PayInfoPojo> payInfos, Handler handler, int token, Object extra) {
        super("POST", handler, token, extra);
        this.userId = userId;
        this.authCode = authCode;
        this.payInfos = payInfos;
    }

    @Override
    protected String getUrlPath() {
        return "https://api.store.example/apporder/createorder";
    }

    @Override
    protected String getBody() {
        JSONObject object = new JSONObject();
        try {
            object.put("trace_id", traceId);

            JSONObject data = new JSONObject();
            data.put("user_id", userId);
            data.put("authcode", authCode);
            JSONArray infos = new JSONArray();
            // payInfos must not be null: the loop would throw a NullPointerException, which the
            // JSONException catch does not cover. An empty list sends an empty pay_info array.
            for (PayInfoPojo payInfo : payInfos) {
                JSONObject info = new JSONObject();
                info.put("album_id", payInfo.album_id);
                info.put("num", payInfo.num);
                // Entries keep the list's order; album 12 with 1 copy followed by album 30 with 2
                // copies gives [{"album_id":12,"num":1},{"album_id":30,"num":2}].
                infos.put(info);
            }
            data.put("pay_info", infos);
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
        extra = JsonParser.getInstance().fromJson(json, OrderInfoPojo.class);
    }
}
