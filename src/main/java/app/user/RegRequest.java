/*
 * Registers a new account from a name, password, verification code, nickname and code type, and
 * stores the created user on success. getBody sends these in "data" with trace_id, os, ch and ver.
 * parseData maps the reply into a UserPojo stored in extra. onAfter hands that object to
 * MSApp.saveUser when resultCode equals WebService.CODE_OK.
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
 * 注册
 */
public class RegRequest  extends BaseRequest {

    public final String traceIdDefault = "";
    /**
     * Unlike the other requests, this field is not final: a caller may assign it before the body
     * is built, and getBody sends whatever value it holds at that moment.
     */
    public String traceId = "";
    public String name;
    public String pwd;
    /**
     * Verification code, sent as sms_code.
     */
    public String smsCode;
    public String nickname;
    /**
     * Expected to be STYPE_S or STYPE_E; it is not checked and is sent as data.stype.
     */
    public String stype;

    public final static String STYPE_S = "S";
    public final static String STYPE_E = "E";

    public RegRequest (
            String name, String pwd, String smsCode, String nickname,
            String stype, Handler handler, int msgWhat, Object extra) {

        // The method is POST; handler, msgWhat and extra go to the base class.
        super("POST", handler, msgWhat, extra);

        this.name = name;
        this.pwd = pwd;
        this.smsCode = smsCode;
        this.nickname = nickname;

        this.stype = stype;
    }

    @Override
    protected String getUrlPath() {

        return "https://api.service.example/user/reg";
    }

    @Override
    protected String getBody() {

        JSONObject bodyJson = new JSONObject();

        try {
            bodyJson.put("trace_id", traceId);

            JSONObject dataJson = new JSONObject();
            dataJson.put("name", name);
            dataJson.put("pwd", pwd);
            dataJson.put("sms_code", smsCode);
            // The nickname is sent under the key nikename, the same key EditInfoRequest uses.
            dataJson.put("nikename", nickname);

            dataJson.put("stype", stype);

            bodyJson.put("data", dataJson);

            Context context = MSApp.getInstance().getApplicationContext();

            bodyJson.put("os","android");
            bodyJson.put("ch", context.getResources().getString(R.string.umeng_channel));
            bodyJson.put("ver", AppUtils.getVersionName(context));

        } catch (JSONException e) {
            // If a put fails, the stack trace is printed and the partial body is still returned.
            e.printStackTrace();
        }

        return bodyJson.toString();
    }

    @Override
    protected void parseData(String dataJson) {
        // extra is replaced with the UserPojo that onAfter casts.
        extra = JsonParser.getInstance().fromJson(dataJson, UserPojo.class);
    }

    @Override
    protected void onAfter() {
        // The new user is saved only on an OK result.
        if(resultCode == WebService.CODE_OK) {
            // The cast expects extra to hold the UserPojo from parseData; any other type throws a
            // ClassCastException.
            MSApp.getInstance().saveUser((UserPojo) extra);
        }
    }
}
