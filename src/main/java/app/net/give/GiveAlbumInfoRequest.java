/*
 * Requests the details of one gift by posting the user id, auth code and user code to a fixed
 * endpoint, then parses the reply into a GiveInfoPojo kept in extra. The public fields are read
 * only when getBody runs, so assigning them after construction changes what is sent.
 */
package app.net.give;

import android.content.Context;
import android.os.Handler;

import com.selvevan.musicstore.MSApp;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.support.http.pojo.GiveInfoPojo;
import com.selvevan.musicstore.util.AppUtils;
import com.selvevan.musicstore.util.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

import webapi.BaseRequest;

/**
 * 赠送音乐的信息
 */
public class GiveAlbumInfoRequest extends BaseRequest {

    public final String traceId = "";

    public String userCode;
    public int userId;
    public String authcode;

    public GiveAlbumInfoRequest(int userId, String authcode, String userCode, Handler handler, int what, Object requestFlag) {
        super("POST", handler, what, requestFlag);
        this.userId = userId;
        this.userCode = userCode;
        this.authcode = authcode;
    }

    @Override
    protected String getUrlPath() {
        return "https://api.store.example/give/getGiveAlbumInfo";
    }


    @Override
    protected String getBody() {
        JSONObject json = new JSONObject();
        try {
            json.put("trace_id", traceId);

            JSONObject param = new JSONObject();
            // The user code goes under the key ucocde, the same key UpdateGiveDescRequest sends
            // and ShelfGiveRequest reads from its reply.
            param.put("ucocde", userCode);
            // user_id is sent as a JSON number here, while SelfGiveMaxNumRequest and
            // ShelfGiveRequest send it as a string.
            param.put("user_id", userId);
            param.put("authcode", authcode);

            json.put("data", param);

            Context context = MSApp.getInstance().getApplicationContext();

            json.put("os", "android");
            json.put("ch", context.getResources().getString(R.string.umeng_channel));
            json.put("ver", AppUtils.getVersionName(context));//应用版本号
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    protected void parseData(String responseString) {
        extra = JsonParser.getInstance().fromJson(responseString, GiveInfoPojo.class);
    }
}
