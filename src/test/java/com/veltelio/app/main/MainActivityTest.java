/*
 * Launches MainActivity from the manifest's launcher intent and checks its three-page tab screen.
 * Tapping tabs and swiping the pager must agree, and each page must show its content. The chosen
 * page must survive recreation without reopening the loading video, and the first launch must open
 * that video. Paying must surface BP's load failure as a toast, and an uncaught exception must
 * open the crash screen with its trace. UiHost.frames draws a second of frames after each switch,
 * so scroll animations finish before the assertions.
 */
package com.veltelio.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import cc.logcat.veltelio.R;

import com.veltelio.app.UiHost;
import com.veltelio.app.crash.CrashCaughtActivity;
import com.veltelio.app.loading.VideoLoadingActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** The main tabs, in page order, and a view that each page shows. */
	private static final int[] TABS = {R.id.main_tab_media, R.id.main_tab_my_exchange, R.id.main_tab_veltelio};
	/**
	 * Must stay in step with TABS and the pager's page order, because assertPage indexes both
	 * arrays by the same page number.
	 */
	private static final int[] CONTENT = {R.id.media_list, R.id.exchange_loading, R.id.price_tv1};

	/** Starts the app the way the launcher does, from the manifest's launcher intent. */
	public static ActivityController<MainActivity> start() {
		Context ctx = RuntimeEnvironment.getApplication();
		// getLaunchIntentForPackage returns null when the manifest declares no launcher activity,
		// so a broken manifest fails here.
		Intent launcher = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
		return Robolectric.buildActivity(MainActivity.class, launcher).setup();
	}

	static MainActivity launch() {
		return start().get();
	}

	@Test
	public void launchShowsTabsAndMediaListAndEveryPageComesBackTappedOrSwiped() throws Exception {
		MainActivity activity = launch();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.sfl_view_paper);
		assertEquals(3, pager.getAdapter().getCount());

		// The media host is not reachable here, so the bundled list shows.
		UiHost.until(() -> ((ListView) activity.findViewById(R.id.media_list)).getAdapter().getCount() > 0);
		assertPage(activity, 0);

		// Even indexes tap a tab and odd ones set the pager directly, so both ways of moving are
		// exercised while crossing pages back and forth.
		int[] route = {2, 0, 2, 1, 0, 1, 2, 0};
		for (int i = 0; i < route.length; i++) {
			if (i % 2 == 0) {
				activity.findViewById(TABS[route[i]]).performClick();
			} else {
				pager.setCurrentItem(route[i]);
			}
			UiHost.frames(activity);
			assertPage(activity, route[i]);
		}
		// After all the switching the media list still has rows, so leaving and returning to the
		// page does not empty it.
		assertTrue(((ListView) activity.findViewById(R.id.media_list)).getCount() > 0);
	}

	@Test
	public void recreatedActivityShowsEveryPageAndNoLoadingVideo() throws Exception {
		ActivityController<MainActivity> controller = start();
		// Drains the loading-video start from the first launch, so the null check after recreate
		// sees only what recreation started.
		UiHost.started();
		controller.get().findViewById(R.id.main_tab_veltelio).performClick();
		UiHost.frames(controller.get());
		controller.recreate();
		MainActivity activity = controller.get();
		assertNull(UiHost.started());
		// The page chosen before recreate is restored.
		assertPage(activity, 2);
		for (int page : new int[] {0, 1, 2}) {
			activity.findViewById(TABS[page]).performClick();
			UiHost.frames(activity);
			assertPage(activity, page);
		}
		activity.findViewById(R.id.sfl_tab_btn_2).performClick();
		UiHost.frames(activity);
		assertTrue(activity.findViewById(R.id.fragment).findViewById(R.id.exchange_loading).isShown());
		activity.findViewById(R.id.sfl_tab_btn_1).performClick();
		UiHost.frames(activity);
		activity.findViewById(R.id.pay_btn).performClick();
		// BP loads no plug-in here, so the pay button ends in its load-failure message.
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("load so library failed"));
	}

	/** The page is current, its tab alone is selected, and its content shows. */
	private static void assertPage(MainActivity activity, int page) {
		assertEquals(page, ((ViewPager) activity.findViewById(R.id.sfl_view_paper)).getCurrentItem());
		for (int i = 0; i < TABS.length; i++) {
			// Alpha marks selection, 1.0 for the current tab and 0.8 for the others, and it is
			// compared exactly.
			assertEquals(i == page ? 1.0f : 0.8f, activity.findViewById(TABS[i]).getAlpha(), 0f);
		}
		assertTrue(activity.findViewById(CONTENT[page]).isShown());
	}

	@Test
	public void loadingVideoOpensOnFirstLaunchAndSkipClosesIt() {
		MainActivity activity = launch();
		// The loading video is the first activity that the launch starts.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoLoadingActivity.class.getName(), next.getComponent().getClassName());

		VideoLoadingActivity loading = Robolectric.buildActivity(VideoLoadingActivity.class, next).setup().get();
		loading.findViewById(R.id.skip_video).performClick();
		assertTrue(loading.isFinishing());
	}

	@Test
	public void payReachesBillingAndItsFailureIsShown() throws Exception {
		MainActivity activity = launch();
		activity.findViewById(R.id.main_tab_veltelio).performClick();
		UiHost.idle();
		// A price is picked before paying.
		activity.findViewById(R.id.price_tv2).performClick();
		activity.findViewById(R.id.pay_btn).performClick();
		UiHost.idle();
		// The pay plug-in is absent, so BP answers with its load failure.
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("load so library failed"));
	}

	@Test
	public void uncaughtExceptionOpensTheCrashScreenWithTheTrace() {
		MainActivity activity = launch();
		// Drains the loading-video start so that it cannot be mistaken for the crash screen.
		shadowOf(activity).getNextStartedActivity();
		// Calls the handler the app installed directly, so no thread actually dies.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
				new IllegalStateException("boom"));
		Intent crash = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(CrashCaughtActivity.class.getName(), crash.getComponent().getClassName());
		String trace = crash.getStringExtra(CrashCaughtActivity.STACKTRACE);
		assertTrue(trace, trace.startsWith("java.lang.IllegalStateException: boom"));
		// The exception was built in this method, so its stack, and therefore the trace that was
		// passed on, names the method.
		assertTrue(trace, trace.contains("uncaughtExceptionOpensTheCrashScreenWithTheTrace"));
	}
}
