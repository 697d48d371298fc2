package com.veltelio.app.util;

import android.view.View;
import android.view.ViewGroup;

import com.veltelio.core.sys.SledogSystem;

public class UICommonUtil {

	/**
	 * dp to pixels at the display's density, rounded.
	 */
	public static int dip2px(float dp) {
		float density = SledogSystem.getCurrent().getAppContext().getResources().getDisplayMetrics().density;
		// The cast truncates, so the +0.5 rounds half up: 3 dp at density 1.5 is 4.5, which gives
		// 5 px.
		return (int) (dp * density + 0.5f);
	}

	/**
	 * Takes a kept view out of its parent, so a fragment can hand it back from onCreateView again.
	 */
	public static View detachFromParent(View view) {
		// A view that still has a parent throws IllegalStateException when it is added to another,
		// so it is removed first.
		if (view.getParent() != null)
			((ViewGroup) view.getParent()).removeView(view);
		return view;
	}
}
