/*
 * A base for API calls. Subclasses supply the URL path, an optional form body and a parser for the
 * response's data object. WebService sends the request and passes the status and text to
 * parseResponse. When queued, it calls notifyHandler to post the finished request to a Handler.
 * The outcome is left in resultCode, resultMessage and serverTime for whoever receives the
 * message.
 */
package webapi;

import android.os.Handler;
import android.os.Message;

import java.util.Iterator;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送网络请求的基类
 * 
 */
public abstract class BaseRequest {

	protected static final String apiUrl = "https://api.shop.example";

	/**
	 * This is read once when the class initialises, so WebService.initInstance must run before any
	 * BaseRequest is first loaded, or the field stays null.
	 */
	private static final WebService service = WebService.getInstance();

	private Handler handler;
	private int messageWhat;

	public String url;
	public String contentType;
	public Object callbackData;

	public Object extra;

	public int resultCode;
	public String resultMessage;

	/**
	 * WebService treats a non-empty body as a file name and sends a file upload. Form parameters
	 * come from getBody instead.
	 */
	public String body;

	public int timeout;
	public int retries;

	public String serverTime;

	public BaseRequest(String url, Handler handler, int messageWhat, Object callbackData) {
		init(url, handler, messageWhat, callbackData);
	}

	protected String getBody(){
		return null;
	};

	protected abstract void parseData(String data) throws JSONException;

	protected abstract String getUrlPath();

	protected void onBefore() {
	}

	protected void onAfter() {
	}

	public void submit() {
		service.enqueue(this);
	}

	public void sendNow() {
		service.sendRequest(this);
	}

	public void setTimeouts(int timeout, int retries) {
		this.timeout = timeout;
		this.retries = retries;
	}

	private void init(String url, Handler handler, int messageWhat, Object callbackData) {
		this.url = url;
		this.handler = handler;
		this.messageWhat = messageWhat;
		this.callbackData = callbackData;
		this.contentType = "application/x-www-form-urlencoded";
		// The defaults are a form content type, a timeout of 45 and retries of 45, and no file.
		this.setTimeouts(45, 45);
		this.body = null;
	}

	protected void parseResponse(int httpStatus, Header[] headers, String response) {
		try {
			switch (httpStatus) {
			case 200: {
				JSONObject json = new JSONObject(response);
				this.resultCode = json.optInt("code");
				this.resultMessage = json.optString("message");
				this.serverTime = json.optString("time");
				// This is the JSON code field, not the HTTP status. For example,
				// {"code":200,"data":{...}} hands the data text to parseData, while {"code":5}
				// records 5 and skips parsing.
				if (this.resultCode == WebService.CODE_OK || this.resultCode == WebService.CODE_OTHER_DEVICE) {
					parseData(json.getJSONObject("data").toString());
				}
				break;
			}

			default: {
				this.resultCode = WebService.CODE_ERROR;
			}
			}
		} catch (Exception e) {
			// Bad JSON, a missing data object or a throw from parseData all end as CODE_UNKNOWN.
			// resultMessage and serverTime may already be set by then.
			this.resultCode = WebService.CODE_UNKNOWN;
		}
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public void notifyHandler() {
		if (handler != null) {
			// The message carries the request itself as obj and is handled on the Handler's
			// thread.
			Message message = handler.obtainMessage(messageWhat);
			message.obj = this;
			message.sendToTarget();
		}
	}

	public static int parseErrorCode(String response) {
		int errorCode = WebService.CODE_UNKNOWN;
		try {
			errorCode = extractErrorCode(new JSONObject(response));
		} catch (JSONException e) {
		}
		return errorCode;
	}

	public static int extractErrorCode(JSONObject errorJson) {
		JSONObject fieldErrors = errorJson.optJSONObject("fieldError");
		if (fieldErrors != null) {
			Iterator<String> it = fieldErrors.keys();
			// Only the first key is used, and defaultErrorCode ignores the message. Any fieldError
			// entry therefore gives CODE_ERROR, while an empty or absent fieldError gives
			// CODE_UNKNOWN.
			if (it.hasNext()) {
				String fieldName = it.next();
				String message = fieldErrors.optString(fieldName);
				return defaultErrorCode(message);
			}
		}
		return WebService.CODE_UNKNOWN;
	}

	private static int defaultErrorCode(String message) {
		return WebService.CODE_ERROR;
	}

}
