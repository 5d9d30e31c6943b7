/*
 * Runnable that empties the ImageCache memory and soft-reference tiers when the handler runs it.
 */
package com.lorsatec.funnycamera.pendant.image;

final class ClearCacheTask implements Runnable {

    final ImageCache cache;

    ClearCacheTask(ImageCache imageCache) {
        cache = imageCache;
    }

    @Override
    public final void run() {
        cache.clearMemory();
    }
}
