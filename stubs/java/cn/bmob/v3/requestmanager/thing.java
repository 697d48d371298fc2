// Stand-in for the Bmob SDK's request manager (obfuscated name): Code(Context) gives the manager,
// Code(ApiRequest) a command for one request, Code(XListener) sends it. The system property
// bmob.server (default http://127.0.0.1:18090) replaces every request URL's own scheme and host.
package cn.bmob.v3.requestmanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.listener.XListener;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.Response;

import request.ApiRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class thing {

    private final Context context;
    private final ApiRequest request;

    private thing(Context context, ApiRequest request) {
        this.context = context;
        this.request = request;
    }

    public static thing Code(Context context) {
        return new thing(context, null);
    }

    public thing Code(ApiRequest request) {
        return new thing(context, request);
    }

    /** The request headers, with the app key given to Bmob.initialize. */
    public static Map<String, String> I(Context context) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "application/json; charset=utf-8");
        if (Bmob.getAppKey() != null) {
            headers.put("X-Bmob-App-Key", Bmob.getAppKey());
        }
        return headers;
    }

    /** One uuid kept for the install. */
    public static String B(Context context) {
        SharedPreferences sp = context.getSharedPreferences("bmob", Context.MODE_PRIVATE);
        String uuid = sp.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString("uuid", uuid).commit();
        }
        return uuid;
    }

    /**
     * POSTs the request's params with its headers in the background and answers on the main
     * thread: the parsed body, or the error answer's code and message (-1 with no connection).
     */
    public void Code(final XListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code = -1;
                String msg;
                JsonObject body = null;
                try {
                    String server = System.getProperty("bmob.server", "http://127.0.0.1:18090");
                    HttpURLConnection conn = (HttpURLConnection) new URL(server
                            + new URL(request.url).getFile()).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(30000);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    for (Map.Entry<String, String> h : request.headers.entrySet()) {
                        conn.setRequestProperty(h.getKey(), h.getValue());
                    }
                    OutputStream out = conn.getOutputStream();
                    out.write(request.params.toString().getBytes("UTF-8"));
                    out.close();
                    code = conn.getResponseCode();
                    InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
                    ByteArrayOutputStream text = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0;) {
                        text.write(buf, 0, n);
                    }
                    in.close();
                    msg = text.toString("UTF-8");
                    JsonObject json = JsonParser.parseString(msg).getAsJsonObject();
                    if (code < 400) {
                        body = json;
                    } else if (json.has("code")) {
                        code = json.get("code").getAsInt();
                        msg = json.get("error").getAsString();
                    }
                } catch (Exception e) {
                    msg = e.toString();
                }
                final int fCode = code;
                final String fMsg = msg;
                final JsonObject fBody = body;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (fBody != null) {
                            listener.onSuccess(new Response(fBody));
                        } else {
                            listener.onFailure(fCode, fMsg);
                        }
                    }
                });
            }
        }).start();
    }
}
