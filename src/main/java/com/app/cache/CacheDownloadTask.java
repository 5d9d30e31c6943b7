/*
 * Runs one queued download of an image URL for ImageLoader and applies the result. doInBackground
 * downloads through BitmapFileManager, while ProgressCallback sends percentages back through
 * progress and onProgressUpdate to the listener. onPostExecute then shows the bitmap, puts it in
 * the shared memory cache and hands the entry to the loader's cache. equals and hashCode cover
 * loader, view and URL, which ImageLoader uses to tell whether a view already has the same
 * download pending.
 */
package com.app.cache;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.daltarix.BitmapCallback;
import com.daltarix.BitmapFileManager;
import com.daltarix.CacheEntry;
import com.daltarix.ImageCache;
import com.b.a.c.a.QueuedTask;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * 图片下载并缓存任务
 */
final class CacheDownloadTask extends QueuedTask {
	
	/**
	 * 变量, 需要保证商图片加载类的引用存在
	 */
	final ImageLoader loader;
	
	/**
	 * 任务完成后显示图片的ImageView
	 */
	ImageView imageView;
	
	/**
	 * 文件URL信息
	 */
	String url;

	/**
	 * 构造器, 需要传入回调和文件地址
	 * @param listener 下载监听回调
	 * @param url 文件地址
	 */
	public CacheDownloadTask(ImageLoader loader,BitmapCallback listener, String url, ImageView imageView) {
		super(listener);
		this.loader = loader;
		this.url = url;
		this.imageView = imageView;
	}
	
	/**
	 * 执行下载操作, 并返回缓存对象
	 */
	private CacheEntry download() {
		URL uri;
		try {
			// A malformed URL is only logged, and downloadImage then receives null as its URL.
			uri = new URL(url);
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
			uri = null;
		}
		CacheEntry entry = BitmapFileManager.downloadImage(uri, new ProgressCallback(this));
		return entry;
	}

	@Override protected final Object doInBackground(Object... params) { return download(); }
	
	@Override
	public final boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		CacheDownloadTask other = (CacheDownloadTask) obj;
		// loader is final and set in the constructor, so it is compared directly, while imageView
		// and url are allowed to be null.
		if (!loader.equals(other.loader)) return false;
		if (imageView == null) {
			if (other.imageView != null) return false;
		} else if (!imageView.equals(other.imageView)) return false;
		if (url == null) {
			if (other.url != null) return false;
		} else if (!url.equals(other.url)) return false;
		return true;
	}

	@Override
	public final int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + loader.hashCode();
		result = prime
				* result
				+ ((imageView == null) ? 0 : imageView.hashCode());
		result = prime * result
				+ ((url == null) ? 0 : url.hashCode());
		return result;
	}

	@Override
	protected final void onPostExecute(Object result) {
		CacheEntry entry = (CacheEntry) result;
		// A null result (failed download) skips display and caching; the listener gets null.
		if(entry != null) {// 下载完成后将URL, 图片和文件名存入数据库
			Bitmap bitmap = entry.getBitmap();
			if(bitmap != null) {// 下载成功 
				if(imageView != null)
					imageView.setImageBitmap(bitmap);
				// The memory cache is one shared object, so the put locks on that object.
				synchronized (ImageCache.getMemoryCache()) {
					ImageCache.getMemoryCache().put(url, entry.getBitmap());
				}
			}
			if(callbackSet)
				listener.onBitmap(bitmap);
			// The entry goes to the loader's cache even when its bitmap is null.
			loader.cache.putEntry(entry);
		} else if(callbackSet)
			listener.onBitmap(null);
		
		super.onPostExecute(entry);
	}

	
	@Override
	protected final void onPreExecute() {
		if(hasCallback()) {
			BitmapCallback callback = listener;
		}
		super.onPreExecute();
	}

	@Override
	protected final void onProgressUpdate(Object... values) {
		// The cast relies on values arriving as the Integer[] that progress publishes.
		Integer[] mValues = (Integer[])values;
		if(hasCallback())
			listener.onValues(mValues);
		super.onProgressUpdate(mValues);
	}

	/** Lets ProgressCallback reach the protected publishProgress; values stay an Integer[]. */
	final void progress(Integer[] values) {
		publishProgress((Object[]) values);
	}

	@Override
	public final String toString() {
		return "CacheDownloadTask [\n\turl="
				+ url + "\n]";
	}
	
}
