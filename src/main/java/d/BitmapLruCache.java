/*
 * Serves as Volley's image cache on top of an Android LruCache whose maxSize counts bitmap bytes
 * rather than entries, so eviction keeps the summed bytes within that limit.
 */
package d;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public final class BitmapLruCache extends LruCache implements ImageLoader.ImageCache{

    public BitmapLruCache(int maxSize) {
		super(maxSize);
	}

	@Override
    public final Bitmap getBitmap(String key) {
        return (Bitmap) this.get(key);
    }

    @Override
    public final void putBitmap(String key, Bitmap value) {
        this.put(key, value);
    }

    @Override
    protected final int sizeOf(Object key, Object value) {
        Bitmap bitmap = (Bitmap) value;
        // Example: a bitmap with 400 row bytes and 50 rows counts 20,000 toward maxSize.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

}
