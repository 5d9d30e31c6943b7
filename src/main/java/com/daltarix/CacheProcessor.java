package com.daltarix;

import android.content.Context;

/**
 * 缓存对象的处理者
 */
public interface CacheProcessor {

	/**
	 * 处理缓存对象
	 * 
	 * @param context 上下文
	 * @param entry 缓存对象
	 * @return CacheEntry
	 */
	public CacheEntry process(Context context,CacheEntry entry);
}
