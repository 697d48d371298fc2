/*
 * Walks SysInfoImp's hardware id through its fallback order, changing one shadowed source at a
 * time and reading getHID after each change. The order the test shows starts with the device id.
 * Then come IMSI, SIM serial, Android ID, phone number and the MAC hash, each prefixed with its
 * source's name. A generated 36-character id comes last.
 */
package com.veltelio.app.sys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.veltelio.core.sys.SledogSystem;
import com.veltelio.core.sys.SysInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class SysInfoImpTest {

	@Test
	public void hidFallsBackSourceBySource() {
		Context app = RuntimeEnvironment.getApplication();
		SysInfo info = SledogSystem.getCurrent().getSysInfo();
		ShadowTelephonyManager tm = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setMacAddress("aa:bb:cc:dd:ee:ff");
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		ContentResolver cr = app.getContentResolver();
		Settings.Secure.putString(cr, Settings.Secure.ANDROID_ID, "a1b2");
		tm.setDeviceId("351234");
		tm.setSubscriberId("46000");
		tm.setSimSerialNumber("8986");
		tm.setLine1Number("138");

		// With the phone-state permission the raw device id wins, unprefixed.
		assertEquals("351234", info.getHID());
		tm.setReadPhoneStatePermission(false);
		// Without the permission, IMSI and SIM serial are skipped as well, and the Android ID is
		// used although they are set.
		assertEquals("androidId_a1b2", info.getHID());
		tm.setReadPhoneStatePermission(true);
		// "000" is rejected as a device id, as is "0" as a SIM serial and the ANDROID_ID value set
		// further down.
		tm.setDeviceId("000");
		assertEquals("imsi_46000", info.getHID());
		tm.setSubscriberId(null);
		assertEquals("simNo_8986", info.getHID());
		tm.setSimSerialNumber("0");
		assertEquals("androidId_a1b2", info.getHID());
		Settings.Secure.putString(cr, Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		assertEquals("phone_138", info.getHID());
		tm.setLine1Number("");
		// md5("aa:bb:cc:dd:ee:ff")
		assertEquals("mac_" + "6424e2dce251d76b3113dfa5a4b7d2d2", info.getHID());
		shadowOf(wifi).setMacAddress(null);
		String id = info.getHID();
		// With no source left, the id is 36 characters of hex digits and dashes.
		assertTrue(id, id.matches("[0-9a-f-]{36}"));
		// A new SysInfoImp returns the same generated id, so the id outlives the instance.
		assertEquals(id, new SysInfoImp(app).getHID());
	}
}
