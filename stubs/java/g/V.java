// Stand-in for the Bmob SDK's JSON binder builder (obfuscated name), handed on to Gson's GsonBuilder.
package g;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class V {

    private final GsonBuilder builder = new GsonBuilder();

    /** Registers a serializer for one type. */
    public V Code(Type type, final Hamlet serializer) {
        builder.registerTypeAdapter(type, new JsonSerializer<Object>() {
            @Override
            public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
                madness json = serializer.Code(src, typeOfSrc, new t(context));
                return json == null ? null : json.element;
            }
        });
        return this;
    }

    /** Builds the binder. */
    public Tempest o() {
        return new Tempest(builder.create());
    }
}
