// Stand-in for the Bmob SDK's JSON binder (obfuscated name), handed on to Gson.
package g;

import com.google.gson.Gson;

public class Tempest {

    private final Gson gson;

    public Tempest() {
        this(new Gson());
    }

    Tempest(Gson gson) {
        this.gson = gson;
    }

    /** fromJson */
    public <T> T V(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    /** toJsonTree */
    public madness B(Object src) {
        return new madness(gson.toJsonTree(src));
    }

    /** toJson */
    public String C(Object src) {
        return gson.toJson(src);
    }
}
