/*
 * Requests the new-album list for a hit index and decodes the reply into an AlbumListPojo kept in
 * the inherited extra field. Only hitIndex comes from the caller. page, limit, sort_id and the
 * publish_time ordering are all fixed in getBody.
 */
package app.api;

import android.content.Context;
import android.os.Handler;

import com.selvevan.musicstore.MSApp;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.util.AppUtils;
import com.selvevan.musicstore.util.JsonParser;
import com.selvevan.musicstore.support.http.pojo.AlbumListPojo;

import org.json.JSONException;
import org.json.JSONObject;

import webapi.BaseRequest;

public class NewAlbumListRequest  extends BaseRequest{
    public final String traceId = "" ;
    public int hitIndex;

    public NewAlbumListRequest(int aHitIndex, Handler handler, int token, Object extra) {
        super("POST", handler, token, extra);
        this.hitIndex = aHitIndex;
    }

    @Override
    protected String getUrlPath() {
        return "https://api.store.example/album/getnewalbumlist";
    }

    @Override
    protected String getBody() {
        JSONObject object = new JSONObject();
        try {
            object.put("trace_id", traceId);

            JSONObject data = new JSONObject();
            // hitIndex is sent as a JSON number, so 3 goes out as 3.
            data.put("hitIndex", hitIndex);
            // sort_id is always present with a fixed literal value, and page is always 1, so every
            // call asks for the same first page.
            data.put("sort_id", "");
            data.put("page", 1);
            // limit is the string "45" while page is the number 1, so these two keys carry
            // different JSON types.
            data.put("limit", "45");
            data.put("orderby", "publish_time");
            data.put("asc", "desc");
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
        extra = JsonParser.getInstance().fromJson(json, AlbumListPojo.class);
    }
}
