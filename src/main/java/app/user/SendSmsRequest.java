/*
 * Asks the server to send a verification code to a phone number or email. type states what the
 * code is for and stype which kind of address name is, each chosen from the constants below.
 * getBody nests name, type and stype in "data", with trace_id, os, ch and ver at the top level.
 * parseData maps the reply data into a UserPojo stored in extra.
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
 * 发送手机短信 或者 邮箱验证码
 */

public class SendSmsRequest extends BaseRequest {
    /** 确认手机号或者邮箱是否可用 */
    public final static String SMS_TYPE_O = "O";
    /** 注册 */
    public final static String SMS_TYPE_Z = "Z";
    /** 重置密码 */
    public final static String SMS_TYPE_R = "R";


    /** 手机 */
    public final static String SMS_TYPE_S = "S";
    /** 邮箱 */
    public final static String SMS_TYPE_E = "E";


    public String remark;
    public final String traceId = "";
    public String name; // 手机号码 或者邮箱
    public String type; // O, Z 或 R
    /**
     * One of SMS_TYPE_S or SMS_TYPE_E. For example, registration with a phone number passes type
     * SMS_TYPE_Z and stype SMS_TYPE_S, which produces data {"name": ..., "type": "Z", "stype":
     * "S"}.
     */
    public String stype;

    /**
     * Neither type nor stype is validated; any string is sent as given.
     */
    public SendSmsRequest(String name, String type, String stype, Handler handler, int msgWhat, Object extra) {

        super("POST", handler, msgWhat, extra);

        this.name = name;
        this.type = type;
        this.stype = stype;
    }

    @Override
    protected String getUrlPath() {

        return "https://api.service.example/user/sendsms";
    }

    @Override
    protected String getBody() {

        JSONObject bodyJson = new JSONObject();

        try {
            bodyJson.put("trace_id", traceId);

            JSONObject dataJson = new JSONObject();
            dataJson.put("name", name);
            dataJson.put("type", type);
            // stype goes next to type in "data", so the server receives both the purpose and the
            // address kind.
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
        // extra is replaced with the reply data mapped into a UserPojo.
        extra = JsonParser.getInstance().fromJson(dataJson, UserPojo.class);
    }

}
