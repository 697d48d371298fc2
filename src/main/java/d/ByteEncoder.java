package d;

import android.util.Base64;

/**
 * Turns a chunk's bytes into text for the JSON body of an upload request (Base64).
 */
public final class ByteEncoder {

    public static String encode(byte[] bytes) {
        // NO_WRAP gives one line, the same text that core Base64.encode produces.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
