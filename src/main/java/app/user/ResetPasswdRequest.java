/*
 * Resets a password using a verification code and the account's name, without sending an auth
 * code. name, smsCode, the new pwd and stype go into "data", beside trace_id, os, ch and ver.
 * parseData is empty, so no reply data is kept and extra stays as the caller passed it.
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
 * 重置用户密码
 */
public class ResetPasswdRequest extends BaseRequest {

    public final String traceId = "";
    public String name;
    public String smsCode;
    public String pwd;

    public String stype; // S是手机，E是邮箱
    /**
     * Callers pass STYPE_E or STYPE_S as stype; other strings are still sent unchecked.
     */
    public final static String STYPE_E = "E";
    public final static String STYPE_S = "S";

    /**
     * @param stype S E为手机或者邮箱验证码
     */
    public ResetPasswdRequest (
            String name, String smsCode, String pwd, String stype,
            Handler handler, int msgWhat, Object extra) {

        // The method is POST; handler, msgWhat and extra go to the base class.
        super("POST", handler, msgWhat, extra);

        this.name = name;
        this.smsCode = smsCode;
        this.pwd = pwd;

        this.stype = stype;
    }

    @Override
    protected String getUrlPath() {

        return "https://api.service.example/user/resetpasswd";
    }

    @Override
    protected String getBody() {

        JSONObject bodyJson = new JSONObject();

        try {
            bodyJson.put("trace_id", traceId);

            JSONObject dataJson = new JSONObject();
            dataJson.put("name", name);
            dataJson.put("sms_code", smsCode);
            // The new password is sent exactly as given.
            dataJson.put("pwd", pwd);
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

    /**
     * Nothing from the reply is stored by this request.
     */
    @Override
    protected void parseData(String dataJson) {
    }

}
