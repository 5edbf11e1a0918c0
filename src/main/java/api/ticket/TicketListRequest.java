/*
 * Issues a GET for the available tickets and parses the JSON response into a TicketListPojo.
 */
package api.ticket;

import android.os.Handler;

import com.selvevan.musicstore.support.http.pojo.TicketListPojo;
import com.selvevan.musicstore.util.JsonParser;

import webapi.BaseRequest;

public class TicketListRequest extends BaseRequest {
	public final String traceId = "";
	public TicketListRequest(final Handler handler,
			int messageWhat, Object extra) {
		super("GET", handler, messageWhat, extra);
	}

	@Override
	protected String getUrlPath() {
		return "https://api.store.example/pay/androidticket";
	}
	
	@Override
	protected void parseData(String rawData) {
		// The parsed result overwrites the extra object given to the constructor.
		extra = JsonParser.getInstance().fromJson(rawData, TicketListPojo.class);
	}
}
