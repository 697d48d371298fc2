package com.veltelio.core.threading;

import android.os.Handler;
import android.os.Looper;

/**
 * doWork runs on a background thread, then onCompletion gets its result or error on the main
 * thread.
 */
public abstract class BackgroundTask<T> implements Runnable {

	protected abstract T doWork() throws Exception;

	protected abstract void onCompletion(T result, Throwable exception, boolean cancelled);

	@Override
	public void run() {
		T result = null;
		Throwable error = null;
		try {
			result = doWork();
		} catch (Throwable e) {
			error = e;
		}
		final T res = result;
		final Throwable err = error;
		// Always posted, so onCompletion runs on the main thread after run returns.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				onCompletion(res, err, false);
			}
		});
	}
}
