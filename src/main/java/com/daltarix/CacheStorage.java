package com.daltarix;

import android.content.Context;

import java.util.List;

/**
 * 缓存存储
 */
public abstract class CacheStorage {

	/**
	 * 上下文
	 */
	protected Context context;
	/**
	 * 缓存对象的处理者
	 */
	protected CacheProcessor processor;
	/**
	 * <p>
	 *
	 * @param context
	 */
	public CacheStorage(Context context) {
		super();
		this.context = context;
	}
	
	/**
	 * 缓存记录数
	 * 
	 * @return int
	 */
	public int getEntryCount() {
		// The default storage reports 0 entries.
		return 0;
	}
	/**
	 * 设置缓存对象的处理者
	 * 
	 * @param pc 处理者
	 */
	public final void setProcessor(CacheProcessor pc) {
		this.processor = pc;
	}
	
	/**
	 * 
	 * 保存数据
	 * @param entry 缓存对象
	 * @return boolean true 成功 , false保存失败
	 */
	public boolean saveEntry(CacheEntry entry){
		// Base implementations do nothing and report failure or absence, so subclasses override
		// only what they support.
		return false;
	}
	/**
	 * 更新使用次数
	 * 
	 * @param times 使用次数
	 * @param url 链接
	 * @return boolean
	 */
	public boolean updateUseTimes(int times,String url) {
		return false;
	}
	/**
	 * 获取所有缓存实体
	 * 
	 * @return List
	 */
	public List getEntries(){
		return null;
	}
	/**
	 * 获取缓存实体
	 * @param url 链接
	 * @return Entry/null
	 */
	public CacheEntry getEntry(String url) {
		// Null means a miss; ImageCache.get then returns null.
		return null;
		
	}
	
	/**
	 * 删除缓存实体
	 * 
	 * @param url
	 * @return boolean
	 */
	public boolean removeEntry(String url) {
		return false;
	}
	
}
