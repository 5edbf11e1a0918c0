/*
 * Fetches a list of notices for a time value and a limit, and decodes the reply into a
 * GetNoticeListPojo in the inherited extra field. onAfter then saves the received notices through
 * ShelfStore. onAfter reads extra as a GetNoticeListPojo when resultCode is CODE_OK, so it relies
 * on parseData having stored one there.
 */
package app.api;

import android.content.Context;
import android.os.Handler;

import com.selvevan.musicstore.MSApp;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.util.AppUtils;
import com.selvevan.musicstore.util.JsonParser;
import com.selvevan.musicstore.support.http.pojo.GetNoticeListPojo;

import localdb.ShelfStore;

import org.json.JSONException;
import org.json.JSONObject;

import webapi.BaseRequest;
import webapi.WebService;

public class NoticeListRequest extends BaseRequest {
    public final String traceId = "" ;

    public String time;
    public int limit;

    public NoticeListRequest(String aTime, int aLimit, Handler handler, int token, Object extra) {
        super("POST", handler, token, extra);

        time = aTime;
        limit = aLimit;
    }

    @Override
    protected String getUrlPath() {
        return "https://api.store.example/album/getnotice";  //获取公告列表
    }

    @Override
    protected String getBody() {
        JSONObject object = new JSONObject();
        try {
            object.put("trace_id", traceId);

            JSONObject data = new JSONObject();
            data.put("limit", limit);
            // time is passed through as given, and a null value removes the "time" key from the
            // body.
            data.put("time",time);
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
        extra = JsonParser.getInstance().fromJson(json, GetNoticeListPojo.class);
    }

    @Override
    protected void onAfter() {
        // Only a CODE_OK result is persisted, and any other code leaves stored notices untouched.
        if (resultCode == WebService.CODE_OK) {
            GetNoticeListPojo pojo = (GetNoticeListPojo) extra;
            // A missing or empty notice list is skipped, so a reply with no notices never calls
            // saveNotices.
            if (pojo.info != null && pojo.info.size() > 0) {
                ShelfStore.getInstance().saveNotices(pojo.info);
            }
        }
    }
}
