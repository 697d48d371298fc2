/*
 * Checks SoundManager's load and play against the shadow of its private SoundPool, read through
 * reflection so the recorded loads and playbacks can be inspected.
 */
package com.veltelio.core.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {

	@Test
	public void loadByResOnceByPathEachTimeAndPlayOnceOrLoop() throws Exception {
		SoundManager sm = SoundManager.getInst();
		ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getField(sm, "soundPool"));
		// The app ships no raw sound; the shadow pool records the id without opening it.
		int res = 0x7f0b0001;
		int id = sm.load(res);
		// A resource id loads once: the second call returns the same sound id.
		assertEquals(id, sm.load(res));
		File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "tick.ogg");
		FileOutputStream out = new FileOutputStream(f);
		out.write("OggS".getBytes());
		out.close();
		int p = sm.load(f.getPath());
		// A path loads again on each call, so each call gets a new id.
		assertNotEquals(p, sm.load(f.getPath()));

		sm.play(id, false);
		sm.play(p, true);
		// play(false) asks for loop 0, a single play; play(true) asks for -1, which SoundPool
		// treats as looping until stopped.
		assertEquals(0, pool.getResourcePlaybacks(res).get(0).loop);
		assertEquals(-1, pool.getPathPlaybacks(f.getPath()).get(0).loop);
	}
}
