/*
 * Process-wide queue that runs each item's get() on one background thread in submission order,
 * then posts that item's update() to the main thread. One thread serves every item, so a slow
 * get() delays all later ones, and each update() runs only after its own get() returns.
 */
package com.zenvania.refresh.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 任务队列：任务按顺序在一个后台线程上执行 listener.get()，再回主线程执行 listener.update()
 */
public class AbTaskQueue {

	private static AbTaskQueue instance;
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static synchronized AbTaskQueue getInstance() {
		if (instance == null) {
			instance = new AbTaskQueue();
		}
		return instance;
	}

	public void execute(final AbTaskItem item) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// Items without a listener are dropped and nothing is called for them.
				if (item.listener == null) {
					return;
				}
				item.listener.get();
				handler.post(new Runnable() {
					@Override
					public void run() {
						// The listener is read again here on the main thread, after get()
						// finished.
						item.listener.update();
					}
				});
			}
		});
	}
}
