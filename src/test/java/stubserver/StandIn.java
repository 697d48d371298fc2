package stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import java.io.File;

import org.robolectric.RuntimeEnvironment;

/** Test side of the Bmob stand-in: its server on the proxy port, and a launcher activity. */
public final class StandIn {

    /** Starts the stand-in on surefire's http.proxyPort, which is also bmob.server's default port. */
    public static BmobServer start() throws Exception {
        return new BmobServer(Integer.parseInt(System.getProperty("http.proxyPort")), new File("stubs/media"));
    }

    /** ApiRequest names the launcher activity; until the app has one, a test launcher stands in. */
    public static String launcher() {
        Context app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        if (pm.getLaunchIntentForPackage(app.getPackageName()) == null) {
            ComponentName launcher = new ComponentName(app, "stubserver.TestLauncher");
            shadowOf(pm).addActivityIfNotPresent(launcher);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(pm).addIntentFilterForActivity(launcher, filter);
        }
        return pm.getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName();
    }
}
