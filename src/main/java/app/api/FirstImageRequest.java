/*
 * Fetches launch-screen data by POSTing a body with fixed app and channel values, then decodes the
 * reply into a SplashPojo kept in the inherited extra field.
 */
package app.api;

import android.content.Context;
import android.os.Handler;

import com.selvevan.musicstore.MSApp;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.util.AppUtils;
import com.selvevan.musicstore.util.JsonParser;
import com.selvevan.musicstore.support.http.pojo.SplashPojo;

import org.json.JSONException;
import org.json.JSONObject;

import webapi.BaseRequest;

//获取启动页相关信息
public class FirstImageRequest extends BaseRequest {

    public final String traceId = "" ;

    public FirstImageRequest(Handler handler, int token, Object extra) {
        super("POST", handler, token, extra);
    }

    @Override
    protected String getUrlPath() {
        return "https://api.store.example/app/getFirstImg";
    }

    @Override
    protected String getBody() {
        // A JSONException is only printed, and the partial body is returned.
        JSONObject object = new JSONObject();
        try {
            object.put("trace_id", traceId);
            JSONObject data = new JSONObject();
            // app_id is sent as the number 2 and channel as the literal "android", so the "data"
            // part carries no caller-supplied values.
            data.put("app_id", 2);
            data.put("channel", "android");
            object.put("data", data);

            // os, ch and ver are read through the application singleton, so no Context has to be
            // passed into the request.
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
        extra = JsonParser.getInstance().fromJson(json, SplashPojo.class);
    }

}
