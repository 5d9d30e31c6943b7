/*
 * Supplies ImageLoader's cache: createCache builds a CountLimitedCache over the shared storage and
 * file manager, with the maximum entry count taken from the config.
 */
package com.app.cache;

import com.daltarix.BitmapFileManager;
import com.daltarix.CacheConfig;
import com.daltarix.CacheStorage;
import com.daltarix.ImageCache;
import com.daltarix.ImageCacheFactory;

/**
 * 缓存工厂
 */
public final class CacheFactory extends ImageCacheFactory {

	/**
	 * 使用父类构造器
	 */
	public CacheFactory(CacheStorage storage, CacheConfig config, BitmapFileManager fileManager) {
		super(storage, config, fileManager);
	}

	@Override
	public final ImageCache createCache() {
		CountLimitedCache cache = new CountLimitedCache(storage, fileManager);
		cache.setLimit(config.getMaxCount());
		return cache;
	}

}
