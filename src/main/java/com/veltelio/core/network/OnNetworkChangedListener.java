/*
 * Callback handed the network status built when a change is notified.
 */
package com.veltelio.core.network;

public interface OnNetworkChangedListener {

	void onNetworkChanged(INetworkStatus networkStatus);
}
