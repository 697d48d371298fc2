// Stand-in for the Bmob SDK's serialization context (obfuscated name), handed on to Gson's.
package g;

import com.google.gson.JsonSerializationContext;

public class t {

    final JsonSerializationContext context;

    t(JsonSerializationContext context) {
        this.context = context;
    }
}
