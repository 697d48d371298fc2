package com.veltelio.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test host: a plain support FragmentActivity, looper idling, the latest popup and started activity. */
public final class UiHost {

	public static FragmentActivity activity() {
		// setup runs create, start and resume, so the activity is visible.
		return Robolectric.buildActivity(FragmentActivity.class).setup().get();
	}

	public static <T extends Fragment> T add(T f) {
		FragmentActivity a = activity();
		FrameLayout box = new FrameLayout(a);
		// A generated id keeps the container unique in the layout.
		box.setId(View.generateViewId());
		a.setContentView(box);
		a.getSupportFragmentManager().beginTransaction().add(box.getId(), f).commit();
		// Runs the add now, so the fragment's view exists on return.
		a.getSupportFragmentManager().executePendingTransactions();
		idle();
		return f;
	}

	/** Runs what is due on the main looper over one second (posted work, animations). */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Draws the window's frames over one second, as a screen does, so that scrolls run to their end. */
	public static void frames(Activity a) {
		View root = a.getWindow().getDecorView();
		// The decor view must already be laid out; a zero width or height makes createBitmap
		// throw.
		Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
		// 60 frames of 17 ms make about one second.
		for (int i = 0; i < 60; i++) {
			root.draw(canvas);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
		}
	}

	/** Waits, at most 10 s, for background work that posts back to the main looper. */
	public static void until(BooleanSupplier done) throws InterruptedException {
		// 200 rounds of 50 ms give the 10 s limit, and the final assert fails the test when time
		// runs out.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	public static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	public static Intent started() {
		// Takes the intent off the queue, so each started activity is returned once; null when
		// none is left.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}
