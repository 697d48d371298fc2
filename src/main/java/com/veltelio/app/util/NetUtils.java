/*
 * Wraps a single Volley request queue, built from the app context, for GET requests that return
 * text or JSON. Each request is tagged with its URL so cancelRequest can drop pending requests by
 * URL. The queue is created on the first Inst() call, so the app context must be available by
 * then.
 */
package com.veltelio.app.util;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.veltelio.core.sys.SledogSystem;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class NetUtils {

	private static NetUtils INST;
	/**
	 * Static and assigned only in the private constructor, so every caller shares one queue.
	 */
	private static RequestQueue mQueue;

	public static synchronized NetUtils Inst() {
		if(INST == null) {
			INST = new NetUtils();
		}
		return INST;
	}
	
	private NetUtils() {
		mQueue = Volley.newRequestQueue(SledogSystem.getCurrent().getAppContext());
	}

	public void getStringByGet (final String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		// Decodes the body as UTF-8 whatever charset the headers declare, and falls back to the
		// platform default charset. Cache headers are still honoured.
		StringRequest request = new StringRequest(url, listener, errorListener){
			@Override
			protected Response<String> parseNetworkResponse(NetworkResponse response) {
				String parsed;
				try {
					parsed = new String(response.data,"utf-8");
				} catch (UnsupportedEncodingException e) {
					parsed = new String(response.data);
				}
				return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
			}
		};
		// Requests for the same URL share a tag, so one cancelRequest removes all of them.
		request.setTag(url);
		mQueue.add(request);

	}

	public void getJsonByGet (final String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// A null request body makes JsonObjectRequest issue a GET.
		JsonRequest<JSONObject> request = new JsonObjectRequest(url, null, listener, errorListener) {
			@Override
			protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
				Response result;
				try {
					String jsonText = new String(response.data, "utf-8");
					// A body that is not valid JSON reaches errorListener as a ParseError, not the
					// success listener.
					result = Response.success(new JSONObject(jsonText), HttpHeaderParser.parseCacheHeaders(response));
				} catch (UnsupportedEncodingException enccodingEx) {
					result = Response.error(new ParseError(enccodingEx));
				} catch (JSONException jsonEx) {
					result = Response.error(new ParseError(jsonEx));
				}
				return result;
			}

		};

		request.setTag(url);
		mQueue.add(request);
	}
	
	public void cancelRequest(String url) {
		mQueue.cancelAll(url);
	}
}
