package com.zenvania.refresh.task;

/**
 * 任务的工作：get() 在后台线程执行，之后 update() 在主线程执行
 */
public class AbTaskListener {

	/** 后台线程 */
	public void get() {
	}

	/** 主线程 */
	public void update() {
	}
}
