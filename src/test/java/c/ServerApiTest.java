/*
 * Tests ServerApi against a local BmobServer started by StandIn, covering email-verify and
 * password-reset requests, the server timestamp and push messages. Each test starts the server and
 * initializes Bmob with a fixed app key beforehand, and stops the server afterwards. Calls answer
 * from background work, so the tests wait with UiHost.until on counts of recorded answers or
 * pushes. Only then do they assert on the answers, on the mails and pushes the server kept, and on
 * the raw requests it logged.
 */
package c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.listener.EmailVerifyListener;
import cn.bmob.v3.listener.PushListener;
import cn.bmob.v3.listener.ResetPasswordListener;
import cn.bmob.v3.listener.XListener;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.veltelio.app.UiHost;
import com.veltelio.app.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BmobServer;
import stubserver.StandIn;

@RunWith(RobolectricTestRunner.class)
public class ServerApiTest {

    private BmobServer server;
    private final Context app = RuntimeEnvironment.getApplication();
    private final ServerApi api = new ServerApi();
    /**
     * One recorder serves every call in a test, so its got list holds the answers in arrival
     * order.
     */
    private final Answers answers = new Answers();

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        Bmob.initialize(app, "app-key-1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void verifyAndResetAnswerFromTheUsersWithTheRequestsHeadersAndParams() throws Exception {
        JsonObject user = new JsonObject();
        user.addProperty("email", "known@mail.test");
        server.save("_User", user);

        // Each call waits for its own answer before the next call starts, so got's order matches
        // the call order even though the answers come from background work.
        api.requestEmailVerify(app, "known@mail.test", answers);
        answers.await(1);
        api.requestEmailVerify(app, "nobody@mail.test", answers);
        answers.await(2);
        api.resetPassword(app, "known@mail.test", answers);
        answers.await(3);
        api.resetPassword(app, "nobody@mail.test", answers);
        answers.await(4);

        // A known address gets ok and an unknown one gets the 404 failure code; only the two calls
        // for the known address produced mails.
        assertEquals("[ok, 404, ok, 404]", answers.got.toString());
        assertEquals("[{\"to\":\"known@mail.test\",\"kind\":\"email_verify\"}, "
                + "{\"to\":\"known@mail.test\",\"kind\":\"reset\"}]", server.mails.toString());
        // The first logged request is the first email verify; it carries the app key, the user
        // class, the SDK version and the client info.
        JsonObject first = server.requests.get(0);
        JsonObject params = first.getAsJsonObject("params");
        assertEquals("/7/email_verify", first.get("path").getAsString());
        assertEquals("app-key-1", first.get("appKey").getAsString());
        assertEquals("_User", params.get("c").getAsString());
        assertEquals("v3.1.1Beta", params.get("v").getAsString());
        JsonObject ex = params.getAsJsonObject("client").getAsJsonObject("ex");
        assertEquals(MainActivity.class.getName(), ex.get("package").getAsString());
        // the install's uuid is the same in every request
        assertEquals(ex.get("uuid"), server.requests.get(3).getAsJsonObject("params")
                .getAsJsonObject("client").getAsJsonObject("ex").get("uuid"));
    }

    @Test
    public void timestampReadsTheServerClockAndPushKeepsItsWhere() throws Exception {
        final List<JsonElement> stamp = new ArrayList<JsonElement>();
        api.requestTimestamp(app, new XListener() {
            @Override
            public void onSuccess(JsonElement value) {
                stamp.add(value);
            }
        });
        UiHost.until(() -> stamp.size() == 1);
        // Compared in seconds: the stamp is read as Unix seconds and must be within a minute of
        // the local clock.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - stamp.get(0).getAsLong()) < 60);

        api.pushMessage(app, "to one device", new JSONObject().put("deviceId", "hid-1"), answers);
        answers.await(1);
        // A null where leaves the where key out of the push, and a null listener records no
        // answer, so the test waits on the server's push count instead.
        api.pushMessage(app, "to all", null, null);
        UiHost.until(() -> server.pushes.size() == 2);
        // Only the first push had a listener, so a single answer is expected.
        assertEquals("[ok]", answers.got.toString());
        assertEquals("{\"data\":{\"alert\":\"to one device\"},\"where\":{\"deviceId\":\"hid-1\"}}",
                server.pushes.get(0).toString());
        assertEquals("to all", server.pushes.get(1).getAsJsonObject("data").get("alert").getAsString());
        assertFalse(server.pushes.get(1).has("where"));
    }

    /** Records each answer: "ok" or the failure code. */
    static class Answers implements EmailVerifyListener, ResetPasswordListener, PushListener {
        /**
         * Read by await, which idles the main looper between checks so that posted answers can
         * land.
         */
        final List<String> got = new ArrayList<String>();

        @Override
        public void onSuccess() {
            got.add("ok");
        }

        @Override
        public void onFailure(int code, String msg) {
            got.add(String.valueOf(code));
        }

        /**
         * Fails after about 10 s unless exactly count answers have arrived.
         */
        void await(int count) throws Exception {
            UiHost.until(() -> got.size() == count);
        }
    }
}
