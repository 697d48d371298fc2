package d;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.bmob.v3.listener.XListener;

import com.google.gson.JsonObject;
import com.veltelio.app.UiHost;

import com.google.gson.JsonElement;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BmobServer;
import stubserver.StandIn;

@RunWith(RobolectricTestRunner.class)
public class FileUploaderTest {

    private BmobServer server;
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Each listener callback appends here: the JSON on success, or the code and message joined by
     * a space on failure.
     */
    private final List<Object> answers = new ArrayList<Object>();
    private final byte[] bytes = new byte[35];
    private File file;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        for (int i = 0; i < bytes.length; i++) {
            // Byte i is i * 37 truncated to a byte, so the content varies and a chunk stored out
            // of order would not match.
            bytes[i] = (byte) (i * 37);
        }
        file = new File(app.getFilesDir(), "clip.bin");
        FileOutputStream out = new FileOutputStream(file);
        out.write(bytes);
        out.close();
    }

    @After
    public void tearDown() {
        server.stop();
        FileUploader.SIZE = 5 * 1024 * 1024;
    }

    @Test
    public void uploadFileStoresTheWholeFile() throws Exception {
        new FileUploader(app, file).uploadFile(listener());
        assertArrayEquals(bytes, storedFile());
        // A file far smaller than SIZE goes up in one request to /7/files.
        assertEquals(1, paths("/7/files"));
    }

    @Test
    public void makeFileChainsBputInChunksOfSizeToTheEnd() throws Exception {
        FileUploader.SIZE = 10;
        new FileUploader(app, file).makeFile(listener());
        assertArrayEquals(bytes, storedFile());
        // 10 bytes with mkfile, then 10, 10 and 5 with bput
        assertEquals(1, paths("/7/mkfile"));
        assertEquals(3, paths("/7/bput"));
    }

    @Test
    public void aFileThatCannotBeOpenedFailsWithoutSending() throws Exception {
        FileUploader uploader = new FileUploader(app, new File(app.getFilesDir(), "missing.bin"));
        uploader.uploadFile(listener());
        uploader.makeFile(listener());
        // Both failures, each with code 9003, are already recorded when the calls return, and the
        // server has received no request.
        assertEquals(2, answers.size());
        assertTrue(answers.get(0).toString().startsWith("9003 ") && answers.get(1).toString().startsWith("9003 "));
        assertTrue(server.requests.isEmpty());
    }

    private XListener listener() {
        return new XListener() {
            @Override
            public void onSuccess(JsonElement json) {
                answers.add(json);
            }

            @Override
            public void onFailure(int code, String msg) {
                answers.add(code + " " + msg);
            }
        };
    }

    private byte[] storedFile() throws Exception {
        // Waits until one answer has arrived, then checks the reported filename and fetches the
        // stored bytes by the returned url.
        UiHost.until(() -> answers.size() == 1);
        JsonElement json = (JsonElement) answers.get(0);
        assertEquals("clip.bin", json.getAsJsonObject().get("file").getAsJsonObject().get("filename").getAsString());
        return server.files.get(json.getAsJsonObject().get("file").getAsJsonObject().get("url").getAsString());
    }

    private int paths(String path) {
        int n = 0;
        for (JsonObject request : server.requests) {
            n += path.equals(request.get("path").getAsString()) ? 1 : 0;
        }
        return n;
    }
}
