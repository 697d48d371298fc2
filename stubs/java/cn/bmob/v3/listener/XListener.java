// Stand-in for the Bmob SDK's raw request answer: the parsed body as a Response and as a JSON element,
// one of its values (ServerApi's timestamp), or the error code and message.
package cn.bmob.v3.listener;

import com.google.gson.JsonElement;

import net.Response;

public abstract class XListener {

    /** The sender calls this one; unless overridden it hands the body on as a JSON element. */
    public void onSuccess(Response response) {
        onSuccess(response.getBody());
    }

    public void onSuccess(JsonElement value) {
    }

    public void onFailure(int code, String msg) {
    }
}
