/*
 * Shared entry point that shows images in ImageViews from the cache or, on a miss, from a queued
 * download. The constructor wires one storage with its file filter, a file manager and a
 * factory-built cache, and getInstance keeps a single instance while taking in the latest context.
 * loadWithListener checks the cache first. On a miss it tags the view with a PlaceholderDrawable
 * holding its CacheDownloadTask, so a later call for the same view can cancel or skip that task.
 */
package com.app.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.daltarix.BitmapCallback;
import com.daltarix.BitmapFileManager;
import com.daltarix.CacheConfig;
import com.daltarix.CacheStorage;
import com.daltarix.ImageCache;
import com.daltarix.ImageCacheFactory;
import com.b.a.c.a.QueuedTask;
import com.b.a.c.a.TaskQueue;

/**
 * 	图片加载类, 单例
 */
public class ImageLoader{
	private static ImageLoader instance = null;
	/**
	 * 图片缓存
	 */
	ImageCache cache;
	/**
	 * 缓存配置
	 */
	CacheConfig config;
	/**
	 * 缓存存储数据库
	 */
	CacheStorage sourceCache;
	/**
	 * 缓存工厂
	 */
	ImageCacheFactory factory;
	/**
	 * 上下文信息
	 */
	Context context;
	/**
	 * 文件管理器
	 */
	BitmapFileManager fileManager;
	/**
	 * 单例模式需要通过传入上下文信息
	 * @param context 上下文信息
	 */
	private ImageLoader(Context context) {
		this.context = context;
		// 初始化
		config = new CacheConfig();
		fileManager = new BitmapFileManager(context);
		sourceCache = new SqliteCache(context);
		sourceCache.setProcessor(new StoredFileFilter());
		factory = new CacheFactory(sourceCache, config, fileManager);
		cache = factory.createCache();
	}
	
	/**
	 * 单例类中创建单实例
	 * @param context 上下文信息
	 * @return ImageLoader
	 */
	public static ImageLoader getInstance(Context context){
		if(instance == null)
			synchronized (ImageLoader.class) {
				instance = new ImageLoader(context);
			}
		// Only the loader's own field is replaced; the objects built in the constructor were given
		// the first call's context.
		if(instance.context != context)
			instance.context = context;
		if(instance.config == null)
			instance.config = new CacheConfig();
		return instance;
	}
	
	/**
	 * 停掉所有排队的任务
	 */
	public static void clearCache(){
		// Only cancels queued tasks; it does not touch the cache, the database or stored files
		// directly.
		TaskQueue.cancelAll();
	}

	/**
	 * 显示图片至imageview
	 * @param url 图片地址
	 * @param imageView 显示图片的控件
	 */
	public final void display(String url, ImageView imageView) {
		// 1. 读磁盘图片
		final Bitmap bitmap = cache.get(url);
		// Unlike load, a miss here starts no download and leaves the view unchanged.
		if(bitmap != null)
			imageView.setImageBitmap(bitmap);
	}
	
	/**
	 * 显示图片并添加图片下载监听
	 * @param url
	 * @param imageView
	 */
	public final void displayWithListener(String url, ImageView imageView, BitmapCallback listener){
		loadWithListener(url, imageView, listener);
	}
	
	/**
	 * 异步加载Bitmap至指定的ImageView
	 * @param url Bitmap对应的地址
	 * @param imageView Bitmap显示的控件
	 */
	public final void load(String url, ImageView imageView) {
		loadWithListener(url, imageView, null);
	}
	/**
	 * 异步加载, 并可添加加载监听
	 * @param url 图片地址
	 * @param imageView 用于显示的控件
	 * @param l 监听器
	 */
	public final void loadWithListener(String url, ImageView imageView, BitmapCallback l){
		// 读取内存数据
		Bitmap bitmap = cache.get(url);
		if(bitmap == null) {
			// 内存里没有缓存 准备从网络下载
			CacheDownloadTask task = new CacheDownloadTask(this, l, url, imageView);
			QueuedTask oldTask = null;
			ImageView img = task.imageView;
			if(img != null){
				Drawable boundDrawable = img.getDrawable();
				// The placeholder holds its task weakly, so a collected task reads as null and a
				// new download starts.
				if(boundDrawable instanceof PlaceholderDrawable){
					PlaceholderDrawable downloadedDrawable = (PlaceholderDrawable) boundDrawable;
					oldTask = downloadedDrawable.getTask();
				}
			}
			boolean execute = true;
			if (oldTask != null) {
				// Cancel previous task
				if(!oldTask.equals(task)){ // 如果不同任务
					System.out.println("cancelPotentialDownload");
					oldTask.cancel(true);
				} else
					execute = false;
			}
			if(execute){
				if(imageView != null)
					imageView.setImageDrawable(new PlaceholderDrawable(task));
				task.resetPriority();
				TaskQueue.enqueue(task);
			}
		} else {
			if(imageView != null)
				imageView.setImageBitmap(bitmap);
			if(l != null)
				l.onBitmap(bitmap);
		}
	}
}
