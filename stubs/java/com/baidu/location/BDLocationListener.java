/*
 * Stand-in for the Baidu location SDK (com.baidu.location.BDLocationListener). It is a stand-in:
 * see LocationClient.
 */
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
