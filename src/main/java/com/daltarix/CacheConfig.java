package com.daltarix;

/**
 * 缓存配置
 */
public final class CacheConfig {

	/**
	 * 缓存最大存储时间
	 */
	long maxAge = 432000000L;
	/**
	 * 缓存最大数量
	 */
	int maxCount = 100;
	/**
	 * 缓存最大大小
	 */
	long maxSize = 8388608L;
	/**
	 * <p>
	 *
	 */
	public CacheConfig() {
		super();
		// These values replace the field defaults. maxAge 604800000 ms is 7 days, and maxSize
		// 10*1024*1024 is 10485760 bytes.
		maxAge = 604800000L;
		maxCount = 50;
		maxSize = 10*1024*1024;
	}
	/**
	 * @return the maxCount
	 */
	public final int getMaxCount() {
		return maxCount;
	}
	
}
