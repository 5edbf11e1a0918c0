/*
 * Asks the server how many copies of one album the user may give and stores that count on the
 * local shelf. parseData reads the count field into extra. onAfter, when resultCode equals
 * WebService.CODE_OK, passes that count to ShelfStore.setBuyNum for the current user and this
 * album. Because onAfter casts extra to int, it relies on parseData having already stored an
 * Integer there.
 */
package app.net.give;

import android.content.Context;
import android.os.Handler;

import com.selvevan.musicstore.MSApp;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.support.http.pojo.UserPojo;
import com.selvevan.musicstore.util.AppUtils;

import localdb.ShelfStore;

import org.json.JSONException;
import org.json.JSONObject;

import webapi.BaseRequest;
import webapi.WebService;

public class SelfGiveMaxNumRequest extends BaseRequest {

    public final String traceId = "";

    public int albumId;
    public int userId;
    public String authcode;

    public SelfGiveMaxNumRequest(int userId, int albumId, String authcode, Handler handler, int what, Object requestFlag) {
        super("POST", handler, what, requestFlag);
        this.userId = userId;
        this.albumId = albumId;
        this.authcode = authcode;
    }

    @Override
    protected String getUrlPath() {
        return "https://api.store.example/give/getSelfGiveMaxNum";
    }

    @Override
    protected String getBody() {
        JSONObject json = new JSONObject();
        try {
            json.put("trace_id", traceId);
            JSONObject param = new JSONObject();
            // user_id is turned into a string here, while album_id stays a number.
            param.put("user_id", String.valueOf(userId));
            param.put("album_id", albumId);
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
            JSONObject json = new JSONObject(responseString);

            // optInt gives 0 when count is missing or not numeric, so a reply without it stores 0
            // rather than failing.
            extra = json.optInt("count");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onAfter() {
        // Only a CODE_OK result touches the shelf store, so failed calls leave the stored count
        // unchanged.
        if(resultCode == WebService.CODE_OK){
            UserPojo user = MSApp.getInstance().getUserPojo();
            // The entry is keyed by the user_id of MSApp's current user rather than by this
            // request's userId field. For example, a reply of count 3 calls
            // setBuyNum(user.user_id, albumId, 3).
            ShelfStore.getInstance().setBuyNum(user.user_id, albumId, (int)extra);
        }
    }
}
