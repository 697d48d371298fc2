/*
 * Checks how ActEntityFactory.create fills the public fields of an ActBase subclass from a
 * JSONObject. It uses the app's AudioItem and VideoItem, plus Rec, which holds field kinds those
 * models lack.
 */
package com.veltelio.core.acts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.veltelio.app.main.media.model.AudioItem;
import com.veltelio.app.main.media.model.VideoItem;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActEntityFactoryTest {

	/** Field kinds the app's models don't use. */
	public static class Rec extends ActBase {
		public int n;
		public long l;
		public double d;
		public int[] nums;
		/**
		 * Initialized fields show what the factory keeps when a key gives nothing usable.
		 */
		public String[] names = {"kept"};
		public VideoItem video = new VideoItem();
		public JSONObject raw;
		public Object other = "x";
	}

	@Test
	public void audioItemFromJson() throws Exception {
		// A space in a key matches _s_ in the field name, so New item fills New_s_item. The number
		// 2 in a string array becomes "2", and array entries that are not objects are dropped.
		AudioItem a = (AudioItem) ActEntityFactory.create(AudioItem.class, new JSONObject(
				"{title:'夜曲', identifier:'a1', videoIdentifiers:['v1', 2],"
				+ " evaluations:[{'New item':'好听', 'New item 2':''}, 'not an object']}"));
		assertEquals("夜曲", a.title);
		assertArrayEquals(new String[] {"v1", "2"}, a.videoIdentifiers);
		assertEquals(1, a.evaluations.length);
		assertEquals("好听", a.evaluations[0].New_s_item);
		assertEquals("", a.evaluations[0].New_s_item_s_2);
	}

	@Test
	public void numbersNestedEntitiesAndMissingKeys() throws Exception {
		// '7' parses into the int and the int array drops 'x'. An empty array keeps the initial
		// value of names. A JSON object is stored as is, a nested object becomes a VideoItem, and
		// the Object field ends up null.
		Rec r = (Rec) ActEntityFactory.create(Rec.class, new JSONObject(
				"{n:'7', l:12345678901, d:2.5, nums:[1, 'x', 3], names:[], raw:{k:1},"
				+ " other:'y', video:{title:'t', evaluations:[{'New item':'e'}]}}"));
		assertEquals(7, r.n);
		assertEquals(12345678901L, r.l);
		assertEquals(2.5, r.d, 0);
		assertArrayEquals(new int[] {1, 3}, r.nums);
		assertArrayEquals(new String[] {"kept"}, r.names);
		assertEquals(1, r.raw.getInt("k"));
		assertNull(r.other);
		assertEquals("t", r.video.title);
		assertEquals("e", r.video.evaluations[0].New_s_item);

		// Absent keys give DEFAULT_INT and DEFAULT_LONG, a string where an array is expected gives
		// null, and an absent nested object keeps its initializer.
		r = (Rec) ActEntityFactory.create(Rec.class, new JSONObject("{nums:'1,2'}"));
		assertEquals(ActEntityFactory.DEFAULT_INT, r.n);
		assertEquals(ActEntityFactory.DEFAULT_LONG, r.l);
		assertNull(r.nums);
		assertNotNull(r.video);
		// Null input, or a class outside ActBase, gives null.
		assertNull(ActEntityFactory.create(Rec.class, null));
		assertNull(ActEntityFactory.create(String.class, new JSONObject()));
	}
}
