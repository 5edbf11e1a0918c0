/*
 * Queries the apporder usernum endpoint, sending a user id, auth code and request time. parseData
 * does not use JsonParser. It reads the "num" field as text into the inherited extra field, so
 * callers find a String there rather than a pojo.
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

public class UserNumRequest extends BaseRequest {

    public final String traceId = "" ;
    public String userId ;
    public String requestTime ;
    public String authCode ;

    public UserNumRequest(String userId, String authCode, String requestTime, Handler handler, int token, Object extra) {
        super("POST", handler, token, extra);
        this.userId = userId ;
        this.authCode = authCode ;
        this.requestTime = requestTime;
    }

    @Override
    protected String getUrlPath() {
        return "https://api.store.example/apporder/usernum";
    }

    @Override
    protected String getBody() {
        JSONObject object = new JSONObject();
        try {
            object.put("trace_id", traceId);

            JSONObject data = new JSONObject();
            data.put("user_id", userId);
            data.put("authcode", authCode);
            // requestTime is sent under r_time exactly as given, with no formatting or default
            // applied here.
            data.put("r_time", requestTime);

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
    protected void parseData(String json) throws JSONException {
        try {
            // Any exception, including one from malformed JSON, is only printed, and extra keeps
            // whatever it held before.
            JSONObject object = new JSONObject(json);
            // optString turns a missing num into "" and a numeric num into its text, so 12 becomes
            // "12".
            extra = object.optString("num");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
