/*
 * Changes a user's nickname on the server and, on success, stores the updated user locally. The
 * constructor keeps the user ID, nickname and auth code. getBody sends them in "data" together
 * with trace_id, os, ch and ver. parseData maps the reply into a UserPojo stored in extra, and
 * onAfter passes that object to MSApp.saveUser when resultCode equals WebService.CODE_OK.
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
 * 修改用户信息
 */
public class EditInfoRequest extends BaseRequest {

    public final String traceId = "";

    /**
     * Held as an int, so it is sent as a JSON number.
     */
    public int userId;
    public String nickname;
    public String authcode;

    public EditInfoRequest(
            int userId, String nickname,
            String authcode, Handler handler, int msgWhat, Object extra) {

        super("POST", handler, msgWhat, extra);

        this.userId = userId;
        this.nickname = nickname;
        this.authcode = authcode;

    }

    @Override
    protected String getUrlPath() {

        return "https://api.service.example/user/editinfo";
    }

    @Override
    protected String getBody() {

        JSONObject bodyJson = new JSONObject();

        try {
            bodyJson.put("trace_id", traceId);

            JSONObject dataJson = new JSONObject();
            dataJson.put("user_id", userId);
            // The nickname is sent under the key nikename, the same key RegRequest uses.
            dataJson.put("nikename", nickname);
            dataJson.put("authcode", authcode);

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
        // The user is saved only on an OK result; any other code leaves the locally stored user as
        // it was.
        if(resultCode == WebService.CODE_OK) {
            // The cast expects extra to hold the UserPojo from parseData; any other type in extra
            // throws a ClassCastException.
            MSApp.getInstance().saveUser((UserPojo) extra);
        }
    }

}
