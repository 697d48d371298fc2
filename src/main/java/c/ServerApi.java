/*
 * Sends four kinds of requests to the Bmob REST endpoints: email verification, password reset,
 * server timestamp and push. Each method builds a JSON body, wraps it with headers in an
 * ApiRequest, passes that through thing.Code(context).Code, and gives the returned object an
 * XListener that forwards the outcome to the caller's listener. The body, the ApiRequest and the
 * returned object live in static fields, so every call, from any instance, overwrites what the
 * previous call stored.
 */
package c;

import request.ApiRequest;

import android.content.Context;
import android.util.Log;

import cn.bmob.v3.listener.EmailVerifyListener;
import cn.bmob.v3.listener.PushListener;
import cn.bmob.v3.listener.ResetPasswordListener;
import cn.bmob.v3.listener.XListener;

import net.Response;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理服务端请求的最终接口调用类
 */
public final class ServerApi{
	
	/**
	 * Request body of the latest call; the ApiRequest constructor also adds client and v keys to
	 * this same object.
	 */
	private static JSONObject params;
	private static ApiRequest rApi;
	private static cn.bmob.v3.requestmanager.thing requestCommand;
	
	/**
	 * 邮箱验证请求
	 * @param context
	 * @param email 需要验证的邮箱
	 * @param listener 验证监听器
	 */
	public final void requestEmailVerify(Context context,String email,final EmailVerifyListener listener){
		// A failed put is only printed, and the request still goes out with whatever params holds
		// at that point.
		try {
		    params = new JSONObject();
		    
		    JSONObject data = new JSONObject();//大JSON数据包含小JSON数据
			data.put("email", email);
			params.put("data", data);
			// Only the email-verify body names the target class under c; resetPassword sends data
			// alone.
			params.put("c", "_User");//目标对象，object
		}catch(JSONException e){
			e.printStackTrace();
		}
		
		Map<String,String> headers = cn.bmob.v3.requestmanager.thing.I(context);
		// The method argument 1 makes no difference, since ApiRequest always sets method to 1.
		rApi = new ApiRequest(context,1, "https://open.bmob.cn/7/email_verify", headers, params);
		requestCommand = cn.bmob.v3.requestmanager.thing.Code(context).Code(rApi);//执行请求命令
		requestCommand.Code(new XListener(){

			@Override
			public void onSuccess(Response response) {
				// The Response is dropped; EmailVerifyListener learns only that the call
				// succeeded.
				listener.onSuccess();
			}

			@Override
			public void onFailure(int code, String msg) {
				// Code and message are passed through unchanged.
				listener.onFailure(code,msg);
			}
		});
	}
	
	/**
	 * 重设密码
	 * @param context
	 * @param email
	 * @param listener
	 */
	public final void resetPassword(Context context,String email,final ResetPasswordListener listener){
		try {
		    params = new JSONObject();
		    JSONObject data = new JSONObject();
			data.put("email", email);
			// Unlike requestEmailVerify, no c key is set here.
			params.put("data", data);
		}catch(JSONException e){
			e.printStackTrace();
		}
		Map<String,String> headers = cn.bmob.v3.requestmanager.thing.I(context);
		rApi = new ApiRequest(context,1, "https://open.bmob.cn/7/reset", headers, params);
		requestCommand = cn.bmob.v3.requestmanager.thing.Code(context).Code(rApi);
		requestCommand.Code(new XListener(){

			@Override
			public void onSuccess(Response response) {
				listener.onSuccess();
			}

			@Override
			public void onFailure(int code, String msg) {
				listener.onFailure(code,msg);
			}
		});
	}
	
	/**
	 * 获取当前最新的时间戳
	 * @param context
	 * @param listener
	 */
	public final void requestTimestamp(Context context,final XListener listener){
		// No data is added, so the body carries only the client and v keys the ApiRequest
		// constructor puts in.
		params = new JSONObject();
		Map<String,String> headers = cn.bmob.v3.requestmanager.thing.I(context);
		rApi = new ApiRequest(context,1, "https://open.bmob.cn/7/timestamp", headers, params);
		requestCommand = cn.bmob.v3.requestmanager.thing.Code(context).Code(rApi);
		requestCommand.Code(new XListener(){

			@Override
			public void onSuccess(Response response) {
				// Only the value under S in the response body is forwarded, not the whole body.
				listener.onSuccess(response.getBody().get("S"));
			}

			@Override
			public void onFailure(int code, String msg) {
				listener.onFailure(code,msg);
			}
		});
	}
	
	/**
	 * 推送消息
	 * @param context
	 * @param message
	 * @param where
	 * @param listener
	 */
	public final void pushMessage(Context context,String message,JSONObject where,final PushListener listener){
	    try{
	    	params = new JSONObject();
			JSONObject data = new JSONObject();
			// The text ends up at params.data.data.alert, one level deeper than the email
			// requests.
			data.put("alert", message);
			JSONObject push = new JSONObject();
			push.put("data", data);
			// A null where leaves the key out entirely rather than sending an empty filter.
			if(where != null){
				push.put("where", where);
			}
			params.put("data", push);
		}catch(JSONException e){
			e.printStackTrace();
		}
		Map<String,String> headers = cn.bmob.v3.requestmanager.thing.I(context);
		rApi = new ApiRequest(context,1, "https://open.bmob.cn/7/push", headers, params);
		requestCommand = cn.bmob.v3.requestmanager.thing.Code(context).Code(rApi);
		requestCommand.Code(new XListener(){

			@Override
			public void onSuccess(Response response) {
				// Only this method tolerates a null listener: success is then silent and failure
				// only logged.
				if(listener != null){
					listener.onSuccess();
				}
			}

			@Override
			public void onFailure(int code, String msg) {
				if(listener != null){
					listener.onFailure(code,msg);
				}else{
					Log.e("BmobPush","Push Message Error: "+msg);
				}
			}
		});
	}
}
