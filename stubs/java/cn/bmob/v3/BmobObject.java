// Stand-in for the Bmob SDK's stored row: a subclass's fields go as JSON to the table named by its
// simple class name; the server gives objectId and createdAt on save.
package cn.bmob.v3;

import android.content.Context;

import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.XListener;
import cn.bmob.v3.requestmanager.thing;

import com.google.gson.Gson;

import net.Response;

import org.json.JSONException;
import org.json.JSONObject;

import request.ApiRequest;

public class BmobObject {

    private String objectId;
    private String createdAt;

    public String getCreatedAt() {
        return createdAt;
    }

    public void save(Context context, final SaveListener listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("c", getClass().getSimpleName());
            params.put("data", new JSONObject(new Gson().toJson(this)));
        } catch (JSONException e) {
            listener.onFailure(-1, e.toString());
            return;
        }
        ApiRequest request = new ApiRequest(context, 1, "https://open.bmob.cn/7/save", thing.I(context), params);
        thing.Code(context).Code(request).Code(new XListener() {
            @Override
            public void onSuccess(Response response) {
                objectId = response.getBody().get("objectId").getAsString();
                createdAt = response.getBody().get("createdAt").getAsString();
                listener.onSuccess();
            }

            @Override
            public void onFailure(int code, String msg) {
                listener.onFailure(code, msg);
            }
        });
    }
}
