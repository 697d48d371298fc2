/*
 * Decodes drawable resources on background threads and caches the bitmaps process-wide by resource
 * id. The cache holds them through soft references, so the VM can reclaim them under memory
 * pressure. prepareBitmap only warms the cache. setImageView sets a cached bitmap at once, or
 * decodes it, caches it and then sets it.
 */
package com.veltelio.app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.veltelio.core.sys.SledogSystem;
import com.veltelio.core.threading.BackgroundTask;
import com.veltelio.core.threading.ThreadingService;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class AsyncImageLoader {

	private static final AsyncImageLoader Inst = new AsyncImageLoader();
	/**
	 * A key can stay in the map after its bitmap has been reclaimed, so both methods check
	 * reference.get() and do not rely on containsKey alone.
	 */
	private HashMap<Integer, SoftReference<Bitmap>> imageCache = null;

	private AsyncImageLoader() {
		imageCache = new HashMap<Integer, SoftReference<Bitmap>>();
	}

	public static AsyncImageLoader getInst() {
		return Inst;
	}

	/**
	 * No record of pending decodes is kept, so calling again before a decode finishes starts a
	 * second one, and the later result replaces the cached entry.
	 */
	public void prepareBitmap(final Integer imageResId) {
		boolean isNeedLoad = true;
		if(imageCache.containsKey(imageResId)) {
			SoftReference<Bitmap> reference = imageCache.get(imageResId);
			if(reference.get() != null) {
				isNeedLoad = false;
			}
		}

		if(isNeedLoad) {
			ThreadingService.getInst().runBackgroundTask(
					new BackgroundTask<Bitmap>() {
						@Override
						protected Bitmap doWork() throws Exception {
							Bitmap bit = BitmapFactory.decodeResource(SledogSystem.getCurrent().getAppContext().getResources(), imageResId);
							return bit;
						}

						@Override
						protected void onCompletion(Bitmap result, Throwable exception,	boolean cancelled) {
							// A cancelled or null result leaves the cache unchanged, and the
							// exception argument is not inspected.
							if(cancelled)
								return;
							if (result == null)
								return;				                
							imageCache.put(imageResId, new SoftReference<Bitmap>(result));
						}
					}
					);
		} 
	}

	public void setImageView(final ImageView imageView, final Integer imageResId) {
		Bitmap bitmap = null;
		if(imageCache.containsKey(imageResId)) {
			SoftReference<Bitmap> reference = imageCache.get(imageResId);
			bitmap = reference.get();
		}

		if(bitmap!=null) {
			imageView.setImageBitmap(bitmap);
		} else {
			ThreadingService.getInst().runBackgroundTask(new BackgroundTask<Bitmap>() {
				@Override
				protected Bitmap doWork() throws Exception {
					Bitmap bit = BitmapFactory.decodeResource(SledogSystem.getCurrent().getAppContext().getResources(), imageResId);
					return bit;
				}

				@Override
				protected void onCompletion(Bitmap result, Throwable exception,	boolean cancelled) {
					if(cancelled)
						return;
					if(result==null)
						return;				                
					imageCache.put(imageResId, new SoftReference<Bitmap>(result));
					// The bitmap is cached before it is set, so a later call for the same id can
					// hit the cache.
					imageView.setImageBitmap(result);
				}
			});
		}

	}

}
