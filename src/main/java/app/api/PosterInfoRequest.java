/*
 * POSTs to the poster info endpoint using the base class's default body, since getBody is not
 * overridden, and decodes the reply into a PosterInfoListPojo stored in the inherited extra field.
 */
package app.api;

import android.os.Handler;

import com.selvevan.musicstore.util.JsonParser;
import com.selvevan.musicstore.support.http.pojo.PosterInfoListPojo;

import webapi.BaseRequest;

public class PosterInfoRequest extends BaseRequest {
    public PosterInfoRequest(Handler handler, int token, Object extra) {
        super("POST", handler, token, extra);
    }

    @Override
    protected String getUrlPath() {
        return "https://api.store.example/album/posterinfo";
    }

    @Override
    protected void parseData(String json) {
        extra = JsonParser.getInstance().fromJson(json, PosterInfoListPojo.class);
    }
}
