/*
 * Fetches a page of albums for a key. It POSTs a JSON body to a fixed album endpoint and decodes
 * the reply into an AlbumByTagPojo. The constructor stores the key and paging values. getBody
 * wraps them in a "data" object alongside trace, platform, channel and version fields. parseData
 * places the decoded reply in the inherited extra field.
 */
package app.api;

import android.content.Context;
import android.os.Handler;

import com.selvevan.musicstore.MSApp;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.util.AppUtils;
import com.selvevan.musicstore.util.JsonParser;
import com.selvevan.musicstore.support.http.pojo.AlbumByTagPojo;

import org.json.JSONException;
import org.json.JSONObject;

import webapi.BaseRequest;

public class AlbumByLabelRequest extends BaseRequest {
    /**
     * This fixed value is written as trace_id in every body, and because it is final it cannot
     * vary per request.
     */
    public final String traceId = "" ;
    public String key;
    public int limit;
    public int page;

    public AlbumByLabelRequest(String aKey, int aLimit, int aPage, Handler handler, int token, Object extra) {
        super("POST", handler, token, extra);
        this.key = aKey;
        this.limit = aLimit;
        this.page = aPage;
    }

    @Override
    protected String getUrlPath() {
        return "https://api.store.example/album/getalbumbylabel";
    }

    @Override
    protected String getBody() {
        // If any put throws, the catch only prints the trace, so the returned string holds
        // whichever fields were added before the failure.
        JSONObject object = new JSONObject();
        try {
            object.put("trace_id", traceId);

            JSONObject data = new JSONObject();
            // A null key removes the entry, so the body then carries no "key" field.
            data.put("key", key);
            data.put("orderby", "publish_time");
            // This body asks for ascending publish_time order, and limit and page go out as JSON
            // numbers, while the other album list requests here send descending order and string
            // paging values.
            data.put("asc", "asc");
            data.put("limit", limit);
            data.put("page", page);
            object.put("data", data);

            Context ctx = MSApp.getInstance().getApplicationContext();
            object.put("os", "android");
            object.put("ch", ctx.getResources().getString(R.string.umeng_channel));
            object.put("ver", AppUtils.getVersionName(ctx));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    protected void parseData(String json) {
        extra = JsonParser.getInstance().fromJson(json, AlbumByTagPojo.class);
    }
}
