/*
 * Checks that BitmapLruCache measures entries in bitmap bytes and evicts the least recently used
 * entry.
 */
package d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapLruCacheTest {

    @Test
    public void entriesAreSizedInBytesAndTheLeastUsedGoesFirst() {
        BitmapLruCache cache = new BitmapLruCache(100000);
        Bitmap a = bitmap();
        Bitmap b = bitmap();
        Bitmap c = bitmap();
        cache.putBitmap("a", a);
        cache.putBitmap("b", b);
        assertEquals(80000, cache.size());
        assertSame(a, cache.getBitmap("a"));
        // Reading a made b the oldest entry; c brings the total to 120000, over the 100000 limit,
        // so b is evicted and a and c stay.
        cache.putBitmap("c", c);
        assertNull(cache.getBitmap("b"));
        assertSame(a, cache.getBitmap("a"));
        assertSame(c, cache.getBitmap("c"));
    }

    /** 100 x 100 ARGB_8888: 40,000 bytes. */
    private static Bitmap bitmap() {
        return Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
    }
}
