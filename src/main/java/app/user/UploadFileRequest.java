/*
 * Sends a POST to the upload-file endpoint. The body getBody builds holds only the user ID and
 * auth code in "data", plus trace_id, os, ch and ver at the top level. parseData is empty, so no
 * reply data is kept and extra stays as the caller passed it.
 */
package app.user;

import android.content.Context;
import android.os.Handler;

import com.selvevan.musicstore.MSApp;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

import webapi.BaseRequest;

/**
 * 文件上传
 */
public class UploadFileRequest  extends BaseRequest {

    public final String traceId = "";

    /**
     * Held as a String here, not an int, and sent unchanged as data.user_id.
     */
    public String userId;
    public String authcode;

    public UploadFileRequest (
            String userId, String authcode, Handler handler, int msgWhat, Object extra) {

        // The method is POST; handler, msgWhat and extra go to the base class.
        super("POST", handler, msgWhat, extra);

        this.userId = userId;
        this.authcode = authcode;

    }

    @Override
    protected String getUrlPath() {

        return "https://api.service.example/user/uploadfile";
    }

    @Override
    protected String getBody() {

        JSONObject bodyJson = new JSONObject();

        try {
            bodyJson.put("trace_id", traceId);

            JSONObject dataJson = new JSONObject();
            dataJson.put("user_id", userId);
            dataJson.put("authcode", authcode);

            bodyJson.put("data", dataJson);

            Context context = MSApp.getInstance().getApplicationContext();

            bodyJson.put("os","android");
            bodyJson.put("ch", context.getResources().getString(R.string.umeng_channel));
            bodyJson.put("ver", AppUtils.getVersionName(context));

        } catch (JSONException e) {
            // If a put fails, the stack trace is printed and the partial body is still returned.
            e.printStackTrace();
        }

        return bodyJson.toString();
    }

    /**
     * Nothing from the reply is stored by this request.
     */
    @Override
    protected void parseData(String dataJson) {
    }

}
