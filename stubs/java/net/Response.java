// Stand-in for the Bmob SDK's answer of a request: the parsed JSON body.
package net;

import com.google.gson.JsonObject;

public class Response {

    private final JsonObject body;

    public Response(JsonObject body) {
        this.body = body;
    }

    public JsonObject getBody() {
        return body;
    }
}
