/*
 * Loads detail info for one album. It POSTs the album id plus a caller-chosen sort field and
 * direction, then decodes the reply into a GetDetaiInfoPojo stored in the inherited extra field.
 * The constructor only records the values. getBody reads the public fields each time it runs, so
 * whatever is assigned to them before it runs is what gets sent.
 */
package app.api;

import android.content.Context;
import android.os.Handler;

import com.selvevan.musicstore.MSApp;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.util.AppUtils;
import com.selvevan.musicstore.util.JsonParser;
import com.selvevan.musicstore.support.http.pojo.GetDetaiInfoPojo;

import org.json.JSONException;
import org.json.JSONObject;

import webapi.BaseRequest;

public class AlbumDetailRequest extends BaseRequest {
    public final String traceId = "" ;
    public String extraId;
    public String albumId;
    public String orderBy;
    public String asc ;

    public AlbumDetailRequest(String extraId, String albumId, String orderBy, String asc, Handler handler, int token, Object extra) {
        super("POST", handler, token, extra);
        this.extraId = extraId ;
        this.albumId = albumId ;
        this.orderBy = orderBy ;
        this.asc = asc ;
    }

    @Override
    protected String getUrlPath() {
        return "https://api.store.example/album/getdetailinfo";
    }

    @Override
    protected String getBody() {
        // A JSONException is only printed, so a partly built body may still be returned.
        JSONObject object = new JSONObject();
        try {
            object.put("trace_id", traceId);

            JSONObject data = new JSONObject();
            data.put("album_id", albumId);
            // orderBy and asc are passed through unchecked, and a null in either drops that key
            // from "data".
            data.put("orderby", orderBy);
            data.put("asc", asc);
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
        extra = JsonParser.getInstance().fromJson(json, GetDetaiInfoPojo.class);
    }



}
