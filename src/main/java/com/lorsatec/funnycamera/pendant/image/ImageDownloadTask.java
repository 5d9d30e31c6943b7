/*
 * Downloads an image from url on a background thread with AndroidHttpClient. On HTTP 200 it
 * streams the body either into the file at filePath, creating its folder first, or into memory,
 * where it is decoded into a Bitmap, and it publishes a progress percentage while copying. Errors
 * are logged or reported through Analytics and cancel the task; a response without an entity just
 * yields null. Both onCancelled and onPostExecute call ImageCache.runNextTask. onPostExecute then
 * shows the bitmap in the weakly held ImageView if that view still maps to this task, and stores
 * memory-decoded bitmaps in the shared ImageCache.memoryCache keyed by url.
 */
package com.lorsatec.funnycamera.pendant.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

import com.analytics.agent.Analytics;

final class ImageDownloadTask extends AsyncTask {

    /**
     * A null filePath selects in-memory decoding; a non-null one makes the download go to that
     * file instead.
     */
    public ImageDownloadTask(ImageCache imageCache, String url, String filePath) {
        this.owner = imageCache;
        this.filePath = filePath;
        this.url = url;
    }

    /**
     * Returns the decoded bitmap, a 5x5 marker when the bytes were written to filePath, or null on
     * a non-200 status, a missing entity or any exception; the error paths also mark the task
     * cancelled.
     */
    private Bitmap downloadBitmap() {
        Bitmap bitmap = null;
        AndroidHttpClient androidhttpclient = AndroidHttpClient
                .newInstance("Android");
        HttpGet httpget = new HttpGet(url);
        HttpParams params = new BasicHttpParams();
        httpget.setParams(params);
        try {
            HttpResponse response = androidhttpclient.execute(httpget);

            final int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode != HttpStatus.SC_OK) {

                Analytics.onEvent(ImageCache.appContext, "message_error", "图片下载失败\r\n==\r\n==\r\nError " + statusCode
                        + " while retrieving bitmap from " + url);
                this.cancel(true);
                return bitmap;

            }

            final HttpEntity entity = response.getEntity();
            if (entity != null) {
                InputStream inputStream = null;
                OutputStream outputStream = null;
                try {
                    inputStream = entity.getContent();
                    long fileLenth = entity.getContentLength();
                    ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
                    if (filePath != null) {

                        // Keeps everything up to and including the last slash, so
                        // "/sdcard/pics/a.png" gives the folder "/sdcard/pics/".
                        String fPath = filePath.substring(0, filePath.lastIndexOf("/") + 1);
                        File fileJIA = new File(fPath);
                        if (!fileJIA.exists()) {

                            fileJIA.mkdirs();
                        }
                        File file = new File(filePath);

                        outputStream = new FileOutputStream(file);
                    } else {
                        // The 4 KB buffer sits in front of dataStream, so bytes reach dataStream
                        // only when flushed.
                        outputStream = new BufferedOutputStream(dataStream, 4 * 1024);
                    }
                    copyStream(inputStream, outputStream, fileLenth);
                    // Without this flush the last buffered bytes would be missing from
                    // dataStream.toByteArray() below.
                    outputStream.flush();
                    if (filePath != null) {
                        // The image went to disk; a small placeholder signals success
                        bitmap = Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888);
                    } else {
                        byte[] data = dataStream.toByteArray();
                        // decodeByteArray returns null when the bytes are not a decodable image,
                        // so a 200 response can still produce null.
                        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    }
                    return bitmap;
                } catch (Exception e) {
                    e.printStackTrace();
                    Analytics.onEvent(ImageCache.appContext, "message_error_net",
                            "图片下载失败" + e.getMessage());
                    this.cancel(true);
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (outputStream != null) {
                        outputStream.close();
                    }
                }
            }
        } catch (SocketTimeoutException e) {
            this.cancel(true);
            httpget.abort();
            Log.w("ImageDownloader",
                    "SocketTimeoutException error while retrieving bitmap from "
                            + url, e);
        } catch (IOException e) {
            e.printStackTrace();
            this.cancel(true);
            httpget.abort();
            Log.w("ImageDownloader", "I/O error while retrieving bitmap from "
                    + url, e);
        } catch (IllegalStateException e) {
            this.cancel(true);
            httpget.abort();
            Log.w("ImageDownloader",
                    "IllegalStateException error while retrieving bitmap from "
                            + url);
        } catch (Exception e) {
            this.cancel(true);
            httpget.abort();
            Log.w("ImageDownloader", "Error while retrieving bitmap from "
                    + url, e);
        } finally {
            // The client is closed in this finally block on success and on every handled error.
            if (androidhttpclient != null) {
                androidhttpclient.close();
            }
        }

        return bitmap;
    }

    /**
     * Progress is download / fileLenth * 100 in float, truncated to int: 4096 bytes read of 16384
     * gives 25.
     */
    private void copyStream(InputStream inputStream,
                            OutputStream outputStream, long fileLenth) throws IOException {
        byte[] buffer = new byte[4 * 1024];
        int download = 0;
        int readSize;
        while ((readSize = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, readSize);
            download += readSize;
            int prog = (int) ((float) download / (float) fileLenth * 100);

            // Each chunk publishes a value, which AsyncTask delivers to onProgressUpdate on the UI
            // thread.
            publishProgress(new Integer[]{prog});
        }
    }

    /**
     * Runs on the worker thread; the execute arguments are ignored because url and filePath come
     * from the constructor.
     */
    protected final Object doInBackground(Object aobj[]) {
        return downloadBitmap();
    }

    protected final void onCancelled() {
        if (listener != null) {
            ImageListener currentListener = listener;
        }
        // The cancelled path also calls runNextTask, so ImageCache moves on after a failed
        // download too.
        ImageCache.runNextTask();
    }

    protected final void onPostExecute(Object obj) {

        Bitmap bitmap = (Bitmap) obj;
        // runNextTask is called before the result is handled, so the next queued download is not
        // held up by the UI work below.
        ImageCache.runNextTask();
        if (isCancelled()) {
            // A cancelled task's result is dropped, so it is neither shown nor cached.
            bitmap = null;
        }

        if (bitmap != null && imageViewRef != null) {
            ImageView imageView = (ImageView) imageViewRef.get();
            ImageDownloadTask bitmapDownloaderTask = ImageCache.getDownloadTask(imageView);
            // Change bitmap only if this process is still associated with it
            if (this == bitmapDownloaderTask) {
                imageView.setImageBitmap(bitmap);
            }
        }
        if (listener != null) {
            ImageListener currentListener = listener;
        }
        // A file download's result is only the 5x5 success marker: it is not cached under url.
        if (bitmap != null && filePath == null) {
            // Locks the shared static cache because other tasks put into it as well.
            synchronized (ImageCache.memoryCache) {
                ImageCache.memoryCache.put(url, bitmap);
            }
        }

    }

    /**
     * values carries the single Integer percentage published from copyStream.
     */
    protected final void onProgressUpdate(Object[] values) {
        Integer[] progress = (Integer[]) values;
        if (listener != null) {
            ImageListener currentListener = listener;
            progress[0].intValue();
        }
    }

    private String url;

    /**
     * Target file path; null means the image is decoded in memory and cached by url.
     */
    private String filePath;

    private ImageListener listener;

    final ImageCache owner;

    /**
     * Held weakly so a pending download does not keep its ImageView alive.
     */
    private WeakReference imageViewRef;

}
