/*
 * Tests the network status service taken from the current SledogSystem. It covers listeners added
 * and removed on the service, and asynchronous notification. It also covers an INetworkStatus
 * whose answers track ConnectivityManager and TelephonyManager state set through Robolectric
 * shadows.
 */
package com.veltelio.core.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.veltelio.core.sys.SledogSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DefaultNetworkStatusServiceTest {

	private final INetworkStatusService svc = (INetworkStatusService) SledogSystem.getCurrent().getService(INetworkStatusService.class);
	/**
	 * Holds the thread of the latest callback, so the test can compare it with its own thread.
	 */
	private final Thread[] callThread = new Thread[1];

	private OnNetworkChangedListener listener(final Semaphore calls) {
		return new OnNetworkChangedListener() {
			@Override
			public void onNetworkChanged(INetworkStatus status) {
				callThread[0] = Thread.currentThread();
				// Only callbacks that carry a connected status release a permit.
				if (status.isNetworkConnected()) calls.release();
			}
		};
	}

	@Test
	public void listenersHearChangesInTheBackground() throws Exception {
		Semaphore heard = new Semaphore(0), removed = new Semaphore(0);
		svc.addNetworkStatusChangeListener(listener(heard));
		OnNetworkChangedListener gone = listener(removed);
		svc.addNetworkStatusChangeListener(gone);
		svc.removeNetworkStatusChangeListener(gone);
		// The two false calls supply the two permits that heard waits for.
		svc.notifyNetworkStatusChange(true);
		svc.notifyNetworkStatusChange(false);
		svc.notifyNetworkStatusChange(false);
		assertTrue(heard.tryAcquire(2, 5, TimeUnit.SECONDS));
		// The callback ran on a thread other than the test's, so delivery is asynchronous.
		assertNotSame(Thread.currentThread(), callThread[0]);
		// isBreak = true notifies nobody; the removed listener never hears.
		assertFalse(heard.tryAcquire(1, 300, TimeUnit.MILLISECONDS));
		assertEquals(0, removed.availablePermits());
	}

	@Test
	public void statusFollowsConnectivity() {
		Context app = RuntimeEnvironment.getApplication();
		ShadowConnectivityManager cm = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
		// The status is fetched once and read after each change, so its answers follow the current
		// state rather than a snapshot.
		INetworkStatus ns = svc.currentNetworkStatus();
		cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, info(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED));
		assertTrue(ns.wifiAvailable());
		assertFalse(ns.wwanAvailable());
		assertTrue(ns.isNetworkConnected());
		// A Wi-Fi network that is still connecting does not count as available.
		cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, info(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTING));
		cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, info(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED));
		assertFalse(ns.wifiAvailable());
		assertTrue(ns.wwanAvailable());
		cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		// An active Ethernet connection counts as connected even with neither Wi-Fi nor mobile
		// connected; no active network means not connected.
		cm.setActiveNetworkInfo(info(ConnectivityManager.TYPE_ETHERNET, NetworkInfo.State.CONNECTED));
		assertTrue(ns.isNetworkConnected());
		cm.setActiveNetworkInfo(null);
		assertFalse(ns.isNetworkConnected());

		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// EDGE is reported as 2G, and LTE is not.
		shadowOf(tm).setNetworkType(TelephonyManager.NETWORK_TYPE_EDGE);
		assertTrue(ns.isNetwork2G());
		shadowOf(tm).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
		assertFalse(ns.isNetwork2G());
	}

	private static NetworkInfo info(int type, NetworkInfo.State state) {
		// Builds an unnamed NetworkInfo of the given type, with subtype 0, marked available and in
		// the given state.
		return ShadowNetworkInfo.newInstance(null, type, 0, true, state);
	}
}
