/*
 * Drives the frame-animation, dots and arc progress dialogs under Robolectric. What their views
 * draw is read from a legacy shadow canvas, or, in one test, from real native pixels. Each timed
 * dialog is checked to move on its timer and to stop every timer it started, whether shown twice
 * or dismissed. It must also build a fresh view each time it is shown again.
 */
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
	/**
	 * Holds the PNG frames; JUnit deletes the folder after each test.
	 */
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void framesFromFilesFollowTheTimer() throws Exception {
		String red = png("red", Color.RED), green = png("green", Color.GREEN);
		// A ratio of 0.5 of the 320 px side gives the 160 px width asserted below, and 100 frames
		// per second swaps frames fast enough for both to appear within await's 5 s.
		FrameAnimationDialog dialog = new FrameAnimationDialog.Builder(context).setSizeRatio(0.5f).setFrameRate(100f)
				.setImageFiles(red, green).build();
		dialog.show();
		idle();
		assertEquals(160, dialog.view.getWidth());
		// Waiting for green and then for red proves that the frames cycle back round, not just
		// advance once.
		await(() -> drawn(dialog.view).getDescription().contains(green));
		await(() -> drawn(dialog.view).getDescription().contains(red));
		dismissAndShowAgain(dialog, () -> dialog.view, () -> dialog.timer);
	}

	@Test
	public void framesFromResourceIdsOrNone() {
		// With no frames, show does nothing: the dialog stays hidden and no view is made.
		FrameAnimationDialog none = new FrameAnimationDialog.Builder(context).build();
		none.show();
		assertFalse(none.isShowing());
		assertNull(none.view);
		FrameAnimationDialog dialog = new FrameAnimationDialog.Builder(context)
				.setImageResources(android.R.drawable.star_on, android.R.drawable.star_off).build();
		dialog.show();
		idle();
		// No size ratio is set here, and the width comes out at 64 px rather than the 160 px from
		// ratio 0.5 above.
		assertEquals(64, dialog.view.getWidth());
		assertTrue(drawn(dialog.view).getDescription().contains("drawable/star_on"));
	}

	@Test
	public void dotsStepForwardOrBackward() {
		// Two direction flags are tried; flag 100 also makes the dialog cancelable and flag 7 does
		// not.
		for (int flag : new int[] {100, 7}) {
			// A slow timer, so only the steps run here move the dots.
			DotsProgressDialog dialog = new DotsProgressDialog.Builder(context).setDotCount(5).setDirection(flag)
					.setSpeed(0.01f).setLitColor(Color.RED).setText("wait").setCancelable(flag == 100).build();
			dialog.show();
			idle();
			assertEquals(80, dialog.view.getWidth());
			assertEquals("wait", drawn(dialog.view).getDrawnTextEvent(0).text);
			StringBuilder lit = new StringBuilder();
			// Six steps over five dots: forward lights 0,1,2,3,4 and wraps to 0, while flag 7 runs
			// 4 down to 0 and wraps to 4, giving the strings asserted below.
			for (int step = 0; step < 6; step++) {
				new DotsStepTask(dialog).run();
				ShadowLegacyCanvas canvas = drawn(dialog.view);
				// Each dot is drawn as a line, so the line index is the dot index, and red paint
				// marks the lit dot.
				for (int dot = 0; dot < canvas.getLinePaintHistoryCount(); dot++) {
					if (canvas.getDrawnLine(dot).paint.getColor() == Color.RED) lit.append(dot);
				}
			}
			assertEquals(flag == 100 ? "012340" : "432104", lit.toString());
			dismissAndShowAgain(dialog, () -> dialog.view, () -> dialog.timer);
			// Only a cancelable dialog closes on the back key.
			dialog.show();
			idle();
			// Both down and up are sent, because a dialog handles the back key on key up.
			dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			// Flag 7 made the dialog not cancelable, so it stays showing.
			assertEquals(flag != 100, dialog.isShowing());
			dialog.dismiss();
		}
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void dotsTextShowsUnderTheRingWithTheDefaults() {
		DotsProgressDialog dialog = new DotsProgressDialog.Builder(context).setText("loading").build();
		dialog.show();
		idle();
		// Native graphics draws real pixels, so the text is found by its colour rather than by
		// recorded draw events.
		Bitmap bitmap = Bitmap.createBitmap(dialog.view.getWidth(), dialog.view.getHeight(), Bitmap.Config.ARGB_8888);
		dialog.view.draw(new Canvas(bitmap));
		dialog.dismiss();
		// The 80 px ring ends at y 62 and its round caps 4.5 px lower; the text is white on black.
		int text = 0;
		// 62 + 4.5 = 66.5, so row 67 is the first row clear of the ring and its caps, and any
		// strong red channel from there down comes from the white text.
		for (int y = 67; y < bitmap.getHeight(); y++) {
			for (int x = 0; x < bitmap.getWidth(); x++) {
				if (Color.red(bitmap.getPixel(x, y)) > 100) text++;
			}
		}
		assertTrue("text pixels: " + text, text > 50);
	}

	@Test
	public void ringTurnsOnTheTimerOrFollowsProgress() {
		// Speed 100 turns the ring quickly, so a positive sweep appears well within await's limit.
		ArcProgressDialog timed = new ArcProgressDialog.Builder(context).setSpeed(100f).build();
		timed.show();
		idle();
		assertEquals(80, timed.view.getWidth());
		await(() -> drawn(timed.view).getDrawnArc(0).sweepAngle > 0);
		dismissAndShowAgain(timed, () -> timed.view, () -> timed.timer);

		// Mode 201 drives the ring by setProgress alone, so showing it makes no timer.
		ArcProgressDialog driven = new ArcProgressDialog.Builder(context).setAnimationMode(201).build();
		driven.show();
		idle();
		assertNull(driven.timer);
		driven.setProgress(0.25f);
		// Progress is a fraction of a full turn: 0.25 × 360 = 90 degrees of sweep.
		assertEquals(90f, drawn(driven.view).getDrawnArc(0).sweepAngle, 0.01f);
	}

	/**
	 * Shared check for timed dialogs: showing twice and then dismissing stops both timers and
	 * clears the field, and a later show builds a new view.
	 */
	private void dismissAndShowAgain(BaseProgressDialog dialog, Supplier<View> view, Supplier<Timer> timer) {
		View first = view.get();
		// Shown again before dismiss: the first timer stops, and dismiss stops the second.
		Timer shownFirst = timer.get();
		dialog.show();
		idle();
		Timer running = timer.get();
		dialog.dismiss();
		idle();
		assertNull(timer.get());
		// Timer.schedule throws IllegalStateException once the timer is cancelled, which is how a
		// stopped timer is told apart from a running one.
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
		// A 2×2 image with only the top-left pixel coloured; the dialog is given the file path.
		BufferedImage image = new BufferedImage(2, 2, BufferedImage.TYPE_INT_ARGB);
		image.setRGB(0, 0, color);
		ImageIO.write(image, "png", file);
		return file.getPath();
	}

	private static ShadowLegacyCanvas drawn(View view) {
		// A fresh canvas per call, so the recorded history holds only this one draw.
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888));
		view.draw(canvas);
		return (ShadowLegacyCanvas) Shadow.extract(canvas);
	}

	private static void idle() {
		// Runs only what is due now on the paused main looper, without moving its clock.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void await(BooleanSupplier condition) {
		// Measured in real time, not looper time, because the dialog timers run on their own
		// threads; the loop sleeps and idles until the condition holds or 5 s pass.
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
