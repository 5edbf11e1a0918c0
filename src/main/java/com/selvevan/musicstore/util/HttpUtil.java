/*
 * Builds Apache HTTP clients with timeouts in seconds and a retry count, and uses them to send GET
 * or POST requests and multipart file uploads and to read response bodies as text. A caller gets a
 * client from createClient, which is null without a network, passes it to a send method, and hands
 * the HttpResponse to readBody. An upload builds its whole body in memory before it sends.
 */
package com.selvevan.musicstore.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import util.NetworkUtils;

public class HttpUtil {

    /**
     * timeout 以秒计；无网络时返回 null
     */
    public static HttpClient createClient(Context context, int timeout, int retries) {
        if (!NetworkUtils.isNetworkConnected(context)) {
            return null;
        }
        HttpParams params = new BasicHttpParams();
        // One value serves as both the connect timeout and the read timeout, converted from
        // seconds to milliseconds, so 15 becomes 15000.
        HttpConnectionParams.setConnectionTimeout(params, timeout * 1000);
        HttpConnectionParams.setSoTimeout(params, timeout * 1000);
        DefaultHttpClient client = new DefaultHttpClient(params);
        // Retries up to retries times, and false means a request whose body was already sent is
        // not retried.
        client.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(retries, false));
        return client;
    }

    /**
     * method 为请求的 url 字段（"POST"/"GET"）；POST 时带上 body
     */
    public static HttpResponse sendRequest(HttpClient client, String url, String method,
            Map<String, String> headers, byte[] body) throws IOException {
        HttpRequestBase request;
        // Only GET, in any letter case, makes a GET request. Every other value, null included,
        // sends a POST, with the body attached when one is given.
        if ("GET".equalsIgnoreCase(method)) {
            request = new HttpGet(url);
        } else {
            HttpPost post = new HttpPost(url);
            if (body != null) {
                post.setEntity(new ByteArrayEntity(body));
            }
            request = post;
        }
        // headers is iterated directly, so pass an empty map when there are none. Each entry
        // replaces any earlier header with the same name.
        for (Map.Entry<String, String> header : headers.entrySet()) {
            request.setHeader(header.getKey(), header.getValue());
        }
        return client.execute(request);
    }

    /**
     * 以 multipart/form-data 上传文件（字段名 file），contentType 为文件部分的类型
     */
    public static HttpResponse sendFileRequest(HttpClient client, String url, String method,
            Map<String, String> headers, String fileName, String contentType) throws IOException {
        File file = new File(fileName);
        String boundary = "----" + System.currentTimeMillis();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The single part is written as the opening boundary, then a form-data header with field
        // name file, the file's base name and the caller's content type, then a blank line before
        // the raw bytes.
        out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                + file.getName() + "\"\r\nContent-Type: " + contentType + "\r\n\r\n").getBytes("UTF-8"));
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            in.close();
        }
        // The closing delimiter puts two dashes after the boundary, and that ends the multipart
        // body.
        out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));

        HttpPost post = new HttpPost(url);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            post.setHeader(header.getKey(), header.getValue());
        }
        // Set after the caller's headers so it overrides any Content-Type among them, because the
        // boundary has to match the body.
        post.setHeader("Content-Type", "multipart/form-data; boundary=" + boundary);
        post.setEntity(new ByteArrayEntity(out.toByteArray()));
        return client.execute(post);
    }

    public static String readBody(HttpResponse response, String charset) throws IOException {
        HttpEntity entity = response.getEntity();
        // A response without an entity gives null, not an empty string.
        return entity == null ? null : EntityUtils.toString(entity, charset);
    }
}
