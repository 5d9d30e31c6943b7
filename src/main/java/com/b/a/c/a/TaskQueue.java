/*
 * Limits how many QueuedTasks run at once, using static state shared by the whole process. enqueue
 * adds a task and starts the head of the queue while a slot is free. Each finished or cancelled
 * task calls runNext, which starts the next queued task in the freed slot, or returns the slot
 * when the queue is empty.
 */
package com.b.a.c.a;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 异步任务执行管理调度器
 *
 */
public final class TaskQueue {
	/**
	 * 异步任务队列
	 */
	private static List queue = new ArrayList();

	static int maxSlots = 5;
	/**
	 * 表示可用的任务处理空闲槽
	 */
	private static int freeSlots = 2;

	/**
	 * 当前任务处理完成后，执行下一个待处理的任务
	 */
	public static synchronized void runNext() {
		if (queue.size() > 0) {
			QueuedTask qt = (QueuedTask) queue.get(0);
			queue.remove(0);
			try {
				if (qt.getStatus() == AsyncTask.Status.PENDING)
					qt.execute((Object[]) null);
			} catch (Exception e) {
				// execute failed, so the slot this task would have used is given back.
				freeSlots++;
				e.printStackTrace();
			}
		} else {
			// No task is waiting, so the slot goes back to the pool.
			freeSlots++;
		}
	}

	/**
	 * 将待执行的异步任务加入到队列中，并检查触发异步任务启动后续操作
	 *
	 * @param qt
	 *            QueuedTask对象
	 */
	public static synchronized void enqueue(QueuedTask qt) {
		// Priority 0 is inserted at the front, so among several such tasks the latest one added
		// runs first.
		if (qt.getPriority() == 0)
			queue.add(0, qt);
		else
			queue.add(qt);
		if (freeSlots > 0) {
			QueuedTask task = (QueuedTask) queue.get(0);
			freeSlots--;
			queue.remove(0);
			try {
				task.execute((Object[]) null);
			} catch (Exception e) {
				freeSlots++;
				e.printStackTrace();
			}
		}
	}

	/**
	 * 取消当前所有异步任务，清除队列中所有的待处理任务
	 */
	public static void cancelAll() {
		for (Iterator i = queue.iterator(); i.hasNext();)
			((QueuedTask) i.next()).cancel(true);
		queue.clear();
		freeSlots = 2;
	}

}
