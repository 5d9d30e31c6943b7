package com.daltarix;

/**
 * 下载监听器
 */
public interface ProgressListener {

	/**
	 * 下载进度
	 * 
	 * @param progress 下载的长度
	 * @param all 总长度
	 */
	public void onProgress(long progress,long all);
	
}
