/*
 * Bitmap cache held in static state, with three tiers: a byte-bounded LRU map in memory, soft
 * references to bitmaps evicted from it, and files in the app cache directory named by the encoded
 * url. getCached tries these tiers in that order and puts disk hits back into memory. decodeBitmap
 * reads either an absolute file path or an asset path. Download tasks wait in a FIFO queue with at
 * most two running: enqueueTask takes a free slot, and runNextTask hands a slot to the next
 * waiting task or returns it. The static methods need the context that the constructor sets.
 */
package com.lorsatec.funnycamera.pendant.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import com.lorsatec.funnycamera.config.UrlEncoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ImageCache {

    /**
     * Set by every constructor call; asset and cache-directory access fails until an ImageCache
     * has been created.
     */
    static Context appContext;

    public ImageCache(Context context) {
        appContext = context;
    }

    /**
     * The memory and soft maps get an initial capacity of 20, and the disk map is capped at 40
     * entries.
     */
    private static int cacheCapacity = 40;
    /**
     * A quarter of the heap limit, capped at 16 MiB (16,777,216 bytes). Example: a 32 MiB heap
     * gives 8 MiB. MemoryCache compares its byte estimate against this value.
     */
    static long maxBytes = Math.min(Runtime.getRuntime().maxMemory() / 4, 1024 * 1024 * 16);
    static final ConcurrentHashMap softCache = new ConcurrentHashMap(cacheCapacity / 2);
    /**
     * The synchronized wrapper guards single calls; getCached also locks on it so that its
     * remove-then-put pair runs as one step.
     */
    static final Map memoryCache = Collections.synchronizedMap(new MemoryCache(cacheCapacity / 2));
    static final HashMap diskCache = new DiskCache(cacheCapacity);

    /**
     * Handler() binds to the Looper of the constructing thread, so the constructor must run on a
     * thread that has one, such as the main thread.
     */
    private final Handler handler = new Handler();
    private final Runnable clearRunnable = new ClearCacheTask(this);

    /**
     * The queue and slot count are changed only inside the two static synchronized methods, which
     * share the class lock.
     */
    private static List pendingTasks = new ArrayList();
    private static int freeSlots = 2;// 最多2个线程执行耗时任务

    /**
     * Decodes directly and skips every cache tier; nothing is stored.
     */
    public static Bitmap loadBitmap(String url) {
        return decodeBitmap(url);
    }

    // 取出 ImageView 当前绘制内容所关联的下载任务
    static ImageDownloadTask getDownloadTask(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof DownloadedDrawable) {
                return ((DownloadedDrawable) drawable).getTask();
            }
        }
        return null;
    }

    /**
     * Clears only the memory and soft tiers; files on disk are kept.
     */
    public static void clearMemory() {
        memoryCache.clear();
        softCache.clear();
        System.gc();
    }

    /**
     * The new task joins the tail, but when a slot is free the head is started, so tasks always
     * start in arrival order.
     */
    private static synchronized void enqueueTask(ImageDownloadTask task) {
        // 加入等待队列
        pendingTasks.add(task);

        // 如果线程池还有空闲，就从等待队列里取出1个
        if (freeSlots > 0) {
            ImageDownloadTask t = (ImageDownloadTask) pendingTasks.get(0);
            --freeSlots;
            pendingTasks.remove(0);
            try {
                t.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks in the cache, then decodes synchronously on the calling thread. A decoded result is
     * not added to the cache, and a null result clears the view.
     */
    public static void displayImage(String url, ImageView imageView) {
        Bitmap bitmap = getCached(url);
        if (bitmap == null) {
            bitmap = decodeBitmap(url);
        }
        imageView.setImageBitmap(bitmap);

    }

    /**
     * Overwrites filepath with a PNG; the quality argument 100 has no effect for PNG. Failures,
     * including a path with no "/", are logged and not thrown.
     */
    public static void saveBitmap(String url, String filepath, Bitmap bitmap) {
        OutputStream outputStream = null;
        try {
            //这里为了保险，先创建该目录
            File imageDirFile = new File(filepath.substring(0, filepath.lastIndexOf("/")));
            if (!imageDirFile.exists()) {
                imageDirFile.mkdirs();
            }

            //约定文件名，以磁盘文件名和Url对应，简化对应方式
            outputStream = null;
            File file = new File(filepath);

            //首先删除可能存在的缓存文件
            file.delete();

            if (file.createNewFile()) {
                outputStream = new FileOutputStream(file);
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) {
                    outputStream.flush();
                    outputStream.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("ImageDownloader",
                    "problem in downloading bitmap to file with filepaht "
                            + filepath + " and url " + url);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static void clearAllMemory() {
        memoryCache.clear();
        softCache.clear();
        System.gc();
        Runtime.getRuntime().gc();
    }

    protected static boolean deleteFile(String fileName) {
        File file = new File(fileName);
        return file.delete();
    }

    /**
     * Moving a hit to the end marks it most recently used, so it is the last to be evicted.
     */
    private static Bitmap getCached(String url) {
        Bitmap bitmap;

        synchronized (memoryCache) {
            bitmap = (Bitmap) memoryCache.get(url);
            if (bitmap != null) {
                // 更新访问顺序
                memoryCache.remove(url);
                memoryCache.put(url, bitmap);
                return bitmap;
            }

        }

        // 尝试从软引用中读取
        SoftReference s = null;
        if (softCache != null) {
            s = (SoftReference) softCache.get(url);
        }
        if (s != null) {
            bitmap = (Bitmap) s.get();
            if (bitmap != null)
                return bitmap;
            else
                softCache.remove(url);
        }

        // 尝试从磁盘中读取，并重新存入内存中
        String cachePath = appContext.getCacheDir().getAbsolutePath()
                + File.separator + UrlEncoder.encode(url);
        synchronized (diskCache) {
            bitmap = decodeBitmap(cachePath);
            if (bitmap != null) {
                // 更新访问顺序并重新存入memoryCache
                memoryCache.remove(url);
                memoryCache.put(url, bitmap);
                return bitmap;
            }
        }

        // failure
        return null;
    }

    /**
     * A path starting with "/" is read from the file system, and any other name from the app
     * assets. Example: "pendant/a.png" is opened with getAssets().open. A null name, a failed
     * decode or an IOException gives null.
     */
    private static Bitmap decodeBitmap(String file) {
        // 解析图片
        InputStream inputStream = null;
        Bitmap bitmap = null;

        if (file != null) {
            if (file.startsWith("/")) {
                bitmap = BitmapFactory.decodeFile(file);
            } else {
                try {
                    inputStream = appContext.getAssets().open(file);
                    bitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            return bitmap;
        }

        return bitmap;
    }

    public final void loadImage(String url, String filepath) {
        // Reposting moves the memory clear to five minutes (300,000 ms) after the latest loadImage
        // call on this instance.
        handler.removeCallbacks(clearRunnable);
        handler.postDelayed(clearRunnable, 5 * 60 * 1000);// 5 mins

        // 尝试从缓存中读取，如果获取不到就从sd卡读取；如都失败，就开启线程生成图片
        Bitmap bitmap = getCached(url);

        if (bitmap == null) {
            // On a miss a download task is queued; on a hit the bitmap is written to filepath at
            // once on this thread.
            enqueueTask(new ImageDownloadTask(this, url, filepath));
        } else {
            saveBitmap(url, filepath, bitmap);
        }
    }

    /**
     * A finishing task's slot passes straight to the next waiting task; freeSlots grows only when
     * the queue is empty.
     */
    static synchronized void runNextTask() {
        if (ImageCache.pendingTasks.size() > 0) {
            ImageDownloadTask task = (ImageDownloadTask) pendingTasks.get(0);
            pendingTasks.remove(0);
            try {
                task.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ++ImageCache.freeSlots;
        }
    }
}
