/*
 * Base class for async tasks that TaskQueue schedules. It carries the priority TaskQueue reads
 * when queueing, plus an optional callback. When it finishes or is cancelled, it calls
 * TaskQueue.runNext to pass its slot on.
 */
package com.b.a.c.a;

import android.os.AsyncTask;

/**
 * 包含队列的异步任务实现，不要直接创建该类，而应该创建子类用于实现异步任务处理逻辑
 * 
 */
public abstract class QueuedTask extends AsyncTask {
	/**
	 * 任务的优先级
	 */
	protected int priority = 1;

	/**
	 * 标识内部的回调接口是否存在
	 */
	protected boolean callbackSet = false;

	/**
	 * 内部接口成员对象定义
	 */
	protected com.daltarix.BitmapCallback listener;

	/**
	 * 构造方法
	 * 
	 * @param bl
	 *            任务的回调接口对象
	 */
	public QueuedTask(com.daltarix.BitmapCallback bl) {
		this.listener = bl;
		if (listener != null)
			callbackSet = true;

	}

	/**
	 * 获取任务优先级
	 * 
	 * @return 任务的优先级
	 */
	public final int getPriority() {
		return priority;
	}

	public final void resetPriority() {
		priority = 1;
	}

	protected final boolean hasCallback() {
		return callbackSet;
	}

	@Override
	protected void onCancelled() {
		TaskQueue.runNext();
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Object result) {
		// A subclass that overrides this must keep the runNext call, or its slot is never passed
		// on or returned.
		TaskQueue.runNext();
	}
}
