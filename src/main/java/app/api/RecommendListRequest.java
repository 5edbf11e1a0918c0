/*
 * POSTs to the recommend list endpoint using the base class's default body and decodes the reply
 * into an AlbumInfoListPojo kept in the inherited extra field.
 */
package app.api;

import android.os.Handler;

import com.selvevan.musicstore.util.JsonParser;
import com.selvevan.musicstore.support.http.pojo.AlbumInfoListPojo;

import webapi.BaseRequest;

public class RecommendListRequest extends BaseRequest {
    public RecommendListRequest(Handler handler, int token, Object extra) {
        super("POST", handler, token, extra);
    }

    @Override
    protected String getUrlPath() {
        return "https://api.store.example/album/getrecommendlist";
    }

    @Override
    protected void parseData(String json) {
        extra = JsonParser.getInstance().fromJson(json, AlbumInfoListPojo.class);
    }
}
