/*
 * Posts the user id, authcode, order status, from_id and flag to orderlist and maps the reply onto
 * OrderListPojo. All five values go unchanged into the data object, which sits beside trace_id and
 * the os, ch and ver keys. parseData stores the parsed list in extra and does nothing else with
 * it.
 */
package api;

import android.content.Context;
import android.os.Handler;

import com.selvevan.musicstore.MSApp;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.support.http.pojo.OrderListPojo;
import com.selvevan.musicstore.util.JsonParser;
import com.selvevan.musicstore.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

import webapi.BaseRequest;

/**
 * 订单列表 (orderStatus 0 = unpaid, 1 = paid)
 */
public class GetOrderListRequest extends BaseRequest {

    public final String traceId = "";
    public int userId;
    public String authCode;
    public int orderStatus;
    public int fromId;
    public int flag;

    public GetOrderListRequest(int userId, String authCode, int orderStatus, int fromId, int flag, Handler handler, int token, Object extra) {
        super("POST", handler, token, extra);
        this.userId = userId;
        this.authCode = authCode;
        this.orderStatus = orderStatus;
        this.fromId = fromId;
        this.flag = flag;
    }

    @Override
    protected String getUrlPath() {
        return "https://api.store.example/apporder/orderlist";
    }

    @Override
    protected String getBody() {
        JSONObject object = new JSONObject();
        try {
            object.put("trace_id", traceId);

            JSONObject data = new JSONObject();
            data.put("user_id", userId);
            data.put("authcode", authCode);
            // Any int is posted as given; the value is not limited to the ones the class comment
            // lists.
            data.put("order_status", orderStatus);
            data.put("from_id", fromId);
            data.put("flag", flag);
            object.put("data", data);

            // The channel and version lookups need the MSApp singleton and its resources to be
            // available when getBody runs.
            Context ctx = MSApp.getInstance().getApplicationContext();
            object.put("os", "android");
            object.put("ch", ctx.getResources().getString(R.string.umeng_channel));
            object.put("ver", AppUtils.getVersionName(ctx));

        } catch (JSONException e) {
            // Only logged; the partial object is returned.
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    protected void parseData(String json) {
        extra = JsonParser.getInstance().fromJson(json, OrderListPojo.class);
    }
}
