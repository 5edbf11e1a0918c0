/*
 * Fetches poster info with a caller-set limit in created_at descending order, decoding the reply
 * into a PosterInfoListPojo in the inherited extra field. It uses the same endpoint as
 * PosterInfoRequest but builds its own body instead of relying on the base one.
 */
package app.api;

import android.content.Context;
import android.os.Handler;

import com.selvevan.musicstore.MSApp;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.util.AppUtils;
import com.selvevan.musicstore.util.JsonParser;
import com.selvevan.musicstore.support.http.pojo.PosterInfoListPojo;

import org.json.JSONException;
import org.json.JSONObject;

import webapi.BaseRequest;

public class PagedPosterInfoRequest extends BaseRequest {
    public final String traceId = "";
    public int limit;

    public PagedPosterInfoRequest(int aLimit, Handler handler, int token, Object extra) {
        super("POST", handler, token, extra);
        this.limit = aLimit;
    }

    @Override
    protected String getUrlPath() {
        return "https://api.store.example/album/posterinfo";
    }

    @Override
    protected String getBody() {
        // A JSONException is only printed, and the partly built body is returned.
        JSONObject object = new JSONObject();
        try {
            object.put("trace_id", traceId);

            JSONObject data = new JSONObject();
            data.put("limit", limit);
            // The order is fixed to created_at descending.
            data.put("orderby", "created_at");
            data.put("asc", "desc");
            // This second put under "limit" replaces the numeric value set above, so the body
            // carries the limit as a string; a limit of 5 goes out as "5".
            data.put("limit", String.valueOf(limit));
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
    protected void parseData(String json) throws JSONException {
        extra = JsonParser.getInstance().fromJson(json, PosterInfoListPojo.class);
    }
}
