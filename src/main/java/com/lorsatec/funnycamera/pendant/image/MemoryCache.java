/*
 * LRU bitmap map bounded by estimated bytes instead of entry count. After each insert,
 * removeEldestEntry sums the size of every bitmap, including the new one. When the total exceeds
 * ImageCache.maxBytes, it moves the least recently used bitmap to the soft tier and, for http
 * keys, writes it to the cache directory on a new thread.
 */
package com.lorsatec.funnycamera.pendant.image;

import android.graphics.Bitmap;

import com.lorsatec.funnycamera.config.UrlEncoder;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

final class MemoryCache extends LinkedHashMap {

    MemoryCache(int capacity) {
        super(capacity, 0.75F, true);
    }

    @Override
    protected final boolean removeEldestEntry(Map.Entry eldest) {
        boolean success;
        long cacheSize = 0;
        for (Iterator it = values().iterator(); it.hasNext(); ) {
            Bitmap bitmap = (Bitmap) it.next();
            // Assumes 4 bytes per pixel. Example: a 1000x1000 bitmap counts as 4,000,000 bytes.
            cacheSize += bitmap.getWidth() * bitmap.getHeight() * 4L;
        }

        // Only one eldest entry is removed per insert, so a large insert can leave the total still
        // above the limit.
        if (cacheSize > ImageCache.maxBytes) {
            ImageCache.softCache.put((String) eldest.getKey(), new SoftReference((Bitmap) eldest.getValue()));

            synchronized (ImageCache.diskCache) {
                if (((String) eldest.getKey()).startsWith("http")) {
                    String filePath = ImageCache.appContext.getCacheDir().getAbsolutePath() + File.separator + UrlEncoder.encode((String) eldest.getKey());
                    new Thread(new DiskWriteTask(this, eldest, filePath)).start();
                }
            }
            success = true;
        } else {
            success = false;
        }
        return success;
    }
}
