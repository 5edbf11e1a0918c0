/*
 * Fetches one page of the sent-gift list. The user id, auth code, limit and page are posted inside
 * data alongside the device fields, and the reply is parsed into a GetSendInfoPojo kept in extra.
 */
package app.net.give;

import android.content.Context;
import android.os.Handler;

import com.selvevan.musicstore.MSApp;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.support.http.pojo.GetSendInfoPojo;
import com.selvevan.musicstore.util.AppUtils;
import com.selvevan.musicstore.util.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

import webapi.BaseRequest;

/**
 * 已赠送音乐列表
 */
public class SendInfoRequest extends BaseRequest {

    public final String traceId = "";

    public String authcode;
    public int userId;
    /**
     * Private with no setter or constructor argument, so every body built here sends a limit of 0.
     */
    private int limit = 0;
    /**
     * page is read when getBody runs, so the value it holds at that time is the one sent.
     */
    public int page;

    public SendInfoRequest(int userId, String authcode, int page, Handler handler, int what, Object requestFlag) {
        super("POST", handler, what, requestFlag);
        this.userId = userId;
        this.authcode = authcode;
        this.page = page;
    }

    @Override
    protected String getUrlPath() {
        return "https://api.store.example/give/getSendInfoByUser";
    }

    @Override
    protected String getBody() {
        JSONObject json = new JSONObject();
        try {
            json.put("trace_id", traceId);
            JSONObject param = new JSONObject();
            // Unlike the give-count and shelf-give requests, user_id goes out as a number here.
            param.put("user_id", userId);
            param.put("authcode", authcode);
            param.put("limit", limit);
            param.put("page", page);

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

    @Override
    protected void parseData(String responseString) {
        extra = JsonParser.getInstance().fromJson(responseString, GetSendInfoPojo.class);
    }
}
