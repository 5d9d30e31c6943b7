/*
 * Access-ordered map whose eviction also deletes a cache file, with the entry's value used as the
 * file name under the app cache directory.
 */
package com.lorsatec.funnycamera.pendant.image;

import java.util.LinkedHashMap;
import java.util.Map;

final class DiskCache extends LinkedHashMap {

    private final int capacity;

    DiskCache(int capacity) {
        super(capacity, 0.75F, true);
        this.capacity = capacity;
    }

    @Override
    protected final boolean removeEldestEntry(Map.Entry entry) {
        boolean delete;
        // The eldest entry is dropped only if its file deletion succeeds; otherwise the map keeps
        // it and grows past capacity.
        if (size() > capacity)
            delete = ImageCache.deleteFile(ImageCache.appContext.getCacheDir().getAbsolutePath() + (String) entry.getValue());
        else
            delete = false;
        return delete;
    }
}
