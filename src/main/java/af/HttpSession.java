/*
 * Wraps one DefaultHttpClient with thirty-second connect and read timeouts; create builds it,
 * execute hands each request straight to that client, and close shuts down its connection manager.
 */
package af;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import java.io.IOException;

/**
 * One HTTP client for one download request (the name only labels the caller); close() drops its
 * connections.
 */
public class HttpSession {
	/**
	 * Applied to both the connection timeout and the socket read timeout, so either step waits at
	 * most 30 seconds.
	 */
	private static final int TIMEOUT_MS = 30000;

	private final DefaultHttpClient client;

	private HttpSession() {
		client = new DefaultHttpClient();
		HttpParams params = client.getParams();
		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT_MS);
		HttpConnectionParams.setSoTimeout(params, TIMEOUT_MS);
	}

	public static HttpSession create(String name) {
		return new HttpSession();
	}

	public HttpResponse execute(HttpUriRequest request) throws IOException {
		return client.execute(request);
	}

	public void close() {
		client.getConnectionManager().shutdown();
	}
}
