/*
 * Keeps at most maxEntries mappings in access order and drops the least recently used one when the
 * limit is exceeded.
 */
package com.daltarix;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 按访问顺序排列的内存缓存表
 */
final class LruMap extends LinkedHashMap {

	/**
	 * 最大条目数
	 */
	private final int maxEntries;

	/**
	 * <p>
	 *
	 * @param length
	 */
	LruMap(int length) {
		super(length,0.75f,true);
		this.maxEntries = length;
	}
	
	@Override
	protected final boolean removeEldestEntry(Map.Entry eldest) {
		// With 15 allowed, the 16th insert evicts the eldest.
		return size() > maxEntries;
	}
}
