/*
 * Static holder for the process-wide system, null until setCurrent is called.
 */
package com.veltelio.core.sys;

/**
 * 持有当前的 ISledogSystem 实例。
 */
public final class SledogSystem {
	
	private static ISledogSystem SYS;
	
	public static ISledogSystem getCurrent() {
		return SYS;
	}
	
	public static void setCurrent(ISledogSystem sys) {
		SYS = sys;
	}

}
