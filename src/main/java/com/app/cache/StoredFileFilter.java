/*
 * Drops entries whose file is gone: it looks up the name in the app's private files directory with
 * getFileStreamPath and returns null when no such file exists.
 */
package com.app.cache;

import android.content.Context;

import com.daltarix.CacheEntry;
import com.daltarix.CacheProcessor;

/**
 * 实现CacheProcessor, 用于从缓存中读取数据时过滤掉
 * 那些文件不存在了的项目
 */
public final class StoredFileFilter implements CacheProcessor {

	@Override
	public final CacheEntry process(Context context, CacheEntry entry) {
		String fileName = entry.getFileName();
		if(!context.getFileStreamPath(fileName).exists())
			return null;
		return entry;
	}

}
