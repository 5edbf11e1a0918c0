/*
 * Registers a user's push ID with the server through a POST request and keeps the parsed reply.
 * The constructor stores the user, auth code, push ID and a free-form other value. getBody wraps
 * these in a "data" object beside trace_id and the os, ch and ver fields at the top level.
 * parseData maps the reply data into a PushPojo, which replaces the extra the caller passed in.
 */
package app.push;

import android.content.Context;
import android.os.Handler;

import com.selvevan.musicstore.MSApp;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.support.http.pojo.PushPojo;
import com.selvevan.musicstore.util.AppUtils;
import com.selvevan.musicstore.util.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

import webapi.BaseRequest;

public class AddPushUserRequest extends BaseRequest {

    /**
     * Sent as trace_id at the top level of the body, outside the "data" object.
     */
    public final String traceId = "";

    public String userId;
    public String authcode; // 用户登录认证的 authcode
    public String pushId; // 推送 ID
    /**
     * Passed through unchanged as data.other; a null value leaves the key out, because
     * JSONObject.put with null removes the mapping.
     */
    public String other;

    /**
     * 上传用户的推送 ID
     */
    public AddPushUserRequest(String userId, String authcode, String pushId, String other,
                              Handler handler, int msgWhat, Object extra) {

        // The HTTP method is fixed to POST, and handler, msgWhat and extra go to the base class
        // unchanged.
        super("POST", handler, msgWhat, extra);

        this.userId = userId;
        this.authcode = authcode;
        this.pushId = pushId;
        this.other = other;

    }

    @Override
    protected String getUrlPath() {

        return "https://api.service.example/push/addpushuser";
    }

    @Override
    protected String getBody() {

        JSONObject bodyJson = new JSONObject();

        try {
            bodyJson.put("trace_id", traceId);

            JSONObject dataJson = new JSONObject();
            dataJson.put("user_id", userId);
            dataJson.put("authcode", authcode);
            // app_id is written as the JSON number 2 here, not the string "2" that several user
            // requests send.
            dataJson.put("app_id", 2);
            dataJson.put("push_id", pushId);
            dataJson.put("channel", "android");
            dataJson.put("other", other);

            bodyJson.put("data", dataJson);

            // The context comes from the application singleton, so the body can be built without a
            // Context from the caller.
            Context context = MSApp.getInstance().getApplicationContext();

            bodyJson.put("os","android");
            // ch is read from the channel string resource and ver from the app's version name, so
            // both follow the installed build.
            bodyJson.put("ch", context.getResources().getString(R.string.umeng_channel));
            bodyJson.put("ver", AppUtils.getVersionName(context));

        } catch (JSONException e) {
            // On a JSONException the stack trace is printed and the fields put so far are still
            // returned as the body.
            e.printStackTrace();
        }

        return bodyJson.toString();
    }

    @Override
    protected void parseData(String dataJson) {
        // Replaces extra with the PushPojo mapped from the reply's data string.
        extra = JsonParser.getInstance().fromJson(dataJson, PushPojo.class);
    }

}
