/*
 * Stand-in for the Baidu location SDK (com.baidu.location.LocationClient). It is a stand-in:
 * location services are not rebuilt. start() reports, on the main thread, one location with
 * type 62 (no fix possible) and no city to every registered listener.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void start() {
		started = true;
		handler.post(new Runnable() {
			public void run() {
				if (!started) {
					return;
				}
				BDLocation noFix = new BDLocation(BDLocation.TypeCriteriaException, null);
				for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
					l.onReceiveLocation(noFix);
				}
			}
		});
	}

	public void stop() {
		started = false;
	}
}
