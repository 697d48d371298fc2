package com.umeng.socialize.view.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Timer;
import java.util.TimerTask;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;

// Legacy graphics records what a view draws; the screen's shorter side is 320 px here.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ProgressDialogsTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void framesFromFilesFollowTheTimer() throws Exception {
		String red = png("red", Color.RED), green = png("green", Color.GREEN);
		c_2 dialog = new c_2.a_2(context).a(0.5f).b(100f).a(red, green).a();
		dialog.show();
		idle();
		assertEquals(160, dialog.e.getWidth());
		await(() -> drawn(dialog.e).getDescription().contains(green));
		await(() -> drawn(dialog.e).getDescription().contains(red));
		dismissAndShowAgain(dialog, () -> dialog.e, () -> dialog.f);
	}

	@Test
	public void framesFromResourceIdsOrNone() {
		c_2 none = new c_2.a_2(context).a();
		none.show();
		assertFalse(none.isShowing());
		assertNull(none.e);
		c_2 dialog = new c_2.a_2(context).a(android.R.drawable.star_on, android.R.drawable.star_off).a();
		dialog.show();
		idle();
		assertEquals(64, dialog.e.getWidth());
		assertTrue(drawn(dialog.e).getDescription().contains("drawable/star_on"));
	}

	@Test
	public void dotsStepForwardOrBackward() {
		for (int flag : new int[] {100, 7}) {
			// A slow timer, so only the steps run here move the dots.
			f_2 dialog = new f_2.a_2(context).d(5).f(flag).g(0.01f).b(Color.RED).a("wait")
					.a(flag == 100).a();
			dialog.show();
			idle();
			assertEquals(80, dialog.b.getWidth());
			assertEquals("wait", drawn(dialog.b).getDrawnTextEvent(0).text);
			StringBuilder lit = new StringBuilder();
			for (int step = 0; step < 6; step++) {
				new h_2(dialog).run();
				ShadowLegacyCanvas canvas = drawn(dialog.b);
				for (int dot = 0; dot < canvas.getLinePaintHistoryCount(); dot++) {
					if (canvas.getDrawnLine(dot).paint.getColor() == Color.RED) lit.append(dot);
				}
			}
			assertEquals(flag == 100 ? "012340" : "432104", lit.toString());
			dismissAndShowAgain(dialog, () -> dialog.b, () -> dialog.d);
			// Only a cancelable dialog closes on the back key.
			dialog.show();
			idle();
			dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			assertEquals(flag != 100, dialog.isShowing());
			dialog.dismiss();
		}
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void dotsTextShowsUnderTheRingWithTheDefaults() {
		f_2 dialog = new f_2.a_2(context).a("loading").a();
		dialog.show();
		idle();
		Bitmap bitmap = Bitmap.createBitmap(dialog.b.getWidth(), dialog.b.getHeight(), Bitmap.Config.ARGB_8888);
		dialog.b.draw(new Canvas(bitmap));
		dialog.dismiss();
		// The 80 px ring ends at y 62 and its round caps 4.5 px lower; the text is white on black.
		int text = 0;
		for (int y = 67; y < bitmap.getHeight(); y++) {
			for (int x = 0; x < bitmap.getWidth(); x++) {
				if (Color.red(bitmap.getPixel(x, y)) > 100) text++;
			}
		}
		assertTrue("text pixels: " + text, text > 50);
	}

	@Test
	public void ringTurnsOnTheTimerOrFollowsProgress() {
		i_2 timed = new i_2.a_2(context).h(100f).a();
		timed.show();
		idle();
		assertEquals(80, timed.b.getWidth());
		await(() -> drawn(timed.b).getDrawnArc(0).sweepAngle > 0);
		dismissAndShowAgain(timed, () -> timed.b, () -> timed.c);

		i_2 driven = new i_2.a_2(context).f(201).a();
		driven.show();
		idle();
		assertNull(driven.c);
		driven.a(0.25f);
		assertEquals(90f, drawn(driven.b).getDrawnArc(0).sweepAngle, 0.01f);
	}

	private void dismissAndShowAgain(a_2 dialog, Supplier<View> view, Supplier<Timer> timer) {
		View first = view.get();
		// Shown again before dismiss: the first timer stops, and dismiss stops the second.
		Timer shownFirst = timer.get();
		dialog.show();
		idle();
		Timer running = timer.get();
		dialog.dismiss();
		idle();
		assertNull(timer.get());
		for (Timer stopped : new Timer[] {shownFirst, running}) {
			try {
				stopped.schedule(new TimerTask() { public void run() {} }, 0);
				fail("timer still running");
			} catch (IllegalStateException expected) {
			}
		}
		dialog.show();
		idle();
		assertNotNull(view.get());
		assertNotSame(first, view.get());
		dialog.dismiss();
	}

	private String png(String name, int color) throws Exception {
		File file = tmp.newFile(name + ".png");
		BufferedImage image = new BufferedImage(2, 2, BufferedImage.TYPE_INT_ARGB);
		image.setRGB(0, 0, color);
		ImageIO.write(image, "png", file);
		return file.getPath();
	}

	private static ShadowLegacyCanvas drawn(View view) {
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888));
		view.draw(canvas);
		return (ShadowLegacyCanvas) Shadow.extract(canvas);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			idle();
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
