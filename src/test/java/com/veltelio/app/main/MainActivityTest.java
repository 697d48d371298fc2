package com.veltelio.app.main;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Starts the app the way the launcher does, from the manifest's launcher intent. */
	static MainActivity launch() {
		Context ctx = RuntimeEnvironment.getApplication();
		Intent launcher = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
		return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
	}

	@Test
	public void launchShowsTabsAndMediaListAndTabsSwitchPages() throws Exception {
		MainActivity activity = launch();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.sfl_view_paper);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(0, pager.getCurrentItem());

		// The media host is not reachable here, so the bundled list shows.
		UiHost.until(() -> ((ListView) activity.findViewById(R.id.media_list)).getAdapter().getCount() > 0);

		activity.findViewById(R.id.main_tab_veltelio).performClick();
		UiHost.idle();
		assertEquals(2, pager.getCurrentItem());
		assertEquals(1.0f, activity.findViewById(R.id.main_tab_veltelio).getAlpha(), 0f);
		assertEquals(0.8f, activity.findViewById(R.id.main_tab_media).getAlpha(), 0f);

		pager.setCurrentItem(1);
		UiHost.idle();
		assertEquals(1.0f, activity.findViewById(R.id.main_tab_my_exchange).getAlpha(), 0f);
		assertEquals(0.8f, activity.findViewById(R.id.main_tab_veltelio).getAlpha(), 0f);
	}

	@Test
	public void loadingVideoOpensOnFirstLaunchAndSkipClosesIt() {
		MainActivity activity = launch();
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
		activity.findViewById(R.id.price_tv2).performClick();
		activity.findViewById(R.id.pay_btn).performClick();
		UiHost.idle();
		// The pay plug-in is absent, so BP answers with its load failure.
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("load so library failed"));
	}

	@Test
	public void uncaughtExceptionOpensTheCrashScreenWithTheTrace() {
		MainActivity activity = launch();
		shadowOf(activity).getNextStartedActivity();
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
				new IllegalStateException("boom"));
		Intent crash = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(CrashCaughtActivity.class.getName(), crash.getComponent().getClassName());
		String trace = crash.getStringExtra(CrashCaughtActivity.STACKTRACE);
		assertTrue(trace, trace.startsWith("java.lang.IllegalStateException: boom"));
		assertTrue(trace, trace.contains("uncaughtExceptionOpensTheCrashScreenWithTheTrace"));
	}
}
