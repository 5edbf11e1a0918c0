/*
 * Logs a user in by name and password and stores the returned user. getBody sends name, pwd,
 * app_id and d_id inside "data", with trace_id, os, ch and ver at the top level. parseData maps
 * the reply into a UserPojo stored in extra. onAfter gives that object to MSApp.saveUser when
 * resultCode equals WebService.CODE_OK, the same hand-off RegRequest and EditInfoRequest use.
 */
package app.user;

import android.content.Context;
import android.os.Handler;

import com.selvevan.musicstore.MSApp;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.support.http.pojo.UserPojo;
import com.selvevan.musicstore.util.AppUtils;
import com.selvevan.musicstore.util.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

import webapi.BaseRequest;
import webapi.WebService;

/**
 * 登录
 */
public class LoginRequest extends BaseRequest {

    public final String traceId = "";
    /**
     * Account name, sent as data.name.
     */
    public String name;
    public String pwd;
    /**
     * Sent under the key d_id.
     */
    public String deviceId;

    public LoginRequest(String name, String pwd, String deviceId,
            Handler handler, int msgWhat, Object extra) {

        // The method is POST; handler, msgWhat and extra go to the base class.
        super("POST", handler, msgWhat, extra);

        this.name = name;
        this.pwd = pwd;
        this.deviceId = deviceId;
    }

    @Override
    protected String getUrlPath() {

        return "https://api.service.example/user/login";
    }

    @Override
    protected String getBody() {

        JSONObject bodyJson = new JSONObject();

        try {
            bodyJson.put("trace_id", traceId);

            JSONObject dataJson = new JSONObject();
            dataJson.put("name", name);
            dataJson.put("pwd", pwd);
            // app_id is the string "2", not a number.
            dataJson.put("app_id", "2");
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
    protected void parseData(String dataJson) {
        // extra now holds the UserPojo that onAfter casts.
        extra = JsonParser.getInstance().fromJson(dataJson, UserPojo.class);
    }

    @Override
    protected void onAfter() {
        // A failed login leaves the stored user unchanged.
        if(resultCode == WebService.CODE_OK) {
            // The cast expects extra to hold the UserPojo from parseData; any other type throws a
            // ClassCastException.
            MSApp.getInstance().saveUser((UserPojo) extra);
        }
    }
}
