package com.daltarix;

/**
 * 缓存工厂
 */
public abstract class ImageCacheFactory {

	/**
	 * 缓存存储接口
	 */
	protected CacheStorage storage;
	/**
	 * 缓存配置
	 */
	protected CacheConfig config;
	/**
	 * 文件管理器
	 */
	protected BitmapFileManager fileManager;
	/**
	 * 构造器
	 *
	 * @param storage 存储器
	 * @param config 缓存配置
	 * @param fileManager 文件管理器
	 */
	public ImageCacheFactory(CacheStorage storage, CacheConfig config,
			BitmapFileManager fileManager) {
		// Holds the shared storage, config and file manager for subclasses to pass into the caches
		// they create.
		super();
		this.storage = storage;
		this.config = config;
		this.fileManager = fileManager;
	}
	
	/**
	 * 创建缓存
	 *
	 * @return ImageCache
	 */
	public abstract ImageCache createCache();
}
