/*
 * Turns byte progress into a whole percentage for the download task. For example, 512 of 2048
 * gives 0.25 and then 25, which is published through task.progress.
 */
package com.app.cache;

import com.daltarix.ProgressListener;

/**
 * 进度下载回调, 用于在下载过程中异步更新
 */
final class ProgressCallback implements ProgressListener {
	/**
	 * 下载任务
	 */
	final CacheDownloadTask task;
	/**
	 * 構造器, 需要提供任務，以調用其{@link QueuedTask#publishProgress(Object...)}方法
	 * @param task 下載任務, 
	 */
	ProgressCallback(CacheDownloadTask task){
		this.task = task;
	}
	@Override
	public final void onProgress(long cur, long total) {
		float percent = (float)cur / (float)total;
		int p = (int)(percent * 100);
		task.progress(new Integer[]{p});
	}
	
}
