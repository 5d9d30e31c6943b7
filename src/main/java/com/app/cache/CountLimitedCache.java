/*
 * Caps how many entries the storage holds: putEntry saves the new entry's row and then its bitmap
 * file, first evicting one existing entry once the count has reached the limit.
 */
package com.app.cache;

import com.daltarix.BitmapFileManager;
import com.daltarix.CacheEntry;
import com.daltarix.CacheStorage;
import com.daltarix.ImageCache;

import java.util.List;

/**
 * 缓存控制类, 用于限制缓存数量
 */
public final class CountLimitedCache extends ImageCache{

	/**
	 * 缓存数量上限
	 */
	int limit = 0;

	public CountLimitedCache(CacheStorage storage, BitmapFileManager fileManager) {
		super(storage, fileManager);
	}
	
	/**
	 * 设置缓存数量限制
	 * @param limit
	 */
	protected final void setLimit(int limit){
		this.limit = limit;
	}

	
	@Override
	public final void putEntry(CacheEntry entry) {
		// While limit is still 0, this test passes for any count, and an empty table makes
		// getEntries return null, so the entry is dropped. Example: with limit 3 and 3 rows, the
		// first listed row and its file are removed, then the new entry is saved.
		if(storage.getEntryCount() >= limit) {
			List datas = storage.getEntries();
			if(datas == null || datas.size() < limit) return;
			CacheEntry e = (CacheEntry) datas.get(0);
			if(storage.removeEntry(e.getUrl().toString())){
				fileManager.deleteCache(e.getFileName());
				if(storage.saveEntry(entry)){
					// 成功存储至数据库中, 同样需要将Bitmap存储至磁盘
					fileManager.save(entry.getBitmap(), entry.getFileName());
				}
			}
		} else {
			// 缓存数量
			if(storage.saveEntry(entry)){
				// 成功存储至数据库中, 同样需要将Bitmap存储至磁盘
				fileManager.save(entry.getBitmap(), entry.getFileName());
			}
		}
	}

}
