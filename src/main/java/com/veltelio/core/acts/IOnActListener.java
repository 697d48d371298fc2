/*
 * Receives an action's result object together with an integer code.
 */
package com.veltelio.core.acts;

public interface IOnActListener {
	void onAct(Object data, int what);
}
