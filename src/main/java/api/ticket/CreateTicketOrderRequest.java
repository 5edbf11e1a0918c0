/*
 * Posts the user id, authcode and a ticket product id to pay/createticketorder and maps the reply
 * onto TicketOrderPojo, which parseData leaves in extra. getBody nests the three values under data
 * and adds trace_id, os, ch and ver at the top level.
 */
package api.ticket;

import android.content.Context;
import android.os.Handler;

import com.selvevan.musicstore.MSApp;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.support.http.pojo.TicketOrderPojo;
import com.selvevan.musicstore.util.JsonParser;
import com.selvevan.musicstore.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

import webapi.BaseRequest;

/**
 * 创建点券订单: the order to pay for one ticket product (TicketPojo.pid).
 */
public class CreateTicketOrderRequest extends BaseRequest {

    public final String traceId = "";
    public int userId;
    public String authCode;
    /**
     * Kept as a String, so ticket_product_id goes out as a JSON string even when the id looks
     * numeric.
     */
    public String ticketProductId;

    public CreateTicketOrderRequest(int userId, String authCode, String ticketProductId, Handler handler, int token, Object extra) {
        super("POST", handler, token, extra);
        this.userId = userId;
        this.authCode = authCode;
        this.ticketProductId = ticketProductId;
    }

    @Override
    protected String getUrlPath() {
        return "https://api.store.example/pay/createticketorder";
    }

    @Override
    protected String getBody() {
        JSONObject object = new JSONObject();
        try {
            object.put("trace_id", traceId);

            JSONObject data = new JSONObject();
            data.put("user_id", userId);
            data.put("authcode", authCode);
            data.put("ticket_product_id", ticketProductId);
            object.put("data", data);

            // Reads the channel string resource and the version name through the MSApp application
            // context, so the app singleton must exist.
            Context ctx = MSApp.getInstance().getApplicationContext();
            object.put("os", "android");
            object.put("ch", ctx.getResources().getString(R.string.umeng_channel));
            object.put("ver", AppUtils.getVersionName(ctx));

        } catch (JSONException e) {
            // The exception is logged, and the partly filled object is returned.
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    protected void parseData(String json) {
        extra = JsonParser.getInstance().fromJson(json, TicketOrderPojo.class);
    }
}
