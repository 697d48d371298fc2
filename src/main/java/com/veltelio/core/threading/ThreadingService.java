/*
 * Process-wide singleton that hands each background task to a cached thread pool, so tasks start
 * at once on reused or new threads and may overlap.
 */
package com.veltelio.core.threading;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class ThreadingService {

	private static final ThreadingService INST = new ThreadingService();

	private final Executor mExecutor = Executors.newCachedThreadPool();

	public static ThreadingService getInst() {
		return INST;
	}

	private ThreadingService() {
	}

	public void runBackgroundTask(BackgroundTask<?> task) {
		mExecutor.execute(task);
	}
}
