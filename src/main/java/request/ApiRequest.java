/*
 * Holds one server request's method, URL, headers and JSON body as public fields. The
 * five-argument constructor also writes a client block and a v entry into the JSONObject it
 * receives, so the caller's own params object is changed. toBytes converts a string with a named
 * charset.
 */
package request;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一次服务端请求的方法、地址、头信息和参数
 */
public class ApiRequest{

	public int method;
	public String url;
	public Map<String,String> headers;
	public JSONObject params;

	public ApiRequest(){
	}


	/**
	 * 构造函数
	 * @param context
	 * @param method 请求的方法（当前总是按1处理）
	 * @param url API的地址
	 * @param headers http请求的头信息
	 * @param params 提交的参数信息
	 */
	public ApiRequest(Context context,int method,String url,Map<String,String> headers,JSONObject params){
		// The method argument is ignored.
		this.method = 1;
		this.url = url;
		this.headers = headers;
		this.params = params;
		try{
			JSONObject client = new JSONObject();
			client.put("caller", "Android");
			
				JSONObject device = new JSONObject();
				// package holds the launcher activity's class name, not the package name.
				String launcherClassName = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName();
				device.put("package", launcherClassName);
				device.put("uuid", cn.bmob.v3.requestmanager.thing.B(context));
			client.put("ex", device);
			// These puts replace any client or v keys the caller already set.
			this.params.put("client", client);
			this.params.put("v", "v3.1.1Beta");
		}catch(JSONException e){
			e.printStackTrace();
		}
	}

	/**
	 * Null input gives null; an unknown charset becomes an IllegalStateException naming it.
	 */
	public static byte[] toBytes(String str, String charsetName) {
		try {
			return str == null ? null : str.getBytes(charsetName);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(charsetName + ": " + e);
		}
	}
}
