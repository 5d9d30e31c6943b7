/*
 * Serves bitmaps by URL, first from an in-memory LRU table shared by all instances and then from
 * file storage. On a memory miss, get asks storage for the entry, loads its file through
 * fileManager and raises its use count. Subclasses supply putEntry.
 */
package com.daltarix;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.Map;

/**
 * 图片缓存抽象进入点
 */
public abstract class ImageCache {
	/**
	 * 内存缓存
	 */
	private final static Map memoryCache;
	/**
	 * 内存缓存大小
	 */
	private static int memoryCacheSize = 15;
	static {
		// The synchronized wrapper makes single calls thread-safe. getFromMemory still locks
		// around its get, remove and put so the sequence stays atomic.
		memoryCache = Collections.synchronizedMap(new LruMap(memoryCacheSize));
	}
	/**
	 * 文件缓存
	 */
	protected CacheStorage storage;
	/**
	 * 文件管理器
	 */
	protected BitmapFileManager fileManager;
	/**
	 * <p>
	 *
	 * @param storage
	 * @param fileManager
	 */
	public ImageCache(CacheStorage storage, BitmapFileManager fileManager) {
		super();
		this.storage = storage;
		this.fileManager = fileManager;
	}
	/**
	 * 获取内存缓存
	 * 
	 * @return Map
	 */
	public final static Map getMemoryCache() {
		return memoryCache;
	}
	/**
	 * 从内存缓存获取图片，命中时移到最近使用的位置
	 * 
	 * @param key
	 * @return Bitmap
	 */
	private final static Bitmap getFromMemory(String key) {
		Bitmap btp = null;
		synchronized (memoryCache) {
			btp = (Bitmap) memoryCache.get(key);
			if (btp != null) {
				memoryCache.remove(key);
				memoryCache.put(key, btp);
			}
		}
		return btp;
	}
	
	/**
	 * 获取图片
	 * @param url 图片地址
	 * @return bitmap
	 */
	public final Bitmap  get(String url) {
		Bitmap bmp = getFromMemory(url);
		if (bmp == null) {
			CacheEntry entry = storage.getEntry(url);
			if (entry != null) {
				// The bitmap loaded from file is not added to the memory table here.
				bmp = fileManager.loadFromInternal(entry.getFileName());
				entry.setBitmap(bmp);
				// The entry's URL must be non-null, because its string form keys the update.
				storage.updateUseTimes(entry.getUseTimes() + 1, entry.getUrl().toString());
			}
		}
		return bmp;
	}
	/**
	 * 添加缓存
	 * @param entry 
	 */
	public abstract void putEntry(CacheEntry entry);
	

}
