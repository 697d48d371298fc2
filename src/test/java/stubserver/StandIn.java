package stubserver;

import java.io.File;

/** Test side of the Bmob stand-in: its server on the proxy port. */
public final class StandIn {

    /** Starts the stand-in on surefire's http.proxyPort, which is also bmob.server's default port. */
    public static BmobServer start() throws Exception {
        // Without the http.proxyPort property, parseInt gets null and throws
        // NumberFormatException.
        return new BmobServer(Integer.parseInt(System.getProperty("http.proxyPort")), new File("stubs/media"));
    }
}
