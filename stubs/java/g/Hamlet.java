// Stand-in for the Bmob SDK's JSON serializer (obfuscated name): one type to an element, or null to leave it out.
package g;

import java.lang.reflect.Type;

public interface Hamlet {

    madness Code(Object src, Type type, t context);
}
