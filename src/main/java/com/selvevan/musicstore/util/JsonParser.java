/*
 * One shared instance turns JSON text into objects with Gson, creating a new Gson on each call;
 * fromHttpResponse reads the response body as a string, using UTF-8 when the entity declares no
 * charset, and parses that.
 */
package com.selvevan.musicstore.util;

import com.google.gson.Gson;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

public class JsonParser {

	private static JsonParser INSTANCE = new JsonParser();
	private final String charset = "UTF-8";

	private JsonParser(){}
	
	public static JsonParser getInstance(){
		return INSTANCE;
	}
	
	public <T> T fromJson(String json, Class<T> t) {
		Gson gson = new Gson();
		return gson.fromJson(json, t);
	}
	
	public  <T> T fromHttpResponse(HttpResponse httpResp,Class<T> t) throws ParseException, IOException{
		return fromJson(EntityUtils.toString(httpResp.getEntity(), charset), t);
		
	}
}
