package com.veltelio.app.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;

import com.google.gson.JsonObject;
import com.veltelio.app.UiHost;
import com.veltelio.app.widget.SledogProgressDialog;
import com.veltelio.core.file.FileUtil;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import stubserver.BmobServer;
import stubserver.StandIn;

/**
 * The screen's exit animation ends in System.exit(0), which would end the test JVM. Robolectric
 * moves the clock one frame delay per Choreographer frame; with that delay zero, and these tests
 * only running what is due now, the exit animation (posted 30 ms ahead) never starts.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    private static final String TRACE = "java.lang.IllegalStateException: boom\n\tat a.B.c(B.java:1)";
    /**
     * The path is relative, so FileUtil looks for it under the data root.
     */
    private static final String FILE = "veltelio_crash_log_new.txt";
    private BmobServer server;

    @Before
    public void setUp() {
        ShadowChoreographer.setFrameDelay(Duration.ZERO);
    }

    @After
    public void tearDown() {
        // The second test starts the server only partway through, so it may still be unset.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void crashIsSavedAsACrashLogAndClosingWaitsForTheUpload() throws Exception {
        server = StandIn.start();
        final Dialog progress;
        // the server answers nothing while the test holds it, so the close comes during the upload
        synchronized (server) {
            // Going back during the upload shows the progress dialog instead of closing at once.
            Robolectric.buildActivity(CrashCaughtActivity.class, crashIntent()).setup().get().onBackPressed();
            progress = ShadowDialog.getLatestDialog();
            assertTrue(progress instanceof SledogProgressDialog && progress.isShowing());
        }
        // The dialog closes only once the upload ends, after the server is released.
        UiHost.until(() -> !progress.isShowing());
        JsonObject row = server.rows("CrashLog").get(0);
        assertEquals(TRACE, row.get("crashMessage").getAsString());
        assertEquals("model:" + Build.MODEL + " version:" + Build.VERSION.RELEASE, row.get("platForm").getAsString());
        // A delivered log leaves no file behind.
        assertFalse(FileUtil.isFileExist(FILE));
    }

    @Test
    public void serverDownKeepsTheLogInAFileThatTheNextSendDelivers() throws Exception {
        // There is no server yet, so the upload fails and the log is kept in the file.
        Robolectric.buildActivity(CrashCaughtActivity.class, crashIntent()).setup();
        UiHost.until(() -> FileUtil.isFileExist(FILE));
        assertTrue(FileUtil.readUTF8String(FILE).contains("boom"));

        server = StandIn.start();
        // The next send finds the file, delivers it and deletes it.
        CrashLogService.getInst().sendCrashLogAsync();
        UiHost.until(() -> !FileUtil.isFileExist(FILE));
        assertEquals(TRACE, server.rows("CrashLog").get(0).get("crashMessage").getAsString());
    }

    private static Intent crashIntent() {
        // The screen reads the trace from this extra.
        return new Intent(RuntimeEnvironment.getApplication(), CrashCaughtActivity.class)
                .putExtra(CrashCaughtActivity.STACKTRACE, TRACE);
    }
}
