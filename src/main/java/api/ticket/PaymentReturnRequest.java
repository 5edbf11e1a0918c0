/*
 * Builds a POST request that reports a ticket-channel payment return to the store's payment
 * endpoint. BaseRequest obtains the target from getUrlPath and the payload from getBody. The
 * payload nests user id, auth code and order number under "data", beside a trace id and client os,
 * channel and version fields. parseData ignores the response.
 */
package api.ticket;

import android.content.Context;
import android.os.Handler;

import com.selvevan.musicstore.MSApp;
import com.selvevan.musicstore.R;
import com.selvevan.musicstore.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

import webapi.BaseRequest;

public class PaymentReturnRequest extends BaseRequest {
	public final String traceId = "";
	public int userId;
	public String authCode;
	public String  orderSn;
	public PaymentReturnRequest(int userId, String authcode, String order_sn , final Handler handler,
			int messageWhat, Object extra) {
		super("POST", handler, messageWhat, extra);
		this.userId = userId;
		this.authCode = authcode;
		this.orderSn = order_sn;
	}

	@Override
	protected String getUrlPath() {
		return "https://api.store.example/pay/returnURL";
	}
	@Override
	protected String getBody() {
		JSONObject json = new JSONObject();
		try {
			json.put("trace_id", traceId);
			JSONObject data = new JSONObject();
			data.put("user_id", userId);
			data.put("authcode", authCode);
			data.put("order_sn", orderSn);
			// The channel is fixed to "ticket" for every request of this type.
			data.put("channel", "ticket");
			
			json.put("data", data);
			
			// The app context comes from the MSApp singleton, so the application must be
			// initialised before the body is built.
			Context appContext = MSApp.getInstance().getApplicationContext();
			final String osVersion = "android";
			String channelId = appContext.getResources().getString(R.string.umeng_channel);
			String app_version = AppUtils.getVersionName(appContext);
			json.put("os", osVersion);
			json.put("ch", channelId);
			json.put("ver", app_version);

			

		} catch (JSONException e) {
			// A JSONException is only logged, and whatever fields were already added are still
			// serialised.
			e.printStackTrace();

		}

		return json.toString();
	}

	@Override
	protected void parseData(String rawData) {

	}
}
