/*
 * Keeps a list of network-change listeners and, on notification, builds a fresh status snapshot
 * from the context and hands it to every listener through a scheduler created lazily on first use.
 * Status queries also return a new snapshot on each call.
 */
package com.veltelio.core.network;

import android.content.Context;

import com.veltelio.core.threading.SingletonTaskScheduler;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

public class DefaultNetworkStatusService implements INetworkStatusService {

	private List<OnNetworkChangedListener> mListeners = new CopyOnWriteArrayList<OnNetworkChangedListener>();
	private Context mContext;
	private SingletonTaskScheduler mSingletonTaskScheduler;
	
	public DefaultNetworkStatusService(Context ctx) {
		this.mContext = ctx;
	}
	
	@Override
	public void addNetworkStatusChangeListener(OnNetworkChangedListener listener) {
		mListeners.add(listener);
	}

	@Override
	public void removeNetworkStatusChangeListener(OnNetworkChangedListener listener) {
		try {
			mListeners.remove(listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Both notification and queries build their status here.
	 */
	private NetworkStatusImp createCurrentNetworkStatus() {
		return new NetworkStatusImp(mContext);
	}

	/**
	 * isBreak 为 true 时不通知监听器。
	 */
	@Override
	public void notifyNetworkStatusChange(boolean isBreak) {
		if (!isBreak) {
			// Created on the first non-break notification, then reused by every later call.
			if (mSingletonTaskScheduler == null) {
				mSingletonTaskScheduler = new SingletonTaskScheduler(new Callable<Boolean>() {
					@Override
					public Boolean call() throws Exception {
						// One snapshot is shared by all listeners in a run.
						NetworkStatusImp ns = createCurrentNetworkStatus();
						// The list is copied on write, so listeners added or removed during a run
						// leave this iteration as it was.
						for (OnNetworkChangedListener listener : mListeners) {
							listener.onNetworkChanged(ns);
						}
						return true;
					}
				});
			}
			mSingletonTaskScheduler.run();
		}
	}
	

	@Override
	public INetworkStatus currentNetworkStatus() {
		return createCurrentNetworkStatus();
	}

	

}
