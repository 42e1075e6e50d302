/*
 * Queue entry holding the listener whose work AbTaskQueue runs.
 */
package com.zenvania.refresh.task;

/**
 * 任务队列中的一项
 */
public class AbTaskItem {

	public AbTaskListener listener;
}
