/*
 * Runnable that saves one evicted bitmap off the calling thread, passing the entry's key as the
 * url and its value as the bitmap to ImageCache.saveBitmap.
 */
package com.lorsatec.funnycamera.pendant.image;

import android.graphics.Bitmap;

import java.util.Map;

final class DiskWriteTask implements Runnable {

    private final Map.Entry entry;
    private final String path;
    final MemoryCache owner;//创建对象时就是传进来的this

    DiskWriteTask(MemoryCache owner, Map.Entry entry, String path) {
        this.owner = owner;
        this.entry = entry;
        this.path = path;
    }

    @Override
    public final void run() {
        ImageCache.saveBitmap((String) entry.getKey(), path, (Bitmap) entry.getValue());
    }
}
