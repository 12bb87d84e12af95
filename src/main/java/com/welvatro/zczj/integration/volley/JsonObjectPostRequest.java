/*
 * A Volley request that sends a form-encoded POST and turns the reply body into a JSONObject.
 * Success goes to the given listener, and any decoding or parsing failure goes to the error
 * listener as a ParseError.
 */
package com.welvatro.zczj.integration.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * POST表单参数(UTF-8)，返回解析后的JSONObject
 */
public class JsonObjectPostRequest extends Request<JSONObject> {

	private final Response.Listener<JSONObject> listener;
	private final Map<String, String> params;

	public JsonObjectPostRequest(String url, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener, Map<String, String> params) {
		// Volley sends the error listener failures from the network as well as from
		// parseNetworkResponse.
		super(Method.POST, url, errorListener);
		this.listener = listener;
		this.params = params;
	}

	@Override
	protected Map<String, String> getParams() {
		// Volley form-encodes this map into the POST body. The map is the caller's own instance.
		return params;
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		try {
			// 没有声明编码时按UTF-8解码
			String json = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
			// The cache entry is built from the response headers, so Volley's cache follows the
			// server's caching headers.
			return Response.success(new JSONObject(json),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (JSONException e) {
			// A body that is not a JSON object, such as an array or an HTML error page, ends up
			// here as a ParseError.
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(JSONObject response) {
		// This is called by Volley with the parsed object only after a successful parse.
		listener.onResponse(response);
	}
}
