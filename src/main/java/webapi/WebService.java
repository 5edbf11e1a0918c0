/*
 * Sends BaseRequest objects over HTTP through HttpUtil, either on a new thread per request or on
 * the caller's thread, and reports each outcome through the request's result code or its
 * parseResponse. initInstance must run once first, since getInstance returns null until then.
 */
package webapi;

import android.content.Context;

import com.selvevan.musicstore.util.AppConfig;
import com.selvevan.musicstore.util.DebugLog;
import com.selvevan.musicstore.util.HttpUtil;
import com.selvevan.musicstore.util.StringUtil;

import java.net.URLEncoder;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;

public class WebService {

    /**
     * CODE_OK equals the JSON code value BaseRequest compares against. The other codes are set
     * here or in BaseRequest on failure.
     */
    public static final int CODE_OK = 200;
    public static final int CODE_OTHER_DEVICE = 101011;
    public static final int CODE_ERROR = 1;
    public static final int CODE_NETWORK_ERROR = 2;
    public static final int CODE_PARAM_ERROR = 3;
    public static final int CODE_NOT_FOUND = 4;
    public static final int CODE_NO_RESPONSE = 5;
    public static final int CODE_UNKNOWN = 10;

    private static WebService instance = null;

    public static synchronized WebService initInstance(Context context) {
        if (instance == null) {
            instance = new WebService(context);
        }
        return instance;
    }

    public static WebService getInstance() {
        return instance;
    }

    private Context context;

    private WebService(Context context) {
        this.context = context;
        DebugLog.info(AppConfig.logTag, "WebService.Construct()");
    }

    public void enqueue(final BaseRequest request) {
        // Each call starts its own thread. notifyHandler runs only after sendRequest returns, so
        // the handler sees the final result. sendNow skips this step and posts no message.
        new Thread("WebService.sendRequest() thread") {
            public void run() {
                sendRequest(request);
                request.notifyHandler();
            }
        }.start();
    }

    public void sendRequest(BaseRequest request) {
        HttpResponse response = null;
        DebugLog.debug(AppConfig.logTag, "WebService.send() " + request.getClass().getSimpleName());

        request.onBefore();

        try {
            /**
             * 设置请求 header
             */
            HashMap<String, String> headers = new HashMap<String, String>();
            headers.put("Content-Type", request.contentType);
            headers.put("Accept-Language", "zh_CN, en_US;q=0.8");

            int timeout = request.timeout;
            int retries = request.retries;
            // The target comes from getUrlPath. request.url is sent only as the referer.
            String url = request.getUrlPath();
            String referer = request.url;

            String data = null;
            String fileName = null;
            if (request.getBody() != null) {
                // The body becomes a single form field. For example, a getBody of a=1 is sent as
                // "params=a%3D1".
                data = "params=" + URLEncoder.encode(request.getBody(), "utf-8");
                DebugLog.debug(AppConfig.logTag, "HttpRequest body: " + request.getBody());
            }else{
            	data = null;
            }
            // A non-empty request.body switches to a file upload, and the form data is then not
            // sent.
            fileName = request.body;


            HttpClient httpClient = HttpUtil.createClient(context, timeout, retries);
            if (httpClient == null) {
                request.setResultCode(CODE_NETWORK_ERROR);
                // Returning inside try still runs the finally block, so onAfter is called on this
                // path too.
                return;
            }

            // 有文件时发送文件请求，否则发送普通请求
            if (StringUtil.isNotEmpty(fileName)) {
                response = HttpUtil.sendFileRequest(httpClient, url, referer, headers, fileName, request.contentType);
            } else {
                response = HttpUtil.sendRequest(httpClient, url, referer, headers, StringUtil.isNotEmpty(data) ? data.getBytes("UTF-8") : null);
            }

            if (response != null) {
                int statusCode = response.getStatusLine().getStatusCode();
                String responseStr = HttpUtil.readBody(response, "UTF-8");
                DebugLog.debug(AppConfig.logTag, "HttpResponse: " + statusCode + ", " + responseStr);

                // Non-200 statuses still reach parseResponse, which maps them to CODE_ERROR. A
                // null body text gives CODE_NO_RESPONSE instead.
                if (responseStr != null) {
                    request.parseResponse(statusCode, response.getAllHeaders(), responseStr);
                } else {
                    request.setResultCode(CODE_NO_RESPONSE);
                }
            } else {
                request.setResultCode(CODE_NETWORK_ERROR);
            }
        } catch (Exception e) {
            // Client, IO and encoding failures all end as CODE_NETWORK_ERROR, because
            // parseResponse catches its own exceptions.
            request.setResultCode(CODE_NETWORK_ERROR);
        } finally {
            // onAfter runs exactly once per send, whatever the outcome.
            request.onAfter();
        }
        return;
    }
}
