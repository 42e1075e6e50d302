/*
 * Supplies cache durations for requests; both methods return 0.
 */
package com.zenvania.android.network;

public class NetworkCacheUtil {

	public static long cacheThreeDay() {
		return 0;
	}

	public static long cacheTo24() {
		return 0;
	}
}
