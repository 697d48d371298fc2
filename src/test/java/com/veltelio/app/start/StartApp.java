package com.veltelio.app.start;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import cc.logcat.veltelio.R;

import com.veltelio.app.UiHost;
import com.veltelio.app.main.MainActivity;
import com.veltelio.app.main.MainActivityTest;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.BmobServer;
import stubserver.StandIn;

/**
 * The app's start here: the stand-in server from stubs/ serves the Bmob API and the media host
 * (the JVM's http proxy points at it), the launcher activity starts from the manifest's launcher
 * intent, and Android draws the main screen to target/screenshot/main.png. Left out of the normal test
 * run; README tells how to run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		BmobServer server = StandIn.start();
		try {
			MainActivity activity = MainActivityTest.start().get();
			ListView list = (ListView) activity.findViewById(R.id.media_list);
			UiHost.until(() -> list.getAdapter().getCount() > 0);
			UiHost.idle();

			// Glide's fade moves on only once drawn: draw, let the looper run, draw again.
			for (int i = 0; i < 5; i++) {
				UiHost.frames(activity);
				// Gives Glide's background loads real time between draws.
				Thread.sleep(200);
			}
			View root = activity.getWindow().getDecorView();
			// A full-size bitmap of the whole window, drawn as it appears.
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File out = new File("target/screenshot/main.png");
			// Creates target/screenshot when it is missing.
			out.getParentFile().mkdirs();
			try (FileOutputStream png = new FileOutputStream(out)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
			}
			System.out.println("Main screen: " + out.getAbsolutePath());
		} finally {
			// The server stops even when the test fails.
			server.stop();
		}
	}
}
