package d;

/**
 * Non-instantiable holder of static logging entry points.
 */
public final class LogUtil {

    private LogUtil() {
    }

    private static boolean debug = false;

    // Logging is disabled: both methods only return -1.
    public static int d(String tag, String msg) {
        return -1;
    }

    public static int log(String fmt, Object... args) {
        return -1;
    }

}
