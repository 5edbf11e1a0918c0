/*
 * Requests a chart list of a given type and decodes the reply into a GetChartsListPojo stored in
 * the inherited extra field. The type string is the only query value. getBody puts it under "data"
 * next to the trace, platform, channel and version fields.
 */
package app.api;

import android.content.Context;
import android.os.Handler;

import com.selvevan.musicstore.MSApp;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.util.AppUtils;
import com.selvevan.musicstore.util.JsonParser;
import com.selvevan.musicstore.support.http.pojo.GetChartsListPojo;

import org.json.JSONException;
import org.json.JSONObject;

import webapi.BaseRequest;

public class ChartsListRequest extends BaseRequest {
    public final String traceId = "" ;

    // 值参考下面三个常量
    public String chartType;
    /**
     * chartType is meant to hold one of these three single-letter codes, which are sent verbatim
     * as data.type. The constructor stores any string without checking it, and a null type drops
     * "type" from the body.
     */
    public static final String CHART_TYPE_S = "s";
    public static final String CHART_TYPE_W = "w";
    public static final String CHART_TYPE_M = "m";

    public ChartsListRequest(String type, Handler handler, int token, Object extra) {
        super("POST", handler, token, extra);
        this.chartType = type;
    }

    @Override
    protected String getUrlPath() {
        return "https://api.store.example/album/getchartslist";
    }

    @Override
    protected String getBody() {
        // Failures while building the JSON are only printed, and the partly filled body is still
        // returned.
        JSONObject object = new JSONObject();
        try {
            object.put("trace_id", traceId);

            JSONObject data = new JSONObject();
            data.put("type", chartType);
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
        extra = JsonParser.getInstance().fromJson(json, GetChartsListPojo.class);
    }


}
