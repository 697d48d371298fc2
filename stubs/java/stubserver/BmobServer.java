// Stand-in for the Bmob servers and the media host, on this machine (com.sun.net.httpserver):
// tables kept per class, mail and push kept, files stored whole or assembled from chunks, and the
// media host's files served from a folder. Run it with: java stubserver.BmobServer [port] [mediaDir]
// (default 18090 and stubs/media). Point the JVM's http proxy at it for the media host.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BmobServer implements HttpHandler {

    /** Rows per class name. */
    private final Map<String, List<JsonObject>> tables = new HashMap<String, List<JsonObject>>();
    /** Mails it would send: {"to", "kind"}, kind email_verify or reset. */
    public final List<JsonObject> mails = Collections.synchronizedList(new ArrayList<JsonObject>());
    /** Push messages with their where. */
    public final List<JsonObject> pushes = Collections.synchronizedList(new ArrayList<JsonObject>());
    /** Each API request: {"path", "appKey", "params"}. */
    public final List<JsonObject> requests = Collections.synchronizedList(new ArrayList<JsonObject>());
    /** Stored files by url. */
    public final Map<String, byte[]> files = Collections.synchronizedMap(new HashMap<String, byte[]>());
    /** Chunked uploads in progress by ctx. */
    private final Map<String, Upload> uploads = new HashMap<String, Upload>();
    private final File mediaDir;
    private final HttpServer server;

    public BmobServer(int port, File mediaDir) throws IOException {
        this.mediaDir = mediaDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        new BmobServer(args.length > 0 ? Integer.parseInt(args[0]) : 18090,
                new File(args.length > 1 ? args[1] : "stubs/media"));
    }

    public void stop() {
        server.stop(0);
    }

    /** The rows of a class, oldest first. */
    public synchronized List<JsonObject> rows(String table) {
        List<JsonObject> rows = tables.get(table);
        if (rows == null) {
            tables.put(table, rows = new ArrayList<JsonObject>());
        }
        return rows;
    }

    /** Stores a row, giving it objectId and createdAt; returns the stored row. */
    public synchronized JsonObject save(String table, JsonObject row) {
        row.addProperty("objectId", UUID.randomUUID().toString().substring(0, 10));
        row.addProperty("createdAt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        rows(table).add(row);
        return row;
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        // Through the proxy the request line holds an absolute URI; its path is what counts.
        String path = ex.getRequestURI().getPath();
        if ("GET".equals(ex.getRequestMethod())) {
            File file = new File(mediaDir, path);
            byte[] bytes = files.get(path);
            if (bytes == null && path.startsWith("/VelteLio/") && file.isFile()) {
                bytes = Files.readAllBytes(file.toPath());
            }
            reply(ex, bytes == null ? 404 : 200, bytes == null ? new byte[0] : bytes);
            return;
        }
        JsonObject request = new JsonObject();
        request.addProperty("path", path);
        request.addProperty("appKey", ex.getRequestHeaders().getFirst("X-Bmob-App-Key"));
        requests.add(request);
        int status = 200;
        JsonObject body;
        try {
            JsonObject params = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), "UTF-8"))
                    .getAsJsonObject();
            request.add("params", params);
            JsonObject data = params.has("data") ? params.getAsJsonObject("data") : new JsonObject();
            body = answer(path, params.has("c") ? params.get("c").getAsString() : null, data);
        } catch (Exception e) {
            status = 400;
            body = new JsonObject();
            body.addProperty("code", e instanceof Failure ? ((Failure) e).code : 400);
            body.addProperty("error", String.valueOf(e.getMessage()));
        }
        reply(ex, status, body.toString().getBytes("UTF-8"));
    }

    private JsonObject answer(String path, String table, JsonObject data) throws Failure {
        JsonObject answer = new JsonObject();
        if (path.equals("/7/save")) {
            JsonObject row = save(table, data);
            answer.add("objectId", row.get("objectId"));
            answer.add("createdAt", row.get("createdAt"));
        } else if (path.equals("/7/find")) {
            answer.add("results", find(table, data));
        } else if (path.equals("/7/email_verify") || path.equals("/7/reset")) {
            String email = data.get("email").getAsString();
            JsonObject where = new JsonObject();
            where.addProperty("email", email);
            JsonObject query = new JsonObject();
            query.add("where", where);
            if (find("_User", query).size() == 0) {
                throw new Failure(404, "no user found with email " + email);
            }
            JsonObject mail = new JsonObject();
            mail.addProperty("to", email);
            mail.addProperty("kind", path.substring(3));
            mails.add(mail);
            answer.addProperty("msg", "ok");
        } else if (path.equals("/7/timestamp")) {
            answer.addProperty("S", System.currentTimeMillis() / 1000);
        } else if (path.equals("/7/push")) {
            pushes.add(data);
            answer.addProperty("msg", "ok");
        } else if (path.equals("/7/files")) {
            return store(data.get("filename").getAsString(), Base64.getDecoder().decode(data.get("file").getAsString()));
        } else if (path.equals("/7/mkfile")) {
            String ctx = UUID.randomUUID().toString();
            uploads.put(ctx, new Upload(data.get("filename").getAsString(), data.get("filesize").getAsLong()));
            return chunk(ctx, data);
        } else if (path.equals("/7/bput")) {
            return chunk(data.get("ctx").getAsString(), data);
        } else {
            throw new Failure(404, "unknown api " + path);
        }
        return answer;
    }

    /** The rows whose fields equal every where, sorted by the order ("-" = descending). */
    private JsonArray find(String table, JsonObject query) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        JsonObject where = query.has("where") ? query.getAsJsonObject("where") : new JsonObject();
        for (JsonObject row : rows(table)) {
            boolean match = true;
            for (Map.Entry<String, JsonElement> w : where.entrySet()) {
                match &= w.getValue().equals(row.get(w.getKey()));
            }
            if (match) {
                found.add(row);
            }
        }
        if (query.has("order")) {
            String order = query.get("order").getAsString();
            final boolean desc = order.startsWith("-");
            final String key = desc ? order.substring(1) : order;
            Collections.sort(found, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    int c = String.valueOf(a.get(key)).compareTo(String.valueOf(b.get(key)));
                    return desc ? -c : c;
                }
            });
        }
        JsonArray results = new JsonArray();
        for (JsonObject row : found) {
            results.add(row);
        }
        return results;
    }

    /** Appends a chunk at its offset; "file": false with the next offset until the file is whole. */
    private JsonObject chunk(String ctx, JsonObject data) throws Failure {
        Upload upload = uploads.get(ctx);
        if (upload == null) {
            throw new Failure(404, "unknown ctx " + ctx);
        }
        int offset = data.has("offset") ? data.get("offset").getAsInt() : 0;
        if (offset != upload.bytes.size()) {
            throw new Failure(400, "offset " + offset + " but " + upload.bytes.size() + " bytes held");
        }
        byte[] bytes = Base64.getDecoder().decode(data.get("file").getAsString());
        upload.bytes.write(bytes, 0, bytes.length);
        if (upload.bytes.size() < upload.size) {
            JsonObject answer = new JsonObject();
            answer.addProperty("file", false);
            answer.addProperty("ctx", ctx);
            answer.addProperty("offset", upload.bytes.size());
            return answer;
        }
        uploads.remove(ctx);
        return store(upload.name, upload.bytes.toByteArray());
    }

    private JsonObject store(String name, byte[] bytes) {
        String url = "/files/" + UUID.randomUUID() + "/" + name;
        files.put(url, bytes);
        JsonObject file = new JsonObject();
        file.addProperty("filename", name);
        file.addProperty("url", url);
        file.addProperty("size", bytes.length);
        JsonObject answer = new JsonObject();
        answer.add("file", file);
        return answer;
    }

    private static void reply(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static class Upload {
        final String name;
        final long size;
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        Upload(String name, long size) {
            this.name = name;
            this.size = size;
        }
    }

    private static class Failure extends Exception {
        final int code;

        Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }
}
