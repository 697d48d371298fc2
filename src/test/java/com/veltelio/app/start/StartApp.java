package com.veltelio.app.start;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cc.logcat.veltelio.R;

import com.veltelio.app.UiHost;
import com.veltelio.app.main.MainActivity;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BmobServer;
import stubserver.StandIn;

/**
 * The app's start here: the stand-in server from stubs/ serves the Bmob API and the media host
 * (the JVM's http proxy points at it), the launcher activity starts from the manifest's launcher
 * intent, and the main screen is drawn to target/screenshot/main.png. Left out of the normal test
 * run; README tells how to run it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		BmobServer server = StandIn.start();
		try {
			Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
			MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
			ListView list = (ListView) activity.findViewById(R.id.media_list);
			UiHost.until(() -> list.getAdapter().getCount() > 0);
			UiHost.idle();

			View root = activity.getWindow().getDecorView();
			BufferedImage image = new BufferedImage(root.getWidth(), root.getHeight(), BufferedImage.TYPE_INT_RGB);
			Graphics2D g = image.createGraphics();
			g.setColor(Color.WHITE);
			g.fillRect(0, 0, image.getWidth(), image.getHeight());
			draw(root, g, 0, 0);
			File out = new File("target/screenshot/main.png");
			out.getParentFile().mkdirs();
			ImageIO.write(image, "png", out);
			System.out.println("Main screen: " + out.getAbsolutePath());
		} finally {
			server.stop();
		}
	}

	/** Draws each shown view's background colour, image box and text at its laid-out place. */
	private static void draw(View v, Graphics2D g, int x, int y) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		Drawable bg = v.getBackground();
		if (bg instanceof ColorDrawable) {
			g.setColor(new Color(((ColorDrawable) bg).getColor(), true));
			g.fillRect(x, y, v.getWidth(), v.getHeight());
		}
		if (v instanceof ImageView) {
			g.setColor(Color.LIGHT_GRAY);
			g.fillRect(x, y, v.getWidth(), v.getHeight());
		}
		if (v instanceof TextView) {
			TextView tv = (TextView) v;
			g.setColor(new Color(tv.getCurrentTextColor(), true));
			g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Math.round(tv.getTextSize())));
			g.drawString(tv.getText().toString(), x + tv.getPaddingLeft(), y + tv.getPaddingTop() + Math.round(tv.getTextSize()));
		}
		if (v instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) v;
			for (int i = 0; i < group.getChildCount(); i++) {
				View child = group.getChildAt(i);
				draw(child, g, x + child.getLeft() - v.getScrollX(), y + child.getTop() - v.getScrollY());
			}
		}
	}
}
