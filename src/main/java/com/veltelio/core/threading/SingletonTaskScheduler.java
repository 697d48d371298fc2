package com.veltelio.core.threading;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs its one task in the background; runs never overlap, each waits for the one before.
 */
public class SingletonTaskScheduler {

	private final Callable<Boolean> mTask;
	private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

	public SingletonTaskScheduler(Callable<Boolean> task) {
		mTask = task;
	}

	public void run() {
		// Each call queues one more run. The returned Future, which holds the Boolean and any
		// exception, is dropped.
		mExecutor.submit(mTask);
	}
}
