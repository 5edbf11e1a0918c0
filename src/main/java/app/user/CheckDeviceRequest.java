/*
 * Sends a user ID and device ID to the server for a device check and keeps the message text from
 * the reply. getBody nests user_id, app_id and d_id under "data", next to trace_id, os, ch and
 * ver. parseData parses the reply data and puts its "message" string into extra for the caller.
 */
package app.user;

import android.content.Context;
import android.os.Handler;

import com.selvevan.musicstore.MSApp;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

import webapi.BaseRequest;

/**
 * 检测设备号
 */
public class CheckDeviceRequest extends BaseRequest {

    public final String traceId = "";
    /**
     * Held as an int, so it is written into the JSON as a number.
     */
    public int userId;
    public String deviceId;

    public CheckDeviceRequest(
            int userId, String deviceId, Handler handler, int msgWhat, Object extra) {

        super("POST", handler, msgWhat, extra);

        this.userId = userId;
        this.deviceId = deviceId;
    }

    @Override
    protected String getUrlPath() {

        return "https://api.service.example/user/checkdevice";
    }

    @Override
    protected String getBody() {

        JSONObject bodyJson = new JSONObject();

        try {
            bodyJson.put("trace_id", traceId);

            JSONObject dataJson = new JSONObject();
            dataJson.put("user_id", userId);
            // app_id is the string "2" here, not a number.
            dataJson.put("app_id", "2");
            // The device ID is sent under the key d_id.
            dataJson.put("d_id", deviceId);

            bodyJson.put("data", dataJson);

            Context context = MSApp.getInstance().getApplicationContext();

            bodyJson.put("os","android");
            bodyJson.put("ch", context.getResources().getString(R.string.umeng_channel));
            bodyJson.put("ver", AppUtils.getVersionName(context));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return bodyJson.toString();
    }

    @Override
    protected void parseData(String dataJson) throws JSONException {

        // Throws JSONException when the reply data is not a JSON object.
        JSONObject dataNode = new JSONObject(dataJson);
        // optString falls back to the library default when "message" is absent, so extra holds a
        // String in either case.
        extra = dataNode.optString("message");
    }

}
