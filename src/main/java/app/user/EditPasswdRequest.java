/*
 * Sends a password change for a logged-in user and keeps the parsed reply. The constructor takes
 * the user ID, old and new passwords, auth code and device ID. getBody puts these, with app_id,
 * into "data" beside trace_id, os, ch and ver. parseData maps the reply into a UserPojo stored in
 * extra. This class has no onAfter, so unlike the login and edit-info requests it saves nothing to
 * MSApp.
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

/**
 * 修改密码
 */
public class EditPasswdRequest  extends BaseRequest {

    public final String traceId = "";

    public int userId;
    /**
     * The current password is sent as oldpwd; pwd holds the new one and is sent as pwd.
     */
    public String oldPwd;
    public String pwd;
    public String authcode;
    /**
     * Sent under the key d_id, the same key the login request uses.
     */
    public String deviceId;

    public EditPasswdRequest(int userId, String oldPwd, String pwd,
                         String authcode, String deviceId,
                         Handler handler, int msgWhat, Object extra) {

        // The method is POST; handler, msgWhat and extra go to the base class.
        super("POST", handler, msgWhat, extra);

        this.userId = userId;
        this.oldPwd = oldPwd;
        this.pwd = pwd;
        this.authcode = authcode;
        this.deviceId = deviceId;

    }

    @Override
    protected String getUrlPath() {

        return "https://api.service.example/user/editpasswd";
    }

    @Override
    protected String getBody() {

        JSONObject bodyJson = new JSONObject();

        try {
            bodyJson.put("trace_id", traceId);

            JSONObject dataJson = new JSONObject();
            dataJson.put("user_id", userId);
            // Both passwords go into the JSON exactly as given; this method does not transform
            // them.
            dataJson.put("oldpwd", oldPwd);
            dataJson.put("pwd", pwd);
            dataJson.put("authcode", authcode);
            dataJson.put("d_id", deviceId);
            // app_id is the string "2", matching the login and device-check requests.
            dataJson.put("app_id", "2");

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
        // extra is replaced with the mapped UserPojo but is not saved anywhere by this class.
        extra = JsonParser.getInstance().fromJson(dataJson, UserPojo.class);
    }

}
