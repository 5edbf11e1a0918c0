/*
 * Posts the user id, authcode and order number to delorder inside data, with the usual trace_id,
 * os, ch and ver beside it. parseData keeps nothing from the reply, so no parsed value is put into
 * extra.
 */
package api;

import android.content.Context;
import android.os.Handler;

import com.selvevan.musicstore.MSApp;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

import webapi.BaseRequest;

/**
 * 删除订单; the caller reads orderSn back to drop the order from its list.
 */
public class DeleteOrderRequest extends BaseRequest {

    public final String traceId = "";
    /**
     * userId is a String here, unlike the int in the other order requests, so user_id goes out as
     * a JSON string such as "42" rather than the number 42.
     */
    public String userId;
    public String authCode;
    public String orderSn;

    public DeleteOrderRequest(String userId, String authCode, String orderSn, Handler handler, int token, Object extra) {
        super("POST", handler, token, extra);
        this.userId = userId;
        this.authCode = authCode;
        this.orderSn = orderSn;
    }

    @Override
    protected String getUrlPath() {
        return "https://api.store.example/apporder/delorder";
    }

    @Override
    protected String getBody() {
        JSONObject object = new JSONObject();
        try {
            object.put("trace_id", traceId);

            JSONObject data = new JSONObject();
            data.put("user_id", userId);
            data.put("authcode", authCode);
            data.put("order_sn", orderSn);
            object.put("data", data);

            Context ctx = MSApp.getInstance().getApplicationContext();
            object.put("os", "android");
            object.put("ch", ctx.getResources().getString(R.string.umeng_channel));
            object.put("ver", AppUtils.getVersionName(ctx));

        } catch (JSONException e) {
            // Errors from put are logged, and the body built so far is still returned.
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    protected void parseData(String json) {
    }
}
