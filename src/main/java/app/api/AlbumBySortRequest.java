/*
 * Deprecated request that POSTs a sort key with paging to the sort-based album endpoint and
 * decodes the reply into an AlbumBySortPojo, which it stores in the inherited extra field. getBody
 * builds the JSON envelope: trace_id, a "data" object holding the query, then os, channel and
 * version read through the application context.
 */
package app.api;

import android.content.Context;
import android.os.Handler;

import com.selvevan.musicstore.MSApp;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.util.AppUtils;
import com.selvevan.musicstore.util.JsonParser;
import com.selvevan.musicstore.support.http.pojo.AlbumBySortPojo;

import org.json.JSONException;
import org.json.JSONObject;

import webapi.BaseRequest;

@Deprecated
public class AlbumBySortRequest extends BaseRequest{
    public final String traceId = "" ;
    public String key;
    public int limit;
    public int page;

    //获取分类专辑列表
    public AlbumBySortRequest(String aKey, int aLimit, int aPage, Handler handler, int token, Object extra) {
        super("POST", handler, token, extra);
        this.key = aKey;
        this.limit = aLimit;
        this.page = aPage;
    }

    @Override
    protected String getUrlPath() {
        return "https://api.store.example/album/getalbumbysort";  //获取分类专辑列表
    }

    @Override
    protected String getBody() {
        // A JSONException is only printed, leaving a body with just the fields put before it.
        JSONObject object = new JSONObject();
        try {
            object.put("trace_id", traceId);

            JSONObject data = new JSONObject();
            // The key is always paired with the fixed type "sort_id".
            data.put("type", "sort_id");
            data.put("key", key);
            data.put("orderby", "publish_time");
            // The list is requested newest first, by descending publish_time.
            data.put("asc", "desc");
            // Paging values are sent as strings, so limit 20 and page 1 become "20" and "1".
            data.put("limit", String.valueOf(limit));
            data.put("page", String.valueOf(page));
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
        extra = JsonParser.getInstance().fromJson(json, AlbumBySortPojo.class);
    }
}
