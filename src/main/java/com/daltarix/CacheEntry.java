package com.daltarix;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.net.URL;
import java.util.UUID;

/**
 * 缓存对象
 */
public final class CacheEntry implements Serializable{

	/**
	 * 访问地址
	 */
	URL url;
	/**
	 * 缓存图片
	 */
	Bitmap bitmap;
	/**
	 * 文件名
	 */
	String fileName;
	/**
	 * 缓存对象大小
	 */
	long fileSize;
	/**
	 * 创建时间(第一次使用时间)
	 */
	long createAt;
	/**
	 * 使用次数
	 */
	int useTimes;
	
	/**
	 * 
	 *构造器
	 */
	public CacheEntry() {
		// Leaves every field at its default (null or 0) for callers that fill the entry through
		// the setters.
		super();
	}
	/**
	 * 
	 * <p>
	 *
	 * @param useUrl 使用地址
	 * @param bitmap 缓存对象
	 * @param size 缓存大小
	 */
	public CacheEntry(URL useUrl,Bitmap bitmap,long size) {
		super();
		this.url = useUrl;
		this.bitmap = bitmap;
		this.fileSize = size;
		// Creation time is the moment of construction, not when the image was fetched or first
		// read.
		this.createAt = System.currentTimeMillis();
		this.useTimes = 0;
		// A random UUID gives each entry its own internal file name, so two entries for the same
		// URL never share a file.
		this.fileName = UUID.randomUUID().toString();
	}
	/**
	 * @return the bitmap
	 */
	public final Bitmap getBitmap() {
		return bitmap;
	}
	/**
	 * @param useTimes the useTimes to set
	 */
	public final void setUseTimes(int useTimes) {
		this.useTimes = useTimes;
	}
	/**
	 * @param createAt the createAt to set
	 */
	public final void setCreateAt(long createAt) {
		this.createAt = createAt;
	}
	/**
	 * @param bitmap
	 *            the bitmap to set
	 */
	public final void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	/**
	 * @param fileName
	 *            the fileName to set
	 */
	public final void setFileName(String fileName) {
		this.fileName = fileName;
	}
	/**
	 * @param url the url to set
	 */
	public final void setUrl(URL url) {
		this.url = url;
	}
	/**
	 * @return the createAt
	 */
	public final long getCreateAt() {
		return createAt;
	}
	/**
	 * @param fileSize
	 *            the fileSize to set
	 */
	public final void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}
	/**
	 * @return the fileName
	 */
	public final String getFileName() {
		return fileName;
	}
	/**
	 * @return the fileSize
	 */
	public final long getFileSize() {
		return fileSize;
	}
	/**
	 * @return the url
	 */
	public final URL getUrl() {
		return url;
	}
	/**
	 * @return the useTimes
	 */
	public final int getUseTimes() {
		return useTimes;
	}
	/**
	 * Puts each field on its own line, starting with createAt, so a logged entry is easy to scan.
	 */
	@Override
	public final String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Cache [");
		builder.append("\n\tcreateAt="+createAt+", ");
		builder.append("\n\turl=" + url);
		builder.append(", \n\tbitmap=" + bitmap);
		builder.append(", \n\tfileName=" + fileName);
		builder.append(", \n\tfileSize=" + fileSize);
		builder.append(", \n\tuseTimes=" + useTimes);
		builder.append("\n]");
		return builder.toString();
	}
	
	
	
}
