/*
 * Changes the message attached to a gift. The gift is named by userCode under the key ucocde, and
 * the new text goes under the key other, together with the user id and auth code. The reply body
 * is not parsed, so extra is never set by this class.
 */
package app.net.give;

import android.content.Context;
import android.os.Handler;

import com.selvevan.musicstore.MSApp;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

import webapi.BaseRequest;

/**
 * 修改给予音乐的附言
 */
public class UpdateGiveDescRequest extends BaseRequest {

    public final String traceId = "";

    public String userCode;
    public String description;
    public int userId;
    public String authcode;

    /**
     * @param userId      (int)用户id
     * @param authcode    (String)授权码
     * @param userCode    (String)编码
     * @param description (String)修改后的内容
     */
    public UpdateGiveDescRequest(int userId, String authcode, String userCode, String description, Handler handler, int what, Object requestFlag) {
        super("POST", handler, what, requestFlag);
        this.userId = userId;
        this.authcode = authcode;
        this.userCode = userCode;
        this.description = description;
    }

    @Override
    protected String getUrlPath() {
        return "https://api.store.example/give/updateGiveDesc";
    }

    @Override
    protected String getBody() {
        JSONObject json = new JSONObject();
        try {
            json.put("trace_id", traceId);
            JSONObject param = new JSONObject();
            param.put("user_id", userId);
            param.put("ucocde", userCode);
            param.put("authcode", authcode);
            // The new message text is sent under the key other.
            param.put("other", description);

            json.put("data", param);

            Context context = MSApp.getInstance().getApplicationContext();

            json.put("os", "android");
            json.put("ch", context.getResources().getString(R.string.umeng_channel));
            json.put("ver", AppUtils.getVersionName(context));//应用版本号
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Left empty, so nothing from the response text is stored.
     */
    @Override
    protected void parseData(String responseString) {
    }
}
