// Stand-in for the Bmob SDK's JSON element (obfuscated name), handed on to Gson's JsonElement.
package g;

import com.google.gson.JsonElement;

public class madness {

    final JsonElement element;

    public madness(JsonElement element) {
        this.element = element;
    }

    /** The element as an object. */
    public madness z() {
        return new madness(element.getAsJsonObject());
    }

    /** The member of that name. */
    public madness d(String name) {
        return new madness(element.getAsJsonObject().get(name));
    }

    public String getAsString() {
        return element.getAsString();
    }

    /** The element as an int. */
    public int t() {
        return element.getAsInt();
    }

    @Override
    public String toString() {
        return String.valueOf(element);
    }
}
