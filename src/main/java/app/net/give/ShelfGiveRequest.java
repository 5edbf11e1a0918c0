/*
 * Creates a gift from an album on the shelf. It posts the user id, album id, number of copies and
 * auth code, then keeps the reply's ucocde string in extra for the caller. The constructor only
 * stores these values, and getBody reads them when it builds the JSON.
 */
package app.net.give;

import android.content.Context;
import android.os.Handler;

import com.selvevan.musicstore.MSApp;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

import webapi.BaseRequest;

public class ShelfGiveRequest extends BaseRequest {
    public final String traceId = "";
    public int userId;
    public int albumId;
    public int num;
    public String authcode;

    /**
     * 书架列表中的赠送
     *
     * @param userId     (int)用户id
     * @param albumId    (int)专辑id
     * @param num        (int)赠送数量
     * @param authcode   (String)授权码
     */
    public ShelfGiveRequest(int userId, int albumId, int num, String authcode, Handler handler, int what, Object requestFlag) {
        super("POST", handler, what, requestFlag);
        this.userId = userId;
        this.albumId = albumId;
        this.num = num;
        this.authcode = authcode;
    }

    @Override
    protected String getUrlPath() {
        return "https://api.store.example/give/createShelfGiveInfo";
    }

    @Override
    protected String getBody() {
        JSONObject json = new JSONObject();
        try {
            json.put("trace_id", traceId);
            JSONObject param = new JSONObject();
            // user_id is sent as a string, while album_id and num stay numbers.
            param.put("user_id", String.valueOf(userId));
            param.put("album_id", albumId);
            // num is passed through without any range check, so a zero or negative value reaches
            // the server as given.
            param.put("num", num);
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
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            // optString does not throw when ucocde is absent. If the whole reply is not valid
            // JSON, the exception below is printed and extra is left as it was.
            extra = jsonObject.optString("ucocde");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
