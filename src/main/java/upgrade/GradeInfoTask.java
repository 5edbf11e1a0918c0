/*
 * Sends a POST to the upgrade endpoint with a JSON body that carries the app id, OS, channel and
 * installed version name. It then turns the reply into a GradeInfoPojo. The three overrides are
 * hooks that BaseRequest calls to get the path and body and to hand over the response text. After
 * parseData, the inherited extra field holds the parsed pojo instead of whatever object was passed
 * to the constructor.
 */
package upgrade;

import android.content.Context;
import android.os.Handler;

import com.selvevan.musicstore.MSApp;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.support.http.pojo.GradeInfoPojo;
import com.selvevan.musicstore.util.JsonParser;
import com.selvevan.musicstore.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

import webapi.BaseRequest;

/**
 * 检查升级: the server compares the app version (ver) with the latest one.
 */
public class GradeInfoTask extends BaseRequest {

    public final String traceId = "";

    public GradeInfoTask(Handler handler, int token, Object extra) {
        super("POST", handler, token, extra);
    }

    @Override
    protected String getUrlPath() {
        return "https://api.store.example/app/upgrade";
    }

    @Override
    protected String getBody() {
        JSONObject object = new JSONObject();
        // If any put throws, the exception is only printed. The body still goes out with the keys
        // added before the failure.
        try {
            object.put("trace_id", traceId);

            JSONObject data = new JSONObject();
            data.put("app_id", 2);
            object.put("data", data);

            // The context comes from the MSApp singleton, so getBody needs that application object
            // to exist. The channel comes from a string resource and the version from the
            // installed package.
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
        // This overwrites extra, so anything the caller stored there before the request is gone
        // once the reply is parsed.
        extra = JsonParser.getInstance().fromJson(json, GradeInfoPojo.class);
    }
}
