/*
 * Contract for an action that runs with doAct and reports results.
 */
package com.veltelio.core.acts;

public interface IActEntity {
	void doAct();
	void setOnActLisner(IOnActListener listener);
}
