/*
 * Asks the server whether a verification code is correct for a phone number or email, and records
 * the answer. The "data" object carries name, smsCode and stype, with trace_id, os, ch and ver at
 * the top level. parseData reads the "sign" flag from the reply into the public signed field,
 * which callers then check.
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
 * 验证手机或邮箱的验证码
 */
public class CheckCodeRequest extends BaseRequest {

    public final String traceId = "";
    public String name;
    public String smsCode;

    public String stype; // S是手机，E是邮箱
    /**
     * Callers pass STYPE_S or STYPE_E as stype, but the value is not checked, so any other string
     * also goes to the server.
     */
    public final static String STYPE_E = "E";
    public final static String STYPE_S = "S";

    /**
     * Stays false until parseData sets it.
     */
    public boolean signed; // 验证码是否正确

    /**
     * @param stype S:手机 / E:邮箱
     */
    public CheckCodeRequest(String name, String smsCode, String stype,
                            Handler handler, int msgWhat, Object extra) {

        // The method is POST; handler, msgWhat and extra go to the base class.
        super("POST", handler, msgWhat, extra);

        this.name = name;
        this.smsCode = smsCode;

        this.stype = stype;
    }

    @Override
    protected String getUrlPath() {

        return "https://api.service.example/user/checkcode";
    }

    @Override
    protected String getBody() {

        JSONObject bodyJson = new JSONObject();

        try {
            bodyJson.put("trace_id", traceId);

            JSONObject dataJson = new JSONObject();
            dataJson.put("name", name);
            dataJson.put("sms_code", smsCode);

            // stype is sent as data.stype exactly as given.
            dataJson.put("stype", stype);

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

        // Throws JSONException when dataJson is not a JSON object; the method declares it, so the
        // caller handles the failure.
        JSONObject dataNode = new JSONObject(dataJson);
        // optBoolean returns false when "sign" is missing or cannot be read as a boolean, so a
        // missing flag counts the same as a wrong code.
        signed = dataNode.optBoolean("sign");
    }

}
