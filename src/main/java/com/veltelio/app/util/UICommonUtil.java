package com.veltelio.app.util;

import com.veltelio.core.sys.SledogSystem;

public class UICommonUtil {

	/**
	 * dp to pixels at the display's density, rounded.
	 */
	public static int dip2px(float dp) {
		float density = SledogSystem.getCurrent().getAppContext().getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}
}
