/*
 * Deprecated request that POSTs to the album sort info endpoint using the base class's default
 * body, since getBody is not overridden. It decodes the reply into a SortInfoListPojo stored in
 * the inherited extra field.
 */
package app.api;

import android.os.Handler;

import com.selvevan.musicstore.util.JsonParser;
import com.selvevan.musicstore.support.http.pojo.SortInfoListPojo;
import com.selvevan.musicstore.support.http.pojo.SortInfoPojo;

import java.util.ArrayList;

import webapi.BaseRequest;

@Deprecated
public class SortInfoRequest extends BaseRequest{

    public final String traceId = "" ;

    public ArrayList<SortInfoPojo> sortInfos ;
    public String extra2;

    public SortInfoRequest(Handler handler, int token, Object extra) {
        super("POST", handler, token, extra);
    }

    @Override
    protected String getUrlPath() {
        return "https://api.store.example/album/sortinfo";   //专辑分类信息
    }

    @Override
    protected void parseData(String json) {
        extra = JsonParser.getInstance().fromJson(json, SortInfoListPojo.class);
    }

}
