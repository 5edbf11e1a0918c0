/*
 * Asks the taginfo path for the album tags and their counts. The request carries no user fields,
 * only trace_id, an empty data object and the os, ch and ver keys. parseData maps the reply onto
 * TagInfoListPojo in extra.
 */
package app.api;

import android.content.Context;
import android.os.Handler;

import com.selvevan.musicstore.MSApp;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.support.http.pojo.TagInfoListPojo;
import com.selvevan.musicstore.util.JsonParser;
import com.selvevan.musicstore.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

import webapi.BaseRequest;

/**
 * 专辑类别 (tags) with their album counts
 */
public class TagInfoRequest extends BaseRequest {

    public final String traceId = "";

    public TagInfoRequest(Handler handler, int token, Object extra) {
        super("POST", handler, token, extra);
    }

    @Override
    protected String getUrlPath() {
        return "https://api.store.example/album/taginfo";
    }

    @Override
    protected String getBody() {
        JSONObject object = new JSONObject();
        try {
            object.put("trace_id", traceId);

            // data is still included as an empty object {}, so the body keeps the same shape as
            // the other requests.
            JSONObject data = new JSONObject();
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
        // The parsed tags go only into extra.
        extra = JsonParser.getInstance().fromJson(json, TagInfoListPojo.class);
    }
}
