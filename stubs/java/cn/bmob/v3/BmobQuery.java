// Stand-in for the Bmob SDK's query: equality wheres and an order ("-createdAt" = newest first) on
// the table of the row class that the listener's type argument names.
package cn.bmob.v3;

import android.content.Context;

import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.XListener;
import cn.bmob.v3.requestmanager.thing;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import net.Response;

import org.json.JSONException;
import org.json.JSONObject;

import request.ApiRequest;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

public class BmobQuery<T> {

    private final JSONObject where = new JSONObject();
    private String order;

    public BmobQuery<T> addWhereEqualTo(String key, Object value) {
        try {
            where.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public BmobQuery<T> order(String order) {
        this.order = order;
        return this;
    }

    @SuppressWarnings("unchecked")
    public void findObjects(Context context, final FindListener<T> listener) {
        final Class<T> type = (Class<T>) ((ParameterizedType) listener.getClass()
                .getGenericSuperclass()).getActualTypeArguments()[0];
        JSONObject params = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            data.put("where", where);
            data.put("order", order);
            params.put("c", type.getSimpleName());
            params.put("data", data);
        } catch (JSONException e) {
            listener.onError(-1, e.toString());
            return;
        }
        ApiRequest request = new ApiRequest(context, 1, "https://open.bmob.cn/7/find", thing.I(context), params);
        thing.Code(context).Code(request).Code(new XListener() {
            @Override
            public void onSuccess(Response response) {
                Gson gson = new Gson();
                List<T> list = new ArrayList<T>();
                for (JsonElement row : response.getBody().getAsJsonArray("results")) {
                    list.add(gson.fromJson(row, type));
                }
                listener.onSuccess(list);
            }

            @Override
            public void onFailure(int code, String msg) {
                listener.onError(code, msg);
            }
        });
    }
}
