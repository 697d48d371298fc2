/*
 * Base class for action entities that read parameters from a Bundle and report results to an
 * optional listener. The context starts as the application context and can be replaced with
 * setTarget.
 */
package com.veltelio.core.acts;

import android.content.Context;
import android.os.Bundle;

import com.veltelio.core.sys.SledogSystem;
import com.veltelio.core.util.BundleUtils;

public abstract class ActBase implements IActEntity {
	public final static int DEFAULT_INT = -1;
	public final static long DEFAULT_LONG = -1L;
	public final static int DEFAULT_PARAMS_INT = Integer.MIN_VALUE;
	public final static String DEFAULT_STRING = "";
	public final static String DEFAULT_PARAMS_STRING = null;
	
	protected Context mContext = SledogSystem.getCurrent().getAppContext();
	protected Bundle mParam = new Bundle();
	protected IOnActListener mActListener;
	
	public IActEntity setParams(Bundle param) {
		// Returns this so the call can be chained, for example setParams(b).doAct().
		mParam = param;
		return this;
	}
	
	public void setTarget(Context context) {
		mContext = context;
	}
	
	@Override
	public void doAct() {}
	
	protected int getIntParam(String key) {
		// Passes Integer.MIN_VALUE as the fallback, which makes a missing key easy to tell apart
		// from a real value.
		return BundleUtils.getInt(mParam, key, DEFAULT_PARAMS_INT);
	}
	
	protected String getStrParam(String key) {
		return BundleUtils.getStr(mParam, key, DEFAULT_PARAMS_STRING);
	}
	
	protected void callBack(Object res, int flags) {
		// Without a listener, the result is simply dropped.
		if (mActListener != null) {
			mActListener.onAct(res, flags);
		}
	}

	@Override
	public void setOnActLisner(IOnActListener listener) {
		mActListener = listener;
	}
}
