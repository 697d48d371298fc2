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
        cache.Code("a", a);
        cache.Code("b", b);
        assertEquals(80000, cache.size());
        assertSame(a, cache.I("a"));
        cache.Code("c", c);
        assertNull(cache.I("b"));
        assertSame(a, cache.I("a"));
        assertSame(c, cache.I("c"));
    }

    /** 100 x 100 ARGB_8888: 40,000 bytes. */
    private static Bitmap bitmap() {
        return Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
    }
}
