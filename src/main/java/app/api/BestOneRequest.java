/*
 * POSTs to the best-one album endpoint and decodes the reply into a MusicInfoListPojo kept in the
 * inherited extra field. getBody is not overridden, so the request uses the base class's default
 * body.
 */
package app.api;

import android.os.Handler;

import com.selvevan.musicstore.util.JsonParser;
import com.selvevan.musicstore.support.http.pojo.MusicInfoListPojo;

import webapi.BaseRequest;

public class BestOneRequest extends BaseRequest {
    public final String traceId = "" ;

    public BestOneRequest(Handler handler, int token, Object extra) {
        super("POST", handler, token, extra);

    }

    @Override
    protected String getUrlPath() {
        return "https://api.store.example/album/getbestone";
    }

    @Override
    protected void parseData(String json) {
        extra = JsonParser.getInstance().fromJson(json, MusicInfoListPojo.class);
    }
}
