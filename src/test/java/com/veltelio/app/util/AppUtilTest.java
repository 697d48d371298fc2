/*
 * Exercises the app's utility singletons under Robolectric: Setting persistence into a
 * shared-preferences file, the market-page jump and its fallback toast, resource and asset lookup
 * by id and name, the background image loader with its bitmap cache, and AssetsFileUtil.
 * AssetsFileUtil reads its streams through whatever resources the current SledogSystem exposes.
 * The asset test therefore installs a new current SledogSystem whose resources come from a package
 * the test writes itself.
 */
package com.veltelio.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.veltelio.app.sys.SysConst;
import com.veltelio.core.setting.SettingServiceImp;
import com.veltelio.core.sys.SledogSystem;
import com.veltelio.core.sys.SledogSystemImp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import cc.logcat.veltelio.R;

@RunWith(RobolectricTestRunner.class)
public class AppUtilTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void settingPersistsThroughTheRegisteredService() throws Exception {
		// The singleton binds the service once; this test's Application registered a new one.
		ReflectionHelpers.setStaticField(Setting.class, "instance", null);
		Setting s = Setting.getInst();
		s.setLong("l", 1L << 40);
		s.setInt("i", 7);
		s.setFloat("f", 1.5f);
		s.setBoolean("b", true);
		s.setString("s", "夜曲");
		// A second service opened on the same Application reads every value back, so the writes
		// reached the store rather than staying inside the Setting object; 1L << 40 checks a long
		// that does not fit in an int.
		SettingServiceImp fresh = new SettingServiceImp(app);
		assertEquals(1L << 40, fresh.getLong("l", 0));
		assertEquals(7, fresh.getInt("i", 0));
		assertEquals(1.5f, fresh.getFloat("f", 0), 0);
		assertTrue(fresh.getBoolean("b", false));
		assertEquals("夜曲", fresh.getString("s", null));
		// The store is the file sledog_setting.xml under the app's shared_prefs folder, and the
		// non-ASCII value appears there as UTF-8 text.
		File xml = new File(app.getDataDir(), "shared_prefs/sledog_setting.xml");
		assertTrue(new String(Files.readAllBytes(xml.toPath()), "UTF-8").contains("夜曲"));

		assertTrue(s.del("s"));
		assertFalse(s.contains("s"));
		assertEquals("none", s.getString("s", "none"));
		assertTrue(s.contains("i"));
		// clearAll through the Setting is seen by the separate service, and a cleared long falls
		// back to the default passed in.
		s.clearAll();
		assertFalse(fresh.contains("i"));
		assertEquals(-1L, s.getLong("l", -1L));
	}

	@Test
	public void channelAndMarketPage() {
		assertEquals(SysConst.Channel_Code, SysUtils.getChannelID());
		assertFalse(SysUtils.isXiaomiChannel());
		SysUtils.jumpMarketPage(app, SysConst.Market_Package_Youku);
		Intent i = shadowOf(app).getNextStartedActivity();
		assertEquals("market://details?id=com.youku.phone", i.getDataString());
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		// With activity checking on, the shadow refuses intents that nothing resolves, so the jump
		// starts nothing and shows a toast instead.
		shadowOf(app).checkActivities(true);
		SysUtils.jumpMarketPage(app, SysConst.Market_Package_Youku);
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals("本机未安装应用市场", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void resourcesByIdNameAndAsset() throws Exception {
		assertEquals("VelteLio", ResourceUtil.getString(R.string.app_name));
		assertEquals(R.drawable.kong, ResourceUtil.getDrawableId("kong"));
		assertEquals(R.string.app_name, ResourceUtil.getStringId("app_name"));
		InputStream in = ResourceUtil.getAssertFile("MediaData.txt");
		assertEquals('{', in.read());
		in.close();
	}

	@Test
	public void unknownResourceNamesAndAssets() throws Exception {
		// Unknown names give 0, and lookups depend on the resource type: kong exists as a drawable
		// but not as a raw resource.
		assertEquals(0, ResourceUtil.getDrawableId("no_such"));
		assertEquals(0, ResourceUtil.getRawId("kong"));
		// A missing asset raises FileNotFoundException instead of returning null.
		try {
			ResourceUtil.getAssertFile("no_such.txt");
			fail();
		} catch (FileNotFoundException expected) {
		}
	}

	@Test
	public void imageDecodedInBackgroundSetOnMainThreadThenCached() throws Exception {
		ImageView v = new ImageView(app);
		AsyncImageLoader.getInst().setImageView(v, R.drawable.pay_channel_alipay);
		// setImageView returns before the drawable is set, because decoding runs off the main
		// thread.
		assertNull(v.getDrawable());
		// Waits at most 100 × 50 ms = 5 s, idling the main looper each round so the posted result
		// can be applied.
		for (int n = 0; v.getDrawable() == null && n < 100; n++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		ImageView cached = new ImageView(app);
		// The second call for the same id sets the drawable at once, with no idling, from the
		// bitmap cached by the first call.
		AsyncImageLoader.getInst().setImageView(cached, R.drawable.pay_channel_alipay);
		assertSame(((BitmapDrawable) v.getDrawable()).getBitmap(), ((BitmapDrawable) cached.getDrawable()).getBitmap());
	}

	@Test
	public void assetsListedMappedAndRestored() throws Exception {
		AssetsFileUtil u = AssetsFileUtil.getInst();
		assertTrue(u.isFileExistInAssets("metro/", "instrument_sound_piano_a"));
		assertTrue(u.isFileExistInAssets("tuner", "audio_1_strong"));
		assertFalse(u.isFileExistInAssets("", "MediaData.txt"));

		// A package of the test's own bytes, stored under the file name one logical name maps to.
		File apk = new File(app.getFilesDir(), "t.apk");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
		// One 60-byte entry holding the values 1 to 60, added to a new AssetManager and served
		// through a context that the new current SledogSystem uses for its resources.
		zip.putNextEntry(new ZipEntry("assets/data/data85"));
		byte[] stored = new byte[60];
		for (int i = 0; i < stored.length; i++) stored[i] = (byte) (i + 1);
		zip.write(stored);
		zip.close();
		AssetManager am = AssetManager.class.newInstance();
		ReflectionHelpers.callInstanceMethod(am, "addAssetPath", ReflectionHelpers.ClassParameter.from(String.class, apk.getPath()));
		final Resources res = new Resources(am, app.getResources().getDisplayMetrics(), app.getResources().getConfiguration());
		SledogSystem.setCurrent(new SledogSystemImp(new ContextWrapper(app) {
			@Override
			public Resources getResources() {
				return res;
			}
		}, null));

		// The restored stream is exactly 300000 bytes: readFully fills the buffer and the next
		// read reports end of stream.
		byte[] got = new byte[300000];
		DataInputStream in = new DataInputStream(u.getStreamFromAssets("metro/instrument_sound_piano_a"));
		in.readFully(got);
		assertEquals(-1, in.read());
		// Its first 60 bytes are the stored ones, with positions 0 and 1 exchanged and positions
		// 50 and 51 exchanged; position 60 is zero.
		assertEquals("2,1,3,50,52,51,53,60,0", got[0] + "," + got[1] + "," + got[2] + "," + got[49] + ","
				+ got[50] + "," + got[51] + "," + got[52] + "," + got[59] + "," + got[60]);
		// An unmapped logical name gives null rather than throwing.
		assertNull(u.getStreamFromAssets("metro/instrument_sound_piano_a1"));
	}
}
