/*
 * Builds the POST request that fetches article info. The base request is given the method,
 * handler, what code and flag. This class supplies a fixed URL and a JSON body carrying a fixed
 * type of 1 plus device fields, and it parses the reply text into an InfoListPojo kept in extra.
 */
package app.net.article;

import android.content.Context;
import android.os.Handler;

import com.selvevan.musicstore.MSApp;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.support.http.pojo.InfoListPojo;
import com.selvevan.musicstore.util.AppUtils;
import com.selvevan.musicstore.util.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

import webapi.BaseRequest;

public class ArticleInfoRequest extends BaseRequest {
    public final String traceId = "";

    /**
     * 文章信息的查询请求
     */
    public ArticleInfoRequest(Handler handler, int what, Object requestFlag) {
        super("POST", handler, what, requestFlag);
    }

    @Override
    protected String getUrlPath() {
        return "https://api.store.example/apparticle/getinfo";
    }

    @Override
    protected String getBody() {
        JSONObject json = new JSONObject();
        try {
            json.put("trace_id", traceId);
            JSONObject param = new JSONObject();
            // No constructor argument or field sets type, so every body sends 1.
            param.put("type", 1);
            json.put("data", param);

            // Channel and version are read from the application context each time getBody runs,
            // not once when the request is made.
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
        extra = JsonParser.getInstance().fromJson(responseString, InfoListPojo.class);
    }

}
