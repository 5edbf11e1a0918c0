/*
 * Fetches one page of the received-gift list. The user id, auth code, limit and page go into a
 * nested data object, device fields are added at the top level, and the reply is parsed into a
 * GetReceiveInfoPojo kept in extra.
 */
package app.net.give;

import android.content.Context;
import android.os.Handler;

import com.selvevan.musicstore.MSApp;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.support.http.pojo.GetReceiveInfoPojo;
import com.selvevan.musicstore.util.AppUtils;
import com.selvevan.musicstore.util.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

import webapi.BaseRequest;

/**
 * 已领取音乐列表
 */
public class ReceiveInfoRequest extends BaseRequest {

    public final String traceId = "";

    public String authcode;
    public int userId;
    /**
     * limit is private, has no setter and is not a constructor argument, so every body built by
     * this class sends 0.
     */
    private int limit = 0;
    /**
     * page is public and read when getBody runs, so the value sent is whatever it holds at that
     * moment.
     */
    public int page;

    public ReceiveInfoRequest(int userId, String authcode, int page, Handler handler, int what, Object requestFlag) {
        super("POST", handler, what, requestFlag);
        this.userId = userId;
        this.authcode = authcode;
        this.page = page;
    }

    @Override
    protected String getUrlPath() {
        return "https://api.store.example/give/getReceiveInfoByUser";
    }

    @Override
    protected String getBody() {
        JSONObject json = new JSONObject();
        try {
            json.put("trace_id", traceId);
            JSONObject param = new JSONObject();
            param.put("user_id", userId);
            param.put("authcode", authcode);
            param.put("limit", limit);
            param.put("page", page);

            json.put("data", param);

            // Channel comes from a string resource and version from AppUtils, both through the
            // application context from MSApp.
            Context context = MSApp.getInstance().getApplicationContext();

            json.put("os", "android");
            json.put("ch", context.getResources().getString(R.string.umeng_channel));
            json.put("ver", AppUtils.getVersionName(context));//应用版本号
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    protected void parseData(String responseString) {
        extra = JsonParser.getInstance().fromJson(responseString, GetReceiveInfoPojo.class);
    }
}
